/*
 * Screen that turns the speech in a picked video into text through SpeechToWordVM.
 * onActivityResult copies a pick into the cache with PickFile.copy, and the start button passes
 * that copy's path to viewModel.recognize. ResultActions wires the result field to the copy and
 * save buttons, passing 视频文字. The busy LiveData switches the start button off while it is true.
 */
package com.zenrolin.jianying.video_to_word;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityVideoToWordBinding;
import com.zenrolin.jianying.record_to_word.ResultActions;
import com.zenrolin.jianying.record_to_word.SpeechToWordVM;
import com.zenrolin.jianying.utils.PickFile;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;

/** Video to text: pick a video, send its sound to speech recognition; the text is shown, copied or saved. */
public class VideoToWordActivity extends BaseActivity<SpeechToWordVM, ActivityVideoToWordBinding> {
    static final int PICK_VIDEO = 1;
    private File input;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_to_word;
    }

    @Override
    public void initData() {
        ResultActions.bind(this, viewModel, binding.etResult, binding.btnCopy, binding.btnSave, "视频文字");
        // Keeps a second recognize call from starting while busy is true.
        viewModel.busy.observe(this, busy -> binding.btnStart.setEnabled(!busy));
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(viewModel::ivBack);
        binding.btnSelect.setOnClickListener(v -> PickFile.pick(this, "video/*", PICK_VIDEO));
        binding.btnStart.setOnClickListener(v -> {
            if (input == null) {
                Tt.show(this, "请先选择视频");
                return;
            }
            // The cached copy's path is passed instead of the content URI because the recognizer
            // reads a file path.
            viewModel.recognize(input.getPath());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If the copy fails, input keeps the earlier pick, so start still uses that video.
                input = PickFile.copy(this, data.getData());
                binding.tvPath.setText(input.getName());
            } catch (IOException e) {
                Tt.show(this, "无法读取该文件");
            }
        }
    }
}
