package com.zenrolin.jianying.face;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of this tile; its contents come with the issue of its job.
 */
public class ImageWhiteOrBlackActivity extends AppCompatActivity {
    public static void start(Activity activity, boolean dehaze) {
        activity.startActivity(new Intent(activity, ImageWhiteOrBlackActivity.class).putExtra("dehaze", dehaze));
    }
}
