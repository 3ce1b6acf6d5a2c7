/*
 * Drives a screen-recording settings and control screen: the user picks orientation and quality,
 * toggles mute and a floating window, starts, pauses or stops a recording, and sees elapsed time
 * and storage space. Settings live in RecordConfig and live state in RecordStatus and
 * RecordManager; the fragment only mirrors them. Recording progress arrives as local broadcasts on
 * a receiver registered in onViewCreated and removed in onDestroyView. Overlay permission gates
 * both the floating window and starting a record; it is requested under codes 600, 601 or 603, and
 * onActivityResult resumes whichever flow asked. Storage and camera permissions are requested
 * whenever the main layout is shown, and a denial finishes the host activity.
 */
package com.sr.uisdk.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.uisdk.R;
import com.sr.uisdk.SRVipActivity;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import screen.record.callback.PermissionListener;
import screen.record.core.RecordStatus;
import screen.record.core.TimeFormatter;
import screen.record.ui.control.RecordController;
import screen.record.ui.util.FloatWindowManager;
import screen.record.ui.util.OverlayUtils;
import screen.record.ui.util.PathUtils;
import screen.record.ui.util.PermissionUtils;
import screen.record.ui.util.RecordConfig;
import screen.record.ui.util.RecordManager;
import screen.record.ui.util.SystemUtils;
import screen.record.ui.util.popup.OnChangedListener;
import screen.record.ui.util.popup.OrientationPopup;
import screen.record.ui.util.popup.QualityPopup;

/**
 * 录屏Fragment
 */
public class RecordFragment extends BaseFragment {

    public TextView qualityText;

    public TextView durationText;

    public TextView orientationText;

    public TextView sdSizeText;

    public Switch floatWindowSwitch;

    public Switch muteSwitch;

    public TextView stopButton, pauseButton;

    /**
     * Passes an empty argument bundle; the fragment reads no arguments and takes all its state
     * from the recording singletons.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only after rootView holds the inflated layout, because it wires up that
        // layout's views.
        rootView = inflater.inflate(R.layout.sr_fragment_record_layout, container, false);

        init();
        return rootView;
    }

    /**
     * Binds every control and sets its initial state from the current config and recording state,
     * so a view rebuilt during a recording resumes where it left off.
     */
    public final void init() {
        sdSizeText = (TextView) $(R.id.tvSdSize);

        muteSwitch = (Switch) $(R.id.ivMute);
        // The switch starts in sync with RecordConfig, and muteClickListener flips both on each
        // click, so the two stay aligned.
        muteSwitch.setChecked(RecordConfig.isMute());
        muteSwitch.setOnClickListener(muteClickListener);

        durationText = (TextView) $(R.id.tvRecordDuration);
        orientationText = (TextView) $(R.id.tvOrientation);
        qualityText = (TextView) $(R.id.tvQuality);

        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        $(R.id.startRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecordingChecked();
            }
        });

        floatWindowSwitch = (Switch) $(R.id.swFloatWind);
        floatWindowSwitch.setChecked(FloatWindowManager.getInstance().isShowing());
        floatWindowSwitch.setOnClickListener(floatSwitchListener);
        $(R.id.orientationLayout).setOnClickListener(settingClickListener);
        $(R.id.qualityLayout).setOnClickListener(settingClickListener);
        updateOrientationText();
        stopButton = (TextView) $(R.id.ivStop);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordController.stopRecord(getContext());
            }
        });
        pauseButton = (TextView) $(R.id.ivPause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while nothing is running does nothing. When running, it toggles between
                // pause and resume according to the current paused flag.
                if (RecordStatus.isRunning()) {
                    if (RecordStatus.isPaused()) {
                        RecordController.resumeRecord(getContext());
                    } else {
                        RecordController.pauseRecord(getContext());
                    }

                    updatePauseButton();
                }
            }
        });
        // Entering the screen mid-recording seeds the elapsed seconds from RecordManager and shows
        // the recording controls; the status broadcasts keep both current from then on.
        if (RecordStatus.isRunning()) {
            recordSeconds = RecordManager.getInstance().getRecordSeconds();
            updateDurationText();
            showRecordingUi();
        }

        // True only on API 23 and later, when overlay drawing is allowed and the window is already
        // showing. showMainLayout then checks the switch without opening a second window.
        floatPermissionGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Settings.canDrawOverlays(getContext())) {
            floatPermissionGranted = FloatWindowManager.getInstance().isShowing();
        }
        showMainLayout();

        $(R.id.btnWmPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 603 is handled in onActivityResult, which records the outcome in
                // floatPermissionGranted and rebuilds the main layout.
                launchForResult(603);
            }
        });
        $(R.id.ivVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVipActivity();
            }
        });

        updateOrientationText();
        updateQualityText();
    }


    public final void startVipActivity() {
        Intent intent = new Intent(getContext(), SRVipActivity.class);
        startActivityForResult(intent, 604);
    }


    /**
     * Swaps to the main layout, requests storage and camera permissions again on each call, and
     * opens the floating window only when permission is known and it is not already shown.
     */
    public final void showMainLayout() {
        $(R.id.frameLayout).setVisibility(View.GONE);
        $(R.id.mainLayout).setVisibility(View.VISIBLE);
        if (CoreUtils.hasM()) {
            requestStoragePermissions();
        }
        floatWindowSwitch.setChecked(floatPermissionGranted);
        if (floatPermissionGranted && !FloatWindowManager.getInstance().isShowing()) {
            FloatWindowManager.getInstance().show(getContext());
        }

    }

    /**
     * Set from init and from the 603 result. It decides whether showMainLayout checks the switch
     * and opens the floating window.
     */
    public boolean floatPermissionGranted = false;

    public final void requestStoragePermissions() {
        // The callback here ignores its result. Grants and denials are handled in
        // onRequestPermissionsResult under request code 602.
        PermissionUtils.requestPermissions(getActivity(), 602,
                new PermissionUtils.Callback() {
                    @Override
                    public void onResult(int requestCode) {
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Both sizes stay 0 unless the activity is attached and write-storage permission is granted on
     * API 23 and later. The formatted text is then still set, showing zeros rather than stale
     * values.
     */
    public final void updateSdSize() {
        float totalFlashSize = 0, surplusSpace = 0;
        if (getActivity() != null && CoreUtils.hasM() && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Raw sizes from SystemUtils are divided by 1024 to scale them one unit up before
            // formatting.
            totalFlashSize = SystemUtils.getTotalSize(PathUtils.getRootDir()) / 1024f;
            surplusSpace = SystemUtils.getAvailableSize(PathUtils.getRootDir()) / 1024f;
        }
        sdSizeText.setText(getString(R.string.sr_sd_size, totalFlashSize, surplusSpace));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the switch on each resume, since the floating window can be opened or closed
        // while this screen is in the background.
        floatWindowSwitch.setChecked(FloatWindowManager.getInstance().isShowing());
        updateSdSize();
    }

    /**
     * Elapsed recording time in seconds. The status broadcast overwrites it, and the end or
     * failure of a recording resets it to 0.
     */
    public int recordSeconds = 0;

    public final void updateDurationText() {
        durationText.setText(TimeFormatter.formatDuration(recordSeconds, false, true));
    }

    public final void updateOrientationText() {
        // Maps 0, 1 and 2 to auto, landscape and portrait. Any other value leaves the previous
        // text in place.
        int ori = RecordConfig.getOrientation();
        if (ori == 0) {
            orientationText.setText(R.string.sr_orientation_auto);
        } else if (ori == 1) {
            orientationText.setText(R.string.sr_orientation_landscape);
        } else if (ori == 2) {
            orientationText.setText(R.string.sr_orientation_portrait);
        }
    }

    public final void updateQualityText() {
        // Maps quality levels 0, 1 and 2 to their labels. Other values leave the text unchanged.
        int videoResolution = RecordConfig.getQuality();
        if (videoResolution == 0) {
            qualityText.setText(R.string.select_sr_size_h);
        } else if (videoResolution == 1) {
            qualityText.setText(R.string.select_sr_size_x);
        } else if (videoResolution == 2) {
            qualityText.setText(R.string.select_sr_size_xx);
        }
    }

    public View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Orientation and quality are locked during a recording; the click only shows a toast
            // instead of opening a picker.
            if (RecordController.isRecording()) {
                onToast(R.string.sr_recording_cannot_update_param);
            } else {
                int id = v.getId();
                if (id == R.id.orientationLayout) {
                    showOrientationPicker();
                } else if (id == R.id.qualityLayout) {
                    showQualityPicker();
                }
            }
        }
    };


    public final void showQualityPicker() {
        // The arrow icon switches to the close drawable while the popup is open. onChanged
        // switches it back after refreshing the label from the new config value.
        qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        new QualityPopup(getActivity(), new OnChangedListener() {
            @Override
            public void onChanged() {
                updateQualityText();
                qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
            }
        }).showAsDropDown(qualityText);
    }


    public View.OnClickListener floatSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The switch has already flipped when this runs. Checking it routes through the
            // permission check, and unchecking closes the window at once.
            if (floatWindowSwitch.isChecked()) {
                toggleFloatWindow();
            } else {
                FloatWindowManager.getInstance().dismiss();
            }
        }
    };

    @SuppressLint("NewApi")
    public final void toggleFloatWindow() {
        // Without overlay permission, the switch is forced back off and a dialog offers the
        // settings screen under code 600. onActivityResult turns the switch on and opens the
        // window if the user grants it.
        if (OverlayUtils.needPermission()) {
            if (!Settings.canDrawOverlays(getContext())) {
                showFloatPermissionDialog(600);
                floatWindowSwitch.setChecked(false);
                return;
            }
        }
        floatWindowSwitch.setChecked(true);
        FloatWindowManager.getInstance().show(getContext());
    }

    public View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The saved setting flips first. During a recording, the new value is also pushed to
            // the active recording through RecordStatus.
            RecordConfig.setMute(!RecordConfig.isMute());
            if (RecordController.isRecording()) {
                RecordStatus.setMute(getContext(), RecordConfig.isMute());
            }
        }
    };

    public final void updatePauseButton() {
        // The label and icon are both chosen from the same paused flag: a paused recording shows
        // resume, a running one shows pause.
        pauseButton.setText(RecordStatus.isPaused() ? R.string.sr_record_resume : R.string.sr_record_pause);
        pauseButton.setCompoundDrawablesWithIntrinsicBounds(0, RecordStatus.isPaused() ? R.drawable.sr_main_resume : R.drawable.sr_main_pause, 0, 0);
    }

    public final void showOrientationPicker() {
        orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        new OrientationPopup(getActivity(), new OnChangedListener() {
            @Override
            public void onChanged() {
                updateOrientationText();
                orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
            }
        }).showAsDropDown(orientationText);
    }

    public final void showTwoButtonDialog(@StringRes int msgRes, @StringRes int positiveRes, final DialogInterface.OnClickListener positive, @StringRes int negativeRes, final DialogInterface.OnClickListener negative) {
        // Both buttons dismiss the dialog before forwarding to their listener. Both listeners are
        // called unconditionally, so neither may be null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setMessage(msgRes);
        builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                positive.onClick(dialog, which);
            }
        });
        builder.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                negative.onClick(dialog, which);
            }
        });
        // Back press and outside touches are both disabled, so the dialog closes only through one
        // of its two buttons.
        builder.setCancelable(false);

        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void showYesNoDialog(@StringRes int msgRes, final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener negative) {
        this.showTwoButtonDialog(msgRes, R.string.dialog_pos, positive, R.string.dialog_neg, negative);
    }

    /**
     * The request code passed in travels to launchForResult on yes, so onActivityResult knows
     * whether to resume the floating-window flow (600) or the start-record flow (601). Choosing no
     * only shows a toast.
     */
    public final void showFloatPermissionDialog(final int recordRequestCode) {
        showYesNoDialog(R.string.float_button_dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchForResult(recordRequestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onToast(getString(R.string.sr_no_float_permission));
            }
        });
    }

    public final void launchForResult(int recordRequestCode) {
        SystemUtils.requestOverlayPermission(getContext(), recordRequestCode);
    }

    public BroadcastReceiver recordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive with no inflated view are logged and dropped, because every
            // branch below updates views.
            if (rootView == null) {
                Log.e("ScreenRecordActivity", "onReceive: " + rootView);
                return;
            }
            // The literal action names must match those added to the filter in onViewCreated. Each
            // branch maps one recording event to a UI update.
            if ("action_record_begin".endsWith(action)) {
                showRecordingUi();
            } else if ("action_record_end".endsWith(action)) {
                LogUtil.i("ScreenRecordActivity", "onReceive: " + intent.getStringArrayListExtra("intent_extra_end"));
                resetRecordUi();
            } else if ("action_record_pause".endsWith(action)) {
                updatePauseButton();
            } else if ("action_record_failed".endsWith(action)) {
                int errorCode = intent.getIntExtra("intent_extra_failed_code", 0);
                resetRecordUi();
                // Any failure resets the controls, but a toast appears only for codes other than
                // -5. A missing code reads as 0 and is reported.
                if (errorCode != -5) {
                    onToast(String.format("Record failed! code :%d！", errorCode));
                }

            } else if ("action_record_status".endsWith(action)) {
                // A status broadcast without the progress extra resets the shown time to 0.
                recordSeconds = intent.getIntExtra("intent_extra_progress", 0);
                updateDurationText();
            }
        }
    };

    /**
     * Returns the screen to its idle state: the timer reads zero and the start controls replace
     * the recording controls.
     */
    public final void resetRecordUi() {
        recordSeconds = 0;
        updateDurationText();
        $(R.id.recStartLayout).setVisibility(View.VISIBLE);
        $(R.id.recStartIngLayout).setVisibility(View.GONE);
    }

    /**
     * Refreshes the pause button here too, because a recording can already be paused when this
     * view is rebuilt.
     */
    public final void showRecordingUi() {
        $(R.id.recStartLayout).setVisibility(View.GONE);
        $(R.id.recStartIngLayout).setVisibility(View.VISIBLE);
        updatePauseButton();
    }

    public final void startRecordingChecked() {
        // Nothing starts while a recording is still preparing. On API 23 and later, overlay
        // permission is also required first, and a missing one starts the code 601 flow instead.
        if (RecordManager.getInstance().isPreparing()) {
            onToast(R.string.sr_record_prepareing);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {
                    showFloatPermissionDialog(601);
                    return;
                }
            }
            RecordController.startRecord(getContext());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 603, a denial clears floatPermissionGranted and leaves the layout as it is. A grant
        // sets the flag and rebuilds the main layout, which opens the floating window.
        if (requestCode == 603) {
            if (!Settings.canDrawOverlays(getContext())) {
                onToast(R.string.permission_failed);
                floatPermissionGranted = false;
                return;
            } else {
                floatPermissionGranted = true;
            }
            showMainLayout();
        } else if (requestCode == 600) {
            if (!Settings.canDrawOverlays(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowSwitch.setChecked(false);
            } else {
                floatWindowSwitch.setChecked(true);
                FloatWindowManager.getInstance().show(getContext());
            }
        } else if (requestCode == 601) {
            if (!Settings.canDrawOverlays(getContext())) {
                onToast(R.string.permission_failed);
            } else {
                // Re-enters the whole check rather than starting directly, so the preparing guard
                // still applies after returning from settings.
                startRecordingChecked();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing any earlier registration first keeps a recreated view from registering the same
        // receiver twice and handling each broadcast twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_record_begin");
        intentFilter.addAction("action_record_end");
        intentFilter.addAction("action_record_status");
        intentFilter.addAction("action_record_failed");
        intentFilter.addAction("action_record_pause");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(recordReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no broadcast reaches a destroyed view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);

    }

    /**
     * Invoked only after every permission in a 602 request is granted, and only if something has
     * assigned it.
     */
    public PermissionListener permissionCallback;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 602) {
            // The first denied permission shows its toast and finishes the activity. Later results
            // are not examined, and the callback does not run.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        onToast(getString(R.string.permission_camera_error));
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        onToast(getString(R.string.permission_write_exteranal_error));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
            }
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        }
    }


}
