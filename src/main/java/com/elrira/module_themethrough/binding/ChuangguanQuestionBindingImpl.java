/*
 * Binds chuangguan_question_layout by finding its views through a table that maps view ids to
 * array slots. It passes 35 of those views to the parent constructor and keeps the root itself.
 * The only mutable state is a dirty flag word guarded by synchronized(this). Construction sets it
 * through invalidateAll, which asks the base class to schedule a binding pass, and executeBindings
 * clears it. No variable or observed field is stored, so a binding pass sets no view property.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrira.module_themethrough.R;

public class ChuangguanQuestionBindingImpl extends ChuangguanQuestionBinding {
    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 35 come from here and slot 0
     * is kept for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdIndex;
    static {
        viewIdIndex = new android.util.SparseIntArray();
        viewIdIndex.put(com.elrira.module_themethrough.R.id.vStatus, 1);
        viewIdIndex.put(R.id.back_iv, 2);
        viewIdIndex.put(R.id.title, 3);
        viewIdIndex.put(R.id.choose_ll, 4);
        viewIdIndex.put(R.id.choose_content_tv, 5);
        viewIdIndex.put(R.id.choose_option_lv, 6);
        // The id is pandun_ll; its view lands in slot 7 and ends up in judgeLayout.
        viewIdIndex.put(R.id.pandun_ll, 7);
        viewIdIndex.put(R.id.panduan_content_tv, 8);
        viewIdIndex.put(R.id.panduan_right_rl, 9);
        viewIdIndex.put(R.id.panduan_wrong_rl, 10);
        viewIdIndex.put(R.id.tiankong_ll, 11);
        viewIdIndex.put(R.id.tiankong_view_parent, 12);
        viewIdIndex.put(R.id.tiankong_option_rv, 13);
        viewIdIndex.put(R.id.next_tv, 14);
        viewIdIndex.put(R.id.anim_icon1, 15);
        viewIdIndex.put(R.id.anim_icon2, 16);
        viewIdIndex.put(R.id.anim_icon3, 17);
        viewIdIndex.put(R.id.submit_result_rl, 18);
        viewIdIndex.put(R.id.close_iv, 19);
        viewIdIndex.put(R.id.successed_rl, 20);
        viewIdIndex.put(R.id.succeed_rl1, 21);
        viewIdIndex.put(R.id.succeed_light_iv, 22);
        viewIdIndex.put(R.id.scueed_gold_iv, 23);
        viewIdIndex.put(R.id.succeed_star2, 24);
        viewIdIndex.put(R.id.succeed_tv3, 25);
        viewIdIndex.put(R.id.rice_count_tv, 26);
        viewIdIndex.put(R.id.succeed_star1, 27);
        viewIdIndex.put(R.id.succeed_done_tv, 28);
        viewIdIndex.put(R.id.failed_rl, 29);
        viewIdIndex.put(R.id.failed_iv1, 30);
        viewIdIndex.put(R.id.failed_tv1, 31);
        viewIdIndex.put(R.id.failed_tv2, 32);
        viewIdIndex.put(R.id.failed_done_tv, 33);
        viewIdIndex.put(R.id.right_toast, 34);
        viewIdIndex.put(R.id.wrong_toast, 35);
    }
    /**
     * Pending change bits: -1 sets every bit, and invalidateAll replaces that with 0x1, the one
     * bit written here.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks root and fills 36 slots: the root in slot 0 plus the 35 ids from
     * viewIdIndex.
     */
    public ChuangguanQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, includedLayouts, viewIdIndex));
    }
    /**
     * Reads each view by slot. For example, R.id.anim_icon1 maps to 15, bindings[15] is the first
     * view argument, and the parent stores it in scaleLeftTopView. Each cast must match the class
     * the layout declares for that id, or construction throws ClassCastException.
     */
    private ChuangguanQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.elrira.framework.view.customview.MyListview) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (com.elrira.framework.view.customview.MyRecycleView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[35]
            );
        // Slot 0 holds the root view, a RelativeLayout in this layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is made under the lock so hasPendingBindings and executeBindings see it from
        // any thread; requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero from construction until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing; every call returns true whatever the id or value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable field is registered, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, which ends the pending state that
     * hasPendingBindings reports; nothing is set on the views after that.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
