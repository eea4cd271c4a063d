/*
 * Binds the course-list layout and keeps the title text in step with the course variable. Two
 * dirty bits drive the work: setCourse sets 0x1, invalidateAll sets 0x2, and each then asks for a
 * rebind. executeBindings takes and clears the bits under the lock and rewrites the title when
 * either bit is set. During construction the proxy for the network-error stub is linked to this
 * binding, after the parent constructor has stored it.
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
 * Binding of live_activity_course_list: slot 0 is the root, found by its layout tag; the other views are found by id.
 */
public class LiveCourseListBindingImpl extends LiveCourseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.more_button, 3);
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.teacher_recycler, 5);
        sViewsWithIds.put(R.id.class_ready_image, 6);
        sViewsWithIds.put(R.id.class_line, 7);
        sViewsWithIds.put(R.id.list_num_text, 8);
        sViewsWithIds.put(R.id.course_recycler, 9);
        // Slot 10 holds the raw ViewStub, which the constructor wraps in a ViewStubProxy before
        // passing it up.
        sViewsWithIds.put(R.id.net_error_stub, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LiveCourseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LiveCourseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // netErrorStub is assigned only inside the parent constructor, so it can be linked to this
        // binding only after super returns.
        this.netErrorStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit, kept apart from the course bit 0x1; executeBindings
            // reacts to either one.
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
        // Only the course variable is handled; any other id returns false, and a value that is not
        // a LiveICourseDetailEntity makes the cast throw ClassCastException.
        if (BR.course == variableId) {
            setCourse((com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCourse(@Nullable com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity course) {
        // The course is stored before it is flagged, so the next executeBindings reads the new
        // value.
        this.mCourse = course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property listeners of the course change, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(BR.course);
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
        // 0x3 covers both the course bit and the refresh bit. Example: after setCourse, dirtyFlags
        // is 0x1, and 0x1 & 0x3 = 1, so the title is rewritten; with nothing pending it is 0 and
        // the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null course sets the title text to null instead of reading lessonName from a null
            // reference.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mCourse != null ? mCourse.lessonName : null);
        }
    }

    /**
     * Starts with every bit set, so the first pass updates the title even before invalidateAll
     * replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
