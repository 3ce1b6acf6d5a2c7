/*
 * Tests the photo album screen opened through SdkEntry.mvAlbum. The first test builds an album
 * from two copies of one photo, styles a caption through the text panel and exports the album. The
 * second serves templates from a local test server and checks that a template downloaded from the
 * bar keeps its data path after a later category reply rebuilds the list. tearDown stops the
 * server when one was started, and always stops the licence check.
 */
package com.dalrivio.lite.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvaza.BehindLicence;
import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.lite.LiteTestMedia;
import com.dalrivio.lite.R;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.demo.fragment.MusicAEFragment;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.ui.ColorDragView;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;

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
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MusicAlbumActivityTest {
    /**
     * Set only by the download test and left null in the first, which is why tearDown checks it
     * before stopping.
     */
    private LocalServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        BehindLicence.stop();
    }

    @Test
    public void anAlbumOfTwoPhotosWithACaptionIsExported() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        File first = LiteTestMedia.copy(caller, "photo.png");
        // A byte copy of the first photo under another name gives the album two distinct paths.
        File second = new File(caller.getCacheDir(), "photo2.png");
        Files.copy(first.toPath(), second.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SdkEntry.mvAlbum(caller, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())), 102);
        MusicAlbumActivity activity = Robolectric.buildActivity(MusicAlbumActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // Runs work posted during setup, so the template's blocks and layers are filled before
        // they are counted.
        ShadowLooper.idleMainLooper();

        // The bundled template holds two pictures a block: both photos lie in its one block.
        assertEquals(1, activity.mRepeatAEList.size());
        assertEquals(2, activity.mLayerList.size());

        // The text panel: a caption in red, bold, snapped to the bottom right and nudged left.
        activity.findViewById(R.id.rb_word).performClick();
        ShadowLooper.idleMainLooper();
        // The subtitle fragment's root holds the panel controls in its first child. Index 0 is the
        // text field, and index 3 is the control tapped last, after the styling buttons.
        ViewGroup panels = (ViewGroup) ((ViewGroup) activity.mSubtitleFragment.getView()).getChildAt(0);
        ((EditText) panels.getChildAt(0)).setText("字幕");
        ColorDragView colors = activity.findViewById(R.id.color);
        // pick takes a palette index, so the index of the red entry is looked up first.
        colors.pick(colors.getIndex(Color.RED));
        activity.findViewById(R.id.btn_bold).performClick();
        activity.findViewById(R.id.btn_right_bottom).performClick();
        activity.findViewById(R.id.btn_move_left).performClick();
        panels.getChildAt(3).performClick();

        activity.findViewById(R.id.btnRight).performClick();
        LiteTestMedia.waitFor(activity::isFinishing);
        // The caption list lives on the TempVideoParams singleton, so the test reads its last
        // entry, the one just added.
        List<CaptionObject> captions = TempVideoParams.getInstance().getCaptionObjects();
        CaptionObject caption = captions.get(captions.size() - 1);
        assertEquals("字幕", caption.getText());
        assertEquals(Color.RED, caption.getTextColor());
        assertEquals(true, caption.isBold());
        RectF place = caption.getShowRectF();
        // Snapped to the bottom right, the box ends at 1 on both axes. The left nudge takes 0.01
        // off right, giving 0.99, while bottom stays at 1.
        assertEquals(0.99f, place.right, 0.0001f);
        assertEquals(1f, place.bottom, 0.0001f);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("edit_result");
        // The export must equal the first photo byte for byte.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(out).toPath()));
    }

    @Test
    public void aTemplateDownloadedFromTheBarStaysDownloadedWhenALaterCategoryArrives() throws Exception {
        server = TestServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BehindLicence.start(caller);
        File photo = LiteTestMedia.copy(caller, "photo.png");
        SdkEntry.mvAlbum(caller, new ArrayList<>(Arrays.asList(photo.getPath())), 102);
        MusicAlbumActivity activity = Robolectric.buildActivity(MusicAlbumActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().visible().get();
        MusicAEFragment bar = activity.mAEFragment;
        // The bundled template, then the server's one of its first category.
        Until.holds(() -> bar.lists.size() == 2);
        // Position 1 is the server template. The next wait holds once tapping it has filled in a
        // data path.
        bar.mRcAE.findViewHolderForAdapterPosition(1).itemView.performClick();
        Until.holds(() -> !TextUtils.isEmpty(bar.lists.get(1).getDataPath()));

        // A later category's reply rebuilds the bar from the category groups.
        bar.mHanlder.obtainMessage(bar.MSG_WEB_PREPARED, bar.mCurrentGroupId).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertFalse(TextUtils.isEmpty(bar.lists.get(1).getDataPath()));
    }
}
