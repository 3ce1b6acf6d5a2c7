/*
 * Carries out a confirmed deletion of the draft held by a DraftDeleteClickListener; cancelling
 * leaves the draft in place.
 */
package com.zenrolin.jianying;

public class DraftDeleteConfirmCallback implements DraftFragment.ConfirmCallback {

    public final DraftDeleteClickListener clickListener;

    public DraftDeleteConfirmCallback(DraftDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 删除草稿
    @Override
    public void onConfirm() {
        // Passing true makes deleteDraft show a success or failure toast, and the list reloads
        // either way.
        DraftFragment.callDeleteDraft(clickListener.adapter.getOuterFragment(), clickListener.info, true);
    }

    @Override
    public void onCancel() {

    }
}
