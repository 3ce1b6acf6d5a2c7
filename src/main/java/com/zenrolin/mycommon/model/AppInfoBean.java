/*
 * Holds the app-info answer: a status code and message, plus, under data, the newest version's
 * name, version name, version number, download address and description. Every field is private and
 * has only a getter, so app code cannot change an instance after it is built. data stays null when
 * the answer carries none.
 */
package com.zenrolin.mycommon.model;

/**
 * app信息: the app's newest version as the app server holds it.
 */
public class AppInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String versionName;
        private int versionCode;
        private String url;
        private String description;

        public String getName() {
            return name;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
