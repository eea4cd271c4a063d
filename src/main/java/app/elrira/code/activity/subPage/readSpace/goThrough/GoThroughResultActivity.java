/*
 * Shows the outcome of one finished level attempt and reports back on leaving. initPage reads the
 * new result ("bean"), the earlier result ("preBean"), the level position and an isFirst flag from
 * the intent extras. It fills in score, time and gold, then picks the headline, image and visible
 * rows by comparing the score with 60 and with the earlier score, setting isMove on the way. Every
 * exit path runs exit, which posts bean, position and isMove on EventBus with code 200038 for
 * "GoThroughtActivity" and then finishes.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.utils.AppCommonUtils;

import com.common.utils.DateUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 按关挑战结果页
 */

public class GoThroughResultActivity extends BaseActivity{

	private RoundStatusEntity roundStatusEntity;
	private int position;
	private TextView score_tv, use_time_tv, gold_tv,result_tv,score_des_tv,
			continue_tv,time_des_tv;
	private ImageView result_iv;
	private View mi_ll,return_iv;
	/**
	 * Outgoing bundle used by exit. initPage fills it with bean and position, and each exit call
	 * adds isMove. It is a different object from the local extras bundle in initPage.
	 */
	private Bundle bundle = new Bundle();
	private TextView go_through_score,success_tv;
	/**
	 * Reported on exit. initPage sets it true only for a score of at least 60, and the return icon
	 * and back key reset it to false before leaving.
	 */
	private boolean isMove=false;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.page_sub_go_through_result;
	}

	@Override
	public boolean isSystemBar() {
		return true;
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the continue button keeps the isMove value chosen in initPage; the return icon
		// clears it first.
		switch (v.getId()) {
		case R.id.return_iv:
			isMove=false;
			exit();
			break;
		case R.id.continue_tv:
			exit();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void findViewById() {
		score_tv = (TextView) findViewById(R.id.score_tv);
		use_time_tv = (TextView) findViewById(R.id.use_time_tv);
		gold_tv = (TextView) findViewById(R.id.gold_tv);
		result_iv = (ImageView) findViewById(R.id.result_iv);
		result_tv = (TextView) findViewById(R.id. result_tv);
		score_des_tv = (TextView) findViewById(R.id. score_des_tv);
		continue_tv = (TextView) findViewById(R.id.continue_tv);
		time_des_tv = (TextView) findViewById(R.id.time_des_tv);
		mi_ll=findViewById(R.id.mi_ll);
		go_through_score=(TextView)findViewById(R.id.go_through_score);
		success_tv=(TextView)findViewById(R.id.success_tv);
		return_iv=findViewById(R.id.return_iv);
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
		// This local bundle holds the incoming extras and hides the field of the same name; the
		// values read here are copied into the field for exit.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			roundStatusEntity = (RoundStatusEntity) bundle
					.getSerializable("bean");
			RoundStatusEntity preBean = (RoundStatusEntity) bundle.getSerializable("preBean");
			position = bundle.getInt("position");
			this.bundle.putSerializable("bean", roundStatusEntity);
			this.bundle.putInt("position", position);
			if (roundStatusEntity != null) {
				score_tv.setText(roundStatusEntity.getScore() + "分");
				use_time_tv.setText(AppCommonUtils.formatSeconds(""+roundStatusEntity.getUsedTime()));
				gold_tv.setText("+" + roundStatusEntity.getGold());
				// getBoolean yields false when the key is absent, so a missing flag takes the
				// not-first branch.
				boolean isFirst = bundle.getBoolean("isFirst");//获取是否是第一次
				if(isFirst){
					// The pass threshold is inclusive: a score of 60 passes and 59 fails.
					if (roundStatusEntity.getScore()>=60) {//闯关成功
						result_tv.setText("闯关成功!");
						result_tv.setVisibility(View.GONE);
						score_des_tv.setVisibility(View.GONE);
						success_tv.setText("得分高于60分");
						result_iv.setImageResource(R.drawable.answer_question_pass_piuture);
						isMove=true;
					} else {//闯关失败
						result_tv.setText("闯关失败!");
						result_tv.setTextColor(getResources().getColor(R.color.c333333));
						score_des_tv.setText("再加把劲可以开启神秘彩蛋哦");
						result_iv.setImageResource(R.drawable.answer_question_unpass_egg_picture);
						isMove=false;
					}
				}else{
					// With no earlier result and isFirst false, none of the branches below runs:
					// the layout keeps its default texts and isMove stays false.
					if(preBean!=null){
						if (preBean.getScore()>=60) {//曾经闯关成功
							// The comparison is strict, so matching the earlier score (80 against
							// 80) counts as not surpassing it.
							if (roundStatusEntity.getScore() > preBean.getScore()) {
								result_tv.setText("超越当前得分 !");
								result_tv.setVisibility(View.GONE);
								score_des_tv.setVisibility(View.GONE);
								success_tv.setVisibility(View.GONE);
								mi_ll.setVisibility(View.GONE);
								time_des_tv.setText("闯关日期");
								// The time row becomes a date row: the updated time is parsed with
								// the full date-time pattern and shown as year/month/day only.
								use_time_tv.setText(DateUtil.formatWithPattern(DateUtil.parseWithPattern(roundStatusEntity.getUpdatedTime(),"yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd"));
								go_through_score.setText(""+roundStatusEntity.getScore());
								result_iv.setImageResource(R.drawable.answer_question_best_score_picture);
								// Here the earlier score is at least 60 and the new one is higher,
								// so the new score is at least 61 and this evaluates to true.
								isMove=roundStatusEntity.getScore()<60?false:true;
							}else {
								result_tv.setText("未超越当前得分");
								score_des_tv.setVisibility(View.GONE);
								mi_ll.setVisibility(View.INVISIBLE);
								result_iv.setImageResource(R.drawable.answer_question_weichaoyue_picture);
								mi_ll.setVisibility(View.GONE);
								isMove=false;
							}
						} else {
							// The earlier result was below 60. The extra row is hidden only when
							// the new score is lower still, e.g. 40 after 50.
							if (roundStatusEntity.getScore()<preBean.getScore()) {//当前得分小于曾经得分
								mi_ll.setVisibility(View.GONE);
							}
							if (roundStatusEntity.getScore()<60) {//闯关失败
								result_tv.setText("闯关失败!");
								result_tv.setTextColor(getResources().getColor(R.color.c333333));
								score_des_tv.setText("再加把劲可以开启神秘彩蛋哦");
								result_iv.setImageResource(R.drawable.answer_question_unpass_egg_picture);
								isMove=false;
							}else{//闯关成功
								result_tv.setText("闯关成功!");
								result_tv.setVisibility(View.GONE);
								score_des_tv.setVisibility(View.GONE);
								success_tv.setText("得分高于60分");
								result_iv.setImageResource(R.drawable.answer_question_best_score_picture);
								isMove=true;
							}
						}
					}
				}

			}
		}
	
		
	}

	public void exit() {
		bundle.putBoolean("isMove", isMove);
		EventBus.getDefault().post(
				new EventMessage(200038, "GoThroughtActivity", bundle));
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press triggers exit; key repeats and other keys get
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				isMove=false;
				exit();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);

	}
}
