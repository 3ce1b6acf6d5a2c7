/*
 * Opens the matting screen the way a caller would. A plain host activity starts the licence check,
 * SdkEntry.silhouette is called on it with request code 102, and the intent it started is replayed
 * into VideoMattingActivity. The tests then export and check the result, open a path that does not
 * exist, and drag the seek bar against the preview position.
 */
package com.dalrivio.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.alvaza.BehindLicence;
import com.dalrivio.lite.analyzer.AnalyzerManager;
import com.dalrivio.lite.api.SdkEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoMattingActivityTest {
    @After
    public void tearDown() throws Exception {
        // Every test starts the licence check, either directly or through open, so it is stopped
        // here.
        BehindLicence.stop();
    }

    @Test
    public void theCutOutVideoIsExported() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        File clip = LiteTestMedia.copy(caller, "clip.mp4");
        SdkEntry.silhouette(caller, clip.getPath(), 102);
        VideoMattingActivity activity = Robolectric.buildActivity(VideoMattingActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // Runs work posted during setup before the export button, btnRight, is tapped.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btnRight).performClick();
        // waitFor polls until the activity is finishing, and the result code and intent are read
        // only after that.
        LiteTestMedia.waitFor(activity::isFinishing);

        // The export's media went to the segmenter for the cut-out.
        assertEquals(clip.getPath(), AnalyzerManager.getInstance().getSegmentedMedia().get(0).getMediaPath());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("edit_result");
        // The exported file must match the source clip byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(out).toPath()));
    }

    /**
     * A null path means the bundled clip.mp4 copied into place. Any other path goes to silhouette
     * as given, even one that does not exist.
     */
    private VideoMattingActivity open(String path) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        SdkEntry.silhouette(caller, path == null ? LiteTestMedia.copy(caller, "clip.mp4").getPath() : path, 102);
        return Robolectric.buildActivity(VideoMattingActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aClipThatCannotBeReadClosesTheScreen() throws Exception {
        // Setup alone must leave the activity finishing, with no idling or clicks before the
        // check.
        assertTrue(open("/nonexistent/gone.mp4").isFinishing());
    }

    @Test
    public void draggingTheSeekBarSeeksThePreviewToTheExactTime() throws Exception {
        VideoMattingActivity activity = open(null);
        SeekBar bar = activity.mSeekBar;
        // x lies 37% of the way across the bar, e.g. 370 on a 1000 px bar. A down and an up at the
        // same x move the thumb there.
        float x = bar.getWidth() * 0.37f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        // Progress counts thousandths of the preview position: a progress of 3700 must put the
        // preview at 3.7, within 0.001.
        assertEquals(bar.getProgress() / 1000f, activity.mVirtualVideoView.getCurrentPosition(), 0.001f);
    }
}
