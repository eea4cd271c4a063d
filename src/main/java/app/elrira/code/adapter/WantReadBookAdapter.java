/*
 * Shows book cells whose covers, in edit mode, let the user pick books by tapping. Picks are kept
 * in the public selectedBooks list, which callers read and which each bind uses to draw the check
 * mark and cover overlay. Each picked BookInfo also gets its flag set. setBooks both loads the
 * books and switches edit mode, then asks for a redraw.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WantReadBookAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Starts empty rather than null, so getCount and getBook work before any books are set.
	 */
	private List<BookInfo> books = new ArrayList<BookInfo>();
	private boolean editMode;
	/**
	 * Public so callers can read the picks; taps add and remove entries, and remove matches by
	 * equals.
	 */
	public List<BookInfo> selectedBooks = new ArrayList<BookInfo>();

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	public WantReadBookAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setBooks(List<BookInfo> books, boolean editMode) {
		// Empty input keeps the current books, but editMode is still applied.
		if (!ListUtils.isEmpty(books)) {
			this.books = books;
		}
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void addBooks(ArrayList<BookInfo> list) {
		// Only null is replaced; an empty list is appended to in place.
		if (books == null) {
			books = new ArrayList<BookInfo>();
		}
		if (!ListUtils.isEmpty(list)) {
			books.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(books)) {
			return books.size();
		}
		return 0;
	}

	public BookInfo getBook(int position) {
		// Returns null when there are no books instead of indexing.
		if (ListUtils.isEmpty(books)) {
			return null;
		}
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.item_want_read_book, null);
		}
		RoundedImageView bookImage = (RoundedImageView) ViewHolder.findChildView(
				v, R.id.book_img_iv);
		TextView bookNameText = (TextView) ViewHolder.findChildView(
				v, R.id.book_name_tv);
		ImageView overTime = (ImageView) ViewHolder.findChildView(v,R.id.over_time);
		final CheckBox checkState = (CheckBox) ViewHolder.findChildView(v,
				R.id.check_state_cb);
		RelativeLayout rl = (RelativeLayout) ViewHolder.findChildView(v,
				R.id.shadow_border_fl);
		final RoundedImageView mengC=(RoundedImageView) ViewHolder.findChildView(
				v, R.id.book_img_iv_MengC);

		// Each cell is a third of the screen width less 80 dp wide and four ninths of that width
		// tall, with the division done first: 900 px gives 300 by 400.
		int width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 80f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, width / 9 * 4);
		rl.setLayoutParams(params);

		final BookInfo book = books.get(i);
		bookNameText.setText(book.getName());
		// The over-time badge shows only for books in the over-time state.
		if (AppConstants.STATE_OVER_TIME ==book.getState()){
			overTime.setVisibility(View.VISIBLE);
		}else{
			overTime.setVisibility(View.GONE);
		}
		ImageLoadUtils.loadImageAuto(activity, book.getPicUrl(), bookImage);
		// The listener is set on every bind. setOnClickListener makes a view clickable, so the
		// setClickable calls below must come after it to keep covers inert outside edit mode.
		bookImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The checkbox state decides the toggle. Unchecked adds the book to selectedBooks
				// and shows the overlay, checked removes it, and the book's flag follows either
				// way.
				if (!checkState.isChecked()) {
					checkState
							.setBackgroundResource(R.drawable.icon_bookrack_true);
					mengC.setVisibility(View.VISIBLE);
					selectedBooks.add(book);
					book.setFlag(true);
					checkState.setChecked(true);
				} else {
					book.setFlag(false);
					checkState
							.setBackgroundResource(R.drawable.icon_bookrack_false);
					mengC.setVisibility(View.GONE);
					selectedBooks.remove(book);
					checkState.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Each bind draws the row's selection from selectedBooks. The cover is clickable only in edit
		// mode, so selection changes only there.
		if (editMode) {
			boolean selected = selectedBooks.contains(book);
			checkState.setChecked(selected);
			checkState
					.setBackgroundResource(selected ? R.drawable.icon_bookrack_true : R.drawable.icon_bookrack_false);
			checkState.setVisibility(View.VISIBLE);
			bookImage.setClickable(true);
			mengC.setVisibility(selected ? View.VISIBLE : View.GONE);
		} else {
			checkState.setVisibility(View.GONE);
			bookImage.setClickable(false);
			mengC.setVisibility(View.GONE);
		}

		return v;
	}
}
