package com.dalrivio.lite.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.dalrivio.lite.LiteTestMedia;
import com.dalrivio.lite.R;
import com.dalrivio.publik.TempVideoParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemovewatermarkActivityTest {
    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void aMarkedRegionGoesIntoTheExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = LiteTestMedia.copy(app, "clip.mp4");
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(clip.getPath());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RemovewatermarkActivity.newInstance(caller, scene, RemovewatermarkActivity.TYPE_OSD, 7);

        RemovewatermarkActivity activity = Robolectric.buildActivity(RemovewatermarkActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.osd_add).performClick();
        activity.findViewById(R.id.btnRight).performClick();
        LiteTestMedia.waitFor(activity::isFinishing);

        List<DewatermarkObject> marks = TempVideoParams.getInstance().getMarkList();
        assertEquals(1, marks.size());
        assertEquals(0.25f, marks.get(0).getShowRectF().width(), 0.001f);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("edit_result");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(out).toPath()));
    }
}
