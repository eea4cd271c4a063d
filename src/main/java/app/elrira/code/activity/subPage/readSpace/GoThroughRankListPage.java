/*
 * Shows a paged leaderboard in one of three modes, chosen from the fragment arguments: a single
 * round (roundId), a whole book (bookId) or a mind map (bookMindId). processLogic reads the
 * arguments, sets the title and share icon, and fires the matching request. Each request callback
 * passes the returned entity to initlv, which fills or extends the list and draws the user's own
 * rank header. The shared page counter drives paging: pull-down resets it, pull-up advances it,
 * and onRankFailed steps it back. A Bundle filled with rank data along the way is handed to
 * SharePage when the right toolbar icon is tapped and isShare is true.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.ReadRecordPage;
import app.elrira.code.adapter.GoThroughRankAdapter;
import app.elrira.code.api.ApiClient;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.listener.StatClickListener;
import app.elrira.code.utils.CommonUtils;
import app.elrira.code.utils.ImageLoader;

import com.common.util.ListUtils;
import com.common.util.task.ApiCallback;
import com.common.widget.YMLToolbar2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

/**
 * 文件描述:闯关排行榜
 */
public class GoThroughRankListPage extends BaseSubFragment {
    private YMLToolbar2 toolbar;
    private PullToRefreshListView pullToRefreshListView;
    private GoThroughRankAdapter goThroughRankAdapter;
    private String roundId;
    private String bookId;
    /**
     * Holds the latest response data and is overwritten by every load, including load-more pages.
     */
    private BookRoundRandEntity2 datBookRoundRandEntity2;
    private TextView my_rank_tv;
    private TextView total_rank_tv;
    private TextView fen_tv;
    private TextView time_tv;
    private View ll_mi;
    private TextView mi_sum_tv;
    private String bookMindId;
    /**
     * Standalone empty-state view that is not part of the page layout; it is attached only through
     * setEmptyView when a first page has no rows.
     */
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Also passed to the GoThroughRankAdapter constructor, so it affects the row layout as well as
     * the header.
     */
    private boolean flag;//用于判断是否是单关排行
    private boolean isShare = false;//用于判断是否在100名以内
    /**
     * Created in initPage and filled from the arguments and first-page responses; it is the
     * argument bundle given to SharePage.
     */
    private Bundle bundle;
    /**
     * Taken from the "YM" argument; onClick only compares it with "1" to choose which event string
     * to send.
     */
    private String YM = "";//"1"为当前轮，否则为往轮

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent so it stays outside the returned layout; findViewById looks up
        // iv_des and tv_des inside it, so this must run first.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);

        return inflater.inflate(R.layout.page_pass_through_rank_list, null);
    }

    @Override
    protected void findViewById(View parentView) {
        toolbar = (YMLToolbar2) parentView.findViewById(R.id.toolbar);
        pullToRefreshListView = (PullToRefreshListView) parentView.findViewById(R.id.comment_lv);
        my_rank_tv = (TextView) parentView.findViewById(R.id.my_rank_tv);
        total_rank_tv = (TextView) parentView.findViewById(R.id.total_rank_tv);
        fen_tv = (TextView) parentView.findViewById(R.id.fen_tv);
        time_tv = (TextView) parentView.findViewById(R.id.time_tv);
        ll_mi = parentView.findViewById(R.id.ll_mi);
        mi_sum_tv = (TextView) parentView.findViewById(R.id.mi_sum_tv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.iv_title_bar_right:
                // An empty bookId selects the "single" event names, so both single-round and
                // mind-map pages report under those names.
                if (TextUtils.isEmpty(bookId)) {
                    if ("1".equals(YM)) {
                        c_2.c(AppLike.getInstance(), "Go_through_current_round_rank_single_share");
                    } else {
                        c_2.c(AppLike.getInstance(), "Go_through_old_round_rank_single_share");
                    }
                } else {
                    if ("1".equals(YM)) {
                        c_2.c(AppLike.getInstance(), "Go_through_current_round_rank_all_share");
                    } else {
                        c_2.c(AppLike.getInstance(), "Go_through_old_round_rank_all_share");
                    }
                }
                // The event is sent before this check, so a refused share is still recorded;
                // isShare changes only on page-0 loads in initlv.
                if (isShare) {
                    mActivity.gotoSubActivity(SubActivity.class, SharePage.class.getName(), bundle);
                } else {
                    showToast("你还没有上榜，认真读书之后再闯关吧~");
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getRightImage().setOnClickListener(this);
        // This text button is labelled "我要闯关" only when the "main" argument is true; it opens
        // GoThroughtActivity with the current bookId and bookName, then finishes the host
        // activity.
        toolbar.getTvRight().setOnClickListener(new StatClickListener() {
            @Override
            protected String getStatId(View v) {
                return "Go_through_test_from_activity_rank";
            }

            @Override
            protected void onViewClick(View v) {
                Bundle arg = new Bundle();
                arg.putString("bookId", bookId);
                arg.putString("bookName", getArguments().getString("bookName"));
                mActivity.gotoSubActivity(GoThroughtActivity.class, null, arg);
                mActivity.finish();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromRank", true);
                // The list position is shifted down by one before indexing the adapter, so
                // position 1 maps to rank item 0.
                bundle.putString("userId", goThroughRankAdapter.getRankItem(position - 1).getId());
                mActivity.gotoSubActivity(SubActivity.class, ReadRecordPage.class.getName(), bundle);
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes initlv replace the adapter data instead of appending. The
                // mode is picked in a fixed order: roundId first, then bookId, then the mind map.
                page = 0;
                if (!TextUtils.isEmpty(roundId)) {
                    singleRank();
                } else if (!TextUtils.isEmpty(bookId)) {
                    SuperStudentRank();
                } else {
                    BookMindRand();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request. If that request fails, onRankFailed steps
                // it back, so a failed page 3 returns the counter to 2.
                page++;
                if (!TextUtils.isEmpty(roundId)) {
                    singleRank();
                } else if (!TextUtils.isEmpty(bookId)) {
                    SuperStudentRank();
                } else {
                    BookMindRand();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Must run first, because it creates the bundle that the lines below write into.
        initPage();
        // With no arguments nothing is requested and the loading dialog is never shown.
        if (getArguments() != null) {
            mActivity.showLoadingDialog("");
            roundId = getArguments().getString("roundId");
            bundle.putString("bookName", getArguments().getString("bookName"));
            YM = getArguments().getString("YM");
            // Single-round mode sets flag to true, so initlv shows the used time and score instead
            // of the gold total.
            if (!TextUtils.isEmpty(roundId)) {
                flag = true;
                toolbar.getRightImage().setImageResource(R.drawable.share_icon);
                int position = getArguments().getInt("position");
                // The title is built by CommonUtils.toRankTitle from the "position" argument,
                // which is also copied into the share bundle.
                toolbar.setTitle(CommonUtils.toRankTitle(position) + "排名");
                bundle.putInt("position", position);
                bundle.putString("key", "singleRank");
                singleRank();
            }

            bookId = getArguments().getString("bookId");
            // Whole-book mode sets flag back to false and overwrites the "key" entry. If a roundId
            // was also given, both requests are sent.
            if (!TextUtils.isEmpty(bookId)) {
                bundle.putString("key", "scholarRank");
                boolean isAllPass = getArguments().getBoolean("isAllPass");
                bundle.putBoolean("isAllPass", isAllPass);
                flag = false;
                toolbar.setTitle("整本书排名");
                boolean isFromIndex = getArguments().getBoolean("main");
                // When "main" is false, the text button is hidden and the share icon is set. When
                // it is true, the button is labelled and the right image keeps its layout
                // drawable.
                if (!isFromIndex) {
                    toolbar.getTvRight().setVisibility(View.GONE);
                    toolbar.getRightImage().setImageResource(R.drawable.share_icon);
                } else {
                    toolbar.getTvRight().setText("我要闯关");
                }
                SuperStudentRank();

            }
            bookMindId = getArguments().getString("bookMindId");
            // Mind-map mode only sets the title and sends the request; it puts no "key" into the
            // share bundle and leaves flag as set above.
            if (!TextUtils.isEmpty(bookMindId)) {
                toolbar.setTitle("思维导图排行榜");
                BookMindRand();
            }
            // The adapter receives whichever flag value the branches above left, so it follows the
            // last mode that ran.
            goThroughRankAdapter = new GoThroughRankAdapter(mActivity, flag);


        }
    }

    private int page = 0;

    private void SuperStudentRank() {
        // Asks for page size "20" at the current page index for this bookId.
        ApiClient.getInstance().getScholarRank(bookId, "20", page, true).a(new ApiCallback<BookRoundRandEntityResults, Object>() {
            @Override
            public Object onResponse(l<BookRoundRandEntityResults> response) throws Exception {
                // A null response or body, like an error code, only rolls back the page and stops
                // the refresh, and the loading dialog is still dismissed below.
                if (response != null && response.e() != null) {
                    // Only code 1 counts as success, and only success makes the share icon
                    // clickable again after initPage disabled it.
                    if (response.e().code == 1) {
                        toolbar.getRightImage().setClickable(true);
                        datBookRoundRandEntity2 = response.e().getData();
                        initlv(datBookRoundRandEntity2);
                        //显示我排名和总排名信息
                        if (page == 0) {
                            if (datBookRoundRandEntity2 != null) {
                                bundle.putString("rank", datBookRoundRandEntity2.getRank());
                                bundle.putString("mi", datBookRoundRandEntity2.getGold());
                                bundle.putString("rankCount", datBookRoundRandEntity2.getRankCount());
                                // This runs after initlv, so these placeholders override the
                                // header that initlv has just drawn.
                                if (ListUtils.isEmpty(datBookRoundRandEntity2.getRankList())) {
                                    pullToRefreshListView.setAdapter(null);
                                    pullToRefreshListView.setEmptyView(empty);
                                    my_rank_tv.setText("--");
                                    total_rank_tv.setText("/--");
                                    time_tv.setText("快去闯关赢取米粒吧~");
                                    ll_mi.setVisibility(View.GONE);
                                }
                            } else {
                                pullToRefreshListView.setAdapter(null);
                                pullToRefreshListView.setEmptyView(empty);
                                my_rank_tv.setText("--");
                                total_rank_tv.setText("/--");
                                time_tv.setText("快去闯关赢取米粒吧~");
                                ll_mi.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showToast(response.e().msg);
                        onRankFailed();
                    }
                } else {
                    onRankFailed();
                }
                // Reached on success, error code and null alike, so the dialog opened in
                // processLogic is always closed here.
                mActivity.dismissLoadingDialog();
                return null;
            }
        }, l.b);
    }

    //获取思维导图排行榜
    private void BookMindRand() {
        // Same flow as SuperStudentRank, but keyed by bookMindId and showing the mind-map prompt
        // text in the empty state.
        ApiClient.getInstance().getBookMindRank(bookMindId, "20", page, true).a(new ApiCallback<BookRoundRandEntityResults, Object>() {
            @Override
            public Object onResponse(l<BookRoundRandEntityResults> response) throws Exception {
                if (response != null && response.e() != null) {
                    if (response.e().code == 1) {
                        toolbar.getRightImage().setClickable(true);
                        datBookRoundRandEntity2 = response.e().getData();
                        initlv(datBookRoundRandEntity2);
                        //显示我排名和总排名信息
                        if (page == 0) {
                            if (datBookRoundRandEntity2 != null) {
                                bundle.putString("rank", datBookRoundRandEntity2.getRank());
                                bundle.putString("mi", datBookRoundRandEntity2.getGold());
                                bundle.putString("rankCount", datBookRoundRandEntity2.getRankCount());
                                if (ListUtils.isEmpty(datBookRoundRandEntity2.getRankList())) {
                                    pullToRefreshListView.setAdapter(null);
                                    pullToRefreshListView.setEmptyView(empty);
                                    my_rank_tv.setText("--");
                                    total_rank_tv.setText("/--");
                                    time_tv.setText("快去做思维导图赢取米粒吧~");
                                    ll_mi.setVisibility(View.GONE);
                                }
                            } else {
                                pullToRefreshListView.setAdapter(null);
                                pullToRefreshListView.setEmptyView(empty);
                                my_rank_tv.setText("--");
                                total_rank_tv.setText("/--");
                                time_tv.setText("快去做思维导图赢取米粒吧~");
                                ll_mi.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        showToast(response.e().msg);
                        onRankFailed();
                    }
                } else {
                    onRankFailed();
                }
                mActivity.dismissLoadingDialog();
                return null;
            }
        }, l.b);
    }

    private void singleRank() {
        // Sends only roundId and page. The rank and rankCount are copied into the bundle on every
        // page, not only page 0, and gold is never stored.
        ApiClient.getInstance().getSingleRank(roundId, page).a(new ApiCallback<BookRoundRandEntityResults, Object>() {
            @Override
            public Object onResponse(l<BookRoundRandEntityResults> response) throws Exception {
                if (response != null && response.e() != null) {
                    if (response.e().code == 1) {
                        toolbar.getRightImage().setClickable(true);
                        datBookRoundRandEntity2 = response.e().getData();
                        if (datBookRoundRandEntity2 != null) {

                            bundle.putString("rank", datBookRoundRandEntity2.getRank());
                            bundle.putString("rankCount", datBookRoundRandEntity2.getRankCount());
                        }
                        initlv(datBookRoundRandEntity2);
                    } else {
                        showToast(response.e().msg);
                        onRankFailed();
                    }
                } else {
                    onRankFailed();
                }
                mActivity.dismissLoadingDialog();
                return null;
            }
        }, l.b);
    }

    /**
     * On page 0 the adapter is attached and its data replaced, or the empty view is shown. Later
     * pages append rows or show "没有更多数据". Null data skips everything except ending the refresh.
     */
    public void initlv(BookRoundRandEntity2 datBookRoundRandEntity2) {
        if (datBookRoundRandEntity2 != null) {
            if (page == 0) {
                if (!ListUtils.isEmpty(datBookRoundRandEntity2.getRankList())) {
                    pullToRefreshListView.setAdapter(goThroughRankAdapter);
                    goThroughRankAdapter.setData(datBookRoundRandEntity2.getRankList());
                } else {
                    pullToRefreshListView.setAdapter(null);
                    pullToRefreshListView.setEmptyView(empty);
                }
            } else {
                if (!ListUtils.isEmpty(datBookRoundRandEntity2.getRankList())) {
                    goThroughRankAdapter.addData(datBookRoundRandEntity2.getRankList());
                } else {
                    showToast("没有更多数据");
                }
            }
            //显示我排名和总排名信息
            if (page == 0) {
                // flag true (single round) shows used time and score and hides the gold row;
                // otherwise the gold total is shown and the time line hidden.
                if (flag) {
                    time_tv.setText("用时" + CommonUtils.formatUsedTime(datBookRoundRandEntity2.getUsedTime()));
                    fen_tv.setText(datBookRoundRandEntity2.getScore() + "分") ;
                    ll_mi.setVisibility(View.GONE);
                } else {
                    time_tv.setVisibility(View.GONE);
                    ll_mi.setVisibility(View.VISIBLE);
                    mi_sum_tv.setText(datBookRoundRandEntity2.getGold());
                }

                // An empty rank means the user is not on the board: the rank shows "--" and the
                // time line is reused for a prompt. The prompt reads mind map when bookMindId is
                // set, and go-through otherwise.
                if (TextUtils.isEmpty(datBookRoundRandEntity2.getRank())) {
                    my_rank_tv.setText("--");
                    if (!TextUtils.isEmpty(bookMindId)) {
                        time_tv.setText("快去做思维导图赢取米粒吧~");
                    } else {
                        time_tv.setText("快去闯关赢取米粒吧~");
                    }
                    time_tv.setVisibility(View.VISIBLE);
                    ll_mi.setVisibility(View.GONE);
                    // The total count is still shown when present, for example rankCount "50"
                    // gives "/50". Without it the total shows "/--".
                    if (!TextUtils.isEmpty(datBookRoundRandEntity2.getRankCount())) {
                        if (!TextUtils.isEmpty(datBookRoundRandEntity2.getRank())) {
                            if (Integer.valueOf(datBookRoundRandEntity2.getRank()) <= 100) {
                                isShare = true;
                            }
                        }
                        total_rank_tv.setText("/" + datBookRoundRandEntity2.getRankCount());
                    } else {
                        total_rank_tv.setText("/--");
                    }
                } else {
                    // isShare is set from the rank on each page-0 load here. A rank of 100 allows
                    // sharing; a rank of 101 does not.
                    isShare = Integer.valueOf(datBookRoundRandEntity2.getRank()) <= 100;
                    // Ranks above 1000 show as text and hide the total, so rank "1500" shows
                    // "大于1000名".
                    if (Integer.valueOf(datBookRoundRandEntity2.getRank()) > 1000) {
                        my_rank_tv.setText("大于1000名");
                        total_rank_tv.setVisibility(View.GONE);
                    } else {
                        my_rank_tv.setText(datBookRoundRandEntity2.getRank());
                        total_rank_tv.setVisibility(View.VISIBLE);
                        // The shown total is capped at 1000: rank "37" with rankCount "2500" shows
                        // "37" and "/1000", while rankCount "800" shows "/800".
                        if (Integer.valueOf(datBookRoundRandEntity2.getRankCount()) > 1000) {
                            total_rank_tv.setText("/1000");
                        } else {
                            total_rank_tv.setText("/" + datBookRoundRandEntity2.getRankCount());
                        }
                    }

                }
            }
        }
        // Runs for every response passed in, including null data, so the pull-to-refresh spinner
        // always stops on success paths.
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Undoes the increment made by a pull-up. The counter never drops below 0, so a failed first
     * page leaves it at 0.
     */
    private void onRankFailed() {
        if (page > 0) {
            page--;
        }
        pullToRefreshListView.onRefreshComplete();
    }


    /**
     * Gives each call a fresh share bundle and keeps the share icon unclickable until a request
     * returns code 1. It also fills the empty view's image and text.
     */
    private void initPage() {
        bundle = new Bundle();
        toolbar.getRightImage().setClickable(false);
        ImageLoader.display(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
    }

}
