/*
 * Feeds a home banner list where each HomeBanner picks one of two layouts by its own type. ITEM_RY
 * items show a card holding a four-column grid of fixed tool entries, and all other items show a
 * card with an ivCz button. The view type drives both the layout and the holder class, while
 * binding reads the item's type again to choose its cast. Clicks from either holder go out through
 * the one ChildItemClick set on the adapter. Each holder copies that listener when it is built, so
 * it must be set before holders are created.
 */
package com.zenrolin.jianying.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.base.BaseAdapter;
import com.zenrolin.mycommon.base.BaseViewHolder;
import com.zenrolin.mycommon.model.HomeBanner;
import com.zenrolin.mycommon.model.ItemViewModel;
import com.zenrolin.mycommon.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBannerAdapter extends BaseAdapter<HomeBanner, BaseViewHolder> {
    /**
     * View type values. getItemViewType returns the item's own type, so HomeBanner.getType must
     * produce these numbers.
     */
    public static int ITEM_NORMAL = 10002;
    public static int ITEM_RY = 10001;

    public RecyclerViewBannerAdapter(List<HomeBanner> data) {
        super(data);
    }

    @Override
    protected int getItemViewLayoutResId(int viewType) {
        // Any type other than ITEM_RY, not only ITEM_NORMAL, gets the plain banner layout.
        if (viewType == ITEM_RY) {
            return R.layout.item_home_banner_tool;
        } else
            return R.layout.item_home_banner;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type. It should be ITEM_RY or ITEM_NORMAL. Any other
        // value creates a ViewHolder, and binding treats it as a normal card.
        return getData().get(position).getType();

    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        // This must pair with getItemViewLayoutResId: ITEM_RY gets the tool layout and a
        // RyViewHolder, and every other type gets the plain layout and a ViewHolder, so the ids
        // each holder binds exist in its layout.
        if (viewType == ITEM_RY) {
            return new RyViewHolder(view, childItemClick);
        } else {
            return new ViewHolder(view, childItemClick);
        }
    }

    @Override
    public void onBindBaseViewHolder(BaseViewHolder holder, int position) {
        // Fills the parent both ways with 5 dp on the left and right. dp2px turns that margin into
        // pixels for the current screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(5);
        layoutParams.rightMargin = ScreenUtils.dp2px(5);
        // The cast follows the item's type, not the holder's class. Because getItemViewType
        // returns that same type, a non-ITEM_RY item always arrives in a ViewHolder.
        if (getData().get(position).getType() != ITEM_RY) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.root.setLayoutParams(layoutParams);

            return;
        } else {
            // Tool cards need no per-position work, because the RyViewHolder filled its grid when
            // it was built.
            RyViewHolder viewHolder = (RyViewHolder) holder;
            return;
        }
    }

    /**
     * Handed to each holder at creation. Holders keep their own copy, so a later setChildItemClick
     * does not reach holders that already exist.
     */
    ChildItemClick childItemClick;

    public void setChildItemClick(ChildItemClick childItemClick) {
        this.childItemClick = childItemClick;
    }

    /**
     * Holder for the ITEM_RY card. Its content does not depend on the bound item.
     */
    static class RyViewHolder extends BaseViewHolder {
        ChildItemClick childItemClick;

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.root)
        CardView root;

        public RyViewHolder(@NonNull View itemView, ChildItemClick childItemClick) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.childItemClick = childItemClick;
            bindData();
        }

        /**
         * Builds the eight fixed tool entries, each a label and a mipmap icon, and shows them four
         * per row, which makes two rows. A tap on entry n calls childItemClick.itemClick(n), where
         * n is the index in this list, 0 to 7.
         */
        private void bindData() {
            List<ItemViewModel> list = new ArrayList<>();
            list.add(new ItemViewModel("多格视频", R.mipmap.qc_duoge));
            list.add(new ItemViewModel("去水印", R.mipmap.qc_clear_water));
            list.add(new ItemViewModel("画中画", R.mipmap.qc_hzh));
            list.add(new ItemViewModel("快慢放", R.mipmap.qc_kmf));
            list.add(new ItemViewModel("GIF制作", R.mipmap.qc_gif));
            list.add(new ItemViewModel("视频变声", R.mipmap.qc_bianshen));
            list.add(new ItemViewModel("视频特效", R.mipmap.qc_texiao));
            list.add(new ItemViewModel("封面设置", R.mipmap.qc_cover));

            VideoBianjiAdapter adapter = new VideoBianjiAdapter(list);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
            recyclerView.setAdapter(adapter);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new VideoBianjiAdapter.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    // This is null if setChildItemClick never ran or ran after this holder was
                    // built, and the tap is then dropped.
                    if (childItemClick != null) {
                        childItemClick.itemClick(position);
                    }

                }
            });
        }
    }

    /**
     * chuangzuo is raised by the ivCz button of a plain card. itemClick is raised by a tap on a
     * tool grid entry and gets that entry's index.
     */
    public interface ChildItemClick {
        void chuangzuo();

        void itemClick(int pos);
    }

    /**
     * Holder for every non-ITEM_RY card. Only its ivCz click is wired, once, when the holder is
     * built.
     */
    static class ViewHolder extends BaseViewHolder {
        ChildItemClick childItemClick;

        @BindView(R.id.ivCz)
        View ivCz;
        @BindView(R.id.root)
        View root;

        public ViewHolder(@NonNull View itemView, ChildItemClick childItemClick) {
            super(itemView);
            this.childItemClick = childItemClick;
            ButterKnife.bind(this, itemView);
            ivCz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childItemClick != null) {
                        childItemClick.chuangzuo();
                    }
                }
            });
        }
    }
}
