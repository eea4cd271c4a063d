/*
 * Shows one reading activity as a scrolling page: a header with the title, a sound-play button,
 * round progress and a book mind map entry, and below it two child tab pages that are switched
 * inside one container. processLogic registers for events and runs initPage. initPage builds the
 * shared argument bundle, selects tab 1, reads the passed ActivityListEntity and calls initheader,
 * which stores the activity id and reloads the current tab. Scroll callbacks feed alpha, which
 * fades the toolbar in and shows suspend_ll once the header has scrolled past height; each tab's
 * scroll offset is saved when leaving it and can be restored on return. requestActivityInfo
 * fetches round counts for the progress arc and runs again on resume after the go-through screen.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import a.l;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughActivity;
import app.elrira.code.activity.subPage.readSpace.music.playActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.api.ApiService;
import app.elrira.code.entity.ActivityInfoDataBean;
import app.elrira.code.entity.ActivityInfoResult;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.BookRoundRandEntity;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.image.ImageLoader;
import app.elrira.code.view.customerView.ColorArcProgressBar;

import com.common.util.CollectionUtil;
import com.common.util.DensityUtil;
import com.common.util.SpUtil;
import com.common.util.base.RefreshablePage;
import com.common.util.base.ResultCallback;
import com.common.util.base.TrackedClickListener;
import com.common.widget.CircleImageView;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 同步共读。阅读空间的同步共读fragment
 *
 */
public class ReadTogetherPage2 extends BaseFragment {

    /**
     * Two copies of the tab labels and underlines are kept in step: initTabView colors both sets
     * the same way and onClick handles each pair with the same case.
     */
    private TextView answer_tv;
    private TextView ask_tv;
    private TextView answer_tv2;
    private TextView ask_tv2;

    private View answer_view;
    private View ask_view;
    private View answer_view2;
    private View ask_view2;

    /**
     * The tab page now shown; set only by setTabSelection. initheader, the refresh listener and
     * onEventMainThread call downRefresh or upLoad on it, so it must be assigned before any of
     * them run.
     */
    public RefreshablePage curPage;

    private IActionPage iActionPage;
    private IThinkPage iThinkPage;
    private ReadSpaceActivity readSpacePage;

    /**
     * 0 until the first setTabSelection call; 1 selects IThinkPage and 2 selects IActionPage. The
     * touch listener also reads it to decide whether to poll the scroll position.
     */
    private int tabindex;


    private View suspend_ll;
    private View header_des;
    private LinearLayout pass_ll;


    private View want_super_scholar;
    public PullToRefreshScrollView myScrollView;


    /**
     * Latest offset of the inner ScrollView, updated on every scroll callback and then passed to
     * alpha.
     */
    public int scrollY;


    private ImageView cover_iv;
    private View iv_title_bar_left;
    private TextView tv_part_title_name;
    private View tool_rl;
    private View vStatus;
    /**
     * Scroll offsets saved for tab 1 and tab 2 when the user leaves that tab; setTabSelection
     * restores them only while suspend_ll is visible.
     */
    private int anScrolly = 0;
    private int asScrolly = 0;
    /**
     * Comes from the "YM" argument and is forwarded to the child tabs and the go-through screen;
     * comparing it with "1" picks which analytics event ids are sent.
     */
    private String YM = "";
    private View pass_through_ll;
    private TextView play_tv;
    private TextView go_bookmind;
    /**
     * Entity from the "bean" argument. The click handlers, onEventMainThread and the progress
     * request read it directly, so they rely on it having been supplied.
     */
    private ActivityListEntity sameActivityInfo;
    /**
     * The bean id as a string, or "" when there is no bean; it is the suffix of the saved-progress
     * key and is passed to downRefresh.
     */
    private String preActivityid;
    private TextView round_count_tv;
    private TextView done_count_tv;
    private ColorArcProgressBar mProgressBar;
    private View empty_view;
    /**
     * Prefix of the saved-progress preference key, and the send type that onEventMainThread must
     * match before it acts.
     */
    public static final String Tag = "ReadTogetherPage2_";

    /**
     * Scroll offset in pixels at which the header counts as scrolled away; computed in initPage
     * and used by alpha, setTabSelection and refreshToSuspend.
     */
    private int height;
    private Bundle bundle;

    /**
     * Status bar height from the arguments, 0 when absent; it sizes vStatus and is subtracted when
     * height is computed.
     */
    private int statusHeight;

    /**
     * Set when the go-through screen is opened, so that the next onResume refetches the round
     * progress exactly once.
     */
    private boolean isPaused =false;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_sub_read_together2, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        answer_tv = (TextView) view.findViewById(R.id.answer_tv);
        ask_tv = (TextView) view.findViewById(R.id.ask_tv);
        answer_tv2 = (TextView) view.findViewById(R.id.answer_tv2);
        ask_tv2 = (TextView) view.findViewById(R.id.ask_tv2);

        answer_view = (View) view.findViewById(R.id.answer_view);
        ask_view = (View) view.findViewById(R.id.ask_view);
        answer_view2 = (View) view.findViewById(R.id.answer_view2);
        ask_view2 = (View) view.findViewById(R.id.ask_view2);

        suspend_ll = view.findViewById(R.id.suspend_ll);
        myScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pr_sv);
        header_des = view.findViewById(R.id.header_des);

        pass_ll = (LinearLayout) view.findViewById(R.id.pass_ll);

        want_super_scholar = view.findViewById(R.id.want_super_scholar);
        cover_iv = (ImageView) view.findViewById(R.id.cover_iv);
        iv_title_bar_left = view.findViewById(R.id.iv_title_bar_left);

        tv_part_title_name = (TextView) view.findViewById(R.id.tv_part_title_name);
        tool_rl = view.findViewById(R.id.tool_rl);
        vStatus = view.findViewById(R.id.vStatus);
        play_tv = (TextView) view.findViewById(R.id.play_tv);
        go_bookmind = (TextView) view.findViewById(R.id.go_bookmind);
        pass_through_ll = view.findViewById(R.id.pass_through_ll);
        mProgressBar = (ColorArcProgressBar) view.findViewById(R.id.progressbar);
        round_count_tv = (TextView) view.findViewById(R.id.round_count_tv);
        done_count_tv = (TextView) view.findViewById(R.id.done_count_tv);
        empty_view = view.findViewById(R.id.empty_view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.answer_tv:
            case R.id.answer_tv2:
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RS_ReadTogether_I_Think_Click");
                setTabSelection(1);
                break;
            case R.id.ask_tv:
            case R.id.ask_tv2:
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RS_ReadTogether_I_Action_Click");
                setTabSelection(2);
                break;
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    /**
     * tab点击响应
     *
     * @param tabIndex 被选中的tab
     */

    private void setTabSelection(int tabIndex) {
        // Saves the offset of the tab being left. This reads the old tabindex before it is
        // overwritten, and on the first call tabindex is 0, so nothing is saved.
        if (tabindex == 1) {
            if (iThinkPage != null) {
                anScrolly = ((ScrollView) myScrollView.getRefreshableView()).getScrollY();
            }
        } else if (tabindex == 2) {
            if (iActionPage != null) {
                asScrolly = ((ScrollView) myScrollView.getRefreshableView()).getScrollY();
            }
        }
        tabindex = tabIndex;
        //设置顶部选中状态
        initTabView(tabIndex);
        // Every created page is hidden first. The target page is then either added once, created
        // lazily with the shared bundle as its arguments, or simply shown. Pages are never
        // removed, so each one keeps its state across switches.
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        //隐藏所有的fragment
        hideFragments(fragmentTransaction);

        switch (tabIndex) {
            case 1:
                if (iThinkPage == null) {
                    iThinkPage = new IThinkPage();
                    // When this runs from initPage, the bundle is still empty here; YM, activityId
                    // and bookName are put into the same Bundle object afterwards.
                    iThinkPage.setArguments(bundle);
                    fragmentTransaction.add(R.id.framelayout, iThinkPage);
                } else {
                    fragmentTransaction.show(iThinkPage);
                }
                curPage = iThinkPage;
                break;
            case 2:
                if (iActionPage == null) {
                    iActionPage = new IActionPage();
                    iActionPage.setArguments(bundle);
                    fragmentTransaction.add(R.id.framelayout, iActionPage);

                } else {
                    fragmentTransaction.show(iActionPage);
                }
                curPage = iActionPage;
                break;

        }
        // Commits even if the state has already been saved. The commit is asynchronous, so a newly
        // added page is reloaded below before the transaction has actually run.
        fragmentTransaction.commitAllowingStateLoss();

        // Reloads the selected page only once an activity id and a bean are known. On the first
        // call from initPage neither is set yet, so initheader performs the first load instead.
        switch (tabIndex) {
            case 1:
                if (iThinkPage != null) {
                    if (!TextUtils.isEmpty(preActivityid) && sameActivityInfo != null) {
                        iThinkPage.downRefresh(preActivityid, sameActivityInfo.getBookName());
                    }
                }
                break;
            case 2:
                if (iActionPage != null) {
                    if (!TextUtils.isEmpty(preActivityid) && sameActivityInfo != null) {
                        iActionPage.downRefresh(preActivityid, sameActivityInfo.getBookName());
                    }
                }
                break;
        }

        // Restores an offset only while suspend_ll is shown, that is, when the header is already
        // scrolled away, and only if the saved offset keeps it that way. Example: with height 642,
        // a saved 300 is ignored and a saved 900 is scrolled to.
        if (suspend_ll.getVisibility() == View.VISIBLE) {
            if (tabIndex == 1) {
                if (iThinkPage != null) {
                    if (anScrolly >= height) {
                        ((ScrollView) myScrollView.getRefreshableView()).scrollTo(0, anScrolly);
                    }
                }
            } else if (tabIndex == 2) {
                if (iActionPage != null) {
                    if (asScrolly >= height) {
                        ((ScrollView) myScrollView.getRefreshableView()).scrollTo(0, asScrolly);
                    }
                }
            }
        }
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (iThinkPage != null) {
            transaction.hide(iThinkPage);
        }
        if (iActionPage != null) {
            transaction.hide(iActionPage);
        }
    }

    /**
     * 当tab被选中时，改变控件的文字和背景颜色
     *
     * @param tabIndex 被选中的tab
     */
    private void initTabView(int tabIndex) {
        // The selected tab gets blue text and a blue underline, the other gets black_easy text and
        // a gray underline. Any other index leaves the colors unchanged.
        if (tabIndex == 1) {
            answer_tv2.setTextColor(getResources().getColor(R.color.blue_color));
            answer_view2.setBackgroundColor(getResources().getColor(R.color.blue_color));
            ask_tv2.setTextColor(getResources().getColor(R.color.black_easy));
            ask_view2.setBackgroundColor(getResources().getColor(R.color.gray_bg_color));

            answer_tv.setTextColor(getResources().getColor(R.color.blue_color));
            answer_view.setBackgroundColor(getResources().getColor(R.color.blue_color));
            ask_tv.setTextColor(getResources().getColor(R.color.black_easy));
            ask_view.setBackgroundColor(getResources().getColor(R.color.gray_bg_color));
        } else if (tabIndex == 2) {
            answer_tv2.setTextColor(getResources().getColor(R.color.black_easy));
            answer_view2.setBackgroundColor(getResources().getColor(R.color.gray_bg_color));

            ask_tv2.setTextColor(getResources().getColor(R.color.blue_color));
            ask_view2.setBackgroundColor(getResources().getColor(R.color.blue_color));

            answer_tv.setTextColor(getResources().getColor(R.color.black_easy));
            answer_view.setBackgroundColor(getResources().getColor(R.color.gray_bg_color));

            ask_tv.setTextColor(getResources().getColor(R.color.blue_color));
            ask_view.setBackgroundColor(getResources().getColor(R.color.blue_color));
        }
    }

    @Override
    protected void setListener() {
        answer_tv.setOnClickListener(this);
        ask_tv.setOnClickListener(this);

        answer_tv2.setOnClickListener(this);
        ask_tv2.setOnClickListener(this);
        header_des.setOnClickListener(this);
        iv_title_bar_left.setOnClickListener(this);

        // Opens the go-through screen with the book id, book name and YM. It also sets isPaused so
        // the round progress is fetched again when this fragment resumes.
        want_super_scholar.setOnClickListener(new TrackedClickListener() {
            @Override
            protected String getEventId(View v) {
                return "1".equals(YM)?"Go_through_old_round_button_click":"Go_through_current_round_button_click";
            }

            @Override
            protected void onViewClick(View v) {

                Bundle mBundle = new Bundle();
                mBundle.putString("bookId", "" + sameActivityInfo.getBookId());
                mBundle.putString("bookName", sameActivityInfo.getBookName());
                mBundle.putString("YM", YM);
                mActivity.gotoSubActivity(GameGoThroughActivity.class, null, mBundle);
                isPaused = true;
            }
        });

        play_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected String getEventId(View v) {
                return "1".equals(YM)?"kSta_R_RS_ReadTogether_Current_PlaySoundBookButton":"kSta_R_RS_ReadTogether_Old_PlaySoundBookButton";
            }

            @Override
            protected void onViewClick(View v) {
                // Hands the whole activity entity to the play screen as a Serializable under
                // "bean".
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("bean", sameActivityInfo);
                mActivity.gotoSubActivity(playActivity.class, null, mBundle);
            }
        });

        go_bookmind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mind map list for this book. The button is only visible when
                // initheader found a mind count above 0.
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_EnterBtn_Click");
                Intent intent = new Intent(mActivity, BookMapListActivity.class);
                intent.putExtra("bookId", "" + sameActivityInfo.getBookId());
                intent.putExtra("bookName", "" + sameActivityInfo.getBookName());
                mActivity.startActivity(intent);
            }
        });

        //下拉刷新上拉加载


        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            // Runs initheader again with the stored entity. That resets preActivityid and the
            // bundle values and reloads the current tab through downRefresh.
            @Override
            public void a(PullToRefreshBase<ScrollView> refreshView) {
                initheader(sameActivityInfo);

            }

            // Delegates to whichever tab page is current, so the two tabs load further data
            // independently.
            @Override
            public void b(PullToRefreshBase<ScrollView> refreshView) {
                curPage.upLoad();
            }

        });
        myScrollView.setScrollViewListener(new PullToRefreshScrollView.b_2() {
            @Override
            public void a(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The offset is read from the inner ScrollView rather than taken from y, and both
                // values go to alpha, which treats them as separate cases.
                scrollY = ((ScrollView) myScrollView.getRefreshableView()).getScrollY();
                alpha(scrollY, y);

            }

        });

        ((ScrollView)myScrollView.getRefreshableView()).setOnTouchListener(new View.OnTouchListener() {

            // Polling state: lastScrollY holds the offset seen at the previous check, and
            // scrollMessage is the what-code that marks these messages.
            private int lastScrollY = 0;
            private int scrollMessage = -9983761;
            // 手指抬起后持续检查滚动位置，直到滚动停止
            Handler handler= new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // Reposts itself 1 ms later for as long as the offset keeps changing between
                    // checks, recording each new value. The loop stops at the first check where
                    // two reads match.
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    if (msg.what == scrollMessage && lastScrollY != scrollView.getScrollY()) {
                        handler.sendMessageDelayed(handler.obtainMessage(scrollMessage, scrollView), 1);
                        lastScrollY = scrollView.getScrollY();

                    }
                }
            };
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    // After the finger lifts, polling starts 5 ms later, but only when tab 1 is
                    // not selected. Returning false leaves the ScrollView's own touch handling
                    // intact.
                    case MotionEvent.ACTION_UP:
                        if(tabindex != 1) {
                            handler.sendMessageDelayed(handler.obtainMessage(scrollMessage, v), 5);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });



    }

    @Override
    protected void processLogic() {
        // Registration is skipped when this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initPage must run first because it sets bundle, curPage, sameActivityInfo and
        // preActivityid, all of which requestActivityInfo reads.
        initPage();
        requestActivityInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again only after returning from the go-through screen; clearing the flag makes
        // later resumes do nothing.
        if(isPaused){
            requestActivityInfo();
            isPaused =false;
        }

    }

    private void requestActivityInfo(){
        // Only activities with at least one round show progress. A null or zero round count skips
        // the request entirely.
        if (sameActivityInfo != null && sameActivityInfo.getRoundCount() != null && sameActivityInfo.getRoundCount() > 0) {
            ApiService.getInstance().getActivityInfo(preActivityid, "" + sameActivityInfo.getBookId()).a(new ResultCallback<ActivityInfoResult,Object>() {
                @Override
                public Object onResult(l<ActivityInfoResult> task) throws Exception {
                    ActivityInfoResult activityInfoResult = task.e();
                    if (task != null && activityInfoResult != null) {
                        if (activityInfoResult.code == 1) {
                            ActivityInfoDataBean activityInfoDataBean = activityInfoResult.getData();
                            if(!TextUtils.isEmpty(activityInfoDataBean + "")){
                                int roundCount = activityInfoDataBean.getRoundCount();
                                int doneCount = activityInfoDataBean.getDoneCount();

                                // The done count last stored for this activity, kept under Tag +
                                // "RoundCount" + activity id.
                                int RoundCount = SpUtil.getInt(getContext(),Tag+"RoundCount"+preActivityid);
                                mProgressBar.setMaxValues(roundCount);

                                // A done count of 0 is shown as round 1, and this adjusted value
                                // is the one compared and stored below.
                                if (doneCount == 0) {
                                    doneCount = 1;
                                }
                                done_count_tv.setText("第 "+doneCount+" 关");
                                round_count_tv.setText("共 "+roundCount+" 关");


                                // The bar gets 1000 as its second argument only when the count
                                // differs from the stored one, and the new count is then saved.
                                // Example: stored 3, fetched 4 gives 1000 and stores 4; the next
                                // fetch of 4 matches and passes 1.
                                if(RoundCount != doneCount){
                                    mProgressBar.setCurrentValues(doneCount, 1000);
                                    SpUtil.put(getContext(),Tag+"RoundCount"+preActivityid, doneCount);
                                }else {
                                    mProgressBar.setCurrentValues(doneCount, 1);
                                }

                            }
                        }
                    }
                    return null;
                }
            }, l.b);
        }
    }

    private void initPage() {
        // Created before setTabSelection(1), so the first tab page receives a non-null arguments
        // object.
        bundle = new Bundle();
        // The cast requires the host to be ReadSpaceActivity; initheader reports the activity info
        // to it.
        readSpacePage = (ReadSpaceActivity) getActivity();
        // Runs before initheader so that curPage is set when initheader calls downRefresh on it.
        setTabSelection(1);

        if(getArguments() != null) {
            statusHeight = getArguments().getInt("statusHeight");
            ViewGroup.LayoutParams layoutParams1 = vStatus.getLayoutParams();
            layoutParams1.height = statusHeight;
            vStatus.setLayoutParams(layoutParams1);


            sameActivityInfo = (ActivityListEntity) getArguments().getSerializable("bean");
            YM = getArguments().getString("YM");
            bundle.putString("YM", YM);
            initheader(sameActivityInfo);
        }
        // The header is full screen width and 71/90 of that width tall.
        header_des.getLayoutParams().width = AppLike.getScreenWidth();
        header_des.getLayoutParams().height = (AppLike.getScreenWidth() * 71) / 90;


        // Integer arithmetic. Example: width 1080 gives 1080*71/90 = 852; at density 3, 46dp is
        // 138 px; with statusHeight 72 the result is 852 - 138 - 72 = 642.
        height = (AppLike.getScreenWidth() * 71) / 90 - DensityUtil.dp2px(mActivity, 46) - statusHeight;

        mActivity.showLoadingDialog("");


    }

    /**
     * Three bands of scroll offset. Above height, suspend_ll is shown and the toolbar and status
     * views turn solid blue. From 1 to height, suspend_ll is hidden and the background alpha rises
     * linearly: with height 642, scrollY 321 gives f = 127.5 and alpha 127. At 0, a negative y
     * gives solid blue; otherwise the views turn transparent and suspend_ll is hidden.
     */
    public void alpha(int scrollY, int y) {
        if (scrollY > 0) {
            if (scrollY > height) {
                suspend_ll.setVisibility(View.VISIBLE);

                // getResources throws on a fragment that is not attached, so every color change is
                // guarded by this check.
                if (getActivity() != null && isAdded()) {
                    tool_rl.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    vStatus.setBackgroundColor(getResources().getColor(R.color.blue_color));
                }
            } else {
                suspend_ll.setVisibility(View.GONE);
                float f = ((float) scrollY / (float) height) * 255;
                if (getActivity() != null && isAdded()) {
                    tool_rl.setBackgroundColor(Color.argb((int) f, 0, 195, 245));
                    vStatus.setBackgroundColor(Color.argb((int) f, 0, 195, 245));
                }
            }

        } else if (scrollY == 0 && y < 0) {
            if (getActivity() != null && isAdded()) {
                tool_rl.setBackgroundColor(getResources().getColor(R.color.blue_color));
                vStatus.setBackgroundColor(getResources().getColor(R.color.blue_color));
            }
        } else if (scrollY == 0 && y == 0) {
            if (getActivity() != null && isAdded()) {
                tool_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
                vStatus.setBackgroundColor(getResources().getColor(R.color.transparent));
                suspend_ll.setVisibility(View.GONE);
            }
        } else {
            if (getActivity() != null && isAdded()) {
                tool_rl.setBackgroundColor(getResources().getColor(R.color.transparent));
                vStatus.setBackgroundColor(getResources().getColor(R.color.transparent));
                suspend_ll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 头部视图
     */
    private void initheader(ActivityListEntity bean) {
        // With a bean, it shows the mind map entry only when the mind count is above 0, fills the
        // header, stores the id in preActivityid and the bundle, passes the bean to the host and
        // reloads the current tab. Without a bean, it clears the id, passes null to the host,
        // reloads with empty strings and calls myScrollView.f().
        if (bean != null) {
            if (bean.getMindCount()>0) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_Enter_OneBookActivity");
                go_bookmind.setVisibility(View.VISIBLE);
            } else {
                go_bookmind.setVisibility(View.GONE);
            }
            inithederView(bean);
            preActivityid = "" + bean.getId();
            bundle.putString("activityId", preActivityid);
            bundle.putString("bookName", bean.getBookName());

            readSpacePage.getSameActivityInfo(bean);

            curPage.downRefresh(preActivityid, bean.getBookName());

        } else {
            preActivityid = "";
            readSpacePage.getSameActivityInfo(null);
            curPage.downRefresh("", "");
            myScrollView.f();
        }

    }


    private void initGoThrough() {
        pass_ll.post(new Runnable() {
            @Override
            public void run() {


                // Runs in a posted Runnable so pass_ll has been laid out and getWidth is not 0.
                // Each avatar takes 30dp plus a 10dp left margin, i.e. 40dp. Example: 900 px wide
                // at density 3 gives 900 / 120 = 7 columns.
                final int columns = pass_ll.getWidth() / DensityUtil.dp2px(mActivity, 40);
                ApiService.getInstance().getBookRoundRank("" + sameActivityInfo.getBookId(), "" + columns, 0, false).a(new ResultCallback<BookRoundRandEntityResults,Object>() {
                    @Override
                    public Object onResult(l<BookRoundRandEntityResults> task) throws Exception {
                        if (task != null && task.e() != null) {
                            if (task.e().code == 1) {
                                BookRoundRandEntity2 bookRoundRandEntity2 = task.e().getData();
                                pass_ll.removeAllViews();
                                // && binds tighter than ||, so this reads as a null entity or an
                                // empty rank list; in that case every column gets a default
                                // avatar.
                                if (bookRoundRandEntity2 == null || bookRoundRandEntity2 != null && CollectionUtil.isEmpty(bookRoundRandEntity2.getRankList())) {
                                    for (int i = 0; i < columns; i++) {
                                        CircleImageView circleImageView = new CircleImageView(mActivity);
                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(mActivity, 30), DensityUtil.dp2px(mActivity, 30));
                                        layoutParams2.setMargins(DensityUtil.dp2px(mActivity, 10), 0, 0, 0);
                                        circleImageView.setLayoutParams(layoutParams2);
                                        pass_ll.addView(circleImageView);
                                        ImageLoader.load((Object) AppLike.getInstance(),
                                                R.drawable.my_default_head_portrait, circleImageView);
                                    }
                                } else {
                                    for (int index = 0; index < columns; index++) {
                                        // Only indexes inside the rank list get an avatar, so a
                                        // list shorter than columns leaves the row partly filled,
                                        // and a longer one is cut at columns.
                                        if (index <= bookRoundRandEntity2.getRankList().size() - 1) {
                                            CircleImageView circleImageView = new CircleImageView(mActivity);
                                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(mActivity, 30), DensityUtil.dp2px(mActivity, 30));
                                            layoutParams2.setMargins(DensityUtil.dp2px(mActivity, 10), 0, 0, 0);
                                            circleImageView.setLayoutParams(layoutParams2);
                                            pass_ll.addView(circleImageView);
                                            ImageLoader.load(AppLike.getInstance(), ((BookRoundRandEntity) bookRoundRandEntity2.getRankList().get(index)).getUserAvatar(), circleImageView);
                                        }
                                    }

                                }
                            } else {
                                // A response code other than 1 shows the server message as a toast
                                // and leaves the existing row in place.
                                BaseFragment.showToast(task.e().msg);
                            }

                        }
                        return null;
                    }
                }, l.b);
            }
        });

    }

    private void inithederView(ActivityListEntity bean) {
        // Any exception from the bean getters is printed, and the visibility updates after the
        // failing line are skipped.
        try {
            header_des.setVisibility(View.VISIBLE);
            tv_part_title_name.setText(bean.getTitle());

            if (bean.isHasSound()) {
                play_tv.setVisibility(View.VISIBLE);
            } else {
                play_tv.setVisibility(View.GONE);
            }
            // A null round count is treated like zero rounds.
            if (bean.getRoundCount() != null && bean.getRoundCount() > 0) {
                pass_through_ll.setVisibility(View.VISIBLE);
            } else {
                pass_through_ll.setVisibility(View.GONE);
            }

            // empty_view is shown when neither the play button nor the go-through block is
            // visible.
            if(play_tv.getVisibility() ==  View.GONE && pass_through_ll.getVisibility() ==  View.GONE){
                empty_view.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posted so it runs after pending layout, then moves the content 40dp further down from the
     * current offset.
     */
    public void scrollTo() {
        ((ScrollView) myScrollView.getRefreshableView()).post(new Runnable() {
            @Override
            public void run() {
                ((ScrollView) myScrollView.getRefreshableView()).scrollTo(0, ((ScrollView) myScrollView.getRefreshableView()).getScrollY()+DensityUtil.dp2px(mActivity,40));
            }
        });
    }


    @Override
    public void onEventMainThread(EventMessage msg) {
        // Both request codes act only when the message's send type equals Tag. 200034 reloads the
        // current tab with the stored activity id and book name, and 200035 returns to the
        // sticky-tab position.
        int request = msg.getRequestCode();
        switch (request) {
            case 200034:
                if(msg.getSendType().equals(Tag))
                curPage.downRefresh(preActivityid,sameActivityInfo.getBookName());
                break;
            case 200035:
                if(msg.getSendType().equals(Tag)) {
                    refreshToSuspend();
                }
                break;
        }
    }

    /**
     * Acts only while suspend_ll is visible. It jumps to exactly height, the offset where the
     * header has just scrolled away, and then issues a smooth scroll to the same target.
     */
    public void refreshToSuspend() {
        if (suspend_ll.getVisibility() == View.VISIBLE) {
            ((ScrollView) myScrollView.getRefreshableView()).post(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView) myScrollView.getRefreshableView()).scrollTo(0, height);
                    ((ScrollView) myScrollView.getRefreshableView()).smoothScrollTo(0, height);
                }
            });
        }
    }


    /**
     * Returns the same pull-to-refresh container that the public myScrollView field holds.
     */
    public PullToRefreshScrollView getScrollView() {
        return myScrollView;
    }

}
