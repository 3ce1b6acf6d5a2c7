/*
 * Tests the Material tab of the main screen against the local test server, and against a server
 * that has gone away. One test loads pages of 6 into rvMaterial through the load-more button,
 * opens a video item and a picture item, and saves the picture. The other adds and removes the
 * fragment with no server and checks that RxJava's global error handler received nothing.
 */
package com.zenrolin.jianying.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zenrolin.jianying.MainActivity;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;
import com.zenrolin.jianying.get_video.GetVideoActivity;
import com.zenrolin.jianying.img.ImgPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import localserver.LocalServer;

/** The Material tab lists the server's materials a page at a time and opens a video or a picture. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTabTest {

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 100 times at 30 ms, about 3 seconds, running the main looper between polls;
        // the exact count is asserted afterwards, so too many items fail as well.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void materialsArePagedAndOpen() throws Exception {
        // Started inside this test rather than in a @Before because the other test needs no
        // running server; finally stops it even when an assertion fails.
        LocalServer server = TestServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(2);
            ShadowLooper.idleMainLooper();
            RecyclerView list = main.findViewById(R.id.rvMaterial);
            // Each page holds 6 items; after the second page there are 12, and the button then
            // shows no_more and is disabled.
            waitFor(list, 6);
            TextView more = main.findViewById(R.id.tvLoadMore);
            more.performClick();
            waitFor(list, 12);
            assertEquals(main.getString(R.string.no_more), more.getText().toString());
            assertFalse(more.isEnabled());

            // measure(0, 0) passes an unspecified size, and the explicit layout then gives the
            // list the bounds it needs to create rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // Item 0 is a video, so it opens GetVideoActivity with its title and an avatar extra.
            list.getChildAt(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(GetVideoActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("城市夜景", open.getStringExtra("title"));
            assertNotNull(open.getStringExtra("avatar"));

            // A picture opens the picture screen, which saves it as a picture.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            list.getChildAt(1).performClick();
            open = shadowOf(main).getNextStartedActivity();
            assertEquals(ImgPreviewActivity.class.getName(), open.getComponent().getClassName());
            ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, open).setup().get();
            preview.findViewById(R.id.tvSave).performClick();
            File pictures = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Waits for the success toast, after which the first file in the pictures directory
            // must have a .png name.
            Until.holds(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(pictures.listFiles()[0].getName().endsWith(".png"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingBeforeAFailedPageDoesNotCrash() throws Exception {
        // Starting and at once stopping the server means nothing answers the fragment's page
        // request.
        TestServer.start().stop();
        // On a device an error thrown in a subscriber crashes the app; here it is collected.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MaterialFragment material = MaterialFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, material).commitNow();
        // commitNow adds and then removes the fragment immediately, so the page request can only
        // fail after the fragment is gone.
        host.getSupportFragmentManager().beginTransaction().remove(material).commitNow();
        // Gives the failing request time to finish and its callbacks time to reach the main
        // looper.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // Reset before the assertion so the collecting handler is removed even when the check
        // fails.
        RxJavaPlugins.reset();
        // An empty list means no error reached RxJava's global handler.
        assertEquals(List.of(), crashes);
    }
}
