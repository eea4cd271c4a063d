/*
 * Supplies a list view with answer choices: each row shows a letter label and the answer text.
 * When a caller reports a choice through setSelectedAnswer, the adapter stores the chosen index
 * and whether it was right, then asks the list to redraw. getView then gives the chosen row a
 * right or wrong icon and tint, and resets every other row to the default look.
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

public class QuestionAnswerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor copies the caller's list into this one, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<String> answers = new ArrayList<>();
    /**
     * -1 matches no row, because positions start at 0, so no row is marked until a choice is made.
     */
    private int selectedIndex = -1;
    /**
     * Read only for the row at selectedIndex.
     */
    private boolean selectedCorrect;
    private MediaPlayer mediaPlayer;

    public QuestionAnswerAdapter(Context context, ArrayList<String> answers) {
        this.context = context;
        this.answers.addAll(answers);
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(answers);
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so each branch below must set both texts and both backgrounds, or a
        // row would keep another row's state.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_answer, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_answer_content);
        LinearLayout mLlRoot = (LinearLayout)convertView.findViewById(R.id.ll_root);
        TextView mTvIndex = (TextView)convertView.findViewById(R.id.tv_answer_index);
        RelativeLayout  mRlIndex = (RelativeLayout)convertView.findViewById(R.id.rl_answer_index_bg);

        String answer = answers.get(position);
        // An empty answer clears the row, so a recycled view drops whatever it last showed.
        if (TextUtils.isEmpty(answer)) {
            mTvIndex.setText("");
            textView.setText("");
            mLlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            mRlIndex.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f1f3f6_corner_20));
            return convertView;
        }
        // Only positions 0 to 4 get a letter; a sixth answer at position 5 shows an empty label.
        String letter = "";
        switch (position) {
            case 0:
                letter = "A";
                break;
            case 1:
                letter = "B";
                break;
            case 2:
                letter = "C";
                break;
            case 3:
                letter = "D";
                break;
            case 4:
                letter = "E";
                break;
            default:
                break;
        }
        mTvIndex.setText(letter);
        textView.setText(answer);
        // For example, after setSelectedAnswer(2, false), row 2 loses its "C", gets the wrong icon
        // and the tinted background, and rows 0, 1 and 3 take the default look.
        if (selectedIndex == position) {
            if (selectedCorrect) {
                mLlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.color.c150da8ff));
                // The letter is cleared so the icon shows alone in the index badge.
                mTvIndex.setText("");
                mRlIndex.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.video_pass_answer_right));
            } else {
                mTvIndex.setText("");
                mLlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.color.c15ff6239));
                mRlIndex.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.video_pass_answer_wrong));
            }
        } else {
            mLlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            mRlIndex.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f1f3f6_corner_20));
        }
        return convertView;
    }

    /**
     * Redrawing every visible row is what reverts the previous choice. Passing -1 clears the mark
     * from all rows.
     */
    public void setSelectedAnswer(int selectedIndex, boolean correct) {
        this.selectedIndex = selectedIndex;
        this.selectedCorrect = correct;
        notifyDataSetChanged();
    }

}
