/*
 * Feeds a ranking list of AgreeInfo rows into a ListView, each showing avatar, name, an optional
 * class label and a formatted comment count. Callers replace the list with setData or extend it
 * with appendData, and both refresh the view. getCount caps the visible rows at ten whatever the
 * list size. getView marks the first three positions with medal images and later positions with
 * their 1-based rank number.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.AgreeInfo;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AgreeListAdapter extends BaseAdapter {
    /**
     * Shared by setData and appendData; setData stores the caller's list reference, so a later
     * appendData adds into that same list.
     */
    List<AgreeInfo> agrees;
    private Activity activity;

    public AgreeListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty argument leaves the current list as it is, so this does not clear the
     * adapter; the view is refreshed either way.
     */
    public void setData(List<AgreeInfo> agrees) {
        if (!ListUtils.isEmpty(agrees))
            this.agrees = agrees;
        notifyDataSetChanged();
    }

    /**
     * A null or empty held list is replaced with a new ArrayList before the new items are added at
     * the end.
     */
    public void appendData(List<AgreeInfo> agrees) {
        if (ListUtils.isEmpty(this.agrees))
            this.agrees = new ArrayList<>();
        if (!ListUtils.isEmpty(agrees))
            this.agrees.addAll(agrees);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps rows at ten: 7 items give 7, 25 items give 10, and a null or empty list gives 0.
        if (!ListUtils.isEmpty(agrees) && agrees.size() <= 10)
            return agrees.size();
        if (!ListUtils.isEmpty(agrees) && agrees.size() > 10) {
            return 10;
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return agrees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when ListView supplies one; child views are then looked up
        // through ViewHolder.findChildView on every bind.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_comment_rank_list, null);
        }
        AgreeInfo agree = agrees.get(position);
        CircleImageView headIv = (CircleImageView) ViewHolder.findChildView(convertView, R.id.head_iv);
        TextView nameTv = (TextView) ViewHolder.findChildView(convertView, R.id.name_tv);
        TextView timeTv = (TextView) ViewHolder.findChildView(convertView, R.id.time_tv);
        TextView scoreTv = (TextView) ViewHolder.findChildView(convertView, R.id.score_tv);
        ImageView flagIv = (ImageView) ViewHolder.findChildView(convertView, R.id.flag_iv);
        TextView flagTv = (TextView) ViewHolder.findChildView(convertView, R.id.flag_tv);
        // Every branch sets both views because rows are recycled. Positions 0 to 2 show a medal
        // image and hide the number; from position 3 the image is INVISIBLE (keeping its space)
        // and the text shows position + 1, so position 3 shows 4.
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
        }
        ImageLoadUtils.loadAvatar(activity, agree.getUserAvatar(), headIv);
        nameTv.setText(agree.getUserName());

        // The view named time_tv carries the class name here and is hidden when that name is
        // empty.
        if (TextUtils.isEmpty(agree.getClassName())) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(agree.getClassName());
        }
        scoreTv.setText(AppCommonUtils.formatCount(agree.getCommentCount()));
        return convertView;
    }
}
