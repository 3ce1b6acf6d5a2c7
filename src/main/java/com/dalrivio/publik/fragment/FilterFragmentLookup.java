/*
 * Builds a horizontal row of text items when the view is created: "none" at position 0, then each
 * filter stored in FilterData at positions 1 and up, shown by name. A tap builds a
 * VisualFilterConfig, keeps it as the base class's lookup, passes it with its position and path to
 * the host, and marks only the tapped item as selected. The host activity must be an
 * IFilterHandler, because onAttach casts the context to one. The host's current lookup index also
 * sets which item starts out selected.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.fragment.helper.IFilterHandler;
import com.dalrivio.publik.model.WebFilterInfo;

import java.util.List;

/**
 * The LUT filter panel: "none" and the downloaded filters (FilterData) by name; a tap hands the
 * filter to the host (IFilterHandler). Set for the camera (setRecorder), the host's own list
 * position is kept as the current one.
 */
public class FilterFragmentLookup extends FilterFragmentLookupBase {
    private static final String ARG_URL = "filter_url";
    private IFilterHandler mHandler;
    private boolean mRecorder;
    private String mTypeUrl, mUrl;

    public static FilterFragmentLookup newInstance(String url, boolean small) {
        FilterFragmentLookup f = new FilterFragmentLookup();
        Bundle b = new Bundle();
        b.putString(ARG_URL, url);
        b.putBoolean(SMALL_FUNCTION, small);
        f.setArguments(b);
        return f;
    }

    public void setRecorder() {
        mRecorder = true;
    }

    @Override
    public void setUrl(String typeUrl, String url) {
        mTypeUrl = typeUrl;
        mUrl = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not an IFilterHandler; every item depends on
        // this handler.
        mHandler = (IFilterHandler) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        // The store is initialised here before its records are read.
        FilterData.getInstance().initilize(inflater.getContext());
        List<WebFilterInfo> filters = FilterData.getInstance().getAll();
        addItem(root, "none", 0, null);
        for (int i = 0; i < filters.size(); i++) {
            WebFilterInfo f = filters.get(i);
            // Positions are shifted by one because 0 belongs to "none", so the filter at list
            // index 2 gets position 3.
            addItem(root, f.getName(), i + 1, f.getLocalPath());
        }
        mRoot = root;
        return root;
    }

    private void addItem(LinearLayout root, String name, int position, String lookupPath) {
        TextView tv = new TextView(root.getContext());
        tv.setText(name);
        tv.setPadding(20, 12, 20, 12);
        // Compared with the host's index, so an index of 0 starts with "none" selected, and an
        // index past the list selects nothing.
        tv.setSelected(mHandler.getCurrentLookupIndex() == position);
        tv.setOnClickListener(v -> {
            // The "none" item has no path, so it gets a config built from 0; a stored filter gets
            // one built from its local path.
            VisualFilterConfig config = lookupPath == null ? new VisualFilterConfig(0) : new VisualFilterConfig(lookupPath);
            mLookup = config;
            mHandler.changeFilterLookup(config, position, lookupPath);
            // Clears every other item in the row, so exactly the tapped view stays selected.
            for (int i = 0; i < root.getChildCount(); i++) root.getChildAt(i).setSelected(root.getChildAt(i) == v);
        });
        root.addView(tv);
    }
}
