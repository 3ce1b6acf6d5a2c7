package com.dalrivio.lite.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alvaza.BehindLicence;
import com.dalrivio.lite.LiteTestMedia;
import com.dalrivio.lite.R;
import com.dalrivio.lite.api.SdkEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicAlbumActivityTest {
    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void anAlbumOfTwoPhotosIsExported() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        File first = LiteTestMedia.copy(caller, "photo.png");
        File second = new File(caller.getCacheDir(), "photo2.png");
        Files.copy(first.toPath(), second.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SdkEntry.mvAlbum(caller, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())), 102);
        MusicAlbumActivity activity = Robolectric.buildActivity(MusicAlbumActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The bundled template holds two pictures a block: both photos lie in its one block.
        assertEquals(1, activity.mRepeatAEList.size());
        assertEquals(2, activity.mLayerList.size());

        activity.findViewById(R.id.btnRight).performClick();
        LiteTestMedia.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("edit_result");
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(out).toPath()));
    }
}
