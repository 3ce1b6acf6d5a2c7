/*
 * Handles the delete button of one draft row: a click opens the fragment's confirmation dialog,
 * and confirming deletes that row's draft.
 */
package com.zenrolin.jianying;

import android.view.View;

import com.meijpic.qingce.R;
import com.dalrivio.api.IShortVideoInfo;

public class DraftDeleteClickListener implements View.OnClickListener {
    public final DraftFragment.DraftAdapter adapter;
    public final IShortVideoInfo info;
    public DraftDeleteClickListener(DraftFragment.DraftAdapter adapter, IShortVideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The callback keeps this listener so that, when confirmed, it can reach the same adapter
        // and draft.
        DraftFragment.callShowConfirmDialog(adapter.getOuterFragment(), R.string.draft_dialog_title, new DraftDeleteConfirmCallback(this));

    }

}
