/*
 * Backs a list of mind maps: setData or appendData fill dataList, getView binds each row from it,
 * and a row tap opens EditMapActivity. The expired state and map id given to setMapInfo are shared
 * by every row and go into each tap's launch extras, so they should be set before rows can be
 * tapped.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.view.EditMapActivity;
import app.elrira.code.entity.MindMapListDataBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MindMapListAdapter extends BaseAdapter {

    /**
     * Stays null until setData or appendData is given a non-empty list; getCount reports 0 while
     * it is null or empty.
     */
    private List<MindMapListDataBean> dataList;
    private LayoutInflater inflater;
    private Context context;
    private int passTimeState = 0; //过期状态
    private String mapId;

    /**
     * getView picks an entry by position modulo the array length, so backgrounds repeat every six
     * rows.
     */
    private int[] backgroundResIds = {
            R.drawable.mindmap_background1,
            R.drawable.mindmap_background2,
            R.drawable.mindmap_background3,
            R.drawable.mindmap_background4,
            R.drawable.mindmap_background5,
            R.drawable.mindmap_background6
    };

    /**
     * Made once per inflated row and stored as the view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        private TextView finishCountText;
        private TextView goText;

        public ViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.mindlist_name);
            finishCountText = (TextView) v.findViewById(R.id.mindlist_finishcount);
            goText = (TextView) v.findViewById(R.id.mindlist_go);
            itemLayout = (RelativeLayout) v.findViewById(R.id.bookmind_item_rl);
        }
    }

    public MindMapListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置过期状态与导图 id，点击条目时一并传给编辑页
     */
    public void setMapInfo(int isPassState,String mapId){
        passTimeState = isPassState;
        this.mapId = mapId;
    }

    public void setData(List<MindMapListDataBean> list) {
        // A null or empty list leaves the current data in place, though the list is still
        // refreshed.
        if (!ListUtils.isEmpty(list))
            this.dataList = list;
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<MindMapListDataBean> list) {
        // An empty existing list is also swapped for a fresh ArrayList before appending.
        if (ListUtils.isEmpty(dataList)) {
            dataList = new ArrayList<MindMapListDataBean>();
        }
        if (!ListUtils.isEmpty(list)) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(dataList))
            return dataList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    public MindMapListDataBean getBean(int index) {
        return dataList.get(index);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.mindmap_list_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MindMapListDataBean item = dataList.get(position);

        holder.nameText.setText(item.getName() + "");
        holder.finishCountText.setText(item.getMindFinishCount() + "人已完成");
        // For example, position 7 gives 7 % 6 = 1, the second background.
        holder.itemLayout.setBackgroundResource(backgroundResIds[position % (backgroundResIds.length)]);

        // A studentDone value of "1" hides the action label; any other value shows it with the
        // expired text when passTimeState is 1, else the challenge text.
        if (item.getStudentDone().equals("1")) {
            holder.goText.setVisibility(View.GONE);
        } else {
            holder.goText.setVisibility(View.VISIBLE);
            if (passTimeState == 1)
                holder.goText.setText("已过期");
            else
                holder.goText.setText("去挑战");
        }

        // The listener is set again on every bind because recycled rows must open the item now at
        // this position, not the one they showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                Intent intent = new Intent(context, EditMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("chapterId", dataList.get(position).getId());
                bundle.putString("mId", mapId);
                bundle.putInt("isPassTime", passTimeState);
                // The extras are wrapped in a Bundle under the key "bundle", so the receiving
                // activity must read that key to get them.
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        return convertView;
    }
}
