/*
 * Drives the book-list video flow end to end under Robolectric, with a local test server started
 * before and stopped after each test. The test picks two texts, a colour and a duration on
 * BookVideoActivity, then builds BookVideoDetailActivity from the intent that screen started. It
 * waits for the detail view model to report either a made file or an error, and checks the file's
 * header. Finally it opens a fresh FilesActivity and expects the made file as its only entry.
 */
package com.zenrolin.jianying.book_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.Until;
import com.zenrolin.jianying.file.FilesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;

/** Book-list video: texts, a template, a colour and seconds picked; the video made by ffmpeg and listed in my files. */
@RunWith(RobolectricTestRunner.class)
public class BookVideoTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own server.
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

    /**
     * Gives the view a fixed 1080 by 4000 pixel size so the RecyclerView creates row views that
     * getChildAt can return.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void bookVideoMadeAndListedInMyFiles() throws Exception {
        BookVideoActivity activity = Robolectric.buildActivity(BookVideoActivity.class).setup().get();
        // The clicks below need both the book texts loaded and a template selected in the template
        // fragment.
        Until.holds(() -> !activity.adapter.getData().isEmpty() && activity.mouldFragment.getSelected() != null);
        RecyclerView rvBook = activity.findViewById(R.id.rvBook);
        layout(rvBook);
        // Row 1 is tapped before row 0, so the expected list is row 1's content then row 0's:
        // getPicked must keep tap order, not list order.
        rvBook.getChildAt(1).performClick();
        rvBook.getChildAt(0).performClick();
        ArrayList<String> picked = activity.adapter.getPicked();
        assertEquals(Arrays.asList(activity.adapter.getData().get(1).getContent(), activity.adapter.getData().get(0).getContent()), picked);

        activity.binding.tvColor.performClick();
        ViewGroup colors = ShadowDialog.getLatestDialog().findViewById(R.id.llColor);
        // The swatch at index 6 is the one whose value the colour extra is checked against below.
        colors.getChildAt(6).performClick();
        activity.binding.tvDuration.performClick();
        Dialog durations = ShadowDialog.getLatestDialog();
        // This option is the one expected to become a duration extra of 2.
        durations.findViewById(R.id.tvDuration2).performClick();
        activity.binding.tvNext.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("#1E88E5", next.getStringExtra("color"));
        assertEquals(2, next.getIntExtra("duration", 0));

        // Built from the very intent the first screen started, so it receives the same colour and
        // duration extras.
        BookVideoDetailActivity detail = Robolectric.buildActivity(BookVideoDetailActivity.class, next).setup().get();
        detail.binding.tvMake.performClick();
        File[] made = new File[1];
        // observeForever needs no lifecycle owner, and the one-element array lets the lambda hand
        // the file back to the test.
        detail.viewModel.made.observeForever(f -> made[0] = f);
        // Stops on either outcome, so a failed make shows up as a non-null error in the next
        // assertion rather than as a timeout.
        Until.holds(() -> made[0] != null || detail.viewModel.error.getValue() != null);
        assertEquals(null, detail.viewModel.error.getValue());
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(made[0])) {
            assertEquals(8, in.read(head));
        }
        // An MP4 file starts with a 4-byte box size followed by the box type ftyp, so bytes 4 to 7
        // reading ftyp show an MP4 container was written.
        assertEquals("ftyp", new String(head, 4, 4));

        FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
        // Runs posted main-thread work so the count label is filled before it is read.
        ShadowLooper.idleMainLooper();
        // A count of exactly 1 means the video made above is the only file listed.
        assertEquals("全部文件(1)", ((TextView) files.findViewById(R.id.tvNumb)).getText().toString());
        RecyclerView rv = files.findViewById(R.id.rvItem);
        layout(rv);
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString().equals(made[0].getName()));
    }
}
