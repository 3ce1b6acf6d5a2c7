/*
 * Reads text from a picked photo and lets the user translate, copy or save it. A pick result is
 * copied to a local file, shown, and passed to ocr, which asks the view model for a token first
 * and only then for the recognized text. That text lands in the editable result box through the
 * msg LiveData. Translation, copy and save all read the views rather than stored state, so
 * whatever the user has typed into the box is what gets translated or saved. The loading dialog is
 * shared by OCR and translation.
 */
package com.zenrolin.jianying.photo_to_word;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selsaria.tici.photo_to_word.PhotoToWordVM;
import com.selsaria.tici.widget.LoadingDialog;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityPhotoToWordBinding;
import com.zenrolin.jianying.utils.DialogUtil;
import com.zenrolin.jianying.utils.PickFile;
import com.zenrolin.jianying.utils.SaveText;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Photo to text: pick a photo, read its text with Baidu OCR (token, then accurate_basic), translate
 * it with Baidu Translate, copy it or save it in the app's store.
 */
public class PhotoToWordActivity extends BaseActivity<PhotoToWordVM, ActivityPhotoToWordBinding> {
    /**
     * Request code matched in onActivityResult to recognise the photo pick.
     */
    static final int PICK_PHOTO = 1;
    /** Baidu OCR's client credentials (the local server stands in for Baidu). */
    private static final String OCR_API_KEY = "YOUR_API_KEY";
    private static final String OCR_SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Parallel to LANGUAGE_CODES: the dialog position indexes both, so picking the third entry
     * (position 2) sends "jp". The two arrays must keep the same order and length.
     */
    private static final String[] LANGUAGES = {"英语", "中文", "日语", "韩语"};
    private static final String[] LANGUAGE_CODES = {"en", "zh", "jp", "kor"};
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_to_word;
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        viewModel.getBackSuccess().observe(this, back -> finish());
        // The translation goes to its own view, separate from the recognized text, so text() can
        // join the two.
        viewModel.getTransResult().observe(this, text -> binding.tvTrans.setText(text));
        viewModel.getMsg().observe(this, text -> binding.etResult.setText(text));
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(viewModel::ivBack);
        binding.btnSelect.setOnClickListener(v -> PickFile.pick(this, "image/*", PICK_PHOTO));
        binding.btnTrans.setOnClickListener(v -> {
            String text = binding.etResult.getText().toString();
            // A box holding only spaces counts as empty, so neither the language dialog nor a
            // request follows.
            if (TextUtils.isEmpty(text.trim())) {
                Tt.show(this, "没有可翻译的文字");
                return;
            }
            DialogUtil.showListDialog(this, Arrays.asList(LANGUAGES),
                    position -> viewModel.trans(text, loadingDialog, LANGUAGE_CODES[position]));
        });
        binding.btnCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies text(), so the translation is included when present; unlike save, an empty
            // box is still copied.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text()));
            Tt.show(this, "已复制");
        });
        binding.btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(text().trim())) {
                Tt.show(this, "没有可保存的文字");
                return;
            }
            SaveText.save(this, "图片文字", text());
            Tt.show(this, "已保存到文件库");
        });
    }

    /** The text read, followed by its translation when there is one. */
    private String text() {
        String text = binding.etResult.getText().toString();
        String trans = binding.tvTrans.getText().toString();
        return TextUtils.isEmpty(trans) ? text : text + "\n\n" + trans;
    }

    private void ocr(File photo) {
        loadingDialog.show();
        // The OCR call is made inside the token callback, so it always waits for a token; the
        // dialog is hidden only when the text arrives.
        viewModel.getAuth(OCR_API_KEY, OCR_SECRET_KEY).observe(this, token ->
                viewModel.accurateBasic(photo.getPath(), token).observe(this, text -> {
                    loadingDialog.hide();
                    // Clearing the old translation keeps text() from pairing the new recognized
                    // text with the previous photo's translation.
                    viewModel.getTransResult().setValue("");
                    viewModel.getMsg().setValue(text);
                    // The empty result is still written to the box, so a photo with no readable
                    // text also clears the earlier text.
                    if (TextUtils.isEmpty(text.trim())) {
                        Tt.show(this, "未识别到文字");
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK or no data URI, and then nothing
        // changes.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The content URI is copied to a file because both the preview decode and the OCR
                // call work from a file path. A read failure ends the flow with a toast before OCR
                // starts.
                File photo = PickFile.copy(this, data.getData());
                binding.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
                ocr(photo);
            } catch (IOException e) {
                Tt.show(this, "无法读取该图片");
            }
        }
    }
}
