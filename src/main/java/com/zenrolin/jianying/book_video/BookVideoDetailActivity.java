/*
 * Shows the picked texts numbered in order, with a summary of colour, seconds and count, and
 * starts the video on a tap. All its input comes from the intent extras that BookVideoActivity
 * set. The make button is disabled while a video is made and enabled again when the view model
 * reports either the saved file or an error.
 */
package com.zenrolin.jianying.book_video;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityBookVideoDetailBinding;
import com.zenrolin.jianying.databinding.ItemBookVideoDetailBinding;
import com.zenrolin.mycommon.util.Tt;

import java.util.ArrayList;

/**
 * The book-list video's texts in order, with the picked colour and seconds; "生成视频" makes it and
 * saves it to the app's store, where the files screen lists it.
 */
public class BookVideoDetailActivity extends BaseActivity<BookVideoDetailVM, ActivityBookVideoDetailBinding> {
    /**
     * A plain list adapter for the texts whose rows use data binding: the binding is made once per
     * holder and fetched in convert.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_book_video_detail) {
        @Override
        protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
            DataBindingUtil.bind(holder.itemView);
        }

        @Override
        protected void convert(BaseViewHolder holder, String text) {
            ItemBookVideoDetailBinding binding = DataBindingUtil.getBinding(holder.itemView);
            // The number shown is 1-based and skips header rows: with no header, the third row
            // shows 3.
            binding.tvIndex.setText(String.valueOf(holder.getLayoutPosition() - getHeaderLayoutCount() + 1));
            binding.tvContent.setText(text);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_book_video_detail;
    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        viewModel.backSuccess.observe(this, back -> {
            if (back) {
                finish();
            }
        });
        // The extra is expected to be present, since BookVideoActivity sends it only with at least
        // one text picked; its size is used just below.
        ArrayList<String> texts = getIntent().getStringArrayListExtra("texts");
        binding.rvDetail.setAdapter(adapter);
        adapter.setList(texts);
        // 3 is the fallback seconds, the same as BookVideoActivity's starting choice and the value
        // make receives below.
        binding.tvInfo.setText("背景 " + getIntent().getStringExtra("color") + "，每段"
                + getIntent().getIntExtra("duration", 3) + "秒，共" + texts.size() + "段");
        viewModel.progress.observe(this, p -> binding.tvProgress.setText("正在生成 " + p + "%"));
        viewModel.made.observe(this, file -> {
            // The button is enabled again on both success and error, so another video can be made.
            binding.tvMake.setEnabled(true);
            binding.tvProgress.setText("已保存到我的文件：" + file.getName());
            Tt.show(this, "视频已保存到我的文件");
        });
        viewModel.error.observe(this, msg -> {
            binding.tvMake.setEnabled(true);
            binding.tvProgress.setText(msg);
            Tt.show(this, msg);
        });
    }

    @Override
    public void initListener() {
        binding.tvMake.setOnClickListener(v -> {
            // Disabled at once so a second tap cannot start a second FFmpeg run while one is
            // going.
            binding.tvMake.setEnabled(false);
            viewModel.make(getIntent().getStringArrayListExtra("texts"), getIntent().getStringExtra("mould"),
                    getIntent().getStringExtra("color"), getIntent().getIntExtra("duration", 3));
        });
    }
}
