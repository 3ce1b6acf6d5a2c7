/*
 * Keeps the tvInfo text in step with the vm's info LiveData and runs the two included panels'
 * bindings as part of this binding. setVm marks 0x2, and a change to info comes back through
 * onFieldChange and marks 0x1. invalidateAll marks 0x4 and also invalidates both panels.
 * executeBindings reads the vm, re-registers the observer on the current info, sets the text, and
 * then runs each panel. setLifecycleOwner passes the owner on to the panels too, because LiveData
 * is only observed once an owner is set.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_tici_plate. Slot 0 is the root clRoot, slot 1 tvInfo (text = vm.info),
 * slots 2 and 3 the included panels; the other views with ids follow.
 */
public class ActivityTiciPlateBindingImpl extends ActivityTiciPlateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for all 11 slots. The includes hang off slot 0, the root, and fill slots 2 and 3
        // with bindings rather than plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"item_text_setting", "item_script_setting"},
            new int[] {2, 3},
            new int[] {com.zenrolin.jianying.R.layout.item_text_setting,
                com.zenrolin.jianying.R.layout.item_script_setting});
        sViewsWithIds = new SparseIntArray();
        // Covers slots 4 to 10. tvInfo is not listed because, as a bound view, it already owns
        // slot 1; the private constructor's casts must follow this table.
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.ivClose, 5);
        sViewsWithIds.put(R.id.ivRotate, 6);
        sViewsWithIds.put(R.id.ivPlay, 7);
        sViewsWithIds.put(R.id.ivAdjust, 8);
        sViewsWithIds.put(R.id.ivFolder, 9);
        sViewsWithIds.put(R.id.tvTimeCount, 10);
    }
    // views
    // variables

    public ActivityTiciPlateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one past the highest slot, which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityTiciPlateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot: 0 is vm.info.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.zenrolin.jianying.databinding.ItemScriptSettingBinding) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (com.zenrolin.jianying.databinding.ItemTextSettingBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // The root and tvInfo are the two bound views, and their mapping tags are cleared once the
        // casts are done.
        this.clRoot.setTag(null);
        this.tvInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass sets tvInfo even with no vm, to
                // a null value.
                mDirtyFlags = 0x4L;
        }
        // The panels keep their own dirty flags, so they must be invalidated separately.
        textSetting.invalidateAll();
        script.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports the panels' pending work, because their bindings run inside this binding's
        // pass.
        if (textSetting.hasPendingBindings()) {
            return true;
        }
        if (script.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.zenrolin.jianying.BR.vm == variableId) {
            setVm((com.zenrolin.jianying.add_script.TiciPlateVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zenrolin.jianying.add_script.TiciPlateVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // ORs 0x2 in so that any pending 0x1 or 0x4 is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.zenrolin.jianying.BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so that LiveData in both panels is observed with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        textSetting.setLifecycleOwner(lifecycleOwner);
        script.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, vm.info, is the only observable registered; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmInfo, int fieldId) {
        // A LiveData change is reported with BR._all. Only then is 0x1 set and true returned, and
        // true leads to a rebind.
        if (fieldId == com.zenrolin.jianying.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrolin.jianying.add_script.TiciPlateVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInfo = null;
        java.lang.String vmInfoGetValue = null;

        // Any of the three bits makes the pass re-read vm.info. Example: info changes to "abc",
        // the flags become 0x1, 0x1 & 0x7 is non-zero, and tvInfo shows abc.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.info
                    vmInfo = vm.info;
                }
                // Registering on every pass moves the observer to the new LiveData when the vm is
                // replaced, and drops the observer when vmInfo is null.
                updateLiveDataRegistration(0, vmInfo);


                if (vmInfo != null) {
                    // read vm.info.getValue()
                    vmInfoGetValue = vmInfo.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, vmInfoGetValue);
        }
        // The panels are run on every pass, whatever this binding's own flags are.
        executeBindingsOn(textSetting);
        executeBindingsOn(script);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.info
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
