/*
 * Builds the share card binding from an inflated theme_layout_share_view tree. The static id table
 * tells the library's mapBindings which array slot each view goes in. The private constructor
 * casts slots 1 to 4 into the parent's fields and slot 0 into the root LinearLayout, then marks
 * the binding dirty. Rebinding changes no view, because executeBindings only clears the flags.
 */
package com.elrira.module_themethrough.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.module_themethrough.R;

/**
 * Binding for theme_layout_share_view: finds its views by id; it has no variables or expressions.
 */
public class ThemeLayoutShareViewBindingImpl extends ThemeLayoutShareViewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 to 4.
        sViewsWithIds.put(R.id.head_avatar, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.content_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ThemeLayoutShareViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must equal the root plus the four ids. A view whose id is absent from the
        // layout leaves its slot null, and a view of another class makes the casts below throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ThemeLayoutShareViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it, so a caller that needs
        // the pass done at once must use the library's executePendingBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered (the local field count is 0), so a
        // field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
