/*
 * Lists saved scripts in a RecyclerView and routes each tap: a row tap opens the editor, the play
 * button starts the teleprompter, and ivSetting toggles selection or opens an edit/delete menu. On
 * first run it seeds a built-in welcome script into storage, with a flag in shared preferences.
 * Starting the welcome script is always free. Any other script needs login, and then either VIP
 * status or a stored trial count above zero. startScript lets the user pick a floating window or a
 * full-screen plate, and spends one trial use.
 */
package com.zenrolin.jianying.tici;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.add_script.AddScriptActivity;
import com.zenrolin.jianying.add_script.TiciPlateActivity;
import com.zenrolin.jianying.base.BaseFragment;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.databinding.FragmentScriptBinding;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.utils.DialogUtil;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.TimeUtils;
import com.zenrolin.mycommon.util.Tt;

import java.util.Arrays;
import java.util.List;

import permison.FloatWindowManager;

public class ScriptFragment extends BaseFragment<ScriptVM, FragmentScriptBinding> {
    public ScriptAdapter adapter;
    /**
     * The list last passed to refreshData, or null. The ivSetting toggle edits and re-sets this
     * list, not the adapter's own copy.
     */
    private List<ScriptBean> dataList;
    /**
     * Cached from countSp on each play-button tap of a non-welcome script, and read again inside
     * startScript's callback.
     */
    private int testCount = 0;

    public static ScriptFragment getInstance() {
        return new ScriptFragment();
    }

    /**
     * Does nothing until initData has created the adapter. A null list reloads every script from
     * DataHelper with an empty second argument, but dataList still becomes null.
     */
    public void refreshData(List<ScriptBean> list) {
        if (adapter != null) {
            dataList = list;
            if (list != null) {
                adapter.setList(list);
            } else {
                adapter.setList(DataHelper.getScriptData(getContext(), ""));
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_script;
    }

    @Override
    public void initData() {

        //初始化数据
        if(!sp.getBoolean("normal_tici",false)) {
            // Seeding runs only while normal_tici is unset. The account comes from the stored user
            // JSON and stays empty when no user info is saved.
            String wxJson = sp.getString(Cons.USER_INFO, "");
            String account = "";
            if (!TextUtils.isEmpty(wxJson)) {
                UserModel wxInfo = new Gson().fromJson(wxJson, UserModel.class);
                account = wxInfo.getAccount();
            }
            long time = System.currentTimeMillis();
            DataHelper.putScriptData(getContext(),
                    new com.zenrolin.jianying.bean.ScriptBean(time,
                            account,
                            "",
                            "你好，欢迎来到提词器！",
                            "提词器是一款直播口播提词软件，让你拍视频台词一遍过，我们不仅有手动创建台词功能，还有视频转台词、链接转台词、语音转台词，一键去水印等功能。" +
                                    "视频转台词，上传视频文件，把视频中的语音自动转换成台词文本，不用手写输入；链接转台词，把你看到的精彩的文本链接复制在软件里面，然后自动提取链接里面的文字转换为台词文本；语音转台词，边说边录边转文字，实时准确，让你体验到实时录音转换的神奇；" +
                                    "一键去水印，直接复制短视频链接，就可以一键提取无水印视频，方便快捷，再也不用在视频剪辑软件里面去一帧一帧的抠除水印。\n" +
                                    "有幸相遇，倍感荣幸，感谢您使用我们的软件，未来，我们将砥砺前行，愿让每个人在镜头面前都能轻松且专业的表达，让创作者们更加高效的创作您的作品！",
                            317 + "",
                            TimeUtils.getTime(time)
                            , 1));
            // The flag is written after the insert, so later launches skip the seed even if the
            // user deletes the welcome script.
            sp.edit().putBoolean("normal_tici", true).apply();
        }


        binding.rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ScriptAdapter(R.layout.item_script);
        binding.rvItem.setAdapter(adapter);

        // Adds click tracking for the play button and the settings icon, so both reach the
        // child-click listener and not the row listener.
        adapter.setList(DataHelper.getScriptData(getContext(), ""));
        adapter.addChildClickViewIds(R.id.btnScript, R.id.ivSetting);
        // Inflated with no parent, because the adapter attaches the empty view itself. Its create
        // button opens a blank editor.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_scriptr, null);
        emptyView.findViewById(R.id.tvCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddScriptActivity.class);
                startActivity(intent);
            }
        });

        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes folder, title, text and id so the editor opens on this existing script.
                ScriptBean bean = (ScriptBean) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), AddScriptActivity.class);
                intent.putExtra("folderId", bean.getFolder());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("msg", bean.getInfo());
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                ScriptBean data = (ScriptBean) baseQuickAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.btnScript:
                        // Text equal to the seeded welcome script skips the login, VIP and trial
                        // checks entirely.
                        if (data.getInfo().equals("提词器是一款直播口播提词软件，让你拍视频台词一遍过，我们不仅有手动创建台词功能，还有视频转台词、链接转台词、语音转台词，一键去水印等功能。" +
                                "视频转台词，上传视频文件，把视频中的语音自动转换成台词文本，不用手写输入；链接转台词，把你看到的精彩的文本链接复制在软件里面，然后自动提取链接里面的文字转换为台词文本；语音转台词，边说边录边转文字，实时准确，让你体验到实时录音转换的神奇；" +
                                "一键去水印，直接复制短视频链接，就可以一键提取无水印视频，方便快捷，再也不用在视频剪辑软件里面去一帧一帧的抠除水印。\n" +
                                "有幸相遇，倍感荣幸，感谢您使用我们的软件，未来，我们将砥砺前行，愿让每个人在镜头面前都能轻松且专业的表达，让创作者们更加高效的创作您的作品！")) {
                            startScript(data);
                        } else {
                            // Defaults to 2 trials. For example, a non-VIP user's first start
                            // stores 1, the second stores 0, and the third tap shows the
                            // trial-over dialog.
                            testCount = countSp.getInt(Cons.SCRIPT_COUNT, 2);
                            // The login check comes first, so a logged-out user is sent to WeChat
                            // login before VIP or trial state is read.
                            if (!UserManager.getInstance().isLogin()) {
                                startActivity(new Intent(requireContext(), WXLoginActivity.class));
                            } else if (UserManager.getInstance().isVip()) { // vip
                                startScript(data);
                            } else {
                                // 非vip：剩余试用次数大于0才可使用
                                if (testCount > 0) {
                                    startScript(data);
                                } else {
                                    DialogUtil.showTestOver(requireContext(), UserManager.getInstance().isLogin());
                                }

                            }
                        }
                        break;
                    case R.id.ivSetting:
                        // Non-zero select means a selection mode, so the tap flips 1 to 2 or 2 to
                        // 1. Value 0 opens the item menu.
                        if (data.getSelect() != 0) {
                            if (dataList.get(i).getSelect() == 1) {
                                dataList.get(i).setSelect(2);
                            } else {
                                dataList.get(i).setSelect(1);
                            }
                            baseQuickAdapter.setList(dataList);

                        } else {
                            // Index 0 edits and 1 asks for delete confirmation. Index 2, cancel,
                            // has no case and only closes the dialog.
                            List<String> strings = Arrays.asList("编辑", "删除", "取消");
                            DialogUtil.showListDialog(getContext(), strings, false, new DialogUtil.ListDialog() {
                                @Override
                                public void listDialog(int position) {
                                    switch (position) {
                                        case 0:
                                            Intent intent = new Intent(getContext(), AddScriptActivity.class);
                                            intent.putExtra("folderId", data.getFolder());
                                            intent.putExtra("title", data.getTitle());
                                            intent.putExtra("msg", data.getInfo());
                                            intent.putExtra("id", data.getId());
                                            // Same extras as a row tap plus a different screen
                                            // title, so the editor shows its modify-script
                                            // heading.
                                            intent.putExtra("activityTitle", "修改台词");
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            DialogUtil.showCustomDialog(getContext(), getContext().getResources().getString(R.string.is_del),
                                                    new DialogUtil.CustomListener() {
                                                        @Override
                                                        public void customListener() {
                                                            // The adapter is refilled from the list that
                                                            // delScriptData returns after removing this id.
                                                            baseQuickAdapter.setList(DataHelper.delScriptData(getContext(),data.getId(),""));
                                                            Tt.show(getContext(),"删除成功");
                                                        }
                                                    });
                                            break;
                                    }
                                }
                            });
                        }

                        break;
                }
            }
        });
    }

    /**
     * The dialog's callback gives the chosen mode. The trial count is spent before the mode is
     * acted on, so it drops even if the float-window step later returns false.
     */
    private void startScript(ScriptBean data) {
        DialogUtil.startScript(getContext(), new DialogUtil.SetScriptType() {
            @Override
            public void setType(int select) {
                // Uses the value cached at tap time. For a VIP or welcome start it still spends a
                // use whenever that cached value is above 0.
                if (testCount > 0) {
                    countSp.edit().putInt(Cons.SCRIPT_COUNT, testCount - 1).apply();
                }
                switch (select) {
                    case 0:
                        // The floating window is shown only when this call returns true. After it
                        // is shown, the task is sent to the back so other apps are in front while
                        // it stays visible.
                        if (FloatWindowManager.getInstance().applyOrShowFloatWindow(getContext())) {
                            DialogUtil.showFloatingWindow(getActivity(), data.getInfo());
                            getActivity().moveTaskToBack(true);
                        }
                        break;
                    case 1:
                        // Mode 1 hands the script text to the full-screen plate activity under the
                        // "info" extra.
                        Intent intent = new Intent(getContext(), TiciPlateActivity.class);
                        intent.putExtra("info", data.getInfo());
                        startActivity(intent);
                        break;
                }
            }
        });
    }


}
