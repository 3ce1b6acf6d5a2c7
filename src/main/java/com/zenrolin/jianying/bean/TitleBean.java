package com.zenrolin.jianying.bean;

import com.zenrolin.jianying.base.BaseResponse;

import java.util.List;

/**
 * 智能标题: the titles written for a topic.
 */
public class TitleBean extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
