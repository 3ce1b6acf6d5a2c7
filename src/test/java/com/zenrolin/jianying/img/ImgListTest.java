/*
 * Checks the wallpaper and avatar flows from the main screen's second tab against the local test
 * server, with both storage permissions granted in setUp. saveFirst opens a tile's list screen and
 * waits for two items. It then taps the first into the preview screen, saves it, and checks both
 * the media store inserts and the files in the app's external pictures directory. The expected
 * saved count adds up across the two calls because both run in one test and share the
 * application's storage and content resolver.
 */
package com.zenrolin.jianying.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zenrolin.jianying.MainActivity;
import com.zenrolin.jianying.R;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import localserver.LocalServer;

/** Wallpapers and avatars: a category's images listed from the server, one viewed and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImgListTest {
    private LocalServer server;
    /**
     * One application instance serves both calls, so inserts and files accumulate between them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Granted up front so saving meets no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the tile's list, taps its first image and saves it; the saved file holds the served image. */
    private void saveFirst(MainActivity main, int tile, Class<? extends ImgListActivity> screen, String expectedName,
                           String served, int saved) throws Exception {
        main.findViewById(tile).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        ImgListActivity list = Robolectric.buildActivity(screen, open).setup().get();
        // Each category is expected to serve two images, and the first item's title identifies
        // which category loaded.
        Until.holds(() -> list.adapter.getData().size() == 2);
        assertEquals(expectedName, list.adapter.getData().get(0).getTitle());
        RecyclerView rv = list.findViewById(R.id.rvImg);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Counted before the tap so the wait below sees exactly one new toast from this save.
        int shown = ShadowToast.shownToastCount();
        preview.findViewById(R.id.tvSave).performClick();
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The save's end is told, so none goes on into the next test.
        Until.holds(() -> ShadowToast.shownToastCount() == shown + 1);
        assertEquals(saved, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(saved, pictures.listFiles().length);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(saved - 1).getUri());
        // Reads the served file from the stub server's data folder, relative to the working
        // directory, for a byte-for-byte comparison.
        byte[] image = Files.readAllBytes(new File("stubs/server/data/media/" + served).toPath());
        boolean found = false;
        // Any file may match, since the directory also holds files from earlier saves.
        for (File f : pictures.listFiles()) {
            found |= Arrays.equals(image, Files.readAllBytes(f.toPath()));
        }
        assertTrue(found);
    }

    @Test
    public void aWallpaperAndAnAvatarAreSavedToTheGallery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        saveFirst(main, R.id.tool_bizhi, WallpaperListActivity.class, "蓝色天空", "wallpaper_blue.png", 1);
        Thread.sleep(5);
        saveFirst(main, R.id.tool_head, HeadListActivity.class, "橙色头像", "head_orange.png", 2);
    }
}
