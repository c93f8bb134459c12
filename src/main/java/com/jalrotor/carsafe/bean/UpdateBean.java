/*
 * Holds the newest app version under data: version, size, description, title, update time, the
 * package download URL and an is_compel flag. Only getters exist. apk_version is a string, so
 * deciding whether it is newer than the installed version is left to the caller.
 */
package com.jalrotor.carsafe.bean;

/**
 * Reply of Login/getNewVersion: the newest app version and its download.
 */
public class UpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String apk_version;
        private String apk_size;
        private String udesc;
        /**
         * 1 means the update is forced.
         */
        private int is_compel;
        private String pkgUrl;
        private String title;
        private String utime;

        public String getApk_version() {
            return apk_version;
        }

        public String getApk_size() {
            return apk_size;
        }

        public String getUdesc() {
            return udesc;
        }

        public int getIs_compel() {
            return is_compel;
        }

        public String getPkgUrl() {
            return pkgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUtime() {
            return utime;
        }
    }
}
