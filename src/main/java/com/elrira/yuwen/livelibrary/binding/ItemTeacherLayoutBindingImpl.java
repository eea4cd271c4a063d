/*
 * Concrete binding for c_item_teacher_layout. It copies the teacher's name, description and head
 * url into the three views, and shows or hides the description according to visible. Each setter
 * stores its variable, ORs in its own dirty bit and requests a rebind. executeBindings later takes
 * the accumulated bits and updates only the views those bits cover.
 */
package com.elrira.yuwen.livelibrary.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

public class ItemTeacherLayoutBindingImpl extends ItemTeacherLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is given, so mapBindings fills slots 1 to 3 from the views' binding tags
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemTeacherLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTeacherLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the head image is slot 1, the
        // description slot 2 and the name slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.teacherDesc.setTag(null);
        this.teacherHead.setTag(null);
        this.teacherName.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding bit. It falls inside both the 0x6 text mask and the 0x5
                // visibility mask, so a full invalidation refreshes every view.
                mDirtyFlags = 0x4L;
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
        // An unknown id leaves state untouched and returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (com.elrira.yuwen.livelibrary.BR.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (com.elrira.yuwen.livelibrary.BR.teacher == variableId) {
            setTeacher((LiveTeacherEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(@Nullable Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            // Bit 0x1 lies only in the 0x5 mask, so a change to visible re-applies the
            // description's visibility without rewriting the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.elrira.yuwen.livelibrary.BR.visible);
        super.requestRebind();
    }
    public void setTeacher(@Nullable LiveTeacherEntity Teacher) {
        this.teacher = Teacher;
        synchronized(this) {
            // Bit 0x2 lies only in the 0x6 mask, so the texts and image are reloaded while the
            // visibility is left as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.elrira.yuwen.livelibrary.BR.teacher);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change is handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags together, so a setter that races with this pass keeps its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teacherTeacherDesc = null;
        int teacherDescVISIBLEVISIBLEGONE = 0;
        java.lang.Boolean Visible = visible;
        com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity Teacher = teacher;
        java.lang.String teacherTeacherName = null;
        java.lang.String teacherTeacherHead = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;

        // For example, after only setVisible(true) the flags are 0x1. 0x1 & 0x7 enters this block,
        // and 0x1 & 0x6 is 0, so teacher is not read. Below, only setVisibility runs, with
        // VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read Safe.unbox(Visible)
                    androidxDatabindingViewDataBindingSafeUnboxVisible = android.databinding.ViewDataBinding.safeUnbox(Visible);
                if((dirtyFlags & 0x5L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // A null teacher leaves all three strings null, and the calls below receive them
                // as null.
                if((dirtyFlags & 0x6L) != 0) {
                    if(Teacher != null) {
                        // read Teacher.teacherDesc
                        teacherTeacherDesc = Teacher.teacherDesc;
                        // read Teacher.teacherName
                        teacherTeacherName = Teacher.teacherName;
                        // read Teacher.teacherHead
                        teacherTeacherHead = Teacher.teacherHead;
                    }
                }
            // read Safe.unbox(Visible) ? View.VISIBLE : View.GONE
            teacherDescVISIBLEVISIBLEGONE = ((androidxDatabindingViewDataBindingSafeUnboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherDesc, teacherTeacherDesc);
            // Calls the adapter method directly with a teacherHead url that may be null.
            com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity.loadImage(this.teacherHead, teacherTeacherHead);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherName, teacherTeacherName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns null into false, so a null visible yields View.GONE.
            this.teacherDesc.setVisibility(teacherDescVISIBLEVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Visible
        flag 1 (0x2L): Teacher
        flag 2 (0x4L): null
    flag mapping end*/
}
