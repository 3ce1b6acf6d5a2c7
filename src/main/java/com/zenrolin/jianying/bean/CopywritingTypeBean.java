/*
 * Holds the list of types from the app server, parsed by Gson, with BaseResponse's code and msg.
 */
package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

import java.util.List;

/**
 * 文案类型: the types copywriting texts and templates are filed under.
 */
public class CopywritingTypeBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One type: id is the value that texts and templates carry as typeId, and name is its label.
     */
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
