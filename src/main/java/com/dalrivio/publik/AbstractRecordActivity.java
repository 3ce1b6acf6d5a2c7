/*
 * Runs the camera-permission step for the kit's recording screen. checkPermission grants at once
 * when both camera and microphone are already allowed, and otherwise asks for both together; the
 * answer arrives in onRequestPermissionsResult, which routes to the granted hook or to the failure
 * path. The failure path shows one alert whose OK button finishes the screen.
 */
package com.dalrivio.publik;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrivio.publik.utils.SysAlertDialog;

/**
 * The kit's camera screen: it asks for the camera and the microphone, then calls
 * onCameraPermissionGranted (or onCameraPermissionFailed, which tells the user and leaves);
 * the camera controls (switch, flash, max time, speed) are the screen's to fill.
 */
public class AbstractRecordActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1001;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mCameraPrepared;
    public boolean permissionGranted;
    public boolean mRecordPrepared;
    private Dialog mCameraFailedDialog;

    public void checkPermission() {
        for (String p : PERMISSIONS) {
            // One missing permission is enough to request both again.
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, REQUEST_CAMERA);
                return;
            }
        }
        permissionGranted = true;
        onCameraPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other requests made by a subclass are ignored here.
        if (requestCode != REQUEST_CAMERA) return;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionFailed();
                return;
            }
        }
        // An empty result, as when the request is interrupted, is treated as a refusal.
        permissionGranted = grantResults.length > 0;
        if (permissionGranted) onCameraPermissionGranted();
        else onCameraPermissionFailed();
    }

    public void onCameraPermissionGranted() {
    }

    public void onCameraPermissionFailed() {
        permissionGranted = false;
        // Dismisses an alert already shown so repeated failures leave only one on screen.
        closeCameraFailedDialog();
        mCameraFailedDialog = SysAlertDialog.showAlertDialog(this, "", getString(R.string.vepub_camera_failed),
                "", null, getString(android.R.string.ok), (d, w) -> finish());
    }

    public void closeCameraFailedDialog() {
        if (mCameraFailedDialog != null) {
            mCameraFailedDialog.dismiss();
            mCameraFailedDialog = null;
        }
    }

    public void setViewVisibility(int id, boolean visible) {
        View v = findViewById(id);
        // Hidden views are GONE, so they also give up their layout space.
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int id, String text) {
        View v = findViewById(id);
        // Ids missing or not naming a TextView are silently skipped.
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    public void onSwitchCameraButtonClick() {
    }

    public void checkFlashMode() {
    }

    public void onFlashModeClick() {
    }

    public void setRecordVideoMaxTime(int ms) {
    }

    public void setRecordSpeed(double speed) {
    }
}
