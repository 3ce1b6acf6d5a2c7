/*
 * Serves two image-process endpoints from the boolean dehaze extra that start() puts on the
 * intent; title() and api() both read it, so the title and the endpoint always match.
 */
package com.zenrolin.jianying.face;

import android.app.Activity;
import android.content.Intent;

import com.zenrolin.jianying.R;

/**
 * Dehazes a photo (start with dehaze true), or colourises a black-and-white one.
 */
public class ImageWhiteOrBlackActivity extends FaceImageActivity {

    public static void start(Activity activity, boolean dehaze) {
        activity.startActivity(new Intent(activity, ImageWhiteOrBlackActivity.class).putExtra("dehaze", dehaze));
    }

    private boolean dehaze() {
        // An intent without the extra falls back to colourising.
        return getIntent().getBooleanExtra("dehaze", false);
    }

    @Override
    protected int title() {
        return dehaze() ? R.string.face_dehaze : R.string.face_colourise;
    }

    @Override
    protected String api() {
        return dehaze() ? "image-process/v1/dehaze" : "image-process/v1/colourize";
    }
}
