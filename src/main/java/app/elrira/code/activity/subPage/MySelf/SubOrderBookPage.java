/*
 * Shows the state of the current book-subscription campaign and routes the user to the ordering,
 * payment-record and help pages. processLogic calls initPage, which registers with EventBus and
 * shows a one-time guide. It then either renders the offline state or shows a loading dialog and
 * fetches the order state. The fetch callback stores the info, its id and the server timestamp,
 * and activityState uses them to choose between the campaign header and the empty panel that links
 * to payment history. An event with code 20001 from "ConfireBookPage" triggers a fresh fetch.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.component.GuideComponent;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage2;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.request.OrderRequestManager;
import app.elrira.code.image.ImageLoader;
import app.elrira.code.view.guideview.GuideBuilder;

import com.common.util.DateUtils;
import com.common.util.NetworkUtils;
import com.common.util.PrefsUtils;
import com.common.util.TimeFormatter;
import com.common.util.UrlUtils;
import com.common.util.callback.ResultCallback;
import com.common.util.callback.TrackedClickListener;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

public class SubOrderBookPage extends BaseSubFragment {
    private View other_pay_state_ll;
    private TextView description_tv;
    private TextView activity_name_tv;
    private TextView activity_time_tv;
    private View title_top_rl;
    private ImageView top_img_iv;
    private View order_myself_bt;
    private View order_other_bt;
    private ImageView des_iv;
    private View question_tv;
    private View iv_title_bar_left;
    private View tv_title_bar_right;
    /**
     * Id of the fetched campaign, null until a fetch succeeds; it is passed under the "acticitid"
     * key to the payment-record and ordering pages.
     */
    private String acticitid;
    /**
     * Last fetched campaign info; while it is null, tapping the top image does nothing.
     */
    private OrderStateInfo orderStateInfo;
    /**
     * Server timestamp from the same response, compared against the campaign's student end time in
     * activityState.
     */
    private String nowTime;
    /**
     * Preference key that keeps the title-bar guide from showing more than once.
     */
    private static final String NotFirstIn="SubOrderBookPage";
    /**
     * Set to true only when the active campaign's order state is "2"; the "order for myself"
     * button then shows a toast instead of opening the order page.
     */
    private boolean flag=false;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_discover_order_book, null);
    }

    @Override
    protected void findViewById(View view) {
        other_pay_state_ll = view.findViewById(R.id.other_pay_state_ll);
        description_tv = (TextView) view.findViewById(R.id.description_tv);
        activity_name_tv = (TextView) view.findViewById(R.id.activity_name_tv);
        activity_time_tv = (TextView) view.findViewById(R.id.activity_time_tv);
        title_top_rl = view.findViewById(R.id.title_top_rl);
        top_img_iv = (ImageView) view.findViewById(R.id.top_img_iv);
        order_myself_bt = view.findViewById(R.id.order_myself_bt);
        order_other_bt = view.findViewById(R.id.order_other_bt);
        des_iv= (ImageView) view.findViewById(R.id.des_iv);
        question_tv=view.findViewById(R.id.question_tv);
        iv_title_bar_left=view.findViewById(R.id.iv_title_bar_left);
        tv_title_bar_right=view.findViewById(R.id.tv_title_bar_right);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered with this listener in setListener arrive here; the other
        // buttons use their own TrackedClickListener instances.
        int id=v.getId();
        if(id==R.id.description_tv){
            Bundle bundle=new Bundle();
            bundle.putString("acticitid",acticitid);
            mActivity.gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
        }else if(id==R.id.top_img_iv){
            // Before the first successful fetch, or when offline, there is no info, so the tap is
            // ignored.
            if(orderStateInfo!=null){
                Bundle bundle=new Bundle();
                // The info's URL goes through UrlUtils.resolve before the web page receives it.
                bundle.putString("url", UrlUtils.resolve(orderStateInfo.getUrl()));
                bundle.putString("title",          "一封信");
                mActivity.gotoSubActivity(WebViewActivity.class,bundle);
            }
        }else if(id==R.id.iv_title_bar_left){
            popBackStack();
        }

    }



    @Override
    protected void setListener() {
        description_tv.setOnClickListener(this);
        top_img_iv.setOnClickListener(this);
        iv_title_bar_left.setOnClickListener(this);
        question_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                Bundle bundle=new Bundle();
                // The help page is a fixed static path resolved the same way as the campaign URL.
                bundle.putString("url", UrlUtils.resolve("static/pages/qa_01.html"));
                bundle.putString("title","常见问题");
                mActivity.gotoSubActivity(WebViewActivity.class,bundle);
            }

            @Override
            protected String getTrackId(View view) {
                return "kSta_B_BO_OrderHistory_UsualQuestions";
            }


        });
        // Opens the same payment-record page as tapping description_tv, but through a tracked
        // listener.
        tv_title_bar_right.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("acticitid",acticitid);
                mActivity.gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
            }

            @Override
            protected String getTrackId(View view) {
                return "B_BO_OrderHistory";
            }


        });
        order_myself_bt.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                // flag reflects the last fetch, so a repeat order for oneself is blocked only
                // after the campaign data has loaded.
                if(flag){
                    BaseFragment.showToast("你已经订购过了");
                }else{
                    Bundle bundle=new Bundle();
                    // payType "1" marks ordering for oneself and "2" marks ordering for someone
                    // else; SubOrderBookPage2 receives it together with the campaign id.
                    bundle.putString("payType","1");
                    bundle.putString("acticitid",acticitid);
                    mActivity.gotoSubActivity(SubActivity.class, SubOrderBookPage2.class.getName(), bundle);
                }
            }

            @Override
            protected String getTrackId(View view) {
                return "B_BO_PayForMyself";
            }


        });
        order_other_bt.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("payType","2");
                bundle.putString("acticitid",acticitid);
                mActivity.gotoSubActivity(SubActivity.class, SubOrderBookPage2.class.getName(), bundle);
            }

            @Override
            protected String getTrackId(View view) {
                return "B_BO_PayForOther";
            }


        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // The check stops a repeated initPage from registering this fragment a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The guide shows only when isFirstIn returns false for the key; storing true right away
        // makes later visits skip it.
        if(!PrefsUtils.isFirstIn(mActivity, NotFirstIn)){
            PrefsUtils.put(mActivity, NotFirstIn, true);
            // Posting defers showGuide until the title bar has been attached and laid out, so the
            // guide has a sized target view.
            tv_title_bar_right.post(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                }
            });
        }
        // When offline, no request is made; activityState(null) re-checks the network and shows
        // the connection message.
        if(!NetworkUtils.isNetworkAvailable(AppLike.getInstance())){
            activityState(null);
        }else {
            // The callback dismisses this dialog as its first step, whatever the response holds.
            mActivity.showLoadingDialog("");
            initData();
        }
    }

    private void showGuide(){
        GuideBuilder builder = new GuideBuilder();
        // The guide highlights the title bar's right view (the payment-record entry) and stays up
        // until dismissed, because auto-dismiss is off.
        builder.setTargetView(tv_title_bar_right)
                .setDuration(150)
                .setCornerRadius(6)
                .setAutoDismiss(false)
                .setDrawShadow(false)
                .addComponent(new GuideComponent());
        builder.build().show(getActivity());
    }

    private void initData() {
        OrderRequestManager.getInstance().fetchOrderState()
                .a(new ResultCallback<OrderStateResult, Object>() {
                    @Override
                    public Object onResult(l<OrderStateResult> task) throws Exception {
                        mActivity.dismissLoadingDialog();
                        // The page updates only when task.e() is non-null. Non-null data with code
                        // 1 is stored and shown, and null data shows the empty panel. Non-null
                        // data with any other code leaves the page as it was.
                        if(task.e()!=null){
                            if(task.e().getData()!=null){
                                if(task.e().code==1){
                                    orderStateInfo=task.e().getData();
                                    acticitid=orderStateInfo.getId();
                                    // The deadline check uses this server time rather than the
                                    // device clock.
                                    nowTime=task.e().timestamp;
                                    activityState(orderStateInfo);
                                }
                            }else{
                                activityState(null);
                            }

                        }
                        return null;
                    }
                }, l.b);
    }

    /**
     * The campaign header appears only for state "2" with an end time still ahead of nowTime;
     * every other case hides the header and shows the panel whose text links to payment history.
     */
    private void activityState(OrderStateInfo stateInfo) {
        // Runs on every render, so the button stays clickable after each refresh.
        order_myself_bt.setClickable(true);
        if (stateInfo!= null) {
            activity_name_tv.setText(stateInfo.getName());
            if("2".equals(stateInfo.getState())){
                title_top_rl.setVisibility(View.VISIBLE);
                other_pay_state_ll.setVisibility(View.GONE);
                // The difference is in milliseconds. An end time one hour after nowTime gives
                // -3,600,000, which is below 0, so the campaign counts as still open.
                if (DateUtils.parse(nowTime).getTime() - DateUtils.parse(stateInfo.getStudentEndTime()).getTime() < 0) {//征订尚未结束
                    // The remaining-time text comes from formatting the end time itself, not the
                    // difference from nowTime.
                    String timeLeft = TimeFormatter.format(DateUtils.parse(stateInfo.getStudentEndTime()));
                    ImageLoader.load(getContext(),stateInfo.getBannerUrl(),top_img_iv);
                    activity_time_tv.setText("距离征订结束还有"+timeLeft);
                    activity_time_tv.setTextColor(mActivity.getResources().getColor(R.color.error_huang));
                    // Order state "1" clears flag and "2" sets it; any other value leaves flag as
                    // the previous fetch left it.
                    switch (stateInfo.getOrderState()){
                        case "1":
                            flag=false;
                            break;
                        case "2":
                            flag=true;
                            break;
                    }
                }else{//征订时间已经过期,没有正在进行的活动
                    // An expired campaign shows the same text as no campaign, but des_iv keeps
                    // whatever image it already had.
                    other_pay_state_ll.setVisibility(View.VISIBLE);
                    title_top_rl.setVisibility(View.GONE);
                    description_tv.setText("当前暂无丛书征订活动，点击查看历史交费记录");

                }
            }else {//没有正在进行的活动
                other_pay_state_ll.setVisibility(View.VISIBLE);
                title_top_rl.setVisibility(View.GONE);
                description_tv.setText("当前暂无丛书征订活动，点击查看历史交费记录");
            }
        } else {//没有活动数据或没有网络连接
            other_pay_state_ll.setVisibility(View.VISIBLE);
            title_top_rl.setVisibility(View.GONE);
            // The network is checked again because a null info also arrives from an online
            // response with no data; each case gets its own text and image.
            if(!NetworkUtils.isNetworkAvailable(AppLike.getInstance())){
                description_tv.setText("网络连接不可用~");
                ImageLoader.loadResource(getContext(),R.drawable.reading_zone_empty_picture,des_iv);
            }else {
                description_tv.setText("当前暂无丛书征订活动，点击查看历史交费记录");
                ImageLoader.loadResource(getContext(),R.drawable.empty_picture,des_iv);
            }

        }

    }
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // A refetch starts only when both the request code and the sender name match.
        if (event.getRequestCode() == 20001&&        event.getSendType().equals("ConfireBookPage")) {
            refresh();
        }
    }

    /**
     * Refetches without showing the loading dialog first; the callback still calls
     * dismissLoadingDialog.
     */
    public void refresh() {
        initData();
    }
}
