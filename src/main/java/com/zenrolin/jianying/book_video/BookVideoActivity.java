/*
 * Collects the choices for a book-list video and hands them to BookVideoDetailActivity. The view
 * model loads the texts into the adapter, MouldFragment offers the templates, and two dialogs set
 * the colour and the seconds per text. The fields color and duration hold the current choice and
 * are written only through setColor and setDuration, so the labels stay in step. Next checks that
 * at least one text and a template are picked, then passes texts, template image URL, colour and
 * duration as extras.
 */
package com.zenrolin.jianying.book_video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.base.Cons;
import com.zenrolin.jianying.bean.MouldBean;
import com.zenrolin.jianying.databinding.ActivityBookVideoBinding;
import com.zenrolin.jianying.databinding.LayoutBookVideoColorBinding;
import com.zenrolin.jianying.databinding.LayoutBookVideoDurationBinding;
import com.zenrolin.mycommon.util.Tt;

import java.util.ArrayList;

/**
 * Book-list video: pick book texts from the copywriting library, a template, a background colour
 * and how long each text shows; the detail screen makes the video.
 */
public class BookVideoActivity extends BaseActivity<BookVideoVM, ActivityBookVideoBinding> {
    public final BookCopyWritingAdapter adapter = new BookCopyWritingAdapter();
    public MouldFragment mouldFragment;
    /**
     * Starts at the first swatch (#FFFFFF) and 3 seconds; initData applies both to the labels.
     */
    private String color = Cons.colorList.get(0);
    private int duration = 3;

    @Override
    public int getContentViewId() {
        return R.layout.activity_book_video;
    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        // When the view model's backSuccess turns true, the screen closes.
        viewModel.backSuccess.observe(this, back -> {
            if (back) {
                finish();
            }
        });
        binding.rvBook.setAdapter(adapter);
        // Each list the view model posts replaces the adapter's rows.
        viewModel.texts.observe(this, adapter::setList);
        viewModel.error.observe(this, msg -> Tt.show(this, msg));
        viewModel.getTexts();
        // The reference is kept so the Next button can ask this fragment for its selected
        // template.
        mouldFragment = new MouldFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.flMould, mouldFragment).commit();
        setColor(color);
        setDuration(duration);
    }

    @Override
    public void initListener() {
        binding.tvColor.setOnClickListener(v -> showColors());
        binding.tvDuration.setOnClickListener(v -> showDurations());
        binding.tvNext.setOnClickListener(v -> {
            ArrayList<String> texts = adapter.getPicked();
            MouldBean.ListBean mould = mouldFragment.getSelected();
            // Texts are checked before the template, so with neither picked the text message
            // shows.
            if (texts.isEmpty()) {
                Tt.show(this, "请选择书单文案");
                return;
            }
            if (mould == null) {
                Tt.show(this, "请选择模板");
                return;
            }
            // Only the template's image URL is passed on; the detail screen needs nothing else of
            // it.
            startActivity(new Intent(this, BookVideoDetailActivity.class)
                    .putStringArrayListExtra("texts", texts)
                    .putExtra("mould", mould.getImg())
                    .putExtra("color", color)
                    .putExtra("duration", duration));
        });
    }

    private void setColor(String color) {
        this.color = color;
        binding.tvColor.setText("背景 " + color);
        binding.tvColor.setBackgroundColor(Color.parseColor(color));
        // Dark text on the white background and white text on every other colour keep the label
        // readable.
        binding.tvColor.setTextColor(Color.parseColor(color.equals("#FFFFFF") ? "#222222" : "#FFFFFF"));
    }

    private void setDuration(int seconds) {
        duration = seconds;
        binding.tvDuration.setText("每段" + seconds + "秒");
    }

    private void showColors() {
        LayoutBookVideoColorBinding colors = LayoutBookVideoColorBinding.inflate(LayoutInflater.from(this));
        Dialog dialog = new Dialog(this);
        // One swatch per colour of Cons.colorList; width 0 with weight 1 makes all swatches share
        // the row evenly.
        for (String c : Cons.colorList) {
            View swatch = new View(this);
            swatch.setBackgroundColor(Color.parseColor(c));
            // The colour code as content description gives screen readers something to announce
            // for a plain coloured view.
            swatch.setContentDescription(c);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(4, 0, 4, 0);
            colors.llColor.addView(swatch, params);
            // Each lambda captures its own c, so a tap applies that swatch's colour and closes the
            // dialog.
            swatch.setOnClickListener(v -> {
                setColor(c);
                dialog.dismiss();
            });
        }
        dialog.setContentView(colors.getRoot());
        dialog.show();
    }

    private void showDurations() {
        LayoutBookVideoDurationBinding durations = LayoutBookVideoDurationBinding.inflate(LayoutInflater.from(this));
        Dialog dialog = new Dialog(this);
        // seconds[i] belongs to views[i], so the two arrays must keep the same length and order.
        int[] seconds = {2, 3, 5};
        View[] views = {durations.tvDuration2, durations.tvDuration3, durations.tvDuration5};
        for (int i = 0; i < views.length; i++) {
            // Copied into a local so the lambda captures this row's value; the loop index itself
            // is not effectively final.
            int s = seconds[i];
            views[i].setOnClickListener(v -> {
                setDuration(s);
                dialog.dismiss();
            });
        }
        dialog.setContentView(durations.getRoot());
        dialog.show();
    }
}
