/*
 * LinearLayout that builds its children from a BaseAdapter without recycling them. setAdapter
 * rebuilds every child, appendLastView adds only the adapter's final item, and the show and hide
 * methods change the visibility of every child after the first four.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout{

	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		fillViews();
	}
	
	public void fillViews(){
		int count = adapter.getCount();
	    removeAllViews();
		for (int i = 0; i < count; i++) {
			// A null convertView and a null parent mean that each call builds a fresh view, so the
			// adapter cannot rely on either one.
			View view = adapter.getView(i, null, null);
			addView(view, i);
		}
	}
	
	public void appendLastView(){
		int count = adapter.getCount();
		View view = adapter.getView(count-1, null, null);
		addView(view);
	}
	
	public void showExtraViews(){
		int count = getChildCount();
		// The loop runs from the last child down to index 4. With 7 children, indices 6, 5 and 4
		// change and the first four are left alone.
		for(int i = count;i>4;i--){
			getChildAt(i-1).setVisibility(VISIBLE);
		}
	}
	
	public void hideExtraViews(){
		int count = getChildCount();
		for(int i = count;i>4;i--){
			getChildAt(i-1).setVisibility(GONE);
		}
	}

	/** fillViews, appendLastView, showExtraViews and hideExtraViews under the names that other callers use. */
	public void refreshAll() {
		fillViews();
	}

	public void notifyDataChanged() {
		fillViews();
	}

	public void appendLast() {
		appendLastView();
	}

	public void expand() {
		showExtraViews();
	}

	public void collapse() {
		hideExtraViews();
	}
}
