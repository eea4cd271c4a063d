/*
 * Fills a question's option rows from a list of answer strings, letters the first five rows A to
 * E, and marks one chosen row as right or wrong. The constructor copies the given strings into its
 * own list, so later adds or removals in the caller's list do not show here. setSelection stores
 * the chosen row and its verdict and asks the list to redraw, and getView reads that state on
 * every bind.
 */
package com.elrira.video.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.framework.utils.ListUtils;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionAdapter2 extends BaseAdapter{
	private Context context;
	private MediaPlayer player;
	private List<String> answers=new ArrayList<>();
	public AnswerOptionAdapter2(Context context,ArrayList<String> answers){
		super();
		this.context=context;
		this.answers.addAll(answers);
	}

	@Override
	public int getCount() {
		return ListUtils.count(answers);
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The start value of -1 matches no position, so every row starts in the neutral style.
	 */
	private int selectedIndex=-1;
	/**
	 * Only read for the row at selectedIndex.
	 */
	private boolean answerCorrect;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old backgrounds, so every branch below sets both backgrounds
		// again.
		if (convertView==null){
			convertView=View.inflate(context, R.layout.item_question_answer,null);
		}
		TextView tv_answer_content=(TextView) convertView.findViewById(R.id.tv_answer_content);
		LinearLayout ll_root=(LinearLayout) convertView.findViewById(R.id.ll_root);
		TextView tv_answer_index=(TextView) convertView.findViewById(R.id.tv_answer_index);
		RelativeLayout rl_answer_index_bg=(RelativeLayout) convertView.findViewById(R.id.rl_answer_index_bg);
		String answer=answers.get(position);
		// An empty answer clears the row to blank text and the neutral style, then returns.
		if (TextUtils.isEmpty(answer)){
			tv_answer_index.setText("");
			tv_answer_content.setText("");
			ll_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
			rl_answer_index_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f1f3f6_corner_20));
			return convertView;
		}
		String index="";
		// Position 5 or higher matches no case and keeps an empty letter.
		switch (position){
			case 0:
				index="A";
				break;
			case 1:
				index="B";
				break;
			case 2:
				index="C";
				break;
			case 3:
				index="D";
				break;
			case 4:
				index="E";
				break;
		}
		tv_answer_index.setText(index);
		tv_answer_content.setText(answer);
		// In the chosen row the letter is cleared and the badge background becomes the right or
		// wrong image.
		if (selectedIndex==position){
			if (answerCorrect){
				ll_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.c150da8ff));
				tv_answer_index.setText("");
				rl_answer_index_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.video_pass_answer_right));
			}else{
				tv_answer_index.setText("");
				ll_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.c15ff6239));
				rl_answer_index_bg.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.video_pass_answer_wrong));
			}
		}else{
			ll_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
			rl_answer_index_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f1f3f6_corner_20));
		}
		return convertView;
	}
	/**
	 * Any position outside 0 to count-1, such as -1, clears the mark from every row.
	 */
	public void setSelection(int positon,boolean answerCorrect){
		this.selectedIndex=positon;
		this.answerCorrect=answerCorrect;
		notifyDataSetChanged();
	}
}
