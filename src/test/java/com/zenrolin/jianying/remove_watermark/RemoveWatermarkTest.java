/*
 * Drives the watermark-removal flow under Robolectric against a local HTTP server that is started
 * before each test and stopped after it. A pasted share text is parsed into an intent for
 * GetVideoActivity, and that activity then plays the returned URL. Saving is gated in three
 * stages: a sign-in, then a two-save trial for a signed-in non-VIP user, then no limit for a VIP.
 * Storage permissions are granted up front so saves can write to the app's external Movies folder.
 * Parsing and saving finish off the test thread, so each check waits through Until.holds first.
 */
package com.zenrolin.jianying.remove_watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;
import com.zenrolin.jianying.get_video.GetVideoActivity;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jzvd.JzvdStd;
import localserver.LocalServer;

/** Remove watermark: a pasted link parsed, its video played and saved, within the trial. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkTest {
    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh activity, types the text and clicks parse, then waits for either a started
     * activity or a toast. It returns the started intent, or null when only a toast appeared,
     * which is how a refused link shows.
     */
    private Intent parse(String text) throws Exception {
        RemoveWatermarkActivity activity = Robolectric.buildActivity(RemoveWatermarkActivity.class).setup().get();
        activity.binding.etUrl.setText(text);
        activity.binding.tvParse.performClick();
        // A one-element array lets the lambda keep the intent it sees, because a lambda cannot
        // assign a local variable. getNextStartedActivity removes the intent from the queue, so it
        // has to be captured on the call that finds it.
        Intent[] next = new Intent[1];
        Until.holds(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void linkParsedPlayedAndSavedTwiceWithoutVip() throws Exception {
        // The link is wrapped in surrounding words, so the parser has to pick the URL out of the
        // text rather than take the whole field.
        Intent open = parse("快来看 https://v.douyin.com/AbC123/ 复制此链接");
        assertEquals(GetVideoActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GetVideoActivity> controller = Robolectric.buildActivity(GetVideoActivity.class, open).setup();
        GetVideoActivity video = controller.get();
        assertEquals("抖音视频", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
        JzvdStd player = video.findViewById(R.id.player);
        // The player must be given exactly the url extra that parse passed on.
        assertEquals(open.getStringExtra("url"), player.jzDataSource.getCurrentUrl().toString());

        // With nobody signed in, saving opens the sign-in screen instead of downloading.
        video.binding.btnSave.performClick();
        assertEquals(WXLoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().login(new UserModel("13800000000", "13800000000", "13800000000"));
        // Pausing and resuming sends the activity through onResume after the sign-in.
        controller.pause().resume();
        File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        save(video, 1);
        save(video, 2);
        assertEquals(2, movies.listFiles().length);
        // The saved file must be as long as the server's sample media file, so the whole download
        // was written.
        assertEquals(new File("stubs/server/data/media/sample.mp4").length(), movies.listFiles()[0].length());

        // A third save by a non-VIP user shows a dialog and writes no new file, because the trial
        // allows two saves.
        video.binding.btnSave.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, movies.listFiles().length);

        // A VIP saves past the trial.
        ShadowDialog.getLatestDialog().dismiss();
        UserModel vip = new UserModel("13800000000", "13800000000", "13800000000");
        vip.setVip(true);
        UserManager.getInstance().login(vip);
        controller.pause().resume();
        save(video, 3);
    }

    /** One save, waited for to its end (its start and its end are told), so none goes on into the next. */
    private void save(GetVideoActivity video, int saved) throws Exception {
        // The toast count is taken before the click, so waiting for shown + 2 counts only the
        // toasts this save shows.
        int shown = ShadowToast.shownToastCount();
        video.binding.btnSave.performClick();
        Until.holds(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("视频已保存到相册", ShadowToast.getTextOfLatestToast());
        // Each save adds one insert to the content resolver, so saved is the running total for the
        // test, for example 3 after the VIP save.
        assertEquals(saved, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void unsupportedLinkIsRefused() throws Exception {
        // A link the app does not accept starts no activity, so parse returns null and the only
        // result is the toast.
        assertEquals(null, parse("https://example.org/v/1"));
        assertEquals("暂不支持该平台的链接", ShadowToast.getTextOfLatestToast());
    }
}
