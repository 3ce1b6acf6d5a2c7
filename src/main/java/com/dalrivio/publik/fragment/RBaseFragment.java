/*
 * Wires up the title bar once the view exists. It finds the title and the two buttons by id in the
 * created view and hooks each button that is present to onLeftClick or onRightClick. Subclasses
 * override those two methods, which do nothing here.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrivio.publik.R;

/** An editor panel with a title bar: its cancel (btnLeft) and confirm (btnRight) buttons. */
public class RBaseFragment extends BaseFragment {
    public TextView tvTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps a root that a subclass has already set; otherwise the created view becomes the
        // root used by the $() lookups.
        if (mRoot == null) mRoot = view;
        tvTitle = view.findViewById(R.id.tvTitle);
        View left = view.findViewById(R.id.btnLeft);
        if (left != null) left.setOnClickListener(v -> onLeftClick());
        View right = view.findViewById(R.id.btnRight);
        if (right != null) right.setOnClickListener(v -> onRightClick());
    }

    public void onLeftClick() {
    }

    public void onRightClick() {
    }
}
