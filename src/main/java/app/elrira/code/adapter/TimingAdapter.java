/*
 * Lists timing choices for audio playback as TimingBean rows, each with a time label and a checked
 * or unchecked icon. Rows whose type is neither 0 nor 1 also carry a time-left area, shown only
 * when that row is checked. getView remembers that row's TextView so updateCountDown can write the
 * remaining time straight into it, with a full refresh as the fallback when none has been bound
 * yet. Lists arrive either appended through addTimings or replaced through setTimingsAndSelect.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.entity.TimingBean;

import com.elrira.framework.R;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TimingAdapter extends BaseAdapter{
    private Context context;
    private List<TimingBean> timings;
    private TextView countDownView;
    private int selectedPosition = -1;
    /**
     * Type of the row that getView bound most recently. It is reassigned for every row before it
     * is tested.
     */
    private long lastType;

    @Override
    public Object getItem(int position) {
        return getTiming(position);
    }

    public TimingAdapter(Context context) {
        this.context = context;
    }

    public void addTimings( List<TimingBean> timings){
        // A null or empty current list is replaced with a new ArrayList before appending, so
        // incoming entries are copied in with addAll.
        if(ListUtils.isEmpty(this.timings)){
            this.timings = new ArrayList<>();
        }
        if(!ListUtils.isEmpty(timings)) {
            this.timings.addAll(timings);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.count(timings);
    }

    public TimingBean getTiming(int position) {
        return timings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        TimingViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new TimingViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_timing_audio, null);
            viewHolder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            viewHolder.timeLeftLayout = (LinearLayout) itemView.findViewById(R.id.ll_time_left);
            viewHolder.timeLeftText = (TextView) itemView.findViewById(R.id.tv_time_left);
            viewHolder.checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);

            // Storing the holder as the row's tag lets recycled rows skip the findViewById
            // lookups.
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (TimingViewHolder) itemView.getTag();
        }

        viewHolder.timeText.setText(timings.get(position).getTime());
        lastType = timings.get(position).getType();
        if (timings.get(position).isCheck()) {
            viewHolder.checkIcon.setImageResource(R.drawable.reading_timing_selected);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.reading_timing_not_selected);
        }
        // Types 0 and 1 never show the time left. INVISIBLE rather than GONE keeps the area's
        // space in the row.
        if (lastType == 0 || lastType == 1) {
            viewHolder.timeLeftLayout.setVisibility(View.INVISIBLE);
        } else {
            if (timings.get(position).isCheck()) {
                viewHolder.timeLeftLayout.setVisibility(View.VISIBLE);
                // The last checked row of a counting type to be bound is the one remembered, and
                // updateCountDown writes into this view.
                countDownView = viewHolder.timeLeftText;
            } else {
                viewHolder.timeLeftLayout.setVisibility(View.INVISIBLE);
            }
        }
        return itemView;
    }

    public static class TimingViewHolder {
        public TextView timeText;
        public LinearLayout timeLeftLayout;
        public TextView timeLeftText;
        public ImageView checkIcon;
    }

    /**
     * An empty or null list keeps the current rows, while the selection still changes and the list
     * redraws.
     */
    public void setTimingsAndSelect (List<TimingBean> timings, int selectPosition) {
        if(!ListUtils.isEmpty(timings)) {
            this.timings = timings;
        }
        this.selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void updateCountDown(long time) {
        // The time is written through AppUtils.formatElapsed only into the remembered view. Until
        // such a row has been bound, a full refresh lets getView find it.
        if (countDownView != null) {
            countDownView.setText(AppUtils.formatElapsed(time));
        } else {
            notifyDataSetChanged();
        }
    }

}
