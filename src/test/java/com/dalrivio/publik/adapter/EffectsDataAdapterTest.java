/*
 * Tests what happens when an effect row in EffectsDataAdapter is tapped while a local test server
 * runs. A present effect is downloaded and unzipped with its config.json, given a core filter id,
 * registered by its url and stored in EffectData, and the callback receives its index. A missing
 * effect leaves the progress fields at zero, reports no click and registers nothing. The adapter
 * helper wires a callback that records the clicked index and returns the given player.
 */
package com.dalrivio.publik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.utils.EffectManager;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class EffectsDataAdapterTest {
    /**
     * clicked is a one-element array so the anonymous callback can write the index back; -1 means
     * no click arrived.
     */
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
        // The SDK is initialized with only the activity before any adapter work.
        BaseSdkEntry.initialize(activity, null, null, null, null);
        int[] clicked = {-1};
        EffectsDataAdapter adapter = adapter(activity, new VirtualVideoView(activity), clicked);
        String url = "http://api.vendor.example/media/effect_flash.zip";   // the local server's effect
        ArrayList<EffectFilterInfo> list = new ArrayList<>();
        list.add(new EffectFilterInfo("glow", url, "http://api.vendor.example/f/glow.png", 7, "dynamic"));
        adapter.addAll(list, -1);
        // The server starts after the rows are added and stops in finally, so a failed wait does
        // not leave it running.
        LocalServer server = TestServer.start();
        try {
            // The holder is created and bound by hand against a throwaway parent, since no list
            // view lays out the rows.
            EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            holder.mImageView.performClick();
            // Until.holds waits until the callback has received index 0.
            Until.holds(() -> clicked[0] == 0);
        } finally {
            server.stop();
        }
        EffectFilterInfo info = adapter.getItem(0);
        assertTrue(new File(info.getLocalPath(), "config.json").isFile());
        assertTrue(info.getCoreFilterId() != 0);
        // The registry maps the url to the same id the info carries.
        assertEquals(info.getCoreFilterId(), EffectManager.getInstance().getRegistered(url));
        assertEquals(url, EffectData.getInstance().getAll().get(0).getFile());
    }

    @Test
    public void missingEffectMarksTheRowFailedAndRegistersNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSdkEntry.initialize(activity, null, null, null, null);
        int[] clicked = {-1};
        EffectsDataAdapter adapter = adapter(activity, new VirtualVideoView(activity), clicked);
        String url = "http://api.vendor.example/media/none.zip";
        ArrayList<EffectFilterInfo> list = new ArrayList<>();
        list.add(new EffectFilterInfo("none", url, "c.png", 7, "dynamic"));
        adapter.addAll(list, -1);
        LocalServer server = TestServer.start();
        try {
            EffectsDataAdapter.EffectsHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            holder.mImageView.performClick();
            // With no click to wait for, the wait keys on mDownloading emptying after the failed
            // download.
            Until.holds(() -> adapter.mDownloading.size() == 0);
        } finally {
            server.stop();
        }
        assertEquals(0, adapter.download_progress);
        assertEquals(0, adapter.lastCheck);
        assertEquals(-1, clicked[0]);
        // A result of 0 from getRegistered means nothing is registered for the url.
        assertEquals(0, EffectManager.getInstance().getRegistered(url));
    }
}
