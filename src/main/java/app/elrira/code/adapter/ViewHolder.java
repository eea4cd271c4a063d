/*
 * Offers two ways to cache a list row's child views, so findViewById runs once per id. In the
 * instance path, obtain either inflates a layout and stores a new holder in the root view's tag,
 * or reads that holder back from a recycled view. findView then caches lookups in a SparseArray,
 * and the chained setters write text, images, colours, progress and listeners through it. The
 * static findChildView instead keeps its own SparseArray in the root view's tag, for adapters that
 * inflate rows themselves. Since both use the same tag, a root view has to stay with the scheme
 * that first tagged it.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.utils.ImageLoadUtils;

import com.elrira.framework.view.customview.ProgressLayout;
import com.elrira.framework.view.customview.RoundProgressBar;

public class ViewHolder {
	private Context context;
	/**
	 * Child views keyed by id for this holder's root view, filled lazily by findView.
	 */
	private final SparseArray<View> views;
	/**
	 * The position given when the holder was created. obtain on a recycled view returns the stored
	 * holder without updating it.
	 */
	private int position;
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A null convertView inflates a new row with the parent's layout params but not attached to
	 * it. Otherwise the holder is read back from the tag, so convertView must have come from this
	 * class.
	 */
	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		} else {
			return (ViewHolder) convertView.getTag();
		}
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		// Null or empty text writes an empty string, so a recycled row never shows the previous
		// value.
		if (!TextUtils.isEmpty(text)) {
			view.setText(text);
		} else {
			view.setText("");
		}
		return this;
	}
	public ViewHolder setImageUrl(int viewId, String url) {
		ImageLoadUtils.loadImage(context, url, (ImageView) findView(viewId));
		return this;
	}

	public ViewHolder setSpannableText(int viewId, SpannableString text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resourceId) {
		ImageView view = findView(viewId);
		view.setImageResource(resourceId);
		return this;
	}

	public ViewHolder setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}


	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = findView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}


	/**
	 * 将给定的viewId赋予visibility
	 */
	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = findView(viewId);

		view.setVisibility(visibility);

		return this;
	}

	public ViewHolder setBackgroundResource(int viewId, int resource_id) {
		View view = findView(viewId);
		view.setBackgroundResource(resource_id);
		return this;
	}

	public int getPosition() {
		return position;
	}

	public ViewHolder setRoundProgress(int resId, int color, String topText, String bottomText,
									   boolean textDisplayable, int progress) {

		RoundProgressBar roundProgressBar = findView(resId);
		// One colour is applied to the ring and both text lines before the texts, text visibility
		// and progress are set.
		roundProgressBar.setCricleProgressColor(color);
		roundProgressBar.setTextColor(color);
		roundProgressBar.setTextColor2(color);
		roundProgressBar.setTextTop(topText);
		roundProgressBar.setTextBottom(bottomText);
		roundProgressBar.setTextIsDisplayable(textDisplayable);
		roundProgressBar.setProgress(progress);

		return this;
	}

	public ViewHolder setRingProgress(int resId, int progress, int ringWidth, int color) {
		ProgressLayout progressLayout = findView(resId);

		progressLayout.setRingProgress(progress);
		progressLayout.setRingWidth(ringWidth);
		progressLayout.setRingProgress(progress);
		progressLayout.setRingColor(color);

		return this;
	}

	public ViewHolder setTextColor(int resId, int color) {
		TextView view = findView(resId);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder setOnClickListener(int resId, View.OnClickListener l) {
		View view = findView(resId);
		view.setOnClickListener(l);
		return this;
	}

	public ViewHolder setPadding(int viewId, int left, int top, int right, int bottom){
		View view = findView(viewId);
		view.setPadding(left, top, right, bottom);

		return this;
	}

	public ViewHolder setHtml(int viewId, String data){
		WebView webView = findView(viewId);
        // The default encoding and the charset in the MIME type both say UTF-8, so non-ASCII HTML
        // is read with that encoding.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadData(data,"text/html; charset=UTF-8", null);
		return this;
	}

	/**
	 * 需要将此方法放到Adapter的getView中进行处理
	 * @param convertView
	 * @param viewId
	 * @param <T>
	 * @return
	 */
	public static <T extends View> T findChildView(View convertView, int viewId) {
		@SuppressWarnings("unchecked")
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		// The first call for an id searches the view tree and caches the result. Later calls on
		// the same row are a map lookup.
		View childView = viewHolder.get(viewId);
		if (childView == null) {
			childView = convertView.findViewById(viewId);
			viewHolder.put(viewId, childView);
		}
		return (T) childView;
	}

	public ViewHolder setViewTag(int viewId, String tag) {
		View view = findView(viewId);
		// Sets a string tag on a child view, reached through the same findView cache.
		view.setTag(tag);
		return this;
	}
}
