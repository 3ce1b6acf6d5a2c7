/*
 * Sends a typed topic to the server's title list call and shows the titles it returns; a tapped
 * title goes on the clipboard. The adapter is the only state: each answer replaces its whole list,
 * and the click handler reads the tapped title back from it by position.
 */
package com.zenrolin.jianying.title;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.mycommon.util.Tt;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Smart titles: the server writes titles for the topic the user types; tapping one copies it.
 */
public class TitleActivity extends AppCompatActivity {
    /**
     * Created with the activity; each item is a plain title string shown in tvTitle.
     */
    public final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_title) {
        @Override
        protected void convert(BaseViewHolder holder, String title) {
            holder.setText(R.id.tvTitle, title);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        EditText etTopic = findViewById(R.id.etTopic);
        ((RecyclerView) findViewById(R.id.rvTitle)).setAdapter(adapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvMake).setOnClickListener(v -> {
            // The trimmed topic is sent; empty or spaces-only input stops with a prompt.
            String topic = etTopic.getText().toString().trim();
            if (TextUtils.isEmpty(topic)) {
                Tt.show(this, "请输入视频主题");
                return;
            }
            getTitles(topic);
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // getItem reads the current list, so a tap after a newer answer copies the newer title
            // at that position.
            clipboard.setPrimaryClip(ClipData.newPlainText("title", adapter.getItem(position)));
            Tt.show(this, "已复制");
        });
    }

    /**
     * The topic is sent as "keyword". The request runs on an IO thread, and its answer, or the
     * error's message, is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    private void getTitles(String topic) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", topic);
        NetWorkApi.getMainService().getTitleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> adapter.setList(bean.getData()), e -> Tt.show(this, e.getMessage()));
    }
}
