/*
 * Tests the SdkEntry launch calls end to end. Each test calls an entry point on the host activity
 * from setUp, and runStarted checks the request code of the intent that was started. runStarted
 * then runs that intent in KitJobActivity and returns the job's shadow once it has finished with
 * the expected result code. setUp starts the licence check before every test, and tearDown stops
 * it.
 */
package com.dalrivio.lite.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;
import com.dalrivio.lite.LiteTestMedia;
import com.dalrivio.publik.utils.PathUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {
    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    /**
     * SdkEntry starts its jobs from this host, so each test reads the started intent off the
     * host's shadow.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
    }

    /**
     * Shortcut for the usual case, where the job must end with RESULT_OK.
     */
    private ShadowActivity runStarted(int requestCode) throws InterruptedException {
        return runStarted(requestCode, Activity.RESULT_OK);
    }

    private ShadowActivity runStarted(int requestCode, int resultCode) throws InterruptedException {
        // Takes the next intent the host started for a result. Its request code must equal the one
        // the test passed to SdkEntry.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity job = Robolectric.buildActivity(KitJobActivity.class, started.intent).setup().get();
        // Advances the main looper by RECORD_MS so that work the job posted up to that delay ahead
        // gets to run. waitFor then polls until the job finishes.
        ShadowLooper.idleMainLooper(KitJobActivity.RECORD_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        LiteTestMedia.waitFor(job::isFinishing);
        assertEquals(resultCode, shadowOf(job).getResultCode());
        return shadowOf(job);
    }

    @Test
    public void recordReturnsASegmentOfTheFilmedLength() throws Exception {
        SdkEntry.record(caller, 100);
        Intent data = runStarted(100).getResultIntent();
        VideoConfig config = new VideoConfig();
        // getMediaInfo returns the length in seconds and fills config, which the width check
        // reads.
        float seconds = VirtualVideo.getMediaInfo(data.getStringExtra("intent_key_video_path"), config);
        // The clip must last RECORD_MS within 50 ms: if RECORD_MS were 2000, the measured length
        // would have to fall between 1.95 and 2.05 s.
        assertEquals(KitJobActivity.RECORD_MS / 1000f, seconds, 0.05f);
        assertEquals(720, config.getVideoWidth());
    }

    @Test
    public void spliceExportsThePickedMediaToEditResult() throws Exception {
        File clip = LiteTestMedia.copy(caller, "clip.mp4");
        SdkEntry.splice(caller, new ArrayList<>(Collections.singletonList(clip.getPath())), 102);
        String out = runStarted(102).getResultIntent().getStringExtra("edit_result");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(out).toPath()));
    }

    @Test
    public void inFrontOfTheLicenceAJobExportsNothing() throws Exception {
        File clip = LiteTestMedia.copy(caller, "clip.mp4");
        // Stopping the licence check after the clip is copied but before the job starts puts the
        // job in front of the licence.
        BehindLicence.stop();
        SdkEntry.splice(caller, new ArrayList<>(Collections.singletonList(clip.getPath())), 102);
        // Without the licence, the job must end cancelled with no result intent, and the video
        // output directory must stay empty.
        assertEquals(null, runStarted(102, Activity.RESULT_CANCELED).getResultIntent());
        assertEquals(0, new File(PathUtils.getVideoPath()).list().length);
    }
}
