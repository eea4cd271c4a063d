/*
 * ListView adapter that lists BookInfo names, one TextView per row. setBooks replaces the list and
 * accepts null, which makes getCount report 0. addBooks appends, creating a list first if needed.
 * Rows reuse their views through a ViewHolder in the view tag.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.BookInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends BaseAdapter {

	private Context context;
	private List<BookInfo> books = null;

	public BookAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * The list is stored as given, so a null or empty list clears the display.
	 */
	public void setBooks(List<BookInfo> books) {
		this.books = books;
		notifyDataSetChanged();
	}

	public void addBooks(ArrayList<BookInfo> books) {
		// A new list is created only when the current one is absent or empty; otherwise books are
		// appended into the list setBooks stored, so the caller's list grows too.
		if (ListUtils.isEmpty(this.books)) {
			this.books = new ArrayList<BookInfo>();
		}
		if(!ListUtils.isEmpty(books)){
			this.books.addAll(books);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(books)) {
			return books.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	/**
	 * No bounds or null check; callers must pass a position below getCount.
	 */
	public BookInfo getBook(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a newly inflated row looks up its name view; recycled rows take the holder from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_book, null);
			viewHolder.nameView = (TextView) convertView.findViewById(com.elrira.video.R.id.tv_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(books.get(position).getName());

		return convertView;
	}
	
	/**
	 * Caches the name TextView per row so getView does not repeat findViewById.
	 */
	final static class ViewHolder {
		TextView nameView;
	}

}
