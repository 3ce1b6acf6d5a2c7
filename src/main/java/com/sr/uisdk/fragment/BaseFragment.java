package com.sr.uisdk.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Base of the recorder's fragments: the subclass inflates rootView, and finds its views and shows
 * its toasts through here.
 */
public class BaseFragment extends Fragment {
    public View rootView;

    public View $(int id) {
        return rootView.findViewById(id);
    }

    public void onToast(@StringRes int msgRes) {
        onToast(getString(msgRes));
    }

    public void onToast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
