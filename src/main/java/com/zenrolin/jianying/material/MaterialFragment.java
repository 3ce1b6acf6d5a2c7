/*
 * Pages through the material list six items at a time: initView asks for page 1, and each tap on
 * tvLoadMore asks for the page after the last one that arrived. page changes only when a response
 * succeeds, so after a failure a new tap asks for the same page again. Every subscription goes
 * into one CompositeDisposable that onDestroyView clears, so no answer reaches views that are
 * gone.
 */
package com.zenrolin.jianying.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrivio.publik.base.BaseFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.MaterialAdapter;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.get_video.GetVideoActivity;
import com.zenrolin.jianying.img.ImgPreviewActivity;
import com.zenrolin.mycommon.model.MaterialModel;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The Material tab: the server's material feed, a page at a time. A video opens in
 * GetVideoActivity, which plays and saves it; a picture in ImgPreviewActivity.
 */
public class MaterialFragment extends BaseFragment {
    private static final int PAGE_SIZE = 6;
    private MaterialAdapter adapter;
    private TextView tvLoadMore;
    /**
     * The last page loaded; 0 until the first answer arrives.
     */
    private int page = 0;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    public void initView(View root) {
        RecyclerView rvMaterial = $(R.id.rvMaterial);
        rvMaterial.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new MaterialAdapter(requireContext());
        // A video (the adapter's rule: "mp4" in the path) opens GetVideoActivity; a picture, the picture screen.
        adapter.setOnItemClickListener((OnItemClickListener<MaterialModel>) (position, item) ->
                startActivity(item.getPathUrl().contains("mp4")
                        ? new Intent(requireContext(), GetVideoActivity.class)
                        .putExtra("url", item.getPathUrl())
                        .putExtra("title", item.getTitle())
                        .putExtra("avatar", item.getAvatar())
                        : new Intent(requireContext(), ImgPreviewActivity.class).putExtra("url", item.getPathUrl())));
        rvMaterial.setAdapter(adapter);
        tvLoadMore = $(R.id.tvLoadMore);
        // page is read at tap time, not when the listener is made, so each tap follows the latest
        // page loaded.
        tvLoadMore.setOnClickListener(v -> loadPage(page + 1));
        loadPage(1);
    }

    @SuppressLint("CheckResult")
    private void loadPage(int next) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(next));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        disposables.add(NetWorkApi.getMainService().getMaterialList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    page = next;
                    adapter.addAll(bean.getData().getList(), next == 1);
                    // More remains while fewer rows are shown than the server's total. For
                    // example, with a total of 14 and six rows per page, pages 1 and 2 show 12
                    // rows and leave the button enabled; page 3 brings the count to 14, which
                    // disables the button and shows no_more.
                    boolean more = adapter.getItemCount() < bean.getData().getTotal();
                    tvLoadMore.setEnabled(more);
                    tvLoadMore.setText(more ? R.string.load_more : R.string.no_more);
                }, error -> Tt.show(requireContext(), error.getMessage())));
    }

    @Override
    public void onDestroyView() {
        // clear(), unlike dispose(), leaves the container usable, so the requests of a later
        // initView can still be added if the view is made again.
        disposables.clear();
        super.onDestroyView();
    }
}
