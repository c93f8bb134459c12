/*
 * Holds one publicity period under data.info: its year and number, date range, sharing figures,
 * operator name and colour, money totals, a ratio, a description and child_list, the page of help
 * events. Most values are strings even when they are numeric. Only count (an int) and money_ratio
 * (a double) need no parsing. Only getters exist, so missing keys read as null, 0 or 0.0.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Publish/getPublishInfo: one publicity period with a page of its
 * help events.
 */
public class PublicityDetailsBean {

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

            /**
             * count is an int while pub_count and share_count are strings, so comparing them needs
             * a parse first.
             */
            private int count;
            private String year;
            private String num;
            private String start_date;
            private String end_date;
            private String share_price;
            private String pub_count;
            /**
             * The name is shown with operate_color. The colour text, e.g. "255,87,34", splits on
             * commas into the ints 255, 87 and 34. A wrong number of parts or a non-number makes
             * that parse fail.
             */
            private String operate_name;
            /**
             * Colour as "r,g,b" integers.
             */
            private String operate_color;
            private String run_day;
            private String be_money;
            private String rish_money;
            /**
             * If the reply omits money_ratio it reads as 0.0, the same as a real zero ratio.
             */
            private double money_ratio;
            private String publish_desc;
            private String share_count;
            /**
             * Help events of this period. This is null when the key is absent.
             */
            private List<ChildListBean> child_list;

            public int getCount() {
                return count;
            }

            public String getYear() {
                return year;
            }

            public String getNum() {
                return num;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getShare_price() {
                return share_price;
            }

            public String getPub_count() {
                return pub_count;
            }

            public String getOperate_name() {
                return operate_name;
            }

            public String getOperate_color() {
                return operate_color;
            }

            public String getRun_day() {
                return run_day;
            }

            public String getBe_money() {
                return be_money;
            }

            public String getRish_money() {
                return rish_money;
            }

            public double getMoney_ratio() {
                return money_ratio;
            }

            public String getPublish_desc() {
                return publish_desc;
            }

            public String getShare_count() {
                return share_count;
            }

            public List<ChildListBean> getChild_list() {
                return child_list;
            }

            public static class ChildListBean {

                /**
                 * help_id is an int, so a missing key gives 0, not null.
                 */
                private int help_id;
                private String brand_name;
                private String series_name;
                private String car_card;
                private String pca_name;
                private String brand_pic;

                public int getHelp_id() {
                    return help_id;
                }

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
            }
        }
    }
}
