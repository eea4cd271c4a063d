/*
 * Concrete binding for live_course_detail_menu_layout. The constructor has mapBindings collect
 * views into an eleven-slot array, hands the slots to the superclass in field order, and marks
 * everything dirty. A childEntity can arrive through setChildEntity or setVariable, but it is only
 * stored. executeBindings takes and clears the dirty bits without writing to any view.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.BR;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public class LiveCourseDetailMenuLayoutBindingImpl extends LiveCourseDetailMenuLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 1 to 10. Slot 0 is not
        // in this map and is read as goLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v, 1);
        sViewsWithIds.put(R.id.do_not_practice, 2);
        sViewsWithIds.put(R.id.do_practice, 3);
        sViewsWithIds.put(R.id.other_go_room, 4);
        sViewsWithIds.put(R.id.look_history, 5);
        sViewsWithIds.put(R.id.other_backoff, 6);
        sViewsWithIds.put(R.id.ing_parent, 7);
        sViewsWithIds.put(R.id.going, 8);
        sViewsWithIds.put(R.id.going_text, 9);
        sViewsWithIds.put(R.id.goto_live_room, 10);
    }

    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces this with 0x2 before
     * any binding pass.
     */
    private long mDirtyFlags = -1L;

    public LiveCourseDetailMenuLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LiveCourseDetailMenuLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        // Clears the tag on goLayout, then setRootTag registers this binding on the root view so
        // that a later bind on the same view can find it.
        this.goLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets. hasPendingBindings reports true until
                // executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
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
        // Only BR.childEntity is accepted. Any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (BR.childEntity == variableId) {
            setChildEntity((LiveICourseDetailChildEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildEntity(@Nullable LiveICourseDetailChildEntity ChildEntity) {
        // Stores the entity without setting a dirty bit or calling requestRebind, so this call
        // schedules no rebind.
        this.mChildEntity = ChildEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a localFieldCount of 0, so no observable field is registered
        // and there is nothing to react to.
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
}
