/*
 * A FrameLayout that inflates a result-status layout (icon, hint text, action button) into itself.
 * Callers switch it between states through chainable methods that each return this. badNetwork
 * shows the action button and routes its clicks to a listener. The empty methods set the icon,
 * adjust the hint and hide the button.
 */
package com.zenrolin.jianying.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrolin.jianying.R;

public class RequestResultStatusView extends FrameLayout {

    //请求结果图标
    @BindView(R.id.layout_request_result_status_iv)
    ImageView mIv;
    //请求结果提示文字
    @BindView(R.id.layout_request_result_status_tv_hint)
    TextView mTvHint;
    //请求结果操作按钮
    @BindView(R.id.layout_request_result_status_tv_action)
    TextView mTvAction;

    private OnActionButtonClickListener mOnActionButtonClickListener;

    public RequestResultStatusView(@NonNull Context context) {
        this(context, null);
    }

    public RequestResultStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before ButterKnife.bind, because bind looks up the three ids among the
     * views just added to this layout.
     */
    public RequestResultStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.custom_view_request_result_status, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Changes neither the icon nor the hint. The listener is checked for null on every click, so
     * passing null leaves a visible button that does nothing.
     */
    public RequestResultStatusView badNetwork(OnActionButtonClickListener onActionButtonClickListener) {
        mOnActionButtonClickListener = onActionButtonClickListener;
        mTvAction.setVisibility(VISIBLE);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionButtonClickListener != null) {
                    mOnActionButtonClickListener.onClick();
                }
            }
        });
        return this;
    }

    public RequestResultStatusView empty(@DrawableRes int icon, String desc) {
        mIv.setImageResource(icon);
        // Only the text is set here; if empty() hid the hint earlier, it stays hidden.
        mTvHint.setText(desc);
        mTvAction.setVisibility(GONE);

        return this;
    }

    public RequestResultStatusView empty() {
        mIv.setImageResource(R.mipmap.icon_empty);
        // Hides the hint, and no method in this class makes it visible again.
        mTvHint.setVisibility(GONE);
        mTvAction.setVisibility(GONE);
        return this;
    }

    public RequestResultStatusView developering() {
        return this;
    }

    public RequestResultStatusView slogan() {
        return this;
    }

    public interface OnActionButtonClickListener {
        void onClick();
    }
}
