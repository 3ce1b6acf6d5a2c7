package com.zenrolin.jianying.face;

/**
 * The answer of Baidu's image services: the image-process endpoints give the picture in image, the
 * face endpoints in result.image (attribute editing) or result.merge_image (face merge).
 */
public class FaceResp {
    private String image;
    private Result result;
    private String error_msg;

    static class Result {
        private String image;
        private String merge_image;
    }

    /** The base64 picture of the answer, or null when it has none. */
    public String getImage() {
        if (image != null || result == null) {
            return image;
        }
        return result.image != null ? result.image : result.merge_image;
    }

    public String getError_msg() {
        return error_msg;
    }
}
