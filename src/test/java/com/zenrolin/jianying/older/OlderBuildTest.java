/*
 * Drives the older build's HomeActivity, and the screens it opens, under Robolectric, with a local
 * server started before each test and stopped after it. Most tests set KEY_PRIVACY_POPUP first so
 * that the consent popup does not cover the screen. The class also holds two helpers that
 * KitScreensTest and TemplateAndLinkTest import statically. await polls for results that arrive on
 * other threads while pumping the main looper. laidOut forces a RecyclerView to measure and lay
 * itself out so that its rows exist as child views.
 */
package com.zenrolin.jianying.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.api.BaseSdkEntry;
import com.huawei.hms.videoeditor.ui.api.VideoEditorActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.zenrolin.jianying.HomeActivity;
import com.zenrolin.jianying.MainActivity;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.my.UserCenterActivity;
import com.zenrolin.jianying.teach.MainFragment;
import com.zenrolin.jianying.tools.ToolFragment;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import shared.kit.base.Constants;
import shared.kit.base.prefs.PrefsManager;

/** The older build's main screen (HomeActivity): consent, its three tabs, the editor's result. */
@RunWith(RobolectricTestRunner.class)
public class OlderBuildTest {
    /**
     * Created in setUp for each test, so every test talks to a server of its own.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about five seconds in all. Each round idles
        // the main looper so that callbacks posted from other threads run, and the loop stops
        // early as soon as the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle, then the final check: a condition that is still false after the loop
        // fails the test here instead of letting it hang.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // The exact 1000 by 2000 pixel specs give the list a fixed size. Without a measure and
        // layout pass the list has no child views, so getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * The popup is looked for among the children of the content view. Returns the first
     * BasePopupView found, or null when none is showing.
     */
    private static BasePopupView popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BasePopupView) return (BasePopupView) content.getChildAt(i);
        }
        return null;
    }

    private static Fragment shown(HomeActivity home) {
        // The tab fragments are placed in the container whose id is empty_view; this returns
        // whichever fragment is there now.
        return home.getSupportFragmentManager().findFragmentById(R.id.empty_view);
    }

    @Test
    public void privacyIsAskedUntilAgreedAndTheKitStaysBehindItsLicence() {
        // The consent flag has not been stored yet in this test, so the popup is shown.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BasePopupView privacy = popup(home);
        assertNotNull(privacy);
        privacy.findViewById(R.id.tvYes).performClick();
        assertNull(popup(home));
        assertTrue(PrefsManager.getInstance().getBoolean(Constants.KEY_PRIVACY_POPUP, false));
        // HomeActivity starts the kit with no key: the engine refuses it.
        assertFalse(BaseSdkEntry.isInitialized());

        // A second launch after agreeing shows no popup, because the stored flag is now true.
        assertNull(popup(Robolectric.buildActivity(HomeActivity.class).setup().get()));

        // Declining closes the screen.
        PrefsManager.getInstance().putBoolean(Constants.KEY_PRIVACY_POPUP, false);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        popup(again).findViewById(R.id.tvCancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsShowHomeTutorialsAndTools() throws Exception {
        PrefsManager.getInstance().putBoolean(Constants.KEY_PRIVACY_POPUP, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On HomeActivity the shared layout's bottomNav is hidden and home_group is visible; the
        // check on MainActivity at the end expects the reverse.
        assertFalse(home.findViewById(R.id.bottomNav).isShown());
        assertTrue(home.findViewById(R.id.home_group).isShown());

        home.findViewById(R.id.make_group).performClick();
        // Idling lets the fragment transaction commit before shown reads the container.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof MainFragment);
        assertTrue(home.mTvMake.isSelected());
        RecyclerView courses = shown(home).getView().findViewById(R.id.ryTeachList);
        // The course list is filled from the local server, so await waits until it reaches two
        // items; the image list then holds two items as well.
        await(() -> courses.getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) shown(home).getView().findViewById(R.id.ryTeachImage)).getAdapter().getItemCount());

        home.findViewById(R.id.myself_btn_group).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home) instanceof ToolFragment);

        // The shared layout keeps MainActivity's own tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.bottomNav).isShown());
        assertFalse(main.findViewById(R.id.home_group).isShown());
    }

    @Test
    public void theEditorsResultIsScannedAndPreviewed() {
        PrefsManager.getInstance().putBoolean(Constants.KEY_PRIVACY_POPUP, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Request code 700 with an edit_result path makes the screen broadcast a media scan for
        // the file URI and start the preview with the same path.
        home.onActivityResult(700, Activity.RESULT_OK, new Intent().putExtra("edit_result", "/sdcard/out.mp4"));

        // The first broadcast sent is expected to be the scan.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/out.mp4", scan.getDataString());
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dalrivio.publik.VideoPreviewActivity", preview.getComponent().getClassName());
        assertEquals("/sdcard/out.mp4", preview.getStringExtra("action_path"));
    }

    @Test
    public void oldToolsTabSignsInOpensVipUserCentreAndTheEditor() {
        PrefsManager.getInstance().putBoolean(Constants.KEY_PRIVACY_POPUP, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.myself_btn_group).performClick();
        ShadowLooper.idleMainLooper();
        // The ToolFragment's view, kept for all the clicks below.
        View tools = shown(home).getView();

        tools.findViewById(R.id.iv_head).performClick();
        // Before any login, the avatar opens WXLoginActivity and ivUser opens UserCenterActivity.
        assertEquals(WXLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tools.findViewById(R.id.ivUser).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once a user is logged in, ivVip leads to VipActivity.
        UserManager.getInstance().login(new UserModel("13800000000", "13800000000", "13800000000"));
        tools.findViewById(R.id.ivVip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted first, so the crop button starts the editor without
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tools.findViewById(R.id.ivCrop).performClick();
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The banner opens the editor too, and the editor's new draft is listed on return.
        laidOut(tools.findViewById(R.id.ryBanner)).getChildAt(0).performClick();
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Calling onResume by hand stands for returning from the editor. The list then shows two
        // drafts and the empty-state image is hidden.
        shown(home).onResume();
        assertEquals(2, ((RecyclerView) tools.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(tools.findViewById(R.id.iv_not_data).isShown());
    }
}
