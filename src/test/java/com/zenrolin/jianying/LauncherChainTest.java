/*
 * Drives the launch path under Robolectric. Splash0Activity either shows a PrivacyDialog in its
 * window or goes straight to MainActivity, depending on the IS_FIRST_OPEN flag in the default
 * PreferencesRepository. MainActivity's bottom bar then switches among four tab fragments.
 * findDialog searches the splash window's view tree for the dialog, and shown picks the visible
 * fragment, so each test reads state from views rather than from the activities' fields.
 */
package com.zenrolin.jianying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zenrolin.jianying.home.HomeFragment;
import com.zenrolin.jianying.material.MaterialFragment;
import com.zenrolin.jianying.my.UserFragment;
import com.zenrolin.jianying.tools.ToolFragment_new;
import com.zenrolin.jianying.weight.PrivacyDialog;
import com.zenrolin.mycommon.Constants;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherChainTest {

    /**
     * Depth-first search of the view tree that returns the first PrivacyDialog met in child order,
     * or null when the tree holds none; the tests use this to tell a shown dialog from no dialog.
     */
    private static PrivacyDialog findDialog(View view) {
        if (view instanceof PrivacyDialog) {
            return (PrivacyDialog) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PrivacyDialog found = findDialog(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeingOpensMain() {
        // setup() runs create, start and resume, so the dialog must already be attached by then,
        // and no activity has been started while it waits.
        Splash0Activity splash = Robolectric.buildActivity(Splash0Activity.class).setup().get();
        PrivacyDialog dialog = findDialog(splash.getWindow().getDecorView());
        assertNotNull(dialog);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Tapping the agree button must clear the first-open flag, start MainActivity and finish
        // the splash synchronously, since no looper is idled here.
        dialog.findViewById(R.id.tvYes).performClick();

        // The default of true means a missing key fails the check; only a stored false passes.
        assertFalse(PreferencesRepository.getDefaultInstance().getBoolean(Constants.IS_FIRST_OPEN, true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShow());
    }

    @Test
    public void decliningClosesAndAsksAgainNextTime() {
        Splash0Activity splash = Robolectric.buildActivity(Splash0Activity.class).setup().get();
        // Declining finishes the splash without starting anything and leaves the flag alone, so a
        // second start shows the dialog again.
        findDialog(splash.getWindow().getDecorView()).findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Splash0Activity again = Robolectric.buildActivity(Splash0Activity.class).setup().get();
        assertNotNull(findDialog(again.getWindow().getDecorView()));
    }

    @Test
    public void laterStartsGoStraightToMain() {
        // This first start is not inspected; the flag is written after it, so the next splash
        // skips the dialog and starts MainActivity directly.
        Robolectric.buildActivity(Splash0Activity.class).setup();
        PreferencesRepository.getDefaultInstance().setBoolean(Constants.IS_FIRST_OPEN, false);
        Splash0Activity splash = Robolectric.buildActivity(Splash0Activity.class).setup().get();
        assertNull(findDialog(splash.getWindow().getDecorView()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first visible fragment in the manager's list, or null; the tab checks rely on
     * one tab fragment being visible at a time.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachTabOpensFromTheBottomBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationViewEx bar = main.findViewById(R.id.bottomNav);
        Class<?>[] tabs = {ToolFragment_new.class, MaterialFragment.class, UserFragment.class, HomeFragment.class};
        // Positions pair with tabs by index: item 1 tools, 2 material, 3 user, then 0 home, so the
        // loop also checks returning to the first tab.
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            bar.getBottomNavigationItemView(positions[i]).performClick();
            // Idling lets the fragment transaction posted by the click run before the visible
            // fragment is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(tabs[i].isInstance(shown(main)));
            assertEquals(positions[i], bar.getCurrentItem());
        }
        // Each fragment is added once, in the container, and kept.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homeMoreOpensTheToolsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The home fragment's more link must move the bar to item 1 and show the tools fragment,
        // as a tap on the bar would.
        main.findViewById(R.id.tvMore).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ToolFragment_new);
        assertEquals(1, ((BottomNavigationViewEx) main.findViewById(R.id.bottomNav)).getCurrentItem());
    }
}
