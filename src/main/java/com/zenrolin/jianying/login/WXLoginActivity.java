package com.zenrolin.jianying.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.util.Tt;

import signin.WeChatSignIn;

/**
 * Sign-in: WeChat signs the user in, and the user is kept by UserManager.
 */
public class WXLoginActivity extends AppCompatActivity {

    public static void startActiviy(Activity activity) {
        activity.startActivity(new Intent(activity, WXLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvWxLogin).setOnClickListener(v -> WeChatSignIn.signIn(this, new WeChatSignIn.Callback() {
            @Override
            public void onSignedIn(String openId, String nickName) {
                UserManager.getInstance().login(new UserModel(openId, nickName, null));
                Tt.show(WXLoginActivity.this, "登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String message) {
                Tt.show(WXLoginActivity.this, "登录失败：" + message);
            }
        }));
    }
}
