/*
 * Wires the setting view's click to the view model. stLayout, viewPager and clAdd come from the id
 * table at slots 2 to 4, while ivSetting, which carries a binding expression, sits at slot 1.
 * Setting the model raises bit 0x1 and invalidateAll sets bit 0x2. On either bit, executeBindings
 * builds or reuses one OnClickListenerImpl holding the model and installs it on ivSetting, or
 * removes the listener when the model is null.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_tici. Slot 1 is the setting icon, whose click calls viewModel.setting.
 */
public class FragmentTiciBindingImpl extends FragmentTiciBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // No entry for slot 1: ivSetting is matched through its binding tag rather than this id
        // table.
        sViewsWithIds.put(R.id.stLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.clAdd, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelSettingAndroidViewViewOnClickListener;

    public FragmentTiciBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, ivSetting 1, stLayout 2, viewPager 3, clAdd 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTiciBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.ivSetting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending viewModel bit 0x1 is dropped; 0x2 alone
                // still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel; the cast throws ClassCastException for an object that is not
        // a HomeVM.
        if (com.zenrolin.jianying.BR.viewModel == variableId) {
            setViewModel((com.zenrolin.jianying.tici.HomeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zenrolin.jianying.tici.HomeVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that viewModel changed, then schedules executeBindings.
        notifyPropertyChanged(com.zenrolin.jianying.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setViewModel during the bind sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrolin.jianying.tici.HomeVM viewModel = mViewModel;
        android.view.View.OnClickListener viewModelSettingAndroidViewViewOnClickListener = null;

        // Example: after construction and setViewModel the flags are 0x2 | 0x1 = 0x3, and 0x3 &
        // 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the listener stays null, and passing null below removes any
                // click handler.
                if (viewModel != null) {
                    // read viewModel::setting
                    viewModelSettingAndroidViewViewOnClickListener = (((mViewModelSettingAndroidViewViewOnClickListener == null) ? (mViewModelSettingAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSettingAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.ivSetting.setOnClickListener(viewModelSettingAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenrolin.jianying.tici.HomeVM value;
        /**
         * Returns null for a null value, so the caller gets no listener rather than one that would
         * call setting on null.
         */
        public OnClickListenerImpl setValue(com.zenrolin.jianying.tici.HomeVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // While this instance is installed on ivSetting its value is not null, since a null
            // value makes setValue return null.
            value.setting(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
