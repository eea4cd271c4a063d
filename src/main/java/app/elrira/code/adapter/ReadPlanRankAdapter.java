/*
 * Shows a reading-plan ranking. Each ReadPlanRankEntity row gets an avatar, optional headwear, a
 * medal or rank number taken from its list position, a name, a gold amount with the "米币" suffix,
 * chapter progress and a state label with an icon. The list is only set in the constructor.
 * selectedIndex is stored and returned, but getView never reads it.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.ReadPlanRankResult;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.List;

public class ReadPlanRankAdapter extends BaseAdapter {

    List<ReadPlanRankResult.ReadPlanRankEntity> entities;
    private Context context;
    /**
     * Defaults to -1, and only setSelectedIndex changes it.
     */
    private int selectedIndex = -1;

    public ReadPlanRankAdapter(Context context, List<ReadPlanRankResult.ReadPlanRankEntity> options) {
        this.context = context;
        this.entities = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(entities)) {
            return entities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.readplan_rank_item, null);
        }
        ReadPlanRankResult.ReadPlanRankEntity option = entities.get(i);
        ImageView numberImage = (ImageView) ViewHolder.findChildView(view, R.id.number_iv);
        ImageView hdImage = (ImageView) ViewHolder.findChildView(view, R.id.hd_iv);
        ImageView stateImage = (ImageView) ViewHolder.findChildView(view, R.id.state_iv);
        TextView numberText = (TextView) ViewHolder.findChildView(view, R.id.number_tv);
        TextView studentNametext = (TextView) ViewHolder.findChildView(view, R.id.student_name);
        TextView goldtext = (TextView) ViewHolder.findChildView(view, R.id.gold_tv);
        TextView chapternametext = (TextView) ViewHolder.findChildView(view, com.elrira.video.R.id.chapter_name);
        TextView statetext = (TextView) ViewHolder.findChildView(view, R.id.state_tv);
        CircleImageView head_iv = (CircleImageView) ViewHolder.findChildView(view, R.id.head_iv);
        ImageLoadUtils.loadAvatar(context, option.getStudentAvatar(), head_iv);
        // Hidden headwear uses INVISIBLE so the slot keeps its space.
        if(!AppCommonUtils.isEmptyOrNull(option.getHeadwearId())){
            hdImage.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(option.getHeadwearId(), option.getHeadwearUrl(), hdImage);
        }else {
            hdImage.setVisibility(View.INVISIBLE);
        }
        // Every branch sets both the image and the text visibility, so a recycled row never shows
        // both. Positions 0 to 2 get the ranking_1 to ranking_3 images, and later positions show
        // i+1, so i=5 shows "6".
        switch (i) {
            case 0:
                numberImage.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.GONE);
                numberImage.setImageResource(R.drawable.ranking_1);
                break;
            case 1:
                numberImage.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.GONE);
                numberImage.setImageResource(R.drawable.ranking_2);
                break;
            case 2:
                numberImage.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.GONE);
                numberImage.setImageResource(R.drawable.ranking_3);
                break;
            default:
                numberImage.setVisibility(View.GONE);
                numberText.setVisibility(View.VISIBLE);
                numberText.setText("" + (i + 1));
                break;

        }

        studentNametext.setText(""+option.getStudentName());
        goldtext.setText(option.getGold()+"米币");
        // A null or empty chapter number shows "未开始". Otherwise the number is wrapped as "第N章", so
        // "3" shows "第3章".
        if(TextUtils.isEmpty(option.getChapterNo())){
            chapternametext.setText("未开始");
        }else {
            chapternametext.setText("第"+option.getChapterNo()+"章");
        }

        // The state is turned into a string before the switch. Only "0", "1" and "2" set the label
        // and icon; any other value leaves both as the layout or a recycled row had them.
        switch (""+option.getState()){
            case "0":
                statetext.setText("落后");
                stateImage.setImageResource(R.drawable.ranking_fall_behind);
                break;
            case "1":
                statetext.setText("未完成");
                stateImage.setImageResource(R.drawable.ranking_unfinished);
                break;
            case "2":
                statetext.setText("已完成");
                stateImage.setImageResource(R.drawable.ranking_complete);
                break;
        }

        return view;
    }
}
