/*
 * Drives MainActivity's Home tab under Robolectric. A new edit creates a draft in
 * MediaApplication's draft list and opens VideoEditorActivity, and the draft list opens and
 * deletes drafts. An export from the editor opens ReviewVideoActivity on a real file, and the VIP
 * icon leads to WXLoginActivity, then to VipActivity, where buying ends unpaid. Drafts and login
 * live in the MediaApplication and UserManager singletons, which each test reads directly.
 */
package com.zenrolin.jianying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.VideoEditorActivity;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.material.ReviewVideoActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The Home tab's drafts, new edits, exports, sign-in and VIP. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Idles the main looper first so posted work runs, then returns the next started activity's
     * intent, or null if none started.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The editor stand-in's only button exports the draft. */
    private static void export(VideoEditorActivity editing) {
        // Takes the first child of the content frame and clicks its second child, so the test
        // depends on that layout order.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup)
                editing.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void editorDraftsAreListedOpenedAndDeleted() {
        // Permissions and login are set before the activity is built, so Home starts signed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserManager.getInstance().login(new UserModel("13800000000", "13800000000", "13800000000"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.iv_not_data).isShown());

        // A new edit makes a draft and opens the editor on it.
        Intent editor = click(main, R.id.tvEdit);
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        String draftId = MediaApplication.getInstance().getDraftList().get(0).getDraftId();
        assertEquals(draftId, editor.getStringExtra("draftId"));

        // The list shows the new draft only after a pause and resume. measure and layout make the
        // RecyclerView create child rows that can be clicked.
        controller.pause().resume();
        RecyclerView drafts = main.findViewById(R.id.recyclerView);
        drafts.measure(0, 0);
        drafts.layout(0, 0, 1000, 1000);
        assertFalse(main.findViewById(R.id.iv_not_data).isShown());
        assertEquals(1, drafts.getAdapter().getItemCount());

        // A tap opens that draft in the editor.
        drafts.getChildAt(0).performClick();
        assertEquals(draftId, shadowOf(main).getNextStartedActivity().getStringExtra("draftId"));

        // With a second draft, delete removes one from the store and the list, and a tap on the
        // other opens that other one.
        click(main, R.id.tvEdit);
        controller.pause().resume();
        drafts.layout(0, 0, 1000, 1000);
        // The first row's delete removes store entry 0. The check against the remaining id shows
        // row 0 and store index 0 are the same draft.
        String deleted = MediaApplication.getInstance().getDraftList().get(0).getDraftId();
        drafts.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        assertEquals(1, MediaApplication.getInstance().getDraftList().size());
        assertEquals(1, drafts.getAdapter().getItemCount());
        String other = MediaApplication.getInstance().getDraftList().get(0).getDraftId();
        assertFalse(deleted.equals(other));
        // Laid out again after the delete so child 0 is the remaining row.
        drafts.layout(0, 0, 1000, 1000);
        drafts.getChildAt(0).performClick();
        assertEquals(other, shadowOf(main).getNextStartedActivity().getStringExtra("draftId"));
    }

    @Test
    public void anExportOpensTheReviewScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvMore);
        Intent editor = click(main, R.id.tool_jianji);
        VideoEditorActivity editing = open(VideoEditorActivity.class, editor);
        export(editing);

        // The export is answered by MainActivity starting ReviewVideoActivity, and the path it
        // shows must be an existing file.
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewVideoActivity.class.getName(), review.getComponent().getClassName());
        ReviewVideoActivity screen = open(ReviewVideoActivity.class, review);
        String path = ((TextView) screen.findViewById(R.id.tvPath)).getText().toString();
        assertTrue(new File(path).isFile());
    }

    @Test
    public void anExportAfterTheHomeScreenIsGoneDoesNotCrash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tvMore);
        Intent editor = click(controller.get(), R.id.tool_jianji);
        // Home is destroyed before the export runs. The export must start nothing on it, and it
        // must not throw.
        controller.pause().stop().destroy();
        VideoEditorActivity editing = open(VideoEditorActivity.class, editor);
        export(editing);
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void vipLeadsToSignInThenPlansAndBuyingAnswersUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Not signed in, the VIP icon opens the sign-in screen; once signed in, the same icon
        // opens the plans.
        Intent login = click(main, R.id.ivHomeVip);
        assertEquals(WXLoginActivity.class.getName(), login.getComponent().getClassName());

        WXLoginActivity signIn = open(WXLoginActivity.class, login);
        signIn.findViewById(R.id.tvWxLogin).performClick();
        assertTrue(UserManager.getInstance().isLogin());
        assertTrue(signIn.isFinishing());

        Intent plans = click(main, R.id.ivHomeVip);
        assertEquals(VipActivity.class.getName(), plans.getComponent().getClassName());
        VipActivity vip = open(VipActivity.class, plans);
        RecyclerView list = vip.findViewById(R.id.rvVip);
        // Three plans are listed. Paying shows the toast text and leaves the user without VIP.
        assertEquals(3, list.getAdapter().getItemCount());
        vip.findViewById(R.id.tvPay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());

        // Leaving offers the limited-time plan; taking it is unpaid too.
        vip.onBackPressed();
        assertFalse(vip.isFinishing());
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offer.isShowing());
        offer.getContentView().findViewById(R.id.pull_get).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }
}
