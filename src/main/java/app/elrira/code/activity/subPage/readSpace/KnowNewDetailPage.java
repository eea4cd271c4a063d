/*
 * Shows the detail of one reading activity for one book. The book and activity ids come from the
 * fragment arguments, and two requests start at once: one for the activity detail and one for the
 * user's own state in that activity. Each response is handled on the UI thread and fills its own
 * views. The detail is kept in activityListEntity, which the buy and bookshelf buttons read later.
 * After both requests have finished, the root view is made visible, and the back arrow in the
 * title bar pops this page off the back stack.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityDetailEntityResults;
import app.elrira.code.entity.ActivityMyEventEntity;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ObserableScrollView;
import app.elrira.code.view.customerView.RatingBar;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class KnowNewDetailPage extends BaseLazyFragment {

    /**
     * These ids are read from the arguments in processLogic and passed to both requests. Without
     * arguments they stay null and no request is made.
     */
    private String bookId;
    private String activityId;
    /**
     * Holds the last user-state data from getMyEvents; the shelf view is set straight from it in
     * the same callback.
     */
    private ActivityMyEventEntity activityMyEventEntity;
    /**
     * Holds the activity detail from requestActivityInfo and stays null until that response
     * arrives with code 1. Handlers that read it may run before then.
     */
    private ActivityDetailEntity activityListEntity;

    /**
     * Bound to the title-bar back arrow. The click is reported to analytics after the switch,
     * whatever the view id.
     */
    @OnClick({R.id.iv_title_bar_left})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @BindView(R.id.iv_title_bar_left)
    View iv_title_bar_left;
    @BindView(R.id.myScrollView)
    ObserableScrollView myScrollView;
    @BindView(R.id.book_name_tv)
    TextView book_name_tv;
    @BindView(R.id.author_name_tv)
    TextView author_name_tv;
    @BindView(R.id.rateBar)
    RatingBar rateBar;
    @BindView(R.id.evaluate_tv)
    TextView evaluate_tv;
    @BindView(R.id.total_evaluate_tv)
    TextView total_evaluate_tv;
    @BindView(R.id.bookshelf_view)
    TextView bookshelf_view;
    @BindView(R.id.book_content_tv)
    TextView book_content_tv;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.picture_iv)
    ImageView picture_iv;
    @BindView(R.id.starttime_tv)
    TextView starttime_tv;
    @BindView(R.id.endtime_tv)
    TextView endtime_tv;
    @BindView(R.id.cover_fl)
    View cover_fl;
    @BindView(com.elrira.video.R.id.tv_part_title_name)
    TextView tv_part_title_name;
    @BindView(com.elrira.video.R.id.cover_view)
    View cover_view;
    @BindView(com.elrira.framework.R.id.root)
    View root;
    @BindView(R.id.go_to_buy)
    TextView go_to_buy;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_read_space_know_new;
    }

    /**
     * Wires the buy button, sizes the cover area, then, when arguments exist, launches both
     * requests and waits on them together.
     */
    @Override
    protected void processLogic() {
        // The buy handler calls addBookRead with the book id and "3". If a purchase link exists,
        // it opens it in WebViewActivity under the "url" key; with an empty link nothing opens.
        go_to_buy.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                OrderPayApi.getInstance().addBookRead(activityListEntity.getBookId() + "", "3");
                if (!TextUtils.isEmpty(activityListEntity.getJdUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", activityListEntity.getJdUrl());
                    mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                }
            }

            @Override
            protected String getFirstEventId(View v) {
                return "Next_activity_detail_goToJD_buy_book_click";
            }
        });
        myScrollView.smoothScrollBy(0, 0);
        // The cover area height is 35/64 of the screen width in integer math. A 1080 px wide
        // screen gives 1080 * 35 / 64 = 590 px, since 590.6 is truncated.
        cover_fl.getLayoutParams().height = ScreenUtils.getScreenWidth(mActivity) * 35 / 64;
        if (getArguments() != null) {
            bookId = getArguments().getString("bookId");
            activityId = getArguments().getString("activityId");
            // Both request methods are called here, so both requests start together. Neither waits
            // for the other, and their callbacks may arrive in either order.
            List<Task<Object>> tasks = new ArrayList<>();
            tasks.addAll(new ArrayList<Task<Object>>() {{
                add(requestActivityInfo());
                add(getMyEvents());
            }});
            // The root view is revealed in a UI-thread callback after both tasks have finished, so
            // the page is not shown while only one half has been filled.
            Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
                @Override
                public Object onResult(Task<Void> task) throws Exception {
                    root.setVisibility(View.VISIBLE);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }


    /**
     * 请求活动详情信息
     */
    private Task<Object> requestActivityInfo() {
        // Fetches the detail for activityId and bookId and fills the page on the UI thread when
        // code is 1. Any other code shows the server message as a toast and leaves the views as
        // they were.
        return BookRoundApi.getInstance().getActivityInfo(activityId, bookId)
                .continueWith(new ResultCallback<ActivityDetailEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<ActivityDetailEntityResults> task) throws Exception {
                        if (task.getResult() != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                activityListEntity = task.getResult().getData();
                                if (activityListEntity != null) {
                                    ImageLoadUtils.loadImageAuto(mActivity, activityListEntity.getPicUrl(), picture_iv);
                                    book_name_tv.setText("《" + activityListEntity.getBookName() + "》");
                                    author_name_tv.setText("作者：" + activityListEntity.getAuthor());
                                    book_content_tv.setText(activityListEntity.getSummary());

                                    // The score count goes through formatCount and is wrapped as
                                    // "(N人评价)".
                                    total_evaluate_tv.setText("(" + AppCommonUtils.formatCount(activityListEntity.getScoreCount()) + "人评价)");
                                    // The bar gets half the score: a score of 7 gives a rating of
                                    // 3.5. The text becomes "7分", with "7" passed to
                                    // applyForegroundColor as the part to color blue.
                                    if (activityListEntity.getBookAvagScore() != 0) {
                                        rateBar.setRating(Float.valueOf(activityListEntity.getBookAvagScore()) / 2);
                                        evaluate_tv.setText(AppCommonUtils.applyForegroundColor(getResources().getColor(com.elrira.video.R.color.blue_color), activityListEntity.getBookAvagScore() + "分", activityListEntity.getBookAvagScore() + "", 0));
                                    } else {
                                        // A zero score sets the bar to 0 and shows "0分" in the
                                        // same style.
                                        rateBar.setRating(0);
                                        evaluate_tv.setText(AppCommonUtils.applyForegroundColor(mActivity.getResources().getColor(com.elrira.video.R.color.blue_color), "0分", "0", 0));
                                    }
                                    //设置封面图

                                    if (!TextUtils.isEmpty(activityListEntity.getCoverUrl())) {
                                        // With a cover URL, the cover is loaded from it and
                                        // cover_view is hidden. Without one, the activity picture
                                        // is used as the cover and cover_view stays visible. Both
                                        // paths pass the activity_cover drawable to the loader.
                                        ImageLoadUtils.loadSquareImage(mActivity, activityListEntity.getCoverUrl(), com.elrira.video.R.drawable.activity_cover, cover_iv);
                                        cover_view.setVisibility(View.GONE);
                                    } else {
                                        ImageLoadUtils.loadSquareImage(mActivity, activityListEntity.getPicUrl(), com.elrira.video.R.drawable.activity_cover, cover_iv);
                                        cover_view.setVisibility(View.VISIBLE);
                                    }

                                    //设置活动时间
                                    endtime_tv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(activityListEntity.getEndTime()), "MM-dd"));
                                    // Start and end times are parsed from the server strings and
                                    // shown as month and day only.
                                    starttime_tv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(activityListEntity.getStartTime()), "MM-dd"));
                                    //设置书名
                                    tv_part_title_name.setText(activityListEntity.getBookName());

                                    // The buy button is shown only when a purchase link exists,
                                    // which matches the check in the buy handler.
                                    if (!TextUtils.isEmpty(activityListEntity.getJdUrl())) {
                                        go_to_buy.setVisibility(View.VISIBLE);
                                    } else {
                                        go_to_buy.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 请求当前活动的用户事件
     */
    private Task<Object> getMyEvents() {
        // Fetches the user's state in this activity and sets the bookshelf button on the UI
        // thread. A book already on the shelf gets a gray, non-clickable label; any other book
        // gets an active label with a click handler. A code other than 1 shows the server message.
        return BookApi.getInstance().getActivityMyEvents(bookId, activityId)
                .continueWith(new ResultCallback<ActivityMyEventEntityResults, Object>() {
                    @Override
                    public Object onResult(Task<ActivityMyEventEntityResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                activityMyEventEntity = task.getResult().getData();
                                if (activityMyEventEntity == null) {
                                    // Null data leaves the shelf view as it was.
                                } else if (activityMyEventEntity.isFavorite()) {
                                    bookshelf_view.setText("已放入书架");
                                    // This disabled look, together with setClickable(false), is
                                    // the same added state the click handler applies below.
                                    bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_50ffffff));
                                    bookshelf_view.setTextColor(getResources().getColor(com.elrira.framework.R.color.c666666));
                                    bookshelf_view.setClickable(false);
                                } else {
                                    bookshelf_view.setText("放入书架");
                                    bookshelf_view.setTextColor(getResources().getColor(com.elrira.video.R.color.feb473));
                                    bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_transparents_gray));
                                    // Setting a listener makes the view clickable; the handler
                                    // turns that off again once the book is added.
                                    bookshelf_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // Because the two requests race, the detail may not
                                            // have arrived yet. Without its book id, the tap is
                                            // only reported to analytics.
                                            if (activityListEntity == null) {
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                return;
                                            }
                                            // The label switches to the added state right after
                                            // the call, without looking at the call's outcome.
                                            // setClickable(false) then stops a second add.
                                            BookApi.getInstance().addBookFavorite(activityListEntity.getBookId() + "", activityId);
                                            bookshelf_view.setText("已放入书架");
                                            bookshelf_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_50ffffff));
                                            bookshelf_view.setTextColor(getResources().getColor(com.elrira.framework.R.color.c666666));
                                            bookshelf_view.setClickable(false);
                                            MobclickAgent.onEvent(mActivity, "kSta_R_ReadTogether_DetailWill_Add_BookShelf");
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Nothing extra happens when the page first becomes visible; all loading starts in
     * processLogic.
     */
    @Override
    protected void onFirstUserVisible() {

    }

}
