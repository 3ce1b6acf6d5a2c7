/*
 * Exercises the teleprompter through Robolectric. It covers the script list in TiciActivity,
 * adding and editing in AddScriptActivity, the full-screen TiciPlateActivity with its countdown,
 * settings and script switcher, the floating window over other apps, and the trial gate on
 * starting a prompter. The list is backed by DataHelper's script storage, so tests seed scripts
 * with putScript and then call refresh to make the list reload. Menu and dialog choices go through
 * choose. idle drains the main looper after each step so that posted work has run before anything
 * is asserted.
 */
package com.zenrolin.jianying.tici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.add_script.AddScriptActivity;
import com.zenrolin.jianying.add_script.TiciPlateActivity;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.login.WXLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The teleprompter's jobs, from TiciActivity as Home starts it. */
@RunWith(RobolectricTestRunner.class)
public class TiciTest {
    /**
     * Title of the script that the list seeds on first start; trialGate relies on it being the one
     * script that costs no trial.
     */
    private static final String WELCOME = "你好，欢迎来到提词器！";

    /**
     * Holds the controller from the latest start, so refresh and recreate act on the activity that
     * the test is looking at.
     */
    private ActivityController<TiciActivity> controller;

    private TiciActivity start() {
        controller = Robolectric.buildActivity(TiciActivity.class).setup();
        // Loading may be posted to the main looper, so the list is only complete after idling.
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs the tasks that are due now without moving the clock forward, which is why the
        // countdown test uses idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ScriptBean> listed(TiciActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvItem);
        // Reads the adapter's data rather than its views, so it sees every row whether or not the
        // row is laid out.
        return ((ScriptAdapter) rv.getAdapter()).getData();
    }

    /** The row view of the script titled title. */
    private static View row(TiciActivity activity, String title) {
        RecyclerView rv = activity.findViewById(R.id.rvItem);
        // Under Robolectric a RecyclerView has no child views until it is measured and laid out,
        // so this forces a 1080 by 4000 pass before searching the rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView info = child.findViewById(R.id.tvInfo);
            // The child's adapter position maps the view back to its ScriptBean, so rows are
            // matched by the stored title. Children without a tvInfo view are skipped before the
            // list is indexed.
            int position = rv.getChildAdapterPosition(child);
            if (info != null && listed(activity).get(position).getTitle().equals(title)) {
                return child;
            }
        }
        // Failing with the title named makes a missing row clear in the test report.
        throw new AssertionError("no row " + title);
    }

    private static void choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // With a null view, only the position and id reach the list's item listener.
        list.performItemClick(null, position, position);
        // Idling lets the click's result, such as a started activity or a further dialog, appear
        // before the caller checks for it.
        idle();
    }

    private static Intent nextStarted(TiciActivity activity) {
        // Each call removes one intent from the started queue, so a later call returns the next
        // intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void putScript(Context context, long id, String title, String info) {
        // The text count passed is info's length as a string, so "新的内容" gives "4".
        DataHelper.putScriptData(context, new ScriptBean(id, "", null, title, info, info.length() + "", "", 1));
    }

    private static void login() {
        com.zenrolin.mycommon.UserManager.getInstance()
                .login(new com.zenrolin.mycommon.model.UserModel("13800000000", "13800000000", "13800000000"));
    }

    private void refresh() {
        // Pausing then resuming sends the activity through its resume path, which is where these
        // tests expect the list to reload from storage.
        controller.pause().resume();
        idle();
    }

    @Test
    public void listShowsTheWelcomeScriptSeededOnce() {
        TiciActivity activity = start();
        List<ScriptBean> data = listed(activity);
        assertEquals(1, data.size());
        assertEquals(WELCOME, data.get(0).getTitle());
        // A second start must not seed the welcome script again, so storage still holds a single
        // script.
        start();
        assertEquals(1, DataHelper.getScriptData(activity, "").size());
    }

    @Test
    public void afterRecreationOneListIsShownAndRefreshes() {
        start();
        controller.recreate();
        idle();
        TiciActivity activity = controller.get();
        // After recreation, content must hold exactly one child, so the list is not attached
        // twice; the script stored next must still show up on refresh.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.content)).getChildCount());
        putScript(activity, 9, "新台词", "新的内容");
        refresh();
        assertEquals(2, listed(activity).size());
    }

    @Test
    public void createSavesTheScriptAndListsIt() {
        TiciActivity activity = start();
        activity.findViewById(R.id.clAdd).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(AddScriptActivity.class.getName(), intent.getComponent().getClassName());

        AddScriptActivity add = Robolectric.buildActivity(AddScriptActivity.class, intent).setup().get();
        assertEquals("添加台词", titleOf(add));
        ((EditText) add.findViewById(R.id.etTitle)).setText("开场白");
        ((EditText) add.findViewById(R.id.etInfo)).setText("大家好");
        // A successful save finishes the editor and shows a toast.
        add.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        refresh();
        ScriptBean saved = listed(activity).get(0);
        assertEquals("开场白", saved.getTitle());
        assertEquals("大家好", saved.getInfo());
        // The stored text count is the length of "大家好", which is three characters.
        assertEquals("3", saved.getTextCount());
    }

    /**
     * Returns the text of the first TextView directly inside the title bar, or null if the bar has
     * none.
     */
    private static String titleOf(AddScriptActivity add) {
        android.view.ViewGroup title = add.findViewById(R.id.clTitle);
        for (int i = 0; i < title.getChildCount(); i++) {
            if (title.getChildAt(i) instanceof TextView) {
                return ((TextView) title.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void backAsksToSaveExitOrCancel() {
        AddScriptActivity add = Robolectric.buildActivity(AddScriptActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etTitle)).setText("草稿");
        ((EditText) add.findViewById(R.id.etInfo)).setText("未保存的台词");
        // A back press over unsaved text opens a choice dialog. Choosing item 2 keeps the editor
        // open, and choosing item 0 closes it and stores the draft.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choose(2);
        assertFalse(add.isFinishing());
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choose(0);
        assertTrue(add.isFinishing());
        assertEquals("草稿", DataHelper.getScriptData(add, "").get(0).getTitle());
    }

    @Test
    public void editKeepsTheIdAndReplacesTheText() {
        TiciActivity activity = start();
        long id = listed(activity).get(0).getId();
        // Tapping a row opens the editor with the script's id in the "id" extra, and the editor is
        // filled from the stored script.
        row(activity, WELCOME).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(id, intent.getLongExtra("id", 0));

        AddScriptActivity edit = Robolectric.buildActivity(AddScriptActivity.class, intent).setup().get();
        EditText etInfo = edit.findViewById(R.id.etInfo);
        assertTrue(etInfo.getText().toString().startsWith("提词器是一款"));
        etInfo.setText("新的台词");
        edit.findViewById(R.id.btnSave).performClick();
        idle();

        refresh();
        // After saving there is still one row with the same id, so the edit replaced the script
        // instead of adding another.
        assertEquals(1, listed(activity).size());
        assertEquals(id, listed(activity).get(0).getId());
        assertEquals("新的台词", DataHelper.getScriptDataById(activity, id + "").getInfo());
    }

    @Test
    public void deleteFromTheMenuAfterConfirming() {
        TiciActivity activity = start();
        // The row's settings icon opens a menu; item 1 leads to a confirmation dialog, and only
        // its positive button deletes.
        row(activity, WELCOME).findViewById(R.id.ivSetting).performClick();
        idle();
        choose(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(listed(activity).isEmpty());
        assertTrue(DataHelper.getScriptData(activity, "").isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenPrompterCountsDownScrollsAndSwitchesScript() {
        TiciActivity activity = start();
        row(activity, WELCOME).findViewById(R.id.btnScript).performClick();
        // In the menu opened by btnScript, item 1 starts the full-screen plate; the floating test
        // uses item 0.
        choose(1);
        Intent intent = nextStarted(activity);
        assertEquals(TiciPlateActivity.class.getName(), intent.getComponent().getClassName());

        // The second script is stored before the plate is built, so the plate's script directory
        // lists two entries.
        putScript(activity, 7, "第二篇", "第二篇的台词");
        TiciPlateActivity plate = Robolectric.buildActivity(TiciPlateActivity.class, intent).setup().get();
        idle();
        TextView tvInfo = plate.findViewById(R.id.tvInfo);
        assertTrue(tvInfo.getText().toString().startsWith("提词器是一款"));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, plate.getRequestedOrientation());

        // Play first shows a countdown starting at "3"; scrolling starts only after it ends.
        plate.findViewById(R.id.ivPlay).performClick();
        idle();
        TextView count = plate.findViewById(R.id.tvTimeCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        // Moving the looper clock 4 seconds forward covers the 3-second countdown. Afterwards the
        // counter is hidden and the play button shows the suspend icon.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(R.mipmap.icon_prompt_board_suspend, shadowOf(((android.widget.ImageView) plate.findViewById(R.id.ivPlay)).getDrawable()).getCreatedFromResId());

        // Script directory: switch to the other script.
        RecyclerView directory = plate.findViewById(R.id.script).findViewById(R.id.rvItem);
        directory.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        directory.layout(0, 0, 600, 2000);
        // The child at index 1 is the second script, and its switch button replaces the text shown
        // on the plate.
        directory.getChildAt(1).findViewById(R.id.btnSwitch).performClick();
        idle();
        assertEquals("第二篇的台词", tvInfo.getText().toString());
    }

    @Test
    public void prompterSettingsChangeTextAndBackground() {
        // The plate is started with only an "info" extra, so its text comes straight from the
        // intent.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TiciPlateActivity.class).putExtra("info", "台词");
        TiciPlateActivity plate = Robolectric.buildActivity(TiciPlateActivity.class, intent).setup().get();
        idle();
        TextView tvInfo = plate.findViewById(R.id.tvInfo);
        View textSetting = plate.findViewById(R.id.textSetting);
        plate.findViewById(R.id.ivAdjust).performClick();
        assertEquals(View.VISIBLE, textSetting.getVisibility());

        RecyclerView colors = textSetting.findViewById(R.id.rvTextColor);
        colors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colors.layout(0, 0, 1000, 100);
        // Clicking the third colour chip sets the text to the parsed colour at index 2 of
        // Cons.colorList.
        colors.getChildAt(2).performClick();
        assertEquals(android.graphics.Color.parseColor(Cons.colorList.get(2)), tvInfo.getCurrentTextColor());

        ((android.widget.SeekBar) textSetting.findViewById(R.id.sbBgAlpha)).setProgress(30);
        // Background alpha progress 30 becomes alpha 0.3 on clRoot, so the bar's progress works as
        // a percentage.
        assertEquals(0.3f, plate.findViewById(R.id.clRoot).getAlpha(), 0.001f);
        ((android.widget.SeekBar) textSetting.findViewById(R.id.sbScroll)).setProgress(80);
        // The scroll-speed label shows the bar's raw progress.
        assertEquals("80", ((TextView) textSetting.findViewById(R.id.tvScroll)).getText().toString());

        // The "+land" qualifier makes the current configuration landscape, so the rotate button
        // requests portrait.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        plate.findViewById(R.id.ivRotate).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, plate.getRequestedOrientation());
    }

    @Test
    public void floatingPrompterShowsOverOtherApps() {
        TiciActivity activity = start();
        row(activity, WELCOME).findViewById(R.id.btnScript).performClick();
        choose(0);
        // No overlay permission yet: the system page that grants it opens instead.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(activity).getAction());

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        row(activity, WELCOME).findViewById(R.id.btnScript).performClick();
        choose(0);
        android.view.WindowManager wm = (android.view.WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        // Once the overlay is allowed, the floating prompter is added to the window manager, and
        // it is the last view in its list.
        View floating = views.get(views.size() - 1);
        assertTrue(((TextView) floating.findViewById(R.id.tvInfo)).getText().toString().startsWith("提词器是一款"));
        // Close must remove that same view from the window manager.
        floating.findViewById(R.id.ivClose).performClick();
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(floating));
    }

    @Test
    public void trialGate() {
        TiciActivity activity = start();
        putScript(activity, 5, "我的台词", "我的台词内容");
        refresh();
        // Trial starts are counted under Cons.SCRIPT_COUNT in the preferences named by
        // Cons.COUNT_SP_NAME.
        android.content.SharedPreferences count = activity.getSharedPreferences(Cons.COUNT_SP_NAME, Context.MODE_PRIVATE);

        // The welcome script is free: it spends no trial.
        row(activity, WELCOME).findViewById(R.id.btnScript).performClick();
        choose(1);
        assertEquals(TiciPlateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(count.contains(Cons.SCRIPT_COUNT));

        // Not signed in: sign-in first.
        row(activity, "我的台词").findViewById(R.id.btnScript).performClick();
        assertEquals(WXLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Signed in, not VIP: two trial starts, then the trial-over notice.
        login();
        // Each trial start stores the starts left, so the first start leaves 1 and the second
        // leaves 0.
        for (int left = 1; left >= 0; left--) {
            row(activity, "我的台词").findViewById(R.id.btnScript).performClick();
            choose(1);
            assertEquals(TiciPlateActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            assertEquals(left, count.getInt(Cons.SCRIPT_COUNT, -1));
        }
        // The third start offers no menu and starts no activity; instead, a dialog with the tvOpen
        // view is shown.
        row(activity, "我的台词").findViewById(R.id.btnScript).performClick();
        idle();
        assertNull(nextStarted(activity));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen).isShown());
    }
}
