/*
 * onCreate shows the UserManager user's name, account ID and VIP state, or closes at once when no
 * one is signed in. Signing out and closing the account both go through leave(), which sends the
 * request off the main thread and clears the local user only after the server answers without
 * error. Closing the account first asks for confirmation in a dialog.
 */
package com.zenrolin.jianying.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseResponse;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's page: who they are, signing out, and closing the account.
 */
public class UserCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        UserModel user = UserManager.getInstance().getUser();
        // With no signed-in user there is nothing to show, and the return stops the lines below
        // from reading a null user.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvName)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tvId)).setText("ID：" + user.getAccount());
        ((TextView) findViewById(R.id.tvVip)).setText(user.isVip() ? R.string.vip_on : R.string.vip_off);
        // One map, keyed by the account, serves both the logout and the cancelled requests; it is
        // built once, so both buttons send the account read when the screen opened.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getAccount());
        findViewById(R.id.tvLogout).setOnClickListener(v ->
                leave(NetWorkApi.getMainService().logout(params), "已退出登录"));
        findViewById(R.id.tvCancel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_account_tips)
                .setPositiveButton(R.string.confirm, (dialog, which) ->
                        leave(NetWorkApi.getMainService().cancelled(params), "账号已注销"))
                .setNegativeButton(R.string.cancels, null)
                .show());
    }

    /** Signs the user out here once the server has done its part. */
    @SuppressLint("CheckResult")
    private void leave(Observable<BaseResponse> request, String done) {
        // On error the local session is kept and the screen stays open, so the user can try again.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UserManager.getInstance().logout();
                    Tt.show(this, done);
                    finish();
                }, error -> Tt.show(this, error.getMessage()));
    }
}
