/*
 * Lists idiom entries with name, publish date and summary, and opens the result screen for an
 * entry when its row is tapped. Data arrives through setIdioms, which redraws the list. getItem
 * and getIdiom let callers fetch the entry behind a row.
 */
package app.elrira.code.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.idiom.IdiomResultActivity;
import app.elrira.code.entity.IdiomListEntity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class IdiomListAdapter extends BaseAdapter {

	List<IdiomListEntity> idioms;
	private BaseActivity activity;
	public void setIdioms(List<IdiomListEntity> idioms) {
		// A null or empty list keeps the entries already held, so the list is not cleared here; it
		// still redraws.
		if(!ListUtils.isEmpty(idioms)){
			this.idioms = idioms;
		}
		notifyDataSetChanged();
	}

	public IdiomListAdapter(BaseActivity activity) {
		this.activity =activity;

	}

	@Override
	public int getCount() {
		if(!ListUtils.isEmpty(idioms)){
			return idioms.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		return getIdiom(position);
	}
	
	public IdiomListEntity getIdiom(int position) {
		// Throws if no list has been set yet or the position is out of range.
		return idioms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup
			parent) {
		View view;
		if(convertView == null){
			view = View.inflate(activity, R.layout.idiomlist_item,null);
		}else{
			view = convertView;
		}
		TextView name = (TextView) ViewHolder.findChildView(view,R.id.idiom_name);
		TextView time = (TextView) ViewHolder.findChildView(view,R.id.idiom_time);
		TextView message = (TextView) ViewHolder.findChildView(view,R.id.idiom_message);
		String date = idioms.get(position).getPublishDate();
		// Keeps the first 10 characters, so a date-time string shows only its date part. A shorter
		// string makes substring throw, and the whole value is used instead.
		try {
			date = date.substring(0, 10);
		}catch (Exception e) {
			date = idioms.get(position).getPublishDate();
		}

		name.setText(""+ idioms.get(position).getName());
		time.setText(""+date);
		message.setText(""+ idioms.get(position).getSummary());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The entry is serialized under key bean inside a Bundle, which is attached as the
				// bundle extra of the intent.
				Intent intent = new Intent(activity,IdiomResultActivity.class);
				Bundle bundle =new Bundle();
				bundle.putSerializable("bean", idioms.get(position));
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}
}
