/*
 * Feeds the help edit form: data wraps info, which holds the address, description, by_loss text,
 * the plan and wxc ids, coordinates and two picture groups. Unlike the picture groups of
 * EventDetailsBean, these carry only a list of paths with no date, and each group has its own item
 * class.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of User/getHelpDetail: a help request loaded back into the edit form.
 */
public class HelpDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String address;
            private String accident_desc;
            private String by_loss;
            /**
             * plan_id and wxc_id are ints and stay 0 when absent.
             */
            private int plan_id;
            /**
             * Coordinates arrive as text, so using them as numbers needs parsing; the shared
             * location fields on MyApplication are doubles.
             */
            private String longitude;
            private String latitude;
            private int wxc_id;
            private String wxc_name;
            /**
             * No setters exist, so edits to the pictures have to be kept outside this bean.
             */
            private ProvePicBean prove_pic;
            private LossPicBean loss_pic;

            public String getAddress() {
                return address;
            }

            public String getAccident_desc() {
                return accident_desc;
            }

            public String getBy_loss() {
                return by_loss;
            }

            public int getPlan_id() {
                return plan_id;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public int getWxc_id() {
                return wxc_id;
            }

            public String getWxc_name() {
                return wxc_name;
            }

            public ProvePicBean getProve_pic() {
                return prove_pic;
            }

            public LossPicBean getLoss_pic() {
                return loss_pic;
            }

            /**
             * Proof pictures; list may be null, and each entry gives only a path.
             */
            public static class ProvePicBean {

                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {

                    private String path;

                    public String getPath() {
                        return path;
                    }
                }
            }

            /**
             * Same shape as ProvePicBean but with the separate item type ListBeanX.
             */
            public static class LossPicBean {

                private List<ListBeanX> list;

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
        }
    }
}
