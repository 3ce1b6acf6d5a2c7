/*
 * Wires the back control of the get-video screen to the current GetVideoVM, while the player,
 * texts and save view are only looked up and passed to the base class. Changes to vm and full
 * invalidation set bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * those bits under the lock. It then reinstalls, or clears, a reused click listener that calls
 * vm.ivBack.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_get_video. Its bound views sit at slots 1 to 1, its views with ids at slots 2 to 7.
 */
public class ActivityGetVideoBindingImpl extends ActivityGetVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSave, 2);
        sViewsWithIds.put(R.id.clFrom, 3);
        sViewsWithIds.put(R.id.ivFrom, 4);
        sViewsWithIds.put(R.id.player, 5);
        sViewsWithIds.put(R.id.tvFrom, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // variables
    private OnClickListenerImpl0 mVmIvbackListener;

    public ActivityGetVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the top slot, 7, plus one; a shorter array would make the index reads in the
        // constructor fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGetVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout declares at that slot; for example slot 5
        // must be a JzvdStd or the cast throws.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (cn.jzvd.JzvdStd) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets just bit 0x2, so the first pass runs the listener step even if setVm never runs,
        // leaving the back view with no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.zenrolin.jianying.BR.vm == variableId) {
            setVm((com.zenrolin.jianying.get_video.GetVideoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zenrolin.jianying.get_video.GetVideoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Worked case: the constructor leaves 0x2, setVm adds 0x1 giving 0x3, and the mask 0x3
            // in executeBindings then matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.zenrolin.jianying.BR.vm);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits together under the lock keeps a concurrent setVm's bit
            // for the following pass.
            mDirtyFlags = 0;
        }
        com.zenrolin.jianying.get_video.GetVideoVM vm = mVm;
        OnClickListenerImpl0 l0 = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // The listener object is made once and kept in mVmIvbackListener; later passes only
            // swap the vm it holds.
            if (vm != null) {
                // read vm::ivBack
                l0 = (((mVmIvbackListener == null) ? (mVmIvbackListener = new OnClickListenerImpl0()) : mVmIvbackListener).setValue(vm));
            }
            // With a null vm, l0 is null and this detaches the old listener rather than leaving
            // one that holds a stale vm.
            this.mboundView1.setOnClickListener(l0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl0 implements android.view.View.OnClickListener {
        private com.zenrolin.jianying.get_video.GetVideoVM value;
        public OnClickListenerImpl0 setValue(com.zenrolin.jianying.get_video.GetVideoVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.ivBack(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
