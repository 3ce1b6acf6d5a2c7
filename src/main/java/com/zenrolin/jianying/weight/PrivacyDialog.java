/*
 * Centered XPopup consent dialog: its two text links open WebActivity with a title and an
 * agreement page address, and its accept and decline buttons only forward to the OnDismissPop
 * callback, which setDismissPop must supply before either button is tapped.
 */
package com.zenrolin.jianying.weight;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.web.WebActivity;

public class PrivacyDialog extends CenterPopupView {

    private Context mContext;
    private TextView tvYes, tvCancel,xieyi,yinsi;
    OnDismissPop dismissPop;

    public PrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

       tvYes = findViewById(R.id.tvYes);
        tvCancel = findViewById(R.id.tvCancel);
        xieyi = findViewById(R.id.xieyi);
        yinsi = findViewById(R.id.yinsi);

        xieyi.setOnClickListener(v -> {
            WebActivity.start(mContext, "服务协议","http://api.agreement.example/appManage/app/article/u/protocolInfo?protocolId=7b24cfd4f61244a1bf94bca8d7b86ecd");
        });
        yinsi.setOnClickListener(v -> {
            WebActivity.start(mContext, "隐私政策","http://api.policy.example/appsystem/app/article/u/protocolInfo?protocolId=4727d5c48acc44329b74b699e8ee45f9");
        });
        tvYes.setOnClickListener(v -> {
            // This calls the callback's dismiss, not the popup's own, so closing the dialog is
            // left to the receiver.
            dismissPop.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dismissPop.cancel();
        });
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_layout;
    }

    public interface OnDismissPop {
        void dismiss();
        void cancel();
    }
}
