/*
 * Shows the outcome of a video pass test. It reads the answer result and a first-attempt flag from
 * the launching intent, reduces them to one display case, and sets images, score, time and reward
 * values to match. processLogic runs initData before initUI, so the case number and the result
 * exist before any view is touched. When the window gains focus in the passed case, it builds a
 * confetti object over the root layout from the color list. finish stops that object if one was
 * built and posts event 20102 tagged with VideoPassActivity.TAG before the activity closes.
 */
package com.elrira.video.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.confetti.b;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.R2;
import com.elrira.video.entity.VideoPassAnswerEntity;
import com.elrira.video.view.PassResultCommonView;

@Route(path = "/video/pass_test_result")
public class VideoPassResultActivity extends BaseActivity {


    @BindView(R2.id.toolbar_result)
    YMLToolbar toolbarResult;
    @BindView(R2.id.iv_result_bg)
    ImageView ivResultBg;
    @BindView(R2.id.iv_result_notsurpass)
    ImageView ivResultNotsurpass;
    @BindView(R2.id.ll_not_surpass)
    LinearLayout llNotSurpass;
    @BindView(R2.id.view_result_score)
    PassResultCommonView viewResultScore;
    @BindView(R2.id.view_result_time)
    PassResultCommonView viewResultTime;
    @BindView(R2.id.view_result_experice)
    PassResultCommonView viewResultExperice;
    @BindView(R2.id.tv_result_pass)
    TextView tvResultPass;
    @BindView(R2.id.fl_root)
    FrameLayout frameLayout;

    /**
     * Result read from the intent in initData; initUI reads gold, score and used time from it.
     */
    private VideoPassAnswerEntity resultEntity;
    /**
     * Display case chosen in initData. If no branch sets it, it stays 0: initUI then changes no
     * visibility, and onWindowFocusChanged builds no confetti.
     */
    private int type = 0;
    private int isFirst;
    /**
     * Seven colors loaded from resources in initData and handed to the confetti builder in
     * onWindowFocusChanged.
     */
    private int[] colors;
    /**
     * Assigned only in onWindowFocusChanged and null until then, which is why finish checks it
     * before calling c().
     */
    private b commonConfetti;

    @Override
    protected void findViewById() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_act_pass_result;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * The keys here must match the ones initData reads. For example, buildBundle(entity, 1) is
     * read back as resultEntity = entity and isFirst = 1.
     */
    public static Bundle buildBundle(VideoPassAnswerEntity resultEntity,int isFirst){
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoPassAnswerEntity", resultEntity);
        bundle.putInt("isFirst",isFirst);
        return bundle;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void setListener() {
        // Both the back arrow and the pass button go through the overridden finish, so the
        // confetti is stopped and the event is posted on either path.
        toolbarResult.getLeftImage().setOnClickListener(v->{
            finish();
        });
        tvResultPass.setOnClickListener(v->{
            finish();
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void processLogic() {
        // initData has to run first, because initUI branches on type and reads resultEntity.
        initData();
        initUI();
    }

    private void initData() {
        colors = new int[]{getResources().getColor(R.color.pass_result_1),
                getResources().getColor(R.color.pass_result_2),
                getResources().getColor(R.color.pass_result_3),
                getResources().getColor(R.color.pass_result_4),
                getResources().getColor(R.color.pass_result_5),
                getResources().getColor(R.color.pass_result_6),
                getResources().getColor(R.color.pass_result_7)};

        // Without an intent the extras are not read, and type stays 0.
        if(getIntent() == null){
            return;
        }
        resultEntity = (VideoPassAnswerEntity) getIntent().getSerializableExtra("videoPassAnswerEntity");
        // A missing flag reads as 0, which counts as not a first attempt below.
        isFirst = getIntent().getIntExtra("isFirst",0);
        // type: 1 = passed, 2 = failed, 3 = no new record
        if(resultEntity.getIsSurpass() == 1){
            // When the attempt beat the earlier record, the pass flag alone decides: isPass 1
            // gives case 1, and any other value gives case 2.
            type = resultEntity.getIsPass()==1?1:2;
        }else{
            // Without a new record, a first attempt still shows pass or fail. For example, isFirst
            // 1 with isPass 0 gives case 2, while an isPass value other than 0 or 1 leaves type
            // unchanged.
            if(isFirst==1){
                if(resultEntity.getIsPass() == 1) {
                    type = 1;
                }else if(resultEntity.getIsPass() == 0){
                    type = 2;
                }
            }else{
                type = 3;
            }
        }

    }

    private void initUI() {
        toolbarResult.getLeftImage().setImageResource(R.drawable.icon_common_black_back);
        // Cases 1 and 2 show the background image and the experience row and hide the
        // not-surpassed block. Case 3 does the reverse.
        if(type ==1){
            ivResultBg.setVisibility(View.VISIBLE);
            ivResultBg.setImageResource(R.mipmap.video_icon_pass_success);
            llNotSurpass.setVisibility(View.GONE);
            viewResultExperice.setVisibility(View.VISIBLE);
        }else if(type ==2){
            ivResultBg.setVisibility(View.VISIBLE);
            ivResultBg.setImageResource(R.mipmap.video_pass_result_fail);
            llNotSurpass.setVisibility(View.GONE);
            viewResultExperice.setVisibility(View.VISIBLE);
        }else if(type ==3){
            ivResultBg.setVisibility(View.GONE);
            llNotSurpass.setVisibility(View.VISIBLE);
            viewResultExperice.setVisibility(View.GONE);
        }
        // These values are filled in every case, even when the experience view is hidden. Gold
        // gets a leading plus sign and the time gets a seconds suffix, so gold 5 shows as "+5".
        viewResultExperice.setValue("+"+resultEntity.getGold());
        viewResultScore.setValue(""+resultEntity.getScore());
        viewResultTime.setValue(resultEntity.getUsedTime()+"秒");
    }

    private void startSuccessAnim() {
        // The x scale stays at 1 and the y scale grows from 0 to 1, pivoting on the view's right
        // edge and top. The image therefore unfolds downward over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(1f,1f,0f,1f, Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0);
        ivResultBg.setAnimation(anim);
        anim.setDuration(1000);
        anim.start();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained more than once. Each gain in case 1 builds a new confetti object and
        // stores it in commonConfetti.
        if(hasFocus&&type ==1){
            commonConfetti = com.confetti.a_2
                    .a(frameLayout,colors)
                    .a(3000L)
                    .c(800.0f)
                    .a(80.0f)
                    .b();
        }
    }

    @Override
    public void finish() {
        if(commonConfetti!=null){
            commonConfetti.c();
        }
        // The event is posted before super.finish, so it goes out while this activity is still
        // finishing.
        EventBus.getDefault().post(new EventMessage(20102, VideoPassActivity.TAG, null));
        super.finish();
    }
}
