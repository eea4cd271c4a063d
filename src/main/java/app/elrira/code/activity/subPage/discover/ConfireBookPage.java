/*
 * Shows an order-confirmation screen for a set of student books passed in through the intent
 * extras, then takes payment either through an in-app SDK or through a web pay page. processLogic
 * fills the page from the extras and asks the server whether a parent account is bound; that
 * answer later decides where the user goes after paying. Tapping pay_ll creates an order and hands
 * its number to pay(), which branches on the chosen tool: WeChat, Alipay or UnionPay. Each tool
 * reports back by its own route (an EventBus event, a Handler message or onActivityResult), and
 * each success ends in the handler, which navigates on and finishes the activity. Tapping pay_ll2
 * instead sends the order details to another endpoint and opens the returned parameters in a web
 * pay page.
 */
package app.elrira.code.activity.subPage.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.BookCoverAdapter;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.BindResultEntity;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PayResult;
import app.elrira.code.entity.StudentBookEntity;
import app.elrira.code.entity.StudentBookResult;
import app.elrira.code.entity.TotalBookData;
import app.elrira.code.entity.TotalBookInfo;
import app.elrira.code.entity.UnionEntityResults;
import app.elrira.code.entity.WeChatInfo;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.ThirdPartyAppUtils;
import app.elrira.code.view.customerView.MyGridView;

import bolts.Task;

import com.alipay.sdk.app.PayTask;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.geometerplus.zlibrary.core.util.NetWorkUtils;

/**
 * Registers itself as the click listener for every tappable view, so onClick dispatches purely by
 * view id.
 */
public class ConfireBookPage extends BaseActivity {

    /**
     * Used as the sender of both EventBus messages posted after a successful payment.
     */
    public static final String Tag = "ConfireBookPage";

    private TextView book_name_tv, book_size_tv, grade_class_name_tv, stu_name_tv, pay_money_tv,pay_money_tv2, name_tv, class_tv, des_tv1, des_tv2,tv_top_prompt,tv_prompt;
    private List<TotalBookData> Imagelist;
    private BookCoverAdapter buyBookInfoAdapter;//封面图片
    /**
     * All are read from the intent extras in initPage; orderType "1" or "2" selects the order
     * endpoint, the visible address rows and the price formula, while acticitid, classNo, gradeId
     * and stuName go into every order request.
     */
    private String stuName, acticitid, classNo, gradeId, telephoneNum, addressSimple, addressDetail, orderType;
    private int payType = 1;//购买类型:1为个人购买，2为亲友购买
    private TotalBookInfo totalBookInfo;//教辅书的详细信息
    private View pay_ll, pay_ll2, pay_rl , pay_close ,we_chat_rl, ali_pay_rl,union_pay_rl;
    private MyGridView page_discover_gv;
    /**
     * The same value 0, 1 or 2 is reused as the Handler message code on success, so it picks the
     * handler branch: 1 parses an Alipay result string, while 0 and 2 count as success directly.
     */
    private int tool_payType = 0;//支付选择工具类型，微信/支付宝/银联
    private LinearLayout ll_school_address,ll_phone,ll_simple_address,ll_detail_address,ll_postage;

    private View we_chat_iv, ali_pay_iv,union_pay_iv;
    private TextView tv_phone,tv_simple_address,tv_detail_address,tv_postage; //电话号码、简要地址、详细地址、运费

    private YMLToolbar title_bar;
    /**
     * 银联支付环境模式
     */
    private String Mode = "00";
    /**
     * Sent as exDatas or as the extra order argument only when orderType is "2".
     */
    private String extraDatas ;//附加信息

    /**
     * Runs on the main thread and receives the result message from each payment route; every
     * message first clears the cached value under readTaskPage3Key, whatever the outcome.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SharedPreferencesUtils.putString(ConfireBookPage.this, CacheKeys.readTaskPage3Key(), "");
            switch (msg.what) {
                case 1: {
                    // Only the Alipay route sends what 1, with the raw string returned by
                    // PayTask.pay as obj; PayResult splits it into status and result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String tradeStatus = payResult.getResult();
                    /* 获取支付状态 */
                    String paymentStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(paymentStatus, "9000")) {
                        showToast("恭喜您，订购成功!");
                        // Both success events use Tag as sender, and the same pair is posted in
                        // every success branch.
                        EventBus.getDefault().post(new EventMessage(20001, Tag, null));
                        EventBus.getDefault().post(new EventMessage(200073, Tag, null));
                        // The follow-up page is launched first, then finish removes this
                        // confirmation page so back does not return to an already paid order.
                        gotoWebView();
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(paymentStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败

                            showToast("支付失败");

                        }
                    }
                    break;
                }
                // WeChat (0) and UnionPay (2) send a message only after their own result check has
                // passed, so these cases treat it as success without parsing anything.
                case 0:
                    showToast("恭喜您，订购成功!");
                    gotoWebView();
                    EventBus.getDefault().post(new EventMessage(20001, Tag, null));
                    EventBus.getDefault().post(new EventMessage(200073, Tag, null));
                    finish();
                    break;
                case 2:
                    showToast("恭喜您，订购成功!");
                    gotoWebView();
                    EventBus.getDefault().post(new EventMessage(20001, Tag, null));
                    EventBus.getDefault().post(new EventMessage(200073, Tag, null));
                    finish();
                    break;
            }
        }
    };
    /**
     * Static handle to the live page, set in onCreate and cleared in onDestroy.
     */
    public static ConfireBookPage instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

    }

    @Override
    public void onDestroy() {
        // Clears only if the field still points here, so destroying an older instance after a
        // newer one was created does not wipe the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_ll) {
            // Stays disabled until the order request returns, and both order callbacks re-enable
            // it; if orderType is neither "1" nor "2", no request is made and it remains disabled.
            pay_ll.setClickable(false);
            pay_rl.setVisibility(View.GONE);
            if("1".equals(orderType)){
                generateOrder();
            }else if("2".equals(orderType)){
                generateOrderByRevesion();
            }
        }else if (id == R.id.iv_title_bar_left) {
            finish();
        }else if (v.getId() == R.id.we_chat_rl) {
            we_chat_iv.setSelected(true);
            ali_pay_iv.setSelected(false);
            union_pay_iv.setSelected(false);
            // Selection is exclusive: each row selects its own icon, clears the other two and sets
            // tool_payType, which pay() reads only later, once the order response comes back.
            tool_payType = 0;
        } else if (v.getId() == R.id.ali_pay_rl) {
            we_chat_iv.setSelected(false);
            ali_pay_iv.setSelected(true);
            union_pay_iv.setSelected(false);
            tool_payType = 1;
        }else if (v.getId() == R.id.union_pay_rl) {
            union_pay_iv.setSelected(true);
            we_chat_iv.setSelected(false);
            ali_pay_iv.setSelected(false);
            tool_payType = 2;
        }
        else if (id == R.id.pay_ll2) {
            showLoadingDialog("");
            // The IP lookup is network work, so it runs off the main thread; getStudentBook is
            // therefore entered on that background thread and completes through its own callback.
            Task.callInBackground(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String ipAddress = NetWorkUtils.getNetIp();
                    Map<String, String> map = new HashMap<>();
                    map.put("terminalIp", ipAddress);
                    getStudentBook(map);
                    return null;
                }
            });
        }else if (id == R.id.pay_close) {
            pay_rl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_discover_confire_success;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.status_base_color);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Must run before processLogic and any click, since initPage and onClick dereference these
     * fields.
     */
    @Override
    protected void findViewById() {
        tv_prompt = (TextView)findViewById(R.id.tv_prompt);
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        book_name_tv = (TextView) findViewById(R.id.book_name_tv);
        book_size_tv = (TextView) findViewById(R.id.book_size_tv);
        grade_class_name_tv = (TextView) findViewById(R.id.grade_class_name_tv);
        stu_name_tv = (TextView) findViewById(R.id.stu_name_tv);
        pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
        pay_money_tv2 = (TextView) findViewById(R.id.pay_money_tv2);
        des_tv1 = (TextView) findViewById(R.id.des_tv1);
        des_tv2 = (TextView) findViewById(R.id.des_tv2);
        name_tv = (TextView) findViewById(R.id.name_tv);
        class_tv = (TextView) findViewById(R.id.class_tv);
        tv_top_prompt = (TextView) findViewById(R.id.tv_top_prompt);
        page_discover_gv = (MyGridView) findViewById(R.id.page_discover_gv);
        pay_ll = findViewById(R.id.pay_ll);
        pay_ll2 = findViewById(R.id.pay_ll2);

        pay_rl = findViewById(R.id.pay_rl);
        pay_close = findViewById(R.id.pay_close);
        we_chat_rl = findViewById(R.id.we_chat_rl);
        ali_pay_rl = findViewById(R.id.ali_pay_rl);

        we_chat_iv = findViewById(R.id.we_chat_iv);
        ali_pay_iv = findViewById(R.id.ali_pay_iv);

        union_pay_rl = findViewById(R.id.union_pay_rl);
        union_pay_iv = findViewById(R.id.union_pay_iv);

        ll_school_address = (LinearLayout)findViewById(R.id.ll_school_address);

        ll_phone = (LinearLayout)findViewById(R.id.ll_phone);
        ll_simple_address = (LinearLayout)findViewById(R.id.ll_simple_address);
        ll_detail_address = (LinearLayout)findViewById(R.id.ll_detail_address);
        ll_postage = (LinearLayout)findViewById(R.id.ll_postage);


        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_simple_address = (TextView)findViewById(R.id.tv_simple_address);
        tv_detail_address = (TextView)findViewById(R.id.tv_detail_address);
        tv_postage = (TextView)findViewById(R.id.tv_postage);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        pay_ll.setOnClickListener(this);
        pay_ll2.setOnClickListener(this);
        pay_close.setOnClickListener(this);
        //右部分
        title_bar.getTvRight().setOnClickListener(this);
        title_bar.getLeftImage().setOnClickListener(this);
        we_chat_rl.setOnClickListener(this);
        ali_pay_rl.setOnClickListener(this);
        union_pay_rl.setOnClickListener(this);
    }


    /**
     * checkIsBind runs after initPage and answers asynchronously; if payment completes before the
     * answer arrives, bindResultEntity is still null and gotoWebView takes the payment-record
     * branch.
     */
    @Override
    protected void processLogic() {
        initPage();
        checkIsBind();
   }

    /**
     * Chooses the page after a successful payment: a result whose isBindParent is not 1 opens its
     * bind URL in WebViewActivity, while isBindParent 1 or no result yet opens PayRecordPage
     * inside SubActivity. For example, 0 goes to the bind page and 1 to the record page.
     */
    private void gotoWebView( ) {
        if(bindResultEntity!=null&&bindResultEntity.getIsBindParent()!=1){
            Bundle bundle = new Bundle();
            bundle.putString("url", bindResultEntity.getBindUrl());
            gotoSubActivity(WebViewActivity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("acticitid", acticitid);
            bundle.putString("key",payType + "");
            bundle.putString("activityType", orderType);
            gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
        }
    }


    /**
     * Reads every order value from the intent extras and fills the page; getExtras must be
     * non-null, and payType must be a numeric string because Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private void initPage() {
        title_bar.setTitleText("订单信息");
        we_chat_iv.setSelected(true);
        Imagelist = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        stuName = bundle.getString("stuName");
        acticitid = bundle.getString("acticitid");
        classNo = bundle.getString("classNo");
        gradeId = bundle.getString("gradeId");
        orderType = bundle.getString("orderType");

        // Order type 1 shows only the school address row, and type 2 shows phone, detailed address
        // and postage; the simple address row is hidden in both, and any other value leaves the
        // layout's default visibility.
        if("1".equals(orderType)){
            ll_phone.setVisibility(View.GONE);
            ll_simple_address.setVisibility(View.GONE);
            ll_detail_address.setVisibility(View.GONE);
            ll_postage.setVisibility(View.GONE);

            ll_school_address.setVisibility(View.VISIBLE);
        }else if("2".equals(orderType)){

            ll_phone.setVisibility(View.VISIBLE);
            ll_simple_address.setVisibility(View.GONE);
            ll_detail_address.setVisibility(View.VISIBLE);
            ll_postage.setVisibility(View.VISIBLE);
            ll_school_address.setVisibility(View.GONE);
        }

        telephoneNum = bundle.getString("telephoneNum");
        setTextString(tv_phone,telephoneNum);
        addressSimple = bundle.getString("addressSimple");
        setTextString(tv_simple_address,addressSimple);
        addressDetail = bundle.getString("addressDetail");

        // Shows the simple and detailed address joined with no separator, e.g. "Block A" and "Room
        // 3" give "Block ARoom 3"; a null part becomes the text null through string concatenation.
        setTextString(tv_detail_address,addressSimple+addressDetail);

        // Postage comes from SharedPreferences rather than the extras and is added to the price
        // only for order type 2.
        String postageStr  = SharedPreferencesUtils.getString3(ConfireBookPage.this,"postage");

        tv_postage.setText(postageStr);


        extraDatas = bundle.getString("extraDatas");


        payType = Integer.valueOf(bundle.getString("payType"));//1个人 2亲友
        //这里要判断购买类型：1为个人购买，2为亲友购买
        if (1 == payType) {
            des_tv1.setText("当前我在: ");
            des_tv2.setText("我的名字: ");
        } else {
            des_tv1.setText("当前我同学在: ");
            des_tv2.setText("我同学的名字: ");
        }

        totalBookInfo = (TotalBookInfo) bundle.getSerializable("bean");
        String tips = totalBookInfo.getRemind();
        tv_prompt.setText(tips);
        if (totalBookInfo != null) {
            book_name_tv.setText(totalBookInfo.getName());
            book_size_tv.setText(" (共"+totalBookInfo.getBookCount()+"册)");
            // The type 2 price is book amount plus postage, summed as double then cast to float:
            // "35.5" and "8" give 43.5, shown as ¥43.5. If either string is empty both labels keep
            // their layout text, and a non-numeric string makes parseDouble throw.
            if("2".equals(orderType)){
                if(TextUtils.isEmpty(totalBookInfo.getBookAmount())||TextUtils.isEmpty(postageStr)){
                    //不能为空
                }else {
                    double bookAmount = Double.parseDouble(totalBookInfo.getBookAmount());
                    double postage = Double.parseDouble(postageStr);
                    float totalPrice = (float) (bookAmount+postage);
                    pay_money_tv.setText("¥" + totalPrice);
                    pay_money_tv2.setText("¥" + totalPrice);
                }

            }else {
                // Type 1 shows the server's amount string unchanged, with no postage.
                pay_money_tv.setText("¥" + totalBookInfo.getBookAmount());
                pay_money_tv2.setText("¥" + totalBookInfo.getBookAmount());
            }

            // The adapter receives the bean's own book list, replacing the empty list created
            // earlier.
            Imagelist = totalBookInfo.getBooks();
            buyBookInfoAdapter = new BookCoverAdapter(this);
            page_discover_gv.setAdapter(buyBookInfoAdapter);
            buyBookInfoAdapter.setBooks(Imagelist);

        }
        name_tv.setText(stuName + "");
        // The school name is followed by a short word and two spaces, which setTextAndImg draws
        // the VIP icon over.
        setTextAndImg(AppLike.getAppLike().getCurrentUser().getSchoolName() + " 图标  ", bundle.getString("gradeName") + bundle.getString("className"), class_tv);
        grade_class_name_tv.setText(bundle.getString("gradeName") + bundle.getString("className"));
        stu_name_tv.setText(stuName);


    }


    /**
     * Joins beginStr and endStr with a space and draws R.drawable.ic_vip over the last four
     * characters of beginStr. With beginStr "X 图标  " (length 6) the span covers indexes 2 to 6, so
     * the icon replaces the word and both trailing spaces; a beginStr shorter than four characters
     * gives a negative start and setSpan throws.
     */
    private void setTextAndImg(String beginStr, String endStr, TextView tv) {
        SpannableString spannableString = new SpannableString(beginStr + " " + endStr);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_vip);
        // An ImageSpan needs drawable bounds; intrinsic width and height draw it at its natural
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawable);
        spannableString.setSpan(imgSpan, beginStr.length() - 4, beginStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Leaves the view's existing text when str is null or empty, so optional extras do not blank
     * out layout defaults.
     */
    private void setTextString(TextView view,String str){
        if(TextUtils.isEmpty(str)){
            //空则不填充
        }else {
            view.setText(str);
        }
    }
    /**
     * Creates an order for type 1 and, on code 1, passes the returned data to pay() as the pay
     * number. The callback runs on the UI thread so it can dismiss the dialog, re-enable pay_ll
     * and show the server message; a null result only dismisses and re-enables, with no message.
     */
    private void generateOrder() {
        showLoadingDialog("");
        OrderPayApi.getInstance().buyStudentBook(totalBookInfo.getId(), stuName, acticitid, payType + "", classNo, gradeId)
                .continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object onResult(Task<OrderInfoResult> task) throws Exception {
                        dismissLoadingDialog();
                        pay_ll.setClickable(true);
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                pay(task.getResult().getData());
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Same flow as generateOrder, used for order type 2, with extraDatas sent as an additional
     * argument.
     */
    private void generateOrderByRevesion() {
        showLoadingDialog("");
        OrderPayApi.getInstance().buyStudentBookWithExtra(totalBookInfo.getId(), stuName, acticitid, payType + "", classNo, gradeId,extraDatas)
                .continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object onResult(Task<OrderInfoResult> task) throws Exception {
                        dismissLoadingDialog();
                        pay_ll.setClickable(true);
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                pay(task.getResult().getData());
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Dispatches on the tool selected when the order response arrives, not when pay_ll was tapped.
     * Each branch first asks the server for tool-specific parameters, then hands them to that
     * tool's SDK; the outcome returns asynchronously by a different route per tool.
     */
    private void pay(String payNo) {
        switch (tool_payType) {
            case 0:
                // Without the WeChat client no parameter request is made and only a toast is
                // shown.
                if(ThirdPartyAppUtils.isWeChatInstalled(this)){
                    OrderPayApi.getInstance().getWeChatPayInfo(payNo).continueWith(new ResultCallback<WeChatInfoResult,Object>(){
                        @Override
                        public Object onResult(Task<WeChatInfoResult> task) throws Exception{
                            // A missing task, result or data each counts as failure before any
                            // field is read.
                            if (task == null || task.getResult() == null || task.getResult().getData() == null) {
                                showToast("支付失败");
                                return null;
                            }
                            PayReq payReq=new PayReq();
                            WeChatInfo weChatInfo=task.getResult().getData();
                            payReq.appId="YOUR_WECHAT_APP_ID";//注册的appid
                            payReq.partnerId=weChatInfo.getPartnerId();
                            payReq.prepayId=weChatInfo.getPrepayId();
                            payReq.nonceStr=weChatInfo.getNonceStr();
                            payReq.timeStamp=weChatInfo.getTimeStamp();
                            payReq.packageValue=weChatInfo.getPackageValue();
                            payReq.sign=weChatInfo.getSign();
                            // The payment outcome arrives later as an EventBus event handled in
                            // onEventMainThread.
                            weChat(payReq);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }else{
                    showToast("请先安装微信客户端");
                }

                break;

            case 1:
                OrderPayApi.getInstance().getAlipayInfo(payNo).continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object onResult(final Task<OrderInfoResult> task) throws Exception {
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on a
                                // new thread and posts its result string to handler, which
                                // processes it on the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ConfireBookPage.this);
                                        String result = alipay.pay(task.getResult().getData(), true);
                                        android.os.Message msg = new android.os.Message();
                                        // tool_payType is 1 on this branch, which routes the
                                        // message to the result-parsing case.
                                        msg.what = tool_payType;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                });
                break;
            case 2:
                //手机支付

                OrderPayApi.getInstance().getUnionPayInfo(payNo).continueWith(new ResultCallback<UnionEntityResults, Object>() {
                    @Override
                    public Object onResult(final Task<UnionEntityResults> task) throws Exception {

                        if (task != null&& null != task.getResult()) {
                            // On code 1 the transaction number from the response starts the
                            // UnionPay control with Mode; its result comes back through
                            // onActivityResult.
                            if (task.getResult().code == 1) {
                                //调起支付控件
                                UPPayAssistEx.startPay(ConfireBookPage.this, null, null, task.getResult().getData().getTn(), Mode);
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                break;
        }
    }

    /**
     * Creates an API handle, registers the app id and sends the prepared request, which opens the
     * WeChat client for payment.
     */
    private void weChat(PayReq req) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this,null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }


    /**
     * Handles the UnionPay control's result for any request code and ignores a null data intent.
     * Only success becomes a handler message, with what set to tool_payType, which is 2 after a
     * UnionPay payment.
     */
    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        // Matching ignores case, so SUCCESS and success behave the same; a value other than the
        // three listed is ignored like cancel.
        if (payResult.equalsIgnoreCase("success")) {
            Message msg = new Message();
            msg.what = tool_payType;
            handler.sendMessage(msg);
        } else if (payResult.equalsIgnoreCase("fail")) {
            showToast("支付失败");
        } else if (payResult.equalsIgnoreCase("cancel")) {
            // 支付取消不做处理
        }
    }


    /**
     * Reacts only to event 20000 sent by WXPayEntryActivity, whose bundle carries the WeChat
     * errCode. Code 0 becomes a handler success message with what set to tool_payType; the listed
     * negative codes show a toast, and any other code, such as -1, is ignored.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if (event.getRequestCode() == 20000 && event.getSendType().equals("WXPayEntryActivity")) {
            int code = event.getBundle().getInt("wx_pay_errCode");
            switch (code) {
                case -2:
                    showToast("支付失败");
                    break;
                case -3:
                    showToast("发送失败！");
                    break;
                case -4:
                    showToast("您无权限做此操作");
                    break;
                case -5:
                    showToast("不支持此操作！");
                    break;
                case 0:
                    Message msg = new Message();
                    msg.what = tool_payType;
                    handler.sendMessage(msg);
                    break;
            }
        }

    }
    /**
     * Written by checkIsBind and read by gotoWebView; stays null until the server answers, or if
     * the answer has no data.
     */
    BindResultEntity bindResultEntity =null;
    /**
     * Asks the server, with the fixed arguments "1" and "seriesbookOrder", whether a parent
     * account is bound; the callback runs on the UI thread, so the field is written on the same
     * thread that later reads it.
     */
    private void checkIsBind() {
        OrderPayApi.getInstance().checkBindParentWithType("1","seriesbookOrder").continueWith(new ResultCallback<BindResult,Object>(){
            @Override
            public Object onResult(Task<BindResult> task) throws Exception {
                if(task!=null&&task.getResult().getData()!=null){
                    bindResultEntity = task.getResult().getData();

                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取购书的支付参数并打开支付页面
     */
    private void getStudentBook(Map<String, String> map) {
        // Builds the web-pay request from the same fields as the SDK order; exDatas is added only
        // for order type 2, and quitUrl is where the pay page returns after payment.
        map.put("activityId", acticitid);
        map.put("bookId", totalBookInfo.getId());
        map.put("classNo", classNo);
        map.put("gradeId", gradeId);
        map.put("payType", payType + "");
        map.put("studentName", stuName);
        map.put("quitUrl", "yuwenparent://www.bookstore.example/pay/success");

        if("2".equals(orderType)){
            map.put("exDatas", extraDatas);
        }
        // The callback dismisses the dialog opened in onClick and, given a non-null result, opens
        // the pay page; a null result only dismisses.
        TaskApi.getInstance().getStudentBook(map).continueWith(new ResultCallback<StudentBookResult, Object>() {
            @Override
            public Object onResult(Task<StudentBookResult> t) throws Exception {
                dismissLoadingDialog();
                if (t != null && t.getResult() != null) {
                    gotoH5PayWebView(t.getResult().getData());
                }
                return null;
            }
        });
    }
    /**
     * Builds the pay-center URL by appending each field of bean as a query parameter, concatenated
     * directly, so a null getter appears as the text null. The signature travels separately as
     * signValue. buyType carries this page's personal-or-friend payType, while payType carries the
     * pay type string from the response.
     */
    private void gotoH5PayWebView(StudentBookEntity bean){
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlConfig.getPayCenterUrl()+
                "wrap/order?amount="+bean.getAmount()+
                "&productName="+bean.getProductName()+
                "&title="+bean.getTitle()+
                "&payType="+bean.getPayType()+
                "&mchInfoType="+bean.getMchInfoType()+
                "&orderNo="+bean.getOrderNo()+
                "&bizType="+ bean.getBizType()+
                "&extend="+bean.getExtend()+
                "&terminalIp="+bean.getTerminalIp()+
                "&quitUrl="+bean.getQuitUrl()+
                "&xri="+bean.getXri()+
                "&notifyUrl="+bean.getNotifyUrl()
        );
        bundle.putString("signValue", bean.getSignValue());
        try{
            bundle.putString("payNo", bean.getOrderNo());
            bundle.putString("payType", bean.getPayType());
            bundle.putString("orderType", "Pay");
            bundle.putInt("buyType", payType);
            bundle.putString("activityType", orderType);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        gotoSubActivity(H5PayWebViewActivity2.class, bundle);
    }
}
