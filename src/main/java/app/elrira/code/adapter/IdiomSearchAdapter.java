/*
 * Shows idiom search results as rows of names, colouring the first occurrence of the search
 * keyword, and opens the result screen for a tapped entry. setIdioms replaces the results and the
 * keyword together, even with null or empty values. getView sets the plain name first and then
 * applies highlightKeyword on top of it.
 */
package app.elrira.code.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class IdiomSearchAdapter extends BaseAdapter {
	List<IdiomListEntity> idioms;
	private BaseActivity activity;
	private String keyword;

	public void setIdioms(List<IdiomListEntity> idioms,String keyword) {
		// A null or empty list is accepted here, so a search with no matches clears every row.
		this.idioms = idioms;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	public IdiomSearchAdapter(BaseActivity activity) {
		this.activity = activity;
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
			view = View.inflate(activity, R.layout.idiom_search_item,null);
		}else{
			view = convertView;
		}
		TextView name = (TextView) ViewHolder.findChildView(view,R.id.idiom_name);
		// The plain text is set first because highlightKeyword leaves the view untouched when the
		// keyword is null or not found, so a reused row never shows the previous row's name.
		name.setText(""+ idioms.get(position).getName());
		highlightKeyword(idioms.get(position).getName(), keyword, name, "#00C3F5");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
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

	/**
	 * Styles only the first match, sized to the view's current text size and coloured with
	 * highlightColor, then sets the styled text on the view.
	 */
	public void highlightKeyword(String content, String keyword,TextView textView,String highlightColor){
		if (content == null || keyword == null) {
			return;
		}

		// parseColor takes #RRGGBB strings such as #00C3F5 and throws IllegalArgumentException on
		// input it cannot parse.
		ColorStateList csl = ColorStateList.valueOf(Color.parseColor(highlightColor));
		SpannableStringBuilder builder = new SpannableStringBuilder(content);

		// For example, content "abcde" with keyword "cd" gives start 2 and end 4; a keyword that
		// is not found gives start -1, and nothing changes.
		int start = content.indexOf(keyword);
		int end = start + keyword.length();

		if (start >= 0 && end >= 0) {
			DensityUtils d = new DensityUtils();
			// SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the match takes the
			// highlight, while text inserted right before it does not.
			builder.setSpan(new TextAppearanceSpan(null, 0, (int)textView.getTextSize(), csl,  null),
					start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			textView.setText(builder);
		}
	}
}
