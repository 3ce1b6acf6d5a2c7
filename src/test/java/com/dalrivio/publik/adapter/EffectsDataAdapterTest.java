package com.dalrivio.publik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.KitTestServer;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.utils.EffectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectsDataAdapterTest {
    private static byte[] effectZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("glow/config.json"));
            zip.write("{\"name\":\"glow\"}".getBytes());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private EffectsDataAdapter adapter(Activity activity, VirtualVideoView player, int[] clicked) {
        EffectsDataAdapter adapter = new EffectsDataAdapter(activity);
        adapter.setCallback(new EffectsDataAdapter.OnCallBack() {
            @Override
            public void onItemClick(int index, String path) {
                clicked[0] = index;
            }

            @Override
            public VirtualVideo getThumbVirtualVideo() {
                return new VirtualVideo();
            }

            @Override
            public VirtualVideoView getPlayer() {
                return player;
            }
        });
        return adapter;
    }

    @Test
    public void tappedEffectDownloadsUnzipsAndRegisters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSdkEntry.initialize(activity, null, null, null, null);
        int[] clicked = {-1};
        EffectsDataAdapter adapter = adapter(activity, new VirtualVideoView(activity), clicked);
        String url = "http://api.vendor.example/f/glow.zip";
        ArrayList<EffectFilterInfo> list = new ArrayList<>();
        list.add(new EffectFilterInfo("glow", url, "http://api.vendor.example/f/glow.png", 7, "dynamic"));
        adapter.addAll(list, -1);
        byte[] zip = effectZip();
        try (KitTestServer server = new KitTestServer()) {
            server.on("/f/glow.zip", f -> zip);
            EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            holder.mImageView.performClick();
            KitTestServer.waitFor(() -> clicked[0] == 0);
        }
        EffectFilterInfo info = adapter.getItem(0);
        assertTrue(new File(info.getLocalPath(), "config.json").isFile());
        assertTrue(info.getCoreFilterId() != 0);
        assertEquals(info.getCoreFilterId(), EffectManager.getInstance().getRegistered(url));
        assertEquals(url, EffectData.getInstance().getAll().get(0).getFile());
    }

    @Test
    public void missingEffectMarksTheRowFailedAndRegistersNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSdkEntry.initialize(activity, null, null, null, null);
        int[] clicked = {-1};
        EffectsDataAdapter adapter = adapter(activity, new VirtualVideoView(activity), clicked);
        String url = "http://api.vendor.example/f/none.zip";
        ArrayList<EffectFilterInfo> list = new ArrayList<>();
        list.add(new EffectFilterInfo("none", url, "c.png", 7, "dynamic"));
        adapter.addAll(list, -1);
        try (KitTestServer server = new KitTestServer()) {
            EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            holder.mImageView.performClick();
            KitTestServer.waitFor(() -> adapter.mDownloading.size() == 0);
        }
        assertEquals(0, adapter.download_progress);
        assertEquals(0, adapter.lastCheck);
        assertEquals(-1, clicked[0]);
        assertEquals(0, EffectManager.getInstance().getRegistered(url));
    }
}
