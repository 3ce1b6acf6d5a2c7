package com.dalrivio.lite.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.R;

/**
 * The lite kit's editing screen: a title bar whose right button goes on (onNextClick), panels
 * swapped into a container, and the export start of BaseExportActivity.
 */
public class LiteBaseActivity extends BaseExportActivity {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("lite_kit", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /** Fills the title bar: the title (0 for none), back on the left, next on the right. */
    public void initDemoTitleBar(int titleRes) {
        TextView title = $(R.id.tvTitle);
        if (title != null && titleRes != 0) title.setText(titleRes);
        View left = $(R.id.btnLeft);
        if (left != null) left.setOnClickListener(v -> onBackPressed());
        View right = $(R.id.btnRight);
        if (right != null) right.setOnClickListener(v -> onNextClick());
    }

    public void onNextClick() {
    }

    public void prepareExport() {
        prepareExport(0);
    }

    public void changeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The preview's watermark over parent: the export settings name no watermark, so none is laid. */
    public void showWatermark(android.widget.RelativeLayout parent) {
    }

    /** Fits the preview's watermark to the preview's size (none is laid, see showWatermark). */
    public void fixWatermarkRect() {
    }

    /** Asks whether to quit the edit; yes closes the screen without a result. */
    public void showCancelEditDialog() {
        com.dalrivio.publik.utils.SysAlertDialog.showAlertDialog(this, "", getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel), (dialog, which) -> dialog.dismiss(),
                getString(R.string.veliteuisdk_sure), (dialog, which) -> finish());
    }

    /** As fixWatermarkRect, for the preview at ms. */
    public void fixWatermarkRect(int ms) {
        fixWatermarkRect();
    }

    public void setViewVisibility(int id, boolean visible) {
        View v = $(id);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
