/*
 * Wires a speech-to-text screen to its SpeechToWordVM. The back signal finishes the activity, each
 * text value fills the result box, and the two buttons copy or save the box's current contents, so
 * the user's edits are included.
 */
package com.zenrolin.jianying.record_to_word;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.jianying.utils.SaveText;
import com.zenrolin.mycommon.util.Tt;

/** The speech-to-text screens' shared part: the text shown, copied, saved in the app's store. */
public class ResultActions {
    /**
     * title is the name handed to SaveText.save, and each screen passes its own label. Call this
     * once per activity; a second call would add a second pair of observers.
     */
    public static void bind(AppCompatActivity activity, SpeechToWordVM vm, EditText etResult, View btnCopy, View btnSave, String title) {
        // Any value finishes the activity, true or false.
        vm.backSuccess.observe(activity, back -> activity.finish());
        vm.text.observe(activity, etResult::setText);
        btnCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", etResult.getText().toString()));
            Tt.show(activity, "已复制");
        });
        btnSave.setOnClickListener(v -> {
            String text = etResult.getText().toString();
            // Whitespace-only text is refused for saving, while copy puts any text, even empty, on
            // the clipboard.
            if (TextUtils.isEmpty(text.trim())) {
                Tt.show(activity, "没有可保存的文字");
                return;
            }
            SaveText.save(activity, title, text);
            Tt.show(activity, "已保存到文件库");
        });
    }
}
