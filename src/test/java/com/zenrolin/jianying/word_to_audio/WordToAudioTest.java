/*
 * Runs the text-to-speech screen end to end. It types a sentence, picks a speaker and starts
 * synthesis, then waits until save is enabled, which signals the result file is ready. It then
 * checks that the file looks like an MP3, that playing it turns the play button into stop, and
 * that saving stores one audio entry.
 */
package com.zenrolin.jianying.word_to_audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.audio_trans.AudioToolsTest;
import com.zenrolin.jianying.audio_trans.Ts;
import com.zenrolin.jianying.bean.ScriptBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Typed text spoken into an mp3 (NUI stand-in: espeak-ng and ffmpeg), played and saved with the app's audio. */
@RunWith(RobolectricTestRunner.class)
public class WordToAudioTest {

    @Test
    public void typedTextIsSpokenToAFilePlayedAndSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordToAudioActivity.class).putExtra("title", "AI配音");
        WordToAudioActivity activity = Robolectric.buildActivity(WordToAudioActivity.class, intent).setup().get();
        assertEquals("AI配音", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        ((TextView) activity.findViewById(R.id.etText)).setText("大家好，今天我们来学习剪辑。");
        RecyclerView speakers = activity.findViewById(R.id.rvSpeaker);
        // The speaker list has no child views until it is measured and laid out, so this pass
        // makes the child at index 2 clickable.
        speakers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        speakers.layout(0, 0, 1080, 400);
        speakers.getChildAt(2).performClick(); // 标准男声
        activity.findViewById(R.id.btnStart).performClick();
        Button save = activity.findViewById(R.id.btnSave);
        AudioToolsTest.waitFor(save::isEnabled);

        // The result path comes from the view model once synthesis is done.
        String path = activity.viewModel.getResultPath().getValue();
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(3, in.read(head));
        }
        assertTrue(new File(path).length() > 1000);
        // An MP3 here either starts with an "ID3" tag or with the byte 0xFF that opens an MPEG
        // frame. The mask turns the signed byte -1 into 255 so the comparison can match.
        assertTrue("mp3", (head[0] == 'I' && head[1] == 'D' && head[2] == '3') || (head[0] & 0xff) == 0xff);

        // Robolectric's media player only accepts data sources registered with media info; this
        // one gets a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("停止", ((Button) activity.findViewById(R.id.btnPlay)).getText().toString());

        save.performClick();
        // Saving adds one entry, whose title starts with "AI配音_" and whose folder field points at
        // a file over 1000 bytes.
        List<ScriptBean> audio = Ts.INSTANCE.getScriptData(activity);
        assertEquals(1, audio.size());
        assertTrue(audio.get(0).getTitle().startsWith("AI配音_"));
        assertTrue(new File(audio.get(0).getFolder()).length() > 1000);
    }
}
