/*
 * Displays the answer options of one question as list rows and reports the learner's choice.
 * getView labels each row with a letter by its index and highlights it as selected or not. Row
 * clicks work in one of two modes, chosen by questionType. A click updates the selection, calls
 * notifyDataSetChanged so every row is redrawn, and posts an EventBus message. The message carries
 * the externally set position and the selected option types.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.ReadQuestionOptionEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class ReadQuestionAdapter extends BaseAdapter{
    private Context context;
    private List<ReadQuestionOptionEntity> options;
    /**
     * The value "3" switches rows to multi-choice mode. Any other value, null included, gives
     * single-choice mode.
     */
    private String questionType;
    /**
     * Set from outside and sent as "position2" in every click event. It is separate from the row
     * index that getView receives.
     */
    private int position;
    /**
     * Used only in single-choice mode. A row is highlighted when its option type equals this
     * string.
     */
    private String selectedOptionType = "";

    public ReadQuestionAdapter(Context context, List<ReadQuestionOptionEntity> options) {
        this.context = context;
        this.options = options;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedOptionType(String selectedOptionType) {
        this.selectedOptionType = selectedOptionType;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the child view lookups run
        // only when a row is first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ceping_question_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final ReadQuestionOptionEntity option = options.get(index);
        holder.answerTextView.setText(""+option.getOptionContent());
        // Only rows 0 to 9 get a letter label. Later rows skip this step.
        switch (index){
            case 0: holder.answerTypeView.setText("A");break;
            case 1: holder.answerTypeView.setText("B");break;
            case 2: holder.answerTypeView.setText("C");break;
            case 3: holder.answerTypeView.setText("D");break;
            case 4: holder.answerTypeView.setText("E");break;
            case 5: holder.answerTypeView.setText("F");break;
            case 6: holder.answerTypeView.setText("G");break;
            case 7: holder.answerTypeView.setText("H");break;
            case 8: holder.answerTypeView.setText("I");break;
            case 9: holder.answerTypeView.setText("J");break;
            default: break;
        }
        // Multi-choice mode reads the selected flag stored on each entity. Because of this, a
        // row's state survives being redrawn or recycled.
        if("3".equals(questionType)){//多选
            if (option.isSelected()) {
                holder.answerLayout.setBackgroundResource(R.drawable.shape_white_corner6_solide7ed321);
                holder.answerTypeView.setBackgroundResource(R.drawable.shape_7ed321_corner6);
                holder.answerTypeView.setTextColor(Color.WHITE);
                holder.answerTextView.setTextColor(Color.parseColor("#6BB11F"));
            } else {
                holder.answerLayout.setBackgroundResource(R.drawable.shape_white_corner6_solideeaf3e6);
                holder.answerTypeView.setBackgroundResource(R.drawable.shape_white_corner6_solideeaf3e6);
                holder.answerTypeView.setTextColor(Color.parseColor("#417505"));
                holder.answerTextView.setTextColor(Color.parseColor("#405A40"));
            }
            // The listener is set again on every bind because a recycled row may now stand for a
            // different index.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Flips the flag on the clicked entity. notifyDataSetChanged then redraws all
                    // rows with their new colours.
                    options.get(index).setSelected(!option.isSelected());
                    notifyDataSetChanged();
                    String selectedOptionType = "";
                    // Joins the types of all selected options in list order, each with a leading
                    // comma. For example, if the options of types x and z are selected, this gives
                    // ",x,z".
                    for(ReadQuestionOptionEntity option2 : options){
                        if(option2.isSelected()){
                            selectedOptionType += ","+option2.getOptionType();
                        }
                    }
                    // Drops the leading comma, so ",x,z" becomes "x,z". When nothing is selected
                    // the string stays empty, and the event is still posted.
                    if(!TextUtils.isEmpty(selectedOptionType)){
                        selectedOptionType = selectedOptionType.substring(1);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("position2", position);
                    bundle.putString("selectedOptionType", selectedOptionType);
                    EventBus.getDefault().post(new EventMessage(200084, "", bundle));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{//单选
            // Single-choice highlighting compares each option's type with the one stored string,
            // not with the entity flags. Only rows whose type matches are drawn as selected.
            if (option.getOptionType().equals(selectedOptionType)) {
                holder.answerLayout.setBackgroundResource(R.drawable.shape_white_corner6_solide7ed321);
                holder.answerTypeView.setBackgroundResource(R.drawable.shape_7ed321_corner6);
                holder.answerTypeView.setTextColor(Color.WHITE);
                holder.answerTextView.setTextColor(Color.parseColor("#6BB11F"));
            } else {
                holder.answerLayout.setBackgroundResource(R.drawable.shape_white_corner6_solideeaf3e6);
                holder.answerTypeView.setBackgroundResource(R.drawable.shape_white_corner6_solideeaf3e6);
                holder.answerTypeView.setTextColor(Color.parseColor("#417505"));
                holder.answerTextView.setTextColor(Color.parseColor("#405A40"));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking an option that is already chosen keeps it chosen, so single-choice
                    // mode has no way to clear a choice.
                    setSelectedOptionType(options.get(index).getOptionType());
                    notifyDataSetChanged();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position2", position);
                    bundle.putString("selectedOptionType", selectedOptionType);
                    // The bundle uses the same keys and event code as the multi-choice branch, so
                    // a receiver can treat both modes alike.
                    EventBus.getDefault().post(new EventMessage(200084, "", bundle));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the three child views of a row so they are looked up once per inflated view, not on
     * every bind.
     */
    class ViewHolder{
        private RelativeLayout answerLayout;
        private TextView answerTypeView;
        private TextView answerTextView;

        public ViewHolder(View view) {
            answerLayout = (RelativeLayout) view.findViewById(R.id.answer_rl);
            answerTypeView = (TextView) view.findViewById(R.id.answer_type);
            answerTextView = (TextView) view.findViewById(R.id.answer_tv);
        }
    }
}
