/*
 * Implements the data binding for the add-script screen. It keeps the title and message EditTexts
 * and a header TextView two-way bound to the view model's title, msg and activityTitle LiveData.
 * It also wires the save button and the back image to the view model's btnSave and ivBack. setVm,
 * invalidateAll and the LiveData observers set bits in mDirtyFlags, and requestRebind schedules
 * executeBindings. That pass snapshots and clears the bits, then refreshes only the views whose
 * mask matches. Text typed into a view flows back into the matching LiveData through that view's
 * InverseBindingListener.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

public class ActivityAddScriptBindingImpl extends ActivityAddScriptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sViewsWithIds puts the two id-only views in slots 6 and 7 of the bindings array, after
        // the six tagged views that mapBindings places in slots 0 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTitle, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private OnClickListenerImpl mVmIvBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmBtnSaveAndroidViewViewOnClickListener;

    public ActivityAddScriptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddScriptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields, matching local field ids 0 to 2 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.btnSave.setTag(null);
        this.etInfo.setTag(null);
        this.etTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x10 so the first executeBindings installs the text watchers and binds
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 is part of every mask in executeBindings, so it
                // already covers any bits it overwrites.
                mDirtyFlags = 0x10L;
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
        // Only id 3, the id setVm announces through notifyPropertyChanged, is routed; any other id
        // returns false to report the variable was not set.
        if (3 == variableId) {
            setVm((com.zenrolin.jianying.add_script.AddScriptVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zenrolin.jianying.add_script.AddScriptVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every vm-dependent mask, so title, msg, activityTitle and both click
            // listeners are all re-read from the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        // Only schedules executeBindings; mVm is assigned first, so the pending pass sees the new
        // model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for title, 1 for msg, 2
        // for activityTitle. Each handler sets only its own bit, so only that field's views
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmActivityTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and requests no rebind,
        // and the two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmActivityTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmActivityTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGetValue = null;
        java.lang.String vmMsgGetValue = null;
        com.zenrolin.jianying.add_script.AddScriptVM vm = mVm;
        java.lang.String vmActivityTitleGetValue = null;
        com.zenrolin.jianying.databinding.ActivityAddScriptBindingImpl.OnClickListenerImpl vmIvBackAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmActivityTitle = null;
        com.zenrolin.jianying.databinding.ActivityAddScriptBindingImpl.OnClickListenerImpl1 vmBtnSaveAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is title (0x1), vm (0x8) and invalidateAll (0x10). Example: a title update sets
            // only 0x1. Then 0x1 & 0x19 is non-zero while 0x1 & 0x18, 0x1a and 0x1c are zero, so
            // only etTitle is rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.title;
                    }
                    // Moves the observer to the current title LiveData; when vm is null this
                    // passes null and drops the old registration, so a discarded model no longer
                    // drives this binding.
                    updateLiveDataRegistration(0, vmTitle);
                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // 0x18 is vm and invalidateAll: the listeners depend only on which model is bound, not
            // on any LiveData value.
            if ((dirtyFlags & 0x18L) != 0) {

                    // With vm null both listener locals stay null, which later clears the click
                    // listeners.
                    if (vm != null) {
                        // read vm::ivBack
                        vmIvBackAndroidViewViewOnClickListener = (((mVmIvBackAndroidViewViewOnClickListener == null) ? (mVmIvBackAndroidViewViewOnClickListener = new com.zenrolin.jianying.databinding.ActivityAddScriptBindingImpl.OnClickListenerImpl()) : mVmIvBackAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::btnSave
                        vmBtnSaveAndroidViewViewOnClickListener = (((mVmBtnSaveAndroidViewViewOnClickListener == null) ? (mVmBtnSaveAndroidViewViewOnClickListener = new com.zenrolin.jianying.databinding.ActivityAddScriptBindingImpl.OnClickListenerImpl1()) : mVmBtnSaveAndroidViewViewOnClickListener).setValue(vm));
                    }
            }
            // 0x1a is msg (0x2), vm and invalidateAll.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.msg
                        vmMsg = vm.msg;
                    }
                    updateLiveDataRegistration(1, vmMsg);
                    if (vmMsg != null) {
                        // read vm.msg.getValue()
                        vmMsgGetValue = vmMsg.getValue();
                    }
            }
            // 0x1c is activityTitle (0x4), vm and invalidateAll.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.activityTitle
                        vmActivityTitle = vm.activityTitle;
                    }
                    updateLiveDataRegistration(2, vmActivityTitle);
                    if (vmActivityTitle != null) {
                        // read vm.activityTitle.getValue()
                        vmActivityTitleGetValue = vmActivityTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.btnSave.setOnClickListener(vmBtnSaveAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(vmIvBackAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The setText adapter leaves the view alone when the text already matches, so typing,
            // the inverse listener, the LiveData update and this setText do not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInfo, vmMsgGetValue);
        }
        // Only invalidateAll sets 0x10, so the three text watchers are installed on the first pass
        // after construction and not re-added on ordinary updates.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInfo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInfoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmActivityTitleGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenrolin.jianying.add_script.AddScriptVM value;
        /**
         * Returns null for a null model, so no click listener is set; otherwise it returns this
         * reused stub, now pointing at value.
         */
        public OnClickListenerImpl setValue(com.zenrolin.jianying.add_script.AddScriptVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null while the stub is attached, because setValue is called only with
            // a non-null vm and a null vm detaches the stub instead.
            value.ivBack(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenrolin.jianying.add_script.AddScriptVM value;
        public OnClickListenerImpl1 setValue(com.zenrolin.jianying.add_script.AddScriptVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.btnSave(arg0); 
        }
    }
    /**
     * Two-way half for etInfo: each text change writes the current text into vm.msg, and the write
     * is skipped when vm or msg is null. The LiveData change then sets 0x2, and the rebind finds
     * etInfo's text already equal.
     */
    private androidx.databinding.InverseBindingListener etInfoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.msg.getValue()
            java.lang.String vmMsgGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInfo);
            // vm
            com.zenrolin.jianying.add_script.AddScriptVM vm = mVm;
            // vm.msg != null
            boolean vmMsgJavaLangObjectNull = false;
            // vm.msg
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;

            vmMsgJavaLangObjectNull = (vm) != (null);
            if (vmMsgJavaLangObjectNull) {


                vmMsg = vm.msg;

                vmMsgJavaLangObjectNull = (vmMsg) != (null);
                if (vmMsgJavaLangObjectNull) {




                    vmMsg.setValue(((java.lang.String) (vmMsgGetValue)));
                }
            }
        }
    };
    /**
     * Same write-back, from etTitle into vm.title.
     */
    private androidx.databinding.InverseBindingListener etTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.title.getValue()
            java.lang.String vmTitleGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
            // vm
            com.zenrolin.jianying.add_script.AddScriptVM vm = mVm;
            // vm.title != null
            boolean vmTitleJavaLangObjectNull = false;
            // vm.title
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;

            vmTitleJavaLangObjectNull = (vm) != (null);
            if (vmTitleJavaLangObjectNull) {


                vmTitle = vm.title;

                vmTitleJavaLangObjectNull = (vmTitle) != (null);
                if (vmTitleJavaLangObjectNull) {




                    vmTitle.setValue(((java.lang.String) (vmTitleGetValue)));
                }
            }
        }
    };
    /**
     * Write-back from the header TextView into vm.activityTitle; it also fires when the 0x1c
     * binding sets the text, and that echo stops because setText skips identical text.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.activityTitle.getValue()
            java.lang.String vmActivityTitleGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // vm
            com.zenrolin.jianying.add_script.AddScriptVM vm = mVm;
            // vm.activityTitle != null
            boolean vmActivityTitleJavaLangObjectNull = false;
            // vm.activityTitle
            androidx.lifecycle.MutableLiveData<java.lang.String> vmActivityTitle = null;

            vmActivityTitleJavaLangObjectNull = (vm) != (null);
            if (vmActivityTitleJavaLangObjectNull) {


                vmActivityTitle = vm.activityTitle;

                vmActivityTitleJavaLangObjectNull = (vmActivityTitle) != (null);
                if (vmActivityTitleJavaLangObjectNull) {




                    vmActivityTitle.setValue(((java.lang.String) (vmActivityTitleGetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.msg
        flag 2 (0x4L): vm.activityTitle
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
