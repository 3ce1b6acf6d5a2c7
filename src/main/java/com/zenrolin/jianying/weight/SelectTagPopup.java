/*
 * Centered XPopup that lists tags in a RecyclerView through SelectTagAdapter and reports the
 * checked ones. Confirm walks the adapter's data and joins the ids and names of checked entries
 * into two comma-separated strings. It then hands both strings to OnDismissPop.ok and resets the
 * builders. Cancel only calls OnDismissPop.cancel, and setDismissPop must be called before either
 * button is tapped.
 */
package com.zenrolin.jianying.weight;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.SelectTagAdapter;
import com.zenrolin.mycommon.model.TagListModel;

import java.util.List;

public class SelectTagPopup extends CenterPopupView {

    private TextView tvYes, tvCancel;
    OnDismissPop dismissPop;
    private RecyclerView tagRy;
    /**
     * Kept between taps but replaced after each confirm, so a second confirm does not append to
     * the first result.
     */
    private StringBuilder tagIdBuilder = new StringBuilder();
    private StringBuilder tagNameBuilder = new StringBuilder();

    List<TagListModel> mList;
    SelectTagAdapter adapter;

    public SelectTagPopup(@NonNull Context context, List<TagListModel> mList) {
        super(context);
        this.mList = mList;
        // Built in the constructor, so it already exists when onCreate attaches it and when
        // confirm reads its data.
        adapter = new SelectTagAdapter(context, mList);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvYes = findViewById(R.id.tvYes);
        tvCancel = findViewById(R.id.tvCancel);
        tagRy = findViewById(R.id.tagRy);
        tvYes.setOnClickListener(view -> {
            // Checked entries with ids 3 and 7 and names A and B produce "3,7," and "A,B," before
            // the trailing commas are removed.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isCheck()) {
                    tagIdBuilder.append(adapter.getData().get(i).getId());
                    tagNameBuilder.append(adapter.getData().get(i).getName());
                    tagIdBuilder.append(",");
                    tagNameBuilder.append(",");
                }
            }
            // drop the trailing separator, if any tag was checked
            if (tagIdBuilder.length() > 0) {
                tagIdBuilder.deleteCharAt(tagIdBuilder.lastIndexOf(","));
                tagNameBuilder.deleteCharAt(tagNameBuilder.lastIndexOf(","));
            }
            // With nothing checked, both strings are empty.
            dismissPop.ok(tagIdBuilder.toString(), tagNameBuilder.toString());
            tagIdBuilder = new StringBuilder();
            tagNameBuilder = new StringBuilder();
        });
        tvCancel.setOnClickListener(v -> {
            dismissPop.cancel();
        });
        tagRy.setAdapter(adapter);
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tag_layout;
    }

    public interface OnDismissPop {
        void ok(String id, String names);

        void cancel();
    }
}
