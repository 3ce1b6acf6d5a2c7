/*
 * Hosts AESameListFragment in a bare AppCompatActivity against the local test server and checks
 * its template tabs, its first list page and its shoot, extract and clear-watermark buttons. setUp
 * starts the server and BehindLicence, adds the fragment with commitNow, then waits until one tab,
 * a pager page and one list item have loaded; tearDown clears the recording flag and stops both
 * services. Started activities are read from the host's shadow, and results are fed back by
 * calling the fragment's onActivityResult directly.
 */
package com.zenrolin.jianying.aesame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.BehindLicence;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.LiteTestMedia;
import com.dalrivio.lite.RecorderTemplateActivity;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.pro.VideoEditActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.VideoPreviewActivity;
import com.google.android.material.tabs.TabLayout;
import com.meijpic.qingce.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;
import com.zenrolin.jianying.home.ExtractVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import localserver.LocalServer;
import sdk.record.support.RecordState;

/** The same-style page hosted as its host would: the server's template tabs, and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class AESameListFragmentTest {
    /**
     * One server and one host per test, created in setUp and stopped in tearDown.
     */
    private LocalServer server;
    private AppCompatActivity host;
    private AESameListFragment page;
    private TabLayout tabs;
    private RecyclerView first;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        BehindLicence.start(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = new AESameListFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null right after;
        // android.R.id.content is the host's content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Each test begins on the loaded page, so no answer of the server reaches the next test.
        tabs = page.getView().findViewById(R.id.tabLayout);
        // Tabs, the pager's page and the adapter's items fill in only after the server answers, so
        // they are awaited in that order; the first page can be read only once the pager has
        // created it.
        Until.holds(() -> tabs.getTabCount() == 1);
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        Until.holds(() -> pager.getChildCount() > 0);
        first = (RecyclerView) pager.getChildAt(0);
        Until.holds(() -> first.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() throws Exception {
        // The recording flag is static and one test sets it; resetting it keeps the shoot button
        // usable in later tests.
        RecordState.setRecording(false);
        server.stop();
        BehindLicence.stop();
    }

    @Test
    public void showsTheServersSameStyleTabsAndTheFirstPage() throws Exception {
        assertEquals("拍同款", tabs.getTabAt(0).getText().toString());
        // A RecyclerView under Robolectric creates no child views until measured and laid out, so
        // it gets an exact 1000 by 2000 size before item 0 is read.
        first.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 1000, 2000);
        View item = first.getChildAt(0);
        // The item view is itself a TextView holding the template's served title.
        assertEquals("同款一", ((android.widget.TextView) item).getText().toString());

        item.performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(RecorderTemplateActivity.class.getName(), camera.getComponent().getClassName());
        // Tapping a template opens the recorder with the same-style extra set to true.
        assertEquals(true, camera.getBooleanExtra(RecorderTemplateActivity.PARAM_AE_SAME_STYLE, false));
    }

    @Test
    public void shootAndExtractStartTheirScreens() {
        ViewGroup root = (ViewGroup) page.getView();
        root.findViewById(R.id.iv_beauty_pai).performClick();
        assertEquals(RecorderTemplateActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The shoot button also leaves the SDK service's camera config with UI type 3.
        assertEquals(3, BaseSdkEntry.getSdkService().getCameraConfig().cameraUIType);

        root.findViewById(R.id.iv_beauty_tiqu).performClick();
        assertEquals(ExtractVideoActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordingGoesToTheEditorAndNoShootWhileTheScreenIsRecorded() throws Exception {
        File video = new File(host.getCacheDir(), "shot.mp4");
        video.createNewFile();
        // A result for request code 100 with a video path extra makes the fragment open the editor
        // with that path as the first media entry.
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("intent_key_video_path", video.getPath()));
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(video.getPath(), editor.getStringArrayListExtra(VideoEditActivity.EXTRA_MEDIA).get(0));

        // While the screen is being recorded, the shoot button starts nothing and shows the record
        // error string as a toast.
        RecordState.setRecording(true);
        page.getView().findViewById(R.id.iv_beauty_pai).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.sr_ve_record_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearWatermarkErasesAMarkedRegionOfTheClipAndThePreviewOpensOnTheExport() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = LiteTestMedia.copy(host, "clip.mp4");
        page.getView().findViewById(R.id.iv_beauty_clear_water).performClick();
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is asked for type 1 with a limit of one item.
        assertEquals(1, album.intent.getIntExtra(SelectMediaActivity.PARAM_TYPE, -1));
        assertEquals(1, album.intent.getIntExtra(SelectMediaActivity.PARAM_LIMIT, -1));
        // The picked clip comes back under "album_result"; the fragment then starts the eraser for
        // a result, and the eraser is built from that exact intent.
        page.onActivityResult(album.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("album_result", new ArrayList<>(Collections.singletonList(clip.getPath()))));
        ShadowActivity.IntentForResult erase = shadowOf(host).getNextStartedActivityForResult();
        RemovewatermarkActivity eraser = Robolectric.buildActivity(RemovewatermarkActivity.class, erase.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(clip.getPath(), eraser.getSceneList().get(0).getAllMedia().get(0).getMediaPath());

        // osd_add adds one marked region and btnRight confirms it; the eraser finishes on its own,
        // so the test waits for isFinishing.
        eraser.findViewById(R.id.osd_add).performClick();
        eraser.findViewById(R.id.btnRight).performClick();
        LiteTestMedia.waitFor(eraser::isFinishing);
        // The added mark's rectangle is a quarter of the frame wide, within 0.001.
        assertEquals(0.25f, TempVideoParams.getInstance().getMarkList().get(0).getShowRectF().width(), 0.001f);
        // The eraser's own result code and intent go back to the fragment under the request code
        // it used, and the fragment answers by opening the preview on the exported file.
        page.onActivityResult(erase.requestCode, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(clip.toPath()),
                Files.readAllBytes(new File(preview.getStringExtra("action_path")).toPath()));
    }
}
