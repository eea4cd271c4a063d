/*
 * Maps the chat input layout's three views into the fields of its abstract binding and keeps the
 * standard dirty-flag cycle, though nothing is bound: no variables and no observables exist.
 * executeBindings only clears the flags set by invalidateAll.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.R;

public class LivePopChatInputBindingImpl extends LivePopChatInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // et_input fills slot 1 and bt_send slot 2; slot 0 is the root, which becomes the public
        // llRoot field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.bt_send, 2);
    }

    public LivePopChatInputBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count, root plus the two id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LivePopChatInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.elrira.yuwen.double_teacher_live.view.KeyEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root's tag is cleared once it is held; setRootTag then ties the root to this
        // binding.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for a full refresh; no other bit is ever set here.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, so hasPendingBindings turns false after it.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
