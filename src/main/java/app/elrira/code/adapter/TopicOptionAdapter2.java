/*
 * Shows the answer options of one topic as lettered rows and marks the right answer and the
 * student's wrong choice with colours and icons. setTopic loads the option texts into options and
 * reads a stored option order from LocalTaskAnswerDao into selectedIndexes. getView then binds row
 * i either through that stored order in bindAnsweredOption or in plain order in bindOption. Both
 * paths end in applyOptionStyle, which waits for layout to size the background and compares a
 * letter with the topic's right and student answers.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.dao.LocalTaskAnswerDao;
import app.elrira.code.entity.LocalTaskAnswerEntity;
import app.elrira.code.entity.Topicinformation;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicOptionAdapter2 extends BaseAdapter {
    /**
     * Stored option order: the entry for row i is the index into options shown on that row. For
     * example, "2;0;1" makes row 0 show the text of option index 2.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();

    Topicinformation topic;
    private Activity activity;
    /**
     * Option texts in option order, with at most seven entries because setTopic handles indexes 0
     * to 6 only.
     */
    public List<String> options = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return getTopic(i);
    }

    public TopicOptionAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null topic changes nothing but still redraws. A non-null topic replaces what an earlier
     * call added to both lists.
     */
    public void setTopic(Topicinformation topic) {
        if(topic!=null) {
            this.topic = topic;
            selectedIndexes.clear();
            options.clear();
            // Looked up by topic id and by the ZhutiTask type as a string; a null entity or an
            // empty localIndex leaves selectedIndexes empty, so every row binds in plain order.
            LocalTaskAnswerEntity entity = new LocalTaskAnswerDao().queryByIdAndType(this.topic.getId(),""+LocalTaskAnswerEntity.taskEnum.ZhutiTask);
            if(entity!=null){
                String localIndex = entity.getLocalIndex();
                if(!TextUtils.isEmpty(localIndex)){
                    String[] array = localIndex.split(";");
                    for(int i=0;i<array.length;i++){
                        // A part that is not an integer throws NumberFormatException and stops
                        // setTopic before the options are filled.
                        selectedIndexes.add(Integer.valueOf(array[i]));
                    }
                }
            }

            // optionCount is a string parsed on each use; counts above 7 add nothing past option
            // 7, while getCount still reports the full count.
            for(int i=0;i<Integer.parseInt(this.topic.getOptionCount());i++) {
                switch (i) {
                    case 0:
                        options.add(this.topic.getOption1());
                        break;
                    case 1:
                        options.add(this.topic.getOption2());
                        break;
                    case 2:
                        options.add(this.topic.getOption3());
                        break;
                    case 3:
                        options.add(this.topic.getOption4());
                        break;
                    case 4:
                        options.add(this.topic.getOption5());
                        break;
                    case 5:
                        options.add(this.topic.getOption6());
                        break;
                    case 6:
                        options.add(this.topic.getOption7());
                        break;
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows past index 6 are counted, but bindOption writes nothing to them, so a recycled view
        // keeps its old content.
        if(topic!=null)
            return Integer.valueOf(topic.getOptionCount());
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Ignores i and returns the whole topic for every position.
     */
    public Topicinformation getTopic(int i){
        return topic;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if(view==null){
            view = View.inflate(activity, R.layout.item_task_error, null);
        }

        final TextView tv = (TextView)ViewHolder.findChildView(view, R.id.option_tv);
        final TextView tvDetail = (TextView)ViewHolder.findChildView(view, R.id.option_detail_tv);
        final View parnetView = ViewHolder.findChildView(view, R.id.parent_rl);
        final View bg = ViewHolder.findChildView(view, R.id.option_bg);
        final View icon = ViewHolder.findChildView(view, R.id.option_iv);

        // The stored order is used only for rows it covers; with a shorter stored list, later rows
        // fall back to plain order.
        if(!ListUtils.isEmpty(selectedIndexes) && selectedIndexes.size()>i){
            bindAnsweredOption(i, tv, tvDetail, parnetView, bg, icon,selectedIndexes.get(i));
        }else{
            bindOption(i,tv, tvDetail, parnetView, bg, icon);
        }
        return view;
    }

    /**
     * Row i gets letter A to G and option i+1's text, and its style is judged by that same letter.
     */
    private void bindOption(int i, TextView tv, TextView tvDetail, View parnetView, View bg, View icon) {
        if(topic!=null){
            switch (i){
                case 0:
                    String answer = "A";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption1());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 1:
                    answer = "B";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption2());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 2:
                    answer = "C";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption3());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 3:
                    answer = "D";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption4());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 4:
                    answer = "E";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption5());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 5:
                    answer = "F";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption6());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
                case 6:
                    answer = "G";
                    tv.setText(answer);
                    tvDetail.setText(topic.getOption7());
                    applyOptionStyle(tvDetail,parnetView,tv,bg,icon, answer);
                    break;
            }
        }
    }

    /**
     * The row letter follows position i, while the text and the letter compared with the answers
     * follow selectedIndex. For example, i=0 with selectedIndex 2 shows "A" next to options.get(2)
     * and is styled as answer "C". An index past the end of options throws
     * IndexOutOfBoundsException.
     */
    private void bindAnsweredOption(int i,TextView tv,TextView tvDetail,View parnetView,View bg,View icon,int selectedIndex){
        if(topic!=null){
            tvDetail.setText(options.get(selectedIndex));
            String store = "";
            switch (i){
                case 0:
                    store = "A";
                    tv.setText(store);
                    break;
                case 1:
                    store = "B";
                    tv.setText(store);
                    break;
                case 2:
                    store = "C";
                    tv.setText(store);
                    break;
                case 3:
                    store = "D";
                    tv.setText(store);
                    break;
                case 4:
                    store = "E";
                    tv.setText(store);
                    break;
                case 5:
                    store = "F";
                    tv.setText(store);
                    break;
                case 6:
                    store = "G";
                    tv.setText(store);
                    break;
            }

            String answer = "";
            switch (selectedIndex){
                case 0:
                    answer = "A";
                    break;
                case 1:
                    answer = "B";
                    break;
                case 2:
                    answer = "C";
                    break;
                case 3:
                    answer = "D";
                    break;
                case 4:
                    answer = "E";
                    break;
                case 5:
                    answer = "F";
                    break;
                case 6:
                    answer = "G";
                    break;
            }
            applyOptionStyle(tvDetail,parnetView,tv,bg,icon,answer);
        }
    }

    private void applyOptionStyle(final TextView tvDetail,final View parnetView,final TextView tv,final View bg,final View icon,final String answer){
        // Posting defers the work until after the next layout pass, when tvDetail's height
        // reflects the newly bound text rather than an earlier or zero height.
        tvDetail.post(new Runnable() {
            @Override
            public void run() {
                // The background is at least 48dp tall: at a density of 2, a 30 px text height
                // gives 96 px.
                int minH = DensityUtils.dipToPx(activity,48);
                int desH = 0;
                if(tvDetail.getHeight()>minH){
                    desH = tvDetail.getHeight();
                }else{
                    desH = minH;
                }
                bg.getLayoutParams().height = desH;
                // There are three styles. A letter equal to the right answer gets blue with the
                // right icon. A wrong letter equal to the student's answer gets red with the wrong
                // icon. Any other letter gets the white style with the icon removed. The icon is
                // set INVISIBLE in the first two cases, so it keeps its space while hidden.
                if(answer.equals(topic.getRightAnswer())){
                    bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_blue_half20));
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.f6f6f6));
                    icon.setVisibility(View.INVISIBLE);
                    //对错图标。正确，绘制边框
                    icon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.answer_question_right_answer_icon));
                    parnetView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_solide0f4ff));
                }else if(!answer.equals(topic.getRightAnswer())){
                    if(answer.equals(topic.getStudentAnswer())){
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.f6f6f6));
                        icon.setVisibility(View.INVISIBLE);
                        //对错图标。错误，绘制边框
                        bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_red_half10));
                        icon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.answer_question_wrong_answer_icon));
                        parnetView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_red10));
                    }else {
                        icon.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.c35b9ff));
                        bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_write_half10));
                        parnetView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_write10_stoke_e8));
                    }

                }
            }
        });
    }


}
