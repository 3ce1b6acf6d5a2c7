/*
 * Subclasses give a title resource and a column count. onCreate builds the grid from them, opens
 * ImgPreviewActivity with an image's URL when it is tapped, and asks the server for the category's
 * images. The request runs on the io scheduler and its answer arrives on the main thread, where
 * the adapter's list is replaced in one step; a failure shows the exception message as a toast.
 */
package com.zenrolin.jianying.img;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.ImgListBean;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The images of one server category (the "categoryId" extra) in a grid; tapping one opens it to
 * be viewed and saved. Wallpapers and avatars differ in title and columns.
 */
public abstract class ImgListActivity extends AppCompatActivity {
    /**
     * Created as a field initialiser, before onCreate runs, so the click listener and the network
     * callback both reach the same adapter.
     */
    public final BaseQuickAdapter<ImgListBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<ImgListBean.ListBean, BaseViewHolder>(R.layout.item_img) {
        @Override
        protected void convert(BaseViewHolder holder, ImgListBean.ListBean item) {
            Glide.with(holder.itemView).load(item.getImg()).into((ImageView) holder.getView(R.id.ivImg));
        }
    };

    protected abstract int titleId();

    protected abstract int spanCount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(titleId());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView rvImg = findViewById(R.id.rvImg);
        rvImg.setLayoutManager(new GridLayoutManager(this, spanCount()));
        rvImg.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, ImgPreviewActivity.class)
                .putExtra("url", adapter.getItem(position).getImg())));
        // A missing extra puts a null categoryId into the request map.
        getImgList(getIntent().getStringExtra("categoryId"));
    }

    @SuppressLint("CheckResult")
    private void getImgList(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        // Only page 1, with a page size of 60, is requested; no later page is ever fetched.
        params.put("page", "1");
        params.put("pageSize", "60");
        NetWorkApi.getMainService().getImgList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> adapter.setList(bean.getData().getList()), e -> Tt.show(this, e.getMessage()));
    }
}
