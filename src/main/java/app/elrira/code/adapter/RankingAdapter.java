/*
 * Shows a ranking list of BookRoundRandEntity entries, each with a rank marker, avatar, name,
 * level badge, school and class, and either score and time or a gold total. setEntities and
 * appendEntities maintain the list and refresh it, and getView reads the entry at each position.
 * The showDetails flag from the constructor decides which of the two stat groups every row shows.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.BookRoundRandEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SkewTextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {

    private BaseActivity activity;
    List<BookRoundRandEntity> entities;
    private boolean showDetails;

    public RankingAdapter(Activity activity, boolean showDetails) {
        // The activity is cast to BaseActivity, so passing an Activity of another type fails here
        // with ClassCastException.
        this.activity = (BaseActivity) activity;
        this.showDetails = showDetails;
    }

    /**
     * Only a non-empty list replaces the entries; the refresh happens either way.
     */
    public void setEntities(List<BookRoundRandEntity> entities) {
        if (!ListUtils.isEmpty(entities)) {
            this.entities = entities;
        }
        notifyDataSetChanged();
    }

    public void appendEntities(List<BookRoundRandEntity> entities) {
        // A null or empty current list is swapped for a new ArrayList before the page is added.
        if (ListUtils.isEmpty(this.entities)) {
            this.entities = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(entities)) {
            this.entities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(entities)) {
            return entities.size();
        }
        return 0;
    }

    @Override
    public BookRoundRandEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_go_through_list, null);
        }
        BookRoundRandEntity entity = entities.get(position);
        CircleImageView headIv = ViewHolder.findChildView(convertView, R.id.head_iv);
        TextView nameTv = ViewHolder.findChildView(convertView, R.id.name_tv);
        TextView timeTv = ViewHolder.findChildView(convertView, R.id.time_tv);
        TextView scoreTv = ViewHolder.findChildView(convertView, R.id.score_tv);
        ImageView flagIv = ViewHolder.findChildView(convertView, R.id.flag_iv);
        TextView flagTv = ViewHolder.findChildView(convertView, R.id.flag_tv);
        TextView whereClassTv = ViewHolder.findChildView(convertView, R.id.where_class_tv);
        //不展示分数和用时的时候显示金币数
        View miLl = ViewHolder.findChildView(convertView, R.id.ll_mi);
        TextView miSumTv = ViewHolder.findChildView(convertView, R.id.mi_sum_tv);
        TextView classNameTv = ViewHolder.findChildView(convertView, R.id.class_name_tv);

        ImageView hdIv = ViewHolder.findChildView(convertView, R.id.hd_iv);
        ViewHolder.findChildView(convertView, R.id.avatat_rl);
        // The first three positions show medal images and hide the number; from position 3 on, the
        // number is position + 1, so position 3 shows "4".
        if (position == 0) {
            flagIv.setImageResource(R.drawable.reading_task_report_paihangbang1);
            flagIv.setVisibility(View.VISIBLE);
            flagTv.setVisibility(View.GONE);
        } else if (position == 1) {
            flagIv.setImageResource(R.drawable.reading_task_report_paihangbang2);
            flagIv.setVisibility(View.VISIBLE);
            flagTv.setVisibility(View.GONE);
        } else if (position == 2) {
            flagIv.setImageResource(R.drawable.reading_task_report_paihangbang3);
            flagIv.setVisibility(View.VISIBLE);
            flagTv.setVisibility(View.GONE);
        } else {
            flagIv.setVisibility(View.INVISIBLE);
            flagTv.setVisibility(View.VISIBLE);
            flagTv.setText((position + 1) + "");
            ImageLoadUtils.loadAvatar(AppLike.getInstance(), entity.getUserAvatar(), flagIv);
        }
        ImageLoadUtils.loadAvatar(activity, entity.getUserAvatar(), headIv);
        nameTv.setText(entity.getUserName());
        // The score gets a suffix, and the time gets a prefix around formatSeconds of the
        // used-time value, which is passed as a string.
        scoreTv.setText(entity.getScore() + "分");
        timeTv.setText("用时" + AppCommonUtils.formatSeconds(entity.getUsedTime() + ""));
        miSumTv.setText(entity.getGold() + "");
        SkewTextView skewTv = ViewHolder.findChildView(convertView, R.id.skew_tv);
        // Level badge: null, empty or "0" leaves it blank; otherwise, for example, "5" becomes
        // "Lv5".
        skewTv.setText((AppCommonUtils.isEmptyOrNull(entity.getsLevel()) || "0".equals(entity.getsLevel())) ? "" : ("Lv" + entity.getsLevel()));
        // The school name is set before the substring, so it shows even when this block throws. A
        // class name shorter than three characters is shown whole.
        try {
            whereClassTv.setText(entity.getSchoolName());
            // Example: a five-character class name shows only its first three characters.
            classNameTv.setText(TextUtils.isEmpty(entity.getClassName()) ? "" : entity.getClassName().substring(0, Math.min(3, entity.getClassName().length())));
        }catch (Exception e){}
        // Without details, score and time are hidden and the gold row is shown; with details, it
        // is the other way round.
        if (!showDetails) {
            scoreTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            miLl.setVisibility(View.VISIBLE);
        } else {
            scoreTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            miLl.setVisibility(View.GONE);
        }
        // When the entry has no headwear id, the headwear image is hidden with INVISIBLE, so it
        // keeps its space in the layout.
        if(!AppCommonUtils.isEmptyOrNull(entity.getHeadwearId())) {
            hdIv.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(entity.getHeadwearId(), entity.getHeadwearUrl(), hdIv);
        }else {
            hdIv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
