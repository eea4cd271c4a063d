/*
 * Shows the delivery tracking steps of one order and lets the user confirm receipt. processLogic
 * starts the detail request for the order id passed in the intent, then gives the list a vertical
 * layout. When the reply arrives on the UI thread, each step is tagged by its position and wrapped
 * in a new adapter. A click on the adapter's receipt-confirm child calls signOrder; on success the
 * list is reloaded and two events are posted on the event bus.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.LogisticsAdapter;
import app.elrira.code.entity.MyOrderDetailEntity;
import app.elrira.code.entity.MyOrderDetailResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.OrderPayApi;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.List;

/**
 * desc   :物流信息
 */
public class LogisticsActivity extends BaseYMActivity {
    public static final String Tag = "LogisticsActivity";
    @BindView(R.id.logistics_lv)
    RecyclerView logisticsLv;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private LogisticsAdapter adapter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void processLogic() {
        // Focus starts on the toolbar rather than on a view inside the list.
        rlToolbar.setFocusableInTouchMode(true);
        rlToolbar.requestFocus();

        initData();
        // The request callback runs on the UI thread executor, so this layout manager is in place
        // before the adapter is attached.
        logisticsLv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void initData() {
        // The order id comes only from the "orderPaysId" intent extra; the confirm path reads the
        // same key.
        String mOrderPrimary = getIntent().getStringExtra("orderPaysId");
        // With a missing or empty id, no request is made and no loading dialog appears, so the
        // list stays empty.
        if (TextUtils.isEmpty(mOrderPrimary)) {
            return;
        }
        showLoadingDialog("");
        OrderPayApi.getInstance().getOrderDetail(mOrderPrimary).continueWith(new ResultCallback<MyOrderDetailResult, Object>() {
            @Override
            public Object onResult(Task<MyOrderDetailResult> task) throws Exception {
                // The dialog is dismissed before the result is checked, so it also closes on a
                // failed reply.
                dismissLoadingDialog();
                // Only code 1 counts as success; any other reply leaves the list as it was.
                if (task.getResult() != null&&task.getResult().code == 1) {
                    List<MyOrderDetailEntity> data = task.getResult().getData();

                    // The first entry gets item type 1, the last gets type 3, and the rest get
                    // type 2. For four entries that gives 1, 2, 2, 3. A single entry gets 1,
                    // because the first test wins.
                    for (int i = 0; i < data.size(); i++) {
                        if(i==0){
                            data.get(i).setItemType(1);
                        }else if(i==data.size()-1){
                            data.get(i).setItemType(3);
                        }else{
                            data.get(i).setItemType(2);
                        }
                    }

                        // Each load builds a fresh adapter, so the reload after confirmation
                        // replaces the old list.
                        adapter = new LogisticsAdapter(data);
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                                // Only the receipt-confirm child is handled; clicks on other
                                // children are ignored.
                                switch (view.getId()){
                                    //收货确认
                                    case R.id.tv_received_confirm:
                                        receivedConfirmed();
                                        break;
                                }
                            }
                        });
                        logisticsLv.setAdapter(adapter);


                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    @OnClick({R.id.iv_title_bar_left})
    public void onClick(View view) {
        // Only the title bar's left icon is bound here, and it closes the screen.
        switch (view.getId()){
            case R.id.iv_title_bar_left:
                finish();
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.white);
    }
    @Override
    protected void initSystemBar() {
        // Below KitKat the status bar is left unchanged. From KitKat on it is made translucent,
        // with light-mode icons over a transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTranslucentStatus(true);
            StatusBarHelper mTintManager = new StatusBarHelper(this);
            mTintManager.setLightMode(true);
            mTintManager.setStatusBarColor(getResources().getColor(com.elrira.video.R.color.transparent));
            mTintManager.apply();
        }
    }
    /**
     * 收货确认
     */
    private void receivedConfirmed() {
        String mOrderPrimary = getIntent().getStringExtra("orderPaysId");
        // The id is not checked for emptiness here, unlike in initData.
        OrderPayApi.getInstance().signOrder(mOrderPrimary).continueWith(new ResultCallback<ResultUtils, Object>() {
            @Override
            public Object onResult(Task<ResultUtils> task) throws Exception {
                // A null task or result shows nothing. Code 1 shows a toast, reloads the details
                // and posts two events tagged "MyPage" and "LogisticsActivity". Any other code
                // shows the server's message.
                if (task!=null&&task.getResult()!=null) {
                    if (task.getResult().code == 1) {
                        showToast("收货成功，送您一张图书券");
                        initData();
                        EventBus.getDefault().post(new EventMessage(200076,"MyPage",null));
                        EventBus.getDefault().post(new EventMessage(20098,"LogisticsActivity",null));
                    }else{
                        showToast(task.getResult().msg);
                    }

                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }
}
