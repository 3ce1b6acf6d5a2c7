package com.dalrivio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.publik.utils.PathUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecorderTemplateActivityTest {
    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Opens the template recorder from a caller, behind the licence or not, and holds the record button twice for 2 s. */
    private static RecorderTemplateActivity recordTwice(boolean behindLicence) throws Exception {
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

        View button = activity.findViewById(R.id.btnRecorder);
        for (int i = 0; i < 2; i++) {
            touch(button, MotionEvent.ACTION_DOWN);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            touch(button, MotionEvent.ACTION_UP);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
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
}
