/*
 * Launch screen that shows a privacy consent popup on the first open and otherwise goes straight
 * to MainActivity. The IS_FIRST_OPEN preference drives every branch: onCreate reads it to choose
 * between showing the dialog and navigating, the dialog's dismiss and cancel callbacks write it,
 * and goToMainActivity checks it again before leaving. A flag set in onStop makes a later onResume
 * retry the navigation. Permission results are forwarded to EasyPermissions.
 */
package com.zenrolin.jianying;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zenrolin.jianying.weight.PrivacyDialog;
import com.zenrolin.mycommon.Constants;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;
import com.zenrolin.mycommon.util.Tt;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class Splash0Activity extends Activity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    private View splash;
    private boolean mIsExpress = false;
    private boolean mForceGoMain;
    private static final int AD_TIME_OUT = 4000;
    private XPopup.Builder builder;
    private PrivacyDialog customPopup;
    private PopupAnimation[] data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        splash = findViewById(R.id.splash);
        data = PopupAnimation.values();
        builder = new XPopup.Builder(this);
        customPopup = new PrivacyDialog(this);
        // The default is true, so a fresh install with no stored value shows the dialog.
        if (PreferencesRepository.getDefaultInstance().getBoolean(Constants.IS_FIRST_OPEN, true)) {
            showDialog();
        } else {
            goToMainActivity();
        }
        // The listener is attached after showDialog is called; its callbacks only run on a later
        // user action in the popup.
        customPopup.setDismissPop(new PrivacyDialog.OnDismissPop() {
            @Override
            public void dismiss() {
                // The flag must be cleared before goToMainActivity, which does nothing while it is
                // still true.
                PreferencesRepository.getDefaultInstance().setBoolean(Constants.IS_FIRST_OPEN, false);
                customPopup.dismiss();
                goToMainActivity();

            }

            @Override
            public void cancel() {
                // Declining keeps the flag true, so the dialog appears again on the next launch,
                // and the activity closes without navigating.
                PreferencesRepository.getDefaultInstance().setBoolean(Constants.IS_FIRST_OPEN, true);
                customPopup.dismiss();
                finish();
            }
        });
    }

    public void showDialog() {
        // data[0] is the first constant of XPopup's PopupAnimation enum.
        builder.popupAnimation(data[0])
                .autoOpenSoftInput(true)
                .asCustom(customPopup)
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        TextUtils.isEmpty(intent.getStringExtra("splash_rit"));
        // Defaults to false when the intent carries no is_express extra.
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    @Override
    protected void onResume() {
        // mForceGoMain is only set in onStop, so this runs only when the activity returns after
        // being hidden; goToMainActivity still does nothing while the first-open flag is true.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void goToMainActivity() {
        // Every caller passes through this check: while the dialog has not been accepted, the flag
        // reads true and no navigation happens.
        boolean isFirst = PreferencesRepository.getDefaultInstance().getBoolean(Constants.IS_FIRST_OPEN, true);
        if (!isFirst) {
            Intent intent = new Intent(Splash0Activity.this, MainActivity.class);
            startActivity(intent);
            // The splash container is emptied before the activity finishes.
            mSplashContainer.removeAllViews();
            finish();
        }

    }

    private void showToast(String msg) {
        Tt.show(this, msg);
    }
}
