/*
 * Drives the pro editor's special-effect and freeze-frame panels with a local test server running.
 * setUp starts the licence check and the server and sets the typeUrl and dataUrl statics to fixed
 * addresses, and tearDown restores them. Every test starts from edit, which opens
 * VideoEditActivity on a copied clip through SdkEntry.editMedia. previewFirstEffect and tapFirst
 * select a panel's first item. The tests check what reaches the editor's effect list, scenes,
 * timeline and duration, and what survives a round trip through the draft box.
 */
package com.dalrivio.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.BehindLicence;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.dalrivio.pro.api.SdkEntry;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.fragment.EffectFreezeFragment;
import com.dalrivio.publik.fragment.EffectsFragment;
import com.dalrivio.publik.model.EffectsTag;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;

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
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/** The editor's effect panels on the data of the local server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {
    private Application app;
    private LocalServer server;
    /**
     * Captures both statics when the test instance is built, before setUp overwrites them, so that
     * tearDown can put the original addresses back for later tests.
     */
    private final String typeUrl = e.p.b.b.typeUrl, dataUrl = e.p.b.b.dataUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        server = TestServer.start();
        e.p.b.b.typeUrl = "http://api.vendor.example/appManage/app/aepsd/u/typeList";
        e.p.b.b.dataUrl = "http://api.vendor.example/appManage/app/aepsd/u/sameList";
    }

    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
        server.stop();
        e.p.b.b.typeUrl = typeUrl;
        e.p.b.b.dataUrl = dataUrl;
    }

    /**
     * Copies the bundled /media/clip.mp4 into the cache as fx.mp4, replacing any copy an earlier
     * test left. It then replays the intent that editMedia started into a visible editor and idles
     * the looper so the setup work has run.
     */
    private VideoEditActivity edit() throws Exception {
        File clip = new File(app.getCacheDir(), "fx.mp4");
        try (InputStream in = getClass().getResourceAsStream("/media/clip.mp4")) {
            Files.copy(in, clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.editMedia(host, new ArrayList<>(Arrays.asList(clip.getPath())), 102);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * Selects an adapter's first item without a RecyclerView. It creates a holder on a throwaway
     * FrameLayout parent, binds position 0 into it and clicks its image, so the click handling
     * bound for position 0 runs.
     */
    private static void tapFirst(EffectsDataAdapter adapter) {
        EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.mImageView.performClick();
    }

    @After
    public void closeTheLicenceCheck() throws Exception {
        BehindLicence.stop();
    }

    /** Opens the effects panel and previews the server's first effect, downloaded. */
    private static EffectsFragment previewFirstEffect(VideoEditActivity editor) throws Exception {
        editor.findViewById(R.id.btn_effect).performClick();
        EffectsFragment panel = (EffectsFragment) editor.getPanel();
        // Holds once the adapter exists and has items, which is when the effect list has arrived.
        Until.holds(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
        panel.getView().findViewById(R.id.btn_add_item).performClick();
        tapFirst(panel.mDataAdapter);
        // Waits for mEffectIndex to reach 0, the position that was tapped.
        Until.holds(() -> panel.mEffectIndex == 0);
        return panel;
    }

    @Test
    public void aSpecialEffectFromTheServerIsPreviewedAddedAndKeptOnTheScene() throws Exception {
        VideoEditActivity editor = edit();
        EffectsFragment panel = previewFirstEffect(editor);
        // ivEffectSure adds the previewed effect, and the panel's btnRight then confirms it.
        // Idling runs the work the confirm posted.
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        panel.getView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();

        // A closed panel leaves getPanel null. The single effect sits both in mEffectInfos and on
        // the first media of the first scene, with the same filter id and the same tag name.
        assertNull(editor.getPanel());
        assertEquals(1, editor.mEffectInfos.size());
        EffectInfo onScene = editor.mSceneList.get(0).getAllMedia().get(0).getEffectInfos().get(0);
        assertEquals(editor.mEffectInfos.get(0).getFilterId(), onScene.getFilterId());
        assertEquals("闪白", ((EffectsTag) onScene.getTag()).getName());

        // Left and reopened from the draft box: the effect is back, on its scene and in the list.
        editor.findViewById(R.id.btnLeft).performClick();
        Until.holds(editor::isFinishing);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.onEditDraft(host, SdkEntry.getDraftList(app).get(0), 500);
        VideoEditActivity again = Robolectric.buildActivity(VideoEditActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().visible().get();
        assertEquals("闪白", ((EffectsTag) again.mEffectInfos.get(0).getTag()).getName());
        onScene = again.mSceneList.get(0).getAllMedia().get(0).getEffectInfos().get(0);
        assertEquals("闪白", ((EffectsTag) onScene.getTag()).getName());
    }

    @Test
    public void anAddedEffectIsMovedOnTheTimeline() throws Exception {
        VideoEditActivity editor = edit();
        EffectsFragment panel = previewFirstEffect(editor);
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        ShadowLooper.idleMainLooper();
        // The added effect is selected by calling the list's click listener directly with its
        // position and item.
        EffectInfo added = panel.mAddAdapter.getItem(0);
        panel.mAddAdapter.mOnItemClickListener.onItemClick(0, added);   // the effect tapped in the list
        // updateThumb takes milliseconds and is keyed by the tag's NId, so 500 and 1500 should
        // come out as a start of 0.5 and an end of 1.5 in the editor.
        panel.mThumbNailLine.listener.updateThumb(((EffectsTag) added.getTag()).getNId(), 500, 1500);   // dragged to 0.5-1.5 s
        panel.mThumbNailLine.listener.onTouchUp();
        panel.getView().findViewById(R.id.btnRight).performClick();   // the selection confirmed
        panel.getView().findViewById(R.id.btnRight).performClick();   // the panel confirmed
        ShadowLooper.idleMainLooper();

        assertEquals(0.5f, editor.mEffectInfos.get(0).getStartTime(), 0.01f);
        assertEquals(1.5f, editor.mEffectInfos.get(0).getEndTime(), 0.01f);
    }

    @Test
    public void anAddedEffectIsDeletedFromTheTimeline() throws Exception {
        VideoEditActivity editor = edit();
        EffectsFragment panel = previewFirstEffect(editor);
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        ShadowLooper.idleMainLooper();
        // With no explicit selection, delete acts on the effect just added. After the confirm,
        // both the editor list and the scene's media must be empty.
        panel.getView().findViewById(R.id.btn_del_item).performClick();
        panel.getView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(editor.mEffectInfos.isEmpty());
        assertTrue(editor.mSceneList.get(0).getAllMedia().get(0).getEffectInfos().isEmpty());
    }

    @Test
    public void backOnEitherPanelsAddListReturnsToTheMenu() throws Exception {
        VideoEditActivity editor = edit();
        editor.mPlayer.seekTo(1f);
        // For each panel: open it, open its add list, then press back. Back must close the whole
        // panel, leaving getPanel null and the editor menu visible.
        for (int button : new int[]{R.id.btn_effect, R.id.btn_freeze}) {
            editor.findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
            editor.getPanel().getView().findViewById(R.id.btn_add_item).performClick();
            editor.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertNull(editor.getPanel());
            assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_menu).getVisibility());
        }
        editor.findViewById(R.id.btn_freeze).performClick();
        ShadowLooper.idleMainLooper();
        View freeze = editor.getPanel().getView();
        freeze.findViewById(R.id.btn_add_item).performClick();
        freeze.findViewById(R.id.btn_edit_item).performClick();   // Cancel on the freeze panel's add list
        // The cancel keeps the freeze panel open but returns it to its own menu: ll_menu shows and
        // ll_add is gone. Back then closes the panel before the effects panel is reopened.
        assertEquals(View.VISIBLE, freeze.findViewById(R.id.ll_menu).getVisibility());
        assertEquals(View.GONE, freeze.findViewById(R.id.ll_add).getVisibility());
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.btn_effect).performClick();
        ShadowLooper.idleMainLooper();
        editor.getPanel().getView().findViewById(R.id.btnLeft).performClick();   // Cancel on the menu, nothing changed
        ShadowLooper.idleMainLooper();
        assertNull(editor.getPanel());
        assertTrue(editor.mEffectInfos.isEmpty());
    }

    @Test
    public void aFreezeFrameIsAStillSceneAddedAtThePlayPositionAndDeleted() throws Exception {
        VideoEditActivity editor = edit();
        // The duration before any freeze. It must grow after the add and come back within 0.01
        // after the delete.
        float before = editor.mVirtualVideo.getDuration();
        editor.mPlayer.seekTo(1f);
        editor.findViewById(R.id.btn_freeze).performClick();
        EffectFreezeFragment panel = (EffectFreezeFragment) editor.getPanel();
        Until.holds(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
        panel.getView().findViewById(R.id.btn_add_item).performClick();
        tapFirst(panel.mDataAdapter);
        // Waits until the panel holds a path for the tapped freeze before confirming it.
        Until.holds(() -> panel.mPath != null);
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3, editor.mSceneList.size());   // the clip cut at 1 s, the still between
        assertEquals(3, editor.mThumbNailLine.getItems().size());
        // Scene 1 is the still between the two halves, and its media must be a real file on disk.
        Scene still = editor.mSceneList.get(1);
        assertTrue(new File(still.getAllMedia().get(0).getMediaPath()).isFile());
        assertTrue(editor.mVirtualVideo.getDuration() > before);

        panel.mAddAdapter.mOnItemClickListener.onItemClick(0, panel.mAddAdapter.getItem(0));   // the freeze tapped in the list
        panel.getView().findViewById(R.id.btn_del_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, editor.mSceneList.size());   // the still is gone, the cut stays
        // The cut at 1 s remains, but without the still the total length is back to the original.
        assertEquals(before, editor.mVirtualVideo.getDuration(), 0.01f);
    }

    @Test
    public void deletingAFreezeMovesTheLaterOneBackSoItCanBeDeletedToo() throws Exception {
        VideoEditActivity editor = edit();
        float before = editor.mVirtualVideo.getDuration();
        editor.findViewById(R.id.btn_freeze).performClick();
        EffectFreezeFragment panel = (EffectFreezeFragment) editor.getPanel();
        Until.holds(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
        for (float at : new float[]{1.5f, 0.5f}) {   // the later freeze added first
            editor.mPlayer.seekTo(at);
            panel.getView().findViewById(R.id.btn_add_item).performClick();
            // Remembers the path from the previous pass, so the wait below holds only once a new
            // still's path has replaced it.
            String last = panel.mPath;
            Thread.sleep(1000);   // the still's file is named by the second
            tapFirst(panel.mDataAdapter);
            Until.holds(() -> panel.mPath != null && !panel.mPath.equals(last));
            panel.getView().findViewById(R.id.ivEffectSure).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Deletes the item at index 0 twice. The duration can only return to its starting value if
        // the second delete still finds the remaining freeze after the first delete has moved its
        // start back.
        for (int i = 0; i < 2; i++) {
            panel.mAddAdapter.mOnItemClickListener.onItemClick(0, panel.mAddAdapter.getItem(0));
            panel.getView().findViewById(R.id.btn_del_item).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the list is refreshed after 100 ms
        }
        assertEquals(before, editor.mVirtualVideo.getDuration(), 0.01f);
    }
}
