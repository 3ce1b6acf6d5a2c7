/*
 * Holds a page of copywriting texts parsed by Gson from the app server, with code and msg taken
 * from BaseResponse. With CustomGsonConverterFactory, an answer with a non-zero code becomes an
 * ApiException instead of this object.
 */
package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

import java.util.List;

/**
 * 文案列表: one page of copywriting texts of a type.
 */
public class CopywritingBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Paging data: total counts all texts of the type, while page and pageSize describe this list.
     */
    public static class DataBean {
        private int total;
        private int page;
        private int pageSize;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One text, whose content is what BookCopyWritingAdapter shows and collects. equals is not
     * overridden, so picks match by object identity.
     */
    public static class ListBean {
        private String id;
        private String typeId;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
