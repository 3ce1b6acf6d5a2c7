package com.zenrolin.jianying.face;

import com.zenrolin.jianying.R;

/**
 * Shows the face of a photo younger or older.
 */
public class FaceChangeAgeActivity extends FaceEditActivity {

    @Override
    protected int title() {
        return R.string.face_age;
    }

    @Override
    protected String[][] options() {
        return new String[][]{{"变小孩", "TO_KID"}, {"变老人", "TO_OLD"}};
    }
}
