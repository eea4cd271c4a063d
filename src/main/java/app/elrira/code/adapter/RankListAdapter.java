/*
 * Shows a ranking of RankInfo rows, each with an avatar, name, score, a time or average line,
 * optional headwear and a rank badge or number. The type passed to setData picks the layout of
 * each row. "langdu" shows the maximum score and an average derived from total score and finish
 * count. Any other type shows the score and the time used. setData must run before the first row
 * is drawn, because getView calls type.equals. appendData extends the list the same way the other
 * adapters here do.
 */
package app.elrira.code.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.RankInfo;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter {

    private BaseYMActivity activity;
    List<RankInfo> rankList;
    private String type;

    public RankListAdapter(BaseYMActivity activity){
        this.activity=activity;
    }

    /**
     * The type is updated even when the list is null or empty; in that case the previous rows stay
     * and are redrawn under the new type.
     */
    public void setData(List<RankInfo> rankList, String type) {
        this.type = type;

        if(!ListUtils.isEmpty(rankList)){
            this.rankList=rankList;
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty current list is replaced by a new ArrayList before adding. An empty argument
     * only triggers a refresh.
     */
    public void appendData(List<RankInfo> rankList) {
        if(ListUtils.isEmpty(this.rankList)){
            this.rankList=new ArrayList<>();
        }
        if(!ListUtils.isEmpty(rankList)){
            this.rankList.addAll(rankList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(rankList)){
            return rankList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=View.inflate(activity, R.layout.item_rank_list,null);
        }

        RankInfo rankInfo=rankList.get(i);
        CircleImageView head_iv= (CircleImageView) ViewHolder.findChildView(view,R.id.head_iv);
        TextView name_tv= (TextView) ViewHolder.findChildView(view,R.id.name_tv);
        TextView time_tv= (TextView) ViewHolder.findChildView(view,R.id.time_tv);
        TextView score_tv= (TextView) ViewHolder.findChildView(view,R.id.score_tv);
        TextView rankcount= (TextView) ViewHolder.findChildView(view,R.id.rank_count);
        ImageView hd_iv= (ImageView) ViewHolder.findChildView(view,R.id.hd_iv);
        ImageView flag_iv= (ImageView) ViewHolder.findChildView(view,R.id.flag_iv);

        name_tv.setText(rankInfo.getStudentName());
        // This throws if type is still null, so it depends on setData having been called.
        if(type.equals("langdu")){
            ImageLoadUtils.loadAvatar(activity,rankInfo.getAvatar(),head_iv);
            // Both fields are parsed as ints, so a non-numeric string throws NumberFormatException
            // and a finish count of 0 throws ArithmeticException. The average uses integer
            // division, so a total of 250 over 3 runs shows "平均分：83".
            int score=Integer.parseInt(rankInfo.getTotalScore());
            int times=Integer.parseInt(rankInfo.getFinishTimes());
            score_tv.setText(AppCommonUtils.roundFloatString(rankInfo.getMaxScore())+"分");
            time_tv.setText("平均分："+score/times);
        }else {
            ImageLoadUtils.loadAvatar(activity,rankInfo.getStudentAvatar(),head_iv);
            // The orange score color is applied only in this branch.
            score_tv.setTextColor(Color.parseColor("#FF7B35"));
            time_tv.setText(AppCommonUtils.formatSeconds(rankInfo.getUseTime()));
            // An empty score string is replaced by "0" before rounding, so the row still shows a
            // score.
            score_tv.setText(AppCommonUtils.roundFloatString(TextUtils.isEmpty(rankInfo.getScore())?"0":rankInfo.getScore())+"分");
        }
        // INVISIBLE rather than GONE keeps the headwear slot's space, so rows stay aligned whether
        // or not they have headwear.
        if(!AppCommonUtils.isEmptyOrNull(rankInfo.getHeadwearId())){
            hd_iv.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(rankInfo.getHeadwearId(), rankInfo.getHeadwearUrl(), hd_iv);
        }else {
            hd_iv.setVisibility(View.INVISIBLE);
        }
        // Both views are reset first because the view may be recycled. The top three positions
        // then get a medal image, and every later row hides the flag and shows its 1-based rank,
        // so i=3 shows "4".
        flag_iv.setVisibility(View.VISIBLE);
        rankcount.setVisibility(View.GONE);
        if(i==0){
            ImageLoadUtils.loadImageResource(activity, R.drawable.reading_task_report_paihangbang1,flag_iv);
            flag_iv.setVisibility(View.VISIBLE);
        }else if(i==1){
            ImageLoadUtils.loadImageResource(activity, R.drawable.reading_task_report_paihangbang2,flag_iv);
            flag_iv.setVisibility(View.VISIBLE);
        }else if(i==2){
            ImageLoadUtils.loadImageResource(activity, R.drawable.reading_task_report_paihangbang3,flag_iv);
            flag_iv.setVisibility(View.VISIBLE);
        }else {
            flag_iv.setVisibility(View.GONE);
            rankcount.setVisibility(View.VISIBLE);
            rankcount.setText(""+(i+1));
        }

        return view;
    }
}
