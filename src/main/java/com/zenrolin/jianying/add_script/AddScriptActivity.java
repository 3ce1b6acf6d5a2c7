/*
 * Edits one script inside a folder; the folder, title, text, record id and screen title are read
 * from the launching intent into the view model. The view model's save button stores the script
 * and emits saveSuccess, which shows a toast and closes the screen. The on-screen back arrow emits
 * backSuccess, and the hardware back key is intercepted. Both open the same three-choice dialog:
 * save and exit, exit directly, or cancel. The activity's own save() stores the script the same
 * way as the view model, but with no toast and no signal.
 */
package com.zenrolin.jianying.add_script;

import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.databinding.ActivityAddScriptBinding;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.jianying.utils.DialogUtil;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.TimeUtils;
import com.zenrolin.mycommon.util.Tt;

import java.util.Arrays;

public class AddScriptActivity extends BaseActivity<AddScriptVM, ActivityAddScriptBinding> {
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_script;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        String folderId = getIntent().getStringExtra("folderId");
        String title = getIntent().getStringExtra("title");
        String msg = getIntent().getStringExtra("msg");
        String activityTitle = getIntent().getStringExtra("activityTitle");
        // A missing id defaults to 0, which save() treats as a new script and gives a fresh
        // timestamp id.
        long id = getIntent().getLongExtra("id", 0);
        viewModel.id.setValue(id);
        viewModel.folderId.setValue(folderId);
        viewModel.title.setValue(title);
        viewModel.msg.setValue(msg);
        // An empty or absent title extra falls back to the add-script string resource.
        if (TextUtils.isEmpty(activityTitle)) {
            viewModel.activityTitle.setValue(getResources().getString(R.string.add_script));
        } else {
            viewModel.activityTitle.setValue(activityTitle);
        }
        // The view model sets this only after storing, so the screen closes only after a
        // successful save.
        viewModel.saveSuccess.observe(this, success -> {
            if (success) {
                Tt.show(this, "保存成功");
                finish();
            }
        });
        viewModel.backSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success) {
                    DialogUtil.showListDialog(AddScriptActivity.this, Arrays.asList("保存并退出", "直接退出", "取消"), false, new DialogUtil.ListDialog() {
                        @Override
                        public void listDialog(int position) {
                            // Position 0 saves and then finishes, position 1 finishes without
                            // saving, and the cancel entry matches no case, so the dialog just
                            // closes.
                            switch (position) {
                                case 0:
                                    save();
                                    finish();
                                    break;
                                case 1:
                                    finish();
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the screen stays open until a dialog choice calls
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showListDialog(AddScriptActivity.this, Arrays.asList("保存并退出", "直接退出", "取消"), false, new DialogUtil.ListDialog() {
                @Override
                public void listDialog(int position) {
                    switch (position) {
                        case 0:
                            save();
                            finish();
                            break;
                        case 1:
                            finish();
                            break;
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the title or text is empty this does nothing, yet "save and exit" still calls finish(),
     * so the edit is dropped without a message.
     */
    private void save() {
        if (!TextUtils.isEmpty(viewModel.title.getValue()) && !TextUtils.isEmpty(viewModel.msg.getValue())) {
            // When no user info is stored, the account stays empty rather than failing.
            String userInfo = sp.getString(Cons.USER_INFO,"");
            String account = "";
            if (!TextUtils.isEmpty(userInfo)){
                UserModel userModel = new Gson().fromJson(userInfo, UserModel.class);
                account = userModel.getAccount();
            }
            long currentTime;
            // The id doubles as the creation time. Example: a new script with id 0 gets the
            // current milliseconds for both its id and its formatted time, while an edited script
            // keeps its passed id and shows that id's time.
            if (viewModel.id.getValue() == 0){
                currentTime = System.currentTimeMillis();
            }else {
                currentTime = viewModel.id.getValue();
            }
            // The length field is the text's character count as a string, so "hello" is stored as
            // "5".
            DataHelper.putScriptData(this, new ScriptBean(currentTime, account, viewModel.folderId.getValue(), viewModel.title.getValue(), viewModel.msg.getValue(), viewModel.msg.getValue().length() + "", TimeUtils.getTime(currentTime), 1));
            // Clearing the fields afterwards stops the same text from being stored a second time
            // by a later save.
            viewModel.title.setValue("");
            viewModel.msg.setValue("");
        }
    }
}
