/*
 * Shows a book's shared-reading detail page as a pull-to-refresh list: a header holds the book
 * info, the reading resources, the challenge counters and a featured-comment strip, and the rows
 * below are the paged comment feed. initPage reads the launch extras and starts five requests
 * together. Once all of them finish it calls initEvent, because the header needs both the activity
 * detail and the user's event data, which can arrive in either order. refresh repeats the same
 * batch on resume, on pull-down and on one bus event. The click handlers open the read, listen,
 * guide, go-through, mind-map and discussion pages and report a newer-task id for each. Scrolling
 * fades a toolbar colour in and out, and an FBReader collection is bound in processLogic and
 * unbound in onDestroy.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.StatisticsKeys;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookMapListActivity;
import app.elrira.code.adapter.CommentAdapter;
import app.elrira.code.dao.IntroductionDao;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityDetailEntityResults;
import app.elrira.code.entity.ActivityMyEventEntity;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentInfoResult;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.entity.IntroductionEntityResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.CommentPermissionUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.RatingBar;
import app.elrira.code.view.customerView.ScrollDisabledListView;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.pelnoria.reader.activity.CoreReadActivity;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * 阅读共同体：共读详情页面
 */
@Route(path = "/bookactivity/detail")
public class ReadSpaceActivity extends BaseActivity {
    /**
     * 副本activityId
     */
    private static final String ACTIVITY_ID = "activityId";
    /**
     * 图书Id
     */
    private static final String BOOK_ID = "bookId";
    /**
     * type轮次类型 1为进行中 0 结束了
     */
    private static final String TYPE = "type";
    /**
     * 友盟统计
     */
    private static final String UMENG_STATISTICS = "umeng_statistics";
    /**
     * 从哪个页面跳转过来的，用于神策事件统计
     */
    private static final String FROM = "From";
    /**
     *跳转到哪个指引界面
     */
    private static final String SHOW_WHICH_GUIDE = "showWhichGuide";
    /**
     * 新手任务Id
     */
    private static final String MISSON_ID = "missonId";



    public static final String Tag = "ReadTogetherPage2";


    /**
     * Cover image container. initPage sets its width to the screen width and its height to 35/64
     * of that width.
     */
    private View cover_fl;
    private ImageView cover_iv;
    //试听
    private View listen_view;
    /**
     * Overlay that is shown only when the detail has no cover URL and the book picture is reused
     * as the cover; it is hidden when a real cover loads.
     */
    private View cover_view;
    //阅读
    private View readBookV;
    //听书
    private View listenBookV;
    //进阶挑战
    private View goThroughV;
    //思维导图
    private View mindMappingV;
    //讨论
    private View discussV;
    //导读
    private View introduction_cv;


    private ImageView iv_goThrough;
    private ImageView iv_mindMapping;
    private ImageView iv_discuss;

    private TextView tv_goThtough_title;
    private TextView tv_mind_title;
    private TextView tv_discuss_title;

    private TextView goThtough_tv;
    private TextView mind_tv;
    private TextView discuss_tv;

    //导读
    private TextView introduction_tv;

    private TextView read_tv;
    private TextView listen_tv;

    /**
     * "Read" counter block. Tapping it opens the comment page in read-legacy mode, and initEvent
     * makes it unclickable once the server reports the book as read.
     */
    private LinearLayout readed_ll;

    /**
     * "Want to read" toggle. The setListener handler flips it locally and sends the matching
     * server call.
     */
    private LinearLayout want_ll;
    private TextView want_count_des;
    private ImageView want_iv;

    private TextView aleady_count_des;
    private ImageView aleady_iv;

    private RatingBar rateBar;

    private TextView evaluate_tv;
    private TextView total_evaluate_tv;
    /**
     * Add-to-shelf button. initEvent sets its text, colours and click handler from the favourite
     * flag. requestActivityInfo makes it INVISIBLE, keeping its layout space, when the book has no
     * sound, ebook or guide.
     */
    private TextView bookshelf_view;
    private TextView book_name_tv;
    private TextView author_name_tv;
    private RoundedImageView picture_iv;
    private TextView book_paper_tv;
    private CardView book_paper_cv;

    /**
     * Book summary. Expanding or collapsing it triggers headerHeight again, because the header's
     * measured height changes.
     */
    private ExpandableTextView book_content_tv;
    private View content_rl;
    private View iv_title_bar_left;
    private TextView tv_part_title_name;
    private View book_cv;//绘本阅读
    /**
     * Guide overlay stub. initNewerTaskGuide inflates it, and only when the launch carries a
     * mission id other than "3".
     */
    private ViewStub read_togther2_viewstub;
    /**
     * List whose header is headView and whose rows come from commentAdapter. Its mode switches
     * between BOTH and PULL_FROM_START depending on whether the server returned a next-page
     * cursor.
     */
    public PullToRefreshListView myScrollView;
    /**
     * Header root. The initPage completion callback makes it visible once the first request batch
     * has settled.
     */
    private View root;
    private View tool_rl;
    private View vStatus;//沉浸式
    private View challenge_cv;
    /**
     * Adapter for the paged comment feed in the main list rows. page decides whether a response
     * replaces or extends its contents.
     */
    private CommentAdapter commentAdapter;
    /**
     * Adapter for the featured comments inside the header. It is filled once per batch and is
     * never paged.
     */
    private CommentAdapter goodCommentAdapter;
    private ScrollDisabledListView goodCommentLv;
    /**
     * FBReader application used only for its book collection. initEbookSetting binds it and
     * onDestroy unbinds and clears it.
     */
    private FBReaderApp myFBReaderApp;
    private View guideViewStub;
    private RelativeLayout home_guide_rl1;
    private Button home_guide_button1;
    private ImageView bg_iv;
    private ImageView guide_image1;
    private ImageView guide_image2;
    private ImageView guide_image3;

    /**
     * Set to 200 dp in pixels by headerHeight.
     */
    private int heightMiniY;

    /**
     * Status bar height in pixels. It is read in initPage only when launch extras exist, sizes the
     * vStatus spacer and is subtracted in headerHeight.
     */
    private int statusHeight;
    /**
     * Starts as the launch extra and is overwritten with the server's activity id after
     * requestActivityInfo succeeds. Later taps and the bookshelf call therefore use the server
     * value.
     */
    private String activityId;
    /**
     * Null until requestActivityInfo gets code 1, which is why most click handlers and initEvent
     * check it before use.
     */
    private ActivityDetailEntity activityDetailEntity;
    /**
     * Lets the first onResume skip a reload, because initPage has just started the same batch of
     * requests.
     */
    private boolean isFirstIn = true;
    private String type;//活动是否结束，1-进行中，0-结束
    private String bookId;//图书ID
    /**
     * Comment page counter. 0 means the next response replaces the feed, and any larger value
     * means it is appended. Only pull-up increments it, and every full reload resets it to 0.
     */
    private int page;
    /**
     * Per-user state for this book: want/read flags, counts, favourite, progress chapters and done
     * counts. initEvent and changeChallegeState do nothing while it is null.
     */
    private ActivityMyEventEntity activityMyEventEntity;

    private List<CommentInfo> mList;
    private String bookName;

    private String umengStatistics = "";
    private String lastTime = "";//评论分页做缓存用

    private String sensorEventName;
    private BaseActivity mActivity;
    private View headView;
    public int scrollY;

    /**
     * Last want-to-read state chosen by the user, passed to the want-read tracking call.
     */
    private boolean isClickWanted ;
    /**
     * Code from 1 to 8 for which of sound, ebook and guide exist, computed in sensorEvent.
     */
    private int bookReadType;

    /**
     * Header offset from the previous scroll callback. alpha compares it with the new offset to
     * tell upward from downward scrolling.
     */
    private int lastTop;
    private String author;
    private String picUrl;
    /**
     * Guide entries read from the local IntroductionDao by getListForApp and forwarded to the
     * guide player.
     */
    private ArrayList<IntroductionEntity> introductionList;
    private List<Boolean> mBooList = new ArrayList<>();
    /**
     * Newer-task mission id from the launch extras. Empty or null means no mission is active.
     */
    private String missonId = "";

    /**
     * Header card around the featured comments. It is hidden when the featured request returns an
     * empty list.
     */
    private View NewCommend_CardView;
    /**
     * Packs all seven launch extras into a bundle under the private keys that initPage reads back.
     */
    public static Bundle getIntentBundle(String activityId, String bookId, String type, String umengStatistics, String from, String showWhichGuide, String missionId) {
        Bundle intentBundle = new Bundle();
        intentBundle.putString(ACTIVITY_ID, activityId);
        intentBundle.putString(BOOK_ID, bookId);
        intentBundle.putString(TYPE, type);
        intentBundle.putString(UMENG_STATISTICS, umengStatistics);
        intentBundle.putString(FROM, from);
        intentBundle.putString(SHOW_WHICH_GUIDE, showWhichGuide);
        intentBundle.putString(MISSON_ID, missionId);
        return intentBundle;
    }

    /**
     * Shortcut that passes empty strings for type, statistics name, guide choice and mission id.
     * With no mission id, newerTaskGuide reports mission "3" with status 0.
     */
    public static Bundle getIntentBundle(String activityId,String bookId,String from){
        return getIntentBundle(activityId,bookId,"","",from,"","");
    }

    /**
     * Shortcut for opening by book id alone. The activity id and source are empty, and the server
     * response to getActivityInfo supplies the activity id later.
     */
    public static Bundle getIntentBundle(String bookId){
        return getIntentBundle("",bookId,"");
    }

    /**
     * Handles only the title-bar back button. Every other view gets its own listener in
     * setListener or initEvent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        }
    }

    /**
     * Requires activityDetailEntity to be non-null. The first argument is true when the book has
     * at least one of ebook, guide, mind map or sound.
     */
    void initBuyBookSensorEvent(){
        SensorsEventTracker.trackBuyBookClick((activityDetailEntity.isHasEbook() || activityDetailEntity.isHasGuide() || activityDetailEntity.isHasMind() || activityDetailEntity.isHasSound()),activityDetailEntity.getBookName(),""+activityDetailEntity.getBookId());
    }

    /**
     * Casts the collection of the FBReader app, so initEbookSetting must have run before this is
     * called.
     */
    private  BookCollectionShadow getCollection(){
        return (BookCollectionShadow)myFBReaderApp.Collection;
    }
    /**
     * Reuses the process-wide FBReaderApp instance when one exists, otherwise creates one with a
     * fresh BookCollectionShadow, then binds its collection to the library service using the
     * application context.
     */
    public  void initEbookSetting(){
         myFBReaderApp = (FBReaderApp)FBReaderApp.Instance();
        if (myFBReaderApp == null) {
            myFBReaderApp = new FBReaderApp(new BookCollectionShadow());
        }
        getCollection().bindToService(AppLike.getInstance(), null);
    }
    /**
     * Each resume re-enables the three launch tiles and, except for the first resume, reloads
     * everything from the first comment page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The read, listen and guide handlers disable their tiles before launching so a second tap
        // cannot open the page twice. Coming back here is what makes them tappable again.
        readBookV.setEnabled(true);
        listenBookV.setEnabled(true);
        introduction_cv.setEnabled(true);
        // The first resume follows initPage, which already started the same five requests, so
        // reloading here would duplicate them.
        if (!isFirstIn) {
            page = 0;
            lastTime = "";
            refresh();
        }
        isFirstIn = false;

        showNetErrorUI(baseActListener);

    }

    @Override
    protected void onNetErrorRefresh() {
        refresh();
    }

    /**
     * The title bar's bottom edge is placed at the status bar height.
     */
    @Override
    protected int getTitleBarBottom(){
        return getStatusHeight();
    }

    /**
     * Inflates the header with no parent and looks up the header widgets on it, not on the
     * activity, so they scroll with the comment rows. The title bar, status spacer and guide stub
     * come from the activity layout.
     */
    @Override
    protected void findViewById() {
        headView = getLayoutInflater().inflate(R.layout.act_read_space_headview,null);
        NewCommend_CardView = headView.findViewById(R.id.NewCommend_CardView);
        goodCommentLv = (ScrollDisabledListView) headView.findViewById(R.id.Comment_new_ListView);
        myScrollView = (PullToRefreshListView) findViewById(R.id.pr_lv);

        iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
        tv_part_title_name = (TextView) findViewById(com.elrira.video.R.id.tv_part_title_name);
        tool_rl = findViewById(R.id.tool_rl);
        vStatus = findViewById(R.id.vStatus);
        read_togther2_viewstub = (ViewStub) findViewById(R.id.read_togther2_viewstub);
        cover_iv = (ImageView) headView.findViewById(R.id.cover_iv);
        book_paper_cv = (CardView) headView.findViewById(R.id.book_paper_cv);
        picture_iv = (RoundedImageView) headView.findViewById(R.id.picture_iv);
        book_name_tv = (TextView) headView.findViewById(R.id.book_name_tv);
        author_name_tv = (TextView) headView.findViewById(R.id.author_name_tv);
        book_content_tv = (ExpandableTextView) headView.findViewById(R.id.book_content_tv);
        total_evaluate_tv = (TextView) headView.findViewById(R.id.total_evaluate_tv);
        rateBar = (RatingBar) headView.findViewById(R.id.rateBar);
        content_rl = headView.findViewById(R.id.content_rl);
        evaluate_tv = (TextView) headView.findViewById(R.id.evaluate_tv);
        bookshelf_view = (TextView) headView.findViewById(R.id.bookshelf_view);
        cover_fl =  headView.findViewById(R.id.cover_fl);
        cover_view =  headView.findViewById(com.elrira.video.R.id.cover_view);

        listenBookV =  headView.findViewById(R.id.listenBookV);
        readBookV =  headView.findViewById(R.id.readBookV);
        goThroughV =  headView.findViewById(R.id.goThroughV);
        mindMappingV =  headView.findViewById(R.id.mindMappingV);
        discussV =  headView.findViewById(R.id.discussV);

        introduction_cv =  headView.findViewById(R.id.introduction_cv);


        listen_view =  headView.findViewById(R.id.listen_view);

        iv_goThrough = (ImageView)headView.findViewById(R.id.iv_goThrough);
        iv_mindMapping = (ImageView)headView.findViewById(R.id.iv_mindMapping);
        iv_discuss = (ImageView)headView.findViewById(R.id.iv_discuss);

        introduction_tv= (TextView)headView.findViewById(R.id.introduction_tv);
        goThtough_tv = (TextView) headView.findViewById(R.id.goThtough_tv);
        tv_goThtough_title = (TextView) headView.findViewById(R.id.tv_goThtough_title);
        tv_mind_title = (TextView) headView.findViewById(R.id.tv_mind_title);
        tv_discuss_title = (TextView) headView.findViewById(R.id.tv_discuss_title);
        read_tv =  (TextView)headView.findViewById(R.id.read_tv);
        mind_tv = (TextView) headView.findViewById(R.id.mind_tv);
        discuss_tv = (TextView) headView.findViewById(R.id.discuss_tv);
        listen_tv =  (TextView)headView.findViewById(R.id.listen_tv);


        book_cv = headView.findViewById(R.id.book_cv);
        challenge_cv = headView.findViewById(R.id.challenge_cv);

        root = headView.findViewById(com.elrira.framework.R.id.root);

        want_count_des = (TextView) headView.findViewById(R.id.want_count_des);
        aleady_count_des = (TextView) headView.findViewById(R.id.aleady_count_des);

        want_iv = (ImageView) headView.findViewById(R.id.want_iv);
        aleady_iv = (ImageView) headView.findViewById(R.id.aleady_iv);

        readed_ll = (LinearLayout) headView.findViewById(R.id.readed_ll);

        want_ll = (LinearLayout) headView.findViewById(R.id.want_ll);
        book_paper_tv = (TextView)headView.findViewById(R.id.book_paper_tv);
        // The header becomes the list's first item. Its getTop then turns negative as the user
        // scrolls, which the listener below turns into a fade amount.
        myScrollView.getRefreshableView().addHeaderView(headView);
        myScrollView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header top is, for example, -240 after scrolling 240 px up, so 240 is passed
                // to alpha.
                int top = Math.abs(headView.getTop());
                alpha(top);
            }
        });
    }

    /**
     * Wires all header actions. The launch tiles use LOnClickListener, which supplies a per-tile
     * event id through getFirstEventId; the counter blocks and the refresh gestures use their own
     * listeners.
     */
    @Override
    protected void setListener() {
        iv_title_bar_left.setOnClickListener(this);
        goThroughV.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Taps that land before the activity detail has loaded do nothing, since author,
                // grades and classify come from it.
                if (activityDetailEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bookId", bookId);
                    bundle.putString("bookName", bookName);
                    // The round status is forwarded under the key "YM", matching the discussion
                    // page launch.
                    bundle.putString("YM", type);
                    bundle.putString("bookAuthor", activityDetailEntity.getAuthor());
                    bundle.putString("gradeNames",activityDetailEntity.getGradeNames());
                    bundle.putString("bookClassify",activityDetailEntity.getBookClassify());
                    mActivity.gotoSubActivity(GameGoThroughActivity.class, null, bundle);
                    // "7" is the go-through id in the newer-task numbering shared with
                    // initNewerTaskGuide.
                    newerTaskRequest("7");

                    SensorsEventTracker.trackReadBookBarrierClick();//神策
                }
            }
            // Only "0" counts as an ended round here, so an empty type from the short
            // getIntentBundle overloads takes the current-round id.
            @Override
            protected String getFirstEventId(View v) {
                if ("0".equals(type)) {//结束了的轮次
                    return "Go_through_old_round_button_click";

                } else {
                    return "Go_through_current_round_button_click";

                }
            }
        });
        // Opens the audio player with the whole activity detail serialised as "bean", after
        // closing any play pages already open.
        listenBookV.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (activityDetailEntity != null) {
                    // Stays disabled until onResume re-enables it.
                    listenBookV.setEnabled(false);
                    ActivityStackManager.getInstance();
                    ActivityStackManager.finishPlayActivities();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", activityDetailEntity);
                    mActivity.gotoSubActivity(AudioPlayActivity.class, null, bundle);
                    newerTaskRequest("5");
                }
            }
            @Override
            protected String getFirstEventId(View v) {
                // Only "1" counts as current here, so an empty or "0" type both produce the
                // old-round id.
                if ("1".equals(type)) {
                    return "kSta_R_RS_ReadTogether_Current_PlaySoundBookButton";

                } else {
                    return "kSta_R_RS_ReadTogether_Old_PlaySoundBookButton";

                }
            }
        });
        //思维导图
        mindMappingV.setOnClickListener(new LOnClickListener() {
            // Opens the mind-map list for this book, passing its id, name and classify. "8" is the
            // mind-map task id.
            @Override
            public void onSingleClick(View v) {
                if (activityDetailEntity != null) {
                    Intent it = new Intent(mActivity, BookMapListActivity.class);
                    it.putExtra("bookId", bookId);
                    it.putExtra("bookName", bookName);
                    it.putExtra("bookClassify", activityDetailEntity.getBookClassify());
                    mActivity.startActivity(it);
                    newerTaskRequest("8");
                }
            }
            @Override
            protected String getFirstEventId(View v) {

                if ("1".equals(type)) {
                    return "kSta_R_ReadTogether_DetailIng_Mindmapping";

                } else {
                    return "kSta_R_ReadTogether_DetailEnd_Mindmapping";

                }
            }

        });
        // Opens the ebook reader with the activity id and the detail object.
        readBookV.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (activityDetailEntity != null) {
                    readBookV.setEnabled(false);
                    Intent intent = new Intent(mActivity, CoreReadActivity.class);
                    intent.putExtra("activityId", activityId);
                    // parseLong needs a numeric string. After requestActivityInfo succeeds,
                    // activityId is the server id rendered as text, so the detail object carries
                    // that id into the reader.
                    if(!TextUtils.isEmpty(activityId)){
                        activityDetailEntity.setActivityId(Long.parseLong(activityId));
                    }
                    intent.putExtra("sameActivityInfo", activityDetailEntity);
                    mActivity.startActivity(intent);
                    // "6" is the reading task id.
                    newerTaskRequest("6");
                }
            }
            @Override
            protected String getFirstEventId(View v) {
                if ("1".equals(type)) {
                    return "kSta_R_ReadTogether_DetailIng_Ebook";
                } else {
                    return "kSta_R_ReadTogether_DetailEnd_Ebook";
                }
            }
        });

        // The guide tile delegates to gotoGuidePlay so its launch logic is shared, and it keeps
        // the base class's default event id.
        introduction_cv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                gotoGuidePlay();
            }
            @Override
            protected String getFirstEventId(View v) {
                return super.getFirstEventId(v);
            }
        });


        // Unlike the other tiles there is no detail null check, so this opens the discussion page
        // even before the detail arrives, using whatever activityId holds at that moment.
        discussV.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle intentBundle = new Bundle();
                intentBundle.putString("activityId", activityId);
                intentBundle.putString("YM", type);

                mActivity.gotoSubActivity(DisCussActivity.class, intentBundle);

                newerTaskRequest("9");
            }
            @Override
            protected String getFirstEventId(View v) {
                return "kSta_R_ReadToghter_Introduction_Details_Discuss";
            }
        });

        // Pull-down resets the comment cursor and reloads the whole page. Pull-up only requests
        // the next comment page.
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                lastTime = "";
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is incremented before the request so the response handler appends instead
                // of replacing, and lastTime still holds the cursor returned by the previous page.
                page++;
                getBookCommentByBookId();
            }
        });

        readed_ll.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // true opens the comment page in read-legacy mode. gotoCreateComment itself checks
                // the login first.
                gotoCreateComment(true,StatisticsKeys.detailReadLegacy);
            }
        });

        // Toggles want-to-read optimistically: the server call is fired and the count, icon and
        // colour change at once without waiting for a reply.
        want_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLoginOrRegister returns true, the handler stops without changing
                // anything.
                if(AppCommonUtils.checkLoginOrRegister(mActivity))
                    return;
                // Nothing can be toggled until getMyEvents has stored the user's state.
                if(activityMyEventEntity == null)return;
                // Example: the flag is 0 and the count is 12, so wantToRead is sent, the flag
                // becomes 1, the label shows the formatted 13 and the icon turns orange. A second
                // tap sends the cancel call and goes back to 12.
                if(activityMyEventEntity.getBookWantRead().getIsWantRead() == 0){
                    BookApi.getInstance().wantToRead(bookId);
                    activityMyEventEntity.getBookWantRead().setIsWantRead(1);
                    activityMyEventEntity.getBookWantRead().setWantCount(activityMyEventEntity.getBookWantRead().getWantCount()+1);
                    want_count_des.setText("想读"+AppCommonUtils.formatLongObjectCount(activityMyEventEntity.getBookWantRead().getWantCount()));
                    want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon_color);
                    want_count_des.setTextColor(getResources().getColor(com.elrira.video.R.color.read_space_reading_orange));
                    want_count_des.setVisibility(View.VISIBLE);
                    isClickWanted = true;
                }else{
                    BookApi.getInstance().cancelWantToRead(bookId);
                    activityMyEventEntity.getBookWantRead().setIsWantRead(0);
                    activityMyEventEntity.getBookWantRead().setWantCount(activityMyEventEntity.getBookWantRead().getWantCount()-1);
                    want_count_des.setText("想读"+AppCommonUtils.formatLongObjectCount(activityMyEventEntity.getBookWantRead().getWantCount()));

                    want_iv.setBackgroundResource(R.drawable.reading_zoe_want_reading);
                    want_count_des.setTextColor(mActivity.getResources().getColor(com.elrira.framework.R.color.c666666));
                    want_count_des.setVisibility(View.VISIBLE);

                    isClickWanted = false;
                }
                // The pulse plays for both directions of the toggle.
                AppCommonUtils.playPulseAnimation(want_iv);
                // Tracking needs the book classify from the detail. The toggle above has already
                // been applied when the detail is missing.
                if(activityDetailEntity == null)return;
                SensorsEventTracker.trackBookWantRead(bookId,activityDetailEntity.getBookClassify(),bookName,isClickWanted);
            }
        });
    }


    /**
     * Closes any open play pages, then opens the guide player with book fields, the guide list and
     * the detail. The activity id and classify are added only when the detail is loaded.
     */
    void gotoGuidePlay(){
        // Disabled until onResume so a second tap cannot open the player twice.
        introduction_cv.setEnabled(false);
        ActivityStackManager.getInstance();
        ActivityStackManager.finishPlayActivities();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("bookName", bookName);
        bundle.putString("author", author);
        bundle.putString("picUrl", picUrl);
        // Holds whatever the DAO query returned, which is null until getListForApp's background
        // step has run.
        bundle.putSerializable("list",introductionList);
        if (activityDetailEntity != null){
            bundle.putString("activityId",""+activityDetailEntity.getActivityId());
            bundle.putString("bookClassify", activityDetailEntity.getBookClassify());
        }
        bundle.putSerializable("infoBean", activityDetailEntity);
        mActivity.gotoSubActivity(GuidePlayActivity.class, bundle);
        newerTaskRequest("4");
    }

    /**
     * 上报新手任务，传入的任务为当前任务时状态为1，否则为0
     * @param taskId 任务Id
     */
    private void newerTaskRequest(String taskId){
        // Status 1 is sent only when the reported task is the mission this page was opened for.
        // Example: with missonId "7", a go-through tap sends ("7",1) and a read tap sends ("6",0);
        // with no mission every tap sends status 0.
        if(TextUtils.isEmpty(missonId)){
            TaskApi.getInstance().finishNewerMission(taskId,0);
        }else if(missonId.equals(taskId)){
            TaskApi.getInstance().finishNewerMission(taskId,1);
        }else{
            TaskApi.getInstance().finishNewerMission(taskId,0);
        }
    }

    /**
     * mActivity must be set before initPage, which uses it for screen sizing and adapters, and
     * initEbookSetting must run before onDestroy calls getCollection.
     */
    @Override
    protected void processLogic() {
        setTitle("图书详情页");
        mActivity = this;
        initEbookSetting();
        setTranslucentStatus(true);
        initPage();

    }

    /**
     * Starts the same five requests as initPage, each of which updates its own part of the page
     * when it completes. Callers reset page and lastTime first when they want the first comment
     * page.
     */
    private void refresh() {
        List<Task<Object>> requestList = new ArrayList<>();
        //我的活动信息1
        requestList.add(getMyEvents());
        //获取活动信息2
        requestList.add(requestActivityInfo());
        //查询导读列表3
        requestList.add(getListForApp());
        //查询书籍的新评论
        requestList.add(getBookNewCommentByBookId());
        //分页查询评论4
        requestList.add(getBookCommentByBookId());
        // whenAll settles after every request has finished, whether or not each one succeeded, so
        // initEvent always runs on the UI thread with whatever state the individual callbacks
        // stored.
        Task.whenAll(requestList).continueWith(new ResultCallback<Void,Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                initEvent();
                myScrollView.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sizes the cover, creates both comment adapters, and, only when launch extras exist, reads
     * them, handles the newer-task guide and starts the first request batch under a loading
     * dialog.
     */
    private void initPage() {
        cover_fl.getLayoutParams().width = ScreenUtils.getScreenWidth(mActivity);
        // Keeps a 64:35 ratio. A 1080 px wide screen gives 1080 * 35 / 64 = 590 px after integer
        // division.
        cover_fl.getLayoutParams().height = ScreenUtils.getScreenWidth(mActivity) * 35 / 64;
        goodCommentAdapter = new CommentAdapter( this,true);
        goodCommentLv.setAdapter(goodCommentAdapter);
        commentAdapter = new CommentAdapter( this,false);
        // Both pull directions start enabled. The comment callback drops to PULL_FROM_START once
        // the server returns no next-page cursor.
        myScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myScrollView.setAdapter(commentAdapter);
        // A tap on the empty-feed placeholder opens the comment editor only if the permission
        // check, which may show a dialog, passes.
        commentAdapter.setEmptyClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(CommentPermissionUtils.checkCommentPermissionWithDialog(mActivity,false,StatisticsKeys.detailWriteReviewLegacy)){
                    gotoCreateComment(false, StatisticsKeys.detailWriteReview);
                }
            }
        });
        // Without extras no ids are read and no requests start.
        if (getIntent().getExtras() != null) {
            statusHeight = getStatusHeight();
            ViewGroup.LayoutParams vg = vStatus.getLayoutParams();
            vg.height = statusHeight;
            vStatus.setLayoutParams(vg);

            activityId = getIntent().getExtras().getString(ACTIVITY_ID);
            bookId = getIntent().getExtras().getString(BOOK_ID);
            type = getIntent().getExtras().getString(TYPE);
            umengStatistics = getIntent().getExtras().getString(UMENG_STATISTICS);
            sensorEventName = getIntent().getExtras().getString(FROM);
            missonId = getIntent().getExtras().getString(MISSON_ID);

            // Decides whether to show the guide overlay or report mission "3" before any data
            // loads.
            newerTaskGuide();


            List<Task<Object>> requestList = new ArrayList<>();
            //我的活动信息1
            requestList.add(getMyEvents());
            //获取活动信息2
            requestList.add(requestActivityInfo());
            //查询导读列表3
            requestList.add(getListForApp());
            //查询书籍的新评论
            requestList.add(getBookNewCommentByBookId());
            //分页查询评论4
            requestList.add(getBookCommentByBookId());

            // Dismissed in the completion callback below, or earlier by requestActivityInfo when
            // its response is null.
            showLoadingDialog("");

            Task.whenAll(requestList).continueWith(new ResultCallback<Void,Object>() {
                @Override
                public Object onResult(Task<Void> task) throws Exception {
                    initEvent();
                    dismissLoadingDialog();
                    root.setVisibility(View.VISIBLE);
                    // Clears the window background once the content is visible.
                    getWindow().setBackgroundDrawable(null);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 是否满足新手任务
     */
    private void newerTaskGuide() {
        // A mission id other than "3" shows the matching guide overlay. "3" itself is reported as
        // completed with status 1. With no mission, "3" is still reported, with status 0.
        if(!TextUtils.isEmpty(missonId) && !missonId.equals("3") ){
            initNewerTaskGuide();
        }else if(!TextUtils.isEmpty(missonId) && missonId.equals("3")){
            TaskApi.getInstance().finishNewerMission(missonId,1);
        }else {
            TaskApi.getInstance().finishNewerMission("3",0);
        }
    }

    /**
     * Returns before opening anything when the login check returns true. The book fields come from
     * the activity detail, and the classify falls back to an empty string while the detail is
     * null.
     */
    private void gotoCreateComment(boolean readLegency, String sensorEvent) {
        if(AppCommonUtils.checkLoginOrRegister(mActivity))return;

        mActivity.gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), CreateCommentPage.buildBundle(bookId,bookName,author,picUrl,activityDetailEntity != null ? activityDetailEntity.getBookClassify() : "","","",false,sensorEvent,readLegency));

    }

    /**
     * Applies the per-user state to the header after a request batch. It does nothing while
     * activityMyEventEntity is null, for example after a failed or non-1 response.
     */
    private void initEvent() {
        if(activityMyEventEntity == null)return;
        // The counts are formatted by AppCommonUtils and prefixed with the labels "想读" and "读过".
        want_count_des.setText("想读"+AppCommonUtils.formatLongObjectCount(activityMyEventEntity.getBookWantRead().getWantCount()));
        aleady_count_des.setText("读过"+AppCommonUtils.formatLongObjectCount(activityMyEventEntity.getBookWantRead().getReadedCount()));

        if(activityMyEventEntity.getBookWantRead().getIsWantRead() == 1){
            want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon_color);
            want_count_des.setTextColor(Color.parseColor("#feb473"));
        }else{
            want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon);
            want_count_des.setTextColor(mActivity.getResources().getColor(com.elrira.framework.R.color.c666666));
        }
        // Once the book is marked read, the read block is no longer clickable, so the read-legacy
        // comment flow can only be started while it is unread.
        if(activityMyEventEntity.getBookWantRead().getIsReaded() == 1){
            aleady_iv.setBackgroundResource(R.drawable.book_information_duguo_icon_color);
            readed_ll.setClickable(false);
            aleady_count_des.setTextColor(mActivity.getResources().getColor(com.elrira.video.R.color.read_space_reading_orange));
        }else{
            aleady_iv.setBackgroundResource(R.drawable.book_information_duguo_icon);
            readed_ll.setClickable(true);
            aleady_count_des.setTextColor(mActivity.getResources().getColor(com.elrira.framework.R.color.c666666));
        }


        // An existing favourite gets a fixed, unclickable "already on shelf" state. Otherwise a
        // handler is attached that adds the book and then switches to that same state.
        if(activityMyEventEntity.isFavorite()){
            bookshelf_view.setText("已放入书架");
            bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_50ffffff));
            bookshelf_view.setTextColor(getResources().getColor(com.elrira.framework.R.color.c666666));
            bookshelf_view.setClickable(false);
        }else{
            bookshelf_view.setText("放入书架");
            bookshelf_view.setTextColor(getResources().getColor(R.color.white));
            bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_blue35b9fe));
            bookshelf_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppCommonUtils.checkLoginOrRegister(mActivity))return;
                    if(activityDetailEntity == null)return;
                    showToast("已放入你的书架");
                    // The explicit activity id wins. When it is empty, the detail's id is used.
                    BookApi.getInstance().addBookFavorite(activityDetailEntity.getBookId()+"",TextUtils.isEmpty(activityId) ? activityDetailEntity.getActivityId()+"" : activityId);
                    bookshelf_view.setText("已放入书架");
                    bookshelf_view.setTextColor(getResources().getColor(com.elrira.framework.R.color.c666666));
                    bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_50ffffff));
                    bookshelf_view.setClickable(false);

                    // Only types "1" and "0" produce an analytics event, so an empty type reports
                    // none.
                    if("1".equals(type)){
                        MobclickAgent.onEvent(mActivity,"kSta_R_ReadTogether_DetailIng_Add_BookShelf");
                    }else if("0".equals(type)){
                        MobclickAgent.onEvent(mActivity,"kSta_R_ReadTogether_DetailEnd_Add_BookShelf");
                    }
                    SensorsEventTracker.trackAddBookTable(bookName,activityDetailEntity.getBookClassify(),activityDetailEntity.getAuthor(),activityDetailEntity.getBookId(),"书籍详情页",activityDetailEntity.getBookAvagScore());

                }
            });
        }

        // The guide chapter from the server is shown only when the guide tile is visible and the
        // name is non-empty.
        if(introduction_cv.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(activityMyEventEntity.getBookGuideChapterName())){
            introduction_tv.setText(activityMyEventEntity.getBookGuideChapterName());
        }
        // Once the reader has pushed a chapter through the bus (isAcceptEvent), later refreshes no
        // longer overwrite it with the server's value.
        if(readBookV.getVisibility() == View.VISIBLE && !isAcceptEvent){
            read_tv.setText(AppCommonUtils.applySizeAndColorSpans("已读到:\n"+activityMyEventEntity.geteBookChapterName(), com.elrira.video.R.color.c999999, 0,"已读到:\n", DensityUtils.dpToPx(this,14), 0,"已读到:\n"));
        }
        if(listenBookV.getVisibility() == View.VISIBLE){
            // Visitors are shown getFirstEBookChapterName as the listening position. Signed-in
            // users get getSoundChapterName.
            if(AppCommonUtils.isVisitor()){
                listen_tv.setText(AppCommonUtils.applySizeAndColorSpans("已听到:\n"+activityMyEventEntity.getFirstEBookChapterName(), com.elrira.video.R.color.c999999, 0,"已听到:\n", DensityUtils.dpToPx(this,14), 0,"已听到:\n"));
            }else{
                listen_tv.setText(AppCommonUtils.applySizeAndColorSpans("已听到:\n"+activityMyEventEntity.getSoundChapterName(), com.elrira.video.R.color.c999999, 0,"已听到:\n", DensityUtils.dpToPx(this,14), 0,"已听到:\n"));
            }
        }

        //活动信息请求失败时没有详情数据
        if(activityDetailEntity != null){
            // requestActivityInfo also calls initChallageIcon, but that call does nothing when the
            // event data has not arrived yet. Repeating it here, after both requests have
            // finished, makes the counters reflect both.
            initChallageIcon();
            total_evaluate_tv.setText("("+activityDetailEntity.getScoreCount()+"人评价)");
        }

    }

    /**
     * Loads the activity detail. On code 1 it stores the book fields and fills the header:
     * summary, images, rating, tile visibility, placeholder cards and challenge counters. It then
     * reports the detail-view event.
     */
    private Task<Object> requestActivityInfo() {

        return BookRoundApi.getInstance().getActivityInfo(activityId,bookId).continueWith(new ResultCallback<ActivityDetailEntityResults,Object>() {
            @Override
            public Object onResult(Task<ActivityDetailEntityResults> task) throws Exception {
                // A null response dismisses the loading dialog here and shows the server error
                // view.
                if(task == null || task.getResult() == null){
                    dismissLoadingDialog();
                    showServerErrorUI();
                }else{

                    if (task.getResult().code == 1){
                        activityDetailEntity = task.getResult().getData();
                        // From here on, activityId holds the server's id, even when the page was
                        // opened with an empty one.
                        activityId = activityDetailEntity.getActivityId()+"";
                        bookName = activityDetailEntity.getBookName();
                        author = activityDetailEntity.getAuthor();
                        picUrl = activityDetailEntity.getPicUrl();
                        // The feed adapter gets the book name once it is known.
                        if(commentAdapter != null)
                            commentAdapter.setBookName(bookName);
                        if(!TextUtils.isEmpty(activityDetailEntity.getSummary())){
                            // The summary is decoded twice. The first pass turns escaped entities
                            // such as "&lt;b&gt;" into real tags, and the second renders those
                            // tags. A single pass would show the tags as text.
                            String decodedSummary = Html.fromHtml(activityDetailEntity.getSummary()).toString();
                            book_content_tv.setText(Html.fromHtml(decodedSummary));
                        }
                        // This first measurement uses the current layout. The posted call further
                        // down measures again after the new text and visibility have been laid
                        // out.
                        headerHeight();

                        ImageLoadUtils.loadImageAuto(mActivity,activityDetailEntity.getPicUrl(),picture_iv);
                        // A dedicated cover URL hides the overlay. Without one, the book picture
                        // doubles as the cover and the overlay is shown over it.
                        if(!TextUtils.isEmpty(activityDetailEntity.getCoverUrl()) ) {
                            ImageLoadUtils.loadThumbnailImage(mActivity,activityDetailEntity.getCoverUrl(),cover_iv);
                            cover_view.setVisibility(View.GONE);
                        }else{
                            cover_view.setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadThumbnailImage(mActivity,activityDetailEntity.getPicUrl(),cover_iv);
                        }
                        book_name_tv.setText(activityDetailEntity.getBookName());
                        author_name_tv.setText("作者："+activityDetailEntity.getAuthor());
                        book_content_tv.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                            @Override
                            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                                EventUtils.reportEvent("kSta_T_ReadActivity_BookDetailPage_InstructionMore_Click");
                                headerHeight();
                            }
                        });
                        // The server score is on a 10-point scale and the bar shows half of it.
                        // For example, a score of 9 gives 4.5 stars, and the label shows "9分" with
                        // "9" coloured.
                        if(activityDetailEntity.getBookAvagScore()!=0){
                            rateBar.setRating(activityDetailEntity.getBookAvagScore()/2.0f);
                            evaluate_tv.setText(AppCommonUtils.applyForegroundColor(getResources().getColor(com.elrira.video.R.color.blue_color),activityDetailEntity.getBookAvagScore()+"分",activityDetailEntity.getBookAvagScore()+"",0));

                        }else{
                            rateBar.setRating(0.0f);
                            evaluate_tv.setText(AppCommonUtils.applyForegroundColor(mActivity.getResources().getColor(com.elrira.video.R.color.blue_color),"0分","0",0));

                        }
                        // Any exception in the visibility block is printed and skipped, so
                        // sensorEvent below still runs.
                        try{
                            tv_part_title_name.setText(activityDetailEntity.getBookName());
                            if(activityDetailEntity.isHasSound() )
                                listenBookV.setVisibility(View.VISIBLE);
                            else
                                listenBookV.setVisibility(View.GONE);
                            if( activityDetailEntity.isHasEbook())
                                readBookV.setVisibility(View.VISIBLE);
                            else
                                readBookV.setVisibility(View.GONE);
                            if(activityDetailEntity.isHasGuide() )
                                introduction_cv.setVisibility(View.VISIBLE);
                            else
                                introduction_cv.setVisibility(View.GONE);

                            initChallageIcon();

                            total_evaluate_tv.setText("("+activityDetailEntity.getScoreCount()+"人评价)");

                            // The reading card is hidden only when neither listening nor reading
                            // is available.
                            if(listenBookV.getVisibility() == View.GONE && readBookV.getVisibility() == View.GONE){
                                book_cv.setVisibility(View.GONE);
                            }

                            // The paper-book notice appears only when both the reading card and
                            // the guide tile are hidden.
                            if(book_cv.getVisibility() == View.GONE && introduction_cv.getVisibility() == View.GONE){
                                book_paper_cv.setVisibility(View.VISIBLE);
                                book_paper_tv.setText("本书暂无阅读资源，建议阅读纸质书");
                            }else{
                                book_paper_cv.setVisibility(View.GONE);
                            }
                            // The divider between listen and read is shown only when both tiles
                            // are visible.
                            if(listenBookV.getVisibility() == View.VISIBLE && readBookV.getVisibility() == View.VISIBLE){
                                listen_view.setVisibility(View.VISIBLE);
                            }else{
                                listen_view.setVisibility(View.GONE);
                            }

                            // The challenge card is hidden only when rounds, mind maps and
                            // questions are all zero. Nothing in this method shows it again.
                            if(activityDetailEntity.getRoundCount() == 0 && activityDetailEntity.getMindCount() == 0 && activityDetailEntity.getQuesitonCount() == 0){
                                challenge_cv.setVisibility(View.GONE);
                            }
                            if( !activityDetailEntity.isHasSound() && !activityDetailEntity.isHasGuide() && !activityDetailEntity.isHasEbook()){
                                bookshelf_view.setVisibility(View.INVISIBLE);
                            }else{
                                bookshelf_view.setVisibility(View.VISIBLE);

                            }

                            // Posted to content_rl so headerHeight is measured after this frame's
                            // layout.
                            content_rl.post(new Runnable() {
                                @Override
                                public void run() {
                                    headerHeight();
                                }
                            });

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        sensorEvent();

                    }else if (task.getResult().code == -26) {
                        // Code -26 closes the page and shows the server message. Other non-1 codes
                        // only show the message.
                        finish();
                        showToast(task.getResult().msg);
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * On code 1 it stores the user's event data for initEvent and changeChallegeState. Other codes
     * show the message, and a null response is ignored.
     */
    private Task<Object> getMyEvents() {
        return BookApi.getInstance().getActivityMyEvents(bookId, activityId).continueWith(new ResultCallback<ActivityMyEventEntityResults,Object>() {
            @Override
            public Object onResult(Task<ActivityMyEventEntityResults> task) throws Exception {
                if(task != null && task.getResult() != null ){
                    if (task.getResult().code == 1) {
                        activityMyEventEntity = task.getResult().getData();

                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on the background executor. Whenever the guide request returns a non-null result, the
     * list is read from the local DAO by book id rather than from the response itself.
     */
    private Task<Object> getListForApp() {
        return BookApi.getInstance().getGuideList(bookId).continueWith(new ResultCallback<IntroductionEntityResults,Object>() {
            @Override
            public Object onResult(Task<IntroductionEntityResults> task) throws Exception {
                if(task != null && task.getResult() != null){
                    IntroductionDao introductioDao  = new IntroductionDao();
                    introductionList = (ArrayList) introductioDao.queryByBookId(bookId);


                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    //分页查询书籍评论
    private Task<Object> getBookCommentByBookId() {
        // Fetches one comment page, using lastTime as the cursor ("" for the first page). The
        // response replaces or extends the feed depending on page.
        return BookApi.getInstance().queryBookClassComments(bookId, lastTime).continueWith(new ResultCallback<CommentParentResult,Object>() {
            @Override
            public Object onResult(Task<CommentParentResult> task) throws Exception {
                // Refresh completion is signalled before the result is checked, so the pull
                // indicator stops even when the response is null.
                myScrollView.onRefreshComplete();
                if(task != null && task.getResult() != null){
                    // The cursor returned here is what the next pull-up sends.
                    lastTime = task.getResult().getData().getLastTime();
                    ArrayList<CommentInfo> list = task.getResult().getData().getList();


                    // page 0 replaces the whole feed, even with an empty list. Later pages append
                    // only non-empty lists.
                    if(page==0){
                        commentAdapter.setComments(list);
                    }else{
                        if(!ListUtils.isEmpty(list)){
                            commentAdapter.appendComments(list);
                        }
                    }
                    // A null cursor means there are no further pages, so pull-up is turned off
                    // until a later response brings a cursor back.
                    if(lastTime==null){
                        myScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else{
                        myScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    //查询书籍的新评论
    public Task<Object> getBookNewCommentByBookId() {
        // Featured comments for the header strip. A code-1 response with a non-empty list fills
        // the strip, and an empty one hides its card.
        return BookApi.getInstance().getBookNiceComments(bookId).continueWith(new ResultCallback<CommentInfoResult,Object>() {
            @Override
            public Object onResult(Task<CommentInfoResult> task) throws Exception {
                if(task != null && task.getResult() != null && task.getResult().code == 1){
                    List<CommentInfo> list = task.getResult().getData();
                    if(list!=null&&list.size()>0) {
                        goodCommentAdapter.setComments(list);
                    }else{

                        // Nothing in this class makes the card visible again.
                        NewCommend_CardView.setVisibility(View.GONE);

                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sets heightMiniY to 200 dp, then posts a measurement so height uses content_rl after layout.
     */
    public void headerHeight(){
        heightMiniY = DensityUtils.dpToPx(mActivity,200);
        book_content_tv.post(new Runnable() {
            @Override
            public void run() {
                // Example at density 3 with a 900 px content block and a 72 px status bar: 900 +
                // 420 - 168 - 72 = 1080 px.
                height = content_rl.getHeight() + DensityUtils.dpToPx(mActivity,140) - DensityUtils.dpToPx(mActivity,56) - statusHeight;
            }
        });

    }
    /**
     * Header height derived by headerHeight, in pixels.
     */
    private int height;
    /**
     * Fades the toolbar, status spacer and title in or out from the header's scrolled distance top
     * and the direction since the previous call.
     */
    public void alpha(int top)
    {
        // No change while the pull-to-refresh view reports itself as locked.
        if (myScrollView.isLocked())  
            return;  
        // A larger top than last time means the content moved up.
        if (lastTop - top < 0) //向上滑动，渐显
        {

            if (top >= tool_rl.getHeight())  {
                // The fade starts once top reaches the toolbar height h and is full at 2h. With h
                // = 150, top 225 gives 75 * 255 / 150 = 127.5, cast to 127, and top 300 or more is
                // clamped to 255.
                float alpha = (top - tool_rl.getHeight())*255.0f/tool_rl.getHeight();
                if(alpha>=255.0){alpha = 255;}
                tool_rl.setBackgroundColor(Color.argb((int) alpha, 13, 168, 255));
                vStatus.setBackgroundColor(Color.argb((int) alpha, 13, 168, 255));
                tv_part_title_name.setTextColor(Color.argb((int) alpha, 255, 255, 255));

            }
        }  
        else //向下滑动，渐隐
        {  
             // Scrolling down clears everything to transparent as soon as top is back under one
             // toolbar height. Between h and 2h the last colour stays.
             if(top < tool_rl.getHeight())  {  
                tool_rl.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                vStatus.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                tv_part_title_name.setTextColor(getResources().getColor(com.elrira.video.R.color.transparent));

            }
        }  
          
        // Updated on every call, including the locked case being skipped above.
        lastTop = top;  
    }

    /**
     * Shows the full-screen newer-task overlay with the picture for the pending mission. The OK
     * button hides it.
     */
    private void initNewerTaskGuide(){
        // A ViewStub has a parent only before its first inflate. On later calls the view stored
        // from the first inflate is reused.
        if( read_togther2_viewstub.getParent() != null){
            guideViewStub = read_togther2_viewstub.inflate();
        }
        home_guide_rl1 = (RelativeLayout) guideViewStub.findViewById(R.id.home_guide_rl1);
        home_guide_button1 = (Button) guideViewStub.findViewById(R.id.home_guide_button1);
        bg_iv = (ImageView) guideViewStub.findViewById(R.id.bg_iv);


        home_guide_button1.setBackgroundDrawable(getResources().getDrawable(com.elrira.video.R.drawable.guide_ok_image));
        home_guide_rl1.setVisibility(View.VISIBLE);
       // Local type shadows the round-type field. Mission ids "4" to "9" map to 0 to 5 in the same
       // order as the task ids the tiles report. Any other id stays -1, and no picture is set.
       int type = -1;
        switch (missonId){

            case "4":
                type = 0;
                break;
            case "5":
                type = 1;
                break;
            case "6":
                type = 2;
                break;
            case "7":
                type = 3;
                break;
            case "8":
                type = 4;
                break;
            case "9":
                type = 5;
                break;
        }
        switch (type){
            case 0://1.进入导读页面
                bg_iv.setImageResource(R.drawable.newer_task_guide_book);
                break;
            case 1://2.试听
                bg_iv.setImageResource(R.drawable.newer_task_listener_book);
                break;
            case 2://3.阅读
                bg_iv.setImageResource(R.drawable.newer_task_reading_book);
                break;
            case 3:// 4.进阶挑战
                bg_iv.setImageResource(R.drawable.newer_task_go_through);
                break;
            case 4:// 5.思维导图
                bg_iv.setImageResource(R.drawable.newer_task_go_mind);
                break;
            case 5:// 6.讨论
                bg_iv.setImageResource(R.drawable.newer_task_go_discuss);
                break;
        }


        // Only hides the overlay. The inflated view stays in the hierarchy.
        home_guide_button1.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                home_guide_rl1.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Set once the reader has pushed the current chapter. From then on initEvent leaves the
     * reading label alone.
     */
    private boolean isAcceptEvent;

    /**
     * Reacts to four request codes. One reloads the page from the first comment page. The other
     * three, each tied to a specific sender type, update the listening, guide or reading labels
     * from the bundle.
     */
    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        if(message ==null){
            return;
        }
        // Same full reset as pull-down: first page, empty cursor, all five requests.
        if(message.getRequestCode() == 200072 ){
            page = 0;
            lastTime = "";
            refresh();
        }else if(message.getRequestCode() == 200080 && message.getSendType().equals("AudioPlayService")){
            Bundle bundle = message.getBundle();
            if(bundle!=null){
                String current_audio_name = bundle.getString("current_audio_name");
               if(listenBookV.getVisibility() == View.VISIBLE){
                   listen_tv.setText(AppCommonUtils.applySizeAndColorSpans("已听到:\n" + current_audio_name, com.elrira.video.R.color.c999999, 0,"已听到:\n", DensityUtils.dpToPx(this,14), 0,"已听到:\n"));
                    }
                }
        }else if(message.getRequestCode() == 200081 && message.getSendType().equals("GuidePlayService")){
            // The guide chapter name is written directly, without checking the tile's visibility.
            Bundle bundle = message.getBundle();
            if(bundle!=null) {
                String current_audio_name = bundle.getString("current_guide_name");
                introduction_tv.setText(current_audio_name);
            }
        }
        else if(message.getRequestCode() == 200083 && message.getSendType().equals("ReadSpaceActivity")){
            Bundle bundle = message.getBundle();
            if(bundle!=null) {
                String chapterName = bundle.getString("chapterName");
                // The flag is set before the visibility check, so even a hidden tile stops later
                // refreshes from rewriting the label.
                isAcceptEvent = true;
                if (readBookV.getVisibility() == View.VISIBLE) {
                    read_tv.setText(AppCommonUtils.applySizeAndColorSpans("已读到:\n" + chapterName, com.elrira.video.R.color.c999999, 0, "已读到:\n", DensityUtils.dpToPx(this, 14), 0, "已读到:\n"));
                }
            }
        }
    }

    /**
     * Requires activityDetailEntity to be non-null. Rounds and mind maps count as available when
     * above zero, and questions when non-zero.
     */
    private void initChallageIcon() {
        if (activityDetailEntity.getRoundCount() > 0) {
            changeChallegeState(1,true);
        }else{
            changeChallegeState(1,false);

        }

        if (activityDetailEntity.getMindCount() > 0) {
            changeChallegeState(2,true);
        }else{
            changeChallegeState(2,false);

        }
        if (activityDetailEntity.getQuesitonCount() != 0) {
            changeChallegeState(3,true);
        }else{
            changeChallegeState(3,false);
        }
    }

    /**
     * Restyles one challenge tile: 1 is go-through, 2 is mind map, 3 is discussion. It sets
     * clickability, icon, colours and a done/total label.
     */
    private void changeChallegeState(int type, boolean state){
        // Without the user's event data the done counts are unknown, so the tiles keep their
        // previous state.
        if(activityMyEventEntity == null)return;
        switch (type){
            case 1: {
                goThroughV.setClickable(state);
                iv_goThrough.setImageResource(state ? R.drawable.bookdetails_challenge_icon : R.drawable.bookdetails_challenge_icon_gray);
                goThtough_tv.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_challege_orange) : getResources().getColor(com.elrira.video.R.color.read_space_gray) );
                // Example: 2 rounds done out of 5 shows "2/5" in orange. An unavailable tile shows
                // "0/0" in gray and is not clickable.
                goThtough_tv.setText(state ? activityMyEventEntity.getDoneRoundCount()+"/"+activityDetailEntity.getRoundCount() : "0/0");
                tv_goThtough_title.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_text_black) : getResources().getColor(com.elrira.video.R.color.read_space_gray));
            }
            break;
            case 2:
                mindMappingV.setClickable(state);
                iv_mindMapping.setImageResource(state ? R.drawable.bookdetails_brain_icon : R.drawable.bookdetails_brain_icon_gray);
                mind_tv.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_challege_orange) : getResources().getColor(com.elrira.video.R.color.read_space_gray) );
                mind_tv.setText(state ? activityMyEventEntity.getDoneMindCount()+"/"+activityDetailEntity.getMindCount() : "0/0");
                tv_mind_title.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_text_black) : getResources().getColor(com.elrira.video.R.color.read_space_gray));
                break;
            case 3:
                discussV.setClickable(state);
                iv_discuss.setImageResource(state ? R.drawable.bookdetails_talk_icon : R.drawable.bookdetails_talk_icon_gray);
                discuss_tv.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_challege_orange) : getResources().getColor(com.elrira.video.R.color.read_space_gray) );
                discuss_tv.setText(state ? activityMyEventEntity.getDoneQuestionCount()+"/"+activityDetailEntity.getQuesitonCount() : "0/0");
                tv_discuss_title.setTextColor(state ? getResources().getColor(com.elrira.video.R.color.read_space_text_black) : getResources().getColor(com.elrira.video.R.color.read_space_gray));
                break;
        }
    }

    /**
     * Maps the three resource flags (sound, ebook, guide) to a code from 1 to 8 and reports the
     * detail view with the source page taken from the FROM extra.
     */
    private void sensorEvent(){
        if(activityDetailEntity == null) return;
        // type:  1:全有，阅读、听书、导读;2:阅读、导读;3:听书、导读;4:阅读、听书;5:阅读;6:听书.7:导读.8:全无;
        if(activityDetailEntity.isHasSound() && activityDetailEntity.isHasEbook() && activityDetailEntity.isHasGuide()){
            // Example: sound and ebook without a guide match the fourth branch, giving 4, and none
            // of the three gives 8. The branches cover all eight combinations.
            bookReadType = 1;
        }else if(!activityDetailEntity.isHasSound() && activityDetailEntity.isHasEbook() && activityDetailEntity.isHasGuide() ){
            bookReadType = 2;

        }else if(activityDetailEntity.isHasSound() && !activityDetailEntity.isHasEbook() && activityDetailEntity.isHasGuide()){
            bookReadType = 3;

        }else if(activityDetailEntity.isHasSound() && activityDetailEntity.isHasEbook() && !activityDetailEntity.isHasGuide()){
            bookReadType = 4;

        }else if(!activityDetailEntity.isHasSound() && activityDetailEntity.isHasEbook() && !activityDetailEntity.isHasGuide()){
            bookReadType = 5;

        }else if(activityDetailEntity.isHasSound()  && !activityDetailEntity.isHasEbook() && !activityDetailEntity.isHasGuide()){
            bookReadType = 6;

        }else if(!activityDetailEntity.isHasSound() && !activityDetailEntity.isHasEbook() && activityDetailEntity.isHasGuide() ){
            bookReadType = 7;

        }else if(!activityDetailEntity.isHasSound() && !activityDetailEntity.isHasEbook() && !activityDetailEntity.isHasGuide()){
            bookReadType = 8;
        }

        //书籍详情页面
        SensorsEventTracker.trackBookDetail(""+activityDetailEntity.getBookId(),activityDetailEntity.getBookClassify(),sensorEventName,activityDetailEntity.getBookName(),bookReadType);

    }

    /**
     * The base class's checkIfGoMain runs before the normal finish, including the finish triggered
     * by code -26.
     */
    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }

    /**
     * A statistics name from the launch extras overrides the base page name. An empty or missing
     * one falls back to the default.
     */
    @Override
    protected String uMengPageName() {
        if(!TextUtils.isEmpty(umengStatistics)){
            return umengStatistics;
        }else{
            return super.uMengPageName();
        }
    }

    /**
     * Unbinds the collection bound in initEbookSetting and drops the app reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Any exception from unbinding is printed so the rest of destruction still completes.
        try{
            getCollection().unbind();
        }catch (Exception e){
            e.printStackTrace();
        }
        myFBReaderApp = null;

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_read_together2;
    }

    @Override
    public boolean isSystemBar() { return false; }

    @Override
    protected String getFloatingPageTitle() {
        return "书籍介绍详情页";
    }

    @Override
    protected int getFloatingType() {
        // Floating type 1 is returned to the base class, which interprets it.
        return 1;
    }

}
