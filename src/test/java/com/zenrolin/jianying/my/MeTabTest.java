/*
 * Tests the Me tab of the main screen and two screens it leads to: FilesActivity, which shows the
 * script records DataHelper stores, and UserCenterActivity. save and stored write and read those
 * records directly, so the files screen's rows and counts can be set up and checked without the
 * flows that usually create them. findEdit finds the rename dialog's text field by walking the
 * dialog's view tree.
 */
package com.zenrolin.jianying.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zenrolin.jianying.MainActivity;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.file.FilesActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import localserver.LocalServer;

/** The Me tab: the user's state, the files screen and the user's page. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Only the id and title vary; the remaining fields are fixed values these tests never check.
     */
    private static void save(long id, String title) {
        DataHelper.putScriptData(RuntimeEnvironment.getApplication(),
                new ScriptBean(id, "", "", title, "text", "4", "2026-12-17", 1));
    }

    private static List<ScriptBean> stored() {
        // Used after deletion to confirm that no stored record is left.
        return DataHelper.getScriptData(RuntimeEnvironment.getApplication(), "");
    }

    /**
     * Depth-first: returns the first EditText in child order, or null if the tree holds none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meTabShowsTheUserAndOpensTheFiles() {
        // No user is signed in, so the name shows the click_login text and tapping it opens the
        // login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        TextView name = main.findViewById(R.id.tvName);
        assertEquals(main.getString(R.string.click_login), name.getText().toString());
        name.performClick();
        assertEquals("com.zenrolin.jianying.login.WXLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tvFiles).performClick();
        assertEquals(FilesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filesAreManagedRenamedAndDeleted() {
        save(1, "配音.mp3");
        save(2, "文案");
        save(3, "书单.mp4");
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
        TextView count = files.findViewById(R.id.tvNumb);
        // All three stored records are counted, whatever their extension.
        assertEquals("全部文件(3)", count.getText().toString());
        RecyclerView rows = files.findViewById(R.id.rvItem);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        // Rename keeps the extension; a name without one stays without.
        int row = -1;
        // The audio record's row is found by its title rather than assumed to be at a given
        // position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("配音.mp3".equals(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) {
                row = i;
            }
        }
        // The settings icon opens a list dialog, and item 0 of that list opens the rename dialog.
        rows.getChildAt(row).findViewById(R.id.ivSetting).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEdit(rename.getWindow().getDecorView());
        // The field is prefilled without the extension: for 配音.mp3 it shows 配音, and after typing
        // 旁白 the stored title becomes 旁白.mp3.
        assertEquals("配音", field.getText().toString());
        field.setText("旁白");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("旁白.mp3", DataHelper.getScriptDataById(files, "1").getTitle());

        // Manage mode: select all, then delete the selection.
        TextView manage = files.findViewById(R.id.tvDeal);
        manage.performClick();
        assertEquals("取消", manage.getText().toString());
        files.findViewById(R.id.clDeal).findViewById(R.id.checkbox).performClick();
        files.findViewById(R.id.clDeal).findViewById(R.id.tvDeal).performClick();
        // Deleting the selection removes all three records from storage; the count then reads 0
        // and manage mode ends, restoring the button's label.
        assertEquals(0, stored().size());
        assertEquals("全部文件(0)", count.getText().toString());
        assertEquals("管理", manage.getText().toString());
    }

    @Test
    public void userPageSignsOutThroughTheServer() throws Exception {
        LocalServer server = TestServer.start();
        try {
            // A signed-in user is needed so that signing out has something to undo.
            UserManager.getInstance().login(new UserModel("13800000000", "13800000000", "13800000000"));
            UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
            page.findViewById(R.id.tvLogout).performClick();
            // Polls up to 50 times at 50 ms, about 2.5 seconds, for the server's sign-out reply to
            // clear the login.
            for (int i = 0; i < 50 && UserManager.getInstance().isLogin(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertFalse(UserManager.getInstance().isLogin());
            // The page must also close itself once the user is signed out.
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }
}
