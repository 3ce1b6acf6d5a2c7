package com.zenrolin.jianying.img;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class WallpaperListActivity extends AppCompatActivity {
    public static void start(Activity activity, String categoryId) {
        activity.startActivity(new Intent(activity, WallpaperListActivity.class).putExtra("categoryId", categoryId));
    }
}
