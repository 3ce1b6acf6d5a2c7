/*
 * Holds the course list from the app server, parsed by Gson, with BaseResponse's code and msg.
 * There is no paging; data holds every course returned.
 */
package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

import java.util.List;

/**
 * 提词器课程: the teleprompter course videos.
 */
public class TiciCourseBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One course: cover is its picture and url is its video.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
