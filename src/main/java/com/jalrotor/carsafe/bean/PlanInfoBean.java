/*
 * Holds one plan's details under data.info: the car (brand, series, plate, frame number, price),
 * the owner, the coverage window, an int status and the list of services. Every value except
 * status and service_list is a string, so dates and prices arrive as text that the caller shows or
 * parses. Only getters exist, so an absent key reads back as null, or as 0 for status.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Plan/getPlanInfo: the details of one plan.
 */
public class PlanInfoBean {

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
             * car_price and other_price are text, so any sum needs parsing first, and null or
             * non-numeric text makes Double.parseDouble throw.
             */
            private String car_price;
            /**
             * With the key absent this stays null rather than empty, so check for null before
             * iterating.
             */
            private List<ServiceListBean> service_list;
            private String brand_pic;
            private String brand_name;
            private String series_name;
            private String other_price;
            /**
             * startTime, startDate and endDate are three separate strings, and nothing here keeps
             * them consistent with each other.
             */
            private String startTime;
            private String startDate;
            private String endDate;
            private String car_owner;
            private String user_card;
            private String car_card;
            private String frame_num;
            private String phone;
            private String plan_sn;
            private String p_name;
            private String c_name;
            private String a_name;
            private String addTime;
            private String cancelTime;
            /**
             * status is the only numeric field. A missing key reads as 0, which cannot be told
             * apart from a 0 that was actually sent.
             */
            private int status;

            public String getCar_price() {
                return car_price;
            }

            public List<ServiceListBean> getService_list() {
                return service_list;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getOther_price() {
                return other_price;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getCar_owner() {
                return car_owner;
            }

            public String getUser_card() {
                return user_card;
            }

            public String getCar_card() {
                return car_card;
            }

            public String getFrame_num() {
                return frame_num;
            }

            public String getPhone() {
                return phone;
            }

            public String getPlan_sn() {
                return plan_sn;
            }

            public String getP_name() {
                return p_name;
            }

            public String getC_name() {
                return c_name;
            }

            public String getA_name() {
                return a_name;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public int getStatus() {
                return status;
            }

            /**
             * One service of the plan: a name with its description, both strings.
             */
            public static class ServiceListBean {

                private String name;
                private String desc;

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
