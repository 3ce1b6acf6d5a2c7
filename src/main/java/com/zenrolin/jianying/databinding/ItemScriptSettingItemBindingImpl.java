/*
 * Shows a ScriptFolderBean in a row: its name goes into one TextView and btnSwitch gets one of two
 * labels chosen by the bean's folder flag. setData (or setVariable with BR.data) stores the bean,
 * sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears the dirty bits under the object lock, reads the bean once
 * and writes both texts if either bit was set. mDirtyFlags is the only state shared between these
 * calls and the lock.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_script_setting_item: slot 1 data.name, slot 2 btnSwitch whose text tells a
 * folder ("打开") from a script ("切换").
 */
public class ItemScriptSettingItemBindingImpl extends ItemScriptSettingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables

    public ItemScriptSettingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots, 0 to 2, with slot 0 for the root; with no id table the views
        // are located through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemScriptSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        // Once the slots are filled, each mapped view's binding tag is reset to null.
        this.btnSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view back to this binding so later lookups on that view can find it.
        setRootTag(root);
        // The first pass runs with mData still null, so the name is null and the button shows "切换"
        // until setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: executeBindings tests the mask 0x3, so bit 0x2 alone
                // already covers a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, 0x1 or 0x2, means a pass is still owed.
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
        // Only BR.data is accepted; any other id changes nothing and returns false. A value of
        // another type fails the cast with ClassCastException.
        if (com.zenrolin.jianying.BR.data == variableId) {
            setData((com.zenrolin.jianying.bean.ScriptFolderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The views change only when executeBindings runs, on the scheduled pass or
     * through executePendingBindings, not inside this call.
     */
    public void setData(@Nullable com.zenrolin.jianying.bean.ScriptFolderBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.zenrolin.jianying.BR.data);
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
            // Copying and clearing in one locked step means a setData that lands during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mData is read once into a local so both texts come from the same bean even if it is
        // replaced midway.
        com.zenrolin.jianying.bean.ScriptFolderBean data = mData;
        java.lang.String dataName = null;
        java.lang.Boolean dataFolder = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataFolder = false;
        java.lang.String dataFolderJavaLangStringJavaLangString = null;

        // 0x3 covers both the data bit and the invalidateAll bit; either one recomputes both
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both reads are skipped: the name stays null and safeUnbox turns
                // the null folder flag into false, giving "切换". A bean whose getFolder returns
                // null gets the same label.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                    // read data.folder
                    dataFolder = data.getFolder();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.folder)
                androidxDatabindingViewDataBindingSafeUnboxDataFolder = androidx.databinding.ViewDataBinding.safeUnbox(dataFolder);
                // read data.folder ? "打开" : "切换"
                dataFolderJavaLangStringJavaLangString = ((androidxDatabindingViewDataBindingSafeUnboxDataFolder) ? ("打开") : ("切换"));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSwitch, dataFolderJavaLangStringJavaLangString);
            // The name goes to the slot 1 TextView, and btnSwitch gets the label in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
