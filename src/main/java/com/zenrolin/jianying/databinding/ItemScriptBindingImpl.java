/*
 * Fills an item_script row from a ScriptBean: the title, the info and a joined time-and-count
 * string go to three TextViews, while ivSetting and btnScript are only located. setData and
 * invalidateAll set dirty bits and request a rebind. executeBindings later takes and clears those
 * bits under a lock and rewrites all three texts when either bit is set.
 */
package com.zenrolin.jianying.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for item_script: slot 1 data.title, slot 2 data.info, slot 3 data.time and
 * data.textCount.
 */
public class ItemScriptBindingImpl extends ItemScriptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two views without expressions need ids here; the root and the three bound
        // TextViews reach their slots through binding tags.
        sViewsWithIds.put(R.id.ivSetting, 4);
        sViewsWithIds.put(R.id.btnScript, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables

    public ItemScriptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemScriptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (btnScript, ivSetting, tvInfo), which is
        // slots 5, 4 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // tvInfo is bound as well as public, so its binding tag is cleared like those of the other
        // bound views.
        this.tvInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and it is enough on its own because executeBindings
                // tests the mask 0x3.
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
        // Only BR.data is accepted; any other id returns false and leaves the binding as it was.
        if (com.zenrolin.jianying.BR.data == variableId) {
            setData((com.zenrolin.jianying.bean.ScriptBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.zenrolin.jianying.bean.ScriptBean Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending full-refresh bit. There is no equality check, so setting the
            // same bean again still triggers a rebind.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setData that arrives while the
            // texts are being written sets a fresh bit and schedules another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        com.zenrolin.jianying.bean.ScriptBean data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataInfo = null;
        java.lang.String dataTimeDataTextCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves all three strings null, which empties the texts. Otherwise, for
                // example, time 10:30 and count 250 become "10:30  250" followed by the fixed
                // suffix, and concatenation writes a null time as the word null.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.info
                    dataInfo = data.getInfo();
                    // read data.time + "  " + data.textCount + "字"
                    dataTimeDataTextCount = ((data.getTime()) + ("  ")) + ((data.getTextCount()) + ("字"));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, dataInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataTimeDataTextCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
