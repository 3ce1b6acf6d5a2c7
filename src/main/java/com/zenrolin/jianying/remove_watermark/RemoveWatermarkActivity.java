/*
 * Takes a video share link, pasted from the clipboard or typed, and hands the trimmed text to the
 * view model for parsing. Each time a video arrives, it opens GetVideoActivity with the parsed URL
 * and title. Server messages and request errors come back as toasts through the error LiveData.
 */
package com.zenrolin.jianying.remove_watermark;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityRemoveWatermarkBinding;
import com.zenrolin.jianying.get_video.GetVideoActivity;
import com.zenrolin.mycommon.util.Tt;

/**
 * Remove watermark: a pasted share link is parsed by the server, and its video opens in
 * GetVideoActivity to be played and saved.
 */
public class RemoveWatermarkActivity extends BaseActivity<RemoveWatermarkVM, ActivityRemoveWatermarkBinding> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_remove_watermark;
    }

    @Override
    public void initData() {
        // Gives the data-bound layout the view model.
        binding.setVm(viewModel);
        viewModel.backSuccess.observe(this, back -> {
            // Only a true value finishes the activity.
            if (back) {
                finish();
            }
        });
        // Each video value starts a new GetVideoActivity, with url and title passed as extras.
        viewModel.video.observe(this, video -> startActivity(new Intent(this, GetVideoActivity.class)
                .putExtra("url", video.getUrl())
                .putExtra("title", video.getTitle())));
        viewModel.error.observe(this, msg -> Tt.show(this, msg));
    }

    @Override
    public void initListener() {
        binding.tvPaste.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // Only the first clip item is used, and only when it carries text; otherwise the field
            // is left unchanged.
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                binding.etUrl.setText(clip.getItemAt(0).getText());
            }
        });
        binding.tvParse.setOnClickListener(v -> {
            String text = binding.etUrl.getText().toString().trim();
            // Empty text after trimming brings a prompt for a link instead of a request.
            if (TextUtils.isEmpty(text)) {
                Tt.show(this, "请粘贴视频链接");
                return;
            }
            viewModel.urlParse(text);
        });
    }
}
