/*
 * Matches the user with a challenge opponent and shows that opponent's profile, calligraphy
 * picture and difficulty. When the screen opens, and again each time the activity receives a new
 * intent, it blanks the opponent id and photo URL and asks the server for a partner. A successful
 * answer fills both fields, also stores them in shared preferences under
 * calligraphy_server_photo_url and calligraphy_enemy_id, and draws the profile. Tapping the
 * picture opens ViewPhotoActivity and tapping ready opens PrepareTakePhotoActivity, but each tap
 * is ignored while its field is empty, so neither works until a match has succeeded.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.MatchPlayerData;
import app.elrira.code.entity.MatchPlayerResult;
import app.elrira.code.task.WritingApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 *
 * 对手匹配
 *
 */
public class MatchPlayerActivity extends BaseYMActivity{

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.iv_ready)
    ImageView iv_ready;
    @BindView(R.id.tv_player_score)
    TextView tv_player_score;
    @BindView(R.id.tv_player_name)
    TextView tv_player_name;
    @BindView(R.id.tv_player_name2)
    TextView tv_player_name2;
    @BindView(R.id.tv_player_school)
    TextView tv_player_school;
    @BindView(R.id.tv_player_degree)
    TextView tv_player_degree;
    @BindView(R.id.iv_player_pic)
    ImageView iv_player_pic;
    @BindView(R.id.iv_player_avatar)
    ImageView iv_player_avatar;
    @BindView(R.id.ll_match_stars)
    LinearLayout ll_match_stars;

    /**
     * Empty until a match succeeds. While it is empty, the ready button does not move on.
     */
    private String mEnemyId;        //     对手标示 id
    /**
     * Empty until a match succeeds. While it is empty, tapping the picture does nothing.
     */
    private String mPhotoUrl;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(android.R.color.white);
    }

    @Override
    protected void processLogic() {
        // light status bar over a full-screen layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(android.R.color.white));
        toolbar.setTitleText("匹配对手");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));

        // Both fields are blanked before the request, so taps are ignored until the new match
        // arrives.
        mEnemyId = "";
        mPhotoUrl = "";
        getServerData();
    }



    /**
     * Wired through Butter Knife: the binding class puts a debouncing listener on each of these
     * three views, and that listener forwards the click here.
     */
    @OnClick({R.id.iv_title_bar_left,R.id.iv_player_pic,R.id.iv_ready})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.iv_player_pic:
                if(TextUtils.isEmpty(mPhotoUrl)){
                    // The early return would skip the tracking call at the end, so the call is
                    // made here as well. Every path records the click exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gotoSubActivity(ViewPhotoActivity.class);

                break;
            case R.id.iv_ready:
                if(TextUtils.isEmpty(mEnemyId)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gotoSubActivity(PrepareTakePhotoActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_player;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }


    private Task<Object> getServerData() {
        showLoadingDialog("");

        return WritingApi.getInstance().matchPartner().continueWith(new ResultCallback<MatchPlayerResult, Object>() {
            @Override
            public Object onResult(Task<MatchPlayerResult> task) throws Exception {
                dismissLoadingDialog();

                if (task==null){
                    return null;
                }
                if (task.getResult()==null){
                    return null;
                }

                if (task.getResult().code==1){
                    MatchPlayerData data = task.getResult().getData();
                    if (data!=null){
                        // Kept in memory for the click guards, and written to shared preferences
                        // so the same values can be read back elsewhere in the app.
                        mPhotoUrl = data.getWritingPicSmall();
                        mEnemyId = data.getId();
                        SharedPreferencesUtils.putString(AppLike.getInstance(),"calligraphy_server_photo_url",mPhotoUrl);
                        SharedPreferencesUtils.putString(AppLike.getInstance(),"calligraphy_enemy_id",mEnemyId);

                        refreshUI(data);
                    }

                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    private void refreshUI(MatchPlayerData data) {
        tv_player_score.setText("书法力: " + data.getWritingScore());
        tv_player_name.setText(data.getName());
        tv_player_name2.setText(data.getName()+" 携带作品向你发起了挑战");
        tv_player_school.setText(data.getSchoolName());
        tv_player_degree.setText("难度系数: " + data.getDegree());
        ImageLoadUtils.loadImageWithPlaceholder(this, data.getWritingPicSmall(), iv_player_pic, android.R.color.transparent, android.R.color.transparent);
        ImageLoadUtils.loadRoundedImage(this, data.getAvatar(), R.drawable.morentouxiang, iv_player_avatar, 500);

        // Cleared first, so a repeated match, such as one started from onNewIntent, shows a single
        // star row instead of stacking rows.
        ll_match_stars.removeAllViews();
        // An exact match on 低 picks the first layout and 中 picks the second. Any other text,
        // including null or an unexpected level, falls through to the third.
        if ("低".equals(data.getDegree())){
            ll_match_stars.addView(View.inflate(this,R.layout.item_c_player_degree,null));
        }else if ("中".equals(data.getDegree())){
            ll_match_stars.addView(View.inflate(this,R.layout.item_c_player_degrees,null));
        }else {
            ll_match_stars.addView(View.inflate(this,R.layout.item_c_player_degreess,null));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mEnemyId = "";
        mPhotoUrl = "";
        getServerData();
    }

}
