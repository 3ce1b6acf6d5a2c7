/*
 * Shows one category of the camera's AE templates as a four-column grid and remembers which one
 * was picked. An AESortModel built from the arguments' data url, with the "recorderAE" type, loads
 * the category's templates into mList. A tap marks the item, redraws the grid and reports the
 * template and this page's category id to the OnTempListener. Hosts with several category pages
 * call clearChecked with the picked category's id, so only that page keeps its mark.
 */
package com.dalrivio.lite.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.mvp.model.AESortModel;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One category of the camera's AE templates, as a grid of names; a tap picks the template. */
public class RecorderTempFragment extends BaseFragment {
    private static final String ARG_URL = "data_url", ARG_SORT = "sort_id";
    private final List<AETemplateInfo> mList = new ArrayList<>();
    private OnTempListener mListener;
    private AESortModel mModel;
    /**
     * Adapter position of the picked template, or -1 when none is picked.
     */
    private int mChecked = -1;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public static RecorderTempFragment newInstance(String dataUrl, String sortId) {
        RecorderTempFragment f = new RecorderTempFragment();
        Bundle b = new Bundle();
        b.putString(ARG_URL, dataUrl);
        b.putString(ARG_SORT, sortId);
        f.setArguments(b);
        return f;
    }

    /** Where a template's zip is kept: the AE folder, named by its url. */
    public static String getAEFilePath(AETemplateInfo info) {
        // The file name depends only on the url's hashCode, so the same url always maps to the
        // same zip in the AE folder.
        return new File(PathUtils.getAEPath(), "ae_" + info.getUrl().hashCode() + ".zip").getPath();
    }

    public void setListener(OnTempListener listener) {
        mListener = listener;
    }

    /** Clears the pick unless it is in category id. */
    public void clearChecked(String id) {
        // A page with no ARG_SORT compares against "", so it clears for any non-empty id.
        if (getArguments() != null && !getArguments().getString(ARG_SORT, "").equals(id)) {
            mChecked = -1;
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(16, 24, 16, 24);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView tv = (TextView) holder.itemView;
                tv.setText(mList.get(position).getName());
                tv.setSelected(position == mChecked);
                tv.setOnClickListener(v -> {
                    int p = holder.getAdapterPosition();
                    // NO_POSITION means the item left the adapter before the click was handled, so
                    // the tap is ignored.
                    if (p == RecyclerView.NO_POSITION) return;
                    mChecked = p;
                    // Rebinding every item moves the selected state from the old pick to the new
                    // one.
                    notifyDataSetChanged();
                    if (mListener != null) mListener.onItemClick(mList.get(mChecked), getArguments().getString(ARG_SORT));
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        rv.setAdapter(mAdapter);
        // Only onData acts. A failed load leaves the grid unchanged, and the pick index is not
        // reset when the list is replaced.
        mModel = new AESortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onData(List list, String category) {
                mList.clear();
                for (Object o : list) mList.add((AETemplateInfo) o);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSort(ArrayList<ISortApi> sort) {
            }

            @Override
            public void onFailed() {
            }
        }, null, getArguments().getString(ARG_URL), "recorderAE");
        mModel.getRecorderAE(getArguments().getString(ARG_SORT));
        mRoot = rv;
        return rv;
    }

    @Override
    public void onDestroyView() {
        // Stops late results from reaching the adapter after the view is destroyed.
        if (mModel != null) mModel.recycle();
        super.onDestroyView();
    }

    public interface OnTempListener {
        void onItemClick(AETemplateInfo info, String id);
    }
}
