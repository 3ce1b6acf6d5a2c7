/*
 * Runs the audio tools on real media made with the ffmpeg command line: VideoToAudioActivity
 * extracts an mp3, AudioTypeTransActivity lists and converts it, and AudioTransActivity converts a
 * picked file. Each finished job adds a row to Ts.INSTANCE.getScriptData, so the tests count rows
 * to know a job is done, polling with waitFor. Files reach screens by answering their pick request
 * with a file URI through pick.
 */
package com.zenrolin.jianying.audio_trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.video_to_audio.VideoToAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The audio tools on media made here with ffmpeg: extraction from a video, conversions. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {

    /** Makes a one-second clip with ffmpeg (a tone, with a small picture when video). */
    public static File media(String name, boolean video) throws Exception {
        // Inputs go to the cache dir with an "in-" prefix, which carries into converted names,
        // e.g. "in-clip.mp3".
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in-" + name);
        // With video, a one-second 440 Hz tone and a 32 by 32 blue frame are muxed and -shortest
        // cuts at the shorter input; without, only the tone is written, its container chosen by
        // the file extension.
        ProcessBuilder pb = video
                ? new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-f", "lavfi",
                "-i", "color=c=blue:s=32x32:d=1", "-shortest", out.getPath())
                : new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", out.getPath());
        // Output is discarded and only an exit code of 0 is required, so a failed ffmpeg run fails
        // the test here.
        assertEquals(0, pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        return out;
    }

    /**
     * Checks first, then sleeps 50 ms and idles the main looper, for up to 30 seconds; the final
     * assert turns a timeout into a failure.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Answers the screen's pick request with the file. */
    public static void pick(Activity activity, int buttonId, File file) {
        activity.findViewById(buttonId).performClick();
        // The click must start an activity for result; that intent is answered with RESULT_OK and
        // the file URI as data.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void videoAudioIsExtractedThenListedAndConvertedInTheAudioList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoToAudioActivity extract = Robolectric.buildActivity(VideoToAudioActivity.class).setup().get();
        pick(extract, R.id.btnSelect, media("clip.mp4", true));
        extract.findViewById(R.id.btnExtract).performClick();
        // The mp3 lands in the external files root, named after the input with the extension
        // changed.
        File mp3 = new File(app.getExternalFilesDir(""), "in-clip.mp3");
        waitFor(() -> Ts.INSTANCE.getScriptData(app).size() == 1);
        assertTrue(mp3.length() > 0);

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AudioTypeTransActivity list = Robolectric.buildActivity(AudioTypeTransActivity.class).setup().get();
        // The fragment for page 1 is found below by its "type" argument of 1.
        list.binding.viewPager.setCurrentItem(1); // the app's own audio
        shadowOf(Looper.getMainLooper()).idle();
        Fragment inside = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == 1) inside = f;
        }
        RecyclerView rv = inside.requireView().findViewById(R.id.rvItem);
        // Measuring and laying out creates the row views, so a row's button can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.btnTrans).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 of the format dialog is chosen; after a short idle the conversion runs and
        // adds a second row.
        choices.performItemClick(null, 2, 2); // m4a
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> Ts.INSTANCE.getScriptData(app).size() == 2);
        List<ScriptBean> rows = Ts.INSTANCE.getScriptData(app);
        // The newest row comes first: the m4a just made sits at index 0.
        assertEquals("in-clip.m4a", rows.get(0).getTitle());
        assertTrue(new File(rows.get(0).getFolder()).length() > 0);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // After a search, the row tapped is the row converted: the mp3, shown alone.
        ((android.widget.EditText) inside.requireView().findViewById(R.id.etSearch)).setText("mp3");
        // Laid out again after filtering so child 0 is the filtered row, not the first row of the
        // full list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.btnTrans).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // m4a
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> Ts.INSTANCE.getScriptData(app).size() == 3);
    }

    @Test
    public void pickedAudioIsConvertedToTheChosenFormat() throws Exception {
        AudioTransActivity activity = Robolectric.buildActivity(AudioTransActivity.class).setup().get();
        activity.findViewById(R.id.btnTrans).performClick();
        // Converting before any file is picked adds no row.
        assertEquals(0, Ts.INSTANCE.getScriptData(activity).size());
        pick(activity, R.id.btnSelect, media("tone.wav", false));
        RecyclerView formats = activity.findViewById(R.id.rvItem);
        formats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        formats.layout(0, 0, 1080, 2000);
        // Row 1 of the format list is selected before converting.
        formats.getChildAt(1).performClick(); // wma
        activity.findViewById(R.id.btnTrans).performClick();
        waitFor(() -> Ts.INSTANCE.getScriptData(activity).size() == 1);
        File wma = new File(activity.getExternalFilesDir(""), "in-tone.wma");
        assertTrue(wma.length() > 0);
    }
}
