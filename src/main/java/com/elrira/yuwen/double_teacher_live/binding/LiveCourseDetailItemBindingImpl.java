/*
 * Binds a course-detail entity's name and time into live_course_detail_item and runs the binding
 * of the included menu layout as a child. mapBindings fills five slots: the root, three id-mapped
 * text views and, in slot 4, the binding created for the included live_course_detail_menu_layout.
 * The setters set one dirty bit each (0x1 for selected, 0x2 for courseDetail), and invalidateAll
 * sets 0x4. executeBindings writes the texts when 0x2 or 0x4 is set and then runs the included
 * binding's pending work. hasPendingBindings and invalidateAll also reach into the included
 * binding.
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
 * Binding of live_course_detail_item: slot 0 is the root, found by its layout tag; the other views are found by id, and included layouts by their root tag.
 */
public class LiveCourseDetailItemBindingImpl extends LiveCourseDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 matches the slot count given to mapBindings. The include's parent is slot 0, the root,
        // and its binding is stored in slot 4, which the private constructor casts to
        // LiveCourseDetailMenuLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"live_course_detail_menu_layout"},
            new int[] {4},
            new int[] {R.layout.live_course_detail_menu_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must match the TextView casts in the private constructor.
        sViewsWithIds.put(R.id.completed_label, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveCourseDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, three text views and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiveCourseDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (LiveCourseDetailMenuLayoutBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings used this tag to find the root. Clearing it lets setRootTag record this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 and invalidates the included binding too, so the first pass fills both layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the rebind-all bit. Assigning it drops any pending 0x1 or 0x2, but 0x4 alone
            // still makes the texts update.
            mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately, or its
        // next pass would have nothing marked dirty.
        menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (menuLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.selected and BR.courseDetail are recognised; any other id returns false.
        if (BR.selected == variableId) {
            // Null and Boolean pass the cast; any other type throws ClassCastException.
            setSelected((java.lang.Boolean) variable);
            return true;
        }
        if (BR.courseDetail == variableId) {
            setCourseDetail((com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 mask that executeBindings checks, so changing only
            // selected requests a rebind but rewrites no text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public void setCourseDetail(@Nullable com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity courseDetail) {
        this.mCourseDetail = courseDetail;
        synchronized(this) {
            // OR keeps bits set by earlier setters or by invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        // Observers are told at once, and the views change only when the requested rebind runs.
        notifyPropertyChanged(BR.courseDetail);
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
        // 0x6 combines courseDetail (0x2) and rebind-all (0x4). For example, after only
        // setSelected the flags are 0x1, and 0x1 & 0x6 is 0, so the texts are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            String name = null;
            String time = null;
            // A null entity leaves name and time null, which empties both text views.
            if (mCourseDetail != null) {
                name = mCourseDetail.scheduleName;
                time = mCourseDetail.scheduleTime;
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
        }
        // Runs outside the mask check, so the included binding's pending work executes on every
        // pass of this binding, whichever bits were set.
        executeBindingsOn(menuLayout);
    }

    /**
     * The constructor's invalidateAll overwrites this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
