/*
 * Both sign-in paths end in signedIn(). The WeChat callback gives an open id and a nickname, while
 * the phone path calls sendCode first and then checkCode with the phone number and the typed code.
 * signedIn stores the user in UserManager, sets RESULT_OK and closes the screen. Both server calls
 * run on the io scheduler and report back on the main thread.
 */
package com.zenrolin.jianying.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import signin.WeChatSignIn;

/**
 * Sign-in, through WeChat or with a phone number and the code the app server sends to it. The user
 * is kept by UserManager.
 */
public class WXLoginActivity extends AppCompatActivity {
    private EditText etPhone;
    private EditText etCode;

    /**
     * Starts the screen with no request code, so a caller that uses this method never receives the
     * RESULT_OK that signedIn sets.
     */
    public static void startActiviy(Activity activity) {
        activity.startActivity(new Intent(activity, WXLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSendCode).setOnClickListener(v -> sendCode());
        findViewById(R.id.tvLogin).setOnClickListener(v -> checkCode());
        findViewById(R.id.tvWxLogin).setOnClickListener(v -> WeChatSignIn.signIn(this, new WeChatSignIn.Callback() {
            @Override
            public void onSignedIn(String openId, String nickName) {
                // The WeChat path passes null as the third UserModel argument, where the phone
                // path passes the phone number.
                signedIn(new UserModel(openId, nickName, null));
            }

            @Override
            public void onFailed(String message) {
                Tt.show(WXLoginActivity.this, "登录失败：" + message);
            }
        }));
    }

    private Map<String, String> phoneParams() {
        Map<String, String> params = new HashMap<>();
        // The number is trimmed but not otherwise checked, so an empty field is still sent.
        params.put("phone", etPhone.getText().toString().trim());
        return params;
    }

    @SuppressLint("CheckResult")
    private void sendCode() {
        NetWorkApi.getMainService().sendCode(phoneParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Tt.show(this, "验证码已发送"),
                        error -> Tt.show(this, error.getMessage()));
    }

    @SuppressLint("CheckResult")
    private void checkCode() {
        Map<String, String> params = phoneParams();
        params.put("code", etCode.getText().toString().trim());
        // Read from the map before the call, so the user model holds the number that was checked
        // even if the field is edited while the request is running.
        String phone = params.get("phone");
        NetWorkApi.getMainService().checkCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> signedIn(new UserModel(phone, phone, phone)),
                        error -> Tt.show(this, error.getMessage()));
    }

    private void signedIn(UserModel user) {
        UserManager.getInstance().login(user);
        Tt.show(this, "登录成功");
        setResult(RESULT_OK);
        finish();
    }
}
