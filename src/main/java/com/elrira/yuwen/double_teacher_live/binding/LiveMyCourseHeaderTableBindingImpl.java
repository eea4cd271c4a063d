/*
 * Maps the live_my_course_header_table layout's views into the fields of its abstract binding and
 * keeps the standard dirty-flag cycle, though nothing is bound: no variables and no observables
 * exist. The constructor casts each slot to its field's type, clears the tags of the two views
 * found by tag and requests a first pass; executeBindings only clears the flags.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.R;

public class LiveMyCourseHeaderTableBindingImpl extends LiveMyCourseHeaderTableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id entries fill slots 2 to 9, and filterBar comes from rb_parent in slot 6. Slot 0 is the
        // root, and slot 1, llTableContainer, is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_month, 2);
        sViewsWithIds.put(R.id.look_class_table, 3);
        sViewsWithIds.put(R.id.rv_date, 4);
        sViewsWithIds.put(R.id.rv_date_course, 5);
        sViewsWithIds.put(R.id.rb_parent, 6);
        sViewsWithIds.put(R.id.rb_state, 7);
        sViewsWithIds.put(R.id.rb_subject, 8);
        sViewsWithIds.put(R.id.rb_type, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;

    public LiveMyCourseHeaderTableBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: root, the tagged container and the eight id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LiveMyCourseHeaderTableBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots; the slot order differs from the field order, so for example
        // monthText comes from slot 2 and weekRecyclerView from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Views located by tag have the tag cleared once their reference is held.
        this.llTableContainer.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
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
