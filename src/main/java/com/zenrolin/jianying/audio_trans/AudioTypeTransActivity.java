package com.zenrolin.jianying.audio_trans;

import androidx.fragment.app.Fragment;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityAudioTypeTransBinding;

import java.util.ArrayList;

/**
 * Audio format conversion: two pages of AudioTypeTransFragment, the device's audio (type 0) and
 * the app's own audio files (type 1).
 */
public class AudioTypeTransActivity extends BaseActivity<AudioTypeTransVM, ActivityAudioTypeTransBinding> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_type_trans;
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AudioTypeTransFragment.Companion.getInstance(0));
        fragments.add(AudioTypeTransFragment.Companion.getInstance(1));
        binding.stLayout.setViewPager(binding.viewPager, new String[]{"本地音频", "我的音频"}, this, fragments);
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
    }
}
