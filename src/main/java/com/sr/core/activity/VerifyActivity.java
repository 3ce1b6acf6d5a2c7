package com.sr.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.sr.core.RecSdkService;

/**
 * Asks the user for screen capture and hands the answer back to RecSdkService: the grant's
 * extras under "sr_auth_bundle", a refusal as "sr_auth_result" = -1. It has no view of its own.
 */
public class VerifyActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Intent answer = new Intent(this, RecSdkService.class);
        if (resultCode == RESULT_OK && data != null) {
            answer.putExtra("sr_auth_bundle", data.getExtras() != null ? data.getExtras() : new Bundle());
        } else {
            answer.putExtra("sr_auth_result", -1);
        }
        startService(answer);
        finish();
    }
}
