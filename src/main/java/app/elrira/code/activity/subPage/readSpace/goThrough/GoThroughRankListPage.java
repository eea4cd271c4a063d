/*
 * Shows a paged ranking list for one of three sources, chosen from the fragment arguments: a
 * single round, a whole book or a mind map. Above the list it shows the user's own rank, score or
 * time, and gold total. processLogic reads the ids, sets the title and starts the matching
 * request. Each request callback runs on the UI thread, stores the data and passes it to initlv,
 * which fills or appends the list and updates the header. A shared page counter drives paging:
 * pull-down resets it to 0, pull-up advances it, and onRankFailed steps it back. A bundle filled
 * as responses arrive carries rank data to the share page, which the toolbar's right icon opens
 * only while isShare is true.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.ReadRecordPage;
import app.elrira.code.activity.subPage.readSpace.SharePage;
import app.elrira.code.adapter.RankingAdapter;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.YMLToolbar2;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

/**
 * Lifecycle order matters: the layout is inflated first, then views are bound, then listeners are
 * set, then processLogic loads data, so every view field is set before any request is made.
 */
public class GoThroughRankListPage extends BaseSubFragment {
    private YMLToolbar2 toolbar;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Header views for the user's own standing: rank, total entrants, score, time or a prompt, and
     * gold total.
     */
    private TextView my_rank_tv, total_rank_tv, fen_tv, time_tv, mi_sum_tv;
    private RankingAdapter goThroughRankAdapter;
    /**
     * Chooses whether initlv shows score and time (true) or gold (false), and is passed once to
     * the adapter's constructor.
     */
    private boolean isRoundRank;
    private String roundId;
    private String bookId;
    private String bookMindId;
    /**
     * Arguments handed to SharePage; initPage creates it before processLogic writes the first keys
     * into it.
     */
    private Bundle bundle;
    /**
     * Empty-state view inflated apart from the page layout and attached to the list whenever a
     * first page has no entries.
     */
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Zero-based page index shared by all three requests; 0 means the list is replaced, anything
     * larger means entries are appended.
     */
    private int page = 0;
    /**
     * Set from each first-page rank: true for a rank of 100 or better, false for a worse one.
     */
    private boolean isShare = false;
    /**
     * Data from the most recent successful response, replaced by every response.
     */
    private BookRoundRandEntity2 datBookRoundRandEntity2;
    /**
     * Container for the gold total, hidden for round ranks and whenever the user has no rank.
     */
    private View ll_mi;
    /**
     * Compared with "1" to pick between the current-round and old-round analytics events; if it is
     * missing or differs, the old-round event is used.
     */
    private String YM = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent because the list attaches it later through setEmptyView.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.page_pass_through_rank_list, null);
    }

    @Override
    protected void findViewById(View contentView) {
        toolbar = (YMLToolbar2) contentView.findViewById(R.id.toolbar);
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.comment_lv);
        my_rank_tv = (TextView) contentView.findViewById(R.id.my_rank_tv);
        total_rank_tv = (TextView) contentView.findViewById(R.id.total_rank_tv);
        fen_tv = (TextView) contentView.findViewById(R.id.fen_tv);
        time_tv = (TextView) contentView.findViewById(R.id.time_tv);
        ll_mi = (View) contentView.findViewById(R.id.ll_mi);
        mi_sum_tv = (TextView) contentView.findViewById(R.id.mi_sum_tv);
        // Both empty-state children are looked up on the separately inflated empty view, not on
        // the page content.
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_title_bar_left) {
            popBackStack();
        } else if (i == R.id.iv_title_bar_right) {
            // Four analytics events are possible: an empty bookId gives the single-round pair, and
            // YM "1" selects current over old within each pair.
            if (TextUtils.isEmpty(bookId)) {
                if ("1".equals(YM)) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "Go_through_current_round_rank_single_share");
                } else {
                    MobclickAgent.onEvent(AppLike.getInstance(), "Go_through_old_round_rank_single_share");
                }

            } else {
                if ("1".equals(YM)) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "Go_through_current_round_rank_all_share");
                } else {
                    MobclickAgent.onEvent(AppLike.getInstance(), "Go_through_old_round_rank_all_share");

                }
            }
            // The event is logged before this check, so a tap is counted even when the share page
            // is not opened.
            if (isShare) {
                mActivity.gotoSubActivity(SubActivity.class, SharePage.class.getName(), bundle);
            } else {
                showToast("你还没有上榜，认真读书之后再闯关吧~");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void setListener() {
        // The fragment itself handles the back and share icons through onClick.
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getRightImage().setOnClickListener(this);
        // The text button opens the challenge screen for this book and finishes the current
        // activity, so going back from the challenge does not return to this ranking.
        toolbar.getTvRight().setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View v) {
                return "Go_through_test_from_activity_rank";
            }

            @Override
            protected void onSingleClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("bookId", bookId);
                bundle.putString("bookName", getArguments().getString("bookName"));
                mActivity.gotoSubActivity(GoThroughtActivity.class, null, bundle);
                mActivity.finish();
            }
        });
        // Position is reduced by one to turn the list position into an adapter index, and the
        // chosen entry's id opens that user's reading record.
        pullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRank", true);
            bundle.putString("userId", goThroughRankAdapter.getItem(position - 1).getId());
            mActivity.gotoSubActivity(SubActivity.class, ReadRecordPage.class.getName(), bundle);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        // Each refresh chooses exactly one source, in the order round, book, then mind map, so the
        // first non-empty id wins.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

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
                // Advanced before the request. If the request fails, onRankFailed undoes the step
                // so the next pull asks for the same page again.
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
        // Must run before the argument reads, because the bundle it creates is written to on the
        // next lines.
        initPage();
        if (getArguments() != null) {
            // The dialog is dismissed in each request callback, whether it succeeds or fails.
            mActivity.showLoadingDialog("");
            roundId = getArguments().getString("roundId");
            bundle.putString("bookName", getArguments().getString("bookName"));
            YM = getArguments().getString("YM");
            // The three ids are checked independently. A later branch overwrites the title and
            // isRoundRank set by an earlier one, so bookId leaves isRoundRank false even when roundId is
            // present.
            if (!TextUtils.isEmpty(roundId)) {
                isRoundRank = true;
                toolbar.getRightImage().setImageResource(R.drawable.share_white_icon);
                // The round's position index gives the title's level label and is passed on to the
                // share page.
                int type = getArguments().getInt("position");
                toolbar.setTitle(AppCommonUtils.levelLabel(type) + "排名");
                bundle.putInt("position", type);
                bundle.putString("key", "singleRank");
                singleRank();
            }
            bookId = getArguments().getString("bookId");
            if (!TextUtils.isEmpty(bookId)) {
                bundle.putString("key", "scholarRank");
                bundle.putBoolean("isAllPass", getArguments().getBoolean("isAllPass"));
                isRoundRank = false;
                toolbar.setTitle("整本书排名");
                // Without the "main" flag the text button is hidden and the icon becomes a share
                // icon. With it, the button becomes a call to start the challenge.
                if (!getArguments().getBoolean("main")) {
                    toolbar.getTvRight().setVisibility(View.GONE);
                    toolbar.getRightImage().setImageResource(R.drawable.share_white_icon);
                } else {
                    toolbar.getTvRight().setText("我要闯关");
                }
                SuperStudentRank();
            }
            bookMindId = getArguments().getString("bookMindId");
            if (!TextUtils.isEmpty(bookMindId)) {
                toolbar.setTitle("思维导图排行榜");
                BookMindRand();
            }
            // isRoundRank must be settled before this point. With only bookMindId set, isRoundRank keeps its
            // default of false.
            goThroughRankAdapter = new RankingAdapter(mActivity, isRoundRank);

        }
    }

    /**
     * Requests page `page` of the whole-book ranking in pages of 20 and, on the first page, copies
     * rank, gold and rank count into the share bundle.
     */
    private void SuperStudentRank() {
        BookRoundApi.getInstance().getActivityRank(bookId, "20", page, true)
                .continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<BookRoundRandEntityResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // The share icon becomes clickable only after a successful
                                // response. initPage disables it, and failures leave it as it was.
                                toolbar.getRightImage().setClickable(true);
                                datBookRoundRandEntity2 = task.getResult().getData();
                                initlv(datBookRoundRandEntity2);
                                if (page == 0)
                                {
                                    if (datBookRoundRandEntity2 != null) {
                                        bundle.putString("rank",datBookRoundRandEntity2.getRank());
                                        bundle.putString("mi",datBookRoundRandEntity2.getGold());
                                        bundle.putString("rankCount",datBookRoundRandEntity2.getRankCount());
                                        // This runs after initlv, so when the first page is empty
                                        // these placeholders overwrite any header text initlv
                                        // wrote, even if a rank was returned.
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
                                // A response with a code other than 1 shows the server message and
                                // is treated like a failed request.
                                showToast(task.getResult().msg);
                                onRankFailed();
                            }
                        } else {
                            onRankFailed();
                        }
                        // Reached on every path through the callback, so the loading dialog closes
                        // even on failure.
                        mActivity.dismissLoadingDialog();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Same flow as SuperStudentRank but for the mind-map ranking, with a prompt that points to
     * mind maps instead of challenges.
     */
    private void BookMindRand() {
        BookRoundApi.getInstance().getMindRank(bookMindId, "20", page, true)
                .continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<BookRoundRandEntityResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                toolbar.getRightImage().setClickable(true);
                                datBookRoundRandEntity2 = task.getResult().getData();
                                initlv(datBookRoundRandEntity2);
                                if (page == 0)
                                {
                                    if (datBookRoundRandEntity2 != null) {
                                        bundle.putString("rank",datBookRoundRandEntity2.getRank());
                                        bundle.putString("mi",datBookRoundRandEntity2.getGold());
                                        bundle.putString("rankCount",datBookRoundRandEntity2.getRankCount());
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
                                showToast(task.getResult().msg);
                                onRankFailed();
                            }
                        } else {
                            onRankFailed();
                        }
                        mActivity.dismissLoadingDialog();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Round ranking request without a page size. It stores rank and rank count for sharing on
     * every page, not only the first, and leaves all empty-list handling to initlv.
     */
    private void singleRank() {
        BookRoundApi.getInstance().getRoundRandList(roundId, page)
                .continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<BookRoundRandEntityResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                toolbar.getRightImage().setClickable(true);
                                datBookRoundRandEntity2 = task.getResult().getData();

                                if (datBookRoundRandEntity2 != null) {
                                    bundle.putString("rank",datBookRoundRandEntity2.getRank());
                                    bundle.putString("rankCount",datBookRoundRandEntity2.getRankCount());
                                }
                                initlv(datBookRoundRandEntity2);
                            } else {
                                showToast(task.getResult().msg);
                                onRankFailed();
                            }
                        } else {
                            onRankFailed();
                        }
                        mActivity.dismissLoadingDialog();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * On page 0 the adapter is replaced with the new entries, or the empty view is shown. On later
     * pages entries are appended, or a no-more-data toast is shown. The header is updated only on
     * page 0.
     */
    public void initlv(final BookRoundRandEntity2 rg) {
        if (rg != null) {
            if (page == 0) {
                if (!ListUtils.isEmpty(rg.getRankList())) {
                    // The adapter is created at the end of processLogic, which runs on the UI
                    // thread before any of these UI-thread callbacks, so it exists by the time
                    // this line runs.
                    pullToRefreshListView.setAdapter(goThroughRankAdapter);
                    goThroughRankAdapter.setEntities(rg.getRankList());
                } else {
                    pullToRefreshListView.setAdapter(null);
                    pullToRefreshListView.setEmptyView(empty);
                }
            } else {
                if (!ListUtils.isEmpty(rg.getRankList())) {
                    goThroughRankAdapter.appendEntities(rg.getRankList());
                } else {
                    showToast("没有更多数据");
                }
            }

            // Round ranks show time and score and hide gold. Other ranks hide time and show the
            // gold total.
            if (page == 0) {
                if (isRoundRank) {
                    time_tv.setText("用时" + AppCommonUtils.formatSeconds(rg.getUsedTime()));
                    fen_tv.setText(rg.getScore() + "分");
                    ll_mi.setVisibility(View.GONE);
                } else {
                    time_tv.setVisibility(View.GONE);
                    ll_mi.setVisibility(View.VISIBLE);
                    mi_sum_tv.setText(rg.getGold());
                }
                // With no rank the header shows "--" and a prompt. The prompt text depends on
                // whether a mind-map id is set, and the gold box is hidden in either case.
                if (TextUtils.isEmpty(rg.getRank())) {
                    my_rank_tv.setText("--");
                    if (!TextUtils.isEmpty(bookMindId)) {
                        time_tv.setText("快去做思维导图赢取米粒吧~");
                    } else {
                        time_tv.setText("快去闯关赢取米粒吧~");
                    }
                    time_tv.setVisibility(View.VISIBLE);
                    ll_mi.setVisibility(View.GONE);
                    // With no rank count the total reads "/--". Otherwise it reads "/" followed by
                    // the server's count.
                    if (TextUtils.isEmpty(rg.getRankCount())) {
                        total_rank_tv.setText("/--");
                    } else {
                        if (!TextUtils.isEmpty(rg.getRank())) {
                            if (Integer.valueOf(rg.getRank()) <= 100) {
                                isShare = true;
                            }
                        }
                        total_rank_tv.setText("/" + rg.getRankCount());
                    }
                } else {
                    // Example: rank "37" makes isShare true, while rank "150" makes it false.
                    isShare = Integer.valueOf(rg.getRank()) <= 100;
                    // Display is capped at 1000. Rank "1500" shows the over-1000 label and hides
                    // the total. Rank "37" with count "2400" shows "37" and "/1000". Rank "37"
                    // with count "800" shows "/800".
                    if (Integer.valueOf(rg.getRank()) > 1000) {
                        my_rank_tv.setText("大于1000名");
                        total_rank_tv.setVisibility(View.GONE);
                    } else {
                        my_rank_tv.setText(rg.getRank());
                        total_rank_tv.setVisibility(View.VISIBLE);
                        if (Integer.valueOf(rg.getRankCount()) > 1000) {
                            total_rank_tv.setText("/1000");
                        } else {
                            total_rank_tv.setText("/" + rg.getRankCount());
                        }
                    }
                }

            }
        }
        // Ends the pull animation on every call, even when rg is null.
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Steps the page back only above 0, so a failed first page or refresh keeps page at 0 and
     * never goes negative.
     */
    private void onRankFailed() {
        if (page > 0) {
            page--;
        }
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Starts a fresh share bundle, disables the share icon until a request succeeds, and sets the
     * empty view's image and "no data" text once for all later uses.
     */
    private void initPage() {
        bundle = new Bundle();
        toolbar.getRightImage().setClickable(false);
        ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("暂无数据");
    }
}
