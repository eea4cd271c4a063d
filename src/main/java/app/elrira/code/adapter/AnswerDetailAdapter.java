/*
 * Shows a question's answers in a list view in one of two modes, picked by whether the position
 * string is empty. With a position set, it shows a preview of at most 20 answers. Without one, it
 * shows a highlighted section followed by a latest section. Callers feed data through updateData,
 * addAnswer and appendAnswers, and each of them refreshes the list. getCount and getView both read
 * the same three fields, answers, highlightAnswers and position, to decide how many rows there are
 * and which list backs each row. Each row wires a praise button that updates the answer object and
 * the row in place, and a delete button for the current user's own answers; in preview mode the
 * last row can open the full answer page.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.together.IThinkDeatilPage;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import com.common.utils.DateUtil;
import com.emojicon.EmojiUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.async.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<SameActivityInfo> answers;
	private List<SameActivityInfo> highlightAnswers;			//精彩回答有数据时 显示精彩回答和最新回答
	private SameActivityInfo questionInfo;
	/**
	 * A non-empty value switches to preview mode: getCount caps the rows at 20, no section labels
	 * are set, and the look-more row can appear; the same string is passed on to the full answer
	 * page.
	 */
	private String position;
	/**
	 * Keyed by row index and handed to ExpandableTextView.setTextWithState, so a row's expanded or
	 * collapsed state can be restored when a view is reused outside question detail.
	 */
	private final SparseBooleanArray expandStates;
	/**
	 * When true, answer text is set without saved expand state, and a successful delete hides the
	 * row in place instead of refreshing the whole list.
	 */
	private boolean inQuestionDetail;

	public AnswerDetailAdapter(BaseActivity activity,SameActivityInfo questionInfo) {
		this.activity = activity;
		expandStates = new SparseBooleanArray();
		this.questionInfo = questionInfo;
	}

	public void updateData(List<SameActivityInfo> answers,List<SameActivityInfo> highlightAnswers,String position,boolean inQuestionDetail){
		// A null or empty list leaves the list already held in place, so this method cannot clear
		// data; position and inQuestionDetail are always replaced.
		if(!ListUtils.isEmpty(answers)) this.answers = answers;
		if(!ListUtils.isEmpty(highlightAnswers)) this.highlightAnswers = highlightAnswers;
		this.position = position;
		this.inQuestionDetail = inQuestionDetail;
		notifyDataSetChanged();
	}

	public void addAnswer(SameActivityInfo answer){
		if(ListUtils.isEmpty(answers)) answers = new ArrayList<>();
		// Inserting at index 0 puts a newly posted answer at the top of the latest answers; a null
		// or empty list is first replaced by a fresh ArrayList.
		answers.add(0,answer);
		notifyDataSetChanged();
	}

	public void appendAnswers(List<SameActivityInfo> answers){
		if(ListUtils.isEmpty(this.answers)) this.answers = new ArrayList<>();
		// An empty incoming page still triggers a redraw but adds nothing.
		if(!ListUtils.isEmpty(answers)) this.answers.addAll(answers);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(!ListUtils.isEmpty(answers) && !TextUtils.isEmpty(position)){
			// Preview mode: for example, 35 answers give 20 rows and 7 answers give 7.
			return answers.size()<=20?answers.size():20;
		}else if(!ListUtils.isEmpty(answers) && !ListUtils.isEmpty(highlightAnswers) && TextUtils.isEmpty(position)){
			// Highlights come first, then latest answers: for example, 3 highlights and 10 answers
			// give 13 rows.
			return answers.size() + highlightAnswers.size();
		}else if(!ListUtils.isEmpty(answers) && ListUtils.isEmpty(highlightAnswers) && TextUtils.isEmpty(position)){
			return answers.size();
		}else if(ListUtils.isEmpty(answers) && !ListUtils.isEmpty(highlightAnswers) && TextUtils.isEmpty(position)){
			return highlightAnswers.size();
		}
		// Reached when both lists are empty, or when position is set but answers is empty.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null){
			view = View.inflate(activity, R.layout.item_answer_detail,null);
		}else{
			view = convertView;
		}
		ExpandableTextView expandTextView = (ExpandableTextView) ViewHolder.findChildView(view,R.id.expand_text_view);
		CircleImageView headImg = (CircleImageView) ViewHolder.findChildView(view,R.id.head_iv);
		TextView name = (TextView) ViewHolder.findChildView(view,R.id.name_tv);
		final TextView agree_count_tv = (TextView) ViewHolder.findChildView(view,R.id.agree_count_tv2);
		ViewHolder.findChildView(view,R.id.zan_ll2);
		final ImageView zan_iv = (ImageView) ViewHolder.findChildView(view,R.id.zan_iv2);
		final TextView agree_count_des = (TextView) ViewHolder.findChildView(view,R.id.agree_count_des2);
		TextView local_name = (TextView) ViewHolder.findChildView(view,R.id.local_name_tv);
		View delete_view = ViewHolder.findChildView(view,R.id.delete_view);
		final View root_ll = ViewHolder.findChildView(view,R.id.root_ll);
		TextView time_tv = (TextView) ViewHolder.findChildView(view,R.id.time_tv);
		TextView question_tv = (TextView) ViewHolder.findChildView(view,R.id.question_tv);
		SkewTextView skew_tv = (SkewTextView) ViewHolder.findChildView(view,R.id.skew_tv);
		TextView flag_tv = (TextView) ViewHolder.findChildView(view, R.id.flag_tv);
		ImageView hd_iv = (ImageView) ViewHolder.findChildView(view,R.id.hd_iv);
		View look_more_rl = ViewHolder.findChildView(view,R.id.look_more_rl);
		final SameActivityInfo answer;
		// Row mapping with 3 highlights: rows 0 to 2 read highlightAnswers, and row 3 reads
		// answers.get(0). Row 0 gets the highlight section label and row 3 the latest section
		// label.
		if(TextUtils.isEmpty(this.position)){
			if(!ListUtils.isEmpty(highlightAnswers)){
				if(position == 0){
					flag_tv.setVisibility(View.VISIBLE);
					flag_tv.setText("精彩回答");
				}else if(position == highlightAnswers.size()){
					flag_tv.setVisibility(View.VISIBLE);
					flag_tv.setText("最新回答");
				}else{
					flag_tv.setVisibility(View.GONE);
				}
				if(position <= highlightAnswers.size()-1){
					answer = highlightAnswers.get(position);
				}else{
					answer = answers.get(position-highlightAnswers.size());
				}
			}else{
				answer = answers.get(position);
				if(position == 0){
					flag_tv.setVisibility(View.VISIBLE);
					flag_tv.setText("最新回答");
				}else{
					flag_tv.setVisibility(View.GONE);
				}
			}
		}else{
			answer = answers.get(position);
		}

		if (!AppCommonUtils.isEmptyOrNull(answer.getHeadwearId())) {
			AppCommonUtils.loadHdImage(answer.getHeadwearId(), answer.getHeadwearUrl(), hd_iv);
		}

		// An empty or "0" level shows nothing; for example, level 5 shows Lv5.
		skew_tv.setText((AppCommonUtils.isEmptyOrNull(answer.getsLevel()) || "0".equals(answer.getsLevel())) ? "" : "Lv" +  answer.getsLevel());
		time_tv.setText(DateUtil.formatChatTime(answer.getCreatedTime()));
		if(TextUtils.isEmpty(answer.getProvince())){
			local_name.setVisibility(View.GONE);
		}else{
			local_name.setVisibility(View.VISIBLE);
			try {
				// Only the first 3 characters of the class name are shown. A shorter name is shown
				// whole.
				local_name.setText(answer.getProvince() + "  " + (TextUtils.isEmpty(answer.getUserClassName()) ? "" : answer.getUserClassName().substring(0, Math.min(3, answer.getUserClassName().length()))));
			}catch (Exception e){}
		}

		ImageLoadUtils.loadAvatar(activity,answer.getUserAvatar(),headImg);
		name.setText(answer.getUserName());
		// A missing or zero count shows the description view instead of a number, and counts above
		// 999 show 999+.
		if(!TextUtils.isEmpty(answer.getPraiseCount()) && !"0".equals(answer.getPraiseCount())){
			agree_count_des.setVisibility(View.GONE);
			agree_count_tv.setVisibility(View.VISIBLE);
			agree_count_tv.setText(Integer.valueOf(answer.getPraiseCount())>999?"999+":answer.getPraiseCount());
		}else{
			agree_count_des.setVisibility(View.VISIBLE);
			agree_count_tv.setVisibility(View.GONE);
		}
		if(answer.isPraised()){
			zan_iv.setImageResource(R.drawable.reading_zoe_prise_yellow);
			// Once an answer is praised, the icon is made unclickable, so this row cannot send a
			// second praise for it.
			zan_iv.setClickable(false);
			agree_count_des.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
			agree_count_tv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
		}else{
			zan_iv.setImageResource(R.drawable.reading_zoe_prise);
			zan_iv.setClickable(true);
			agree_count_des.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
			agree_count_tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
		}

		zan_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// When checkLoginOrRegister returns true, the click stops here, and the tracking
				// event is still recorded before returning.
				if(AppCommonUtils.checkLoginOrRegister(activity)){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(!answer.isPraised()){
					// The answer object and row are updated right after the request is issued,
					// without waiting for its result. A later rebind therefore shows the praised
					// state. For example, a count of "9" becomes "10" and an empty count becomes
					// "1".
					BookApi.getInstance().praiseAnswer(""+answer.getId());
					answer.setPraised(true);
					answer.setPraiseCount(Integer.valueOf(TextUtils.isEmpty(answer.getPraiseCount()) ? 0 : Integer.valueOf(answer.getPraiseCount())) + 1 +"");
					zan_iv.setClickable(false);
					zan_iv.setImageResource(R.drawable.reading_zoe_prise_yellow);
					agree_count_des.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
					agree_count_tv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
					agree_count_tv.setVisibility(View.VISIBLE);
					agree_count_tv.setText(Integer.valueOf(answer.getPraiseCount())>999?"999+":answer.getPraiseCount());
					playScaleAnimation(zan_iv);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// In question detail the text is set plainly; elsewhere expandStates restores the row's
		// expanded state by row index.
		if(inQuestionDetail){
			expandTextView.setText(answer.getContent());
		}else {
			expandTextView.setTextWithState(answer.getContent(), expandStates, position);
		}
		question_tv.setText(answer.getQuestionContent());
		question_tv.setVisibility(View.GONE);
		expandTextView.setText(EmojiUtils.parseEmoji(answer.getContent()));
		delete_view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				final DeleteDialog dialog = new DeleteDialog(activity);
				dialog.setInputCallback(new DeleteDialog.InputCallback() {
					@Override
					public void onInput(String content) {
						activity.showLoadingDialog("");
						// The callback runs on UI_THREAD_EXECUTOR, so it can touch views and the
						// adapter's lists directly.
						BookApi.getInstance().deleteAnswer(""+answer.getId()).continueWith(new ResultCallback<ResultUtils, Object>() {
							@Override
							public Object onResult(bolts.Task<ResultUtils> task) throws Exception {
								activity.dismissLoadingDialog();
								dialog.dismiss();
								if(task!=null && task.getResult()!=null){
									// A result code of 1 is treated as success; any other code
									// shows the server's message as a toast.
									if(1 ==task.getResult().code){
										answers.remove(answer);
										// The deleted answer may sit in either list, so it is
										// removed from both.
										if(highlightAnswers != null) highlightAnswers.remove(answer);
										if(inQuestionDetail){
											// In question detail, the row is hidden in place; when
											// no answers remain, event 200013 is posted to the
											// EventBus for the question detail page.
											root_ll.setVisibility(View.GONE);
											if(ListUtils.isEmpty(answers)){
												EventBus.getDefault().post(new EventMessage(200013,"QuestionDeatilPage",null));
											}
										}else {
											notifyDataSetChanged();
										}
									}else{
										activity.showToast(task.getResult().msg);
									}
								}
								return null;
							}
						}, bolts.Task.UI_THREAD_EXECUTOR);
					}
				});
				dialog.show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Delete is shown only when the current user's id string equals the answer's user id as a
		// string.
		if(AppLike.getAppLike().getCurrentUser().getId().equals(""+answer.getUserId())){
			delete_view.setVisibility(View.VISIBLE);
		}else{
			delete_view.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(this.position)){
			// getCount caps rows at 20, so with 20 or more answers the last shown row carries the
			// look-more button.
			if(answers.size() >= 20 && position == getCount()-1){
				look_more_rl.setVisibility(View.VISIBLE);
			}else{
				look_more_rl.setVisibility(View.GONE);
			}
			look_more_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Opens the full answer page with the serialized question under bean and the
					// same position string under position.
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean",questionInfo);
					bundle.putString("position",AnswerDetailAdapter.this.position);
					activity.gotoSubActivity(IThinkDeatilPage.class,  bundle);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else{
			look_more_rl.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 点赞动画
	 *
	 * @param view View is the image to scale
	 */
	public void playScaleAnimation(ImageView view) {
		// Both axes scale from 1 to 1.2 and back to 1 together over 300 ms, giving a short pulse
		// on praise.
		ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.2f,1);
		ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.2f,1);
		final AnimatorSet scaleAnimatorSet = new AnimatorSet();
		scaleAnimatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
		scaleAnimatorSet.setDuration(300).start();
	}
}
