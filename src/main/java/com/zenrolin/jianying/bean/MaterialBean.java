/*
 * Holds a page of the material feed from the app server, parsed by Gson, with the items read
 * straight into the shared MaterialModel type.
 */
package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;
import com.zenrolin.mycommon.model.MaterialModel;

import java.util.List;

/**
 * 素材列表: one page of the material feed.
 */
public class MaterialBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * total counts the whole feed, and page is the number of this list.
     */
    public static class DataBean {
        private int total;
        private int page;
        private List<MaterialModel> list;

        public int getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }

        public List<MaterialModel> getList() {
            return list;
        }
    }
}
