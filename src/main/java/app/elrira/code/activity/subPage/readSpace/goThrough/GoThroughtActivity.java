/*
 * Shows a book's reading-challenge rounds as swipeable pages, along with a row of ranked users'
 * avatars. processLogic fetches the round list, sorts it by round number and hands it to
 * initRoundState. initRoundState attaches locally stored round statuses, fetching them from the
 * server once if none exist, and then calls initPager to build the pager at the round after the
 * last passed one. initRank sizes the avatar row to the width of its container. Later resumes
 * re-fetch the rounds and broadcast them with event code 200039, and event 200038 moves the pager
 * forward one page.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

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
import app.elrira.code.dao.RoundStatusDao;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.BookRoundEntityResult;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.entity.RoundStatusEntityResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 过关闯关
 */
public class GoThroughtActivity extends BaseActivity {
    public static final String Tag = "GoThroughtActivity";
    private Activity mActivity = this;
    private YMLToolbar title_bar;
    private LinearLayout pass_ll;
    private View pass_through_ll;
    private ViewPager viewPager;
    private TextView current_index_tv, total_count_tv;
    /**
     * Index in the sorted list of the last round whose stored status is passed; it stays 0 when no
     * round is passed.
     */
    private int currentIndex = 0;
    private String bookId;
    /**
     * Stays true until initRoundState either finds a stored status or starts the one-time server
     * status fetch; onResume refreshes only once it is false.
     */
    private boolean isFirst = true;
    /**
     * True once any round has a passed status; it decides whether the pager opens at currentIndex
     * or at the round after it.
     */
    private boolean isPass = false;
    private boolean isAllPass = false;
    /**
     * Filled from the intent extras; the value "1" selects the current-activity event id in
     * getFirstEventId.
     */
    private String YM = "";

    @Override
    protected void findViewById() {
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        pass_ll = (LinearLayout) findViewById(com.student.yuwen.elrira.R.id.pass_ll);
        viewPager = (ViewPager) findViewById(com.student.yuwen.elrira.R.id.vp);
        current_index_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.current_index_tv);
        total_count_tv = (TextView) findViewById(com.student.yuwen.elrira.R.id.total_count_tv);
        pass_through_ll = findViewById(com.student.yuwen.elrira.R.id.pass_through_ll);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        // Opens the rank list page with the book id, book name, isAllPass and YM. bookName is read
        // from the intent extras at click time.
        pass_through_ll.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("bookId", bookId);
                bundle.putString("bookName", getIntent().getExtras().getString("bookName"));
                bundle.putBoolean("isAllPass", isAllPass);
                bundle.putString("YM", YM);
                gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle);
            }

            @Override
            protected String getFirstEventId(View v) {
                // Calling equals on the literal means a null YM simply falls through to the
                // old-activity event id.
                if ("1".equals(YM)) {
                    return "Go_through_current_activity_rank_from_round_choose";
                }
                return "Go_through_old_activity_rank_from_round_choose";
            }
        });
    }


    @Override
    public boolean isSystemBar() {
        return true;
    }

    private List<BookRoundEntity> roundlist;

    @Override
    protected void processLogic() {
        // Registers only when not already registered, so that this activity receives the
        // onEventMainThread messages.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        title_bar.setTitleText("阅读闯关");
        // Without extras nothing loads: bookId and roundlist stay null and no pager is built.
        if (getIntent().getExtras() != null) {
            bookId = getIntent().getExtras().getString("bookId");
            YM = getIntent().getExtras().getString("YM");
            showLoadingDialog("");
            BookRoundApi.getInstance().getRoundList(bookId).continueWith(new ResultCallback<BookRoundEntityResult, Object>() {
                @Override
                public Object onResult(Task<BookRoundEntityResult> task) throws Exception {
                    // A missing result only closes the dialog and leaves the pager empty.
                    if (task == null || task.getResult() == null) {
                        dismissLoadingDialog();
                        return null;
                    }
                    if (task.getResult().code == 1) {
                        roundlist = task.getResult().getData();
                        // Sorts rounds by the numeric value of getNo in ascending order; for
                        // example, rounds numbered 3, 1, 2 become 1, 2, 3, so list index i is the
                        // (i+1)th round.
                        Collections.sort(roundlist, new Comparator() {
                            @Override
                            public int compare(Object o, Object o2) {
                                return compareByNo((BookRoundEntity) o, (BookRoundEntity) o2);
                            }

                            public int compareByNo(BookRoundEntity item1, BookRoundEntity item2) {
                                return Integer.valueOf(item1.getNo()).intValue() - Integer.valueOf(item2.getNo()).intValue();
                            }
                        });
                        // initRoundState may start another request, so the pager can appear after
                        // the dialog has already closed.
                        initRoundState();
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();
                        showToast(task.getResult().msg);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            // The rank row is loaded alongside the round list and does not depend on it.
            initRank();
        }
    }

    private void initRank() {
        // Posting defers the work until pass_ll has been laid out, so getWidth returns the
        // measured width instead of 0.
        pass_ll.post(new Runnable() {
            @Override
            public void run() {
                // Each avatar takes 40dp: 30dp of width plus a 10dp left margin. A container 360dp
                // wide therefore holds 9 slots.
                int count = pass_ll.getWidth() / DensityUtils.dip2px(mActivity, 40.0F);
                BookRoundApi.getInstance().getActivityRank(bookId, "" + count, 0, false).continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<BookRoundRandEntityResults> task) throws Exception {
                        // A missing result, or any code other than 1, leaves the existing row as
                        // it is.
                        if (task == null || task.getResult() == null) return null;
                        if (task.getResult().code == 1) {
                            BookRoundRandEntity2 entity = task.getResult().getData();
                            // Clearing the row first keeps repeated calls from onResume from
                            // stacking duplicate avatars.
                            pass_ll.removeAllViews();
                            if (entity != null && !ListUtils.isEmpty(entity.getRankList())) {
                                for (int i = 0; i < count; i++) {
                                    // When fewer users are ranked than there are slots, only the
                                    // first size slots get avatars; with 9 slots and 4 users, 4
                                    // avatars are added.
                                    if (i <= entity.getRankList().size() - 1) {
                                        CircleImageView ic = new CircleImageView(mActivity);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mActivity, 30.0F), DensityUtils.dip2px(mActivity, 30.0F));
                                        layoutParams.setMargins(DensityUtils.dip2px(mActivity, 10.0F), 0, 0, 0);
                                        ic.setLayoutParams(layoutParams);
                                        pass_ll.addView(ic);
                                        ImageLoadUtils.loadAvatar(AppLike.getInstance(), entity.getRankList().get(i).getUserAvatar(), ic);
                                    }
                                }
                            } else {
                                // With no rank data, every slot is filled with the default head
                                // portrait.
                                for (int i = 0; i < count; i++) {
                                    CircleImageView ic = new CircleImageView(mActivity);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(mActivity, 30.0F), DensityUtils.dip2px(mActivity, 30.0F));
                                    layoutParams.setMargins(DensityUtils.dip2px(mActivity, 10.0F), 0, 0, 0);
                                    ic.setLayoutParams(layoutParams);
                                    pass_ll.addView(ic);
                                    ImageLoadUtils.loadImageResource(AppLike.getInstance(), com.student.yuwen.elrira.R.drawable.my_default_head_portrait, ic);
                                }
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * 初始化回合状态
     */
    public void initRoundState() {
        // With an empty bookId nothing happens and the pager is never built.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // Walks the sorted rounds and attaches the first stored status of each. Because the walk
        // goes upward, currentIndex ends at the highest passed index; if rounds 0 and 1 are passed
        // out of three, currentIndex is 1.
        for (int i = 0; i < roundlist.size(); i++) {
            List<RoundStatusEntity> roundStatusEntityList = new RoundStatusDao().queryByRoundId(roundlist.get(i).getId());
            if (!ListUtils.isEmpty(roundStatusEntityList)) {
                isFirst = false;
                roundlist.get(i).setRoundStatusEntity(roundStatusEntityList.get(0));
                if (roundStatusEntityList.get(0).getIsPass()) {
                    isPass = true;
                    currentIndex = i;
                }
            }
            // Only when the first round has no stored status and none has been seen yet. isFirst
            // is cleared before the request, so the re-run after storing the server statuses
            // cannot fetch again and goes on to initPager even if the server returned none.
            if (ListUtils.isEmpty(roundStatusEntityList) && i == 0 && isFirst) {
                isFirst = false;
                BookRoundApi.getInstance().getRoundStatus(bookId).continueWith(new ResultCallback<RoundStatusEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<RoundStatusEntityResults> task) throws Exception {
                        if (task == null || task.getResult() == null) {
                            return null;
                        }
                        if (task.getResult().code == 1) {
                            List<RoundStatusEntity> list = task.getResult().getData();
                            if (!ListUtils.isEmpty(list)) {
                                new RoundStatusDao().replaceAll(list);
                            }
                            // Re-runs the whole pass with the freshly stored statuses; on an error
                            // code only a toast is shown and the pager is never built.
                            initRoundState();
                        } else {
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                // Ends this pass so that initPager runs only from the re-run inside the callback.
                return;
            }
        }
        initPager();
    }

    /**
     * 初始化viewpager
     */
    private void initPager() {
        // With an empty list no pager is built and isAllPass keeps its previous value.
        if (!ListUtils.isEmpty(roundlist)) {
            total_count_tv.setText("/" + roundlist.size());
            // The negative margin makes neighbouring pages overlap the current one by 70dp.
            viewPager.setPageMargin(-DensityUtils.dip2px(mActivity, 70.0F));
            // Setting the limit to the round count keeps the fragment of every round alive.
            viewPager.setOffscreenPageLimit(roundlist.size());
            // Each page receives its own position plus currentIndex and isPass as they stand when
            // the fragment is created.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("currentIndex", currentIndex);
                    bundle.putString("bookName", getIntent().getExtras().getString("bookName"));
                    bundle.putString("bookId", getIntent().getExtras().getString("bookId"));
                    bundle.putSerializable("bean", roundlist.get(position));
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
                    // Pager positions are 0-based, while the label counts from 1.
                    current_index_tv.setText("" + (position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Opens the round after the last passed one; with 5 rounds and currentIndex 2 it
            // selects item 3 and labels it "4". If the final round, index 4, is passed, ViewPager
            // clamps item 5 to 4 and the label reads "5".
            if (isPass) {
                viewPager.setCurrentItem(currentIndex + 1);
                if (viewPager.getCurrentItem() == roundlist.size() - 1) {
                    current_index_tv.setText("" + (viewPager.getCurrentItem() + 1));
                } else {
                    current_index_tv.setText("" + (currentIndex + 2));
                }
            } else {
                // isPass is false, so currentIndex is still 0 and the first round opens, labelled
                // "1".
                viewPager.setCurrentItem(currentIndex);
                current_index_tv.setText("" + (currentIndex + 1));
            }
            // isAllPass becomes true only when the last round carries a stored status that is
            // passed.
            if (roundlist.get(roundlist.size() - 1) != null && roundlist.get(roundlist.size() - 1).getRoundStatusEntity() != null) {
                isAllPass = roundlist.get(roundlist.size() - 1).getRoundStatusEntity().getIsPass();
            }
        }

    }


    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.page_activity_go_through;
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar's back icon is handled; it closes the screen.
        if (v.getId() == com.student.yuwen.elrira.R.id.iv_title_bar_left) {
            finish();
        }
    }


    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // Advances one page when sender "GoThroughtActivity" sends code 200038 with isMove set,
        // staying put on the last round; with 5 rounds, index 4 stays at 4.
        if (msg.getRequestCode() == 200038 && msg.getSendType().equals("GoThroughtActivity") && msg.getBundle().getBoolean("isMove")) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() < roundlist.size() - 1 ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst turns false only inside initRoundState, so resumes before the first status pass
        // do nothing.
        if (!isFirst) {
            // No executor is passed here, unlike the other requests, so this continuation runs on
            // whichever thread bolts completes the task on.
            BookRoundApi.getInstance().getRoundList(bookId).continueWith(new ResultCallback<BookRoundEntityResult, Object>() {
                @Override
                public Object onResult(Task<BookRoundEntityResult> task) throws Exception {
                    if (task == null || task.getResult() == null) {
                        return null;
                    }
                    if (task.getResult().code == 1) {
                        // The cast to ArrayList is needed because Bundle.putSerializable takes a
                        // Serializable, which List is not.
                        ArrayList<BookRoundEntity> repliesList = (ArrayList<BookRoundEntity>) task.getResult().getData();
                        Collections.sort(repliesList, new Comparator() {
                            @Override
                            public int compare(Object o, Object o2) {
                                return compareByNo((BookRoundEntity) o, (BookRoundEntity) o2);
                            }

                            public int compareByNo(BookRoundEntity item1, BookRoundEntity item2) {
                                return Integer.valueOf(item1.getNo()).intValue() - Integer.valueOf(item2.getNo()).intValue();
                            }
                        });
                        if (!ListUtils.isEmpty(repliesList)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", repliesList);
                            // Broadcasts the freshly sorted rounds under code 200039 for any
                            // registered listener to refresh from.
                            EventBus.getDefault().post(new EventMessage(200039, "GoThroughtActivity", bundle));
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                    return null;
                }
            });
            // Rebuilds the avatar row; initRank clears the old avatars before adding new ones.
            initRank();
        }
    }
}
