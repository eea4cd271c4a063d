/*
 * Copies three strings from a LiveICourseDetailChildEntity into the name, time and status text
 * views, and shows or hides the status text based on a Boolean. Setters and the nested menu
 * binding record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock, updates only the views whose bits are set, and finally
 * runs the nested menu binding. invalidateAll sets 0x10, which both masks in executeBindings
 * include, so a full pass rewrites every bound view.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.BR;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public class LiveCourseDetailTableItemBindingImpl extends LiveCourseDetailTableItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is declared under slot 0, the view that contains it, and its binding is
        // placed in slot 4. Slots 5 to 8 are found by id, and slots 1 to 3 have their tags cleared
        // in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"live_course_detail_table_menu_layout"},
            new int[] {4},
            new int[] {R.layout.live_course_detail_table_menu_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.going, 5);
        sViewsWithIds.put(R.id.going_text, 6);
        sViewsWithIds.put(R.id.tv_notplaying, 7);
        sViewsWithIds.put(R.id.title_parent, 8);
    }

    /**
     * Bit 0x1 marks a change in menuBinding, 0x2 childEntity, 0x4 booleanValue, and 0x10 a full
     * invalidate. The initial -1 is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public LiveCourseDetailTableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveCourseDetailTableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for menuBinding, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailTableMenuLayoutBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to locate these views, then registers this binding on
        // the root.
        this.contentLayout.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Invalidates the nested binding too, so a full refresh does not leave the menu stale.
        menuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested menu also counts, because executeBindings runs it at the end.
        if (menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.childEntity == variableId) {
            setChildEntity((LiveICourseDetailChildEntity) variable);
        }
        else if (BR.booleanValue == variableId) {
            setBooleanValue((Boolean) variable);
        }
        else if (BR.stringValue == variableId) {
            setStringValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildEntity(@Nullable LiveICourseDetailChildEntity ChildEntity) {
        this.mChildEntity = ChildEntity;
        synchronized(this) {
            // Together with 0x10, this bit forms the mask 0x12 that selects the text updates in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.childEntity);
        super.requestRebind();
    }
    @Override
    public void setBooleanValue(@Nullable Boolean BooleanValue) {
        this.mBooleanValue = BooleanValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.booleanValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuBinding((com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailTableMenuLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change sets bit 0x1 and returns true; other field ids are ignored. Bit 0x1 is
     * in neither mask tested by executeBindings, and the nested binding is executed at the end in
     * every pass.
     */
    private boolean onChangeMenuBinding(LiveCourseDetailTableMenuLayoutBinding MenuBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setStringValue(@Nullable String StringValue) {
        // Only stores the string. It sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.mStringValue = StringValue;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and resets them under the lock. A setter running in the
        // meantime sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity childEntity = mChildEntity;
        boolean booleanValueBoolean = false;
        java.lang.String scheduleNameChildEntity = null;
        java.lang.String scheduleTimeChildEntity = null;
        java.lang.String lessonNameChildEntity = null;
        java.lang.Boolean booleanValue = mBooleanValue;
        int statusTextViewGONEStatusTextViewVISIBLE = 0;

        // Entered when childEntity changed or after invalidateAll. A null entity leaves all three
        // strings null, and those nulls are what get written to the text views.
        if ((dirtyFlags & 0x12L) != 0) {



                if (childEntity != null) {
                    // read childEntity.scheduleName
                    scheduleNameChildEntity = childEntity.scheduleName;
                    // read childEntity.scheduleTime
                    scheduleTimeChildEntity = childEntity.scheduleTime;
                    // read childEntity.lessonName
                    lessonNameChildEntity = childEntity.lessonName;
                }
        }
        // safeUnbox turns a null Boolean into false. So setBooleanValue(null) hides the status
        // text with View.GONE, while TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                // read android.databinding.ViewDataBinding.safeUnbox(booleanValue)
                booleanValueBoolean = ViewDataBinding.safeUnbox(booleanValue);
            if((dirtyFlags & 0x14L) != 0) {
                if(booleanValueBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read android.databinding.ViewDataBinding.safeUnbox(booleanValue) ? View.VISIBLE : View.GONE
                statusTextViewGONEStatusTextViewVISIBLE = ((booleanValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses the same mask as the read above, so views are written only from values read in this
        // pass. For example, after only setChildEntity the bits are 0x2: 0x2 & 0x12 is nonzero and
        // the texts update, while 0x2 & 0x14 is zero and visibility is left alone.
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, scheduleNameChildEntity);
            TextViewBindingAdapter.setText(this.timeText, scheduleTimeChildEntity);
            TextViewBindingAdapter.setText(this.statusText, lessonNameChildEntity);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.statusText.setVisibility(statusTextViewGONEStatusTextViewVISIBLE);
        }
        // Runs the included menu binding's pending work after this layout's own views are set.
        executeBindingsOn(menuBinding);
    }
}
