/*
 * Screen that pulls the sound track out of a picked video. onActivityResult copies the picked
 * document into the cache with PickFile.copy and keeps that copy in input. The extract button
 * requires input, builds an output path in the app's external files folder and hands an FFmpeg
 * argument list to AudioConvert.run. Its callback receives the output file, or null on failure,
 * and updates the result text.
 */
package com.zenrolin.jianying.video_to_audio;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.audio_trans.AudioConvert;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityVideoToAudioBinding;
import com.zenrolin.jianying.utils.PickFile;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;

import cn.hutool.core.io.FileUtil;

/**
 * Audio extraction: pick a video, take its sound track into an mp3 with FFmpeg, save it in the
 * app's store with the other audio files.
 */
public class VideoToAudioActivity extends BaseActivity<VideoToAudioVM, ActivityVideoToAudioBinding> {
    /**
     * Request code that onActivityResult matches to recognise the video pick.
     */
    static final int PICK_VIDEO = 1;
    /**
     * Null until a pick is copied; each successful pick replaces it.
     */
    private File input;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_to_audio;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnSelect.setOnClickListener(v -> PickFile.pick(this, "video/*", PICK_VIDEO));
        binding.btnExtract.setOnClickListener(v -> {
            if (input == null) {
                Tt.show(this, "请先选择视频");
                return;
            }
            // Named after the video without its extension, e.g. clip.mp4 gives clip.mp3; a later
            // video with the same name targets the same file.
            File out = new File(getExternalFilesDir(""), FileUtil.mainName(input) + ".mp3");
            // isLogin comes from BaseActivity; a signed-out user passes an empty account.
            String account = isLogin ? UserManager.getInstance().getUser().getAccount() : "";
            // -vn drops the video stream, and the .mp3 suffix of the output path decides the audio
            // format.
            AudioConvert.run(this, account, new String[]{"-i", input.getPath(), "-vn", out.getPath()}, out, result -> {
                // A null result is reported as a video without an audio track.
                binding.tvResult.setText(result == null ? "提取失败，该视频可能没有音轨" : "已保存：" + result.getPath());
                Tt.show(this, result == null ? "提取失败" : "提取完成，音频已保存到文件库");
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If the copy fails, input keeps the earlier pick, which stays usable.
                input = PickFile.copy(this, data.getData());
                binding.tvPath.setText(input.getName());
            } catch (IOException e) {
                Tt.show(this, "无法读取该文件");
            }
        }
    }
}
