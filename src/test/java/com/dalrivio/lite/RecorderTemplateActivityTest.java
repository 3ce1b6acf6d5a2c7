package com.dalrivio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.model.WebFilterInfo;
import com.dalrivio.publik.utils.PathUtils;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RecorderTemplateActivityTest {
    private LocalServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        BehindLicence.stop();
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Opens the template recorder from a caller, behind the licence or not. */
    private static RecorderTemplateActivity open(boolean behindLicence) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        if (!behindLicence) BehindLicence.stop();   // as the app starts: the kit set up, the engine's licence closed
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The device's storage: room for recording.
        ShadowStatFs.registerStats(new File(PathUtils.getVideoPath()), 100000, 100000, 100000);
        SdkEntry.recordTemp(caller, 100);
        RecorderTemplateActivity activity = Robolectric.buildActivity(RecorderTemplateActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** Holds the record button for the given seconds. */
    private static void hold(Activity activity, int seconds) {
        View button = activity.findViewById(R.id.btnRecorder);
        touch(button, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        touch(button, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The kit names its files by the wall clock's second, which the looper's clock does not move:
     * waits for the next one, so that each take (and the merge) has a name of its own.
     */
    private static void nextSecond() throws InterruptedException {
        long second = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 60 && System.currentTimeMillis() / 1000 == second; i++) Thread.sleep(20);
    }

    /** Opens the template recorder and holds the record button twice for 2 s. */
    private static RecorderTemplateActivity recordTwice(boolean behindLicence) throws Exception {
        RecorderTemplateActivity activity = open(behindLicence);
        hold(activity, 2);
        nextSecond();
        hold(activity, 2);
        nextSecond();
        return activity;
    }

    /** The recorder in template mode, once the template server's first template is laid over the camera. */
    private RecorderTemplateActivity openTemplate() throws Exception {
        server = TestServer.start();
        RecorderTemplateActivity activity = open(true);
        Until.holds(() -> activity.mTemplateHandler.mCurrentAEInfo != null);
        ((ViewGroup) activity.findViewById(R.id.cmv_rec_photo)).getChildAt(2).performClick();
        Until.holds(() -> RecorderCore.getAEFragment() != null);
        return activity;
    }

    /** The preview the recorder opens for its template take. */
    private static RecorderPreviewActivity preview(RecorderTemplateActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        LiteTestMedia.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return Robolectric.buildActivity(RecorderPreviewActivity.class, started[0].intent).setup().get();
    }

    /** The preview's answer back to the recorder. */
    private static void answer(RecorderTemplateActivity activity, RecorderPreviewActivity preview) {
        shadowOf(activity).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A setting the engine stand-in was handed (it keeps what the kit sets). */
    private static Object recorder(String name) throws ReflectiveOperationException {
        Field field = RecorderCore.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void inFrontOfTheLicenceNothingIsRecorded() throws Exception {
        RecorderTemplateActivity activity = recordTwice(false);
        assertTrue(activity.mRecordVideoList.isEmpty());
        assertEquals(0, new File(PathUtils.getVideoPath()).list((dir, name) -> name.endsWith(".mp4")).length);
        activity.findViewById(R.id.btnSure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void twoHeldSegmentsAreMergedAndReturned() throws Exception {
        RecorderTemplateActivity activity = recordTwice(true);
        assertEquals(2, activity.mRecordVideoList.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(2f, VirtualVideo.getMediaInfo(activity.mRecordVideoList.get(i).getMediaPath(), new VideoConfig()), 0.05f);
        }

        activity.findViewById(R.id.btnSure).performClick();
        LiteTestMedia.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("intent_key_video_path");
        assertTrue(new File(out).isFile());
    }

    @Test
    public void aPhotoIsTakenOnReleaseAndReturned() throws Exception {
        RecorderTemplateActivity activity = open(true);
        ((ViewGroup) activity.findViewById(R.id.cmv_rec_photo)).getChildAt(1).performClick();
        View button = activity.findViewById(R.id.btnRecorder);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getStringExtra("intent_key_picture_path")).isFile());
        assertNull(result.getStringExtra("intent_key_video_path"));
    }

    @Test
    public void theRearCameraWithItsFlashStaysInSquareAndRecordsAfterTheCountdown() throws Exception {
        RecorderTemplateActivity activity = open(true);
        View flash = activity.findViewById(R.id.btnRecorderFlash);
        assertFalse(flash.isEnabled());   // the front camera has none
        activity.findViewById(R.id.btnRecorderSwitchCamera).performClick();
        assertFalse(RecorderCore.isFaceFront());
        assertTrue(flash.isEnabled());
        boolean lit = RecorderCore.getFlashMode();
        flash.performClick();
        assertEquals(!lit, RecorderCore.getFlashMode());

        activity.findViewById(R.id.btnRecorderFullscreen).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(RecorderCore.isFaceFront());

        activity.findViewById(R.id.btnRecorderDelay).performClick();
        TextView waiting = activity.findViewById(R.id.waiting_text);
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals("1", waiting.getText().toString());
        assertFalse(activity.mIsRecording);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.mIsRecording);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View button = activity.findViewById(R.id.btnRecorder);   // a tap stops it
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, activity.mRecordVideoList.size());
        VideoConfig square = new VideoConfig();
        VirtualVideo.getMediaInfo(activity.mRecordVideoList.get(0).getMediaPath(), square);
        assertEquals(720, square.getVideoWidth());
        assertEquals(720, square.getVideoHeight());
    }

    @Test
    public void theBeautyAndFilterPanelsSetTheCamera() throws Exception {
        // The filter addresses as the same-style page gives them; the panel lists the downloaded filters.
        UIConfiguration ui = BaseSdkEntry.getSdkService().getUIConfig();
        ui.mResTypeUrl = ui.filterUrl = "http://api.vendor.example/filter";
        try {
            Context app = RuntimeEnvironment.getApplication();
            File lut = LiteTestMedia.copy(app, "photo.png");
            FilterData.getInstance().initilize(app);
            FilterData.getInstance().replace(new WebFilterInfo("http://api.vendor.example/cold.png", null, "cold", lut.getPath(), 1));
            RecorderTemplateActivity activity = open(true);

            activity.findViewById(R.id.btnRecorderBeauty).performClick();
            activity.findViewById(R.id.btn_whitening).performClick();
            ((SeekBar) activity.findViewById(R.id.sb_beauty)).setProgress(80);
            VisualFilterConfig.SkinBeauty beauty = (VisualFilterConfig.SkinBeauty) recorder("sSkinBeauty");
            assertEquals(0.8f, beauty.getWhitening(), 0.01f);
            assertEquals(0.5f, beauty.getBeauty(), 0.01f);
            activity.findViewById(R.id.btnBeautyClose).performClick();

            activity.findViewById(R.id.ivRecorderFilter).performClick();
            assertTrue(activity.findViewById(R.id.ll_filter).isShown());
            ViewGroup filters = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_filter)).getChildAt(0);
            assertEquals("cold", ((TextView) filters.getChildAt(1)).getText().toString());
            filters.getChildAt(1).performClick();
            assertEquals(lut.getPath(), recorder("sLookupFilter"));
        } finally {
            ui.mResTypeUrl = ui.filterUrl = null;
        }
    }

    @Test
    public void theChosenMusicPlaysWhileRecordingUntilRemoved() throws Exception {
        RecorderTemplateActivity activity = open(true);
        TextView name = activity.findViewById(R.id.tv_music_name);
        assertEquals("回忆", name.getText().toString());   // the kit's own music

        File tone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "tone.mp3");
        tone.getParentFile().mkdirs();
        Files.copy(LiteTestMedia.copy(activity, "tone.mp3").toPath(), tone.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the device's retriever reads the mp3's length (Robolectric's own has none)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(tone.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1150");
        name.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("tone", name.getText().toString());

        View button = activity.findViewById(R.id.btnRecorder);
        touch(button, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.mAudioPlayer.isPlaying());
        touch(button, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.mAudioPlayer.isPlaying());

        activity.findViewById(R.id.btn_music_del).performClick();
        assertNull(activity.mAudioMusic);
        assertEquals("", name.getText().toString());
    }

    @Test
    public void aTemplateTakeInTwoPartsAtDoubleSpeedStopsAtTheTemplatesLengthAndIsReturnedFromThePreview() throws Exception {
        RecorderTemplateActivity activity = openTemplate();
        assertEquals(6000, activity.mVideoMaxTime);   // the template's length
        assertTrue(activity.findViewById(R.id.ll_speed).isShown());
        ((ViewGroup) activity.findViewById(R.id.mixRecorderSpeed)).getChildAt(3).performClick();   // 2x
        hold(activity, 3);   // 1.5 s of video
        nextSecond();
        View button = activity.findViewById(R.id.btnRecorder);
        touch(button, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        nextSecond();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // it stops itself at 6 s
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(2, activity.mRecordVideoList.size());
        assertEquals(6000, activity.mRecordTotalTime, 200);

        RecorderPreviewActivity preview = preview(activity);
        String take = preview.mSrcPath;
        preview.findViewById(R.id.btn_edit).performClick();
        answer(activity, preview);
        assertTrue(activity.isFinishing());
        assertEquals(take, shadowOf(activity).getResultIntent().getStringExtra("intent_key_video_path"));
    }

    @Test
    public void thePreviewSharesTheTakeRemakesItAndExportsTheNextOne() throws Exception {
        RecorderTemplateActivity activity = openTemplate();
        hold(activity, 2);
        activity.findViewById(R.id.btnSure).performClick();
        RecorderPreviewActivity preview = preview(activity);
        String take = preview.mSrcPath;
        preview.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        preview.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // remake
        answer(activity, preview);
        assertFalse(new File(take).exists());
        assertTrue(activity.mRecordVideoList.isEmpty());

        hold(activity, 2);
        activity.findViewById(R.id.btnSure).performClick();
        preview = preview(activity);
        preview.findViewById(R.id.btn_export).performClick();
        assertNotEquals(preview.getString(R.string.veliteuisdk_export_failed), ShadowToast.getTextOfLatestToast());
        answer(activity, preview);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSameStyleLaunchWithoutItsTemplateClosesAtOnce() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        RecorderTemplateActivity.gotoRecorderTemplate(caller, null, null, false, true, 100);
        RecorderTemplateActivity activity = Robolectric.buildActivity(RecorderTemplateActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeletedSegmentNoLongerCountsTowardsTheShortestLength() throws Exception {
        BaseSdkEntry.getSdkService().getCameraConfig().videoMinTime = 3;
        try {
            RecorderTemplateActivity activity = recordTwice(true);
            activity.findViewById(R.id.btnDelete).performClick();
            activity.findViewById(R.id.btnSure).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getResultIntent());
        } finally {
            BaseSdkEntry.getSdkService().getCameraConfig().videoMinTime = 0;
        }
    }

    @Test
    public void aSquareTemplateTakeRemadeFromThePreviewStaysSquare() throws Exception {
        RecorderTemplateActivity activity = openTemplate();
        activity.findViewById(R.id.btnRecorderFullscreen).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        hold(activity, 2);
        activity.findViewById(R.id.btnSure).performClick();
        RecorderPreviewActivity preview = preview(activity);
        preview.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // remake
        answer(activity, preview);
        nextSecond();
        hold(activity, 2);
        VideoConfig take = new VideoConfig();
        VirtualVideo.getMediaInfo(activity.mRecordVideoList.get(0).getMediaPath(), take);
        assertEquals(720, take.getVideoHeight());
    }
}
