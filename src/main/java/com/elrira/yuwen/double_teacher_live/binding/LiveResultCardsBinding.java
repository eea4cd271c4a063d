/*
 * Implements LiveActivityClassroomListBinding for live_activity_classroom_list, which holds three
 * RecyclerViews and three included layouts: one live_item_result_card_img and two
 * live_item_result_card_submit. The constructor maps the root tree into seven slots, passes slots
 * 1 to 6 to the parent and keeps slot 0, the LinearLayout root. Invalidation, pending checks and
 * binding passes all extend to the three included bindings. The one variable, title, sets its own
 * flag bit before scheduling a rebind.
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
 * Binding of live_activity_classroom_list: slot 0 is the root, found by its layout tag; the other views are found by id, and included layouts by their root tag.
 */
public class LiveResultCardsBinding extends LiveActivityClassroomListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, rv_subjects 1, rv_courses 2, the three includes 3 to 5, rv_records
        // 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 0 places these includes directly under the root view; the submit layout is listed
        // twice, so it yields two distinct bindings in slots 4 and 5.
        sIncludes.setIncludes(0,
            new String[] {"live_item_result_card_img", "live_item_result_card_submit", "live_item_result_card_submit"},
            new int[] {3, 4, 5},
            new int[] {R.layout.live_item_result_card_img, R.layout.live_item_result_card_submit, R.layout.live_item_result_card_submit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_subjects, 1);
        sViewsWithIds.put(R.id.rv_courses, 2);
        sViewsWithIds.put(R.id.rv_records, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveResultCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LiveResultCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 to 5 hold child bindings rather than views, because mapBindings creates a
        // binding for each included layout.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (LiveResultCardImgBinding) bindings[3]
            , (LiveResultCardSubmitBinding) bindings[4]
            , (LiveResultCardSubmitBinding) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and 0x1 is the title bit; assignment here replaces a
            // pending title flag with the broader one.
            mDirtyFlags = 0x2L;
        }
        // Included bindings keep their own flags, so they are invalidated separately for a full
        // refresh to reach their views.
        includedTableBinding.invalidateAll();
        includedHeaderBinding.invalidateAll();
        includedFooterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Example: own flags 0 while any included binding still has pending work makes this return
        // true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTableBinding.hasPendingBindings()) {
            return true;
        }
        if (includedHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (includedFooterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.title is accepted; a non-String value throws ClassCastException, and any other
        // id returns false.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        // The value is stored before the flag is set, so the scheduled pass reads the new title.
        this.mTitle = title;
        synchronized(this) {
            // OR keeps an already set 0x2 bit, so a pending full invalidate is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that title changed.
        notifyPropertyChanged(BR.title);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work inside this pass, so their views update
        // together with this layout.
        executeBindingsOn(includedTableBinding);
        executeBindingsOn(includedHeaderBinding);
        executeBindingsOn(includedFooterBinding);
    }

    /**
     * All ones until the constructor's invalidateAll() sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
