/*
 * Finds the views of the theme home layout (act_through_home) and passes them to
 * ActThroughHomeBinding. Unlike the introduction binding, the root view is handed to the parent as
 * well, as its first view argument. The static table assigns each of 25 ids a slot from 1 to 25,
 * and the private constructor casts every slot to its view type in the parent's parameter order.
 * After tagging the root it requests one rebind. There are no variables or observable fields, so
 * the rebind only clears the dirty flag. ThemeThroughMainActivity reads the toolbar, recycleView
 * and daysPunchView fields of this binding.
 */
package com.elrira.module_themethrough.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.module_themethrough.R;

/**
 * Binding for act_through_home: finds its views by id; it has no variables or expressions.
 */
public class ActivityThemeThroughMainBindingImpl extends ActThroughHomeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are the indexes the constructor reads. The days-punch view takes slot 1
     * even though the parent lists it after the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 to 25.
        sViewsWithIds.put(R.id.days_punch_view, 1);
        sViewsWithIds.put(R.id.bg_image, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.content_group, 6);
        sViewsWithIds.put(R.id.image_one, 7);
        sViewsWithIds.put(R.id.image_two, 8);
        sViewsWithIds.put(R.id.image_three, 9);
        sViewsWithIds.put(R.id.image_four, 10);
        sViewsWithIds.put(R.id.image_five, 11);
        sViewsWithIds.put(R.id.image_six, 12);
        sViewsWithIds.put(R.id.linear_layout, 13);
        sViewsWithIds.put(R.id.text_first, 14);
        sViewsWithIds.put(R.id.text_second, 15);
        sViewsWithIds.put(R.id.recycle_view, 16);
        sViewsWithIds.put(R.id.scroll_view, 17);
        sViewsWithIds.put(R.id.text_third, 18);
        sViewsWithIds.put(R.id.toolbar_second, 19);
        sViewsWithIds.put(R.id.text_fourth, 20);
        sViewsWithIds.put(R.id.text_fifth, 21);
        sViewsWithIds.put(R.id.text_sixth, 22);
        sViewsWithIds.put(R.id.view_first, 23);
        sViewsWithIds.put(R.id.view_second, 24);
        sViewsWithIds.put(R.id.view_third, 25);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ActivityThemeThroughMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 26 slots: slot 0 for the root and 1 to 25 for the ids. A larger slot
        // number added to the table without raising this count would fail when the views are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityThemeThroughMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow the parent constructor exactly. Two toolbars (slots 5 and 19) and
        // several same-typed image and text views could be swapped without any compile error, and
        // only the wrong view would show it. A view whose real class differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.elrira.module_themethrough.customview.DaysPunchView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (com.elrira.framework.view.customview.YMLToolbar) bindings[5]
            , (android.support.constraint.Group) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.elrira.framework.view.customview.MyRecycleView) bindings[16]
            , (com.elrira.framework.view.customview.MyScrollView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.elrira.framework.view.customview.YMLToolbar) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            );
        // The layout's root must be a ConstraintLayout, because slot 0 is cast to that type twice,
        // once for the parent and once here.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root ties this binding to the view, so it can later be retrieved from the
        // root.
        setRootTag(root);
        // Sets bit 1 and schedules executeBindings. Until that runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with a single bit, which is still nonzero,
                // so a rebind is still pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is the same one executeBindings uses to clear the flags, so this read never
        // sees a half-finished clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted while storing nothing, since the layout declares
        // none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered (count 0), this method never receives a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock ends the pending state. There are no expressions, so
        // no view is touched afterward.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
