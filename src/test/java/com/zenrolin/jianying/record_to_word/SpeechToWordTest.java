/*
 * Checks speech to text from a recording, a picked file and a pasted link, and the import of a
 * text file as a script, with a local server started and stopped around each test. Recognition
 * results arrive on other threads, so waitForText polls the result box until it starts with HEARD.
 * A successful recognition in these tests must always produce that prefix.
 */
package com.zenrolin.jianying.record_to_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.audio_trans.AudioToolsTest;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.import_file.ImportFileActivity;
import com.zenrolin.jianying.uri_to_word.UriToWordActivity;
import com.zenrolin.jianying.video_to_word.VideoToWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import localserver.LocalServer;

/** Speech to text from a recording, a video and a link (through the local server), and a text file imported as a script. */
@RunWith(RobolectricTestRunner.class)
public class SpeechToWordTest {
    /**
     * The prefix the result box must start with after a successful recognition. startsWith is
     * used, so text after the prefix is allowed.
     */
    private static final String HEARD = "本地语音识别替身：听到1.0秒语音";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitForText(android.app.Activity activity) throws InterruptedException {
        TextView result = activity.findViewById(R.id.etResult);
        AudioToolsTest.waitFor(() -> result.getText().toString().startsWith(HEARD));
    }

    @Test
    public void recordingIsRecognisedAndSaved() throws Exception {
        RecordToWordActivity activity = Robolectric.buildActivity(RecordToWordActivity.class).setup().get();
        // RECORD_AUDIO is granted before the first click so that recording is allowed to start.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        activity.findViewById(R.id.btnRecord).performClick();
        // The microphone is a device: the test puts the recording where the recorder writes it.
        Files.copy(AudioToolsTest.media("voice.wav", false).toPath(), activity.recordFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The second click stops the recording and sends the file, which now holds the copied
        // sample, for recognition.
        activity.findViewById(R.id.btnRecord).performClick();
        waitForText(activity);
        activity.findViewById(R.id.btnSave).performClick();
        List<ScriptBean> saved = DataHelper.getScriptData(activity, "");
        // The script saved from a recording is titled 录音文字.
        assertEquals("录音文字", saved.get(0).getTitle());
        assertTrue(saved.get(0).getInfo().startsWith(HEARD));
    }

    @Test
    public void silenceGivesNoText() throws Exception {
        VideoToWordActivity activity = Robolectric.buildActivity(VideoToWordActivity.class).setup().get();
        File silence = new File(activity.getFilesDir(), "silence.wav");
        // Generates one second of 16 kHz mono silence with the ffmpeg binary found on the path,
        // and discards its output. Exit code 0 is asserted, so a missing or failing ffmpeg fails
        // the test here.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono", "-t", "1", silence.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        AudioToolsTest.pick(activity, R.id.btnSelect, silence);
        activity.findViewById(R.id.btnStart).performClick();
        // Waits until the start button is enabled again and the failure toast is the latest one;
        // the result box must then be empty.
        AudioToolsTest.waitFor(() -> activity.findViewById(R.id.btnStart).isEnabled()
                && "识别失败：speech quality error.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) activity.findViewById(R.id.etResult)).getText().toString());
    }

    @Test
    public void videoSoundIsRecognised() throws Exception {
        VideoToWordActivity activity = Robolectric.buildActivity(VideoToWordActivity.class).setup().get();
        AudioToolsTest.pick(activity, R.id.btnSelect, AudioToolsTest.media("talk.mp4", true));
        activity.findViewById(R.id.btnStart).performClick();
        waitForText(activity);
    }

    @Test
    public void linkIsParsedAndItsVideoRecognised() throws Exception {
        UriToWordActivity activity = Robolectric.buildActivity(UriToWordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etUrl)).setText("看看这个 https://v.douyin.com/abc123/ 复制此链接");
        activity.findViewById(R.id.btnStart).performClick();
        waitForText(activity);
        // After recognition, tvPath shows the title 抖音视频 for the link.
        assertEquals("抖音视频", ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
    }

    @Test
    public void textFileIsImportedAsAScript() throws Exception {
        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        File text = new File(activity.getFilesDir(), "开场白.txt");
        // The file holds UTF-8 text with a line break. The script's title is the file name without
        // .txt, and its body keeps the newline.
        Files.write(text.toPath(), "大家好，欢迎收看。\n今天聊聊剪辑。".getBytes(StandardCharsets.UTF_8));
        AudioToolsTest.pick(activity, R.id.btnSelect, text);
        activity.findViewById(R.id.btnSave).performClick();
        ScriptBean script = DataHelper.getScriptData(activity, "").get(0);
        assertEquals("开场白", script.getTitle());
        assertEquals("大家好，欢迎收看。\n今天聊聊剪辑。", script.getInfo());
        // Saving also closes the screen.
        assertTrue(activity.isFinishing());
    }
}
