/*
 * A concrete binding for activity_video_deblocking that locates the layout's views, hands them to
 * the base class fields and then has nothing to update. mapBindings fills an array of eight slots:
 * two for root LinearLayouts without an id, and six for views found by id through sViewsWithIds.
 * The constructor clears the tags on the bound views, tags the root and marks the binding dirty.
 * executeBindings later only clears the flags, since there are no variables or observed fields.
 */
package com.elrira.video.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.video.R;

public class VideoDeblockingBindingImpl extends VideoDeblockingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 hold the two
        // LinearLayouts, which are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        // The view with id content_parent fills slot 3 and becomes the scrollView field.
        sViewsWithIds.put(R.id.content_parent, 3);
        sViewsWithIds.put(R.id.stepView, 4);
        sViewsWithIds.put(R.id.roundImageView, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.view_count, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public VideoDeblockingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, which is the highest index used (7) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoDeblockingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (com.elrira.framework.view.customview.RechargeSetpView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.elrira.framework.view.customview.YMLToolbar) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, which is the single flag this binding uses.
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
            // Returns true for any variable id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields are registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, and no view is changed because the
            // layout binds no values.
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
