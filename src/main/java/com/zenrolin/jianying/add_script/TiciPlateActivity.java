/*
 * Shows the text from the intent extra "info" through viewModel.info and, on play, scrolls it
 * upward after a four-second countdown. Play starts a TimeCountDown. Its onFinish posts
 * scrollRunnable to the handler, and the runnable then reposts itself. Each step reads its delay
 * from scrollSpeed, so a slider change applies at the next step. The scrolling flag, countDown and
 * the pending runnable are the shared state that pause and onDestroy undo. Two overlay panels,
 * toggled from the toolbar, set text color and size, scroll speed, and background color and alpha,
 * and pick a stored script or open a folder of scripts.
 */
package com.zenrolin.jianying.add_script;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.FolderBean;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.bean.ScriptFolderBean;
import com.zenrolin.jianying.databinding.ActivityTiciPlateBinding;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TiciPlateActivity extends BaseActivity<TiciPlateVM, ActivityTiciPlateBinding> {

    /**
     * Replaced by a new timer on each play. Play is only reachable while scrolling is false, which
     * is initially or after a pause has cancelled the previous timer.
     */
    private TimeCountDown countDown;

    /**
     * Only the scroll slider listener in initTextSetting reads it. It is cleared right after the
     * initial setProgress there, so every later slider move updates scrollSpeed.
     */
    private Boolean setScrollSpeed = true;//初始化滑动条时为true，忽略滑动条回调

    /**
     * Used as a delay, not a rate: each 3-pixel step waits scrollSpeed + 5 ms. The default 50
     * gives 55 ms per step, about 55 pixels per second, and smaller values scroll faster.
     */
    private int scrollSpeed = 50;//设置滚动速度

    /**
     * Turns true as soon as the countdown starts, not when scrolling begins, so a second tap
     * during the countdown takes the pause branch and cancels it.
     */
    private boolean scrolling = false;//是否开始滚动

    /**
     * Created in a field initializer on the activity's thread, so posted runnables run on that
     * thread and can touch the views.
     */
    private Handler handler = new Handler();//处理文本滚动

    //滚动任务
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The check compares heights only, not the scroll position. Once the text is taller
            // than the view, the runnable keeps reposting even after the end is reached, until
            // pause or onDestroy removes it. Text that fits stops the loop after one run.
            if (binding.tvInfo.getMeasuredHeight() - binding.scrollView.getMeasuredHeight() > 0) {//内容是否超过屏幕
                binding.scrollView.scrollBy(0, 3);
                // Reads scrollSpeed on every post, so a speed change applies from the next step;
                // for example, scrollSpeed 20 gives 25 ms per step.
                handler.postDelayed(this, scrollSpeed + 5);
            }
        }
    };

    @Override
    public void dealCommon() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)//状态栏字体不使用深色
                .init();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tici_plate;
    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        // Null when the extra is absent. viewModel.info is the same LiveData that a script picked
        // from the directory later overwrites.
        String info = getIntent().getStringExtra("info");
        viewModel.info.setValue(info);

        // Every session starts in landscape; from then on the rotate button switches between the
        // two fixed orientations.
        landscape();//初始化屏幕方向

        ConstraintLayout textSetting = findViewById(R.id.textSetting);//设置文字、背景页面
        ConstraintLayout script = findViewById(R.id.script);//剧本目录页面

        //旋转
        binding.ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the current configuration, so an undefined orientation leaves the
                // request unchanged.
                if (TiciPlateActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    TiciPlateActivity.this.portrait();
                } else if (TiciPlateActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    TiciPlateActivity.this.landscape();
                }
            }
        });
        //播放和暂停
        binding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing works both mid-countdown and mid-scroll. The timer is cancelled, its
                // number hidden, any pending scroll step removed and the icon set back to play.
                // The scroll position is kept, so the next play resumes from there.
                if (scrolling) {//滚动
                    scrolling = false;
                    if (countDown != null) {
                        countDown.cancel();
                    }
                    binding.tvTimeCount.setVisibility(View.GONE);
                    handler.removeCallbacks(scrollRunnable);
                    binding.ivPlay.setImageResource(R.mipmap.icon_prompt_board_play);
                } else {
                    scrolling = true;
                    // Four seconds with one-second ticks; scrolling only starts in onFinish.
                    countDown = new TiciPlateActivity.TimeCountDown(4000, 1000);//开始倒计时
                    countDown.start();
                    binding.tvTimeCount.setVisibility(View.VISIBLE);//显示倒计时
                }
            }
        });
        //关闭
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //打开设置页面
        binding.ivAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textSetting.getVisibility() == View.VISIBLE) {
                    textSetting.setVisibility(View.GONE);
                } else {
                    textSetting.setVisibility(View.VISIBLE);
                }
            }
        });
        //打开剧本目录
        binding.ivFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (script.getVisibility() == View.VISIBLE) {
                    script.setVisibility(View.GONE);
                } else {
                    script.setVisibility(View.VISIBLE);
                }
            }
        });

        initTextSetting(textSetting);//初始化文字设置

        initScript(script);//初始化剧本设置

    }

    /*
     * 初始化设置
     * */
    private void initTextSetting(ConstraintLayout textSetting) {
        //点击空白区域设置界面隐藏
        binding.textSetting.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSetting.setVisibility(View.GONE);
            }
        });
        //重置
        binding.textSetting.ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the defaults: white text at size 20, scrollSpeed 50, and a black
                // background at alpha 0.6. It then moves the sliders and their labels to match.
                binding.tvInfo.setTextColor(getResources().getColor(R.color.colorTextWhite));
                binding.tvInfo.setTextSize(20);
                scrollSpeed = 50;
                binding.clRoot.setBackgroundColor(Color.parseColor("#000000"));
                binding.clRoot.setAlpha((float) 0.6);
                // getTextSize returns pixels, so the size slider holds a pixel value, the unit its
                // listener converts with Utils.px2dp. When progress actually changes, these
                // setProgress calls fire the listeners below, which reapply the same values; the
                // speed listener gives 100 - 50 = 50.
                binding.textSetting.sbTextSize.setProgress((int) binding.tvInfo.getTextSize());
                binding.textSetting.sbScroll.setProgress(scrollSpeed);
                binding.textSetting.sbBgAlpha.setProgress(60);
                binding.textSetting.tvTextSize.setText("" + binding.textSetting.sbTextSize.getProgress());
                binding.textSetting.tvScroll.setText("" + binding.textSetting.sbScroll.getProgress());
                binding.textSetting.tvBg.setText("" + binding.textSetting.sbBgAlpha.getProgress());
            }
        });
        //重置(文字按钮)
        binding.textSetting.tvReset.setOnClickListener(new View.OnClickListener() {
            // Same steps as the icon reset above, so a change to the defaults has to be made in
            // both listeners.
            @Override
            public void onClick(View view) {
                binding.tvInfo.setTextColor(getResources().getColor(R.color.colorTextWhite));
                binding.tvInfo.setTextSize(20);
                scrollSpeed = 50;
                binding.clRoot.setBackgroundColor(Color.parseColor("#000000"));
                binding.clRoot.setAlpha((float) 0.6);
                binding.textSetting.sbTextSize.setProgress((int) binding.tvInfo.getTextSize());
                binding.textSetting.sbScroll.setProgress(scrollSpeed);
                binding.textSetting.sbBgAlpha.setProgress(60);
                binding.textSetting.tvTextSize.setText("" + binding.textSetting.sbTextSize.getProgress());
                binding.textSetting.tvScroll.setText("" + binding.textSetting.sbScroll.getProgress());
                binding.textSetting.tvBg.setText("" + binding.textSetting.sbBgAlpha.getProgress());
            }
        });
        //文字颜色item
        binding.textSetting.rvTextColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(R.layout.item_color);
        binding.textSetting.rvTextColor.setAdapter(colorAdapter);
        // Both palettes take Cons.colorList. Its entries are cast to String and passed to
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
        colorAdapter.setNewInstance(Cons.colorList);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                binding.tvInfo.setTextColor(Color.parseColor((String) adapter.getData().get(position)));
            }
        });
        //设置文字滑动条
        binding.textSetting.sbTextSize.setProgress((int) binding.tvInfo.getTextSize());
        binding.textSetting.tvTextSize.setText("" + binding.textSetting.sbTextSize.getProgress());
        binding.textSetting.sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i is in pixels and goes through Utils.px2dp before setTextSize, which
                // takes a size in sp. The label shows the raw pixel value.
                binding.tvInfo.setTextSize(Utils.px2dp(TiciPlateActivity.this, i));
                binding.textSetting.tvTextSize.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //设置滚动速度
        setScrollSpeed = true;
        // Shows scrollSpeed 50 as progress 50. Because the mapping is 100 - i, this is the one
        // value where progress and scrollSpeed coincide.
        binding.textSetting.sbScroll.setProgress(scrollSpeed);
        binding.textSetting.tvScroll.setText("" + binding.textSetting.sbScroll.getProgress());
        setScrollSpeed = false;
        binding.textSetting.sbScroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!setScrollSpeed) {
                    // Inverts the slider so that moving right scrolls faster. Progress 80 gives
                    // scrollSpeed 20, a 25 ms step delay, while progress 10 gives 90, a 95 ms
                    // delay.
                    scrollSpeed = 100 - i;
                    binding.textSetting.tvScroll.setText("" + i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //设置背景透明度
        binding.textSetting.sbBgAlpha.setProgress(60);
        // Progress maps to alpha as i / 100, so the initial 60 matches 0.6 here and 35 would give
        // 0.35. The alpha applies to clRoot as a whole view.
        binding.clRoot.setAlpha((float) 0.6);
        binding.textSetting.tvBg.setText("" + binding.textSetting.sbBgAlpha.getProgress());
        binding.textSetting.sbBgAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                binding.clRoot.setAlpha((float) i / 100);
                binding.textSetting.tvBg.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //背景颜色item
        binding.textSetting.rvBgColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter1 = new ColorAdapter(R.layout.item_color);
        binding.textSetting.rvBgColor.setAdapter(colorAdapter1);
        colorAdapter1.setNewInstance(Cons.colorList);
        colorAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                binding.clRoot.setBackgroundColor(Color.parseColor((String) adapter.getData().get(position)));
            }
        });

    }

    /*
     * 初始化脚本设置
     * */
    private void initScript(ConstraintLayout script) {
        // Shared by the initial fill, the back button and the folder click, each of which fills it
        // and hands it to itemAdapter.setList.
        List<ScriptFolderBean> dataList = new ArrayList<>();
        // Called here with an empty folder argument and at the folder click with a folder's id.
        // Both lists read here are loaded once and reused by the back button.
        List<ScriptBean> scriptData = DataHelper.getScriptData(this, "");
        List<FolderBean> folderData =DataHelper.getFolderData(this);
        ScriptItemAdapter itemAdapter = new ScriptItemAdapter(R.layout.item_script_setting_item);
        //点击返回按钮(从二级目录返回到一级目录)
        binding.script.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the first level in the same order as the initial fill, scripts first
                // and then folders. Each row is tagged with whether it is a folder and with its
                // id.
                dataList.clear();
                for (ScriptBean scriptBean : scriptData) {
                    dataList.add(new ScriptFolderBean(scriptBean.getTitle(), false, scriptBean.getId()));
                }
                for (FolderBean folderBean : folderData) {
                    dataList.add(new ScriptFolderBean(folderBean.getFolder(), true, folderBean.getId()));
                }
                itemAdapter.setList(dataList);
            }
        });
        //点击空白区域剧本目录隐藏
        binding.script.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                script.setVisibility(View.GONE);
            }
        });

        binding.script.rvItem.setLayoutManager(new LinearLayoutManager(this));
        binding.script.rvItem.setAdapter(itemAdapter);
        for (ScriptBean scriptBean : scriptData) {
            dataList.add(new ScriptFolderBean(scriptBean.getTitle(), false, scriptBean.getId()));
        }
        for (FolderBean folderBean : folderData) {
            dataList.add(new ScriptFolderBean(folderBean.getFolder(), true, folderBean.getId()));
        }
        itemAdapter.setList(dataList);
        // Only taps on a row's btnSwitch child are handled; a tap elsewhere on the row does
        // nothing.
        itemAdapter.addChildClickViewIds(R.id.btnSwitch);
        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ScriptFolderBean data = (ScriptFolderBean) adapter.getData().get(position);
                // A script row loads that script by id and replaces the shown text, leaving the
                // scrolling state and scroll position as they are.
                if (data.getFolder() == false) {
                    ScriptBean script = DataHelper.getScriptDataById(TiciPlateActivity.this, data.getId().toString());
                    viewModel.info.setValue(script.getInfo());
                } else {
                    // A folder row lists only that folder's scripts, with no subfolders, and the
                    // back button returns to the first level.
                    List<ScriptBean> scriptData = DataHelper.getScriptData(TiciPlateActivity.this, data.getId().toString());
                    dataList.clear();
                    for (ScriptBean scriptBean : scriptData) {
                        dataList.add(new ScriptFolderBean(scriptBean.getTitle(), false, scriptBean.getId()));
                    }
                    itemAdapter.setList(dataList);
                }
            }
        });
    }

    /**
     * All listeners are set up in initData instead.
     */
    @Override
    public void initListener() {

    }

    /*
     * 竖屏
     * */
    private void portrait() {
        // Called only from the rotate button.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /*
     * 横屏
     * */
    private void landscape() {
        // Called at start from initData and from the rotate button.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /*
     * 开始滚动任务的倒计时
     * */
    private class TimeCountDown extends CountDownTimer {

        public TimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks come at about 4000, 3000, 2000 and 1000 ms left. Rounding absorbs late ticks
            // (2990 rounds to 3), and the minus one shows 3, 2, 1, 0.
            int sec = (int) (Math.round(millisUntilFinished / 1000.0) - 1);//倒计时
            binding.tvTimeCount.setText("" + sec);
        }

        @Override
        public void onFinish() {
            // scrolling was already set true on play, so it stays as is, and the icon now shows
            // pause.
            handler.post(scrollRunnable);
            binding.ivPlay.setImageResource(R.mipmap.icon_prompt_board_suspend);
            binding.tvTimeCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and any pending scroll step so that neither touches the binding after
        // the activity is destroyed.
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
        handler.removeCallbacks(scrollRunnable);
    }
}
