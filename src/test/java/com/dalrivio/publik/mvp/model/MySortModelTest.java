/*
 * Runs MySortModel against KitTestServer handlers for its category and item-list endpoints,
 * collecting results through one callback whose lists and failed flag each test reads. The first
 * test loads sticker categories and then one category's items, and passes them to
 * StickerDataAdapter to check what StickerData holds. The second shows a stored subtitle keeps its
 * download while the server's updatetime matches, and loses it, folder included, once the time
 * changes. The third shows an effects entry without a file ends in onFailed.
 */
package com.dalrivio.publik.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.KitTestServer;
import com.dalrivio.publik.adapter.StickerDataAdapter;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.StyleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySortModelTest {
    /**
     * The tests register handlers on these URLs' paths. The model is given the full URLs.
     */
    private static final String TYPES = "http://api.vendor.example/appManage/app/aepsd/u/typeList";
    private static final String DATA = "http://api.vendor.example/appManage/app/aepsd/u/sameList";

    /**
     * JUnit makes a new instance for each test method, so these lists and the failed flag start
     * empty in every test.
     */
    private final List<ISortApi> sorts = new ArrayList<>();
    private final List<Object> data = new ArrayList<>();
    /**
     * Set by onFailed. Every wait also ends on it, so a failed request stops the wait instead of
     * polling for data that never comes.
     */
    private boolean failed;

    private final MySortModel.SortAndDataCallBack callBack = new MySortModel.SortAndDataCallBack() {
        @Override
        public void onData(List list, String category) {
            data.addAll(list);
        }

        @Override
        public void onSort(ArrayList<ISortApi> sort) {
            sorts.addAll(sort);
        }

        @Override
        public void onSuccess(List list) {
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    };

    private static byte[] json(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void stickerListLoadsIntoItsStoreAndList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseSdkEntry.initialize(app, null, null, null, null);
        try (KitTestServer server = new KitTestServer()) {
            // Code 0 is answered only for type "stickers" and code 1 otherwise, so a wrong type
            // field makes the model fail. The name is padded with spaces, and the "Cute" assertion
            // shows the model trims it.
            server.on("/appManage/app/aepsd/u/typeList", f -> json("stickers".equals(f.get("type"))
                    ? "{\"code\":0,\"data\":[{\"id\":\"5\",\"name\":\" Cute \"}]}" : "{\"code\":1}"));
            // Items are returned only when the request carries type "stickers" and category "5",
            // the id that the category list gave.
            server.on("/appManage/app/aepsd/u/sameList", f -> json("stickers".equals(f.get("type")) && "5".equals(f.get("category"))
                    ? "{\"code\":0,\"data\":[{\"name\":\"heart\",\"file\":\"http://api.vendor.example/f/heart.zip\","
                    + "\"cover\":\"http://api.vendor.example/f/heart.png\",\"updatetime\":7}]}" : "{\"code\":1}"));
            MySortModel model = new MySortModel(callBack, TYPES, DATA, "stickers");

            model.getApiSort();
            // The wait ends on either outcome. If the failure came first, sorts.get(0) then throws
            // on the empty list.
            KitTestServer.waitFor(() -> !sorts.isEmpty() || failed);
            assertEquals("Cute", sorts.get(0).getName());

            model.getStickerData(sorts.get(0).getId());
            KitTestServer.waitFor(() -> !data.isEmpty() || failed);
            assertFalse(failed);
        }
        // This runs after the server is closed. The stored record is expected to keep category 5
        // from the request and isdownloaded false, since no file was fetched.
        StickerDataAdapter adapter = new StickerDataAdapter(app, false, true);
        ArrayList<StyleInfo> styles = new ArrayList<>();
        for (Object o : data) styles.add((StyleInfo) o);
        adapter.addStyles(styles);
        assertEquals(1, adapter.getItemCount());
        assertEquals("heart", adapter.getItem(0).code);
        ArrayList<StyleInfo> stored = StickerData.getInstance().getAll(true);
        assertEquals(1, stored.size());
        assertEquals("http://api.vendor.example/f/heart.zip", stored.get(0).caption);
        assertEquals("5", stored.get(0).category);
        assertTrue(!stored.get(0).isdownloaded);
    }

    @Test
    public void subtitleKeepsItsDownloadUntilTheServerUpdatesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseSdkEntry.initialize(app, null, null, null, null);
        // Prepares an already downloaded subtitle: a folder under the subtitle path with a config,
        // plus a stored record whose nTime 5 equals the server's first updatetime.
        File dir = new File(PathUtils.getSubPath(), "title1");
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), json("{\"w\":10,\"h\":10,\"frames\":[]}"));
        StyleInfo stored = new StyleInfo(true, true);
        stored.caption = "http://api.vendor.example/f/title1.zip";
        stored.nTime = 5;
        stored.isdownloaded = true;
        stored.mlocalpath = dir.getPath();
        SubData.getInstance().replace(stored);
        // A one-element array so the handler lambda reads the current value on each request.
        // Setting it to 9 later acts as a server-side update.
        final long[] updatetime = {5};
        try (KitTestServer server = new KitTestServer()) {
            server.on("/appManage/app/aepsd/u/sameList", f -> json("{\"code\":0,\"data\":[{\"name\":\"title1\","
                    + "\"file\":\"http://api.vendor.example/f/title1.zip\",\"cover\":\"c.png\",\"updatetime\":"
                    + updatetime[0] + "}]}"));
            MySortModel model = new MySortModel(callBack, TYPES, DATA, "sub_title");
            model.getSubtitle("3");
            KitTestServer.waitFor(() -> !data.isEmpty() || failed);
            // updatetime 5 equals the stored nTime 5, so the returned item carries the downloaded
            // flag and local path over from the store.
            StyleInfo same = (StyleInfo) data.get(0);
            assertTrue(same.isdownloaded);
            assertEquals(dir.getPath(), same.mlocalpath);

            data.clear();
            // updatetime 9 no longer matches the stored 5. The item comes back not downloaded and
            // the old folder is deleted.
            updatetime[0] = 9;
            model.getSubtitle("3");
            KitTestServer.waitFor(() -> !data.isEmpty() || failed);
            assertFalse(((StyleInfo) data.get(0)).isdownloaded);
            assertFalse(dir.exists());
        }
    }

    @Test
    public void anEffectsEntryWithoutItsFileReportsFailure() throws Exception {
        try (KitTestServer server = new KitTestServer()) {
            // The entry has a name but no file or cover. The model reports onFailed and delivers
            // no data.
            server.on("/appManage/app/aepsd/u/sameList", f -> json("{\"code\":0,\"data\":[{\"name\":\"glow\"}]}"));
            new MySortModel(callBack, TYPES, DATA, "specialeffects").getEffectsData("41", "Dynamic");
            KitTestServer.waitFor(() -> failed);
        }
        assertTrue(data.isEmpty());
    }
}
