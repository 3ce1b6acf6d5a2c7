/*
 * Checks that each tile on the Home and Tools tabs of MainActivity starts the activity named for
 * it, by clicking the view id, idling the main looper and reading the next started intent. Tiles
 * gated on VIP start nothing and put a VipDialog into the window instead, found by a recursive
 * view search. Expected names are suffixes under the app package unless they begin with "com.".
 */
package com.zenrolin.jianying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zenrolin.jianying.weight.VipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The tiles of the Home and Tools tabs open the screens their code names. */
@RunWith(RobolectricTestRunner.class)
public class TabTilesTest {

    /**
     * Returns the intent the click started, or null when nothing started; each call consumes one
     * started intent, so tiles are checked one at a time in table order.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Walks the whole view tree depth-first and answers true on the first VipDialog, which is a
     * view in the window's tree.
     */
    private static boolean showsVipDialog(View view) {
        if (view instanceof VipDialog) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsVipDialog(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void toolTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Object[][] tiles = {
                {R.id.tool_tici, "record_to_word.RecordToWordActivity"},
                {R.id.tool_shudan, "book_video.BookVideoActivity"},
                {R.id.tool_qushuiyin, "remove_watermark.RemoveWatermarkActivity"},
                {R.id.tool_bizhi, "img.WallpaperListActivity"},
                {R.id.tool_head, "img.HeadListActivity"},
                {R.id.tool_zhinengbiaoti, "title.TitleActivity"},
                {R.id.tool_taici, "import_file.ImportFileActivity"},
                {R.id.tool_zhuanwenzi, "uri_to_word.UriToWordActivity"},
                {R.id.tool_xiufu, "face.RepairPictureActivity"},
                {R.id.tool_sex, "face.FaceChangeSexActivity"},
                {R.id.tool_style, "face.ImageStyleActivity"},
                {R.id.tool_age, "face.FaceChangeAgeActivity"},
                {R.id.tool_quwu, "face.ImageWhiteOrBlackActivity"},
                {R.id.tool_tiqu_voice, "video_to_audio.VideoToAudioActivity"},
                {R.id.tool_voice_change, "word_to_audio.WordToAudioActivity"},
                {R.id.tool_voice_to_text, "audio_trans.AudioTypeTransActivity"},
                {R.id.tool_video_to_text, "video_to_word.VideoToWordActivity"},
                {R.id.tool_img_to_text, "photo_to_word.PhotoToWordActivity"},
                {R.id.tv_voice_trans, "audio_trans.AudioTransActivity"},
                {R.id.tool_text_change_voice, "word_to_audio.WordToAudioActivity"},
                {R.id.tool_jianji, "com.huawei.hms.videoeditor.ui.api.VideoEditorActivity"},
        };
        // Each row is {view id, class name}; a name not starting with "com." gets the app package
        // prefix, so "img.HeadListActivity" becomes "com.zenrolin.jianying.img.HeadListActivity",
        // while the video editor entry is compared as written.
        for (Object[] tile : tiles) {
            String expected = (String) tile[1];
            if (!expected.startsWith("com.")) {
                expected = "com.zenrolin.jianying." + expected;
            }
            assertEquals(expected, click(main, (Integer) tile[0]).getComponent().getClassName());
        }
        // AI dubbing is for VIP users: others get the VIP dialog.
        assertEquals(null, click(main, R.id.tool_aipeiyin));
        assertTrue(showsVipDialog(main.getWindow().getDecorView()));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] tiles = {
                {R.id.tvTici, "tici.TiciActivity"},
                {R.id.tvTiQuText, "uri_to_word.UriToWordActivity"},
                {R.id.tvSucai, "copywriting.CopywritingActivity"},
                {R.id.tvShuiyin, "remove_watermark.RemoveWatermarkActivity"},
                {R.id.tvChangeVoice, "word_to_audio.WordToAudioActivity"},
                {R.id.tvBiaoti, "title.TitleActivity"},
                {R.id.tvShudan, "book_video.BookVideoActivity"},
                // Not signed in: the VIP entry and the editor lead to sign-in first.
                {R.id.ivHomeVip, "login.WXLoginActivity"},
                {R.id.tvEdit, "login.WXLoginActivity"},
        };
        // Every name in this table is a suffix, so the prefix is added unconditionally.
        for (Object[] tile : tiles) {
            assertEquals("com.zenrolin.jianying." + tile[1],
                    click(main, (Integer) tile[0]).getComponent().getClassName());
        }
        // Like the AI dubbing tile, this one is gated: nothing starts and the VIP dialog appears.
        assertEquals(null, click(main, R.id.tvBianzhuang));
        assertTrue(showsVipDialog(main.getWindow().getDecorView()));
    }
}
