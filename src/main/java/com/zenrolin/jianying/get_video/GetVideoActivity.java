/*
 * Plays a video passed in by URL and lets the user save it to storage. Users who are logged in but
 * not VIP get a limited number of free saves. initData reads the url, title and optional avatar
 * extras, starts the player, and picks which stored counter the save button draws on. The back
 * control reaches this class through GetVideoVM.backSuccess, and the lifecycle overrides keep the
 * player in step with the activity.
 */
package com.zenrolin.jianying.get_video;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.databinding.ActivityGetVideoBinding;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.utils.DialogUtil;
import com.zenrolin.jianying.utils.Utils;
import com.zenrolin.mycommon.util.Tt;

import permison.PermissonUtil;
import permison.listener.PermissionListener;

public class GetVideoActivity extends BaseActivity<GetVideoVM, ActivityGetVideoBinding> {

    /**
     * Holds the last count read for spKey; it is re-read on every tap, so nothing carries over
     * between taps.
     */
    private int testCount = 0;
    /**
     * Key of the free-save counter in countSp, set once in initData.
     */
    private String spKey = "";

    @Override
    public void initData() {
        binding.setVm(viewModel);

        // Only a true value closes the screen.
        viewModel.backSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    finish();
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String userAvatar = getIntent().getStringExtra("avatar");
        // When an avatar extra is present, the source row is shown and saves count against
        // Cons.MATERIAL_COUNT instead of Cons.REMOVE_WATER_COUNT, so the two paths keep separate
        // quotas.
        if (userAvatar != null) {
            binding.clFrom.setVisibility(View.VISIBLE);
            binding.tvFrom.setText(title);
            Glide.with(this)
                    .load(userAvatar)
                    .into(binding.ivFrom);

            spKey = Cons.MATERIAL_COUNT;

        } else {
            spKey = Cons.REMOVE_WATER_COUNT;
        }

        binding.tvTitle.setText(title);


        // Playback starts as soon as the screen opens, with an empty player title.
        binding.player.setUp(url, "");
        binding.player.startVideo();

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored value the default is 2. A non-VIP user goes from 2 to 1 and
                // saves, then from 1 to 0 and saves, and at 0 sees the trial-over dialog.
                testCount = countSp.getInt(spKey, 2);

                // Guests are sent to login without touching the counter, and VIP users skip the
                // counter entirely.
                if (!isLogin) {
                    startActivity(new Intent(GetVideoActivity.this, WXLoginActivity.class));

                } else if (!isVip) {
                    if (testCount > 0) {
                        // The count is lowered before the download starts, and apply writes it in
                        // the background.
                        countSp.edit().putInt(spKey, testCount - 1).apply();
                        saveVideo(url);
                    } else {
                        DialogUtil.showTestOver(GetVideoActivity.this, isLogin);
                    }
                } else {
                    saveVideo(url);
                }
            }
        });
    }


    private void saveVideo(String url) {
        PermissonUtil.checkPermission(this, new PermissionListener() {
            @Override
            public void havePermission() {
                Tt.show(GetVideoActivity.this, "开始保存，请稍后");
                // The file name is the current time in milliseconds plus .mp4, so saves made a
                // millisecond or more apart get distinct names.
                Utils.downLoadVideo(GetVideoActivity.this, url, System.currentTimeMillis() + ".mp4");
            }

            @Override
            public void requestPermissionFail() {
                Tt.show(GetVideoActivity.this, "保存视频需要SD卡读写权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hands the activity's resume and pause to the player library so that playback follows the
        // screen.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players so that none keeps playing after the activity is gone.
        Jzvd.releaseAllVideos();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_get_video;
    }

    @Override
    public void initListener() {

    }
}
