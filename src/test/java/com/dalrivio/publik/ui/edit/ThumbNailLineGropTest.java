/*
 * Builds two scenes from real media: a trimmed video clip copied from test resources and an 8x8
 * PNG. It lays them out in a ThumbNailLineGrop attached to an activity window, then checks each
 * item's width, thumbnail count and left offset.
 */
package com.dalrivio.publik.ui.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.EditValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThumbNailLineGropTest {
    @Test
    public void scenesOfRealMediaLieSideBySideByTheirDuration() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The scene takes a file path, so the bundled clip is copied out of the test resources
        // into the cache directory first.
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (InputStream in = getClass().getResourceAsStream("/media/clip.mp4")) {
            Files.copy(in, clip.toPath());
        }
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Scene> scenes = new ArrayList<>();
        for (String path : new String[]{clip.getPath(), picture.getPath()}) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(path);
            scenes.add(scene);
        }
        // Trims the clip to 0.5–2 s. Only the trimmed span sets its width, while the thumbnail
        // count follows the whole file.
        scenes.get(0).getAllMedia().get(0).setTimeRange(0.5f, 2f);

        FrameLayout host = new FrameLayout(activity);
        ThumbNailLineGrop line = new ThumbNailLineGrop(activity);
        host.addView(line);
        activity.setContentView(host);
        line.setSceneList(scenes);

        List<ThumbNailLineItem> items = line.getItems();
        // Pixels per second is thumb width over the seconds one thumbnail covers, truncated to
        // int. Widths multiply before dividing (perSecond * 3 / 2 for 1.5 s), so odd values lose
        // no half-step twice.
        int perSecond = (int) (EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME);
        assertEquals(2, items.size());
        // The clip lasts 1.5 s once trimmed; the picture the engine's 3 s.
        assertEquals(perSecond * 3 / 2, items.get(0).mParams[0]);
        assertEquals(perSecond * 3, items.get(1).mParams[0]);
        // The clip gets a thumbnail a second of its file (2 s), the picture one.
        assertEquals(2, items.get(0).mTime.size());
        assertEquals(1, items.get(1).mTime.size());
        // Items sit end to end after the lead-in. The second starts at the lead-in plus the first
        // item's width.
        int leadIn = line.getLeadIn();
        assertEquals(leadIn, ((FrameLayout.LayoutParams) items.get(0).getLayoutParams()).leftMargin);
        assertEquals(leadIn + perSecond * 3 / 2, ((FrameLayout.LayoutParams) items.get(1).getLayoutParams()).leftMargin);
    }
}
