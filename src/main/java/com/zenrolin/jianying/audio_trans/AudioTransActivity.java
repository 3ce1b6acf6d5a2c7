package com.zenrolin.jianying.audio_trans;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityAudioTransBinding;
import com.zenrolin.jianying.databinding.ItemAudioTransBinding;
import com.zenrolin.jianying.utils.PickFile;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import cn.hutool.core.io.FileUtil;

/**
 * Audio format conversion: pick an audio file, choose the format, convert it with FFmpeg; the
 * result is saved in the app's store with the other converted audio.
 */
public class AudioTransActivity extends BaseActivity<AudioTransVM, ActivityAudioTransBinding> {
    static final int PICK_AUDIO = 1;
    private File input;
    private int format = 0;
    private final BaseQuickAdapter<String, BaseDataBindingHolder<ItemAudioTransBinding>> formatAdapter =
            new BaseQuickAdapter<String, BaseDataBindingHolder<ItemAudioTransBinding>>(R.layout.item_audio_trans,
                    Arrays.asList("mp3", "wma", "m4a", "wav", "aac")) {
                @Override
                protected void convert(BaseDataBindingHolder<ItemAudioTransBinding> holder, String item) {
                    holder.getDataBinding().tvName.setText(item);
                    holder.getDataBinding().tvName.setSelected(getItemPosition(item) == format);
                }
            };

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_trans;
    }

    @Override
    public void initData() {
        binding.rvItem.setLayoutManager(new LinearLayoutManager(this));
        binding.rvItem.setAdapter(formatAdapter);
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnSelect.setOnClickListener(v -> PickFile.pick(this, "audio/*", PICK_AUDIO));
        formatAdapter.setOnItemClickListener((adapter, view, position) -> {
            format = position;
            adapter.notifyDataSetChanged();
        });
        binding.btnTrans.setOnClickListener(this::trans);
    }

    private void trans(View v) {
        if (input == null) {
            Tt.show(this, "请先选择音频");
            return;
        }
        String suffix = formatAdapter.getItem(format);
        if (FileUtil.extName(input).equalsIgnoreCase(suffix)) {
            Tt.show(this, "该文件类型一致，无需转换");
            return;
        }
        File out = new File(getExternalFilesDir(""), FileUtil.mainName(input) + "." + suffix);
        String account = isLogin ? UserManager.getInstance().getUser().getAccount() : "";
        AudioConvert.run(this, account, new String[]{"-i", input.getPath(), out.getPath()}, out, result -> {
            binding.tvResult.setText(result == null ? "转换失败，请稍后再试" : "已保存：" + result.getPath());
            Tt.show(this, result == null ? "转换失败，请稍后再试" : "转换完成，文件已保存到文件库");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_AUDIO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                input = PickFile.copy(this, data.getData());
                binding.tvPath.setText(input.getName());
            } catch (IOException e) {
                Tt.show(this, "无法读取该文件");
            }
        }
    }
}
