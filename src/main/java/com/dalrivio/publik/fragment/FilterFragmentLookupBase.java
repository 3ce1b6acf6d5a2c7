package com.dalrivio.publik.fragment;

import android.view.View;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.VisualFilterConfig;

/** A lookup-filter panel: the lookup last chosen, restoring a choice, and the preview it serves. */
public abstract class FilterFragmentLookupBase extends BaseFragment {
    protected VisualFilterConfig mLookup;
    protected int mRestoreIndex = -1;
    protected String mRestoreGroup;
    protected View mFragmentContainer;
    protected VirtualVideoView mPlayer;

    public abstract void setUrl(String typeUrl, String url);

    public VisualFilterConfig getLookup() {
        return mLookup;
    }

    public void restore(int index, String groupId) {
        mRestoreIndex = index;
        mRestoreGroup = groupId;
    }

    public void setFragment(View container) {
        mFragmentContainer = container;
    }

    public void setVirtualVideoView(VirtualVideoView player) {
        mPlayer = player;
    }

    /** Lets go of the preview when the panel is done with. */
    public void recycle() {
        mPlayer = null;
    }
}
