/*
 * Mirrors one help case as nested read-only objects: data wraps info, and info carries the car,
 * money, applicant and shop fields as text, two item lists of name and money, and five picture
 * groups. Each picture group pairs a date with a list of paths, but every group has its own item
 * class, so code that walks all five must handle each type separately. Missing objects and lists
 * stay null and missing int fields stay 0, so callers check before reading.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getHelpInfo: one help (accident) case with its money figures,
 * repair items and picture groups.
 */
public class EventDetailsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only member of data; the whole case lives under this one object.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String brand_name;
            private String series_name;
            private String car_card;
            private String pca_name;
            private String brand_pic;
            /**
             * The money figures here and below are strings, so sums or comparisons need parsing
             * first, and a malformed value fails only where it is parsed.
             */
            private String actual_fee_price;
            private String balance_reach;
            private String share_price;
            private String apply_name;
            private String apply_time;
            private String address;
            private String by_loss;
            private String remark;
            private String accident_desc;
            /**
             * wxc_id is an int while the other wxc fields are text.
             */
            private int wxc_id;
            private String wxc_name;
            private String wxc_address;
            private String wxc_pic;
            private String duty_ratio;
            private String fee_price;
            private String parts_price;
            private String repair_price;
            /**
             * repair_attr and replace_attr share the name-and-money shape but are separate types,
             * so one list cannot be passed where the other is expected.
             */
            private List<RepairAttrBean> repair_attr;
            private List<ReplaceAttrBean> replace_attr;
            /**
             * Each of the five picture groups is its own class with a date and a list of path
             * items; a group or its list may be null when the reply omits it.
             */
            private ProvePicBean prove_pic;
            private LossPicBean loss_pic;
            private AcceptPicBean accept_pic;
            private RepairPicBean repair_pic;
            private CompletePicBean complete_pic;

            /**
             * Getters only return fields; there is no derived value or formatting in this class.
             */
            public String getBrand_name() {
                return brand_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getPca_name() {
                return pca_name;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public String getActual_fee_price() {
                return actual_fee_price;
            }

            public String getBalance_reach() {
                return balance_reach;
            }

            public String getShare_price() {
                return share_price;
            }

            public String getApply_name() {
                return apply_name;
            }

            public String getApply_time() {
                return apply_time;
            }

            public String getAddress() {
                return address;
            }

            public String getBy_loss() {
                return by_loss;
            }

            public String getRemark() {
                return remark;
            }

            public String getAccident_desc() {
                return accident_desc;
            }

            /**
             * Returns 0 when the reply carried no wxc_id, which a caller cannot tell apart from a
             * real id of 0.
             */
            public int getWxc_id() {
                return wxc_id;
            }

            public String getWxc_name() {
                return wxc_name;
            }

            public String getWxc_address() {
                return wxc_address;
            }

            public String getWxc_pic() {
                return wxc_pic;
            }

            public String getDuty_ratio() {
                return duty_ratio;
            }

            public String getFee_price() {
                return fee_price;
            }

            public String getParts_price() {
                return parts_price;
            }

            public String getRepair_price() {
                return repair_price;
            }

            /**
             * Returns the stored list itself, so changes made by a caller change this bean too.
             */
            public List<RepairAttrBean> getRepair_attr() {
                return repair_attr;
            }

            public List<ReplaceAttrBean> getReplace_attr() {
                return replace_attr;
            }

            public ProvePicBean getProve_pic() {
                return prove_pic;
            }

            public LossPicBean getLoss_pic() {
                return loss_pic;
            }

            public AcceptPicBean getAccept_pic() {
                return accept_pic;
            }

            public RepairPicBean getRepair_pic() {
                return repair_pic;
            }

            public CompletePicBean getComplete_pic() {
                return complete_pic;
            }

            /**
             * One repair line; money is text, as with the case totals.
             */
            public static class RepairAttrBean {

                private String name;
                private String money;

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }

            /**
             * Same fields as RepairAttrBean, kept as a separate type.
             */
            public static class ReplaceAttrBean {

                private String name;
                private String money;

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }

            /**
             * date is text as received; list holds the picture paths in reply order.
             */
            public static class ProvePicBean {

                private String date;
                private List<ListBean> list;

                public String getDate() {
                    return date;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * One picture, reached only through getPath; the suffixed names of the other
                 * groups' item classes keep the nested types apart.
                 */
                public static class ListBean {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }

            /**
             * Same shape as ProvePicBean with its own item class ListBeanX.
             */
            public static class LossPicBean {

                private String date;
                private List<ListBeanX> list;

                public String getDate() {
                    return date;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                public static class ListBeanX {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }

            /**
             * Same shape again, item class ListBeanXX.
             */
            public static class AcceptPicBean {

                private String date;
                private List<ListBeanXX> list;

                public String getDate() {
                    return date;
                }

                public List<ListBeanXX> getList() {
                    return list;
                }

                public static class ListBeanXX {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }

            /**
             * Same shape, item class ListBeanXXX.
             */
            public static class RepairPicBean {

                private String date;
                private List<ListBeanXXX> list;

                public String getDate() {
                    return date;
                }

                public List<ListBeanXXX> getList() {
                    return list;
                }

                public static class ListBeanXXX {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }

            /**
             * Same shape, item class ListBeanXXXX; the last of the five groups.
             */
            public static class CompletePicBean {

                private String date;
                private List<ListBeanXXXX> list;

                public String getDate() {
                    return date;
                }

                public List<ListBeanXXXX> getList() {
                    // Like the other four list getters, may return null.
                    return list;
                }

                public static class ListBeanXXXX {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }
        }
    }
}
