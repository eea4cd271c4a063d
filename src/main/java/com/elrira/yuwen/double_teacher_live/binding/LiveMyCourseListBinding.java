/*
 * Binds the my-course layout so callers get typed access to its eight views. The public
 * constructor collects them into a nine-slot array. The private one casts each slot, wraps the raw
 * stub in a ViewStubProxy for the parent, links that proxy back to this binding, tags the root and
 * marks everything dirty. The layout has no variables or observed fields, so executeBindings only
 * takes and clears the dirty flags.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding of live_fragment_my_course: slot 0 is the root, found by its layout tag; the other views are found by id.
 */
public class LiveMyCourseListBinding extends LiveMyCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot number is the index the private constructor reads; slot 8 is the
        // network-error stub.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_container, 1);
        sViewsWithIds.put(R.id.ptr_recycler_view, 2);
        sViewsWithIds.put(R.id.float_filter_bar, 3);
        sViewsWithIds.put(R.id.float_subject_radio, 4);
        sViewsWithIds.put(R.id.float_type_radio, 5);
        sViewsWithIds.put(R.id.float_state_radio, 6);
        sViewsWithIds.put(R.id.filter_anchor, 7);
        sViewsWithIds.put(R.id.net_error_view_stub, 8);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LiveMyCourseListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LiveMyCourseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget under that id in the layout; slot 8 holds a ViewStub
        // that is wrapped in a new ViewStubProxy rather than passed through.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.elrira.yuwen.livelibrary.view.PtrRecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.view.View) bindings[7]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // netErrorViewStub is assigned only inside the parent constructor, so the proxy can be
        // linked to this binding only after super returns.
        this.netErrorViewStub.setContainingBinding(this);
        // Stores this binding on the root view so a later bind or getBinding on that view returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag; any nonzero value counts as a pending rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock that invalidateAll uses, so a flag set during
        // this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
