/*
 * Tests the template tabs, the template search and the link extraction screen against a local
 * server that is started and stopped around each test. TemplateFragment is placed in a plain
 * FragmentActivity with commitNow, so its views exist at once, and answers from the server are
 * waited for with await. The extraction test also downloads a video over HTTP and checks where the
 * file is written.
 */
package com.zenrolin.jianying.older;

import static com.zenrolin.jianying.older.OlderBuildTest.await;
import static com.zenrolin.jianying.older.OlderBuildTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.home.ExtractVideoActivity;
import com.zenrolin.jianying.search.SearchActivity;
import com.zenrolin.jianying.template.TemplateFragment;
import com.zenrolin.mycommon.model.ExtractVideoBean;
import com.zenrolin.mycommon.widget.tab.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.zenrolin.jianying.TestServer;

import localserver.LocalServer;

/** The AE template tabs and their search, and the link extraction, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAndLinkTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void templateCategoriesBecomeTabsOfTheirTemplates() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFragment templates = TemplateFragment.newInstance();
        // commitNow runs the transaction at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, templates).commitNow();

        TabLayout tabs = templates.getView().findViewById(R.id.tabLayout);
        // Categories arrive over the network. The two categories the server returns become two
        // tabs, and the first is titled 热门.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        ViewPager pager = templates.getView().findViewById(R.id.viewPager);
        // Idling lets the pager create its first page before child 0 is read.
        ShadowLooper.idleMainLooper();
        RecyclerView first = (RecyclerView) pager.getChildAt(0);
        await(() -> first.getAdapter().getItemCount() > 0);
        TextView name = laidOut(first).getChildAt(0).findViewById(R.id.tvName);
        assertEquals("旅行日记", name.getText().toString());

        templates.getView().findViewById(R.id.edtSearch).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void templatesLeftBeforeTheirCategoriesArriveDoNotCrash() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFragment templates = TemplateFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, templates).commitNow();
        // The fragment is removed straight after being added, before the category request can
        // answer.
        host.getSupportFragmentManager().beginTransaction().remove(templates).commitNow();
        // The sleep gives the background request time to return, and idling then delivers its
        // callback to a fragment that no longer has a view. The assertion expects tabLayout to be
        // null after that callback has run.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNull(templates.tabLayout);
    }

    @Test
    public void searchOffersTemplateNamesAndFindsByName() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.ryHot);
        await(() -> hot.getAdapter().getItemCount() > 0);
        // Clicking the second hot word puts it into the search box and runs the search; the single
        // match carries that name.
        laidOut(hot).getChildAt(1).performClick();
        String word = ((EditText) search.findViewById(R.id.etSearch)).getText().toString();
        assertEquals(1, search.found.size());
        assertEquals(word, search.found.get(0).name);

        ((EditText) search.findViewById(R.id.etSearch)).setText("没有这种模板");
        // A word that no template has gives an empty result and a toast.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals(0, search.found.size());
        assertEquals("没有找到模板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractionStopsAtTheHiddenAnswerSchemeAndSavingWorksFromAVideoAddress() throws Exception {
        ExtractVideoActivity extract = Robolectric.buildActivity(ExtractVideoActivity.class).setup().get();
        extract.findViewById(R.id.tv_extract).performClick();
        // An empty address is refused with a toast.
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());

        // The reset lets the null check below see only toasts raised by the extraction.
        ShadowToast.reset();
        ((EditText) extract.findViewById(R.id.et_extract_key)).setText("https://v.douyin.com/abc/");
        extract.findViewById(R.id.tv_extract).performClick();
        // The server answers; its answer is read only through ResponseDecoder, whose scheme is
        // hidden, so the screen goes no further: no player and no message.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // No toast, and the ll_paly row still GONE, show that the screen went no further after the
        // answer.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, extract.findViewById(R.id.ll_paly).getVisibility());

        // Given a video address, the save job downloads it into the app's folder and the album.
        extract.findViewById(R.id.tv_save_video).performClick();
        // While external storage is not mounted, saving is refused with a toast.
        assertEquals("SD卡尚未挂载", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // videoBean is set directly from JSON that holds only videoUrl, the value that
        // getLocalFilePath is given below.
        extract.videoBean = new Gson().fromJson("{\"videoUrl\":\"http://api.service.example/media/sample.mp4\"}",
                ExtractVideoBean.class);
        extract.findViewById(R.id.tv_save_video).performClick();
        // getLocalFilePath maps the URL to the file that the download writes.
        File saved = new File(extract.getLocalFilePath(extract.videoBean.getVideoUrl()));
        // The download runs on another thread; await waits for the saved-to-album toast.
        await(() -> "视频已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        // The copy sits in a folder named Material, and a file of the same length named sample.mp4
        // is in the public Movies directory.
        assertTrue(saved.getParentFile().getName().equals("Material"));
        assertEquals(saved.length(), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "sample.mp4").length());

        ShadowLooper.idleMainLooper();
        // Saving the same address again gives the toast 视频已下载 instead of the saved message.
        extract.findViewById(R.id.tv_save_video).performClick();
        assertEquals("视频已下载", ShadowToast.getTextOfLatestToast());
    }
}
