/*
 * Runs the photo-to-text screen through one flow against a local server that is started and
 * stopped around the test. A bundled image is picked and its recognised text is waited for. The
 * text is then translated by choosing the second language in a dialog, copied to the clipboard and
 * saved as a script. Picking the file and waiting use the helpers from AudioToolsTest.
 */
package com.zenrolin.jianying.photo_to_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.audio_trans.AudioToolsTest;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import localserver.LocalServer;

/** Photo to text through the local server: OCR by tesseract, then translation, copy and save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToWordTest {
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
    public void photoTextIsReadTranslatedCopiedAndSaved() throws Exception {
        PhotoToWordActivity activity = Robolectric.buildActivity(PhotoToWordActivity.class).setup().get();
        File photo = new File(activity.getFilesDir(), "ocr.png");
        // Writes the bundled /ocr.png into the app's files directory so that it can be handed to
        // the picker as a file.
        Files.write(photo.toPath(), getClass().getResourceAsStream("/ocr.png").readAllBytes());
        AudioToolsTest.pick(activity, R.id.btnSelect, photo);
        TextView result = activity.findViewById(R.id.etResult);
        // Recognition answers off the main thread, so waitFor polls until the result box contains
        // the expected text.
        AudioToolsTest.waitFor(() -> result.getText().toString().contains("HELLO OCR 42"));

        activity.findViewById(R.id.btnTrans).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 picks the second language in the list; passing null as the view is enough for
        // performItemClick.
        languages.performItemClick(null, 1, 1);
        TextView trans = activity.findViewById(R.id.tvTrans);
        AudioToolsTest.waitFor(() -> trans.getText().toString().contains("HELLO OCR 42"));

        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("HELLO OCR 42"));
        activity.findViewById(R.id.btnSave).performClick();
        // With an empty second argument, getScriptData is expected to return exactly one script,
        // and that script holds the recognised text.
        List<ScriptBean> saved = DataHelper.getScriptData(activity, "");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getInfo().startsWith("HELLO OCR 42"));
    }
}
