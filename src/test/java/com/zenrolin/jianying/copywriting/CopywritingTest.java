/*
 * Checks the copywriting library screens against the local test server. It covers the tab layout,
 * the paged list in the fragment hosted in flContent, copying a row's text to the clipboard,
 * switching tabs and the search screen. The helper listed looks the fragment up again on every
 * call because selecting a tab puts a new fragment there. Each step waits with Until.holds for the
 * asynchronous loads before asserting.
 */
package com.zenrolin.jianying.copywriting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;
import com.zenrolin.jianying.bean.CopywritingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The copywriting library: types as tabs, a type's texts paged, a search, a text copied. */
@RunWith(RobolectricTestRunner.class)
public class CopywritingTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null until a fragment is attached, which is why every wait checks for null before
     * reading the adapter.
     */
    private static CopywritingContentAdapter listed(FragmentActivity activity) {
        CopywritingItemFragment fragment = (CopywritingItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        return fragment == null ? null : fragment.adapter;
    }

    @Test
    public void typeListPagedSearchedAndCopied() throws Exception {
        CopywritingActivity activity = Robolectric.buildActivity(CopywritingActivity.class).setup().get();
        // The first page holds 10 texts, and the server is expected to offer three types, giving
        // three tabs.
        Until.holds(() -> listed(activity) != null && listed(activity).getData().size() == 10);
        assertEquals(3, activity.binding.tabLayout.getTabCount());
        assertEquals("口播", activity.binding.tabLayout.getTabAt(0).getText().toString());

        CopywritingContentAdapter adapter = listed(activity);
        // Forces the next page: 10 plus a short page of 2 gives 12, and the module must then
        // report End so no further page is asked for.
        adapter.getLoadMoreModule().loadMoreToLoading();
        Until.holds(() -> adapter.getData().size() == 12);
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        RecyclerView rv = activity.findViewById(R.id.rvItem);
        // A fixed size makes the RecyclerView create its rows, so row 0's copy button exists to
        // click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.getChildAt(0).findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(adapter.getData().get(0).getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.binding.tabLayout.getTabAt(2).select();
        // A different adapter proves the third tab's fragment replaced the first, and that type is
        // expected to hold 2 texts.
        Until.holds(() -> listed(activity) != adapter && listed(activity).getData().size() == 2);

        activity.binding.tvSearch.performClick();
        // The search screen is built from the intent the library actually started, as the system
        // would do.
        CopywritingSearchActivity search = Robolectric.buildActivity(CopywritingSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        search.binding.etSearch.setText("早餐");
        search.binding.tvSearch.performClick();
        // listed works here because the search screen shows its results in the same flContent
        // container with the same fragment type.
        Until.holds(() -> listed(search) != null && !listed(search).getData().isEmpty());
        CopywritingBean.ListBean found = listed(search).getData().get(0);
        assertEquals(1, listed(search).getData().size());
        // The query is expected to match exactly one text, whose id is 107.
        assertEquals("107", found.getId());
    }
}
