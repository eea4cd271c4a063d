/*
 * Shows one book order passed in the fragment arguments under "key", and lets the user refund it.
 * initPage fills the labels from that order. Tapping state_tv opens a confirmation dialog that
 * calls OrderPayApi.refundOrder. On success it updates the order's state, restyles state_tv for
 * states "3" and "4", and shows a message with the refund duration. It also posts the new state to
 * "ConfireBookPage" as event 20001.
 */
package app.elrira.code.activity.subPage.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.ConfirmDialog;
import app.elrira.code.view.dialog.MessageDialog;

import com.common.utils.DateFormatUtils;
import com.common.utils.DateUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

public class RefundPage extends BaseSubFragment{

    private YMLToolbar title_bar;
    private TextView state_tv;
    private TextView time_tv;
    private ImageView img_iv;
    private TextView book_name;
    private TextView total_book_tv;
    private TextView money_tv;
    private TextView who_tv;
    /**
     * Set only in initPage when arguments exist; onClick reads it to build dialog text and the
     * refund request.
     */
    private OrderStateInfo orderStateInfo;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_reund, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
        state_tv = (TextView) view.findViewById(R.id.state_tv);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        img_iv = (ImageView) view.findViewById(R.id.img_iv);
        book_name = (TextView) view.findViewById(R.id.book_name);
        total_book_tv = (TextView) view.findViewById(R.id.total_book_tv);
        money_tv = (TextView) view.findViewById(R.id.money_tv);
        who_tv = (TextView) view.findViewById(R.id.who_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.state_tv:
                final ConfirmDialog dialog=new ConfirmDialog(mActivity);
                dialog.setTitle("提示");
                dialog.setMessage("确认退款"+orderStateInfo.getGradeName()+orderStateInfo.getClassCode()+"班"+orderStateInfo.getPayForUserName()+"购买的《"+orderStateInfo.getBookName()+"》丛书吗?");
                // The positive button carries the cancel label and only dismisses; the negative
                // button carries the confirm label and performs the refund.
                dialog.setPositiveText("取消");
                dialog.setNegativeText("确定");
                dialog.SetOnPositiveButtonClickListener(new ConfirmDialog.OnPositiveListener() {
                    @Override
                    public void onPositive() {
                        dialog.dismiss();
                    }
                });
                dialog.SetOnNegativeButtonClickListener(new ConfirmDialog.OnNegativeListener() {
                    @Override
                    public void onNegative(String option) {
                        // An empty reason from the dialog is replaced by the default reason "其他".
                        String opt=TextUtils.isEmpty(option)?"其他":option;
                        mActivity.showLoadingDialog("退款中...");
                        // The callback runs on Task.UI_THREAD_EXECUTOR, so it may change state_tv
                        // and open dialogs directly.
                        OrderPayApi.getInstance().refundOrder(orderStateInfo.getId(),opt).continueWith(new ResultCallback<OrderStateResult, Object>() {
                            @Override
                            public Object onResult(Task<OrderStateResult> task) throws Exception {
                                // Closed first, so the loading dialog goes away whether or not the
                                // refund succeeded.
                                mActivity.dismissLoadingDialog();
                                // Only a non-null result with code 1 updates anything; otherwise
                                // the page stays as it was, with no message.
                                if (task.getResult()!=null&&task.getResult().code==1){
                                    OrderStateInfo refundOrder=task.getResult().getData();
                                    // Copies the returned state into the order held by this page.
                                    orderStateInfo.setState(refundOrder.getState());
                                    if ("3".equals(refundOrder.getState())){
                                        state_tv.setText("退款处理中");
                                        // Removing the background and padding turns state_tv from
                                        // a button into plain colored status text: blue for "3",
                                        // processing, and green for "4", success. Other states
                                        // keep the button look.
                                        state_tv.setBackgroundDrawable(null);
                                        state_tv.setPadding(0,0,0,0);
                                        state_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                                    }else if ("4".equals(refundOrder.getState())){
                                        state_tv.setText("退款成功");
                                        state_tv.setBackgroundDrawable(null);
                                        state_tv.setPadding(0,0,0,0);
                                        state_tv.setTextColor(mActivity.getResources().getColor(R.color.green_color));
                                    }
                                    // The day count comes from the response's duration; a value of
                                    // 7 produces "...7个工作日內...".
                                    initRefundDialog("您已成功退订"+orderStateInfo.getGradeName()+orderStateInfo.getClassCode()+"班"+orderStateInfo.getPayForUserName()+"订的《"+orderStateInfo.getBookName()+"》丛书,书费将在"+task.getResult().getData().getDuration()+"个工作日內打到账户内,请注意查收");
                                    Bundle bundle=new Bundle();
                                    bundle.putString("key",refundOrder.getState());
                                    // Event 20001 carries the new state under "key" to the page
                                    // registered as "ConfireBookPage".
                                    EventBus.getDefault().post(new EventMessage(20001,"ConfireBookPage",bundle));
                                }
                                return null;
                            }
                        },Task.UI_THREAD_EXECUTOR);
                    }
                });
                dialog.show(dialog);
                break;
            // The title bar's left image uses this id, so tapping it leaves this page.
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        state_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        title_bar.setTitle("订购记录");
        // Without arguments nothing is filled and orderStateInfo stays null.
        if (getArguments()!=null){
            orderStateInfo= (OrderStateInfo) getArguments().getSerializable("key");
            ImageLoadUtils.loadImage(getContext(),orderStateInfo.getPicUrl(),img_iv);
            book_name.setText(orderStateInfo.getBookName());
            total_book_tv.setText("共"+orderStateInfo.getBookDetailNumber()+"册");
            money_tv.setText("¥"+orderStateInfo.getBookDetailPrice());
            who_tv.setText(orderStateInfo.getGradeName()+orderStateInfo.getClassCode()+"班 "+orderStateInfo.getPayForUserName());
            // The creation time is formatted as month and day only; for example, March 5 becomes
            // "3月5日". An empty time leaves time_tv unchanged.
            if (!TextUtils.isEmpty(orderStateInfo.getCreatedTime())){
                time_tv.setText(DateFormatUtils.format(DateUtils.parse(orderStateInfo.getCreatedTime()),"M月d日"));
            }
        }
    }

    /**
     * The parameter holds the whole message text, not a time; it is shown as given in a
     * MessageDialog.
     */
    public void initRefundDialog(String outTime){
        MessageDialog dialog=new MessageDialog(mActivity,outTime);
        dialog.show();
    }
}
