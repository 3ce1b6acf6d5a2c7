/*
 * Shows one category of same-style templates as a two-column grid of names. newInstance stores the
 * data url and the category id in the arguments. onCreateView builds the grid and an AESortModel
 * for that url with the "recorderAE" type, then asks for the category's templates. The model's
 * onData callback replaces the shared list and refreshes the adapter. A tap opens the template
 * camera with the tapped template. onDestroyView recycles the model, so a result that arrives
 * after the view is gone is dropped.
 */
package com.dalrivio.lite.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.lite.RecorderTemplateActivity;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.lite.mvp.model.AESortModel;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.mvp.model.MySortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the same-style templates (the template server's sameList), as a grid of names;
 * a tap opens the template camera on that template, as a same-style shoot.
 */
public class AESamePageFragment extends BaseFragment {
    /** The camera answers the host under the recording's request code. */
    public static final int REQUEST_SAME_STYLE = 100;
    private static final String ARG_URL = "data_url", ARG_SORT = "sort_id", ARG_NAME = "sort_name";
    private final List<AETemplateInfo> mList = new ArrayList<>();
    private AESortModel mModel;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /**
     * The sort's id selects the templates fetched in onCreateView.
     */
    public static AESamePageFragment newInstance(ISortApi sort, String url) {
        AESamePageFragment f = new AESamePageFragment();
        Bundle b = new Bundle();
        b.putString(ARG_URL, url);
        b.putString(ARG_SORT, sort.getId());
        b.putString(ARG_NAME, sort.getName());
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        // The adapter reads mList directly. The list changes only in onData on the handler thread,
        // followed by notifyDataSetChanged.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(24, 48, 24, 48);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView tv = (TextView) holder.itemView;
                tv.setText(mList.get(position).getName());
                // The position is read at click time rather than bind time, so the template opened
                // matches the current list even after a refresh.
                tv.setOnClickListener(v -> RecorderTemplateActivity.gotoRecorderTemplate(getActivity(),
                        mList.get(holder.getAdapterPosition()), null, false, true, REQUEST_SAME_STYLE));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        rv.setAdapter(mAdapter);
        // The model is built with no type url because only the template list is fetched.
        // onSuccess, onSort and onFailed do nothing, so a failed load leaves the grid as it was.
        mModel = new AESortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onData(List list, String category) {
                mList.clear();
                // Each element is cast to AETemplateInfo; AESortModel.getRecorderAE only delivers
                // that type.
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
        // Recycling makes the model ignore results still in flight, which would otherwise touch an
        // adapter whose view is gone.
        if (mModel != null) mModel.recycle();
        super.onDestroyView();
    }
}
