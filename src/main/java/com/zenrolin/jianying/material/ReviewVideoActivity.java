package com.zenrolin.jianying.material;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class ReviewVideoActivity extends AppCompatActivity {
    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, ReviewVideoActivity.class).putExtra("path", path));
    }
}
