/*
 * Renders order records as list rows and drives each row's actions: editing the delivery address,
 * refunding, confirming receipt and opening logistics tracking. getView rebinds every child of a
 * recycled row from one OrderStateInfo, choosing visibility by activity type, state string and the
 * hideActions flag. It then wires click listeners that capture that order. A refund goes through
 * refundOrder, which calls OrderPayApi, shows a result dialog, posts an EventBus message and
 * removes the row from the shared items list. Confirming receipt calls signOrder and notifies the
 * optional refresh listener. Both network callbacks run on Task.UI_THREAD_EXECUTOR, so they touch
 * dialogs, toasts and the adapter directly.
 */
package app.elrira.code.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.EditSubOrderAddress;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.activity.subPage.discover.SubOrderBookCallback;
import app.elrira.code.activity.subPage.mine.LogisticsActivity;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.AFinalRefundDialog;
import app.elrira.code.view.dialog.NotificationDialog;
import app.elrira.code.view.dialog.RefundFailDialog;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter {

    private SubActivity activity;
    /**
     * Public and shared with callers; it stays null until data arrives, and refundOrder removes
     * entries from it by position.
     */
    public List<OrderStateInfo> items;
    /**
     * Optional. It is set through setRefreshListener and receives onCancel after a receipt
     * confirmation returns code 1.
     */
    private SubOrderBookCallback refreshListener;
    /**
     * When true, the confirm row, dashed divider, logistics link and address editing are hidden,
     * and state-2 orders get the refund button instead.
     */
    private boolean hideActions;
    /**
     * May be null; when it is present, it is told to show its empty view once a refund leaves no
     * items.
     */
    private PayRecordPage payRecordPage;

    public PayRecordAdapter(SubActivity activity, boolean hideActions, PayRecordPage payRecordPage) {
        this.activity = activity;
        this.hideActions = hideActions;
        this.payRecordPage = payRecordPage;
    }

    /**
     * A null or empty argument keeps the previous list but still notifies, so an empty result does
     * not clear rows already shown.
     */
    public void setItems(List<OrderStateInfo> items) {
        if (!ListUtils.isEmpty(items))
            this.items = items;
        notifyDataSetChanged();
    }

    /**
     * When the current list is null or empty it is replaced by a fresh ArrayList, then the
     * non-empty argument is appended and the list redraws.
     */
    public void addItems (List<OrderStateInfo> list) {
        if (ListUtils.isEmpty(items))
            items = new ArrayList<>();
        if (!ListUtils.isEmpty(list))
            items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against the parent without attaching it, so the row gets the parent's
            // layout params; recycled rows skip this and are reset below.
            view = LayoutInflater.from(activity).inflate(R.layout.item_pay_record_new, parent, false);
        }
        final OrderStateInfo order = items.get(position);
        ImageView imageView = (ImageView) ViewHolder.findChildView(view, R.id.img_iv);
        TextView bookNameTv = (TextView) ViewHolder.findChildView(view, com.elrira.video.R.id.book_name);
        TextView bookTotalNum = (TextView) ViewHolder.findChildView(view, R.id.total_book_tv);
        TextView orderTypeTv = (TextView) ViewHolder.findChildView(view, R.id.order_type_tv);
        TextView orderIdTv = (TextView) ViewHolder.findChildView(view, R.id.order_id_tv);
        LinearLayout llOrderNUm = (LinearLayout) ViewHolder.findChildView(view, R.id.ll_ordernum);
        TextView postIdTv = (TextView) ViewHolder.findChildView(view, R.id.post_id_tv);
        TextView payMoneyTotalTv = (TextView) ViewHolder.findChildView(view, R.id.pay_money_total_tv);
        TextView recipientsNameTv = (TextView) ViewHolder.findChildView(view, R.id.recipients_name_tv);
        TextView recipientsPhoneTv = (TextView) ViewHolder.findChildView(view, R.id.recipients_phone_tv);
        TextView budingAddressTv = (TextView) ViewHolder.findChildView(view, R.id.buding_address_tv);
        TextView tuangouAddressTv = (TextView) ViewHolder.findChildView(view, R.id.tuangou_address_tv);
        LinearLayout llTuangou = (LinearLayout) ViewHolder.findChildView(view, R.id.ll_tuangou);
        LinearLayout llBuding = (LinearLayout) ViewHolder.findChildView(view, R.id.ll_buding);
        TextView stateTv = (TextView) ViewHolder.findChildView(view, R.id.state_tv);
        View xuxian = (View) ViewHolder.findChildView(view, R.id.view_xuxian);
        TextView timeTv = (TextView) ViewHolder.findChildView(view, R.id.time_tv);
        TextView budingAddressClassTv = (TextView) ViewHolder.findChildView(view, R.id.buding_address_class);
        TextView tuangouChool = (TextView) ViewHolder.findChildView(view, R.id.tuangou_chool_tv);
        LinearLayout phoneLayout = (LinearLayout) ViewHolder.findChildView(view, R.id.phone_ll);
        TextView tuangouRemindTv = (TextView) ViewHolder.findChildView(view, io.rong.sticker.R.id.tv_prompt);
        TextView tv_accept_alert = (TextView) ViewHolder.findChildView(view, R.id.tv_accept_alert);
        TextView tv_accept_state = (TextView) ViewHolder.findChildView(view, R.id.tv_accept_state);
        RelativeLayout rlConfirm = (RelativeLayout) ViewHolder.findChildView(view, R.id.rl_confirm);
        LinearLayout ll_confire_goods = (LinearLayout) ViewHolder.findChildView(view, R.id.ll_confire_goods);
        TextView tv_look_wuliu = (TextView) ViewHolder.findChildView(view, R.id.tv_look_wuliu);
        TextView outPutStatusTv = (TextView) ViewHolder.findChildView(view, R.id.out_put_status);
        TextView tvEditAddress = (TextView) ViewHolder.findChildView(view, R.id.tv_edit_address);
        // The edit, refund, state and status views are reset to defaults first, because a recycled
        // row may still carry the visibility set for an order in another state.
        tvEditAddress.setVisibility(View.GONE);
        TextView tvRefound = (TextView) ViewHolder.findChildView(view, R.id.tv_refound);
        tvRefound.setVisibility(View.GONE);
        stateTv.setVisibility(View.VISIBLE);
        outPutStatusTv.setVisibility(View.VISIBLE);

        rlConfirm.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        xuxian.setVisibility(hideActions ? View.GONE : View.VISIBLE);

        // The accept button appears only when the status map has button text. A buttonCanUse of 1
        // gives the blue pressed style and any other value the grey style; the click handler
        // further down treats 0 and 2 separately.
        if(order.getExpStatusMap() != null){
            if(!TextUtils.isEmpty(order.getExpStatusMap().getButtonInfo())){
                tv_accept_state.setVisibility(View.VISIBLE);
                if (order.getExpStatusMap().getButtonCanUse()==1){
                    tv_accept_state.setText(order.getExpStatusMap().getButtonInfo());
                    tv_accept_state.setTextColor(Color.parseColor("#50B5FF"));
                    tv_accept_state.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_order_button_pressed));
                }else{
                    tv_accept_state.setText(order.getExpStatusMap().getButtonInfo());
                    tv_accept_state.setTextColor(Color.parseColor("#ACB1B9"));
                    tv_accept_state.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_order_button_unpressed));

                }
            }else{
                tv_accept_state.setVisibility(View.GONE);
            }
        }else{
            tv_accept_state.setVisibility(View.GONE);
        }

        // Logistics is hidden for states 3 and 4 and whenever actions are hidden; otherwise it is
        // shown for every order.
        if("3".equals(order.getState()) || "4".equals(order.getState())||hideActions){
            tv_look_wuliu.setVisibility(View.GONE);
        }else{
            tv_look_wuliu.setVisibility(View.VISIBLE);
        }


        ImageLoadUtils.loadRoundedImage(activity, order.getPicUrl(), R.drawable.morentushufengmian, imageView, 2);
        bookNameTv.setText(order.getBookName());
        bookTotalNum.setText("共" + order.getBookDetailNumber() + "册");
        recipientsNameTv.setText(order.getPayForUserName());
        payMoneyTotalTv.setText("¥" + order.getTotalAmount());
        // The order-number row collapses when there is no ERP sheet number.
        if (!TextUtils.isEmpty(order.getErpSheetNo())) {
            llOrderNUm.setVisibility(View.VISIBLE);
            orderIdTv.setText(order.getErpSheetNo());
        } else {
            llOrderNUm.setVisibility(View.GONE);
        }

        // The output status text is replaced only when the map has non-empty info.
        if(order.getExpStatusMap() != null){
            if(!TextUtils.isEmpty(order.getExpStatusMap().getInfo())) {
                outPutStatusTv.setText(order.getExpStatusMap().getInfo());
            }
        }

        orderTypeTv.setText(order.getActivityTypeName());
        // Activity type 1 shows the school block and hides the phone row and address editing. Type
        // 2 shows the postal address and phone row. Any other type changes none of these views.
        if (1 == order.getActivityType()) {//团购
            if(order.getExpStatusMap() != null){
                tuangouRemindTv.setText(order.getExpStatusMap().getRemind());
                tuangouRemindTv.setVisibility(View.VISIBLE);
            }
            tuangouAddressTv.setVisibility(View.VISIBLE);
            budingAddressTv.setVisibility(View.GONE);
            llBuding.setVisibility(View.GONE);
            llTuangou.setVisibility(View.VISIBLE);
            // Only when the session's school state is the string "true" does the school line get
            // the icon span; otherwise it shows the plain school name.
            if("true".equals(UserSession.getSchoolState())){
                String schoolName = order.getSchoolName() + "  图标";
                // The class code is optional. When it is empty no class suffix is added, and the
                // text becomes the school part, two spaces, then the grade name.
                String grade = TextUtils.isEmpty(order.getClassCode())?"":order.getClassCode() + "班";
                String text = schoolName + "  " + order.getGradeName() + grade;
                SpannableString spannableString = new SpannableString(text);
                Drawable drawable= activity.getResources().getDrawable(R.drawable.ic_vip);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers the last three characters of schoolName. For example, a school
                // "ABC" gives "ABC  图标" of length 7, so the span covers indexes 4 to 7: one space
                // plus the two placeholder characters, which the icon replaces. One space is left
                // between the name and the icon.
                spannableString.setSpan(imageSpan,schoolName.length()-3,schoolName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tuangouChool.setText(spannableString);
            }else{
                tuangouChool.setText(order.getSchoolName());
            }
            phoneLayout.setVisibility(View.GONE);
            postIdTv.setText("征订暂不提供");
            tvEditAddress.setVisibility(View.GONE);
        } else if (2 == order.getActivityType()) {
            // Type 2 still sets the reminder text but keeps the view hidden.
            if(order.getExpStatusMap() != null) {
                tuangouRemindTv.setText(order.getExpStatusMap().getRemind());
                tuangouRemindTv.setVisibility(View.GONE);
            }
            tuangouAddressTv.setVisibility(View.GONE);
            budingAddressTv.setVisibility(View.VISIBLE);
            llBuding.setVisibility(View.VISIBLE);
            llTuangou.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);


            budingAddressTv.setText(order.getExProvince()+ order.getExCity() + order.getExDistrict() + order.getExAddress() );
            // Address editing is offered only when exStatus is 0, the state is neither 3 nor 4 and
            // actions are shown. It opens EditSubOrderAddress hosted in a SubActivity, with the
            // whole order serialized into the bundle.
            if(order.getExStatus() == 0) {
                if (!"4".equals(order.getState()) && !"3".equals(order.getState()) && !hideActions) {
                    tvEditAddress.setVisibility(View.VISIBLE);
                    tvEditAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("OrderStateInfo", order);
                            activity.gotoSubActivity(SubActivity.class, EditSubOrderAddress.class.getName(), bundle);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                tvEditAddress.setVisibility(View.GONE);
            }
        }
        // The phone text changes only when the order has a non-empty phone number.
        if (!TextUtils.isEmpty(order.getExTel())) {
            recipientsPhoneTv.setText(order.getExTel());
        }
        if (!TextUtils.isEmpty(order.getCreatedTime())) {
            // The creation time is parsed by DateUtil and reformatted to a date without a time of
            // day; an empty time leaves the text as it was.
            timeTv.setText(DateUtils.format(DateUtil.parseDateTime(order.getCreatedTime()), "yyyy-MM-dd"));
        }
        // Non-empty express info replaces the state text and switches it to the order-state
        // colour.
        if(order.getExpStatusMap() != null){
            if(!TextUtils.isEmpty(order.getExpStatusMap().getExpressInfo())) {
                stateTv.setText("" +order.getExpStatusMap().getExpressInfo());
                stateTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.order_state));
            }
        }
        // In state 2 with hidden actions, the refund button replaces both status texts. In state 2
        // with actions shown, only the output status is hidden.
        if ("2".equals(order.getState())) {
            if (hideActions) {
                tvRefound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // The automatic refund dialog opens only for exStatus 0; any other value
                        // gets a toast and no request.
                        if (order.getExStatus() == 0) {
                            final AFinalRefundDialog dialog = new AFinalRefundDialog(activity);
                            dialog.SetTitle("提示");
                            dialog.SetContent("确认退订" + order.getPayForUserName() + "购买的《" + order.getBookName() + "》实验用书吗?");
                            dialog.SetCancel("确定");
                            dialog.SetSure("取消");
                            // The negative-button callback delivers the remark entered in the
                            // dialog, and an empty remark becomes a default label. The loading
                            // dialog is shown before refundOrder, which dismisses it along with
                            // this dialog when the reply arrives.
                            dialog.SetOnNegativeButtonClickListener(new AFinalRefundDialog.OnNegativeButtonListener() {
                                @Override
                                public void onNegativeButtonClick(String remark) {
                                    MobclickAgent.onEvent(AppLike.getInstance(), "B_BO_Refund");
                                    String mRemark = TextUtils.isEmpty(remark) ? "其他" : remark;
                                    activity.showLoadingDialog("");
                                    refundOrder(mRemark, order, dialog, position);
                                }
                            });
                            dialog.Show(dialog);
                        } else {
                            Toast.makeText(activity, "本订单不支持自动退款，您可联系平台客服进行退款", Toast.LENGTH_SHORT).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvRefound.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.GONE);
                outPutStatusTv.setVisibility(View.GONE);
            } else {
                outPutStatusTv.setVisibility(View.GONE);
            }
        } else if ("3".equals(order.getState())) {
            xuxian.setVisibility(View.GONE);
            rlConfirm.setVisibility(View.GONE);
            outPutStatusTv.setVisibility(View.GONE);
            tvRefound.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("退款中");
            stateTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.my_order_state_red));
            stateTv.setClickable(false);
        } else if ("4".equals(order.getState())) {
            xuxian.setVisibility(View.GONE);
            rlConfirm.setVisibility(View.GONE);
            outPutStatusTv.setVisibility(View.GONE);
            tvRefound.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("退款成功");
            stateTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.my_order_state_red));
            stateTv.setClickable(false);
        }

        // For receipt confirmation, buttonCanUse 0 and 2 each end with a toast and send no
        // request; any other value, including 1, calls signOrder with the order id.
        tv_accept_state.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(order.getExpStatusMap().getButtonCanUse() == 0){
                    Toast.makeText(activity,"学校签收后再确认收货",Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(order.getExpStatusMap().getButtonCanUse() == 2){
                    Toast.makeText(activity,"您已确认收货",Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                OrderPayApi.getInstance().signOrder(order.getId()).continueWith(new ResultCallback<ResultUtils, Object>() {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        // A null task or result does nothing. Code 1 shows a success toast,
                        // notifies refreshListener if set and posts event 200076 tagged MyPage;
                        // any other code shows the server's msg.
                        if(task != null && task.getResult() != null){
                            ResultUtils resultUtils= task.getResult();
                            if(resultUtils.code == 1){
                                if(activity!=null){
                                    activity.showToast("收货成功，送您一张图书券");
                                }
                                if(refreshListener != null){
                                    refreshListener.onCancel();
                                }
                                EventBus.getDefault().post(new EventMessage(200076, "MyPage",null));
                            }else{
                                if(activity!=null){
                                    activity.showToast(task.getResult().msg);

                                }
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens LogisticsActivity, passing the order id under the extra key orderPaysId.
        tv_look_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent=new Intent(activity,LogisticsActivity.class);
                intent.putExtra("orderPaysId",order.getId());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Sends the refund request with the remark and handles the reply on the UI thread. The loading
     * dialog and refund dialog are dismissed first for any reply, and a null result changes
     * nothing else. position must still index the same order in items when the reply arrives,
     * because it is used both to fill the event bundle and to remove the row.
     */
    private void refundOrder(String remark, OrderStateInfo order, final AFinalRefundDialog dialog,final int position) {
        OrderPayApi.getInstance().refundOrder(order.getId(), remark).continueWith(new ResultCallback<OrderStateResult,Object>() {
            @Override
            public Object onResult(Task<OrderStateResult> task) throws Exception {
                activity.dismissLoadingDialog();
                dialog.dismiss();
                if(task.getResult()!=null){
                    if(task.getResult().code == 1){
                        // On success, the string stored under the read-task page cache key is set
                        // to empty before the result dialog is shown.
                        SharedPreferencesUtils.putString(activity, CacheKeys.readTaskPage3Key(), "");
                        final String title;
                        final String showContent;
                        // Payment method 4 gets a submitted title and the refound_text resource.
                        // Other methods get a success message built from grade, optional class,
                        // payer, book and the response's duration; for example, a duration of 3
                        // puts 3 before the working-days wording.
                        if(4 == order.getPaymentMethod()){
                            title = "退款申请已提交";
                            showContent = activity.getString(com.elrira.video.R.string.refound_text);
                        }else{
                            title = "退款成功";
                            showContent = "您已成功退订" + order.getGradeName() + (TextUtils.isEmpty(order.getClassCode())?"":order.getClassCode()+"班")+ order.getPayForUserName() + "订的《" + order.getBookName()+"》实验用书,书费将在" + task.getResult().getData().getDuration() + "个工作日内原路返回到你的账户,请注意查收。";
                        }
                        NotificationDialog.Builder builder = new NotificationDialog.Builder(activity);
                        builder.setBigTitle(title)
                                .setMainContent(showContent)
                                .setBtnContent("好的");
                        builder.build().show();
                        // The item is read into the bundle before removal, so the event posted
                        // with code 20001 and tag ConfireBookPage carries the refunded order
                        // itself.
                        Bundle bundle = new Bundle();		// 创建bundle
                        bundle.putSerializable("bean", items.get(position));
                        EventBus.getDefault().post(new EventMessage(20001,"ConfireBookPage",bundle));
                        // The refunded row is dropped from the shared list. When that empties the
                        // list and a page is present, the page shows its empty view, and the
                        // adapter then redraws.
                        items.remove(position);
                        if(ListUtils.isEmpty(items) && payRecordPage != null) {
                            payRecordPage.emptyView();
                        }
                        notifyDataSetChanged();
                    }else{
                        // A non-1 code shows RefundFailDialog with the server's msg, and the row
                        // stays in the list.
                        RefundFailDialog refundFailDialog = new RefundFailDialog(activity,task.getResult().msg);
                        refundFailDialog.show();

                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Stores the callback told after a successful receipt confirmation; passing null turns that
     * notification off.
     */
    public void setRefreshListener(SubOrderBookCallback refreshListener) {
        this.refreshListener = refreshListener;
    }
}
