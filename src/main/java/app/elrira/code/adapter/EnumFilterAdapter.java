/*
 * Feeds a list widget with filter options held as EnumInfo entries, one row per entry showing its
 * name. setEnumInfos swaps in the list and refreshes. getView recycles the row layout and paints
 * each entry's flag state: a flagged entry shows the triangle marker, hides the divider line and
 * uses the highlight colour, and an unflagged entry gets the reverse.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.EnumInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class EnumFilterAdapter extends BaseAdapter{

	private List<EnumInfo> enumInfos;
	private Activity activity;

    @Override
    public Object getItem(int position) {
        return getEnumInfo(position);
    }

    public EnumFilterAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * An empty or null list is ignored and the previous entries stay, but the refresh still runs,
	 * so passing nothing just redraws the current rows.
	 */
	public void setEnumInfos(List<EnumInfo> enumInfos) {
		if (!ListUtils.isEmpty(enumInfos)) {
			this.enumInfos = enumInfos;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(enumInfos)) {
			return enumInfos.size();
		}
		return 0;
	}

	public EnumInfo getEnumInfo(int position) {
		return enumInfos.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A row is inflated only when no recycled view is passed in. A recycled row keeps whatever
		// visibility and colour it had, so both branches below set the marker, the line and the
		// text colour every time.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_activity_filter, null);
		}
		TextView tv = ViewHolder.findChildView(convertView, R.id.textView2);
		View sanjiaoView=ViewHolder.findChildView(convertView, R.id.sanjiao_iv);
		View lineView=ViewHolder.findChildView(convertView, R.id.line_view);
		EnumInfo enumInfo = this.enumInfos.get(position);
		tv.setText(enumInfo.getName());
		if (enumInfo.isFlag()) {
			sanjiaoView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.GONE);
			tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.c35b9fe));
		} else {
			tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.aeaeae));
			sanjiaoView.setVisibility(View.GONE);
			lineView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
