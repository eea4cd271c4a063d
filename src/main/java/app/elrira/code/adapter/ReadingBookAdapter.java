/*
 * Shows a grid of book covers with the book name, a recommendation badge and an overdue mark, and
 * offers an edit mode for picking books. In edit mode a tap toggles the book in the public
 * selectedBooks list and its isChoose flag together, and updates the checkbox and cover overlay at
 * once. Outside edit mode a tap goes to itemListener with the row position. Each bind sizes the
 * cover frame from the screen width.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadingBookAdapter extends BaseAdapter {
	/**
	 * setBookList keeps this exact list object, so addBooks also appends to the caller's list.
	 */
	public List<ActivityListEntity> bookList;
	private Context context;
	public OnBookClickListener itemListener;
	private boolean editMode;
	/**
	 * Kept in step with each book's isChoose flag by the click handler; membership checks use
	 * ActivityListEntity's equals.
	 */
	public  List<ActivityListEntity> selectedBooks = new ArrayList<ActivityListEntity>();


	public interface OnBookClickListener {
		/**
		 * Called with the row position as the first argument, and only outside edit mode.
		 */
		void onBookClick(int doingOrfinish, ActivityListEntity activityListEntity);
	}

	public  ReadingBookAdapter(Context context) {
		this.context = context;
	}

	public void setItemListener(OnBookClickListener listener){
		itemListener = listener;
	}

	/**
	 * A null or empty list keeps the current books, but edit mode is always updated and the grid
	 * is redrawn.
	 */
	public void setBookList(List<ActivityListEntity> books,boolean edit) {
		if(!ListUtils.isEmpty(books)) {
			bookList = books;
		}
		editMode=edit;
		notifyDataSetChanged();
	}

	/**
	 * Starts a new list only when there is none or it is empty; a null or empty argument adds
	 * nothing.
	 */
	public void addBooks(List<ActivityListEntity> list) {
		if(ListUtils.isEmpty(bookList)) {
			bookList = new ArrayList<>();
		}
		if(!ListUtils.isEmpty(list)) {
			bookList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(bookList) ? 0 : bookList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView){
			convertView = View.inflate(context,R.layout.item_reading_book_last, null);
		}
		ActivityListEntity book = bookList.get(position);

		RoundedImageView bookImage = (RoundedImageView) ViewHolder.findChildView(convertView,R.id.book_img_iv);
		final CheckBox cb=(CheckBox) ViewHolder.findChildView(convertView,R.id.check_state_cb);
		final  ImageView  recommend=(ImageView) ViewHolder.findChildView(convertView,R.id.reading_Teacher_Recommend);
		final  ImageView over_time=(ImageView) ViewHolder.findChildView(convertView,R.id.over_time);
		TextView textView = (TextView) ViewHolder.findChildView(convertView,R.id.book_name_tv);
		final RoundedImageView coverImageView = (RoundedImageView) ViewHolder.findChildView(convertView, R.id.book_img_iv_MengC);
		final RelativeLayout shadow_border_fl = (RelativeLayout) ViewHolder.findChildView(convertView, R.id.shadow_border_fl);



		// Three covers fit per row: the screen width minus 80dp of padding is split in three, and
		// the height is 4/9 of that width. Example: a 1080px screen at density 3 gives 1080 - 240
		// = 840, so 280 wide by 840/9*4 = 93*4 = 372 high, with the division done first.
		int screenWidth=ScreenUtils.getScreenWidth(context);

		int dp = 40;
		int padding = ScreenUtils.dp2px(context, 2 * dp);
		screenWidth = screenWidth - padding;

		int checkImageWidth= screenWidth/3;
		int checkImageHeight= screenWidth/9*4;

		// The parent of shadow_border_fl must be a LinearLayout for these layout params to apply.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(checkImageWidth/1, checkImageHeight/1);
		shadow_border_fl.setLayoutParams(lp);



		ImageLoadUtils.loadImageAuto(context, book.getPicUrl(), bookImage);
		textView.setText(book.getBookName());



		// Every bind sets the checkbox drawable and the cover from book.isChoose(), which follows
		// selectedBooks: the page empties that list on each mode change.
		if(editMode){
			book.setChoose(selectedBooks.contains(book));
			cb.setBackgroundResource(book.isChoose() ? R.drawable.icon_bookrack_true : R.drawable.icon_bookrack_false);

			cb.setVisibility(View.VISIBLE);
			coverImageView.setVisibility(book.isChoose() ? View.VISIBLE : View.GONE);
		}else {
			cb.setVisibility(View.GONE);
			coverImageView.setVisibility(View.GONE);
		}

		// A teacher task takes priority over a parent push when both flags are "1".
		if("1".equals(book.getIsTeacherTask())){
			recommend.setVisibility(View.VISIBLE);
			recommend.setImageResource(R.drawable.book_teacher_recommend);
		}else if("1".equals(book.getIsParentPush())){
			recommend.setVisibility(View.VISIBLE);
			recommend.setImageResource(R.drawable.book_parent_recommend);
		}else {
			recommend.setVisibility(View.GONE);
		}

		// The overdue mark compares the book state with AppConstants.OVER_TIME_STATE.
		over_time.setVisibility(AppConstants.OVER_TIME_STATE==book.getBookState() ? View.VISIBLE : View.GONE);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {



				// The toggle updates the views directly instead of redrawing the grid. The flag
				// and the list change together, so the next bind shows the same state.
				if(editMode){
					if (!book.isChoose()) {
						cb.setBackgroundResource(R.drawable.icon_bookrack_true);
						coverImageView.setVisibility(View.VISIBLE);
						selectedBooks.add(book);
						book.setChoose(true);
					}else {
						cb.setBackgroundResource(R.drawable.icon_bookrack_false);
						selectedBooks.remove(book);
						coverImageView.setVisibility(View.GONE);
						book.setChoose(false);

					}
				} else {
					if (itemListener != null) {
						itemListener.onBookClick(position, book);
					}


				}


				// Only visibility is recomputed here; the badge image set at bind time stays.
				if ("1".equals(""+book.getIsTeacherTask()) || "1".equals(book.getIsParentPush())) {
					recommend.setVisibility(View.VISIBLE);
				} else {
					recommend.setVisibility(View.GONE);
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		return convertView;
	}
}
