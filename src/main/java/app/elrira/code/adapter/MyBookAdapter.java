/*
 * Shows at most three books as cover-and-title cells for an Activity. setBooks and addBooks update
 * the book list and ask for a redraw. Because getCount caps the row count at three, getView is
 * asked only for the first three books, and it sizes each cover from the screen width.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.BookInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBookAdapter extends BaseAdapter {
	private Activity activity;
	private List<BookInfo> books = null;

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	public MyBookAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setBooks(List<BookInfo> books) {
		// Empty input keeps the previous books, so this call cannot clear the cells.
		if (!ListUtils.isEmpty(books)) {
			this.books = books;
		}
		notifyDataSetChanged();
	}

	public void addBooks( ArrayList<BookInfo> list) {
		// Once setBooks has stored a list, new books are appended to that same list object.
		if (ListUtils.isEmpty(books) ) {
			books = new ArrayList<BookInfo>();
		}
		if (!ListUtils.isEmpty(list)){
			books.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(books)) {
			// 最多显示 3 本
			return books.size() <3 ? books.size() : 3;
		}
		return 0;
	}

	public BookInfo getBook(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_my_book,
					null);
		}
		RoundedImageView bookImage = (RoundedImageView) ViewHolder.findChildView(
				v, R.id.book_img_iv);
		TextView bookNameText = (TextView) ViewHolder.findChildView(
				v, R.id.book_name_tv);
		bookNameText.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.black_easy));
		// Each cover is a third of the screen width less 110 dp wide, and four ninths of that
		// width tall, with the division done first: 990 px gives 330 by 440 (990/9 = 110, times
		// 4).
		int width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 110f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 3, width / 9 * 4);
		bookImage.setLayoutParams(params);
		BookInfo book = books.get(position);
		bookNameText.setText(book.getName());
		ImageLoadUtils.loadImageAuto(activity,book.getPicUrl(), bookImage);
		return v;
	}
}
