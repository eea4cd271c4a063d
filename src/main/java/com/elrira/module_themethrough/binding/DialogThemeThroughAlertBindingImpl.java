/*
 * Finds the views of the dialog_theme_through_subject layout and passes them to
 * DialogThemeThroughSubjectBinding. The static table assigns nine ids to slots 1 to 9, and the
 * private constructor casts each slot in the parent's parameter order. The root LinearLayout in
 * slot 0 is kept here and not handed to the parent. With no variables or observable fields, the
 * dirty flag is only set by invalidateAll and cleared by executeBindings.
 */
package com.elrira.module_themethrough.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.module_themethrough.R;

/**
 * Binding for dialog_theme_through_subject: finds its views by id; it has no variables or expressions.
 */
public class DialogThemeThroughAlertBindingImpl extends DialogThemeThroughSubjectBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The constructor casts read these same slot numbers, so a change here needs the matching cast
     * to change too.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 to 9.
        sViewsWithIds.put(R.id.image_first, 1);
        sViewsWithIds.put(R.id.image_second, 2);
        sViewsWithIds.put(R.id.image_third, 3);
        sViewsWithIds.put(R.id.image_fourth, 4);
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.rl_subject, 6);
        sViewsWithIds.put(R.id.text_first, 7);
        sViewsWithIds.put(R.id.text_second, 8);
        sViewsWithIds.put(R.id.text_third, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogThemeThroughAlertBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots, the root plus nine ids, so the count stays one above the highest
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogThemeThroughAlertBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four image views, a content LinearLayout, a RelativeLayout and three text views are cast
        // in order. Swapping two slots of the same type compiles but shows the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tying the binding to the root lets it be looked up from that view later.
        setRootTag(root);
        // Requests one pass of executeBindings, which here only clears the flag.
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
            // Nonzero flags mean a rebind has been requested and executeBindings has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (count 0), so there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the same lock as hasPendingBindings, which then reports
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
