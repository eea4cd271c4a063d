/*
 * Shows the answer options of one topic in a shuffled order that stays the same each time the
 * topic is shown. setTopic copies the option texts in stored order. It then loads a saved order
 * from LocalTaskAnswerDao, keyed by topic id and the ZhutiTask type, or shuffles a new order and
 * saves it as a ";"-joined string. getView labels row i with a letter from A to G and shows
 * options.get(optionOrder.get(i)). A row is styled as chosen when i matches
 * topic.getChoosePosition(). The chosen position therefore refers to the displayed row, not to the
 * stored option number.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicOptionAdapter extends BaseAdapter {

    Topicinformation topic;
    private Activity activity;
    /**
     * Option texts in their stored order, so index 0 holds option1. This list is rebuilt for each
     * topic.
     */
    public  List<String> options=new ArrayList<>();
    /**
     * Maps each display row to an index in options. For example, [2, 0, 1] puts option3 on row A,
     * option1 on row B and option2 on row C.
     */
    public  List<Integer> optionOrder=new ArrayList<>();

    /**
     * Holds the saved option orders, so a reopened topic shows the same order.
     */
    private final LocalTaskAnswerDao answerDao;

    @Override
    public Object getItem(int i) {
        // Delegates to getTopicAt, which as shown returns null for every position.
        return getTopicAt(i);
    }

    public TopicOptionAdapter(Activity activity){
        this.activity=activity;
        answerDao = new LocalTaskAnswerDao();
    }

    /**
     * A null topic keeps the previous topic and both lists and only refreshes the view.
     */
    public void setTopic(Topicinformation topic){
        if(topic==null){
            notifyDataSetChanged();
            return;
        }
        this.topic = topic;
        options.clear();
        optionOrder.clear();

        // The count is parsed on every pass. Option getters exist only for counts up to 7; for j
        // of 7 or more no case adds text, but j is still added to optionOrder.
        for(int j=0;j<Integer.parseInt(topic.getOptionCount());j++){
            switch(j){
                case 0:
                    options.add(topic.getOption1());
                    break;
                case 1:
                    options.add(topic.getOption2());
                    break;
                case 2:
                    options.add(topic.getOption3());
                    break;
                case 3:
                    options.add(topic.getOption4());
                    break;
                case 4:
                    options.add(topic.getOption5());
                    break;
                case 5:
                    options.add(topic.getOption6());
                    break;
                case 6:
                    options.add(topic.getOption7());
                    break;
            }
            optionOrder.add(j);
        }
        // The lookup key is the topic id plus the ZhutiTask type as a string. A null result means
        // this topic has no saved order yet.
        LocalTaskAnswerEntity answerEntity = answerDao.queryByIdAndType(topic.getId(), LocalTaskAnswerEntity.taskEnum.ZhutiTask+"");
        if(answerEntity==null) {
            // First visit: the identity order is shuffled and saved, so later visits load the same
            // arrangement instead of reshuffling.
            Collections.shuffle(optionOrder);
            LocalTaskAnswerEntity localTaskAnswerEntity = new LocalTaskAnswerEntity();
            localTaskAnswerEntity.setId(topic.getId());
            localTaskAnswerEntity.setType(LocalTaskAnswerEntity.taskEnum.ZhutiTask+"");
            // Joins the order without a trailing separator, so [2, 0, 1] becomes "2;0;1".
            StringBuilder orderString = new StringBuilder();
            for(int j=0;j<optionOrder.size();j++){
                if(j!=optionOrder.size()-1){
                    orderString.append(optionOrder.get(j)+";");
                }else {
                    orderString.append(optionOrder.get(j));
                }
            }
            localTaskAnswerEntity.setLocalIndex(orderString.toString());
            answerDao.add(localTaskAnswerEntity);
        }else {
            // The saved order replaces the fresh identity order, so the saved string decides which
            // text each row shows. An empty saved string leaves optionOrder empty.
            optionOrder.clear();
            String localOrder = answerEntity.getLocalIndex();
            if(!TextUtils.isEmpty(localOrder)){
                String[] items = localOrder.split(";");

                for(int j=0;j<items.length;j++){
                    optionOrder.add(Integer.valueOf(items[j]));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(topic!=null){
            // The count comes from the topic's optionCount string, not from options.size(), and is
            // parsed again on each call.
            return Integer.valueOf(topic.getOptionCount());
        }
        return 0;
    }



    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view= View.inflate(activity, R.layout.item_task_question,null);
        }
        TextView indexTv=(TextView) ViewHolder.findChildView(view,R.id.option_tv);
        TextView detailTv=(TextView)ViewHolder.findChildView(view,R.id.option_detail_tv);
        View root= ViewHolder.findChildView(view, com.elrira.framework.R.id.root);
        View option_tv_bg= ViewHolder.findChildView(view, R.id.option_bg);
        if(topic!=null){
            // Positions 0 to 6 get the letters A to G. Each case restyles its row, so a recycled
            // view never keeps another row's chosen colors.
            switch (i){
                case 0:
                    indexTv.setText("A");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 1:
                    indexTv.setText("B");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 2:
                    indexTv.setText("C");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 3:
                    indexTv.setText("D");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 4:
                    indexTv.setText("E");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 5:
                    indexTv.setText("F");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
                case 6:
                    indexTv.setText("G");
                    updateOptionStyle(i,topic.getChoosePosition(),indexTv,detailTv,option_tv_bg,root);
                    break;
            }

            // 根据答案的顺序显示对应的内容
            detailTv.setText(options.get(optionOrder.get(i)));
        }
        return view;
    }

    /**
     * The row counts as chosen when its index, written as a string, equals chooseString, so index
     * 1 matches "1". A null chooseString matches no row.
     */
    private void updateOptionStyle(int index, String chooseString, TextView indexTv, TextView detailTv, View option_tv_bg, View root) {
        if((index+"").equals(chooseString)){
            indexTv.setTextColor(activity.getResources().getColor(R.color.white));
            detailTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.c35b9ff));
            option_tv_bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_stoke_option_true));
            root.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_stoke_true));
        }else {
            indexTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.text_black_color));
            detailTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.text_black_color));
            option_tv_bg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_stoke_option_false));
            root.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_corner_stoke));
        }
    }

    /**
     * Returns null for any position, which is also what getItem yields.
     */
    public Topicinformation getTopicAt(int i) {
        return null;
    }
}
