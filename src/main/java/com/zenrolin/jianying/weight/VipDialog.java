/*
 * Centered XPopup prompting for VIP. Its confirm button sends a logged-out user to WXLoginActivity
 * and a logged-in non-VIP user to VipActivity, while a VIP user is sent nowhere. The popup then
 * dismisses itself in every case, and the close icon only dismisses.
 */
package com.zenrolin.jianying.weight;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;

public class VipDialog extends CenterPopupView {

    private Context mContext;
    private TextView tvYes;
    OnDismissPop dismissPop;
    private ImageView ivClose;

    public VipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvYes = findViewById(R.id.tvYes);
        ivClose = findViewById(com.meijpic.qingce.R.id.ivClose);

        tvYes.setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                if (!UserManager.getInstance().isVip()) {
                    // The context is cast to Activity for both starts, so this dialog must be
                    // built with an Activity context.
                    VipActivity.startActiviy((Activity) mContext);
                }
            } else {
                WXLoginActivity.startActiviy((Activity) mContext);
            }
            dismiss();
        });
        ivClose.setOnClickListener(v -> dismiss());
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip_layout;
    }

    public interface OnDismissPop {
        void ok();
    }
}
