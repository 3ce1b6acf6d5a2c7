/*
 * Holds a page of images from the app server, parsed by Gson, with code and msg from BaseResponse.
 */
package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

import java.util.List;

/**
 * 壁纸、头像: one page of the images of a category.
 */
public class ImgListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * total counts all images of the category; list holds only this page.
     */
    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One image. categoryId is parsed but has no getter, so only id, title and img can be read.
     */
    public static class ListBean {
        private String id;
        private String categoryId;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
