/*
 * Keeps a generic item list for an adapter whose rows are built by subclasses in getView; setItems
 * and addItems change the list and then always ask observers to redraw.
 */
package app.elrira.code.adapter;

import android.widget.BaseAdapter;

import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> items;

	public void setItems(List<T> items) {
		// Empty input keeps the current items, so this call cannot clear the adapter.
		if (!ListUtils.isEmpty(items)) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<T> list) {
		if (ListUtils.isEmpty(items)) {
			items = new ArrayList<T>();
		}
		if (!ListUtils.isEmpty(list)) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(items)) {
			return items.size();
		}
		return 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
