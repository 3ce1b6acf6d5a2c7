/*
 * Turns a video link into text in two steps. The start button sends the trimmed link to the
 * server's urlParse and shows the parsed title. It then passes the rewritten video URL to
 * SpeechToWordVM.recognize, which has FFmpeg read it and sends the sound for recognition. busy is
 * set through both steps, and its observer keeps the start button disabled meanwhile.
 * ResultActions binds the result box and the copy and save buttons.
 */
package com.zenrolin.jianying.uri_to_word;

import android.text.TextUtils;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.databinding.ActivityUriToWordBinding;
import com.zenrolin.jianying.record_to_word.ResultActions;
import com.zenrolin.jianying.record_to_word.SpeechToWordVM;
import com.zenrolin.mycommon.net.HostSetting;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Link to text: a shared video link is parsed by the app's server (urlParse), and the video's sound
 * goes to speech recognition; the text is shown, copied or saved.
 */
public class UriToWordActivity extends BaseActivity<SpeechToWordVM, ActivityUriToWordBinding> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_uri_to_word;
    }

    @Override
    public void initData() {
        ResultActions.bind(this, viewModel, binding.etResult, binding.btnCopy, binding.btnSave, "链接文字");
        viewModel.busy.observe(this, busy -> binding.btnStart.setEnabled(!busy));
    }

    @Override
    public void initListener() {
        binding.ivBack.setOnClickListener(viewModel::ivBack);
        binding.btnStart.setOnClickListener(v -> {
            String link = binding.etUrl.getText().toString().trim();
            if (TextUtils.isEmpty(link)) {
                Tt.show(this, "请先粘贴链接");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", link);
            // Set before the parse so a second tap cannot start another request. After a good
            // parse it drops to false, and recognize raises it again at once.
            viewModel.busy.setValue(true);
            NetWorkApi.getMainService().urlParse(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        viewModel.busy.setValue(false);
                        // Requires both code 0 and non-null data, whereas RemoveWatermarkVM checks
                        // only data.
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            Tt.show(this, bean.getMsg());
                            return;
                        }
                        binding.tvPath.setText(bean.getData().getTitle());
                        // The rewritten URL becomes FFmpeg's input.
                        viewModel.recognize(HostSetting.rewrite(bean.getData().getUrl()));
                    }, e -> {
                        viewModel.busy.setValue(false);
                        // A failed parse request resets busy so the button works again.
                        Tt.show(this, "解析失败，请检查网络");
                    });
        });
    }
}
