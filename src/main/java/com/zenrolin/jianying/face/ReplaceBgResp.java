package com.zenrolin.jianying.face;

/**
 * Baidu body segmentation's answer: the person cut out as a base64 PNG (type=foreground), or an
 * error.
 */
public class ReplaceBgResp {
    private String foreground;
    private String error_msg;

    public String getForeground() {
        return foreground;
    }

    public String getError_msg() {
        return error_msg;
    }
}
