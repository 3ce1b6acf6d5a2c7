/*
 * Checks that typing a topic into TitleActivity and pressing make fills its adapter with titles
 * from the local server, which is started before the test and stopped after it.
 */
package com.zenrolin.jianying.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** Smart titles: the titles the server writes for a typed topic are listed. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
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
    public void titlesForTheTypedTopicAreShown() throws Exception {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etTopic)).setText("健身");
        activity.findViewById(R.id.tvMake).performClick();
        // The titles arrive from the server after the click returns, so the test waits for a
        // non-empty adapter before counting. It then expects six titles, each containing the
        // topic.
        Until.holds(() -> !activity.adapter.getData().isEmpty());
        assertEquals(6, activity.adapter.getData().size());
        for (String title : activity.adapter.getData()) {
            // Passing the title as the message shows which title failed.
            assertTrue(title, title.contains("健身"));
        }
    }
}
