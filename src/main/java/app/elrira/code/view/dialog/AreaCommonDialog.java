/*
 * Lists AreaEnumInfo entries in a dialog, marks the flagged ones with a check icon, and reports a
 * tapped entry to the callback before closing. The adapter reads areaEnumInfos live, so each
 * refresh shows whatever list the field holds at that moment. proEnumInfo remembers the last pick
 * made in this instance so the next pick can clear its flag, keeping a single checked entry when
 * the same dialog is reopened.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.AreaEnumInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class AreaCommonDialog extends AlertDialog {

    private AreaAdapter selectClassBaseAdapter;
    private AreaEnumInfo proEnumInfo;
    public List<AreaEnumInfo> areaEnumInfos = null;
    private Context context;
    private TextView spinner_cancel;
    private OnAreaSelectListener callback = null;
    private boolean isEnable = false;
    public AreaCommonDialog(Context context, List<AreaEnumInfo> areaEnumInfos, OnAreaSelectListener callback) {
        super(context);
        this.context = context;
        this.areaEnumInfos = areaEnumInfos;
        this.callback = callback;
    }

    /**
     * Refreshes through the adapter built in onCreate, so calling it before the dialog is first
     * shown hits a null adapter.
     */
    public void setData(List<AreaEnumInfo> areaEnumInfos){
        this.areaEnumInfos = areaEnumInfos;
        selectClassBaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_common);
        spinner_cancel = (TextView) findViewById(R.id.spinner_cancel);
        spinner_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_list_common);
        selectClassBaseAdapter = new AreaAdapter();
        listView.setAdapter(selectClassBaseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is flagged first; the previous pick is cleared only when its id
                // differs, so tapping the same entry again leaves it checked.
                AreaEnumInfo info = (AreaEnumInfo) parent.getAdapter().getItem(position);
                info.setFlag(true);
                if (proEnumInfo != null) {
                    if(proEnumInfo.getId() != info.getId()) {
                        proEnumInfo.setFlag(false);
                        info.setFlag(true);
                        proEnumInfo = info;
                    }
                }
                // On the first pick there is no previous entry to clear, so any flag already true
                // in the list before then stays set.
                if (proEnumInfo == null) {
                    proEnumInfo = info;
                }
                selectClassBaseAdapter.notifyDataSetChanged();
                // callback is used without a null check, so the constructor must receive one.
                callback.onAreaSelected(info);
                dismiss();
            }
        });
    }

    public interface OnAreaSelectListener{
        void onAreaSelected(AreaEnumInfo infoEnum);
    }

    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list yields zero rows instead of failing.
            if (!ListUtils.isEmpty(areaEnumInfos)) {
                return areaEnumInfos.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return areaEnumInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not area ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder tag; visibility is set in
            // both branches below so a recycled row never keeps a stale check icon.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_common, null);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_item);
                holder.nameText = (TextView) convertView.findViewById(com.elrira.video.R.id.tv_name);
                holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AreaEnumInfo info = areaEnumInfos.get(position);
            holder.nameText.setText(info.getName());
            if(info.isFlag()){
                holder.checkedIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
        private class ViewHolder {
            RelativeLayout itemLayout;
            TextView nameText;
            ImageView checkedIcon;
        }
    }
}
