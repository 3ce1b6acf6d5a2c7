/*
 * Connects the activity's view fields to their views and releases them again. The one-argument
 * constructor uses the window's decor view as the search root. Each lookup by id fails with an
 * error naming the field if the view is missing or has another type. unbind clears the fields and
 * the stored target, and a second call throws IllegalStateException.
 */
package com.zenrolin.jianying.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolin.jianying.R;

public class ReplaceBackgroundActivity_ViewBinding implements Unbinder {
    private ReplaceBackgroundActivity target;

    public ReplaceBackgroundActivity_ViewBinding(ReplaceBackgroundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReplaceBackgroundActivity_ViewBinding(ReplaceBackgroundActivity target, View source) {
        this.target = target;

        // Lookups need the layout inflated first, which the activity does with setContentView
        // before binding.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LottieAnimationView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
        // The field is named recyclerView, but the layout id it binds is ryAe.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ryAe, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReplaceBackgroundActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivCover = null;
        target.ivAdd = null;
        target.loadView = null;
        target.tvSave = null;
        target.tvChange = null;
        target.recyclerView = null;
    }
}
