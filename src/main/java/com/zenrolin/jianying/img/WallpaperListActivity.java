/*
 * Works like HeadListActivity, but with the wallpaper title and three columns instead of four; the
 * category id travels in the categoryId extra, which ImgListActivity reads in onCreate.
 */
package com.zenrolin.jianying.img;

import android.app.Activity;
import android.content.Intent;

import com.zenrolin.jianying.R;

/**
 * Wallpapers: the images of the server category given to start().
 */
public class WallpaperListActivity extends ImgListActivity {
    public static void start(Activity activity, String categoryId) {
        activity.startActivity(new Intent(activity, WallpaperListActivity.class).putExtra("categoryId", categoryId));
    }

    @Override
    protected int titleId() {
        return R.string.content_wallpaper;
    }

    @Override
    protected int spanCount() {
        return 3;
    }
}
