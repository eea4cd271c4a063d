/*
 * Binds the activity's view fields to views in its layout. The two-argument constructor finds each
 * required view by id under the source view, casts it to the field's type and assigns it to the
 * package-visible field. unbind clears the activity reference and every bound field. The
 * activity's listener and logic code uses these fields, so binding must happen before setListener
 * and processLogic run.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.ScrollDisabledListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

public class MemberCenterActivity_ViewBinding  implements Unbinder {
    private MemberCenterActivity activity;

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity activity) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted field name goes into that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
        target.mScrollDL = Utils.findRequiredViewAsType(source, R.id.ListView_Buy_Month, "field 'mScrollDL'", ScrollDisabledListView.class);
        target.mScrollVQY = Utils.findRequiredViewAsType(source, R.id.ListView_VIP_QY, "field 'mScrollVQY'", ScrollDisabledListView.class);
        target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.banner_iv, "field 'mBannerImage'", ImageView.class);
        target.mOpen = Utils.findRequiredViewAsType(source, R.id.Open_Vip_Text, "field 'mOpen'", TextView.class);
        target.openChooseParent = Utils.findRequiredViewAsType(source,R.id.open_member_choose_parent,"field 'openChooseParent'",CardView.class);
        target.mMyIcon = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mMyIcon'", CircleImageView.class);
        target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.hd_iv, "field 'mVipIcon'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mName'", TextView.class);
        target.mIsVip = Utils.findRequiredViewAsType(source, R.id.is_Open_VIP, "field 'mIsVip'", TextView.class);
        target.mExplain = Utils.findRequiredViewAsType(source, R.id.member_state_tv, "field 'mExplain'", TextView.class);
        target.mOpenVIPIMage = Utils.findRequiredViewAsType(source, R.id.is_Open_VIP_Image, "field 'mOpenVIPIMage'", ImageView.class);
        target.VIP_QY_Info = Utils.findRequiredViewAsType(source, R.id.VIP_QY_Info, "field 'VIP_QY_Info'", TextView.class);
        target.vipDiscount = Utils.findRequiredViewAsType(source,R.id.VIP_discount,"field 'vipDiscount'",TextView.class);
        target.vipExchange = Utils.findRequiredViewAsType(source,R.id.vip_exchange,"field 'vipExchange'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCenterActivity target = activity;
        // A second unbind call finds activity already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call is detected by the check above.
        activity = null;
        target.toolbar = null;
        target.mScrollDL = null;
        target.mScrollVQY = null;
        target.mBannerImage = null;
        target.mOpen = null;
        target.openChooseParent = null;
        target.mMyIcon = null;
        target.mVipIcon = null;
        target.mName = null;
        target.mIsVip = null;
        target.mExplain = null;
        target.mOpenVIPIMage = null;
        target.VIP_QY_Info = null;
        target.vipDiscount = null;
        target.vipExchange = null;
    }
}
