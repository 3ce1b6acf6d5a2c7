package com.dalrivio.publik.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The UI kit's base screen: shows getLayoutId() as the content.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** true while the screen is in front. */
    public boolean isRunning;

    public abstract int getLayoutId();

    /** Dark status-bar icons when true. */
    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    public void onToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e.p.b.e.StatusBarHelper.setLightStatusBarFont(this, isUseBlackFontWithStatusBar(), false);
        setContentView(getLayoutId());
    }
}
