package com.zenrolin.jianying.img;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class HeadListActivity extends AppCompatActivity {
    public static void start(Activity activity, String categoryId) {
        activity.startActivity(new Intent(activity, HeadListActivity.class).putExtra("categoryId", categoryId));
    }
}
