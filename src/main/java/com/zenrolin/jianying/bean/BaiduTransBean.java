/*
 * Gson fills these fields from the translate service's JSON; the list's JSON key is trans_result,
 * so renaming the Java field does not change parsing.
 */
package com.zenrolin.jianying.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Baidu translate's answer: one src/dst pair per line of the query.
 */
public class BaiduTransBean {
    private String from;
    private String to;
    @SerializedName("trans_result")
    private List<TransResult> transResult;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<TransResult> getTransResult() {
        return transResult;
    }

    /**
     * One line of the query (src) and its translation (dst).
     */
    public static class TransResult {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }
    }
}
