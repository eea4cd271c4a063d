/*
 * Binds an ObservableBase's observableCourse to the course-item layout: the course's joinClassTime
 * goes into two time text views, and its lessonStatus switches between the class info block and an
 * empty view. Setting a view model or replacing the course sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the object lock and, if any
 * are set, reads the current values and applies them. The course field is registered as local
 * observable 0, so its changes arrive through onFieldChange.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.BR;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity;

public class LiveMyCourseContentBindingImpl extends LiveMyCourseContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id fill slots 6 to 12; slots 0 to 5 (root, top divider, class info, the
        // two time texts and the empty view) have no entry and are located through their layout
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_type, 6);
        sViewsWithIds.put(R.id.class_title, 7);
        sViewsWithIds.put(R.id.class_time, 8);
        sViewsWithIds.put(R.id.teacher_recycler, 9);
        sViewsWithIds.put(R.id.class_going_img, 10);
        sViewsWithIds.put(R.id.class_state, 11);
        sViewsWithIds.put(R.id.goto_live_room, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.view.View dividerTop;
    @NonNull
    private final android.widget.LinearLayout llClassInfo;
    @NonNull
    private final android.view.View emptyView;

    public LiveMyCourseContentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, one for each mapped view, 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LiveMyCourseContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, which executeBindings uses for
        // observableCourse.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            );
        // Views located by tag have the tag cleared once their reference is held.
        this.classTimeLabel.setTag(null);
        this.classTimeValue.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.dividerTop = (android.view.View) bindings[1];
        this.dividerTop.setTag(null);
        this.llClassInfo = (android.widget.LinearLayout) bindings[2];
        this.llClassInfo.setTag(null);
        this.emptyView = (android.view.View) bindings[5];
        this.emptyView.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views get values even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; 0x1 marks a course change and 0x2 a new view model,
                // and executeBindings acts on any of the three through mask 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, so the caller learns this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase ViewModel) {
        // The model is stored before the flag is set, so the next executeBindings reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs listeners of the bindable property; requestRebind
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered observable, the view model's observableCourse.
            case 0 :
                return onChangeViewModelObservableCourse((android.databinding.ObservableField<com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableCourse(android.databinding.ObservableField<com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity> ViewModelObservableCourse, int fieldId) {
        // Only a BR._all notification, which ObservableField sends when its value is set, marks
        // the course dirty; returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the same lock the setters use, so a change arriving
            // during this pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelObservableCourseJoinClassTime = null;
        int viewModelObservableCourseLessonStatus = 0;
        int viewModelObservableCourseLessonStatusInt0Viewvisible = 0;
        int viewModelObservableCourseLessonStatusInt0Viewgone = 0;
        ObservableField<LiveICourseListEntity> viewModelObservableCourse = null;
        ObservableBase viewModel = mViewModel;
        LiveICourseListEntity viewModelObservableCourseGet = null;
        boolean viewModelObservableCourseLessonStatusInt0 = false;

        // Any of the three bits triggers a full recompute; no value is kept between passes.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.observableCourse
                    viewModelObservableCourse = viewModel.observableCourse;
                }
            // Re-registering slot 0 on every pass moves the listener to whatever observableCourse
            // the current model holds, or to none when that is null.
            updateRegistration(0, viewModelObservableCourse);


                if (viewModelObservableCourse != null) {
                    // read viewModel.observableCourse.get()
                    viewModelObservableCourseGet = viewModelObservableCourse.get();
                }


                // With a null model, course field or course, lessonStatus stays 0 and
                // joinClassTime stays null.
                if (viewModelObservableCourseGet != null) {
                    // read lessonStatus and joinClassTime of the current course
                    viewModelObservableCourseLessonStatus = viewModelObservableCourseGet.lessonStatus;
                    viewModelObservableCourseJoinClassTime = viewModelObservableCourseGet.joinClassTime;
                }
            // read (viewModel.observableCourse.get().lessonStatus) == (-1)
            viewModelObservableCourseLessonStatusInt0 = ((viewModelObservableCourseLessonStatus) == (-1));
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelObservableCourseLessonStatusInt0) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(!viewModelObservableCourseLessonStatusInt0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // read (viewModel.observableCourse.get().lessonStatus) == (-1) ? View.GONE : View.VISIBLE
            viewModelObservableCourseLessonStatusInt0Viewvisible = ((viewModelObservableCourseLessonStatusInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read (viewModel.observableCourse.get().lessonStatus) == (-1) ? View.VISIBLE : View.GONE
            viewModelObservableCourseLessonStatusInt0Viewgone = ((viewModelObservableCourseLessonStatusInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: with no course, lessonStatus is 0, which is not -1, so dividerTop and
        // llClassInfo get VISIBLE and emptyView GONE; with lessonStatus -1 the empty view shows
        // and the other two are GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // Both time texts receive the same joinClassTime value.
            TextViewBindingAdapter.setText(this.classTimeLabel, viewModelObservableCourseJoinClassTime);
            TextViewBindingAdapter.setText(this.classTimeValue, viewModelObservableCourseJoinClassTime);
            this.dividerTop.setVisibility(viewModelObservableCourseLessonStatusInt0Viewvisible);
            this.llClassInfo.setVisibility(viewModelObservableCourseLessonStatusInt0Viewvisible);
            this.emptyView.setVisibility(viewModelObservableCourseLessonStatusInt0Viewgone);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
