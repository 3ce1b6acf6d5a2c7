/*
 * The flow has two steps. btnSelect opens a text/plain picker with PICK_TEXT, and onActivityResult
 * turns the chosen Uri into a File through PickFile.copy, fills the title with the file's name
 * without its extension, and fills the body with the file's contents decoded as UTF-8. btnSave
 * then checks both fields and passes them to SaveText.
 */
package com.zenrolin.jianying.import_file;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityImportFileBinding;
import com.zenrolin.jianying.utils.PickFile;
import com.zenrolin.jianying.utils.SaveText;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.hutool.core.io.FileUtil;

/** Import text: pick a text file, check its title and text, save it as a script of the prompter. */
public class ImportFileActivity extends BaseActivity<ImportFileVM, ActivityImportFileBinding> {
    /**
     * The request code that links the picker's answer back to this screen in onActivityResult.
     */
    static final int PICK_TEXT = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_import_file;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnSelect.setOnClickListener(v -> PickFile.pick(this, "text/plain", PICK_TEXT));
        binding.btnSave.setOnClickListener(v -> {
            String title = binding.etTitle.getText().toString().trim();
            String text = binding.etResult.getText().toString();
            // The title is trimmed before it is checked, but the text is trimmed only for the
            // check: a text made only of spaces is refused, while a valid text is saved with its
            // own leading and trailing whitespace.
            if (TextUtils.isEmpty(title)) {
                Tt.show(this, "请先输入标题");
            } else if (TextUtils.isEmpty(text.trim())) {
                Tt.show(this, "请先选择文件");
            } else {
                SaveText.save(this, title, text);
                Tt.show(this, "保存成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, leaves the fields as they were.
        if (requestCode == PICK_TEXT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                File file = PickFile.copy(this, data.getData());
                binding.etTitle.setText(FileUtil.mainName(file));
                binding.etResult.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // If the file can't be copied or read, the fields that were already set stay as
                // they are.
                Tt.show(this, "无法读取该文件");
            }
        }
    }
}
