package com.zenrolin.jianying.login;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class WXLoginActivity extends AppCompatActivity {
    public static void startActiviy(Activity activity) {
        activity.startActivity(new Intent(activity, WXLoginActivity.class));
    }
}
