package com.dalrivio.publik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates {@link #getLayoutId()} and hands the view to {@link #initView(View)}.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRoot;

    public abstract int getLayoutId();

    public abstract void initView(View root);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView(mRoot);
        return mRoot;
    }

    /** A view of this fragment's layout. */
    public <T extends View> T $(int id) {
        return mRoot.findViewById(id);
    }
}
