/*
 * Hosts TiciFragment inside R.id.content under a white status bar with dark icons. The back view
 * finishes the activity.
 */
package com.zenrolin.jianying.tici;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.dalrivio.publik.base.BaseActivity;
import com.zenrolin.jianying.R;

//提词页
public class TiciActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tici;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true)
                .init();
        // After recreation the fragment manager restores the earlier TiciFragment, so one is added
        // only on a fresh start to avoid stacking a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new TiciFragment()).commit();
        }
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

}
