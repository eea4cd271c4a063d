/*
 * Shows a book's reading-challenge rounds as swipeable pages above a row of ranking avatars.
 * processLogic reads bookId and YM from the intent extras and fetches the rounds, sorted by their
 * No value. initRoundState then attaches the locally stored status to each round, fetching and
 * saving status from the server at most once when nothing is stored for the first round. initPager
 * then builds one GoThroughPage per round and opens it just past the last passed round.
 * currentIndex, isPass, isFirst and isAllPass are computed during that chain and read by the page
 * adapter, the rank-page click and onResume. Event 200038 advances the pager, and onResume
 * re-posts fresh rounds as event 200039 and redraws the avatars.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.api.ApiClient;
import app.elrira.code.db.RoundStatusDao;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.BookRoundEntityResult;
import app.elrira.code.entity.BookRoundRandEntity;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.entity.RoundStatusEntityResults;
import app.elrira.code.listener.StatClickListener;
import app.elrira.code.utils.ImageLoader;

import com.common.utils.DisplayUtil;
import com.common.utils.ListUtils;
import com.common.utils.task.ApiCallback;
import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 阅读闯关
 */
public class GoThroughtActivity extends BaseActivity {

    private Activity mActivity = this;
    public static final String Tag = "GoThroughtActivity";
    private YMLToolbar title_bar;//标题
    private String bookId;//书本ID
    private ViewPager viewPager;
    private List<BookRoundEntity> roundlist;//答题列表
    /**
     * Holds the highest index in the sorted roundlist whose stored status is passed; stays 0 when
     * no round is passed.
     */
    private int currentIndex = 0;//当前用户答到第几道题
    /**
     * Cleared as soon as any stored status is found or the server status request is sent; while it
     * stays true, onResume skips its refresh and initRoundState may still query the server.
     */
    private boolean isFirst = true;//首次进入页面
    /**
     * Becomes true if any round's stored status is passed; it is passed to every page and makes
     * initPager open one page after currentIndex.
     */
    private boolean isPass = false;//是否答对当前题
    private boolean isAllPass = false;//是否答对最后一题
    private LinearLayout pass_ll;
    private String YM = "";//1是本月活动；0是往届活动
    private TextView current_index_tv;
    private TextView total_count_tv;
    private View pass_through_ll;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_activity_go_through;
    }

    @Override
    protected void findViewById() {
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        pass_ll = (LinearLayout) findViewById(R.id.pass_ll);
        viewPager = (ViewPager) findViewById(R.id.vp);
        current_index_tv = (TextView) findViewById(R.id.current_index_tv);
        total_count_tv = (TextView) findViewById(R.id.total_count_tv);
        pass_through_ll = findViewById(R.id.pass_through_ll);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        // Opens the rank list page inside SubActivity with the book, its name from the intent,
        // isAllPass and YM; getEventName picks the statistics event name by whether YM is "1".
        pass_through_ll.setOnClickListener(new StatClickListener() {
            @Override
            protected void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bookId", bookId);
                bundle.putString("bookName", getIntent().getExtras().getString("bookName"));
                bundle.putBoolean("isAllPass", isAllPass);
                bundle.putString("YM", YM);
                gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle);
            }

            @Override
            protected String getEventName(View v) {
                return "1".equals(YM) ? "Go_through_current_activity_rank_from_round_choose" : "Go_through_old_activity_rank_from_round_choose";
            }
        });
    }

    @Override
    protected void processLogic() {
        // The isRegistered check keeps this activity from being registered twice; registration is
        // what lets onEventMainThread receive event 200038.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        title_bar.setTitle("阅读闯关");
        if (getIntent().getExtras() != null) {
            bookId = getIntent().getExtras().getString("bookId");
            YM = getIntent().getExtras().getString("YM");
            // The dialog is dismissed first thing in the callback, before the result is examined,
            // so it also closes when the response is empty or an error.
            showLoadingDialog("");
            ApiClient.getInstance()
                    .getBookRounds(bookId)
                    .a(new ApiCallback<BookRoundEntityResult, Object>() {
                        @Override
                        public Object onComplete(l<BookRoundEntityResult> parent) throws Exception {
                            dismissLoadingDialog();
                            // A null response is ignored without feedback; any code other than 1
                            // shows the server's msg as a toast and leaves roundlist unset.
                            if (parent != null && parent.e() != null) {
                                if (parent.e().code == 1) {
                                    roundlist = parent.e().getData();
                                    // Sorts ascending by comparing No values as integers, so the
                                    // pager order follows No and not the server's order; for
                                    // example Nos 3, 1, 2 become pages 1, 2, 3.
                                    Collections.sort(roundlist, new Comparator() {
                                        @Override
                                        public int compare(Object lhs, Object rhs) {
                                            BookRoundEntity bookRoundEntity = (BookRoundEntity) lhs;
                                            BookRoundEntity bookRoundEntity1 = (BookRoundEntity) rhs;
                                            return Integer.valueOf(bookRoundEntity.getNo()).intValue() - Integer.valueOf(bookRoundEntity1.getNo()).intValue();
                                        }
                                    });
                                    initRoundState();
                                } else
                                    showToast(parent.e().msg);
                            }
                            return null;
                        }
                    }, l.b);
            // The avatar row is requested independently of the rounds request, so the two can
            // finish in either order.
            initRank();
        }
    }

    /**
     * Fills pass_ll with one 30-unit avatar for each 40 units of its width, 30 for the image plus
     * 10 of left margin. post waits until the row has been laid out so getWidth is not 0. The same
     * count is sent as the number of rank entries to request. For example, a width of 1200 with
     * dip2px(40) giving 120 yields with = 10.
     */
    private void initRank() {
        pass_ll.post(new Runnable() {
            @Override
            public void run() {
                int with = pass_ll.getWidth() / DisplayUtil.dip2px(mActivity, 40);
                ApiClient.getInstance()
                        .getRankList(bookId, with + "", 0, false)
                        .a(new ApiCallback<BookRoundRandEntityResults, Object>() {
                            @Override
                            public Object onComplete(l<BookRoundRandEntityResults> parent) throws Exception {
                                if (parent != null && parent.e() != null) {
                                    if (parent.e().code == 1) {
                                        BookRoundRandEntity2 data = parent.e().getData();
                                        // Clearing first means a second call, as from onResume,
                                        // replaces the avatars instead of adding more.
                                        pass_ll.removeAllViews();
                                        // With no rank data, `with` default heads fill the row;
                                        // otherwise avatars come from the rank list in order.
                                        if (data == null || ListUtils.isEmpty(data.getRankList())) {
                                            for (int i = 0; i < with; i++) {
                                                CircleImageView circleImageView = new CircleImageView(mActivity);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 30), DisplayUtil.dip2px(mActivity, 30));
                                                layoutParams.setMargins(DisplayUtil.dip2px(mActivity, 10), 0, 0, 0);
                                                circleImageView.setLayoutParams(layoutParams);
                                                pass_ll.addView(circleImageView);
                                                ImageLoader.displayResource(AppLike.getInstance(), R.drawable.my_default_head_portrait, circleImageView);
                                            }
                                        } else {
                                            for (int i = 0; i < with; i++) {
                                                // Stops once the rank list runs out. For example, 3
                                                // entries with `with` = 10 show exactly 3 avatars
                                                // and no default heads for the remaining slots.
                                                if (i > data.getRankList().size() - 1)
                                                    break;
                                                CircleImageView circleImageView = new CircleImageView(mActivity);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 30), DisplayUtil.dip2px(mActivity, 30));
                                                layoutParams.setMargins(DisplayUtil.dip2px(mActivity, 10), 0, 0, 0);
                                                circleImageView.setLayoutParams(layoutParams);
                                                pass_ll.addView(circleImageView);
                                                ImageLoader.displayUrl(AppLike.getInstance(),
                                                        ((BookRoundRandEntity) data.getRankList().get(i)).getUserAvatar(),
                                                        circleImageView);
                                            }
                                        }
                                    }
                                }
                                return null;
                            }
                        }, l.b);
            }
        });
    }


    /**
     * Walks the sorted rounds and stores each round's first local status on it, leaving
     * currentIndex at the last passed index found. If the first round has no local status while
     * isFirst is set, it requests the book's status and saves any returned rows. It then calls
     * itself again and returns without building the pager. Because isFirst is already false on
     * that second pass, the request cannot repeat, and the pass continues through the loop to
     * initPager.
     */
    public void initRoundState() {
        // With an empty bookId nothing is built, not even the pager.
        if (!TextUtils.isEmpty(bookId)) {
            for (int i = 0; i < roundlist.size(); i++) {
                List<RoundStatusEntity> roundStatusEntities = new RoundStatusDao().queryByRoundId(roundlist.get(i).getId());
                if (!ListUtils.isEmpty(roundStatusEntities)) {
                    isFirst = false;
                    roundlist.get(i).setRoundStatusEntity(roundStatusEntities.get(0));
                    if (roundStatusEntities.get(0).getIsPass()) {
                        isPass = true;
                        currentIndex = i;
                    }
                }
                if (ListUtils.isEmpty(roundStatusEntities) && i == 0 && isFirst) {
                    isFirst = false;
                    ApiClient.getInstance()
                            .getRoundStatus(bookId)
                            .a(new ApiCallback<RoundStatusEntityResults, Object>() {
                                @Override
                                public Object onComplete(l<RoundStatusEntityResults> parent) throws Exception {
                                    if (parent.e().code == 1) {
                                        List<RoundStatusEntity> data = parent.e().getData();
                                        if (!ListUtils.isEmpty(data)) {
                                            new RoundStatusDao().saveAll(data);
                                        }
                                        initRoundState();
                                    } else
                                        showToast(parent.e().msg);
                                    return null;
                                }
                            }, l.b);
                    // Leaving here defers initPager to the recursive call made from the status
                    // callback.
                    return;
                }
            }
            initPager();
        }
    }

    /**
     * An empty or null round list leaves the pager, counter and isAllPass untouched.
     */
    private void initPager() {
        if (!ListUtils.isEmpty(roundlist)) {
            total_count_tv.setText("/" + roundlist.size());
            // A negative 70dp margin draws neighbouring pages overlapping the current one, so the
            // edges of adjacent rounds stay visible.
            viewPager.setPageMargin(-DisplayUtil.dip2px(mActivity, 70));
            // Setting the limit to the round count keeps every round's fragment attached, so pages
            // are not recreated while swiping.
            viewPager.setOffscreenPageLimit(roundlist.size());
            // Each page gets its position plus the shared currentIndex and isPass as they stand
            // when the fragment is created.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("currentIndex", currentIndex);
                    bundle.putString("bookName", getIntent().getExtras().getString("bookName"));
                    bundle.putString("bookId", getIntent().getExtras().getString("bookId"));
                    bundle.putSerializable("bean", (Serializable) roundlist.get(position));
                    bundle.putBoolean("isPass", isPass);
                    bundle.putString("YM", YM);
                    return GoThroughPage.newInstance(bundle);
                }

                @Override
                public int getCount() {
                    return roundlist.size();
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions are 0-based, so the counter shows position + 1.
                    current_index_tv.setText((position + 1) + "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // For example, with 5 rounds and index 2 passed, the pager opens index 3 and the
            // counter shows 4. If the last index 4 is passed, setCurrentItem(5) is clamped by
            // ViewPager to 4 and the counter shows 5.
            if (isPass) {
                viewPager.setCurrentItem(currentIndex + 1);
                //跳到下一关；已是最后一关时停在最后一关
                if (currentIndex == roundlist.size() - 1) {
                    current_index_tv.setText((currentIndex + 1) + "");
                } else {
                    current_index_tv.setText((currentIndex + 2) + "");
                }
            } else {
                viewPager.setCurrentItem(currentIndex);
                current_index_tv.setText((currentIndex + 1) + "");
            }

            // isAllPass mirrors the last round's stored pass flag and stays false when that round
            // has no stored status.
            if (roundlist.get(roundlist.size() - 1) != null && roundlist.get(roundlist.size() - 1).getRoundStatusEntity() != null)
                isAllPass = roundlist.get(roundlist.size() - 1).getRoundStatusEntity().getIsPass();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Only event 200038 sent with this class's Tag and isMove true moves the pager. It advances
     * one page but never past the last: with 5 rounds, page 4 stays on 4.
     */
    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        if (msg.getRequestCode() == 200038) {
            if (msg.getSendType().equals(Tag) &&
                    msg.getBundle().getBoolean("isMove")) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() < roundlist.size() - 1 ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Skipped while isFirst is still true, so it does not repeat the initial load. Afterwards,
     * each resume refetches and re-sorts the rounds and posts them as event 200039 tagged with Tag
     * instead of rebuilding the pager, then redraws the avatar row.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            ApiClient.getInstance()
                    .getBookRounds(bookId)
                    .a(new ApiCallback<BookRoundEntityResult, Object>() {
                        @Override
                        public Object onComplete(l<BookRoundEntityResult> parent) throws Exception {
                            if (parent != null && parent.e() != null) {
                                if (parent.e().code == 1) {
                                    ArrayList data = (ArrayList) parent.e().getData();
                                    Collections.sort(data, new Comparator() {
                                        @Override
                                        public int compare(Object lhs, Object rhs) {
                                            BookRoundEntity bookRoundEntity = (BookRoundEntity) lhs;
                                            BookRoundEntity bookRoundEntity1 = (BookRoundEntity) rhs;
                                            return Integer.valueOf(bookRoundEntity.getNo()).intValue() - Integer.valueOf(bookRoundEntity1.getNo()).intValue();
                                        }
                                    });
                                    // An empty round list is not posted, so receivers keep their
                                    // current data.
                                    if (!ListUtils.isEmpty(data)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("list", data);
                                        EventBus.getDefault().post(new EventMessage(200039, Tag, bundle));
                                    }
                                } else
                                    showToast(parent.e().msg);
                            }
                            return null;
                        }
                    });
            initRank();
        }
    }
}
