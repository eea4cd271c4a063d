/*
 * Shows the result of one PK round: it reads the answer entity and the opponent's name and avatar
 * from the intent extras, fills in both players' names, avatars, scores and score bars, and picks
 * the victory or failure layout. On a win it spins the light image, and one second later a handler
 * flies five coin views from the action button to the rice icon and plays a sound. Pressing the
 * action button either opens a top-up dialog, flies coins back into the button and then opens
 * opponent matching, or offers the extra-chances dialog. The coin list, the last animator and the
 * sound player are shared fields, which the fly listeners and finish() clean up.
 */
package com.elrira.module_pkgame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.listener.NoDoubleListener;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.module_pkgame.dialog.AwardMibiDialog;
import com.elrira.module_pkgame.dialog.PKAddChangeDialog;
import com.elrira.module_pkgame.entities.PkGameAnswerEntity;
import com.elrira.module_pkgame.view.PkGameButtonView;

import java.util.ArrayList;
import java.util.List;

public class PKResultActivity extends BaseActivity {

    @BindView(R2.id.back)
    ImageView back;    //返回
    @BindView(R2.id.tv_mibi_total)
    TextView tvMibiTotal;    //米币数量
    @BindView(R2.id.left_head)
    RoundedImageView leftHead;    //左边用户头像
    @BindView(R2.id.left_crown)
    ImageView leftCrown;    //左边皇冠
    @BindView(R2.id.left_score)
    TextView leftScore;    //左边分数
    @BindView(R2.id.left_name)
    TextView leftName;    //左边用户名
    @BindView(R2.id.right_head)
    RoundedImageView rightHead;    //右边用户头像
    @BindView(R2.id.right_crown)
    ImageView rightCrown;    //右边皇冠
    @BindView(R2.id.right_score)
    TextView rightScore;    //右边分数
    @BindView(R2.id.right_name)
    TextView rightName;    //右边用户名
    @BindView(R2.id.vs)
    ImageView vs;    //vs
    @BindView(R2.id.progress_left)
    ImageView progressLeft;    //左边进度条
    @BindView(R2.id.progress_right)
    ImageView progressRight;    //右边进度条
    @BindView(R2.id.hint_txt_start)
    TextView hintTxtStart;    //提示文字1
    @BindView(R2.id.hint_txt_mid)
    TextView hintTxtMid;    //提示文字2
    @BindView(R2.id.hint_txt_end)
    TextView hintTxtEnd;    //提示文字3
    @BindView(R2.id.tv_knowledge_page)
    ImageView tvKnowledgePage;    //知识库
    @BindView(R2.id.tv_wrong_book)
    ImageView tvWrongBook;    //错题本
    @BindView(R2.id.result_bg)
    LinearLayout resultBg;
    @BindView(R2.id.imageView9)
    ImageView ivRice;//米粒子
    @BindView(R2.id.pk_button)
    PkGameButtonView pkGameButtonView;
    @BindView(R2.id.parent)
    ConstraintLayout parent;//根布局

    @BindView(R2.id.iv_light)
    ImageView ivLight;
    @BindView(R2.id.view_status)
    View viewStatus;
    /**
     * Round result from the "entity" extra, or null when that extra is absent; the click handlers
     * return early on null, but processLogic and setContentData read it directly.
     */
    PkGameAnswerEntity entity;

    /**
     * Each loop pass in riceAnimation overwrites this, so it holds only the last coin's animator,
     * which is the 800 ms one, and finish() strips update listeners from that animator alone.
     */
    private ValueAnimator valueAnimator;

    /**
     * Packs the keys that findViewById reads back: the entity as a Serializable, plus the match id
     * and the opponent's name and avatar, which setContentData shows on the right side.
     */
    public static Bundle buildBundle(PkGameAnswerEntity answerEntity,String matchId,String robotName,String robotAvatar){
        Bundle b=new Bundle();
        b.putSerializable("entity",answerEntity);
        b.putString("matchId",matchId);
        b.putString("robotName",robotName);
        b.putString("robotAvatar",robotAvatar);
        return b;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activiy_pk_result;
    }

    @Override
    protected void findViewById() {
        if(getIntent().hasExtra("entity")){
            entity= (PkGameAnswerEntity) getIntent().getSerializableExtra("entity");
        }
        matchId=getIntent().getStringExtra("matchId");
        robotName=getIntent().getStringExtra("robotName");
        robotAvatar=getIntent().getStringExtra("robotAvatar");
    }

    /**
     * Relies on findViewById having already filled entity, robotName and robotAvatar.
     */
    @Override
    protected void processLogic() {
        setStatusColor();
        setContentData(entity.userScore, entity.robotScore);
    }
    /**
     * leftCount is the user's score and rightCount the opponent's; the header shows
     * entity.userCurrScore with a trailing "+", so 120 becomes "120+".
     */
    void setContentData(int leftCount, int rightCount) {
        rightName.setText(robotName);
        leftName.setText(UserSession.loadUserInfo().getName());
        GlideImageLoader.loadImage(this, UserSession.loadUserInfo().getAvatar(), leftHead);
        GlideImageLoader.loadImage(this, robotAvatar, rightHead);
        tvMibiTotal.setText(entity.userCurrScore + "+");
        leftScore.setText(leftCount + "");
        rightScore.setText(rightCount + "");
        // Each bar's weight is set to its player's score, so the LinearLayout splits its spare
        // width between them in that ratio: 60 and 40 give 3:2, and 0 and 0 leave neither bar any
        // share.
        LinearLayout.LayoutParams layoutParamsLeft = (LinearLayout.LayoutParams) progressLeft.getLayoutParams();
        layoutParamsLeft.weight = leftCount;
        progressLeft.setLayoutParams(layoutParamsLeft);
        LinearLayout.LayoutParams layoutParamsRight = (LinearLayout.LayoutParams) progressRight.getLayoutParams();
        layoutParamsRight.weight = rightCount;
        progressRight.setLayoutParams(layoutParamsRight);
        //知识库的显隐
        tvKnowledgePage.setVisibility(entity.hasKnowledge == 1 ? View.VISIBLE : View.GONE);
        //错题本的显隐
        tvWrongBook.setVisibility(entity.hasWrongQuestion == 1 ? View.VISIBLE : View.GONE);
        // The button shows one of three states: continue, with the remaining count and cost, while
        // currPkCount > 0; otherwise add-chances when parentHelpCount is 0, and times-up in every
        // other case.
        if(entity.currPkCount>0){
            pkGameButtonView.showContinuePk(entity.currPkCount, entity.pkNeedScore);
        }else if(entity.currPkCount<=0){
            if(entity.parentHelpCount==0){
                pkGameButtonView.showAddCountContinue();
            }else {
              pkGameButtonView.showTimesUp();
            }
        }
        // The test is >=, so a tie counts as a win and puts the crown on the user's side.
        if (leftCount >= rightCount) {
            //成功
            RotateAnimation rotate = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);//顺时针旋转
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            rotate.setInterpolator(lin);
            // One full turn every 5 s, repeated until the view or activity goes away.
            rotate.setDuration(5000);//设置动画持续周期
            rotate.setRepeatCount(Animation.INFINITE);//设置动画重复周期
            rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
            rotate.setStartOffset(10);//执行前的等待时间
            ivLight.startAnimation(rotate);

            // Starts the coin flight one second after the win screen appears; finish() drops this
            // message if it is still pending.
            handler.sendEmptyMessageDelayed(0, 1000);
            resultBg.setBackgroundResource(R.mipmap.pkgame_result_victory_scroll);
            hintTxtStart.setText("本局成功掌握");
            hintTxtMid.setText(entity.knowledgeCount + "");
            hintTxtEnd.setText("个知识点");
            leftCrown.setVisibility(View.VISIBLE);
            rightCrown.setVisibility(View.INVISIBLE);
        } else {
            //失败
            resultBg.setBackgroundResource(R.mipmap.pkgame_result_fail_scroll);
            hintTxtStart.setText("继续加油，胜利可获得");
            hintTxtMid.setText(entity.failShowCount + "");
            hintTxtEnd.setText("米币");
            leftCrown.setVisibility(View.INVISIBLE);
            rightCrown.setVisibility(View.VISIBLE);
        }
        // Uses the same >= rule as the layout, so a tie is tracked as a win.
        PkTrackHelper.trackPkComplete(leftCount >= rightCount, entity.newLevelName, entity.robotLevelName);
    }

    /**
     * Created on the UI thread, so message 0 runs there: it pulses the rice icon, flies five coins
     * from the button to the icon and plays the coin sound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Animation anim = AnimationUtils.loadAnimation(PKResultActivity.this, R.anim.pk_result_rice_anin);
                // ivRice is null after the bindings are cleared, so a late message does nothing.
                if (ivRice == null) {
                    return;
                }
                ivRice.startAnimation(anim);
                riceAnimation(1);
                startMibiPlayer();//播放米粒子声音

            }
        }
    };
    /**
     * Coin views for the current flight, refilled by initImgs on each riceAnimation call.
     */
    List<ImageView> imgs = new ArrayList<>();
    /**
     * These three buffers are reused by each riceAnimation call, and getLocationInWindow writes
     * window coordinates into them.
     */
    int[] location = new int[2];//起始地点坐标
    int[] parentlocation = new int[2];//父控件地点坐标
    int[] btnLocation = new int[2];//按钮地点坐标
    //米币飞出动画
    protected void riceAnimation(int stage) {

        // Subtracting the parent's window position turns each window point into parent
        // coordinates, the space where the coins are added and moved.
        PointF startF = new PointF();    //起点
        PointF endF = new PointF();    //终点
        ivRice.getLocationInWindow(location);//获取它在当前窗口的绝对坐标
        parent.getLocationInWindow(parentlocation);
        pkGameButtonView.getLocationInWindow(btnLocation);
        // Stage 1 flies from the button's centre to ivRice, and any other stage flies the other
        // way. Example: parent at (0,100), button at (200,900) and 300x100 in size, ivRice at
        // (500,300): stage 1 starts at (350,850) and ends at (500,200).
        if (stage == 1) {
            initImgs(this,(btnLocation[0] - parentlocation[0] + pkGameButtonView.getWidth() / 2), (btnLocation[1] - parentlocation[1]));
            endF.x = location[0] - parentlocation[0];
            endF.y = location[1] - parentlocation[1];
            startF.x = btnLocation[0] - parentlocation[0] + pkGameButtonView.getWidth() / 2;
            startF.y = btnLocation[1] - parentlocation[1] + pkGameButtonView.getHeight() / 2;
        } else {
            initImgs(this,(location[0] - parentlocation[0]), (location[0] - parentlocation[0]));
            startF.x = location[0] - parentlocation[0];
            startF.y = location[1] - parentlocation[1];
            endF.x = btnLocation[0] - parentlocation[0] + pkGameButtonView.getWidth() / 2;
            endF.y = btnLocation[1] - parentlocation[1] + pkGameButtonView.getHeight() / 2;
        }

        for (int j = 0; j < imgs.size(); j++) {
            //设置需要显示的布局位置
            parent.addView(imgs.get(j));
            Path path = new Path();
            path.moveTo(startF.x, startF.y);//添加起始点坐标
            // The control point is the x midpoint at the start's height, so with the example it is
            // (425,850) and the path bows away before bending into the end point.
            path.quadTo((startF.x + endF.x) / 2, startF.y, endF.x, endF.y);//添加结束点坐标
            PathMeasure measure = new PathMeasure(path, false);
            // Animates the distance along the curve from 0 to its length. Durations for j = 0..4
            // are 400, 500, 600, 700 and 800 ms, so all five start together and the coin with the
            // highest index lands last.
            valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
            //设置执行时间，每个米币依次多100毫秒
            valueAnimator.setDuration(400 + j * 100);
            //设置动画的加速器
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            // Each coin gets its own path measure and its own end listener, which holds its index
            // and the stage.
            valueAnimator.addUpdateListener(new PathUpdateListener(measure, imgs.get(j)));
            valueAnimator.addListener(new FlyAnimListener(j, stage));
            valueAnimator.start();
        }
    }

    /**
     * Refills the shared imgs list with five new coin views at (left, top). Earlier views in the list
     * are dropped from it, not from parent.
     */
    private void initImgs(Activity activity,int left, int top) {
        imgs.clear();
        //待飞出的动画view
        for (int i = 0; i < 5; i++) {
            ImageView img = new ImageView(activity);
            img.setImageResource(R.mipmap.pkgame_home_mibi_big);
            // Places the coin before the first update; after that PathUpdateListener overwrites
            // its translation with the path point.
            img.setX(left);
            img.setY(top);
            imgs.add(img);
        }
    }

    /**
     * Moves one coin to the point at the animated distance along its path.
     */
    public class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        ImageView view;
        PathMeasure measure;

        public PathUpdateListener(PathMeasure measure, ImageView view) {
            this.measure = measure;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            float[] mCurrentPosition = new float[2];    // 当前位置
            // A null tangent array means only the position is computed.
            measure.getPosTan(value, mCurrentPosition, null);

            view.setTranslationX(mCurrentPosition[0]);//translation为相对移动位置
            view.setTranslationY(mCurrentPosition[1]);
        }
    }

    /**
     * Runs when one coin lands: it pulses the rice icon and removes that coin from parent, and
     * when the last coin of a stage-3 flight lands it leaves for matching.
     */
    public class FlyAnimListener implements Animator.AnimatorListener {
        int index;
        int stage;
        ImageView coin;

        public FlyAnimListener(int index, int stage) {
            this.index = index;
            this.stage = stage;
            this.coin = imgs.get(index);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The pulse repeats once for each landing coin, giving five pulses per flight.
            Animation anim = AnimationUtils.loadAnimation(PKResultActivity.this, R.anim.pk_result_rice_anin);
            if (ivRice != null) {
                ivRice.startAnimation(anim);
            }
            if (parent != null) {
                // The coin view is taken from imgs when the listener is created, so refilling the
                // list while coins are still flying does not change which view is removed.
                parent.removeView(coin);
            }
            // Coins are indexed in duration order, so the last index lands after all the others;
            // only stage 3, the flight started by the button, ends the screen.
            if (index == imgs.size() - 1 && stage == 3) {
                releaseMediaPlayer(mibiPlayer);
                // Releases the sound, closes this screen, then opens matching with the match id
                // and the new level name.
                finish();
                gotoSubActivity(MatchingOpponentActivity.class,MatchingOpponentActivity.buildBundle(matchId,entity.newLevelName,"pk结果页"));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private MediaPlayer mediaPlayer;
    private MediaPlayer mibiPlayer;

    @Override
    protected void setListener() {
        // NoDoubleListener filters repeat taps. If the score is below the cost, the top-up dialog
        // opens; if chances remain, the header drops by the cost (120 minus 20 shows "100+") and
        // coins fly into the button; if none remain and parentHelpCount is 0, the extra-chances
        // dialog opens; otherwise the tap does nothing.
        pkGameButtonView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(entity==null){
                    return;
                }
                if(entity.userCurrScore<entity.pkNeedScore){
                    //米币不足弹框
                    showMibiDialog();
                }else{
                    if(entity.currPkCount>0){
                        tvMibiTotal.setText((entity.userCurrScore-entity.pkNeedScore)+"+");
                        riceAnimation(3);
                    }else if(entity.currPkCount<=0){
                        if(entity.parentHelpCount==0){
                            PKAddChangeDialog dialog=new PKAddChangeDialog(PKResultActivity.this,entity.parentPkUrl,"pk结果页");
                            dialog.setListener(new PKAddChangeDialog.ResultListener() {
                                @Override
                                public void onResult(int result) {
                                    // Any result from the extra-chances dialog closes this screen.
                                    finish();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });
        // The back button goes through onClick below, which also records the tap.
        back.setOnClickListener(this);
        //知识库
        tvKnowledgePage.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(entity==null){return ;}
                PkTrackHelper.trackOperationClick("知识库","pk结果页");
                Bundle b=new Bundle();
                b.putString("url", entity.knowledgeUrl);
                // Opens the web view route with the knowledge page URL from the entity.
                CommonUtils.navigateWithBundle("/open/webView",b,PKResultActivity.this);
            }
        });
        //错题集
        tvWrongBook.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(entity==null){return ;}
                PkTrackHelper.trackOperationClick("错题集","pk结果页");
                Bundle b=new Bundle();
                b.putString("url", entity.wrongQuestionUrl);
                CommonUtils.navigateWithBundle("/open/webView",b,PKResultActivity.this);
            }
        });
        // A lambda gets no automatic click tracking, so the tap is recorded by hand after
        // navigating.
        tvMibiTotal.setOnClickListener(view -> {
            gotoSubActivity(PkGetMibiActivity.class, PkGetMibiActivity.buildBundle(matchId,"结果页"));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    /**
     * Creates the coin-sound player on first use and plays it. The completion listener releases
     * the player once playback ends, and an IllegalStateException from start is caught and
     * printed.
     */
    public void startMibiPlayer(){
        try {
            if (mibiPlayer == null) {
                mibiPlayer = MediaPlayer.create(this, R.raw.pk_get_mibi_success);
            }
            mibiPlayer.setOnCompletionListener(mp -> releaseMediaPlayer(mp));
            mibiPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the player if it is playing, then resets and releases it; a null player is ignored,
     * and an IllegalStateException is caught and printed.
     */
    private void releaseMediaPlayer(MediaPlayer player) {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    /**
     * Filled from the intent extras in findViewById.
     */
    private String matchId;
    private String robotName;
    private String robotAvatar;
    /**
     * Shows the not-enough-coins dialog with the cost of one round; confirming closes it and opens
     * the coin page.
     */
    private void showMibiDialog(){
        AwardMibiDialog dialog=new AwardMibiDialog(PKResultActivity.this);
        dialog.setData(2,0,entity.pkNeedScore);
        dialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener(){
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Concatenating an empty string turns a null matchId into the text "null".
                gotoSubActivity(PkGetMibiActivity.class, PkGetMibiActivity.buildBundle(matchId+"","米币不足弹框"));
            }
        });
        dialog.show();
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the back button is acted on here, but every view routed to this method is tracked.
        if(view==back){
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After closing, it stops the last coin animator's position updates and drops any pending
     * coin-flight message, so the flight cannot start on a closing screen.
     */
    @Override
    public void finish() {
        super.finish();
        if(valueAnimator!=null){
            valueAnimator.removeAllUpdateListeners();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
