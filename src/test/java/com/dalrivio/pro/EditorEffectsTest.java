package com.dalrivio.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.alvaza.BehindLicence;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.dalrivio.pro.api.SdkEntry;
import com.dalrivio.publik.KitTestServer;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.EffectsDataAdapter;
import com.dalrivio.publik.fragment.EffectFreezeFragment;
import com.dalrivio.publik.fragment.EffectsFragment;
import com.dalrivio.publik.model.EffectsTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The editor's effect panels against a local effect server. */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {
    private Application app;
    private final String typeUrl = e.p.b.b.g, dataUrl = e.p.b.b.f;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BehindLicence.start(app);
        e.p.b.b.g = "http://api.vendor.example/appManage/app/aepsd/u/typeList";
        e.p.b.b.f = "http://api.vendor.example/appManage/app/aepsd/u/sameList";
    }

    @After
    public void tearDown() throws Exception {
        BehindLicence.stop();
        e.p.b.b.g = typeUrl;
        e.p.b.b.f = dataUrl;
    }

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("fx/config.json"));
            zip.write("{}".getBytes());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** One category (id, name) with one effect fx.zip; the server gives category 71 one-second effects. */
    private static KitTestServer server(String id, String name) throws Exception {
        byte[] zip = zip();
        return new KitTestServer()
                .on("/appManage/app/aepsd/u/typeList", f -> ("{\"code\":0,\"data\":[{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}]}")
                        .getBytes(StandardCharsets.UTF_8))
                .on("/appManage/app/aepsd/u/sameList", f -> ("{\"code\":0,\"data\":[{\"name\":\"fx\",\"file\":"
                        + "\"http://api.vendor.example/f/fx.zip\",\"cover\":\"http://api.vendor.example/f/fx.png\",\"updatetime\":7}]}")
                        .getBytes(StandardCharsets.UTF_8))
                .on("/f/fx.zip", f -> zip);
    }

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

    private static void tapFirst(EffectsDataAdapter adapter) {
        EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.mImageView.performClick();
    }

    @Test
    public void aSpecialEffectFromTheServerIsPreviewedAddedAndKeptOnTheScene() throws Exception {
        VideoEditActivity editor = edit();
        try (KitTestServer server = server("3", "Dynamic")) {
            editor.findViewById(R.id.btn_effect).performClick();
            EffectsFragment panel = (EffectsFragment) editor.getPanel();
            KitTestServer.waitFor(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
            panel.getView().findViewById(R.id.btn_add_item).performClick();
            tapFirst(panel.mDataAdapter);
            KitTestServer.waitFor(() -> panel.mEffectIndex == 0);
        }
        EffectsFragment panel = (EffectsFragment) editor.getPanel();
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        panel.getView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(editor.getPanel());
        assertEquals(1, editor.mEffectInfos.size());
        EffectInfo onScene = editor.mSceneList.get(0).getAllMedia().get(0).getEffectInfos().get(0);
        assertEquals(editor.mEffectInfos.get(0).getFilterId(), onScene.getFilterId());
        assertEquals("fx", ((EffectsTag) onScene.getTag()).getName());
    }

    @Test
    public void anAddedEffectIsDeletedFromTheTimeline() throws Exception {
        VideoEditActivity editor = edit();
        try (KitTestServer server = server("3", "Dynamic")) {
            editor.findViewById(R.id.btn_effect).performClick();
            EffectsFragment panel = (EffectsFragment) editor.getPanel();
            KitTestServer.waitFor(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
            panel.getView().findViewById(R.id.btn_add_item).performClick();
            tapFirst(panel.mDataAdapter);
            KitTestServer.waitFor(() -> panel.mEffectIndex == 0);
        }
        EffectsFragment panel = (EffectsFragment) editor.getPanel();
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        ShadowLooper.idleMainLooper();
        panel.getView().findViewById(R.id.btn_del_item).performClick();
        panel.getView().findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(editor.mEffectInfos.isEmpty());
        assertTrue(editor.mSceneList.get(0).getAllMedia().get(0).getEffectInfos().isEmpty());
    }

    @Test
    public void aFreezeFrameIsAStillSceneAddedAtThePlayPositionAndDeleted() throws Exception {
        VideoEditActivity editor = edit();
        float before = editor.mVirtualVideo.getDuration();
        editor.mPlayer.seekTo(1f);
        try (KitTestServer server = server("71", "Freeze-Frame")) {
            editor.findViewById(R.id.btn_freeze).performClick();
            EffectFreezeFragment panel = (EffectFreezeFragment) editor.getPanel();
            KitTestServer.waitFor(() -> panel.mDataAdapter != null && panel.mDataAdapter.getItemCount() > 0);
            panel.getView().findViewById(R.id.btn_add_item).performClick();
            tapFirst(panel.mDataAdapter);
            KitTestServer.waitFor(() -> panel.mPath != null);
        }
        EffectFreezeFragment panel = (EffectFreezeFragment) editor.getPanel();
        panel.getView().findViewById(R.id.ivEffectSure).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3, editor.mSceneList.size());   // the clip cut at 1 s, the still between
        Scene still = editor.mSceneList.get(1);
        assertTrue(new File(still.getAllMedia().get(0).getMediaPath()).isFile());
        assertTrue(editor.mVirtualVideo.getDuration() > before);

        panel.mAddAdapter.mOnItemClickListener.onItemClick(0, panel.mAddAdapter.getItem(0));   // the freeze tapped in the list
        panel.getView().findViewById(R.id.btn_del_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, editor.mSceneList.size());   // the still is gone, the cut stays
        assertEquals(before, editor.mVirtualVideo.getDuration(), 0.01f);
    }
}
