/*
 * Binds a ranked list of readers to rows that show avatar, name, gold total, level badge, rank
 * marker and optional headwear. setItems and addItems replace or extend the list and ask for a
 * redraw, and getView reads each row from it by position. The showClassName flag is fixed at
 * construction and decides whether the place line shows the class name or the school name.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.entity.BookRoundRandEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SkewTextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
	/**
	 * Null until setItems stores a non-empty list or addItems runs; getCount reports 0 rows
	 * meanwhile.
	 */
	List<BookRoundRandEntity> items;
	private Activity activity;
	private boolean showClassName;
	
	public RankAdapter(Activity activity, boolean showClassName) {
		this.activity = activity;
		this.showClassName = showClassName;
	}

	public void setItems(List<BookRoundRandEntity> items) {
		if (!ListUtils.isEmpty(items)) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public void addItems(List<BookRoundRandEntity> items2) {
		if (ListUtils.isEmpty(items)) {
			items = new ArrayList<BookRoundRandEntity>();
		}
		if (!ListUtils.isEmpty(items2)) {
			items.addAll(items2);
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
	public Object getItem(int position) {
		return getEntity(position);
	}

	public BookRoundRandEntity getEntity(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		if (v == null) {
			v = View.inflate(activity, R.layout.item_my_go_through_list, null);
		}
		BookRoundRandEntity entity = items.get(position);
		CircleImageView headIv = (CircleImageView) ViewHolder
				.findChildView(v, R.id.head_iv);
		TextView nameTv = (TextView) ViewHolder
				.findChildView(v, R.id.name_tv);
		ImageView flagIv = (ImageView) ViewHolder
				.findChildView(v, R.id.flag_iv);
		TextView flag_tv = (TextView) ViewHolder
				.findChildView(v, R.id.flag_tv);
		TextView wherClassTv = (TextView) ViewHolder
				.findChildView(v, R.id.where_class_tv);
		TextView miSumTv = (TextView) ViewHolder
				.findChildView(v, R.id.mi_sum_tv);
		TextView class_name_tv =(TextView) ViewHolder
				.findChildView(v, R.id.class_name_tv);

		SkewTextView skew_tv = (SkewTextView) ViewHolder
				.findChildView(v,
						R.id.skew_tv);

		ImageView hd_iv = (ImageView) ViewHolder
				.findChildView(v,
						R.id.hd_iv);

		// Level "0" or an empty level leaves the badge blank; "5" shows "Lv5".
		skew_tv.setText("0".equals(entity.getsLevel())||AppCommonUtils.isEmptyOrNull(entity.getsLevel()) ? "" : "Lv" + entity.getsLevel());

		// The first three ranks get medal images. Later rows hide the image and show position plus
		// one, so position 4 reads "5". Each branch sets both views' visibility because v may be a
		// recycled row from another rank.
		if (position == 0) {
			flagIv.setImageResource(R.drawable.reading_task_report_paihangbang1);
			flagIv.setVisibility(View.VISIBLE);
			flag_tv.setVisibility(View.GONE);
		} else if (position == 1) {
			flagIv.setImageResource(R.drawable.reading_task_report_paihangbang2);
			flagIv.setVisibility(View.VISIBLE);
			flag_tv.setVisibility(View.GONE);
		} else if (position == 2) {
			flagIv.setImageResource(R.drawable.reading_task_report_paihangbang3);
			flagIv.setVisibility(View.VISIBLE);
			flag_tv.setVisibility(View.GONE);
		} else {
			flagIv.setVisibility(View.INVISIBLE);
			flag_tv.setVisibility(View.VISIBLE);
			flag_tv.setText("" + (position + 1));
			ImageLoadUtils.loadAvatar(AppLike.getInstance(),entity.getUserAvatar(),flagIv);
		}
		ImageLoadUtils.loadAvatar(activity,entity.getUserAvatar(),headIv);
		nameTv.setText(entity.getUserName());
		miSumTv.setText(entity.getGold() + "");

		// Keeps at most the first three characters: "ABCDEF" becomes "ABC", while "AB" stays
		// whole.
		class_name_tv.setText(TextUtils.isEmpty(entity.getClassName()) ? "" : entity.getClassName().substring(0, Math.min(3, entity.getClassName().length())));
		// With showClassName, the place line shows the class name, cut to three characters when
		// longer, and the short label is hidden. Otherwise the place line shows the school and the
		// short label appears.
		if (showClassName){
			if (!TextUtils.isEmpty(entity.getClassName())&&entity.getClassName().length()>3){
				wherClassTv.setText(entity.getClassName().substring(0, 3));
			}else{
				wherClassTv.setText(entity.getClassName());
			}
			class_name_tv.setVisibility(View.GONE);
		}else{
			wherClassTv.setText(entity.getSchoolName());
			class_name_tv.setVisibility(View.VISIBLE);
		}




		// The headwear image is drawn only when an id is present; otherwise it is made invisible,
		// which keeps its layout space.
		if (!AppCommonUtils.isEmptyOrNull(entity.getHeadwearId())){
			hd_iv.setVisibility(View.VISIBLE);
			AppCommonUtils.loadHdImage(entity.getHeadwearId(),entity.getHeadwearUrl(),hd_iv);
		}else{
			hd_iv.setVisibility(View.INVISIBLE);
		}
		return v;
	}
}
