package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

/**
 * url解析: the video a shared link stands for (title, url and avatar, as GetVideoActivity takes them).
 */
public class UrlParseBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String avatar;
        private String source;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSource() {
            return source;
        }
    }
}
