/*
 * Runs the sound extraction screen from an intent built on the application, without going through
 * SdkEntry. The clip goes in as a MediaObject under extra_media_list, the export button is tapped,
 * and the test waits for the activity to finish. It then checks the result code, that the returned
 * path ends in .mp3, and that its bytes equal the source clip's.
 */
package com.dalrivio.lite.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvaza.BehindLicence;
import com.alvaza.models.MediaObject;
import com.dalrivio.lite.R;
import com.dalrivio.lite.LiteTestMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtractSoundActivityTest {
    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void exportsTheSoundAndReturnsItsPath() throws Exception {
        // The application, not an activity, serves both as the licence context and as the intent's
        // context.
        Application app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        File clip = LiteTestMedia.copy(app, "clip.mp4");
        Intent intent = new Intent(app, ExtractSoundActivity.class)
                .putExtra("extra_media_list", new MediaObject(clip.getPath()));
        ActivityController<ExtractSoundActivity> c = Robolectric.buildActivity(ExtractSoundActivity.class, intent).setup();
        ExtractSoundActivity activity = c.get();
        activity.findViewById(R.id.btnRight).performClick();
        // waitFor polls until the screen is finishing, after which its result code and intent are
        // read.
        LiteTestMedia.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        String out = org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("edit_result");
        assertTrue(out.endsWith(".mp3"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(out).toPath()));
    }
}
