/*
 * Builds a hidden layout that adds itself to the given root when constructed, and is toggled by
 * show and hide.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view of a popup panel, laid over the reading page in the panel's root layout.
 */
public class PopupWindow extends RelativeLayout {
	public enum Location {
		Bottom, Floating
	}

	/**
	 * PopupPanel.removeAllWindows compares this activity to decide which windows to detach.
	 */
	private final Activity myActivity;

	public PopupWindow(Activity activity, RelativeLayout root, Location location) {
		super(activity);
		myActivity = activity;
		// The window starts GONE, so it stays invisible until its panel shows it.
		setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Floating adds no rule, so the window sits at the root's top-left corner.
		if (location == Location.Bottom) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		root.addView(this, params);
	}

	public Activity getActivity() {
		return myActivity;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
