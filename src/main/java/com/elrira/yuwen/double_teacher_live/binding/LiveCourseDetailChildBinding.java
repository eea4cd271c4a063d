/*
 * Concrete binding for live_course_detail_table_menu_layout with one variable, childEntity.
 * mapBindings fills nine slots, the root in slot 0 and eight id-mapped views in slots 1 to 8, and
 * the views in slots 1 to 8 go to the parent constructor in order. setChildEntity, or setVariable
 * with BR.childEntity, stores the entity, sets dirty bit 0x1, notifies observers and requests a
 * rebind. invalidateAll sets bit 0x2. executeBindings reads and clears the flags under the lock
 * and writes no view.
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

/**
 * Binding of live_course_detail_table_menu_layout: slot 0 is the root, found by its layout tag; the other views are found by id.
 */
public class LiveCourseDetailChildBinding extends LiveCourseDetailTableMenuLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the casts in the private constructor; live_going_layout at 4
        // is a RelativeLayout and action_layout at 6 is a LinearLayout, and the rest are
        // TextViews.
        sViewsWithIds.put(R.id.practice_button, 1);
        sViewsWithIds.put(R.id.playback_button, 2);
        sViewsWithIds.put(R.id.timeout_practice_button, 3);
        sViewsWithIds.put(R.id.live_going_layout, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.action_layout, 6);
        sViewsWithIds.put(R.id.enter_room_button, 7);
        sViewsWithIds.put(R.id.encoding_text, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveCourseDetailChildBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LiveCourseDetailChildBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was how mapBindings placed it in slot 0. Once cleared, setRootTag marks
        // the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the rebind-all bit and is separate from 0x1, which belongs to childEntity.
            // Assigning discards a pending 0x1, but the flags stay non-zero.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.childEntity is accepted; other ids return false so the caller knows they are not
        // declared.
        if (BR.childEntity == variableId) {
            // A value of another type throws ClassCastException here. Null passes the cast and
            // clears the entity.
            setChildEntity((com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setChildEntity(@Nullable com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity childEntity) {
        this.mChildEntity = childEntity;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind that is already
            // requested is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new entity at once, before the requested rebind runs.
        notifyPropertyChanged(BR.childEntity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Both bits are consumed here, so hasPendingBindings turns false after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
