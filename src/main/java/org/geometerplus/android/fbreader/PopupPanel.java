package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * A reader popup whose view is a PopupWindow in the reading screen.
 */
public abstract class PopupPanel extends ZLApplication.PopupPanel {
	protected PopupWindow myWindow;
	protected CoreReadActivity myActivity;

	PopupPanel(FBReaderApp fbReader) {
		super(fbReader);
	}

	protected final FBReaderApp getReader() {
		return (FBReaderApp) Application;
	}

	public abstract void createControlPanel(CoreReadActivity activity, RelativeLayout root);

	public void setPanelInfo(CoreReadActivity activity, RelativeLayout root) {
		myActivity = activity;
		createControlPanel(activity, root);
	}

	@Override
	protected void update() {
	}

	@Override
	protected void show_() {
		if (myWindow != null) {
			myWindow.show();
		}
	}

	@Override
	protected void hide_() {
		if (myWindow != null) {
			myWindow.hide();
		}
	}

	/** Shows the active popup's window and hides the others, as after the screen was rebuilt. */
	public static void restoreVisibilities(FBReaderApp fbReader) {
		ZLApplication.PopupPanel active = fbReader.getActivePopup();
		for (ZLApplication.PopupPanel popup : fbReader.popupPanels()) {
			if (popup instanceof PopupPanel) {
				if (popup == active) {
					((PopupPanel) popup).show_();
				} else {
					((PopupPanel) popup).hide_();
				}
			}
		}
	}

	/** Takes the windows that belong to the activity out of its views. */
	public static void removeAllWindows(FBReaderApp fbReader, Activity activity) {
		for (ZLApplication.PopupPanel popup : fbReader.popupPanels()) {
			if (popup instanceof PopupPanel) {
				PopupPanel panel = (PopupPanel) popup;
				if (panel.myWindow != null && activity == panel.myWindow.getActivity()) {
					ViewGroup root = (ViewGroup) panel.myWindow.getParent();
					if (root != null) {
						root.removeView(panel.myWindow);
					}
					panel.myWindow = null;
				}
			}
		}
	}
}
