/*
 * Lists idiom entries in a side drawer, one row per entry with its name and publish date. Data
 * arrives through setIdioms, which redraws the list. getView colours each name by the entry's flag
 * and reformats the publish date to year-month-day.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.IdiomListEntity;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class IdiomDrawerAdapter extends BaseAdapter {
	private Activity activity;
	private List<IdiomListEntity> idioms;
	public void setIdioms(List<IdiomListEntity> idioms) {
		// A null or empty list keeps the entries already held, so the drawer is not cleared
		// through this method; the list still redraws.
		if(!ListUtils.isEmpty(idioms)){
			this.idioms = idioms;
		}
		notifyDataSetChanged();
	}

	public IdiomDrawerAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public void refresh(List<IdiomListEntity> idiomListEntities){
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		if(!ListUtils.isEmpty(idioms)){
			return idioms.size();
		}
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup
			parent) {
		View view;
		if(convertView == null){
			view = View.inflate(activity, R.layout.item_idiom_drawer_right,null);
		}else{
			view = convertView;
		}
		TextView name_tv = (TextView) ViewHolder.findChildView(view,R.id.name_tv);
		TextView time_tv = (TextView) ViewHolder.findChildView(view,R.id.time_tv);
		IdiomListEntity idiom = idioms.get(position);
		// Flagged entries use the blue colour and others the dark one; both branches set a colour,
		// so a reused row never keeps its previous colour.
		if(idiom.isFlag()){
			name_tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.blue_color));
		}else{
			name_tv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.black_easy));
		}
		name_tv.setText(idiom.getName());
		// The publish date string is parsed and then written out as yyyy-MM-dd, dropping any time
		// part.
		time_tv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(idiom.getPublishDate()),"yyyy-MM-dd"));
		return view;
	}
}
