/*
 * Checks that tapping a sticker in StickerDataAdapter downloads its zip from a local
 * KitTestServer, unpacks it, reads its frame config and records the result in the StickerData
 * store. The zip is built in memory, a local broadcast receiver listens for the success action,
 * and onDown starts the download. The test then polls until the receiver has recorded the adapter
 * position.
 */
package com.dalrivio.publik.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.KitTestServer;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.ui.CircleProgressBarView;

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
public class StickerDataAdapterTest {
    @Test
    public void tappedStickerDownloadsUnpacksAndIsStored() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSdkEntry.initialize(activity, null, null, null, null);
        // Both entries sit under a folder named after the style code. The config declares w 64,
        // which the later assertion on heart.w reads back once the archive is unpacked.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("heart/config.json"));
            zip.write("{\"w\":64,\"h\":48,\"duration\":100,\"frames\":[\"heart_0.png\"]}".getBytes());
            zip.putNextEntry(new ZipEntry("heart/heart_0.png"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        StyleInfo heart = new StyleInfo(true, false);
        heart.code = "heart";
        heart.caption = "http://api.vendor.example/f/heart.zip";
        heart.icon = "http://api.vendor.example/f/heart.png";
        heart.pid = heart.code.hashCode();
        ArrayList<StyleInfo> styles = new ArrayList<>();
        styles.add(heart);
        StickerDataAdapter adapter = new StickerDataAdapter(activity, false, true);
        adapter.addStyles(styles);
        // A one-element array lets the anonymous receiver write a result. -1 means no broadcast
        // yet and -2 means a broadcast without the position extra, so waiting on >= 0 ends only
        // when a real position arrives.
        final int[] done = {-1};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = intent.getIntExtra("downloaded_item_position", -2);
            }
        }, new IntentFilter("Sticker_download_success"));

        try (KitTestServer server = new KitTestServer()) {
            // The handler answers the path of the caption URL, so the caption field is what
            // carries the archive location here.
            server.on("/f/heart.zip", f -> bytes.toByteArray());
            adapter.onDown(0, new CircleProgressBarView(activity));
            // The wait stays inside the try block so the server is still answering while the
            // download runs.
            KitTestServer.waitFor(() -> done[0] >= 0);
        }
        assertEquals(0, done[0]);
        assertTrue(heart.isdownloaded);
        assertTrue(new File(heart.mlocalpath, "heart_0.png").isFile());
        assertEquals(64, heart.w);
        // getAll(true) reads the stored records back. Index 0 is this style, since it is the only
        // one added.
        StyleInfo stored = StickerData.getInstance().getAll(true).get(0);
        assertTrue(stored.isdownloaded);
        assertEquals(heart.mlocalpath, stored.mlocalpath);
    }
}
