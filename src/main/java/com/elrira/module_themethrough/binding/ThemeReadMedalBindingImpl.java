/*
 * Builds the medal page binding from the inflated activity_theme_read_medal tree. mapBindings
 * walks the tree once and drops each view whose id is in sViewsWithIds into the slot the table
 * gives it, with the root in slot 0. The private constructor then casts slots 1 to 16 into the
 * sixteen parent fields in the table's order, keeps the root LinearLayout, moves the root tag onto
 * the binding and schedules one rebind. Nothing is bound, so every rebind only clears the dirty
 * flags.
 */
package com.elrira.module_themethrough.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.module_themethrough.R;

/**
 * Binding for activity_theme_read_medal: finds its views by id; it has no variables or expressions.
 */
public class ThemeReadMedalBindingImpl extends ThemeReadMedalBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; the ids take slots 1 to 16.
        sViewsWithIds.put(R.id.status_scroll_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.head, 3);
        sViewsWithIds.put(R.id.total_medal, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.group_theme, 6);
        sViewsWithIds.put(R.id.theme_read_pass, 7);
        sViewsWithIds.put(R.id.theme_medal_content, 8);
        sViewsWithIds.put(R.id.group_book, 9);
        sViewsWithIds.put(R.id.book_read_pass, 10);
        sViewsWithIds.put(R.id.book_medal_content, 11);
        sViewsWithIds.put(R.id.share_parent, 12);
        sViewsWithIds.put(R.id.wechat_icon, 13);
        sViewsWithIds.put(R.id.circle_icon, 14);
        sViewsWithIds.put(R.id.qq_icon, 15);
        sViewsWithIds.put(R.id.qq_zone_icon, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ThemeReadMedalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length: one root slot plus sixteen ids. Adding a view to the table
        // without raising this count would write an index past the end of the array. A view whose
        // id is missing from the layout leaves a null slot behind a @NonNull field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ThemeReadMedalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here has to match both the table above and the parent constructor's
        // parameter order. A wrong index either throws ClassCastException or, between two
        // TextViews, quietly binds the wrong view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (app.teacher.code.view.YMLToolbar) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.support.constraint.Group) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.support.constraint.Group) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock pairs with the write in invalidateAll, so an
            // invalidation that lands after this point leaves the flags set and brings another
            // pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
