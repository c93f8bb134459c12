/*
 * Holds a shop's repair cases as data.list. Each case (ListBeanXX) has the car's brand and series,
 * a date-difference string, a brand picture, tags, and two picture groups, loss_pic and
 * complete_pic, each wrapping its own list of paths. The two groups use separate classes of the
 * same one-field shape, so code typed for one cannot take the other without copying. Only getters
 * exist, and absent keys read as null.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * Reply of Repairer/getAlList: the repair cases of one shop.
 */
public class RepairCarAlListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {

            private String brand_name;
            private String series_name;
            /**
             * diff_date arrives as a ready string, and nothing here computes a difference from
             * dates.
             */
            private String diff_date;
            private String brand_pic;
            private LossPicBean loss_pic;
            private CompletePicBean complete_pic;
            /**
             * al_tags holds plain strings, unlike the picture groups, which wrap each path in an
             * object one level deeper.
             */
            private List<String> al_tags;

            public String getBrand_name() {
                return brand_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getDiff_date() {
                return diff_date;
            }

            public String getBrand_pic() {
                return brand_pic;
            }

            public LossPicBean getLoss_pic() {
                return loss_pic;
            }

            public CompletePicBean getComplete_pic() {
                return complete_pic;
            }

            public List<String> getAl_tags() {
                return al_tags;
            }

            public static class LossPicBean {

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

            public static class CompletePicBean {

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
