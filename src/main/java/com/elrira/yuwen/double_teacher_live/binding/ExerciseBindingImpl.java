/*
 * Finds the exercise screen's views once, in the constructor, and binds no expressions.
 * invalidateAll sets a single dirty bit and executeBindings only clears it. The flags therefore
 * only tell the framework that a pass is pending. The pager, texts and buttons must be filled
 * through the fields of ExerciseBinding.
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
 * Binding of live_activity_exercise: slot 0 is the root, found by its layout tag; the other views are found by id.
 */
public class ExerciseBindingImpl extends ExerciseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the order of the super constructor's view parameters; changing one
        // means changing the matching cast below.
        sViewsWithIds.put(R.id.root2, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.title_index, 3);
        sViewsWithIds.put(R.id.title_total, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.last_button, 6);
        sViewsWithIds.put(R.id.next_button1, 7);
        sViewsWithIds.put(R.id.next_button2, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ExerciseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ExerciseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the view has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit, so the first pass runs once and hasPendingBindings turns false
        // afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The pass only resets the flags; no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor body lowers it to 0x1 before
     * the binding can be used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
