/*
 * Shows the outcome of one quiz round from the extras it is started with ("bean", "preBean",
 * "position", "isFirst"). It picks the headline, the picture and which rows to hide by comparing
 * the new score with the pass mark of 60 and, on a repeat attempt, with the earlier score. Along
 * the way it decides the isMove flag. Leaving the screen by the return button, the continue button
 * or the back key calls exit, which posts an EventMessage carrying the round bean, the position
 * and isMove, then finishes the activity.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.util.CommonUtils;

import com.common.util.DateUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

/**
 * 闯关结果页面
 */

public class GoThroughResultActivity extends BaseActivity{


    private TextView score_tv, use_time_tv, gold_tv, result_tv, score_des_tv, continue_tv, time_des_tv, go_through_score, success_tv;
    private ImageView result_iv;
    private int position;//闯关位置
    /**
     * Outgoing payload for exit. initPage fills "bean" and "position", and exit adds "isMove" just
     * before posting.
     */
    private Bundle bundle = new Bundle();
    /**
     * Set by initPage to true only on a passing result. The return button and the back key force
     * it to false before exit, while continue sends whatever initPage chose.
     */
    private boolean isMove = false;
    private View mi_ll, return_iv;
    private RoundStatusEntity roundStatusEntity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing isMove here means leaving through the return arrow never reports a move,
            // even after a pass.
            case R.id.return_iv:
                isMove = false;
                exit();
                break;
            case R.id.continue_tv:
                exit();
                break;
        }
    }

    @Override
    public boolean isSystemBar(){
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_go_through_result;
    }

    @Override
    protected void findViewById() {
        score_tv = (TextView) findViewById(R.id.score_tv);
        use_time_tv = (TextView) findViewById(R.id.use_time_tv);
        gold_tv = (TextView) findViewById(R.id.gold_tv);
        result_iv = (ImageView) findViewById(R.id.result_iv);
        result_tv = (TextView) findViewById(R.id.result_tv);
        score_des_tv = (TextView) findViewById(R.id.score_des_tv);
        continue_tv = (TextView) findViewById(R.id.continue_tv);
        time_des_tv = (TextView) findViewById(R.id.time_des_tv);
        mi_ll = findViewById(R.id.mi_ll);
        go_through_score = (TextView) findViewById(R.id.go_through_score);
        success_tv = (TextView) findViewById(R.id.success_tv);
        return_iv = findViewById(R.id.return_iv);
    }

    @Override
    protected void setListener() {
        continue_tv.setOnClickListener(this);
        return_iv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // This local bundle shadows the field. Values are read from the intent extras and then
        // copied into this.bundle for exit.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            roundStatusEntity = (RoundStatusEntity) bundle.getSerializable("bean");
            RoundStatusEntity preBean = (RoundStatusEntity) bundle.getSerializable("preBean");
            // getInt yields 0 when "position" is absent.
            position = bundle.getInt("position");
            this.bundle.putSerializable("bean", roundStatusEntity);
            this.bundle.putInt("position", position);
            if (null != roundStatusEntity) {
                score_tv.setText(roundStatusEntity.getScore() + "分");
                use_time_tv.setText(CommonUtils.formatTime("" + roundStatusEntity.getUsedTime()));
                gold_tv.setText("+" + roundStatusEntity.getGold());
                // A missing "isFirst" reads as false, so the repeat-attempt branch runs.
                if (bundle.getBoolean("isFirst")) {//第一次闯关
                    // The threshold is inclusive: 60 passes and 59 fails.
                    if (roundStatusEntity.getScore() >= 60) {//闯关成功
                        result_tv.setText("闯关成功!");
                        result_tv.setVisibility(View.GONE);
                        score_des_tv.setVisibility(View.GONE);
                        success_tv.setText("得分高于60分");
                        result_iv.setImageResource(R.drawable.answer_question_pass_piuture);
                        isMove = true;
                    } else {//闯关失败
                        result_tv.setText("闯关失败!");
                        result_tv.setTextColor(getResources().getColor(R.color.c333333));
                        score_des_tv.setText("再加把劲可以开启神秘彩蛋哦");
                        result_iv.setImageResource(R.drawable.answer_question_unpass_egg_picture);
                        isMove = false;
                    }
                } else {//非第一次闯关
                    // On a repeat attempt without a preBean, only score, time and gold are filled
                    // in, and isMove keeps its initial false.
                    if (null != preBean) {
                        // Previous score below 60. For example, 50 then 70 gives the success
                        // layout with the best-score picture, while 50 then 55 gives the failure
                        // layout.
                        if (preBean.getScore() < 60) {//上一次成绩低于60分
                            if (roundStatusEntity.getScore() < 60) {//此次成绩低于60分
                                result_tv.setText("闯关失败!");
                                result_tv.setTextColor(getResources().getColor(R.color.c333333));
                                score_des_tv.setText("再加把劲可以开启神秘彩蛋哦");
                                result_iv.setImageResource(R.drawable.answer_question_unpass_egg_picture);
                                isMove = false;
                            } else {//此次成绩不低于60分
                                result_tv.setText("闯关成功!");
                                result_tv.setVisibility(View.GONE);
                                score_des_tv.setVisibility(View.GONE);
                                success_tv.setText("得分高于60分");
                                result_iv.setImageResource(R.drawable.answer_question_best_score_picture);
                                isMove = true;
                            }
                        } else {//上一次成绩不低于60分
                            // The comparison is strict, so an equal score (80 then 80) lands in
                            // the not-surpassed branch.
                            if (roundStatusEntity.getScore() > preBean.getScore()) {//超越过去的得分
                                result_tv.setText("超越当前得分 !");
                                result_tv.setVisibility(View.GONE);
                                score_des_tv.setVisibility(View.GONE);
                                success_tv.setVisibility(View.GONE);
                                mi_ll.setVisibility(View.GONE);
                                // In this branch the time row is reused for the date. updatedTime
                                // is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy/MM/dd.
                                time_des_tv.setText("闯关日期");
                                use_time_tv.setText(DateUtil.formatDate(DateUtil.parseDate(roundStatusEntity.getUpdatedTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd"));
                                go_through_score.setText(roundStatusEntity.getScore() + "");
                                result_iv.setImageResource(R.drawable.answer_question_best_score_picture);
                                // Here the previous score is at least 60 and the new score is
                                // higher, so this evaluates to true.
                                isMove = roundStatusEntity.getScore()>=60;
                            } else {//没有超越过去的得分
                                result_tv.setText("未超越当前得分");
                                score_des_tv.setVisibility(View.GONE);
                                mi_ll.setVisibility(View.INVISIBLE);
                                result_iv.setImageResource(R.drawable.answer_question_weichaoyue_picture);
                                isMove = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the payload back through the event bus instead of a result intent, then closes the
     * screen.
     */
    public void exit() {
        // isMove is written at exit time, so it reflects any reset made by the caller just before.
        bundle.putBoolean("isMove", isMove);
        EventBus.getDefault().post(new EventMessage(200038, "GoThroughtActivity", bundle));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first ACTION_DOWN is handled, so a held key exits once. Other keys, and
                // repeats, fall through to the default handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                    isMove = false;
                    exit();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
