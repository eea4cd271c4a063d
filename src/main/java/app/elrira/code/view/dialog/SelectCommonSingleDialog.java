/*
 * Shows a list of EnumInfo entries in an AlertDialog, reports the tapped entry through
 * OnItemSelectListener and then closes. The check mark lives in each entry's own flag: a tap
 * clears every flag through resetDataState, sets the tapped entry's flag, refreshes the
 * SelectAdapter and calls the listener. The adapter reads lsData on every call, so rows always
 * reflect the entries' current flags.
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

import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class SelectCommonSingleDialog extends AlertDialog {

    private Context context;
    private TextView spinner_cancel;
    private SelectAdapter selectClassBaseAdapter;

    /**
     * The caller's list is stored as given, not copied. Flags set here therefore stay on the
     * caller's EnumInfo objects and show up as checked if the same list is passed to a later
     * dialog.
     */
    public SelectCommonSingleDialog(Context context, List<EnumInfo> lsData, OnItemSelectListener onItemSelectListener) {
        super(context);
        this.context = context;
        this.lsData = lsData;
        this.callback = onItemSelectListener;
        if (lsChecked != null) {
            lsChecked = new EnumItem();
            lsChecked = lsChecked.clone();
        }
    }

    public List<EnumInfo> lsData = null;
    private OnItemSelectListener callback = null;
    private boolean isEnable = false;
    private EnumItem lsChecked = null;

    public interface OnItemSelectListener {
        void onSelected(EnumInfo enumItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_common);
        spinner_cancel = (TextView) findViewById(R.id.spinner_cancel);
        spinner_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ListView lsSelect = (ListView) findViewById(R.id.lv_list_common);
        // The adapter exists only from this point on, which is why resetDataState checks it before
        // refreshing.
        selectClassBaseAdapter = new SelectAdapter();
        lsSelect.setAdapter(selectClassBaseAdapter);
        lsSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                EnumInfo item = (EnumInfo) (parent.getAdapter().getItem(position));

                // Every flag is cleared first so that only the tapped item stays marked.
                // proEnumInfo remembers the last tapped item; the first tap just records the item.
                resetDataState();
                item.setFlag(true);
                if (proEnumInfo != null && (!proEnumInfo.getId().equals(item.getId()))) {
                    proEnumInfo.setFlag(false);
                    item.setFlag(true);
                    proEnumInfo = item;
                }
                if (proEnumInfo == null) {
                    proEnumInfo = item;
                }

                selectClassBaseAdapter.notifyDataSetChanged();
                // callback is used without a null check, so a listener must be passed to the
                // constructor before any row is tapped.
                callback.onSelected(item);
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Public so a caller can clear the marks. It refreshes the list only after onCreate has built
     * the adapter.
     */
    public void resetDataState() {
        if (!ListUtils.isEmpty(lsData)) {
            for (int i = 0; i < lsData.size(); i++) {
                lsData.get(i).setFlag(false);
            }
            if (selectClassBaseAdapter != null) {
                selectClassBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The last tapped entry, kept across taps for as long as this dialog object lives.
     */
    private EnumInfo proEnumInfo;

    private class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty data list gives a count of 0, so the ListView shows no rows.
            if (!ListUtils.isEmpty(lsData)) {
                return lsData.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int paramInt) {
            return lsData.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each row is inflated once and its views are cached in a ViewHolder tag, so
                // reused rows skip the lookups. Inflating with a null parent means the layout
                // params on the root of item_select_common are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_common, null);
                holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.ll_item);
                holder.nameView = (TextView) convertView.findViewById(com.elrira.video.R.id.tv_name);
                holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EnumInfo item = lsData.get(position);

            holder.nameView.setText(item.getName());
            // The check icon follows the entry's flag, so notifyDataSetChanged after a tap redraws
            // the one marked row.
            if (item.isFlag()) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            RelativeLayout rowLayout;
            TextView nameView;
            ImageView checkedIcon;
        }
    }
}
