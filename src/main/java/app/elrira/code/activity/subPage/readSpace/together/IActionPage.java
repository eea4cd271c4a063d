/*
 * Shows the question list for the activity id given in the arguments. The list is loaded lazily
 * the first time the page is both visible and has its views ready, and again on each pull down or
 * matching event. initData fetches the list and reverses it unless YM is "1"; when YM is "1" it
 * chains a second request that attaches up to 20 answers to the first question. The result is
 * rendered into ll_lv through SameBookAnswerAdapter, or replaced by a shared empty view when there
 * is nothing to show.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.SameBookAnswerAdapter;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.common.widget.LinearLayoutForListView;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.ptr.PtrRiceFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

public class IActionPage extends BaseFragment {

    public static final String Tag = "IActionPage";
    private SameBookAnswerAdapter iNormalAdapter;
    private PtrRiceFrameLayout ptrRiceFrameLayout;
    private LinearLayoutForListView ll_lv;
    private int page = 0;
    private List<SameActivityInfo> list;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    private String id;
    private String YM;

    /**
     * Last value given to setUserVisibleHint; the check posted in processLogic reads it.
     */
    private boolean isvisiable;
    // 记录初始化
    private boolean isAleadyInitialize = false;
    /**
     * Becomes true in processLogic once the refresh layout is set up, so setUserVisibleHint only
     * calls autoRefresh after that point.
     */
    private boolean isPrepared = false;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_i_action, null);
    }

    @Override
    protected void findViewById(View view) {
        // The empty view is inflated once and reused each time ll_lv has nothing to show.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = ((ImageView) empty.findViewById(R.id.iv_des));
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("期待你的精彩记录~");
        ll_lv = (LinearLayoutForListView) view.findViewById(R.id.ll_lv);
        ptrRiceFrameLayout = (PtrRiceFrameLayout) view.findViewById(com.elrira.video.R.id.ptrRiceFrameLayout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isvisible) {
        super.setUserVisibleHint(isvisible);
        this.isvisiable = isvisible;
        // The visibility hint can arrive before or after processLogic; this path covers the hint
        // arriving afterwards, and the post in processLogic covers it arriving first.
        if (isvisiable && isPrepared && !isAleadyInitialize) {
            ptrRiceFrameLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processLogic() {
        if (getArguments() != null) {
            id = getArguments().getString("activityId");
            YM = getArguments().getString("YM");
        }
        isPrepared = true;
        iNormalAdapter = new SameBookAnswerAdapter(mActivity, Tag, YM);
        ptrRiceFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // 加载数据
                initData();
            }
        });
        // Posted so that autoRefresh runs after the layout is attached, which covers a visible
        // hint that came before the views existed.
        ptrRiceFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isvisiable && !isAleadyInitialize) {
                    ptrRiceFrameLayout.autoRefresh();
                }
            }
        });
    }


    /**
     * @描述: 获取行动列表，YM 为 "1" 时再加载第一条的回答
     */
    private void initData() {
        // Without an activity id no request is made and the empty view is shown at once.
        if (!TextUtils.isEmpty(id)) {
            // Set as loading starts, so only the first visible pass refreshes automatically; pull
            // downs and events still reload.
            isAleadyInitialize = true;
            BookApi.getInstance().getQuestionList(id, "2").continueWithTask(new ResultCallback<SameActivityInfoResults, Task<SameActivityInfoResults>>() {
                @Override
                public Task<SameActivityInfoResults> then(Task<SameActivityInfoResults> task) throws Exception {
                    if(task != null && task.getResult() != null){
                        if(1 == task.getResult().code){
                            // The list is replaced only on code 1; after another code the previous
                            // list stays and is rendered again.
                            list = task.getResult().getData();
                        }
                        // Unless YM is "1", the order is reversed, so a response of A, B, C is
                        // shown as C, B, A.
                        if(1 == task.getResult().code && !ListUtils.isEmpty(list) && !"1".equals(YM)){
                            Collections.reverse(list);
                        }
                    }

                    mActivity.dismissLoadingDialog();
                    if (!ListUtils.isEmpty(list) && "1".equals(YM)) {
                        // With YM "1", the answers of the first question are fetched with no
                        // paging cursor, up to 20 of them.
                        return BookApi.getInstance().getActionList(id, list.get(0).getId()+"", "", 20);
                    }
                    // The next step sees no answer result here, so it renders the list without
                    // attaching answers.
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
                        @Override
                        public Object then(Task<SameActivityInfoResults> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                // Answers are attached to the first question only when the second
                                // request reports code 1.
                                if(task.getResult().code == 1 && !ListUtils.isEmpty(list)){
                                    list.get(0).setAnswerList(task.getResult().getData());
                                }
                            }
                            if (!ListUtils.isEmpty(list)) {
                                iNormalAdapter.setAnswers(list);
                                ll_lv.setAdapter(iNormalAdapter);
                            }else{
                                // removeAllViews also detaches the reused empty view, since adding
                                // a view that still has a parent throws an IllegalStateException.
                                ll_lv.removeAllViews();
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Top margin of 40 dp, converted to pixels for the screen density.
                                layoutParams.setMargins(0, DensityUtils.dip2px(AppLike.getInstance(), 40.0F), 0,0);
                                ll_lv.addView(empty,layoutParams);
                            }
                            // refreshComplete runs after either branch, so the pull indicator
                            // stops whether or not data was found.
                            ptrRiceFrameLayout.refreshComplete();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        } else {
            mActivity.dismissLoadingDialog();
            ll_lv.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dip2px(AppLike.getInstance(), 40.0F), 0,0);
            ll_lv.addView(empty,layoutParams);

            ptrRiceFrameLayout.refreshComplete();
        }
        
    }

    @Override
    protected String uMengPageName() {
        return "";
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // The same event that reloads the detail page; here it starts a full pull-down refresh
        // through the handler, which calls initData.
        if (eventMessage.getRequestCode() == 200034 && eventMessage.getSendType().equals("ReadTogetherPage2")) {
            ptrRiceFrameLayout.autoRefresh();
        }
    }
}
