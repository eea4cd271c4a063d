/*
 * Binds the classroom layout, which holds 32 views: check boxes, video containers, image views,
 * linear and constraint layouts, recycler views, a button, a sign view and text views. The public
 * constructor collects them into a 33-slot array, and the private one casts each slot to its
 * widget type and hands them to the parent in slot order. The layout declares no variables and
 * watches no fields, so setVariable always returns false and executeBindings only takes and clears
 * the dirty flags. Its use is typed access to these views.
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
 * Binding of live_activity_class_room: slot 0 is the root, found by its layout tag; the other views are found by id.
 */
public class LiveDoubleTeacherBindingImpl extends LiveActivityClassRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot number is the index the private constructor reads. Adding a view means a
        // new id here, a count in mapBindings that covers the new slot, and a matching argument to
        // super in the same position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_check_box, 1);
        sViewsWithIds.put(R.id.second_check_box, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.main_video_container, 4);
        sViewsWithIds.put(R.id.first_relative_layout, 5);
        sViewsWithIds.put(R.id.second_video_container, 6);
        sViewsWithIds.put(R.id.teacher_photo_view, 7);
        sViewsWithIds.put(R.id.second_image, 8);
        sViewsWithIds.put(R.id.third_image, 9);
        sViewsWithIds.put(R.id.fourth_image, 10);
        sViewsWithIds.put(R.id.fifth_image, 11);
        sViewsWithIds.put(R.id.sixth_image, 12);
        sViewsWithIds.put(R.id.options_layout, 13);
        sViewsWithIds.put(R.id.first_linear_layout, 14);
        sViewsWithIds.put(R.id.second_linear_layout, 15);
        sViewsWithIds.put(R.id.third_linear_layout, 16);
        sViewsWithIds.put(R.id.fourth_linear_layout, 17);
        sViewsWithIds.put(R.id.second_constraint_layout, 18);
        sViewsWithIds.put(R.id.first_recycler_view, 19);
        sViewsWithIds.put(R.id.second_recycler_view, 20);
        sViewsWithIds.put(R.id.third_recycler_view, 21);
        sViewsWithIds.put(R.id.action_button, 22);
        sViewsWithIds.put(R.id.sign_view, 23);
        sViewsWithIds.put(R.id.first_text, 24);
        sViewsWithIds.put(R.id.second_text, 25);
        sViewsWithIds.put(R.id.third_text, 26);
        sViewsWithIds.put(R.id.fourth_text, 27);
        sViewsWithIds.put(R.id.fifth_text, 28);
        sViewsWithIds.put(R.id.sixth_text, 29);
        sViewsWithIds.put(R.id.seventh_text, 30);
        sViewsWithIds.put(R.id.eighth_text, 31);
        sViewsWithIds.put(R.id.divider, 32);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LiveDoubleTeacherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the root slot plus the 32 ids above, so the array's highest index is 32, the
        // divider's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private LiveDoubleTeacherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget declared under that id in the layout, or construction
        // fails with ClassCastException; a slot whose id no view carries stays null.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.support.v7.widget.RecyclerView) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (android.support.v7.widget.RecyclerView) bindings[21]
            , (android.widget.Button) bindings[22]
            , (com.elrira.yuwen.double_teacher_live.view.sign.SignView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[32]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that view returns
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until that pass runs.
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
        // Nothing is observed, so a field-change notice never leads to a rebind.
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
