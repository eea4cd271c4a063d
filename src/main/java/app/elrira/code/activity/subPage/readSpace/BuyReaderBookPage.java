/*
 * Shows a purchase screen for the e-book passed in the "bean" intent extra, and lets the user pay
 * with a coin balance (payType 3) or with a purchase ticket (payType 4). processLogic fills the
 * book views and then calls RequestData. For non-visitors, RequestData starts three requests at
 * once (coin balance, ticket count, and a ticket id for this book), and when all finish it picks a
 * payment state through changeCofirmBtnState. The callbacks and click listeners share currConch,
 * conchNum, ticketData and payType, so the chosen state depends on those fields being written
 * first. Tapping pay_ll calls requestTicketPay or requestMibiPay according to payType, and each
 * success goes through handler, which closes the page with result 1.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class BuyReaderBookPage extends BaseActivity {

    @BindView(R.id.book_iv)
    ImageView book_iv;

    @BindView(R.id.book_name_tv)
    TextView book_name_tv;
    @BindView(R.id.book_money_tv)
    TextView book_money_tv;
    @BindView(R.id.mibi_pay_rl)
    RelativeLayout mibi_pay_rl;
    @BindView(R.id.ticket_pay_rl)
    RelativeLayout ticket_pay_rl;
    @BindView(R.id.pay_ll)
    LinearLayout pay_ll;
    @BindView(R.id.pay_money_tv)
    TextView pay_money_tv;
    @BindView(R.id.book_auther)
    TextView book_auther;
    @BindView(R.id.confire_tv)
    TextView confire_tv;
    @BindView(R.id.book_money_tv2)
    TextView book_money_tv2;
    @BindView(R.id.book_size_tv)
    TextView book_size_tv;
    @BindView(R.id.mibi_pay_iv)
    ImageView mibi_pay_iv;
    @BindView(R.id.tushu_pay_iv)
    ImageView tushu_pay_iv;

    @BindView(com.elrira.video.R.id.title_bar)
    YMLToolbar title_bar;

    /**
     * Stays "" when the "bean" extra is absent, because processLogic returns before assigning it.
     */
    private String bookId = "";
    private String bookName;
    private String bookAuthor;
    private String ebookPrice;
    /**
     * The pay click handler treats every value other than 3 as ticket payment. Only
     * changeCofirmBtnState and the visitor branch of RequestData write this field.
     */
    private int payType = 4; //3代表米币支付 4代表使用图书券
    private ActivityDetailEntity activityListEntity;

    @BindView(R.id.tv_my_micoin)
    TextView tv_my_micoin;
    @BindView(R.id.tv_my_tickets)
    TextView tv_my_tickets;
    @BindView(R.id.tv_recharge_coin)
    TextView tv_recharge_coin;
    /**
     * conchNum is the book's price in coins, read from the entity. currConch is the user's balance
     * and stays 0 until getMyAssetsConch parses a non-empty value, so after a failed balance
     * request any positive price counts as not enough.
     */
    private long conchNum = 0;
    private long currConch = 0;
    /**
     * The four state codes are used only as case labels in changeCofirmBtnState. They are separate
     * from the 3/4 values of payType.
     */
    private final int MIBI_NOT_ENOUGH = 0;
    private final int MIBI_ENOUGH = 1;
    private final int TICKETS_ENOUGH = 2;
    private final int TICKETS_NOT_ENOUGH = 3;
    /**
     * Holds the id returned by getPurchaseTicketId. It is null until a non-empty id arrives and is
     * never reset afterwards, so a value from an earlier RequestData survives a refresh. When
     * non-empty, it makes both RequestData and the ticket row select the ticket state.
     */
    private String ticketData;


    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.ebook_buy_activity;
    }


    @Override
    protected void processLogic() {
        title_bar.setTitleText("购买支付");
        book_size_tv.setText("电子书");

        // Without this extra the method returns here, leaving only the title and type label set
        // and starting no requests.
        activityListEntity = (ActivityDetailEntity) getIntent().getSerializableExtra("bean");
        if (activityListEntity == null) {
            return;
        }

        // Appending "" turns each value into a String; a null value becomes the text "null".
        bookId = activityListEntity.getBookId() + "";
        bookName = activityListEntity.getBookName() + "";
        bookAuthor = activityListEntity.getAuthor() + "";
        conchNum = activityListEntity.getConchNumOfEbook();
        ebookPrice = activityListEntity.getEbookPrice();


        ImageLoadUtils.loadImageAuto(this, activityListEntity.getPicUrl(), book_iv);
        book_name_tv.setText(bookName);
        book_auther.setText("作者：" + bookAuthor);


        mibi_pay_iv.setSelected(false);
        tushu_pay_iv.setSelected(false);
        // setFlags replaces every paint flag, so anti-aliasing is passed again alongside the
        // strike-through.
        book_money_tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Runs last so bookId and conchNum are set before the requests and their callbacks read
        // them.
        RequestData();



    }

    @Override
    protected void setListener() {
        // The back icon and the recharge text go through this activity's onClick; the rows and the
        // pay button get their own listeners below.
        title_bar.getLeftImage().setOnClickListener(this);
        tv_recharge_coin.setOnClickListener(this);
        mibi_pay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with conchNum 50 and currConch 30, the row selects MIBI_NOT_ENOUGH,
                // greys the button and shows recharge. With currConch 50 it selects MIBI_ENOUGH,
                // because an equal balance counts as enough.
                if (currConch < conchNum) {
                    changeCofirmBtnState(MIBI_NOT_ENOUGH);
                }else{
                    changeCofirmBtnState(MIBI_ENOUGH);

                }

            }
        });
        ticket_pay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_ll.setClickable(true);

                // Chooses the state only by whether a ticket id was fetched; the count shown in
                // tv_my_tickets plays no part.
                if(TextUtils.isEmpty(ticketData)){
                    changeCofirmBtnState(TICKETS_NOT_ENOUGH);
                }else{
                    changeCofirmBtnState(TICKETS_ENOUGH);
                }

            }
        });

        pay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this check returns true, the click ends before the analytics event or the
                // loading dialog.
                if (AppCommonUtils.checkLoginOrRegister((BuyReaderBookPage.this))) {
                    return;
                }

                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_T_ReadActivity_EBook_BuyPage_EnsureBuy_Click");

                // The dialog is dismissed as the first step of each pay callback.
                showLoadingDialog("");
                // Any payType other than 3, including the initial 4, goes to ticket payment.
                if (payType != 3) {
                    requestTicketPay();
                } else {
                    requestMibiPay();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Returning from the recharge page is handled by the 200069 event in onEventMainThread,
        // not by an activity result.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.tv_recharge_coin:
                Bundle bundle = new Bundle();
                bundle.putString("entranceSource","购买电子书");
                // Opens BuyMibiPage inside SubActivity, tagging the entrance source in the bundle.
                gotoSubActivity(SubActivity.class, BuyMibiPage.class.getName(), bundle);
                break;
            default:
                break;
        }

    }

    public void RequestData() {
        // Visitors skip all requests: coin payment is forced on and the button is enabled without
        // checking any balance.
        if (AppCommonUtils.isVisitor()) {
            pay_ll.setClickable(true);
            mibi_pay_iv.setSelected(true);
            tushu_pay_iv.setSelected(false);
            payType = 3;
            confire_tv.setText("确认支付");
            book_money_tv2.setVisibility(View.GONE);
            pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));
            return;
        }

        // Each task writes its own field (currConch, the ticket count text, ticketData) in a
        // UI-thread callback.
        List<Task<Object>> tasks = new ArrayList<>();
        tasks.add(getMyAssetsConch());
        tasks.add(getMyAssetsTickets());
        tasks.add(getPurchaseTicketId());

        // whenAll waits for all three tasks, so the continuation sees every field they set. A
        // ticket id takes priority over coins. Example: ticketData empty, currConch 80, conchNum
        // 60 gives MIBI_ENOUGH.
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                if(!TextUtils.isEmpty(ticketData)){
                    changeCofirmBtnState(TICKETS_ENOUGH);
                }else {
                    changeCofirmBtnState(currConch >= conchNum ? MIBI_ENOUGH : MIBI_NOT_ENOUGH);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public Task<Object> getMyAssetsConch() {
        return BookApi.getInstance().getConch()
                .continueWith(new ResultCallback<UserConchResult, Object>() {
                    @Override
                    public Object onResult(Task<UserConchResult> task) throws Exception {
                        // On code 1, a non-empty balance is parsed with Long.parseLong, which
                        // throws NumberFormatException on non-numeric text. Other codes show the
                        // server message.
                        if (task != null && task.getResult() != null && task.getResult().code == 1) {
                            UserConchEntity bean = task.getResult().getData();
                            if (bean != null && !TextUtils.isEmpty(bean.getConch())) {
                                currConch = Long.parseLong(bean.getConch());
                                tv_my_micoin.setText(currConch + "");
                            }
                        } else if (task != null && task.getResult() != null) {
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    public Task<Object> getMyAssetsTickets() {
        return BookApi.getInstance().getPurchaseTicketNums()
                .continueWith(new ResultCallback<StringResult, Object>() {
                    @Override
                    public Object onResult(Task<StringResult> task) throws Exception {
                        // The count is displayed as received and never affects which payment state
                        // is chosen.
                        if (task != null && task.getResult().code == 1) {
                            String data = task.getResult().getData();
                            if (!TextUtils.isEmpty(data)) {
                                tv_my_tickets.setText(data);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
    public Task<Object> getPurchaseTicketId() {
        // Asks for a ticket usable for this bookId; on code 1 a non-empty result is stored in
        // ticketData.
        return BookApi.getInstance().getPurchaseTicketId(bookId,"0")
                .continueWith(new ResultCallback<StringResult, Object>() {
                    @Override
                    public Object onResult(Task<StringResult> task) throws Exception {
                        if (task != null && task.getResult().code == 1) {
                            String data = task.getResult().getData();
                            if (!TextUtils.isEmpty(data)) {
                                ticketData = data;
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Spends ticketData on this book. On code 1 it queues handler message 4 and posts event 200076
     * to "MyPage"; any other code shows the server message.
     */
    public void requestTicketPay() {
        OrderPayApi.getInstance().useEbookTicket(bookId,ticketData)
                .continueWith(new ResultCallback<ResultUtils, Object>() {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // 使用电子书阅读券成功
                                Message msg = new Message();
                                msg.what = 4;
                                // The message is handled on a later loop pass, so the event below
                                // is posted before the page finishes.
                                handler.sendMessage(msg);
                                EventBus.getDefault().post(new EventMessage(200076, "MyPage", null));

                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
    /**
     * 请求支付使用米币
     */
    public void requestMibiPay() {
        // Pays for this book with coins. On code 1 it queues handler message 3 and posts event
        // 200077 to "MyPage"; any other code shows the server message.
        OrderPayApi.getInstance().useConch(bookId)
                .continueWith(new ResultCallback<ResultUtils, Object>() {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // 使用米币成功
                                Message msg = new Message();
                                msg.what = 3;
                                handler.sendMessage(msg);
                                EventBus.getDefault().post(new EventMessage(200077, "MyPage", null));

                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. Messages 3 and 4
     * are handled the same way.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                case 4: {
                    pay_ll.setClickable(true);
                    showToast("支付成功");
                    // Set before finish so the caller receives result code 1.
                    setResult(1);
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Only event 200069 sent by "BuyMibiPage" triggers a reload of the balances.
        if(event.getRequestCode() == 200069){
            if(event.getSendType().equals("BuyMibiPage")){
                refresh();
            }
        }

    }


    /**
     * 米币充值后请求数据刷新
     */
    private void refresh(){
        RequestData();
    }

    /**
     * 支付按钮文案和状态更改
     */
    private void changeCofirmBtnState(int state) {
        // Every case sets both selection icons, payType, the price texts, recharge visibility, and
        // the button's clickability and background, so the last call fully decides the screen. An
        // unknown state changes nothing.
        switch (state) {
            case MIBI_NOT_ENOUGH: { // 米币不足
                mibi_pay_iv.setSelected(true);
                tushu_pay_iv.setSelected(false);
                payType = 3;
                book_money_tv.setText(conchNum + "米币");
                book_money_tv2.setVisibility(View.GONE);
                // The grey background together with setClickable(false) disables payment until the
                // balance is enough.
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                confire_tv.setText("米币不足");
                tv_recharge_coin.setVisibility(View.VISIBLE);
                pay_money_tv.setText("");

                pay_ll.setClickable(false);
                break;
            }
            case MIBI_ENOUGH: { // 米币 可支付
                mibi_pay_iv.setSelected(true);
                tushu_pay_iv.setSelected(false);
                payType = 3;
                pay_money_tv.setText(conchNum + "米币");
                book_money_tv.setText(conchNum + "米币");
                book_money_tv2.setVisibility(View.GONE);
                confire_tv.setText("确认支付");
                tv_recharge_coin.setVisibility(View.GONE);
                pay_ll.setClickable(true);
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));
                break;
            }
            case TICKETS_ENOUGH: { // 图书券
                confire_tv.setText("确认使用");
                pay_ll.setClickable(true);
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzibook_buy_sure_button));

                tushu_pay_iv.setSelected(true);
                mibi_pay_iv.setSelected(false);
                payType = 4;
                book_money_tv.setText("");
                pay_money_tv.setText("一张图书券");
                book_money_tv2.setVisibility(View.GONE);
                confire_tv.setText("确认使用");
                tv_recharge_coin.setVisibility(View.GONE);

                break;
            }
            // Keeps the ticket option selected with payType 4 and the button disabled, rather than
            // switching to coins.
            case TICKETS_NOT_ENOUGH: { // 图书券不够
                mibi_pay_iv.setSelected(false);
                tushu_pay_iv.setSelected(true);
                pay_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                confire_tv.setText("没有可用图书券");
                pay_money_tv.setText("");
                pay_ll.setClickable(false);
                payType = 4;
                book_money_tv2.setVisibility(View.GONE);
                book_money_tv.setText("");
                tv_recharge_coin.setVisibility(View.GONE);

                break;
            }

        }


    }

}
