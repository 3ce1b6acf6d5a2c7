/*
 * Drives the video editor end to end under Robolectric. Each test copies bundled media into the
 * app cache and opens the editor through SdkEntry from a bare host activity. It then presses
 * buttons, moves seek bars and sends touches, and checks the scenes, parameters and results the
 * editor keeps. The application and host are created before every test, and the licence check is
 * started before and stopped after each one. Asynchronous work is awaited by polling with short
 * sleeps while draining the main looper between polls.
 */
package com.dalrivio.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.BehindLicence;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.api.IShortVideoInfo;
import com.dalrivio.pro.api.SdkEntry;
import com.dalrivio.publik.CoverActivity;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BackgroundNewFragment;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.ui.ColorDragScrollView;
import com.dalrivio.publik.ui.DragBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    private Application app;
    /**
     * Rebuilt before every test. Its only job is to be the caller from which the SDK starts the
     * editor, and from which drafts are listed and reopened.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
    }

    /**
     * Copies /media/name from the test classpath into the cache under the name as, overwriting any
     * older copy, and returns its path. One source file can therefore appear as several distinct
     * media, for example clip.mp4 as both a.mp4 and c.mp4.
     */
    private String media(String name, String as) throws Exception {
        File file = new File(app.getCacheDir(), as);
        try (InputStream in = getClass().getResourceAsStream("/media/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    /**
     * Starts the editor through the public entry point rather than building the intent by hand.
     * editMedia starts an activity for result from host, the shadow hands back that intent, and
     * the editor is built from it. It is made visible so its views are laid out and have sizes for
     * the touch maths. The main looper is then drained so posted setup has run before tests read
     * mSceneList.
     */
    private VideoEditActivity edit(String... paths) {
        SdkEntry.editMedia(host, new ArrayList<>(Arrays.asList(paths)), 102);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * Polls at most 100 times, sleeping 20 ms and draining the main looper each round, so about
     * two seconds in all. A condition that is already true returns at once, and one still false at
     * the end fails through the final assertTrue.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The album (SelectMediaActivity, started by the editor) gives back one file. */
    private void pick(VideoEditActivity editor, String path) {
        // Answers the latest activity the editor started for result with RESULT_OK and the one
        // path under album_result. It must follow the action that opened the album, or there is no
        // started intent to answer.
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Arrays.asList(path))));
    }

    /**
     * A programmatic setProgress reports fromUser as false, so the listener is also called by hand
     * with fromUser true and then told that tracking stopped. Handlers that act only on user
     * changes, or only on release, both run.
     */
    private static void userSets(View root, int seekBarId, int progress) {
        SeekBar bar = root.findViewById(seekBarId);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * xy holds x,y pairs, one per pointer, so n is half its length and pointer ids run from 0 to
     * n-1. For example, (1,2,3,4) gives pointer 0 at (1,2) and pointer 1 at (3,4). A trailing odd
     * value is ignored. Coordinates are in the view's own space.
     */
    private static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment. There is no meta or button state,
        // precision is 1 and there is no device, edge, source or flag. The event goes straight to
        // the view's dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @After
    public void closeTheLicenceCheck() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void editMediaOpensTheEditorAndTheExportComesBack() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"), media("photo.png", "b.png"));
        // One scene per file passed in: the clip and the photo.
        assertEquals(2, editor.mSceneList.size());
        editor.findViewById(R.id.btnExport).performClick();
        // The editor finishes once the export is done, and the wait polls for that.
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String out = shadowOf(editor).getResultIntent().getStringExtra("edit_result");
        // Only byte lengths are compared: the returned file must have the same size as the first
        // scene's media file.
        assertEquals(new File(editor.mSceneList.get(0).getAllMedia().get(0).getMediaPath()).length(), new File(out).length());
    }

    /** The canvas panel: red, for all scenes, confirmed. */
    private static void redCanvasForAll(VideoEditActivity editor) {
        // The picked colour reaches the current scene at once, before anything is confirmed.
        // Ticking cb_All and pressing ivSure then spreads it, and callers check that on every
        // scene.
        editor.findViewById(R.id.btn_canvas).performClick();
        View panel = editor.getPanel().getView();
        ColorDragScrollView colors = panel.findViewById(R.id.cds_color);
        colors.pick(colors.getIndex(Color.RED));
        assertEquals(Color.RED, editor.mSceneList.get(0).getBackgroundColor());
        ((android.widget.CheckBox) panel.findViewById(R.id.cb_All)).setChecked(true);
        panel.findViewById(R.id.ivSure).performClick();
    }

    @Test
    public void leavingTheEditorKeepsADraftThatReopensWithItsEditAndIsUpdated() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"), media("photo.png", "b.png"));
        redCanvasForAll(editor);
        // btnLeft leaves the editor, and the draft it keeps is read back from the host below.
        editor.findViewById(R.id.btnLeft).performClick();
        waitFor(editor::isFinishing);
        IShortVideoInfo draft = SdkEntry.getDraftList(host).get(0);
        assertEquals(editor.mSceneList.get(0).getAllMedia().get(0).getMediaPath(), draft.getMediaList().get(0));
        assertEquals(5f, draft.getDuration(), 0.01f);   // the 2 s clip and the 3 s photo
        assertTrue(new File(draft.getCover()).isFile());

        // Reopening a draft starts the editor for result from host. Building it from that intent
        // must restore both scenes together with their red background.
        SdkEntry.onEditDraft(host, draft, 500);
        VideoEditActivity again = Robolectric.buildActivity(VideoEditActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().visible().get();
        assertEquals(2, again.mSceneList.size());
        for (Scene scene : again.mSceneList) assertEquals(Color.RED, scene.getBackgroundColor());
        again.findViewById(R.id.btnLeft).performClick();
        waitFor(again::isFinishing);
        // Leaving the reopened editor updates the existing draft, so the count stays at one.
        assertEquals(1, SdkEntry.getDraftList(host).size());

        // A new edit, a second later, is a draft of its own.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        VideoEditActivity other = edit(media("clip.mp4", "c.mp4"));
        other.findViewById(R.id.btnLeft).performClick();
        waitFor(other::isFinishing);
        // Two drafts now: the updated one and the new edit.
        assertEquals(2, SdkEntry.getDraftList(host).size());
    }

    @Test
    public void theCoverComesBackToTheEditor() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"));
        // The cover button starts CoverActivity for result. The test builds that activity from the
        // captured intent and works it directly.
        editor.findViewById(R.id.btn_cover).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CoverActivity.class.getName(), intent.getComponent().getClassName());
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
        cover.findViewById(R.id.btn_cover_video).performClick();
        ShadowLooper.idleMainLooper();
        cover.findViewById(R.id.btnExport).performClick();
        waitFor(cover::isFinishing);
        // Separately built activities get no result delivery from Robolectric, so the cover's
        // result code and intent are handed to the editor here.
        shadowOf(editor).receiveResult(intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        assertTrue(new File(editor.mParamData.getCoverCaption().getPath()).isFile());
        assertTrue(editor.mCoverInfo.isCoverVideo());
    }

    @Test
    public void theWatermarkIsAddedSizedTurnedFadedPlacedMirroredReplacedAndDeleted() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"));
        editor.findViewById(R.id.btn_watermark).performClick();
        View panel = editor.getPanel().getView();
        // fl_watermark holds one DragBox per watermark shown over the preview.
        ViewGroup container = editor.findViewById(R.id.fl_watermark);
        // With no watermark yet, pressing rb_alpha starts the album, which pick then answers.
        panel.findViewById(R.id.rb_alpha).performClick();
        pick(editor, media("photo.png", "mark.png"));
        // The box is added asynchronously, so the test polls until the container has exactly one
        // child.
        waitFor(() -> container.getChildCount() == 1);
        DragBox box = (DragBox) container.getChildAt(0);

        userSets(panel, R.id.sb_size, 50);    // 1.6 x half the width
        userSets(panel, R.id.sb_angle, 25);   // 90 degrees
        userSets(panel, R.id.sb_alpha, 40);
        // Top-left, then one step right and one step down; the assertions below expect left and
        // top of 0.01 after these three presses.
        panel.findViewById(R.id.btn_left_top).performClick();
        panel.findViewById(R.id.btn_move_right).performClick();
        panel.findViewById(R.id.btn_move_bottom).performClick();
        RectF r = box.getSrcRectF();   // unturned: turned 90 degrees, its top-right corner lies at centre + (h/2, w/2)
        // r is in fractions of the container, so its centre is multiplied by the container size.
        // After a quarter turn the corner offset swaps the box's half-height and half-width.
        // Example: a 1000x500 container with r centred at (0.5, 0.5), 0.4 wide and 0.2 high, gives
        // x = 500 + 0.2*500/2 = 550 and y = 250 + 0.4*1000/2 = 450.
        float x = r.centerX() * container.getWidth() + r.height() * container.getHeight() / 2;
        float y = r.centerY() * container.getHeight() + r.width() * container.getWidth() / 2;
        // A down and up at that corner with no move is a tap; the flip assertion below shows that
        // it mirrors the box horizontally.
        touch(box, MotionEvent.ACTION_DOWN, x, y);
        touch(box, MotionEvent.ACTION_UP, x, y);
        // btnRight confirms the panel and closes it. The confirmed watermark is then read from
        // mParamData.
        panel.findViewById(R.id.btnRight).performClick();

        CollageInfo mark = editor.mParamData.getWatermark();
        MediaObject m = mark.getMediaObject();
        // sb_size 50 gives a show width of 0.8 of the frame. sb_angle 25 is stored as an angle of
        // -90, and sb_alpha 40 as alpha 0.4.
        assertEquals(0.8f, m.getShowRectF().width(), 0.01f);
        assertEquals(0.01f, m.getShowRectF().left, 0.001f);
        assertEquals(0.01f, m.getShowRectF().top, 0.001f);
        assertEquals(-90, m.getShowAngle());
        assertEquals(0.4f, m.getAlpha(), 0.001f);
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, m.getFlipType());
        assertNull(editor.getPanel());

        editor.findViewById(R.id.btn_watermark).performClick();
        panel = editor.getPanel().getView();
        assertEquals(editor.getString(R.string.watermark), ((TextView) panel.findViewById(R.id.rb_alpha)).getText().toString());
        panel.findViewById(R.id.rb_replace).performClick();
        String other = media("photo.png", "mark2.png");
        pick(editor, other);
        // A replacement first reaches the open panel's working copy. The lambda yields null while
        // no panel is shown, so the wait keeps polling instead of throwing.
        waitFor(() -> other.equals(editor.getPanel() == null ? null
                : ((com.dalrivio.publik.fragment.WatermarkFragment) editor.getPanel()).mCurrentCollageInfo.getMediaObject().getMediaPath()));
        // panel still refers to the view of the panel reopened above.
        panel.findViewById(R.id.btnRight).performClick();
        assertEquals(other, editor.mParamData.getWatermark().getMediaObject().getMediaPath());

        editor.findViewById(R.id.btn_watermark).performClick();
        // One press deletes the watermark and also closes the panel.
        editor.getPanel().getView().findViewById(R.id.btn_del_item).performClick();
        assertNull(editor.mParamData.getWatermark());
        assertNull(editor.getPanel());
    }

    @Test
    public void theCanvasColourGoesToAllScenes() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"), media("photo.png", "b.png"));
        redCanvasForAll(editor);
        for (Scene scene : editor.mSceneList) assertEquals(Color.RED, scene.getBackgroundColor());
        assertNull(editor.getPanel());
    }

    @Test
    public void reopeningTheCanvasKeepsAPictureBackground() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"));
        editor.findViewById(R.id.btn_canvas).performClick();
        BackgroundNewFragment canvas = (BackgroundNewFragment) editor.getPanel();
        canvas.getView().findViewById(R.id.btn_style).performClick();
        // The adapter's click listener is called directly with index 2 and its item, with no view
        // tap. That item sets a background whose path ends in .png.
        canvas.mImgAdapter.mOnItemClickListener.onItemClick(2, canvas.mImageList.get(2));
        canvas.getView().findViewById(R.id.ivSure).performClick();
        ShadowLooper.idleMainLooper();
        // Opening the canvas panel again must leave the picture background in place.
        editor.findViewById(R.id.btn_canvas).performClick();
        assertTrue(editor.mSceneList.get(0).getBackground().getMediaPath().endsWith(".png"));
    }

    @Test
    public void aFreezeInAPhotoLeavesTheRestOfThePhotoItsLength() throws Exception {
        VideoEditActivity editor = edit(media("photo.png", "a.png"), media("photo.png", "b.png"));
        // Two 3 s photos make a 6 s timeline, so 4 s lies 1 s into the second photo.
        editor.mPlayer.seekTo(4f);
        // The freeze is added at the player's position with a bare info named freeze and a copied
        // still. Index 3 then holds the rest of the second photo, after the first photo, the 1 s
        // head and the freeze.
        assertTrue(editor.onAddFreeze(new EffectFilterInfo("freeze", null, null, 0, null), media("photo.png", "still.png")));
        assertEquals(2f, editor.mSceneList.get(3).getDuration(), 0.01f);   // the second 3 s photo cut at 1 s
    }

    @Test
    public void theCanvasTakesAStyleAnAlbumPictureABlurAndTheClipIsDraggedTurnedAndScaled() throws Exception {
        VideoEditActivity editor = edit(media("clip.mp4", "a.mp4"));
        Scene scene = editor.mSceneList.get(0);
        editor.findViewById(R.id.btn_canvas).performClick();
        BackgroundNewFragment canvas = (BackgroundNewFragment) editor.getPanel();
        View panel = canvas.getView();

        panel.findViewById(R.id.btn_style).performClick();
        // Item 2 sets a picture background at once, while item 1 starts the album, which pick
        // answers with the cached picture.
        canvas.mImgAdapter.mOnItemClickListener.onItemClick(2, canvas.mImageList.get(2));
        assertTrue(scene.getBackground().getMediaPath().endsWith(".png"));
        canvas.mImgAdapter.mOnItemClickListener.onItemClick(1, canvas.mImageList.get(1));
        String picture = media("photo.png", "bg.png");
        pick(editor, picture);
        assertEquals(picture, scene.getBackground().getMediaPath());

        panel.findViewById(R.id.btn_blur).performClick();
        // Blur switches the background to the clip's own media with one blur filter, and sb_blur
        // 50 becomes a filter value of 0.5.
        userSets(panel, R.id.sb_blur, 50);
        assertEquals(scene.getAllMedia().get(0).getMediaPath(), scene.getBackground().getMediaPath());
        assertEquals(65548, scene.getBackground().getFilterList().get(0).getId());
        assertEquals(0.5f, scene.getBackground().getFilterList().get(0).getDefaultValue(), 0.001f);

        ViewGroup drag = editor.findViewById(R.id.fl_drag);
        // fl_drag holds the clip's DragMediaView. Its source rect is in fractions of the
        // container, like the watermark's.
        com.dalrivio.publik.ui.DragMediaView box = (com.dalrivio.publik.ui.DragMediaView) drag.getChildAt(0);
        MediaObject clip = scene.getAllMedia().get(0);
        // Copied so the starting rect survives changes the gestures make to the box's rect.
        RectF before = new RectF(box.getSrcRectF());
        float cx = before.centerX() * drag.getWidth(), cy = before.centerY() * drag.getHeight();
        touch(box, MotionEvent.ACTION_DOWN, cx, cy);
        // A one-finger move of 20 px right and 10 px down drags the box; only the horizontal shift
        // is checked.
        touch(box, MotionEvent.ACTION_MOVE, cx + 20, cy + 10);
        // A second pointer goes down at index 1, 40 px right of the first, so the starting span is
        // 40 along x.
        touch(box, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, cx + 40, cy);
        // The second finger moves to 80 px below the first. The span grows from 40 to 80, and the
        // line between the fingers turns from +x to +y, which is 90 degrees.
        touch(box, MotionEvent.ACTION_MOVE, cx, cy, cx, cy + 80);   // twice the span, a quarter turn
        touch(box, MotionEvent.ACTION_UP, cx, cy);
        assertEquals(before.width() * 2, clip.getShowRectF().width(), 0.01f);
        // The 20 px shift is expected as a fraction of the container width, for example 20/1000 =
        // 0.02 on a 1000 px wide view.
        assertEquals(before.centerX() + 20f / drag.getWidth(), clip.getShowRectF().centerX(), 0.01f);
        assertEquals(-90, clip.getShowAngle());
    }
}
