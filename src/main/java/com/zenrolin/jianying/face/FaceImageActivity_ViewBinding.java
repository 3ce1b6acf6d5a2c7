/*
 * Assigns FaceImageActivity's eight view fields from a source view and clears them again on
 * unbind. Each field is looked up by id and checked against its expected type. Without a source
 * the window's decor view is used, so the content view must already be set. unbind may run only
 * once.
 */
package com.zenrolin.jianying.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolin.jianying.R;

/**
 * Binds FaceImageActivity's views by id, for every photo screen that extends it (ButterKnife looks
 * the binding up along the superclasses).
 */
public class FaceImageActivity_ViewBinding implements Unbinder {
    private FaceImageActivity target;

    public FaceImageActivity_ViewBinding(FaceImageActivity target) {
        // Looks the views up in the whole window, which only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public FaceImageActivity_ViewBinding(FaceImageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LottieAnimationView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
        target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FaceImageActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops this binding's reference to the activity before the fields are cleared.
        this.target = null;

        // Nulls every bound view field so the activity no longer points at its views.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivCover = null;
        target.ivAdd = null;
        target.loadView = null;
        target.tvSave = null;
        target.tvChange = null;
        target.llOption = null;
    }
}
