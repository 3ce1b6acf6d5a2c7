// Plain stand-in for WeChat sign-in, an outside service that can't be had here: it signs in one
// local account of this device (a stable id kept in the app's files) under a plain nickname.
package signin;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class WeChatSignIn {

    public interface Callback {
        void onSignedIn(String openId, String nickName);

        void onFailed(String message);
    }

    private WeChatSignIn() {
    }

    public static void signIn(Context context, Callback callback) {
        File account = new File(context.getFilesDir(), "wechat_account");
        try {
            if (!account.exists()) {
                Files.write(account.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            String openId = new String(Files.readAllBytes(account.toPath()), StandardCharsets.UTF_8);
            callback.onSignedIn(openId, "微信用户");
        } catch (IOException e) {
            callback.onFailed(e.getMessage());
        }
    }
}
