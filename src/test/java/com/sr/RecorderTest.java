/*
 * Drives a screen recorder under Robolectric. RecordActivity's buttons, notification actions and a
 * floating window start, pause, mute and stop RecSdkService; VerifyActivity relays the consent
 * answer; and the screen follows the service through local broadcasts. Start intents queue in the
 * shadow application until deliver hands them to one ServiceController, so a command takes effect
 * only after deliver, and after consent for a start. Static state in RecordState, RecordManager,
 * FloatWindowManager and RecordConfig outlives a test, so tearDown resets it.
 */
package com.sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.sr.core.RecSdkService;
import com.sr.core.activity.VerifyActivity;
import com.sr.uisdk.R;
import com.sr.uisdk.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import screen.record.ui.util.RecordConfig;
import sdk.record.support.RecordState;

/** The screen recorder as its screen, its notification and its service join it. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private Application app;
    private ActivityController<RecordActivity> host;
    private ServiceController<RecSdkService> service;
    /**
     * Counts startCommand calls so each delivered intent gets a new, rising start id.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted by default. The test that needs it off turns it off
        // itself.
        ShadowSettings.setCanDrawOverlays(true);
        // setup() runs create through resume, so the screen has already made its camera permission
        // request by the time a test body starts.
        host = Robolectric.buildActivity(RecordActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity goes down before the service. The static recorder settings are reset
        // afterwards so the next test starts idle, unmuted and with orientation and quality 0.
        host.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
        RecordState.setRecording(false);
        screen.record.ui.util.RecordManager.getInstance().setPreparing(false);
        screen.record.ui.util.FloatWindowManager.getInstance().dismiss();
        RecordConfig.setMute(false);
        RecordConfig.setOrientation(0);
        RecordConfig.setQuality(0);
    }

    private View view(int id) {
        return host.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Hands every started service intent to the one service, as the system would. */
    private void deliver() {
        Intent intent;
        // Drains the queue, so intents queued while earlier ones are handled are delivered in the
        // same call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // create() runs only for the first intent, so onCreate happens once however many
            // commands follow.
            if (service == null) {
                service = Robolectric.buildService(RecSdkService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Runs posted main-looper work, such as the local broadcasts that update the screen.
        idle();
    }

    /** The consent screen the service opened answers with the user's choice. */
    private void consent(boolean granted) {
        // The service must have opened VerifyActivity; any other next activity fails the
        // assertion.
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        ActivityController<VerifyActivity> c = Robolectric.buildActivity(VerifyActivity.class, verify).setup();
        // VerifyActivity starts one activity for result. The answer is fed back with RESULT_OK or
        // RESULT_CANCELED and a grant extra, after which VerifyActivity must finish.
        Intent ask = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        shadowOf(c.get()).receiveResult(ask, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("grant", 1));
        assertTrue(c.get().isFinishing());
        // Passes on any service command that arrived with the answer.
        deliver();
    }

    private void startFromScreen() {
        view(R.id.startRecord).performClick();
        deliver();
        consent(true);
    }

    @Test
    public void startAndStopWritesTheRecordingAndSavesItToTheGallery() throws Exception {
        startFromScreen();
        assertEquals(View.VISIBLE, view(R.id.recStartIngLayout).getVisibility());
        assertTrue(RecordState.isRecording());
        // 1.6 s of looper time. The duration label shows whole seconds, so it reads 00:01.
        idleFor(1600);
        assertEquals("00:01", text(R.id.tvRecordDuration));

        view(R.id.ivStop).performClick();
        deliver();
        assertEquals(View.VISIBLE, view(R.id.recStartLayout).getVisibility());
        assertFalse(RecordState.isRecording());
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/ScreenRecord", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The gallery insert gives the display name, and the file is read from the app's Movies
        // folder as text.
        File file = new File(app.getExternalFilesDir("Movies"), saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("durationMs=1"));
        // After stopping, the service ends itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void pauseHoldsTheDurationAndResumeGoesOn() {
        startFromScreen();
        idleFor(1600);
        view(R.id.ivPause).performClick();
        // The label flips at once, before deliver. After 5 s more of looper time the label still
        // shows 00:01, so paused time is not counted.
        assertEquals(app.getString(R.string.sr_record_resume), text(R.id.ivPause));
        deliver();
        idleFor(5000);
        assertEquals("00:01", text(R.id.tvRecordDuration));
        assertTrue(RecordState.isPaused());

        view(R.id.ivPause).performClick();
        deliver();
        idleFor(1000);
        // Resuming adds 1 s to the 1.6 s held before the pause, giving 00:02.
        assertEquals("00:02", text(R.id.tvRecordDuration));
        assertEquals(app.getString(R.string.sr_record_pause), text(R.id.ivPause));
    }

    @Test
    public void aPauseWithNothingRecordingIsRefusedAndUndone() {
        // Called straight on the controller with nothing recording. The paused flag is set at
        // once, and only the delivered command clears it again.
        sdk.record.control.api.RecordController.pauseRecord(app);
        assertTrue(RecordState.isPaused());
        deliver();
        assertFalse(RecordState.isPaused());
        assertEquals(app.getString(R.string.sr_record_pause), text(R.id.ivPause));
    }

    private void serviceSays(int type, int result, int duration) {
        // Builds the broadcast the screen listens for: message type, result code and duration in
        // ms.
        Intent msg = new Intent("com.srsdk.ACTION_MSG").putExtra("com.srsdk.messageType", type)
                .putExtra("result", result).putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(app).sendBroadcast(msg);
        idle();
    }

    @Test
    public void theServiceBroadcastsReachTheScreen() {
        // Type 9 shows the recording layout. Type 11 carries the duration, and 65 400 ms shows as
        // 01:05 because the fraction is dropped.
        serviceSays(9, 0, 0);
        assertEquals(View.VISIBLE, view(R.id.recStartIngLayout).getVisibility());
        serviceSays(11, 0, 65_400);
        assertEquals("01:05", text(R.id.tvRecordDuration));

        // Type 6 resets the screen. Result -12 toasts with the code, while -5 toasts nothing; the
        // toast is reset first so an older toast can't satisfy the null check.
        serviceSays(6, -12, 0);
        assertEquals(View.VISIBLE, view(R.id.recStartLayout).getVisibility());
        assertEquals("00:00", text(R.id.tvRecordDuration));
        assertEquals("Record failed! code :-12！", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        serviceSays(6, -5, 0);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aRefusedConsentEndsTheSessionWithoutAToast() {
        view(R.id.startRecord).performClick();
        deliver();
        consent(false);
        assertEquals(View.VISIBLE, view(R.id.recStartLayout).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // A refused consent leaves the service not capturing, and it stops itself.
        assertFalse(service.get().capturing);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aSecondStartWhileRecordingIsRefused() {
        startFromScreen();
        // A second start while recording changes nothing visible and shows no toast.
        sdk.record.control.api.RecordController.startRecord(app);
        deliver();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, view(R.id.recStartIngLayout).getVisibility());
        assertTrue(RecordState.isRecording());
    }

    private Notification.Action button(String label) {
        // Prefers the notification posted under RecordNotification.ID and falls back to the
        // service's last foreground notification. Action titles are CharSequence, so contentEquals
        // compares their text.
        Notification n = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotification(sdk.record.support.RecordNotification.ID);
        if (n == null) {
            n = shadowOf(service.get()).getLastForegroundNotification();
        }
        for (Notification.Action a : n.actions) {
            if (label.contentEquals(a.title)) {
                return a;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private void press(Notification.Action action) throws Exception {
        // send fires the PendingIntent. idle runs what it triggers, and deliver passes on any
        // resulting service intent.
        action.actionIntent.send();
        idle();
        deliver();
    }

    @Test
    public void theNotificationButtonsStartPauseAndStop() throws Exception {
        // The service is created with no start intent. Its notification already offers the start
        // action that the test presses.
        service = Robolectric.buildService(RecSdkService.class).create();
        press(button(app.getString(R.string.sr_notification_start)));
        consent(true);
        assertEquals(View.VISIBLE, view(R.id.recStartIngLayout).getVisibility());
        idleFor(1000);

        press(button(app.getString(R.string.sr_record_pause)));
        assertTrue(service.get().paused);
        press(button(app.getString(R.string.sr_record_resume)));
        assertFalse(service.get().paused);

        press(button(app.getString(R.string.sr_notification_stop)));
        assertEquals(View.VISIBLE, view(R.id.recStartLayout).getVisibility());
        // One start and one stop produce exactly one gallery insert.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void theVipScreenAnswersUnpaid() {
        view(R.id.ivVip).performClick();
        Intent vip = shadowOf(app).getNextStartedActivity();
        ActivityController<com.sr.uisdk.SRVipActivity> c = Robolectric.buildActivity(com.sr.uisdk.SRVipActivity.class, vip).setup();
        c.get().findViewById(R.id.sr_vip_buy).performClick();
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        // getBooleanExtra defaults to true here, so this passes only if the extra is present and
        // false.
        assertFalse(shadowOf(c.get()).getResultIntent().getBooleanExtra(com.sr.uisdk.SRVipActivity.EXTRA_PAID, true));
    }

    private String recordingFile() throws Exception {
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        File file = new File(app.getExternalFilesDir("Movies"), saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** A view of a window over the screen (popup, floating window) with this id or text. */
    private View overlay(int id, String text) {
        // The shadow window manager lists every added root view. The activity's own decor view is
        // skipped so only popups and floating windows are searched, by text when given and by id
        // otherwise.
        ShadowWindowManagerImpl wm = Shadow.extract(host.get().getWindowManager());
        for (View root : wm.getViews()) {
            if (root == host.get().getWindow().getDecorView()) {
                continue;
            }
            ArrayList<View> found = new ArrayList<>();
            if (text != null) {
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            } else if (root.findViewById(id) != null) {
                found.add(root.findViewById(id));
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    @Test
    public void muteReachesTheRunningRecording() throws Exception {
        startFromScreen();
        view(R.id.ivMute).performClick();
        deliver();
        view(R.id.ivStop).performClick();
        deliver();
        assertTrue(recordingFile().contains("mute=true"));
    }

    @Test
    public void orientationAndQualityAreChosenBeforeAndLockedDuringARecording() throws Exception {
        view(R.id.orientationLayout).performClick();
        // Orientation and quality pickers open as separate windows, so their options are found
        // through overlay by text.
        overlay(0, app.getString(R.string.sr_orientation_landscape)).performClick();
        assertEquals(app.getString(R.string.sr_orientation_landscape), text(R.id.tvOrientation));
        view(R.id.qualityLayout).performClick();
        overlay(0, app.getString(R.string.select_sr_size_x)).performClick();
        assertEquals(app.getString(R.string.select_sr_size_x), text(R.id.tvQuality));

        startFromScreen();
        view(R.id.qualityLayout).performClick();
        // While recording, the quality row only toasts. The file still records the size picked
        // before the start.
        assertEquals(app.getString(R.string.sr_recording_cannot_update_param), ShadowToast.getTextOfLatestToast());
        view(R.id.ivStop).performClick();
        deliver();
        assertTrue(recordingFile().contains("size=1920x1080"));
    }

    @Test
    public void theFloatingWindowStartsAndStopsARecording() {
        // The switch shows a floating window whose record button starts a recording. Its label
        // turns to the stop text while recording, and switching off removes the window.
        view(R.id.swFloatWind).performClick();
        overlay(R.id.sr_float_record, null).performClick();
        deliver();
        consent(true);
        assertEquals(app.getString(R.string.sr_notification_stop), ((TextView) overlay(R.id.sr_float_record, null)).getText().toString());
        overlay(R.id.sr_float_record, null).performClick();
        deliver();
        assertEquals(View.VISIBLE, view(R.id.recStartLayout).getVisibility());

        view(R.id.swFloatWind).performClick();
        assertNull(overlay(R.id.sr_float_record, null));
    }

    @Test
    public void withoutOverlayPermissionAStartWaitsForTheGrant() {
        ShadowSettings.setCanDrawOverlays(false);
        view(R.id.startRecord).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With permission off, the confirm dialog leads to the overlay settings screen for result,
        // and no service start is queued.
        Intent settings = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is on and the settings result arrives, the pending start goes ahead.
        shadowOf(host.get()).receiveResult(settings, Activity.RESULT_OK, null);
        deliver();
        consent(true);
        assertEquals(View.VISIBLE, view(R.id.recStartIngLayout).getVisibility());
    }

    @Test
    public void aDeniedCameraPermissionClosesTheScreen() {
        String[] asked = shadowOf(host.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(java.util.List.of(android.Manifest.permission.CAMERA), java.util.List.of(asked));
        // The camera request made during setup is answered as denied with request code 602. The
        // screen toasts and finishes.
        host.get().onRequestPermissionsResult(602, asked, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_camera_error), ShadowToast.getTextOfLatestToast());
        assertTrue(host.get().isFinishing());
    }
}
