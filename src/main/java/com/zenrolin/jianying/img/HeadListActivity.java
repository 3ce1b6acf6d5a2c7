/*
 * Fills in the title and column count that ImgListActivity leaves open; start() puts the category
 * in the extra that the base class reads in onCreate.
 */
package com.zenrolin.jianying.img;

import android.app.Activity;
import android.content.Intent;

import com.zenrolin.jianying.R;

/**
 * Avatars: the images of the server category given to start().
 */
public class HeadListActivity extends ImgListActivity {
    public static void start(Activity activity, String categoryId) {
        activity.startActivity(new Intent(activity, HeadListActivity.class).putExtra("categoryId", categoryId));
    }

    @Override
    protected int titleId() {
        return R.string.content_head;
    }

    @Override
    protected int spanCount() {
        return 4;
    }
}
