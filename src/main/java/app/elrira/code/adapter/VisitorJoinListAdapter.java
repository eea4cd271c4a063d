/*
 * Shows a list of text choices for a visitor joining tasks, with single selection by position. A
 * tap stores the position in selectedId and redraws every row. The row matching selectedId gets
 * the selected background and icon, and while it is bound it copies its text into selectGradeName,
 * which getSelectGradeName returns.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 游客加入作业列表
 */
public class VisitorJoinListAdapter extends RecyclerView.Adapter<VisitorJoinListAdapter.VisitorJoinViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list;
    /**
     * -1 means nothing is selected, so no row matches it.
     */
    private int selectedId = -1;
    private String selectGradeName="";

    public VisitorJoinListAdapter(Context context, List<String>list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public String getSelectGradeName() {
        return selectGradeName;
    }

    @Override
    public VisitorJoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VisitorJoinViewHolder(inflater.inflate(R.layout.visitor_join_list_item,null));
    }

    @Override
    public void onBindViewHolder(VisitorJoinViewHolder holder, final int position) {
        holder.wordText.setText(""+list.get(position));
        if (position == selectedId) {
            holder.wordText.setBackgroundResource(R.drawable.shape_write_stoke_cdbf2ff);
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // The name is captured only when the selected row binds, so after a tap it updates
            // once the refresh has rebound that row.
            selectGradeName=""+holder.wordText.getText();
        } else {
            holder.wordText.setBackgroundResource(R.drawable.shape_write_stoke_cc6cacf20);
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectedId = position;
                // A full refresh is needed because the previously selected row also has to lose
                // its highlight.
                notifyDataSetChanged();
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if(list!=null&&list.size()>0){
            return list.size();
        }
        return 0;
    }

    class VisitorJoinViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        ImageView selectedIcon;

        public VisitorJoinViewHolder(View item) {
            super(item);
            wordText = (TextView) item.findViewById(R.id.words_tv);
            selectedIcon = (ImageView) item.findViewById(R.id.selected_iv);
        }
    }
}
