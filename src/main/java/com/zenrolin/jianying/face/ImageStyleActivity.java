/*
 * Supplies four hooks to FaceImageActivity: the title, the style_trans endpoint, nine style
 * choices, and a form body that posts the picture together with the chosen style code under the
 * name option.
 */
package com.zenrolin.jianying.face;

import com.zenrolin.jianying.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Paints a photo in the chosen style (style_trans).
 */
public class ImageStyleActivity extends FaceImageActivity {

    @Override
    protected int title() {
        return R.string.face_style;
    }

    @Override
    protected String api() {
        return "image-process/v1/style_trans";
    }

    @Override
    protected String[][] options() {
        // Each pair is a Chinese label followed by an English style code.
        return new String[][]{{"卡通画", "cartoon"}, {"铅笔画", "pencil"}, {"彩色铅笔画", "color_pencil"},
                {"暖色", "warm"}, {"神奈川冲浪里", "wave"}, {"薰衣草", "lavender"}, {"奇异油画", "mononoke"},
                {"呐喊", "scream"}, {"哥特油画", "gothic"}};
    }

    @Override
    protected RequestBody body(String image, String option) {
        return new FormBody.Builder().add("image", image).add("option", option).build();
    }
}
