/*
 * Shows one question's detail as a list header above a pull-to-refresh list of its answers, and
 * lets the user post a new answer. A pull-down loads page 0 of answers and the featured answers in
 * parallel, while a pull-up loads the next page of ten. Both paths store results in the shared
 * fields list and niceList, and initlv then renders them. Tapping the header row builds the bottom
 * input panel once and shows it. onEventMainThread turns a 200033 event sent under this page's Tag
 * into an addAnswer call. If a post succeeded, leaving the page posts event 200013, which
 * IThinkPage reloads on.
 */
package app.elrira.code.activity.subPage.readSpace.together;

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
import app.elrira.code.adapter.AnswerDetailAdapter;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResult;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.keyboard.KeyboardDetector;

import bolts.Task;

import com.common.utils.DateUtil;
import com.common.utils.ToastUtils;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.emoji.Emojicon;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class IThinkDeatilPage extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Used as the sendType for events this page posts and accepts; IThinkPage matches against it
     * to reload after a change here.
     */
    public static final String Tag = "QuestionDeatilPage";

    private PullToRefreshListView answer_lv;

    private YMLToolbar title_bar;

    private TextView flag_tv;

    private AnswerDetailAdapter iThinkDetailAdapter;

    private View headerView;

    TextView user_name_tv;

    TextView school_name_tv;

    TextView question_content_tv;

    TextView question_tv;

    TextView time_tv;

    private View emptyView;

    /**
     * Question passed in under "bean"; its id keys every answer request, and addAnswer also uses
     * its book activity id.
     */
    private SameActivityInfo sameActivityInfo;

    /**
     * Result of the latest initData call, reset to null before each request; it stays null when
     * the request fails or returns a code other than 1, which both refresh handlers check.
     */
    private  List<SameActivityInfo> list;

    /**
     * Zero-based answer page: pull-down resets it to 0, and pull-up increments it and rolls it
     * back if nothing arrived.
     */
    private int page = 0;

    private View des_ll;

    private View view3;

    private View ll_root;

    /**
     * Set only by a successful post, so back() notifies listeners only when the answers really
     * changed.
     */
    private boolean isChange =false;

    /**
     * Built on the first showEditText call and null before that, which is why onKeyDown and
     * hideView test it.
     */
    KeyboardDetector bottomEditDetector;
    private Button bottomButton;
    private EditText bottomEditText;
    private ImageView bottomImageView;
    private FrameLayout emojiconLayout;
    private View bottomEditLayout;
    private View topLayout;
    /**
     * Featured answers from initNiceDate; their count sets the label ranges in onScroll and the
     * scroll target after posting. Pull-down does not clear it, so a failed featured request keeps
     * the earlier list.
     */
    private List<SameActivityInfo> niceList;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                back();
                break;
            // The header row opens the answer input unless the login/registration check intercepts
            // the tap. The bundle's requestCode 200033 is the code onEventMainThread handles.
            case R.id.ll_root:
                if (AppCommonUtils.checkLoginOrRegister(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // Tracks the click before returning, because this early exit skips the
                    // tracking call at the end.
                    return;
                }
                Bundle b = new Bundle();
                b.putString("text_hint", "回答:");
                b.putInt("requestCode", 200033);
                showEditText(new EventMessage(200023,Tag, b));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_answer_detail;
    }

    @Override
    protected void findViewById() {
        answer_lv = (PullToRefreshListView) findViewById(R.id.answer_lv);
        flag_tv = (TextView) findViewById(R.id.flag_tv);
        title_bar = (YMLToolbar) findViewById(com.elrira.video.R.id.title_bar);
        // The header is inflated without a parent and added to the list in initPage; every header
        // view, including the empty view, is looked up inside it.
        headerView = View.inflate(this, R.layout.listview_answer_detail, null);
        user_name_tv = (TextView) headerView.findViewById(R.id.user_name_tv);
        school_name_tv = (TextView) headerView.findViewById(R.id.school_name_tv);
        question_content_tv = (TextView) headerView.findViewById(R.id.question_content_tv);
        time_tv = (TextView) headerView.findViewById(R.id.time_tv);
        question_tv = (TextView) headerView.findViewById(R.id.question_tv);
        ll_root = headerView.findViewById(R.id.ll_root);

        emptyView = headerView.findViewById(com.elrira.video.R.id.empty_view);

        des_ll = headerView.findViewById(R.id.des_ll);
        view3 = headerView.findViewById(R.id.view3);

    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);

        ll_root.setOnClickListener(this);

        answer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                flag_tv.setVisibility(View.GONE);
                page = 0;
                list = null;
                // Both requests run at once; whenAll waits for both, so initlv sees list and
                // niceList from the same refresh.
                List<Task<?>> tasks = new ArrayList<Task<?>>();
                tasks.clear();
                tasks.add(initData());
                tasks.add(initNiceDate());
                Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
                    @Override
                    public Object onResult(Task<Void> results) throws Exception {
                        // A failed answer request keeps the rows already shown.
                        if (list == null && !iThinkDetailAdapter.isEmpty()) {
                            dismissLoadingDialog();
                            answer_lv.onRefreshComplete();
                        } else {
                            initlv(list,niceList,page);
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: on page 1, a pull-up requests page 2; if list is still null afterwards,
                // initlv shows "没有更多数据" and page drops back to 1, so the next pull-up asks for
                // page 2 again.
                page++;
                list = null;
                initData().continueWith(new ResultCallback<Object, Object>() {
                    @Override
                    public Object onResult(Task<Object> results) throws Exception {
                        initlv(list,niceList,page);
                        if (list == null) {
                            page--;
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
            }
        });
        answer_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Chooses the floating section label from the first visible row. With no featured
                // answers, rows from 2 onward show "最新回答".
                if (ListUtils.isEmpty(niceList)) {
                    if (firstVisibleItem >= 2) {
                        flag_tv.setVisibility(View.VISIBLE);
                        flag_tv.setText("最新回答");
                    } else {
                        flag_tv.setVisibility(View.GONE);
                    }
                } else {
                    // Example with three featured answers: rows 2 to 4 show "精彩回答", rows from 5
                    // show "最新回答", and rows 0 and 1 hide the label.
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
        title_bar.setTitleText("回答详情");
        // The adapter starts with no data, and the header is added before setAdapter, which older
        // ListView versions require.
        iThinkDetailAdapter = new AnswerDetailAdapter(this, null);
        answer_lv.getRefreshableView().addHeaderView(headerView);
        answer_lv.setAdapter(iThinkDetailAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sameActivityInfo = (SameActivityInfo) bundle.getSerializable("bean");
            if (sameActivityInfo != null) {
                user_name_tv.setText(sameActivityInfo.getAuthor());
                question_content_tv.setText(sameActivityInfo.getContent());
                time_tv.setText(DateUtil.formatChatTime(sameActivityInfo.getPublishTime()));
                question_tv.setText("问题" + bundle.getString("position"));
                des_ll.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // Enters the refreshing state only when a question was passed in; without one, the
                // header keeps its layout defaults.
                answer_lv.setRefreshing(true);
            }
        }

    }

    public Task<Object> initData() {
        // Requests one page of ten answers for this question, passing the id as a string; the
        // callback only stores the data, and rendering is left to the caller's continuation.
        return BookApi.getInstance().getAnswerList("" + sameActivityInfo.getId(), page, 10).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
            @Override
            public Object onResult(Task<SameActivityInfoResults> results) throws Exception {

                if (results != null && results.getResult() != null) {
                    if (results.getResult().code == 1) {
                         // Only a code of 1 sets list; any other code shows the server message and
                         // leaves list null.
                         list = results.getResult().getData();
                    } else {
                        showToast(results.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public Task<Object> initNiceDate(){
        // Featured answers are fetched without paging, and a code other than 1 leaves niceList
        // unchanged.
        return BookApi.getInstance().getNiceAnswerList("" + sameActivityInfo.getId()).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
            @Override
            public Object onResult(Task<SameActivityInfoResults> results) throws Exception {

                if (results != null && results.getResult() != null) {
                    if (results.getResult().code == 1) {
                        niceList = results.getResult().getData();
                    } else {
                        showToast(results.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The parameters shadow the fields of the same names. Page 0 replaces all rows with latest and
     * featured answers, and a later page only appends latest answers.
     */
    private void initlv(List<SameActivityInfo> list,List<SameActivityInfo> niceList,int page) {
        if (page == 0) {

            if (!ListUtils.isEmpty(list)) {
                emptyView.setVisibility(View.GONE);
                // The adapter is set again before updating, the same step addAnswer takes when the
                // inner list is hidden.
                answer_lv.setAdapter(iThinkDetailAdapter);
                iThinkDetailAdapter.updateData(list,niceList, "", false);
            } else {
                // The empty view sits inside the header, so the header stays visible with the
                // empty message under it.
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!ListUtils.isEmpty(list)) {
                iThinkDetailAdapter.appendAnswers(list);
            } else {
                showToast("没有更多数据");
            }
        }

        // Every branch ends here, so the spinner and the refresh indicator always stop.
        dismissLoadingDialog();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Acts only on the first down event of a back press, so a held key does not close the
            // page repeatedly.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // While the input panel is showing, the key is consumed without closing the page.
                if (bottomEditDetector != null && bottomEditDetector.isShowing()) {
                } else {
                    back();
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean hideView(MotionEvent event) {
        // 得到输入框布局位置
        int[] location = {0, 0};
        // The edit text's top edge in window coordinates marks where the input area starts.
        bottomEditText.getLocationInWindow(location);
        int top = location[1];
        // 判断点击位置是否在EditText里面，如果不在点击屏幕收起键盘
        boolean isInView = event.getY() > top ? true : false;
        if (!isInView) {
            if (bottomEditDetector != null)
                bottomEditDetector.hide(false);
        }
        return !isInView;
    }


    private void back(){
        if(isChange){
            // Request code 200013 with this page's Tag is the signal IThinkPage reloads on.
            EventBus.getDefault().post(new EventMessage(200013, IThinkDeatilPage.Tag, null));
        }
        finish();
    }
    private void addAnswer(String lessonActivityId, String activityId, String content) {
        BookApi.getInstance().addAnswerV2(lessonActivityId, activityId, content).continueWith(new ResultCallback<SameActivityInfoResult, Void>() {

            @Override
            public Void onResult(Task<SameActivityInfoResult> results) throws Exception {
                // With no result, nothing changes and no message is shown.
                if (results.getResult() == null) {
                    return null;
                }
                if (results.getResult().code == 1) {
                    emptyView.setVisibility(View.GONE);
                    isChange = true;
                    SameActivityInfo  testAnswer= results.getResult().getData();
                    // The new answer takes the current user's level before it is added.
                    testAnswer.setsLevel(AppLike.getAppLike().getCurrentUser().getsLevel());
                    iThinkDetailAdapter.addAnswer(testAnswer);
                    if(answer_lv.getRefreshableView().getVisibility() == View.GONE){
                        answer_lv.setAdapter(iThinkDetailAdapter);
                    }

                    // Posted so the selection runs after the list has handled the adapter change.
                    // Example: with three featured answers it selects row 4, and with none it
                    // selects row 1.
                    answer_lv.getRefreshableView().post(new Runnable() {
                        @Override
                        public void run() {
                            answer_lv.setSelection(ListUtils.isEmpty(niceList) ? 1 : niceList.size() + 1);
                        }
                    });


                } else {
                    ToastUtils.show(IThinkDeatilPage.this, results.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showEditText(EventMessage msg) {
        // The panel, its views and the emoji fragment are set up only once, and later calls reuse
        // them.
        if (bottomEditDetector == null) {
            bottomEditLayout = findViewById(R.id.bottom_edit_textView);
            bottomEditText = (EditText) findViewById(R.id.et_content);
            bottomImageView = (ImageView) findViewById(R.id.iv_emoji);
            bottomButton = (Button) findViewById(R.id.btn_send);
            emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
            topLayout = findViewById(R.id.top_layout);
            setEmojiconFragment(false);
            bottomEditDetector = KeyboardDetector.with(this)
                    .setBottomLayout(bottomEditLayout)
                    .setContentLayout(topLayout)
                    .setEditText(bottomEditText)
                    .setEmojiButton(bottomImageView)
                    .setSendButton(bottomButton)
                    .setEmojiLayout(emojiconLayout)
                    .build();
            // Forwards every layout pass of the root to the detector so it can follow keyboard
            // show and hide.
            findViewById(R.id.root_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bottomEditDetector != null)
                        bottomEditDetector.onLayoutChanged();
                }
            });
        }
        bottomEditDetector.show(msg);

    }

    /**
     * Replaces whatever is in the emojicons container with a new emoji fragment.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        int requestCode = msg.getRequestCode();
        switch (requestCode) {
            case 200033:
                // The sendType check ignores 200033 events meant for other screens, such as
                // IThinkPage, which uses the same code.
                if (msg.getSendType().equals(Tag)) {
                    Bundle b = msg.getBundle();
                    String content = b.getString("content");
                    addAnswer("" + sameActivityInfo.getBookActivityId(), ""+sameActivityInfo.getId(), content);
                }
                break;
            default:
                break;
        }
    }

}
