/*
 * Lists schools by short name with the search keyword highlighted, a cooperation icon and a check
 * mark on one selected row. The caller feeds data through setSchools or addSchools and sets the
 * keyword and selected index, and each of these redraws the list. getView reuses row views through
 * the nested ViewHolder stored as the view tag.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.SchoolBean;
import app.elrira.code.utils.AppCommonUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {
	
	private List<SchoolBean> schools = null;

	private Context context;
	
	/**
	 * Position of the checked row; -1 means no selection. It is not adjusted when the data
	 * changes.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Passed to AppCommonUtils.highlightMatches on every bind.
	 */
	private String keyword = "";
	
	public SchoolAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * A null or empty list keeps the current schools, but the list is still redrawn.
	 */
	public void setSchools(List<SchoolBean> schoolList) {
		if(!ListUtils.isEmpty(schoolList)) {
			this.schools = schoolList;
		}
		notifyDataSetChanged();
	}

	/**
	 * Starts a new list when there is none or it is empty, then appends. setSchools keeps the
	 * caller's list object, so appending also changes that list.
	 */
	public void addSchools(ArrayList<SchoolBean> list) {
		if(ListUtils.isEmpty(schools)) {
			schools = new ArrayList<>();
		}
		if(!ListUtils.isEmpty(list)) {
			schools.addAll(list);
		}
		notifyDataSetChanged();
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(schools) ? 0 : schools.size();
	}

	@Override
	public Object getItem(int i) {
		return getSchool(i);
	}

	/**
	 * Needs data to be set first; otherwise schools is null.
	 */
	public SchoolBean getSchool(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The position is used as the id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school,null);
			viewHolder.nameView =  (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.cooperationIcon =  (ImageView) convertView.findViewById(R.id.iv_1);
			viewHolder.checkedIcon =  (ImageView) convertView.findViewById(R.id.iv_checked);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		SpannableString content = AppCommonUtils.highlightMatches(context.getResources().getColor(R.color.c35b9ff),
				schools.get(i).getShortName(),keyword);
		viewHolder.nameView.setText(content);

		if(1 == schools.get(i).getIsCooperation()){
			viewHolder.cooperationIcon.setVisibility(View.VISIBLE);
		}else {
			viewHolder.cooperationIcon.setVisibility(View.GONE);
		}

		// Both branches set the text color, since a recycled row keeps the color from its last
		// use.
		if(selectedIndex == i){
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c35b9ff));
			viewHolder.checkedIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkedIcon.setVisibility(View.GONE);
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c333333));
		}
		
		return convertView;
	}
	
	static final class ViewHolder{
		TextView nameView;
		ImageView cooperationIcon;
		ImageView checkedIcon;
	}
}
