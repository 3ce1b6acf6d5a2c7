package com.zenrolin.jianying.face;

import com.zenrolin.jianying.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The result screen of a photo picked on the Tools tab (extras imgUrl and actionType): actionType 1
 * makes a cartoon face of it (selfie_anime), 2 colourises it (colourize).
 */
public class FaceResultActivity extends FaceImageActivity {

    private boolean colourise() {
        return getIntent().getIntExtra("actionType", 1) == 2;
    }

    @Override
    protected int title() {
        return colourise() ? R.string.face_colourise : R.string.face_cartoon;
    }

    @Override
    protected String api() {
        return colourise() ? "image-process/v1/colourize" : "image-process/v1/selfie_anime";
    }

    @Override
    protected RequestBody body(String image, String option) {
        return colourise() ? super.body(image, option) : new FormBody.Builder().add("image", image).add("type", "anime").build();
    }
}
