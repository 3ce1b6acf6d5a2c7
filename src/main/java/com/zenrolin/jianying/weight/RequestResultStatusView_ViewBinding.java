/*
 * ButterKnife binding for RequestResultStatusView: the constructor fills the three view fields
 * from the given root by id, and a view that is missing or of the wrong type makes construction
 * throw. unbind clears the fields so the view drops its references.
 */
package com.zenrolin.jianying.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class RequestResultStatusView_ViewBinding implements Unbinder {

    private RequestResultStatusView target;

    public RequestResultStatusView_ViewBinding(RequestResultStatusView target) {
        // Uses the view itself as the root to search.
        this(target, target);
    }

    public RequestResultStatusView_ViewBinding(RequestResultStatusView target, View sources) {
        this.target = target;

        target.mIv = Utils.findRequiredViewAsType(sources, R.id.layout_request_result_status_iv, "field 'mIv'", ImageView.class);
        target.mTvHint = Utils.findRequiredViewAsType(sources, R.id.layout_request_result_status_tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(sources, R.id.layout_request_result_status_tv_action, "field 'mTvAction'", TextView.class);
    }

    @Override
    public void unbind() {
        RequestResultStatusView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
        target.mTvHint = null;
        target.mTvAction = null;
    }
}
