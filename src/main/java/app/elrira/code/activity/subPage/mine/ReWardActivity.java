/*
 * Shows the parent reward screen. On each resume it fetches reward details through TaskApi and
 * merges them into totalStarsList, with collectable items first and locked ones after. It then
 * draws up to ten MibiStarView stars in rlStarParent, clustered around a central star, and queues
 * the rest in LeftStarsList. Tapping a collectable star plays a collect animation, reports the
 * collect, adds its gold to the shown total and refills its slot from the queue. Tapping a locked
 * star shows a bubble popup on the side stored in that star's bean. The buttons open the record
 * screen, the task tab or a download web page.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.RewardDetailBean;
import app.elrira.code.entity.RewardDetailEntity;
import app.elrira.code.entity.RewardDetailResult;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.MibiStarView;
import app.elrira.code.view.customerView.StarPopupWindow;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/parent_reward/detail")
public class ReWardActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.rl_star_parent)
    RelativeLayout rlStarParent;
    @BindView(R.id.tv_alert_parents)
    TextView tvAlertParents;
    @BindView(R.id.ll_alert_parents)
    LinearLayout llAlertParents;
    @BindView(R.id.iv_get_mibi)
    ImageView ivGetMibi;
    /** 去完成 */
    @BindView(R.id.tv_to_complete)
    TextView tvToComplete;
    @BindView(R.id.tv_goto_parent_app)
    TextView tvGotoParentApp;
    @BindView(R.id.ll_award_num)
    LinearLayout llAwardNum;
    /** 需要家长给奖励的米币数量显示 */
    @BindView(R.id.tv_need_parent_jiangli)
    TextView tvNeedParentJiangli;
    @BindView(R.id.iv_award_grass)
    ImageView ivAwardGrass;
    @BindView(com.elrira.video.R.id.view_status)
    View viewStatus;
    @BindView(R.id.tv_no_star)
    TextView tvNoStar;
    @BindView(R.id.tv_has_gold)
    TextView tvHasGold;

    /**
     * Latest reward detail from the server, replaced on every successful request.
     */
    private RewardDetailEntity data;
    /**
     * Created on the first tap on a locked star and reused for later taps.
     */
    private StarPopupWindow popupWindow;
    /**
     * Rebuilt on each successful response, with collectable items first and locked ones after
     * them.
     */
    private List<RewardDetailBean> totalStarsList = new ArrayList<>();// 所有的
    /**
     * Filled by showStarsArea with the items past the tenth; addNewStar draws from it to refill a
     * slot after a collect.
     */
    private List<RewardDetailBean> LeftStarsList = new ArrayList<>();// 除了最前的10个

    /**
     * Only the value 1 routes to the task tab; any other value shows a toast instead.
     */
    private int hasTask;//是否有任务可完成（1为可以完成）

    /**
     * Bubble view inside the popup, looked up once when the popup is built; its background
     * switches between the left and right bubble drawables.
     */
    View tv_bubble_text;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_reward;
    }

    @Override
    protected void findViewById() {

    }

    /**
     * Besides the toolbar back arrow, the four clickable views share this activity's onClick,
     * which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llAwardNum.setOnClickListener(this);
        tvAlertParents.setOnClickListener(this);
        tvToComplete.setOnClickListener(this);
        tvGotoParentApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_award_num:
                startActivity(new Intent(this, ReWardRecordActivity.class));
                break;
            case R.id.tv_alert_parents:
                // The download page and the parent reward message happen only when isAppInstalled
                // returns false for the parent-reward path built from the current user id; the
                // tracking event fires either way.
                if (!AppCommonUtils.isAppInstalled("/parent/parentReward?studentId=" + UserSession.getUserId())) {
                    String wxtHost = UrlConfig.getWxtHost();
                    gotoSubActivity(WebViewActivity.class,
                            WebViewActivity.buildBundle(wxtHost + "/book/activity/orderBookAppDown"));
                    TaskApi.getInstance().sendParentRewardMessage();
                }
                SensorsEventTracker.trackRemindParents("家长奖励页面");
                break;
            case R.id.tv_to_complete:
                if (hasTask == 1) {
                    AppCommonUtils.routeToPath("/app/main?tabName=task", this);
                    SensorsEventTracker.trackToFinishTask("");
                } else {
                    showToast("暂无未完成任务，明天继续加油~");
                }
                break;
            case R.id.tv_goto_parent_app:
                if (!AppCommonUtils.isAppInstalled("/parent/parentReward?studentId=" + UserSession.getUserId())) {
                    String wxtHost = UrlConfig.getWxtHost();
                    gotoSubActivity(WebViewActivity.class,
                            WebViewActivity.buildBundle(wxtHost + "/book/activity/orderBookAppDown"));
                    TaskApi.getInstance().sendParentRewardMessage();
                }
                SensorsEventTracker.trackYimiyueduParents();

                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("家长奖励");
        setStatusColor();
        // The placeholder view is given the status bar height so that the content starts below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getStatusHeight();
        viewStatus.setLayoutParams(layoutParams);
        // The cast needs the grass image's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) ivAwardGrass.getDrawable();
        anim.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume rebuilds the stars, so changes made on other screens show
        // when the user returns.
        requestData();
    }

    private void requestData() {
        // The dialog is dismissed first thing in the callback, on both the success and the failure
        // path.
        showLoadingDialog("");
        // Task.UI_THREAD_EXECUTOR runs the callback on the main thread, which the view updates
        // inside it need.
        TaskApi.getInstance().getRewardDetail().continueWith(new ResultCallback<RewardDetailResult, Object>() {
            @Override
            public Object onResult(Task<RewardDetailResult> task) throws Exception {
                dismissLoadingDialog();
                // Only code 1 counts as success; a null task or result goes to the else branch
                // without a toast.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    data = task.getResult().getData();

                    // Both lists and all star views are cleared before rebuilding, so repeated
                    // resumes do not stack old stars.
                    totalStarsList.clear();
                    LeftStarsList.clear();
                    rlStarParent.removeAllViews();
                    // 可领取的放在前面
                    for (int i = 0; i < data.getCanGet().size(); i++) {
                        data.getCanGet().get(i).setCanGet(true);
                        totalStarsList.add(data.getCanGet().get(i));
                    }
                    for (int i = 0; i < data.getCanNotGet().size(); i++) {
                        data.getCanNotGet().get(i).setCanGet(false);
                        totalStarsList.add(data.getCanNotGet().get(i));
                    }
                    tvHasGold.setText(data.getTotalGold() + "");
                    showCanGetNum(data.getGold() + "");

                    hasTask = data.getHasTask();
                    tvToComplete.setText(hasTask == 1 ? "去完成" : "暂无任务");
                    tvToComplete.setBackground(hasTask == 1 ? getResources().getDrawable(R.drawable.icon_parents_award_complete) : getResources().getDrawable(R.drawable.icon_award_complete_task_gray));

                    // The empty hint shows only when there are no items of either kind.
                    tvNoStar.setVisibility(totalStarsList.isEmpty() ? View.VISIBLE : View.GONE);

                    showStarsArea();

                    // The reminder row appears only while some items are still locked.
                    llAlertParents.setVisibility(data.getCanNotGet().isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    // On failure the banner shows zero; the server message is toasted only when a
                    // result object exists.
                    showCanGetNum("0");
                    if (task != null && task.getResult() != null) {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Enlarges the text between the first and last spaces of the formatted string to size 24 and
     * colours it. For example, for "a 12 b" the bounds passed are 2 and 4, which bracket "12".
     */
    private void showCanGetNum(String gold) {
        String str = String.format(getResources().getString(R.string.reward_need_get), gold);
        SpannableString spannableString = SpanUtils.formatText(str, 24, getResources().getColor(com.elrira.video.R.color.cfead27), str.indexOf(" ") + 1, str.lastIndexOf(" "));
        tvNeedParentJiangli.setText(spannableString);
    }

    private void showStarsArea() {
        // Example: with 13 items, stars 1 to 10 are drawn and items 11 to 13 (indexes 10 to 12) go
        // to LeftStarsList. With 0 items the loop below draws nothing.
        int showStarNum;// 最多10颗显示
        if (totalStarsList.size() > 10) {
            showStarNum = 10;
            for (int i = showStarNum; i < totalStarsList.size(); i++) {
                LeftStarsList.add(totalStarsList.get(i));
            }
        } else {
            showStarNum = totalStarsList.size();
        }
        float centralViewX = 0, centralViewY = 0;
        MibiStarView centralStarView = null;
        for (int i = 1; i <= showStarNum; i++) {
            final MibiStarView star = new MibiStarView(this);
            star.setBg(totalStarsList.get(i - 1).isCanGet() ? R.drawable.icon_star_light : R.drawable.icon_star_dim);
            star.setTextColor(totalStarsList.get(i - 1).isCanGet() ? Color.parseColor("#B56B4F") : Color.parseColor("#7F645A"));
            if (i == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // This margin puts the first star at 41% of the screen width and 7/20 of the
                // container height. centralViewX and centralViewY, however, come from the
                // container's centre, and the other slots are offset from those centre values.
                params.setMargins((int) (ScreenUtils.getScreenWidth(this) * 0.41), rlStarParent.getHeight() * 7 / 20, 0, 0);
                star.setLayoutParams(params);
                // measure(0, 0) passes UNSPECIFIED specs, so the star reports its natural size
                // before layout; the offsets below rely on that size.
                star.measure(0, 0);
                rlStarParent.addView(star);
                star.setTag(totalStarsList.get(i - 1));
                totalStarsList.get(i - 1).setLocation("center");
                // Integer division happens before the float conversion: a 1000 px wide container
                // and a 100 px star give centralViewX 450.
                centralViewX = rlStarParent.getWidth() / 2 - star.getMeasuredWidth() / 2;// 中心点
                centralViewY = rlStarParent.getHeight() / 2 - star.getMeasuredHeight() / 2;
                centralStarView = star;
            } else {
                // 其余星星围绕中心星星摆放
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Slots 2 to 10 use fixed offsets from the centre, built from the central star's
                // measured size plus small dp adjustments.
                if (i == 2) {
                    params.setMargins((int) (centralViewX + centralStarView.getMeasuredWidth()), (int) (centralViewY + centralStarView.getMeasuredHeight() - ScreenUtils.dpToPx(ReWardActivity.this, 20)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 3) {
                    params.setMargins((int) (centralViewX - centralStarView.getMeasuredWidth() - ScreenUtils.dpToPx(ReWardActivity.this, 4)), (int) (centralViewY + centralStarView.getMeasuredHeight() - ScreenUtils.dpToPx(ReWardActivity.this, 4)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 4) {
                    params.setMargins((int) (centralViewX + centralStarView.getMeasuredWidth() * 2), (int) (centralViewY + ScreenUtils.dpToPx(ReWardActivity.this, 19)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 5) {
                    params.setMargins((int) (centralViewX - centralStarView.getMeasuredWidth() * 2), (int) (centralViewY + ScreenUtils.dpToPx(ReWardActivity.this, 20)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 6) {
                    params.setMargins((int) (centralViewX - centralStarView.getMeasuredWidth() - ScreenUtils.dpToPx(ReWardActivity.this, 7)), (int) (centralViewY - ScreenUtils.dpToPx(ReWardActivity.this, 20)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 7) {
                    params.setMargins((int) (centralViewX + centralStarView.getMeasuredWidth() - ScreenUtils.dpToPx(ReWardActivity.this, 16)), (int) (centralViewY - ScreenUtils.dpToPx(ReWardActivity.this, 20)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 8) {
                    params.setMargins((int) (centralViewX - centralStarView.getMeasuredWidth() + ScreenUtils.dpToPx(ReWardActivity.this, 35)), (int) (centralViewY - ScreenUtils.dpToPx(ReWardActivity.this, 57)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 9) {
                    params.setMargins((int) (centralViewX + centralStarView.getMeasuredWidth() * 2 - ScreenUtils.dpToPx(ReWardActivity.this, 14)), (int) (centralViewY - ScreenUtils.dpToPx(ReWardActivity.this, 46)), 0, 0);
                    star.setLayoutParams(params);
                } else if (i == 10) {
                    params.setMargins((int) (centralViewX - centralStarView.getMeasuredWidth() * 2), (int) (centralViewY - ScreenUtils.dpToPx(ReWardActivity.this, 48)), 0, 0);
                    star.setLayoutParams(params);
                }
                // Example with centralViewX 450 and a 100 px star: slot 2 gets left 550 and is
                // tagged right, while slot 3 gets 350 px minus 4 dp and is tagged left. This side
                // later decides where the popup bubble is placed.
                int left = params.leftMargin;
                totalStarsList.get(i - 1).setLocation(left > centralViewX ? "right" : "left");
                star.setTag(totalStarsList.get(i - 1));
            }
            star.setText(totalStarsList.get(i - 1).getGold());
            // The first star was already added inside its own branch, so only the others are added
            // here.
            if (i != 1) {
                rlStarParent.addView(star);
            }
            // Called after setTag, because addAnimToStar reads the bean from the star's tag.
            addAnimToStar(star, totalStarsList.get(i - 1).isCanGet());
        }
    }

    /**
     * Sets up one star: starts its float animation and sets a click that either shows the locked
     * popup or collects the star. The bean is read from the tag, so callers must tag the star
     * first.
     */
    private void addAnimToStar(final MibiStarView starView, final boolean canGet) {
        final RewardDetailBean rewardBean = (RewardDetailBean) starView.getTag();
        starView.setGoldTextView(tvHasGold);
        starView.startFloatAnim();
        starView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canGet) {
                    showAlertPopup(starView);
                } else {
                    // The follow-up work waits for the collect animation to end: the slot is
                    // refilled, the server is sent the bean's id, and the shown total grows by the
                    // star's gold.
                    starView.startCollectAnim(new MibiStarView.AnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            addNewStar(starView);
                            TaskApi.getInstance().collectReward(rewardBean.getId());
                            try {
                                // The total is parsed back from the text view. If that text is not
                                // an integer, the exception is caught and printed, and the
                                // tracking call is skipped.
                                tvHasGold.setText(Integer.valueOf(tvHasGold.getText().toString()) + starView.getGold() + "");

                                SensorsEventTracker.trackReceiveReward(starView.getGold());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the locked-star bubble under the tapped star, on the side recorded in that star's
     * bean.
     */
    private void showAlertPopup(MibiStarView starView) {
        if (popupWindow == null) {
            // Built once; measuring the content up front makes getMeasuredWidth usable for the
            // right-side offset below.
            View popupView = View.inflate(ReWardActivity.this, R.layout.star_popup, null);
            tv_bubble_text = popupView.findViewById(R.id.tv_bubble_text);
            popupView.measure(0, 0);
            popupWindow = new StarPopupWindow(popupView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.dismissAfter(2500);

        }

        RewardDetailBean rewardBean = (RewardDetailBean) starView.getTag();
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        if ("right".equals(rewardBean.getLocation())) {// 右侧
            // For a right-side star the popup shifts left by half its measured width; with a 300
            // px bubble the x offset is -150.
            popupWindow.showAsDropDown(starView, -popupWindow.getContentView().getMeasuredWidth() / 2, 0);
            if(tv_bubble_text==null){
                return;
            }
            tv_bubble_text.setBackground(getResources().getDrawable(R.drawable.bubble_parents_award_right));
        } else {
            popupWindow.showAsDropDown(starView, 0, 0);
            if(tv_bubble_text==null){
                return;
            }
            tv_bubble_text.setBackground(getResources().getDrawable(R.drawable.bubble_parents_award_left));
        }
    }

    /**
     * Replaces a collected star: removes its view, updates the empty hint, then draws the next
     * queued item into the same slot.
     */
    private void addNewStar(MibiStarView starView) {
        // Runs at the end of an animation, so the bound container may already have been cleared by
        // unbind.
        if(rlStarParent==null){
            return;
        }
        rlStarParent.removeView(starView);
        if (rlStarParent.getChildCount() == 0) {
            tvNoStar.setVisibility(View.VISIBLE);
        } else {
            tvNoStar.setVisibility(View.GONE);
        }

        if (!LeftStarsList.isEmpty()) {
            int position = 0;
            boolean isCanGet = false;
            // Prefers the first collectable queued item; if none is collectable, position stays 0
            // and that locked item is used.
            for (int i = 0; i < LeftStarsList.size(); i++) {// 找到第一颗可领取的
                if (LeftStarsList.get(i).isCanGet()) {
                    position = i;
                    isCanGet = true;
                    break;
                }
            }
            final MibiStarView star = new MibiStarView(this);
            // Reusing the removed star's layout params puts the new star in the same slot, and it
            // takes over that slot's left or right side.
            star.setLayoutParams(starView.getLayoutParams());
            star.setBg(LeftStarsList.get(position).isCanGet() ? R.drawable.icon_star_light : R.drawable.icon_star_dim);
            rlStarParent.addView(star);
            LeftStarsList.get(position).setLocation(((RewardDetailBean) starView.getTag()).getLocation());
            star.setTag(LeftStarsList.get(position));
            star.setText(LeftStarsList.get(position).getGold());
            addAnimToStar(star, LeftStarsList.get(position).isCanGet());
            // Only a collectable item leaves the queue here; a locked one stays in LeftStarsList.
            if (isCanGet) {
                LeftStarsList.remove(LeftStarsList.get(position));
            }
        }

    }

}
