/*
 * A purchase screen for an audio book that can be paid with either a conch balance or a book
 * ticket. initPage reads the book details from the fragment arguments and then calls RequestData.
 * RequestData fetches the conch balance, the ticket count and a ticket id for this book in
 * parallel. When all three finish, it chooses ticket mode if a ticket id came back, and otherwise
 * conch mode according to whether the balance covers the price. Confirming first creates an order
 * on the server, and pay then dispatches on tool_payType. A successful payment goes through
 * handler, which shows a toast and leaves the page. A recharge-finished event re-runs the
 * requests.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.BuyMibiPage;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/buyaudiopage_url")
public class BuyAudioPage extends BaseSubFragment{

    /**
     * Used as the send type of the event posted each time the page is left: the back icon, the
     * BACK key and a successful purchase.
     */
    public static final String Tag = "BuyAudioPage";
    /**
     * Set from the "bookId" argument and sent with the order, ticket-id and ticket-payment
     * requests.
     */
    private String bookid;
    /**
     * Stays null until getPurchaseTicketId receives a non-empty id; whether it is empty decides
     * between TICKETS_ENOUGH and TICKETS_NOT_ENOUGH.
     */
    private String ticketId;

    private ImageView book_iv;
    private TextView book_name_tv;
    private TextView book_auther;
    private TextView book_money_tv,book_money_tv2;
    private TextView book_size_tv;
    private View pay_ll;
    private TextView pay_money_tv;//支付的金额显示
    private View ticket_pay_rl;//图书券支付
    private View mibi_pay_rl;//米币支付
    private ImageView tushu_pay_iv;
    private View mibi_pay_iv;//米币支付单选框
    private TextView confire_tv;

    private ActivityDetailEntity avtivityBookBean;

    private TextView tv_recharge_coin;//充值米币


    /**
     * pay() reads this only after the order is created; any value other than 3 or 4 makes pay do
     * nothing.
     */
    private int tool_payType = 4;//默认选中的支付条件：3 米币，4 图书券



    /**
     * Read with getInt, so it is 0 when the argument is absent, and then any balance counts as
     * enough.
     */
    private long conchNum =0;//图书的米币价格

    /**
     * Starts at 0 and is set only by getMyAssetsConch, so before the balance arrives any positive
     * price compares as not enough.
     */
    private long myConch ;

    /**
     * Inputs to changeCofirmBtnState; only their distinctness matters.
     */
    private final int MIBI_NOT_ENOUGH =0;
    private final int MIBI_ENOUGH = 1;
    private final int TICKETS_ENOUGH = 2;
    private final int TICKETS_NOT_ENOUGH = 3;

    private TextView tv_my_micoin;//我的米币

    private TextView tv_my_tickets;//我的图书券


    private YMLToolbar title_bar;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ebook_buy_activity,null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);

        book_iv = (ImageView) view.findViewById(R.id.book_iv);
        book_name_tv = (TextView) view.findViewById(R.id.book_name_tv);
        book_auther = (TextView) view.findViewById(R.id.book_auther);
        book_money_tv = (TextView) view.findViewById(R.id.book_money_tv);
        book_money_tv2 = (TextView) view.findViewById(R.id.book_money_tv2);
        book_size_tv = (TextView) view.findViewById(R.id.book_size_tv);
        pay_ll = view.findViewById(R.id.pay_ll);
        ticket_pay_rl = view.findViewById(R.id.ticket_pay_rl);
        tushu_pay_iv = (ImageView) view.findViewById(R.id.tushu_pay_iv);
        mibi_pay_rl = view.findViewById(R.id.mibi_pay_rl);
        mibi_pay_iv = view.findViewById(R.id.mibi_pay_iv);
        tv_my_micoin = (TextView) view.findViewById(R.id.tv_my_micoin);
        tv_my_tickets = (TextView) view.findViewById(R.id.tv_my_tickets);
        confire_tv = (TextView) view.findViewById(R.id.confire_tv);
        pay_money_tv = (TextView) view.findViewById(R.id.pay_money_tv);
        tv_recharge_coin = (TextView) view.findViewById(R.id.tv_recharge_coin);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_title_bar_left:
                EventBus.getDefault().post(new EventMessage(200037,Tag,null));
                popBackStack();
                break;
            case R.id.mibi_pay_rl:{
                // Strict less-than: with a price of 30, a balance of 20 gives the disabled state
                // with the recharge link, and a balance of exactly 30 counts as enough.
                if(myConch < conchNum){
                    mActivity.dismissLoadingDialog();
                    changeCofirmBtnState(MIBI_NOT_ENOUGH);
                }else{
                    changeCofirmBtnState(MIBI_ENOUGH);
                }
            }
            break;
            case R.id.ticket_pay_rl:{
                // Re-enabled first; the TICKETS_NOT_ENOUGH branch turns it off again, so it stays
                // enabled only when a ticket id is known.
                pay_ll.setClickable(true);
                if(TextUtils.isEmpty(this.ticketId)){
                    mActivity.dismissLoadingDialog();
                    changeCofirmBtnState(TICKETS_NOT_ENOUGH);
                }else{
                    changeCofirmBtnState(TICKETS_ENOUGH);
                }
            }
            break;
            case R.id.pay_ll:{//确认支付
                // When checkLoginOrRegister returns true the click stops here without an order.
                // Otherwise the button is disabled so repeated taps cannot start a second order
                // while one is pending; handler re-enables it after a successful payment.
                if(AppCommonUtils.checkLoginOrRegister(mActivity)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // This early return skips the tracking call at the end of the method, so the
                    // click is tracked here instead.
                    return;
                }else{
                    pay_ll.setClickable(false);
                }
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_T_ReadActivity_SoundBook_BuyPage_EnsureBuy_Click");//读书活动-有声书周\有声书-购买页\确认支付
                generateOrder();
            }
            break;
            case R.id.tv_recharge_coin:{//充值米币
                // The recharge page is opened with entrance 2 and a source label; when the
                // recharge finishes, its event is caught in onEventMainThread.
                Bundle bundle = new Bundle();
                bundle.putInt("MoneyEntrance",2);//入口
                bundle.putString("entranceSource","购买有声书");
                mActivity.gotoSubActivity(SubActivity.class,BuyMibiPage.class.getName(),bundle);
            }
            break;

        }

        // Every click path except the early return above reaches this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Sets which option is selected, tool_payType, the price and amount texts, the recharge link,
     * and whether confirm is enabled and how it looks. A state outside the four constants changes
     * nothing.
     */
    private void changeCofirmBtnState(int state){
        switch (state){
            case MIBI_NOT_ENOUGH:{
                mibi_pay_iv.setSelected(true);
                tushu_pay_iv.setSelected(false);
                tool_payType = 3;

                // The price stays visible, but the amount to pay is cleared because no payment is
                // possible in this state.
                book_money_tv.setText(""+conchNum+"米币");
                book_money_tv2.setVisibility(View.GONE);

                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                confire_tv.setText("米币不足");
                tv_recharge_coin.setVisibility(View.VISIBLE);
                pay_money_tv.setText("");
                pay_ll.setClickable(false);
            }
            break;
            case MIBI_ENOUGH:{
                mibi_pay_iv.setSelected(true);
                tushu_pay_iv.setSelected(false);
                tool_payType = 3;
                pay_money_tv.setText(""+conchNum+"米币");
                book_money_tv.setText(""+conchNum+"米币");
                book_money_tv2.setVisibility(View.GONE);

                confire_tv.setText("确认支付");
                tv_recharge_coin.setVisibility(View.GONE);

                pay_ll.setClickable(true);
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));
            }
            break;

            case TICKETS_ENOUGH:{
                confire_tv.setText("确认使用");
                pay_ll.setClickable(true);
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));

                tushu_pay_iv.setSelected(true);
                mibi_pay_iv.setSelected(false);
                tool_payType = 4;

                // A ticket pays for the whole book, so no conch price is shown; the amount reads
                // as one book ticket.
                book_money_tv.setText("");
                pay_money_tv.setText("一张图书券");

                book_money_tv2.setVisibility(View.GONE);
                confire_tv.setText("确认使用");
                tv_recharge_coin.setVisibility(View.GONE);
            }
            break;
            case TICKETS_NOT_ENOUGH:{
                mibi_pay_iv.setSelected(false);
                // The ticket option stays selected and tool_payType becomes 4 even though the
                // button is disabled, so the user sees why nothing can be paid.
                tushu_pay_iv.setSelected(true);

                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                confire_tv.setText("没有可用图书券");
                pay_money_tv.setText("");
                pay_ll.setClickable(false);
                tool_payType = 4;
                book_money_tv2.setVisibility(View.GONE);
                book_money_tv.setText("");
                tv_recharge_coin.setVisibility(View.GONE);
            }
            break;
        }
    }



    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        pay_ll.setOnClickListener(this);
        mibi_pay_rl.setOnClickListener(this);
        ticket_pay_rl.setOnClickListener(this);
        tv_recharge_coin.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener receives events only while the root view has focus, so the view is made
        // focusable and takes focus again on each resume.
        getView().setFocusableInTouchMode(true);
        //必须再次获取焦点
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP handles a BACK press once rather than on both down and
                // up; returning true keeps the host from also handling it.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        EventBus.getDefault().post(new EventMessage(200037,Tag,null));
                        popBackStack();

                        return true;
                    }
                }
                return false;
            }
        });
    }
    private void initPage(){
        title_bar.setTitleText("购买支付");
        book_size_tv.setText("有声书");

        // Without arguments, bookid stays null and conchNum stays 0, but RequestData still runs.
        if(getArguments() != null){
            bookid = getArguments().getString("bookId");
            conchNum = getArguments().getInt("conchNum");
            avtivityBookBean = (ActivityDetailEntity) getArguments().getSerializable("bean");
            ImageLoadUtils.loadImage(mActivity,getArguments().getString("picUrl"),book_iv);//图片封面
            book_name_tv.setText(""+getArguments().getString("bookName"));
            book_auther.setText("作者："+getArguments().getString("author"));
        }

        // setFlags replaces all paint flags, so anti-aliasing has to be set here together with
        // strike-through.
        book_money_tv2.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);//中间横线

        RequestData();
    }

    /**
     * Called after a recharge so the new balance decides the conch state again.
     */
    private void refresh(){
        RequestData();//去请求米币够不够
    }


    public void RequestData(){
        mActivity.showLoadingDialog("");
        //游客身份,进来默认选米币支付
        if(AppCommonUtils.isVisitor()){
            mibi_pay_iv.setSelected(true);
            tushu_pay_iv.setSelected(false);
            tool_payType = 3;
            pay_ll.setClickable(true);

            book_money_tv2.setVisibility(View.GONE);

            confire_tv.setText("确认支付");

            pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));
            mActivity.dismissLoadingDialog();
            return;
        }
        // The three requests run in parallel; each callback writes its own fields on the UI
        // thread.
        List<Task<?>> taskList = new ArrayList<Task<?>>();
        taskList.add(getMyAssetsConch());
        taskList.add(getMyAssetsTickets());
        taskList.add(getPurchaseTicketId());

        // Bolts whenAll finishes only after all three callbacks have run, so ticketId and myConch
        // hold their final values here. For example, when a ticket id is present, ticket mode wins
        // even if the balance is enough. When it is absent, a price of 30 against a balance of 50
        // gives MIBI_ENOUGH.
        Task.whenAll(taskList)
                .continueWith(new ResultCallback<Void, Object>() {
                    @Override
                    public Object onResult(Task<Void> task) throws Exception {
                        mActivity.dismissLoadingDialog();
                        if(!TextUtils.isEmpty(ticketId)){
                            changeCofirmBtnState(TICKETS_ENOUGH);
                        }else{
                            changeCofirmBtnState((myConch >= conchNum)?MIBI_ENOUGH:MIBI_NOT_ENOUGH);
                        }


                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Creates a server order for bookid. A reply with code 1 passes the pay number to pay; any
     * other code shows the server message. A null result shows nothing.
     */
    private void generateOrder(){
        mActivity.showLoadingDialog("");
        BookApi.getInstance().generateSoundOrder(bookid)
            .continueWith(new ResultCallback<OtherInfoResult,Object>(){
                @Override
                public Object onResult(Task<OtherInfoResult> task) throws Exception {
                    mActivity.dismissLoadingDialog();
                    if(task != null && task.getResult() != null){
                        if(task.getResult().code == 1){
                            pay(task.getResult().getData().getPayNo());
                        }else{
                            showToast(task.getResult().msg);
                        }
                    }

                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 支付
     * @param payNo
     */
    private void pay(String payNo){
        // Chosen by the most recent changeCofirmBtnState call or by the visitor branch of
        // RequestData.
        switch (tool_payType){
            case 3://米币支付
            {
                payConch(payNo);
            }
            break;
            case 4:
                requestTicketPay();
                break;


        }
    }

    /**
     * 获取书对应的图书券
     */
    public Task<Object> getPurchaseTicketId(){
        // Only a non-empty id is stored, so an empty reply leaves any earlier ticketId in place.
        return BookApi.getInstance().getPurchaseTicketId(bookid,"1")
            .continueWith(new ResultCallback<StringResult,Object>(){

            @Override
                public Object onResult(Task<StringResult> task) throws Exception {
                    if(task != null ){
                        if(task.getResult().code == 1){
                            String ticket = task.getResult().getData();
                            if(!TextUtils.isEmpty(ticket)){
                                ticketId = ticket;
                            }
                        }
                    }
                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取我的资产-米币
     */

    public Task<Object> getMyAssetsConch(){
        // Parses the balance string into myConch and shows it. A non-numeric value throws inside
        // the callback and leaves myConch unchanged; a reply code other than 1 shows the server
        // message.
        return BookApi.getInstance().getConch()
                .continueWith(new ResultCallback<UserConchResult,Object>(){
                    @Override
                    public Object onResult(Task<UserConchResult> task) throws Exception {
                        mActivity.dismissLoadingDialog();

                        if(task != null && task.getResult() != null && task.getResult().code == 1){
                            UserConchEntity bean = task.getResult().getData();
                            if(bean != null  && !TextUtils.isEmpty(bean.getConch())){
                                myConch =  Long.parseLong(bean.getConch());
                                tv_my_micoin.setText("" + myConch);

                            }

                        }else if(task != null && task.getResult() != null){
                            showToast(task.getResult().msg);
                        }

                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取我的图书券
     */
    public Task<Object> getMyAssetsTickets(){

        // Only displays the ticket count; ticket mode depends on ticketId, not on this number.
        return BookApi.getInstance().getPurchaseTicketNums()
                .continueWith(new ResultCallback<StringResult,Object>(){

                    @Override
                    public Object onResult(Task<StringResult> task) throws Exception {
                        if(task != null && task.getResult().code == 1){

                            String data = task.getResult().getData();
                            if(!TextUtils.isEmpty(data)){
                                tv_my_tickets.setText(data);
                            }
                        }

                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 米币支付
     * @param payNo
     */
    private void payConch(String payNo){
        // Spends conch on the order payNo. On code 1 it finishes through handler and posts an
        // event so other screens refresh their balance; otherwise it shows the server message.
        BookApi.getInstance().useConch(payNo)
                .continueWith(new ResultCallback<ResultUtils,Object>(){

                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        mActivity.dismissLoadingDialog();

                        if(task != null && task.getResult() != null){
                            if(task.getResult().code == 1){
                                // Going through handler runs the toast and popBackStack as a
                                // separate main-thread step after this callback returns.
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                                EventBus.getDefault().post(new EventMessage(200077,"MyPage",null));//购买成功后，刷新米币

                            }else{
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            pay_ll.setClickable(true);
            showToast("恭喜您，订购成功!");
            EventBus.getDefault().post(new EventMessage(200037,Tag,null));
            popBackStack();
        };
    };


    /**
     * Pays with bookid and ticketId directly; the order number from generateOrder is not passed
     * on.
     */
    public void requestTicketPay(){
        OrderPayApi.getInstance().useSoundTicket(bookid,ticketId)
                .continueWith(new ResultCallback<ResultUtils,Object>(){
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        if(task != null && task.getResult() != null){
                            if(task.getResult().code == 1){
                                if(task.getResult().code== 1){
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                    EventBus.getDefault().post(new EventMessage(200076,"MyPage",null));//购买成功后，刷新图书券
                                }else{
                                    showToast(task.getResult().msg);
                                }

                            }else{
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public void onEventMainThread(EventMessage msg){
        super.onEventMainThread(msg);
        // Only the recharge-finished event from BuyMibiPage triggers a refresh; any other event is
        // left to the base class.
        if(msg.getRequestCode() == 200069 && msg.getSendType().equals("BuyMibiPage")){//充值完成需要更新米币
            refresh();
        }
    }


}
