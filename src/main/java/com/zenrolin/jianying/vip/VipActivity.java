package com.zenrolin.jianying.vip;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class VipActivity extends AppCompatActivity {
    public static void startActiviy(Activity activity) {
        activity.startActivity(new Intent(activity, VipActivity.class));
    }
}
