package com.zenrolin.jianying.face;

import com.zenrolin.jianying.R;

/**
 * Shows the face of a photo as the other sex.
 */
public class FaceChangeSexActivity extends FaceEditActivity {

    @Override
    protected int title() {
        return R.string.face_sex;
    }

    @Override
    protected String[][] options() {
        return new String[][]{{"变男生", "TO_MALE"}, {"变女生", "TO_FEMALE"}};
    }
}
