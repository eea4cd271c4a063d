/*
 * Lists answer options for a ListView-style widget. Each row shows an option's value and a letter
 * taken from its position, and the row at selectedPosition is drawn in highlight colours.
 * setSelectedPosition only stores the index, so the look changes only when getView runs again, for
 * example after notifyDataSetChanged.
 */
package com.elrira.module_themethrough.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;
import app.elrira.code.entity.TongBuTaskBaseBean;

import java.util.List;

public class ChoiceOptionAdapter extends BaseAdapter {
    private Context context;
    private List<TongBuTaskBaseBean> options;
    /**
     * -1 means nothing is selected, because no row position can equal it.
     */
    private int selectedPosition=-1;// 选中的位置
    public ChoiceOptionAdapter(Context context,List<TongBuTaskBaseBean> options){
        this.context = context;
        this.options = options;
        selectedPosition = -1;
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
    @Override
    public int getCount() {
        // options must not be null, since size() is called on it directly.
        return options.size();
    }
    @Override
    public Object getItem(int position) {
        return options.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceOptionViewHolder viewHolder = null;
        // A fresh row is inflated and given a holder, while a recycled row reuses the holder
        // stored in its tag, so the three findViewById calls run once per view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.choice_option_item, null);
            viewHolder = new ChoiceOptionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ChoiceOptionViewHolder)convertView.getTag();
        }
        // Concatenating with an empty string turns whatever getCo returns into text.
        viewHolder.valueText.setText(options.get(position).getCo()+"");
        // Position 0 maps to "A", and so on up to position 5, which maps to "F".
        switch (position){
            case 0:
                viewHolder.typeText.setText("A");
                break;
            case 1:
                viewHolder.typeText.setText("B");
                break;
            case 2:
                viewHolder.typeText.setText("C");
                break;
            case 3:
                viewHolder.typeText.setText("D");
                break;
            case 4:
                viewHolder.typeText.setText("E");
                break;
            case 5:
                viewHolder.typeText.setText("F");
                break;
        }
        // 判断是否被选中
        if (position == selectedPosition) {
            viewHolder.typeText.setBackgroundResource(R.drawable.shape_db9861_left_7);
            viewHolder.typeText.setTextColor(Color.parseColor("#FFF3D9"));
        }else {
            viewHolder.typeText.setBackgroundResource(R.drawable.shape_ffeee3_left_7);
            viewHolder.typeText.setTextColor(Color.parseColor("#DB9861"));
        }
        return convertView;
    }
    class ChoiceOptionViewHolder{
        public ChoiceOptionViewHolder(View view) {
            valueText = (TextView) view.findViewById(R.id.answer_tv);
            answerLayout = (RelativeLayout) view.findViewById(R.id.answer_rl);
            typeText = (TextView) view.findViewById(R.id.answer_type);
        }
        private TextView valueText;
        private RelativeLayout answerLayout;
        private TextView typeText;

    }
}
