/*
 * Shows ranking filter choices as text rows, colouring the entries whose flag is set and hiding
 * the divider under the last row. setFilters replaces the list unless the new one is null or
 * empty, then redraws.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.FilterRankListEntity;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class FilterRankAdapter extends BaseAdapter {

	private List<FilterRankListEntity> filters;
	private Activity activity;

	@Override
	public Object getItem(int i) {
		return getFilter(i);
	}

	public FilterRankAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setFilters(List<FilterRankListEntity> filters) {
		if(!ListUtils.isEmpty(filters))
			this.filters = filters;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(!ListUtils.isEmpty(filters))
			return filters.size();
		return 0;
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so the ids cannot tell rows apart.
		return 0;
	}

	/**
	 * There is no bounds check; before any non-empty setFilters the list is null.
	 */
	public FilterRankListEntity getFilter(int i){
		return filters.get(i);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		if(view==null){
			view = View.inflate(activity, R.layout.item_textview, null);;
		}
		TextView tv = (TextView)ViewHolder.findChildView(view, R.id.textView2);
		View line = (View)ViewHolder.findChildView(view, com.elrira.video.R.id.line);

		FilterRankListEntity filter = filters.get(i);
		tv.setText(filter.getTypeName());

		if(filter.isFlag()){
			tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.blue_color));
		}else{
			tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.black_easy));
		}

		// Only the last row loses its divider; a recycled view gets it back on any other position.
		if(i==filters.size()-1){
			line.setVisibility(View.GONE);
		}else{
			line.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
