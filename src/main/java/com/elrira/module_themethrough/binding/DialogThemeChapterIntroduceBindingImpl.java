/*
 * Binds dialog_theme_chapter_introduce. mapBindings fills 11 slots: the ConstraintLayout root in
 * slot 0 and the ten ids of viewIdIndex in slots 1 to 10. The private constructor then hands them
 * to the parent in field order. Its one piece of state, a dirty flag word guarded by
 * synchronized(this), is set at construction and cleared by executeBindings, which changes no
 * view.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;

import com.elrira.module_themethrough.R;

public class DialogThemeChapterIntroduceBindingImpl extends DialogThemeChapterIntroduceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots follow this table rather than field order; the constructor reorders them.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdIndex;
    static {
        viewIdIndex = new android.util.SparseIntArray();
        viewIdIndex.put(R.id.content_parent, 1);
        viewIdIndex.put(R.id.content, 2);
        viewIdIndex.put(R.id.bottom_title, 3);
        viewIdIndex.put(R.id.bottom, 4);
        viewIdIndex.put(R.id.mibi, 5);
        viewIdIndex.put(R.id.state, 6);
        viewIdIndex.put(R.id.guideline, 7);
        viewIdIndex.put(R.id.imageView3, 8);
        viewIdIndex.put(R.id.i_know, 9);
        viewIdIndex.put(R.id.close, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogThemeChapterIntroduceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdIndex));
    }
    private DialogThemeChapterIntroduceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.bottom maps to 4, so bindings[4] is the first argument and becomes
        // bottom, while close in slot 10 is the third argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (Guideline) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root, cast to ConstraintLayout; a different root class in the layout would
        // throw here.
        this.rootLayout = (ConstraintLayout) bindings[0];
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

    /**
     * True until executeBindings zeroes the flags.
     */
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

    /**
     * Zeroes the flags under the lock, which ends the pending state; no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
