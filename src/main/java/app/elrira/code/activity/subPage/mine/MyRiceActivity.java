/*
 * Shows the user's level screen: a header with stars, experience and a progress bar, followed by a
 * list of reward-bag and upgrade-rule rows. Each onResume starts two remote requests in parallel,
 * for level data and for member info. Their callbacks run on the UI thread and store results in
 * the fields entity and memberEntity. A combined callback runs after both finish and decides from
 * those fields whether the header shows the membership prompt. The level callback also fills the
 * header through updateExperienceHeader and rebuilds the shared items list. Tapping a
 * current-level badge claims its bag, then shows a gift dialog or a toast and marks the badge as
 * claimed.
 */
package app.elrira.code.activity.subPage.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.BadgeItemAdapter;
import app.elrira.code.adapter.MyRiceExperienceAdapter;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MyBagEntityResultUtils;
import app.elrira.code.entity.MyBagParentEntity;
import app.elrira.code.entity.MyRiceBadgeEntity;
import app.elrira.code.entity.MyRiceExperienceParentEntity;
import app.elrira.code.entity.MyRiceUpgradeRuleEntity;
import app.elrira.code.entity.MyRiceUserLevelEntity;
import app.elrira.code.entity.MyRiceUserLevelResults;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.widget.CachedViewDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的米获得页面
 */
@Route(path = "/dynamic/myExperience_MapUrl")
public class MyRiceActivity extends BaseActivity {

    /**
     * Strip behind the status bar whose background switches with the toolbar's once the list has
     * scrolled far enough; bound by the generated binding class.
     */
    @BindView(R.id.state)
    View state;
    @BindView(com.elrira.framework.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    /**
     * Adapter over items with headerView as its header row; it is created in findViewById and
     * reused for every reload.
     */
    MyRiceExperienceAdapter mAdapter;

    /**
     * Inflated once in initHeaderView; the TextView, RatingBar, ProgressBar and layout fields
     * below are its children and are cached so that updates don't look them up again.
     */
    View headerView;

    TextView levelHint;
    TextView experience;
    TextView currentLevel;
    RatingBar levelRating;
    ProgressBar experienceBar;

    TextView progressValue;
    LinearLayout openMemberParent;
    TextView openMember;
    LinearLayout headerParent;

    /**
     * Measured width of the floating experience label, used to centre the label on the progress
     * point.
     */
    private int progressValueWidth = 0;
    /**
     * Running sum of vertical scroll deltas since the listener was added, used as the list's
     * scroll offset for the toolbar colour switch.
     */
    private int totalScroll = 0;
    /**
     * Latest level data, set by getUserLevel and read by requestTask's combined callback; it stays
     * null until a successful response carries data and is not cleared between reloads.
     */
    MyRiceUserLevelEntity entity;

    /**
     * Replaced only by a member-info response with code 1, so a failed request leaves the previous
     * value in place.
     */
    MemberEntity memberEntity;
    /**
     * Created on the first bag claim and reused afterwards, so its views keep whatever text the
     * previous claim set unless it is overwritten.
     */
    private  CachedViewDialog aFinalDialog;

    /**
     * The same list instance is handed to the adapter, so reloads clear and refill it in place and
     * then notify the adapter instead of creating a new list.
     */
    private ArrayList<MyRiceExperienceParentEntity> items = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_rice_new;
    }

    @Override
    protected void findViewById() {
        // A fully transparent toolbar at start lets the header show through until the scroll
        // listener switches colours.
        toolbar.getBackGround().setBackgroundColor(Color.parseColor("#00000000"));
        initHeaderView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyRiceExperienceAdapter(items);
        // Receives badge taps from the adapter together with the row type of the list that was
        // tapped.
        mAdapter.setGetGoldListener(new BadgeItemAdapter.OnBadgeClickListener() {
            @Override
            public void onBadgeClick(final MyRiceBadgeEntity badgeEntity, int type) {
                // Only the current badge list sends a gift request. Every other type is ignored.
                switch (type){
                    case MyRiceExperienceAdapter.ITEM_BADGE_CURRENT_VIEW:
                        // The loading dialog is dismissed at the top of the callback, so it closes
                        // on success and on failure alike.
                        showLoadingDialog("");
                        // The level is sent as a string by concatenation; the response decides
                        // between a toast and the gift dialog.
                        RemoteApi.getInstance().drawLevelBigBag(badgeEntity.getLvCode(), "" + badgeEntity.getLevel()).continueWith(new ResultCallback<MyBagEntityResultUtils, Object>() {
                            @Override
                            public Object onResult(Task<MyBagEntityResultUtils> task) throws Exception {
                                dismissLoadingDialog();
                                // Only code 1 counts as success; on any other result the badge is
                                // left unchanged and no message is shown.
                                if (task != null &&task.getResult() != null && task.getResult().code == 1) {
                                    if(task.getResult().getData() == null ){
                                        showToast(getString(com.elrira.video.R.string.get_badge_success));
                                    }else {
                                        initBagGift(task.getResult().getData());
                                    }
                                    // Marks the entity held inside items as claimed and redraws
                                    // the whole list so the badge row shows its new status.
                                    badgeEntity.setStatus(1);
                                    mAdapter.notifyDataSetChanged();
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                        break;
                }

            }

        });
        mAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Loads the image URL as a bitmap asynchronously and places it above the text once it arrives;
     * until then the TextView shows its text without an icon.
     */
    void setDrawableTop(String url, final TextView textview) {
        Glide.with(MyRiceActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textview.setCompoundDrawables(null, drawable, null, null);
            }
        });

    }


    /**
     * Fills and shows the gift dialog for a claimed bag; it returns at once while the dialog is
     * already showing, so a second response cannot overwrite the open dialog.
     */
    void initBagGift(MyBagParentEntity entity) {
        if (aFinalDialog != null && aFinalDialog.isShowing()) {
            return;
        }
        if (aFinalDialog == null) {
            aFinalDialog = new CachedViewDialog(MyRiceActivity.this, R.layout.dialog_layout_gift_bag);
            aFinalDialog.setCanceledOnTouchOutside(true);
            aFinalDialog.setCancelable(true);
        }

        TextView tv_title = (TextView) aFinalDialog.findViewById(R.id.Sure_Text);
        TextView tv_sub_head = (TextView) aFinalDialog.findViewById(R.id.sub_title);
        TextView tv_head_title = (TextView) aFinalDialog.findViewById(R.id.head_title);
        TextView tv_right_gift = (TextView) aFinalDialog.findViewById(R.id.right_gift);
        TextView tv_left_gift = (TextView) aFinalDialog.findViewById(R.id.left_gift);


        // Headline and subhead replace the text only when non-empty; otherwise the layout text, or
        // the text left by an earlier claim, stays.
        if (!entity.getHeadline().isEmpty())
            tv_sub_head.setText(entity.getHeadline());
        if (!entity.getSubhead().isEmpty())
            tv_head_title.setText(entity.getSubhead());
        // The gift slots follow the item count: one item fills the left slot only, two or more
        // fill both from the first two items and ignore the rest, and zero hides both.
        tv_left_gift.setVisibility(View.VISIBLE);
        if (entity.getDetailsVos().size() == 1) {
            tv_right_gift.setVisibility(View.GONE);
            setDrawableTop(entity.getDetailsVos().get(0).getIcon(), tv_left_gift);
            // Each slot reads content + "x" + num; for example, content "Coins" with num 5 gives
            // "Coinsx5".
            tv_left_gift.setText(entity.getDetailsVos().get(0).getContent() + "x" + entity.getDetailsVos().get(0).getNum());
        } else if (entity.getDetailsVos().size() >= 2) {
            tv_right_gift.setVisibility(View.VISIBLE);
            setDrawableTop(entity.getDetailsVos().get(0).getIcon(), tv_left_gift);
            setDrawableTop(entity.getDetailsVos().get(1).getIcon(), tv_right_gift);

            tv_left_gift.setText(entity.getDetailsVos().get(0).getContent() + "x" + entity.getDetailsVos().get(0).getNum());
            tv_right_gift.setText(entity.getDetailsVos().get(1).getContent() + "x" + entity.getDetailsVos().get(1).getNum());
        } else {
            tv_left_gift.setVisibility(View.GONE);
            tv_right_gift.setVisibility(View.GONE);
        }

        // The confirm text gets an ItemClickListener whose Sure_Text case dismisses the dialog.
        tv_title.setOnClickListener(new ItemClickListener());
        aFinalDialog.show();
    }


    /**
     * Inflates the header with no parent so the adapter can place it as a row, caches its child
     * views and gives three areas their click listeners; it must run before
     * updateExperienceHeader, which uses these fields.
     */
    void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_my_rice, null, false);

        levelHint = (TextView) headerView.findViewById(R.id.level_hint);
        experience = (TextView) headerView.findViewById(R.id.experience);
        currentLevel = (TextView) headerView.findViewById(R.id.current_level);
        levelRating = (RatingBar) headerView.findViewById(R.id.level_rating);
        experienceBar = (ProgressBar) headerView.findViewById(R.id.experience_bar);
        progressValue = (TextView) headerView.findViewById(R.id.progress_value);
        openMemberParent = (LinearLayout) headerView.findViewById(R.id.open_member_parent);
        openMember = (TextView) headerView.findViewById(R.id.open_member);
        headerParent = (LinearLayout) headerView.findViewById(R.id.header_parent);


        openMember.setOnClickListener(new ItemClickListener());

        headerView.findViewById(R.id.exper_parent).setOnClickListener(new ItemClickListener());
        headerView.findViewById(R.id.linearLayout3).setOnClickListener(new ItemClickListener());

    }

    /**
     * Fills the header from level data, then places the floating experience label over the bar at
     * a position proportional to progress within the current level.
     */
    void updateExperienceHeader(MyRiceUserLevelEntity entity) {

        int progress = 0;
        int max = 0;
        if (entity != null) {
            RatingBar ratings = (RatingBar) headerView.findViewById(R.id.level_rating);
            // Both the star count and the rating are set to today's level, so every shown star is
            // filled; for example, level 3 gives three full stars.
            ratings.setNumStars(entity.getToDayGoldLevel());
            ratings.setRating(entity.getToDayGoldLevel());

            levelHint.setText(entity.getToDayGladLevelComment() + "" == null ? "" : entity.getToDayGladLevelComment());
            experience.setText(entity.getToDayGold() + "");

            TextView totalProgress = (TextView) headerView.findViewById(R.id.total_progress);
            // The total-progress text is hidden when the level's upper bound is 0.
            totalProgress.setVisibility(entity.getHighGold() == 0 ? View.GONE : View.VISIBLE);
            totalProgress.setText(getString(com.elrira.video.R.string.my_rice_total_progress_x_text, entity.getHighGold()));

            currentLevel.setText("Lv" + entity.getLevel());

            // The bar covers only the current level's span; for example, lowGold 100, highGold 300
            // and gold 150 give max 200 and progress 50.
            experienceBar.setMax(entity.getHighGold() - entity.getLowGold());
            progress = entity.getGold() - entity.getLowGold();
            // When entity is null, progress and max both stay 0, which selects the no-progress
            // branch below.
            max = experienceBar.getMax();
            experienceBar.setProgress(progress);
        }
        progressValue.setText("" + entity.getGold());
        WindowManager wm = this.getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        Log.e("w=====", screenWidth + "");

        // Measuring with UNSPECIFIED gives the labels' natural widths even before the first layout
        // pass, so the margin can be computed right away.
        progressValue.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        progressValueWidth = progressValue.getMeasuredWidth();
        currentLevel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        LinearLayout.MarginLayoutParams layoutParams = (LinearLayout.MarginLayoutParams) progressValue.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_currentLevel = (LinearLayout.LayoutParams) currentLevel.getLayoutParams();

        // Usable track width. Example: screenWidth 1080, margin 30, 30dp = 90px, level label 100 gives 1080
        // - 60 - 90 - 100 = 830.
        int lenght = screenWidth - layoutParams_currentLevel.leftMargin * 2 - ScreenUtils.dip2px(this, 30.0F) - currentLevel.getMeasuredWidth();

        // With no range, the label is centred on the start of the track, just right of the level
        // label.
        if (max == 0) {
            layoutParams.leftMargin = (int) (layoutParams_currentLevel.leftMargin * 2 + currentLevel.getMeasuredWidth() - progressValueWidth * 0.5);
        } else {
            // Continuing the example above, with a progress label width of 40 and progress 50 of
            // 200: 60 + 830*50/200 (integer division, 207) + 100 - 20 = 347.
            layoutParams.leftMargin = (int) (layoutParams_currentLevel.leftMargin * 2 + (lenght * progress) / max + currentLevel.getMeasuredWidth() - progressValueWidth * 0.5);
        }

        // Clamps the label to the right edge; for example, on a 1080 screen a 40-wide label with
        // margin 1060 is moved back to 1040.
        if (screenWidth - layoutParams.leftMargin < progressValueWidth) {
            layoutParams.leftMargin = (screenWidth - progressValueWidth);
        }
        // Setting the params again is needed for the changed margin to take effect in the next
        // layout.
        progressValue.setLayoutParams(layoutParams);
    }

    @Override
    @SuppressLint("NewApi")
    protected void setListener() {
        toolbar.setOnClickListener(new ItemClickListener());
        toolbar.getLeftImage().setOnClickListener(new ItemClickListener());
        // Switches the toolbar and status strip between transparent and the base colour as the
        // list scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up lowers the total again and the bars return to
                // transparent.
                totalScroll += dy;
                // Past 150 px of scroll both bars turn opaque; the colours are set again on every
                // scroll event, not only when the threshold is crossed.
                if (totalScroll > 150) {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.status_base_color));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.status_base_color));
                } else {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // This only reports the click to the analytics helper; navigation is handled by
        // ItemClickListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 控制点击
    class ItemClickListener extends NoDoubleListener {
        /**
         * Each clickable view gets its own instance, and this method dispatches on the tapped
         * view's id.
         */
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_bar_left:
                    finish();
                    break;
                case R.id.open_member:
                    Bundle bundle = new Bundle();
                    // The member center receives an int extra under the key "type".
                    bundle.putInt("type", 6);
                    gotoSubActivity(MemberCenterActivity.class,bundle);
                    break;
                case R.id.exper_parent:
                    // The detail area and linearLayout3 both open RiceDetailPage, hosted in
                    // SubActivity by class name.
                    gotoSubActivity(SubActivity.class, RiceDetailPage.class.getName(), null);
                    break;
                case R.id.linearLayout3:
                    gotoSubActivity(SubActivity.class, RiceDetailPage.class.getName(), null);
                    break;
                case R.id.Sure_Text:
                    // The null check covers Sure_Text being clicked when no dialog has been
                    // created.
                    if (aFinalDialog != null) {
                        aFinalDialog.dismiss();
                    }
                    break;

            }
        }
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("我的经验值");
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
    }

    /**
     * Starts the level and member requests together under one loading dialog and updates the
     * membership prompt once both have finished.
     */
    private void requestTask() {
        showLoadingDialog("");
        List<Task<Object>> tasks = new ArrayList<>();
        tasks.add(getUserLevel());
        tasks.add(getMemberInfoflush());
        // whenAll continues after both tasks complete, by which time each task's own callback has
        // already stored its field.
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                dismissLoadingDialog();
                // The prompt is hidden when either response is missing or the level data asks for
                // the VIP guide to be hidden.
                if(entity == null || memberEntity == null ||   entity.getIsDisplayVipGuide() == AppConstants.VIP_GUIDE_HIDDEN){
                    openMemberParent.setVisibility(View.GONE);
                    headerView.findViewById(R.id.empty_linear).setVisibility(View.GONE);
                    headerParent.setBackgroundResource(R.drawable.header_my_rice_no_member);
                }else {
                    if (memberEntity != null ) {
                        // A member state of "1" hides the prompt; any other state shows it and
                        // uses the header background with space for the prompt.
                        if (memberEntity.getState().equals("1")) {
                            openMemberParent.setVisibility(View.GONE);
                            headerView.findViewById(R.id.empty_linear).setVisibility(View.GONE);
                            headerParent.setBackgroundResource(R.drawable.header_my_rice_no_member);
                        } else {
                            openMemberParent.setVisibility(View.VISIBLE);
                            headerView.findViewById(R.id.empty_linear).setVisibility(View.VISIBLE);
                            headerParent.setBackgroundResource(R.drawable.header_my_rice);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Loads level data, fills the header and rebuilds the list rows; the returned task completes
     * after this callback has run.
     */
    private Task<Object> getUserLevel() {
        return RemoteApi.getInstance().getUserLevel().continueWith(new ResultCallback<MyRiceUserLevelResults, Object>() {
            @Override
            public Object onResult(Task<MyRiceUserLevelResults> task) throws Exception {
                // A missing result shows the server error screen, while a non-1 code returns
                // quietly and keeps the old list.
                if (task == null || task.getResult() == null) {
                    showServerErrorUI();
                    return null;
                }
                if (task.getResult().code != 1) {
                    return null;
                }
                entity = task.getResult().getData();
                if (entity == null) {
                    return null;
                }
                updateExperienceHeader(entity);
                // Clearing first keeps repeated reloads from duplicating rows.
                items.clear();
                // Rows are added in this order: level title, current badges, next-level title,
                // next badges, divider line, upgrade title, then one row for each upgrade rule.
                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_TITLE_VIEW, getString(com.elrira.video.R.string.myrice_my_level_title), getString(com.elrira.video.R.string.my_rice_my_kown_desc), DateGuard.decodeLegacy(AppConstants.MY_LEVEL_INFO)));
                //现在等级
                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_BADGE_CURRENT_VIEW, entity.getCurrentLevelBigBags()));

                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_TITLE_VIEW, getString(com.elrira.video.R.string.my_rice_next_level_title), "", ""));
                //下一等级
                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_BADGE_NEXT_VIEW, entity.getNextLevelBigBags()));

                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_TITLE_LINE, (MyRiceUpgradeRuleEntity)null));

                items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_TITLE_VIEW, getString(com.elrira.video.R.string.my_rice_how_upgrade_speed), getString(com.elrira.video.R.string.my_rice_experience_rule), DateGuard.decodeLegacy(AppConstants.UPGRADE_RULE_INFO)));

                // Upgrade rules are optional; without them the list ends at the upgrade title.
                if(entity.getUpgradeRuleVos() != null){
                    for(MyRiceUpgradeRuleEntity ruleEntity : entity.getUpgradeRuleVos()){
                        items.add(new MyRiceExperienceParentEntity(MyRiceExperienceAdapter.ITEM_PERIE_VIEW, ruleEntity));
                    }
                }
                mAdapter.notifyDataSetChanged();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches, so the header and the prompt reflect changes made on pages
        // opened from here.
        requestTask();
        showNetErrorUI(baseActListener);

    }

    @Override
    protected void onNetErrorRefresh() {
        // A retry from the network error screen runs the same combined request.
        requestTask();
    }

    @Override
    protected int getTitleBarBottom() {
        // The title bar's bottom is its height dimension plus the status bar height.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }



    private Task<Object> getMemberInfoflush() {
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) throws Exception {
                if (task == null || task.getResult() == null  ||  task.getResult().code != 1) {
                    return null;
                }
                // Only a code 1 response reaches this assignment.
                memberEntity = task.getResult().getData();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected String getFloatingPageTitle() {
        return "米粒页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
