/*
 * Overrides only the title and the endpoint path; the options and the request body come from
 * FaceImageActivity.
 */
package com.zenrolin.jianying.face;

import com.zenrolin.jianying.R;

/**
 * Repairs a blurred photo: Baidu's definition enhancement.
 */
public class RepairPictureActivity extends FaceImageActivity {

    @Override
    protected int title() {
        return R.string.face_repair;
    }

    @Override
    protected String api() {
        return "image-process/v1/image_definition_enhance";
    }
}
