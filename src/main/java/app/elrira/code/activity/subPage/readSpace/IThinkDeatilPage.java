/*
 * Shows one question passed in through the intent as a list header and, under it, its answers in
 * two groups: featured ones from getNiceAnswerList and the latest ones from getAnswerList, fetched
 * ten per page. A pull-down resets page to 0 and starts both requests, and the continuation
 * attached to them hands the list and niceList fields to initlv, which replaces the adapter data;
 * a pull-up fetches the next page and appends it. Tapping the question header opens a bottom input
 * box, built once by showEditText. An event carrying request code 200033 and Tag brings the typed
 * text to addAnswer. Posting an answer sets isChange, so leaving through back() broadcasts event
 * 200013.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.adapter.ThinkDetailAdapter;
import app.elrira.code.api.ActivityApi;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResult;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.utils.CommonUtils;
import app.elrira.code.view.input.BottomEditDetector;

import com.common.util.task.ApiCallback;
import com.common.util.DateUtil;
import com.common.util.ListUtils;
import com.common.util.ToastUtils;
import com.common.widget.YMLToolbar;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.emoji.Emojicon;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 问答详情
 */
public class IThinkDeatilPage extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private PullToRefreshListView answer_lv;

    //标题栏
    private YMLToolbar title_bar;

    /**
     * Lives inside headerView, not in the list, so it shows below the question while the adapter
     * rows stay as they were.
     */
    private View emptyView;

    private ThinkDetailAdapter iThinkDetailAdapter;

    /**
     * Floating section label; the scroll listener switches it between the featured and latest
     * headings, and a pull-down hides it.
     */
    private TextView flag_tv;

    private View ll_root;

    TextView user_name_tv;

    TextView school_name_tv;

    TextView question_content_tv;

    TextView question_tv;
    TextView time_tv;


    private View headerView;
    /**
     * Zero-based answer page sent to getAnswerList; reset to 0 on pull-down and raised by one on
     * each pull-up, whatever the result.
     */
    private int page = 0;
    private SameActivityInfo sameActivityInfo;
    /**
     * Featured answers; set only by a successful initNiceDate and never cleared, and its size also
     * decides where the labels switch and where a new answer is scrolled to.
     */
    private List<SameActivityInfo> niceList;
    /**
     * Result of the latest answer request; set to null before each request so that null afterwards
     * means it did not succeed.
     */
    private List<SameActivityInfo> list;
    /**
     * Set once an answer is posted; back() then posts event 200013 before finishing.
     */
    private boolean isChange = false;


    private FrameLayout emojiconLayout;
    /**
     * Null until the first tap on the header; onKeyDown and hideView test it before use.
     */
    BottomEditDetector bottomEditDetector;
    private View topLayout;
    private View bottomEditLayout;

    private Button bottomButton;

    private EditText bottomEditText;
    private ImageView bottomImageView;
    private View des_ll;
    private View view3;

    /**
     * Sent as the sendType of the input event and checked in onEventMainThread, so only events
     * from this page post answers.
     */
    public static final String Tag = "QuestionDeatilPage";


    /**
     * The header row opens the answer box only when CommonUtils.isRestricted returns false; the
     * Bundle's requestCode 200033 is the value onEventMainThread later matches.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_title_bar_left) {
            back();
        } else if (vId == R.id.ll_root) {
            if (!CommonUtils.isRestricted(this)) {
                Bundle b = new Bundle();
                b.putString("text_hint", "回答:");
                b.putInt("requestCode", 200033);
                showEditText(new EventMessage(200023, IThinkDeatilPage.Tag, b));
            }
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_answer_detail;
    }


    /**
     * headerView is inflated here, not taken from the content view, so every header widget is
     * looked up on it; initPage later attaches it to the list.
     */
    @Override
    protected void findViewById() {
        answer_lv = (PullToRefreshListView) findViewById(R.id.answer_lv);
        flag_tv = (TextView) findViewById(R.id.flag_tv);
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        headerView = View.inflate(this, R.layout.listview_answer_detail, null);
        user_name_tv  = (TextView) headerView.findViewById(R.id.user_name_tv);
        school_name_tv = (TextView) headerView.findViewById(R.id.school_name_tv);
        question_content_tv = (TextView) headerView.findViewById(R.id.question_content_tv);
        time_tv = (TextView) headerView.findViewById(R.id.time_tv);
        question_tv = (TextView) headerView.findViewById(R.id.question_tv);
        ll_root = headerView.findViewById(R.id.ll_root);
        emptyView = headerView.findViewById(R.id.empty_view);
        des_ll = headerView.findViewById(R.id.des_ll);
        view3 = headerView.findViewById(R.id.view3);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        ll_root.setOnClickListener(this);
        // The pull-down reloads page 0 together with the featured answers, and the pull-up appends
        // the next page of latest answers.
        answer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                IThinkDeatilPage.this.flag_tv.setVisibility(View.GONE);
                page = 0;
                // The field is cleared through IThinkDeatilPage.this because the local list below,
                // which holds the two pending requests, shadows it.
                IThinkDeatilPage.this.list = null;
                List<l<?>> list = new ArrayList<>();
                list.clear();
                list.add(initData());
                list.add(initNiceDate());
                // The continuation is attached to what l.a returns for both requests, so initlv
                // sees whatever each request's callback stored in the fields.
                l.a(list).a(new ApiCallback<Void, Object>() {
                    @Override
                    public Object then(l<Void> result) throws Exception {
                        // Passes the fields, not locals. A failed answer request keeps the rows
                        // already shown, and a failed featured request leaves niceList in place.
                        if (IThinkDeatilPage.this.list == null && !iThinkDetailAdapter.isEmpty()) {
                            dismissLoadingDialog();
                            answer_lv.onRefreshComplete();
                        } else {
                            initlv(IThinkDeatilPage.this.list, niceList, page);
                        }
                        return null;
                    }
                }, l.b);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request because initData reads it; an empty result
                // still leaves it raised, so the next pull-up asks for the page after.
                page++;
                list = null;
                initData().a(new ApiCallback<Object, Object>() {
                    @Override
                    public Object then(l<Object> result) throws Exception {
                        // list here is the field, filled by initData's callback only on code 1;
                        // initlv with a null list and a page above 0 shows the no-more toast.
                        initlv(list, niceList, page);
                        return null;
                    }
                }, l.b);
            }
        });

        answer_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (ListUtils.isEmpty(niceList)) {
                    if (firstVisibleItem >= 2) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新回答");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (firstVisibleItem >= 2 && firstVisibleItem <= niceList.size() + 1) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("精彩回答");
                    } else if (firstVisibleItem >= niceList.size() + 2) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新回答");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        title_bar.setTitle("回答详情");
        // Starts with no data; the first initlv call at page 0 fills it through setData.
        iThinkDetailAdapter = new ThinkDetailAdapter(IThinkDeatilPage.this, null);
        // The header is added before setAdapter, the order ListView has required on older platform
        // versions for header views.
        answer_lv.getRefreshableView().addHeaderView(headerView);
        answer_lv.setAdapter(iThinkDetailAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //头部
            sameActivityInfo = (SameActivityInfo) bundle.getSerializable("bean");
            // A load happens only when the intent carries a bean; setRefreshing(true) starts it
            // through the pull-down listener, which reads this bean's id.
            if (sameActivityInfo != null) {
                user_name_tv.setText(sameActivityInfo.getAuthor());
                question_content_tv.setText(sameActivityInfo.getContent());
                time_tv.setText(DateUtil.formatTime(sameActivityInfo.getPublishTime()));
                // position is read as a string extra and appended to the label as it is.
                question_tv.setText("问题" + bundle.getString("position"));
                des_ll.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                answer_lv.setRefreshing(true);
            }
        }
    }


    /**
     * Fetches 10 answers for the current page. Only a code of 1 sets list, which both pulls clear
     * first. Any other code shows the server message and leaves list null.
     */
    public l<Object> initData(){
        return ActivityApi.getInstance().getAnswerList(sameActivityInfo.getId() + "", page, 10)
                .a(new ApiCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object then(l<SameActivityInfoResults> result) throws Exception {
                        if(result != null && result.e() != null){
                            if(result.e().code == 1) {
                                list = result.e().getData();
                            }else {
                                showToast(result.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b);
    }

    /**
     * Requests the featured answers of this question, with no paging. Only a code of 1 stores them
     * in niceList; any other code shows the server message.
     */
    public l<Object> initNiceDate(){
        return ActivityApi.getInstance().getNiceAnswerList(sameActivityInfo.getId() + "")
                .a(new ApiCallback<SameActivityInfoResults, Object>() {
                    @Override
                    public Object then(l<SameActivityInfoResults> result) throws Exception {
                        if(result != null && result.e() != null) {
                            if(result.e().code == 1){
                                niceList = result.e().getData();
                            }else{
                                IThinkDeatilPage.this.showToast(result.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b);
    }

    /**
     * Applies a finished request to the adapter. At page 0 a non-empty list replaces the rows with
     * setData, passing niceList too, while an empty or null list only reveals emptyView. At later
     * pages a non-empty list is appended and an empty one brings a toast. Both branches then close
     * the loading dialog and the refresh spinner, which must happen even when nothing changed.
     */
    private void initlv(List<SameActivityInfo> list, List<SameActivityInfo> niceList,int mPage){
        if (mPage == 0) {
            if (!ListUtils.isEmpty(list)) {
                emptyView.setVisibility(View.GONE);
                // The adapter is set again before the data; addAnswer does the same when the inner
                // list is hidden.
                answer_lv.setAdapter(iThinkDetailAdapter);
                iThinkDetailAdapter.setData(list, niceList, "",false);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!ListUtils.isEmpty(list)) {
                iThinkDetailAdapter.addData(list);
            } else {
                showToast("没有更多数据");
            }
        }
        dismissLoadingDialog();
        //停止下拉刷新
        answer_lv.onRefreshComplete();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(bottomEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(bottomEditText, emojicon);
    }

    /**
     * A first Back press goes to the input box first; the page leaves through back() only when the
     * box is absent or its onBackPressed returns false. The press is consumed either way, while
     * key repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (bottomEditDetector != null && bottomEditDetector.onBackPressed()) {
                    } else {
                        back();
                    }
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    @Override
    protected boolean hideView(MotionEvent ev) {
        int[] location = {0, 0};
        bottomEditText.getLocationInWindow(location);
        int top_ed = location[1];
        float y = ev.getY();
        boolean b = (y <= top_ed);
        if (b && bottomEditDetector != null) {
            bottomEditDetector.setInputVisible(false);
        }
        return b;

    }
    /**
     * Both ways out of the page, the Back key and the title-bar arrow, go through here, so the
     * change event is posted before finish.
     */
    private void back() {
        if (isChange) {
            EventBus.getDefault().post(new EventMessage(200013, IThinkDeatilPage.Tag, null));
        }
        finish();
    }
    /**
     * Posts the typed answer for the given book activity and question. On code 1 it marks
     * isChange, copies the current user's sLevel onto the returned item and adds it to the
     * adapter, then moves to it after layout. Any other code shows the server message.
     */
    private void addAnswer(String bookActivityId,String iThinkId,String content){
        ActivityApi.getInstance().addAnswer(bookActivityId,iThinkId,content)
                .a(new ApiCallback<SameActivityInfoResult, Void>() {
                    @Override
                    public Void then(l<SameActivityInfoResult> result) throws Exception {
                        if(result.e().code == 1) {
                            isChange = true;
                            SameActivityInfo sameActivityInfo = result.e().getData();
                            sameActivityInfo.setsLevel(AppLike.getAppLike().getCurrentUser().getsLevel());
                            iThinkDetailAdapter.addItem(sameActivityInfo);
                            if (answer_lv.getRefreshableView().getVisibility() == View.GONE) {
                                //显示list
                                answer_lv.setAdapter(iThinkDetailAdapter);
                            }
                            // setSelection is posted so it runs after the list has taken the new
                            // item; the target is niceList.size()+1, so 4 with three featured
                            // answers and 1 with none.
                            answer_lv.getRefreshableView().post(new Runnable() {
                                @Override
                                public void run() {
                                    answer_lv.setSelection( ListUtils.isEmpty(niceList)?1: niceList.size()+1);
                                }
                            });
                        }else {
                            ToastUtils.show(IThinkDeatilPage.this, result.e().msg);
                        }
                        return null;
                    }
                }, l.b);
    }
    /**
     * 显示底部输入框
     */
    private void showEditText(EventMessage eventMessage) {
        if (bottomEditDetector == null) {
            bottomEditLayout = this.findViewById(R.id.bottom_edit_textView);
            bottomEditText = (EditText) findViewById(R.id.et_content);
            bottomImageView = (ImageView) findViewById(R.id.iv_emoji);
            bottomButton = (Button) findViewById(R.id.btn_send);
            emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
            topLayout = findViewById(R.id.top_layout);
            setEmojiconFragment(false);
            bottomEditDetector = BottomEditDetector.with(this).bottomLayout(bottomEditLayout)
                    .topLayout(topLayout).editText(bottomEditText).emojiButton(bottomImageView)
                    .sendButton(bottomButton).emojiconLayout(emojiconLayout).build();
            findViewById(R.id.root_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bottomEditDetector != null)
                        bottomEditDetector.onLayoutChanged();
                }
            });

        }
        bottomEditDetector.show(eventMessage);
    }

    /**
     * Replaces whatever sits in the emojicons container with a new EmojiconsFragment; its one
     * caller passes false.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons,
                        EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if(event.getRequestCode() == 200033 && event.getSendType().equals(IThinkDeatilPage.Tag)) {
            String content = event.getBundle().getString("content");
            addAnswer(sameActivityInfo.getBookActivityId() + "", sameActivityInfo.getId() + "", content);
        }
    }

}
