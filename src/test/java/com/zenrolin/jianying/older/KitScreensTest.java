/*
 * Exercises the drafts screen (StoreListActivity) under Robolectric. Each test first stores drafts
 * through VEAPI.syncToDB, then builds the screen, lays out its list and clicks buttons in the
 * rows. setUp starts BehindLicence with the application and copies the bundled clip into the app's
 * files directory, and the @After method stops BehindLicence, so every test runs between one start
 * and one stop. Dialogs are answered through answer, which clicks the newest AlertDialog and then
 * drains the main looper so that the click's effects land before the assertions run.
 */
package com.zenrolin.jianying.older;

import static com.zenrolin.jianying.older.OlderBuildTest.await;
import static com.zenrolin.jianying.older.OlderBuildTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.BehindLicence;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dalrivio.pro.VideoEditActivity;
import com.dalrivio.pro.api.SdkEntry;
import com.dalrivio.pro.api.VEAPI;
import com.dalrivio.publik.model.ShortVideoInfoImp;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.StoreListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The kit's drafts (StoreListActivity and DraftFragment), begun behind the engine's licence check. */
@RunWith(RobolectricTestRunner.class)
public class KitScreensTest {
    /**
     * The clip copied in setUp. Every test drafts it, and the export test compares its length with
     * the length of the previewed file.
     */
    private File media;

    @Before
    public void setUp() throws Exception {
        BehindLicence.start(RuntimeEnvironment.getApplication());
        media = clip("clip.mp4");
    }

    /**
     * Copies the one bundled resource /media/clip.mp4 under the given name and replaces any
     * earlier copy, so two names give two files with the same bytes. The try-with-resources closes
     * the stream even when the copy fails.
     */
    private File clip(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (InputStream in = getClass().getResourceAsStream("/media/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A draft of the clip as the editor keeps it (VEAPI.syncToDB), a second after the last one; its id. */
    private String draft(File clip) {
        // Advancing the main looper's clock by one second before saving keeps consecutive drafts
        // apart in time. The delete test relies on this: after two drafts, the second one is
        // listed first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(clip.getPath());
        info.setSceneList(Collections.singletonList(scene));
        info.setDuration(3.5f);
        VEAPI.getInstance().syncToDB(RuntimeEnvironment.getApplication(), info);
        // The id is read only after syncToDB has stored the draft. It is returned as a string so
        // it can be compared with getId and with the EXTRA_DRAFT extra.
        return String.valueOf(info.getId());
    }

    private static RecyclerView drafts(StoreListActivity screen) {
        // The list sits inside the view pager's page. Without the layout pass in laidOut,
        // getChildAt would return no rows.
        RecyclerView list = screen.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        return laidOut(list);
    }

    private static void answer(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Draining the looper lets the work posted by the click, such as deleting the draft or
        // starting the preview, finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeTheLicenceCheck() throws Exception {
        BehindLicence.stop();
    }

    @Test
    public void aDraftIsExportedWithProgressThenReleasedAndOpened() throws Exception {
        draft(media);
        // setup runs create, start and resume, so the screen has read the stored draft before
        // drafts lays out the list.
        StoreListActivity screen = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        RecyclerView list = drafts(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the 3.5 second duration that draft set on the info.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvDuration)).getText().toString().contains("3.5"));

        list.getChildAt(0).findViewById(R.id.btnExport).performClick();
        // Export runs off the main thread. await polls until the newest dialog has no
        // btnCancelCompress view, which means a dialog other than the one carrying that button is
        // now on top.
        await(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.btnCancelCompress) == null);
        // Released: the draft goes and the video is previewed.
        answer(true);
        assertTrue(SdkEntry.getDraftList(screen).isEmpty());
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dalrivio.publik.VideoPreviewActivity", preview.getComponent().getClassName());
        // Equal lengths show that the previewed file holds as many bytes as the source clip.
        assertTrue(new File(preview.getStringExtra("action_path")).length() == media.length());
    }

    @Test
    public void deleteAsksFirstAndAGoneDraftCannotBeEdited() throws IOException {
        String kept = draft(media);
        File gone = clip("gone.mp4");
        // Both drafts come from the same bytes. Deleting gone.mp4 after its draft is saved leaves
        // that draft pointing at a missing file.
        draft(gone);
        assertTrue(gone.delete());
        StoreListActivity screen = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        RecyclerView list = drafts(screen);
        assertEquals(2, list.getAdapter().getItemCount());

        // The newest is first: its media is gone, so editing drops it from the list and the store.
        list.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(kept, SdkEntry.getDraftList(screen).get(0).getId());

        // The list is laid out again because its adapter changed. row keeps the one remaining row
        // for both delete clicks.
        View row = laidOut(list).getChildAt(0);
        row.findViewById(R.id.btnDelete).performClick();
        // Declining the confirmation keeps the draft in the store, as the next line checks.
        answer(false);
        assertEquals(1, SdkEntry.getDraftList(screen).size());
        row.findViewById(R.id.btnDelete).performClick();
        answer(true);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SdkEntry.getDraftList(screen).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theEditorsResultIsReleasedFromTheDraftItCameFrom() {
        String id = draft(media);
        StoreListActivity screen = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        drafts(screen).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        Intent editing = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(id, editing.getStringExtra(VideoEditActivity.EXTRA_DRAFT));   // the editor edits this draft
        assertEquals(media.getPath(), editing.getStringArrayListExtra(VideoEditActivity.EXTRA_MEDIA).get(0));

        // The screen reads request code 500 and the edit_result extra; the path given here is the
        // clip itself.
        screen.onActivityResult(500, Activity.RESULT_OK, new Intent().putExtra("edit_result", media.getPath()));
        ShadowLooper.idleMainLooper();
        // Answering no to the dialog that follows the result still leaves one draft in the store
        // and still starts the preview with the edited path.
        answer(false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, SdkEntry.getDraftList(screen).size());
        assertEquals(media.getPath(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("action_path"));
    }
}
