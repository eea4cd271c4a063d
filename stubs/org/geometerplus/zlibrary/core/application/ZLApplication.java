/*
 * Stand-in for the reader engine's application object (not served): the shared instance, the
 * actions registered by id, the popup panels and the current view.
 */
package org.geometerplus.zlibrary.core.application;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.view.ZLView;

public abstract class ZLApplication {
	private static ZLApplication ourInstance;

	public static ZLApplication Instance() {
		return ourInstance;
	}

	private final Map<String, ZLAction> myIdToActionMap = new HashMap<String, ZLAction>();
	private final Map<String, PopupPanel> myPopups = new LinkedHashMap<String, PopupPanel>();
	private PopupPanel myActivePopup;
	private ZLView myView;

	protected ZLApplication() {
		ourInstance = this;
	}

	protected final void setView(ZLView view) {
		// Stores any view, null too, and redraws nothing; FBReader ignores a null view and resets
		// and repaints its widget when the view changes.
		myView = view;
	}

	public final ZLView getCurrentView() {
		return myView;
	}

	public void initWindow() {
	}

	public final void addAction(String actionId, ZLAction action) {
		myIdToActionMap.put(actionId, action);
	}

	public final void runAction(String actionId, Object... params) {
		ZLAction action = myIdToActionMap.get(actionId);
		if (action != null) {
			action.checkAndRun(params);
		}
	}

	/** Registers the action under its id and runs it at once. */
	public final void runAction(String actionId, ZLAction action) {
		addAction(actionId, action);
		action.checkAndRun();
	}

	public final PopupPanel getPopupById(String id) {
		return myPopups.get(id);
	}

	public final Collection<PopupPanel> popupPanels() {
		return myPopups.values();
	}

	public final PopupPanel getActivePopup() {
		return myActivePopup;
	}

	public final void showPopup(String id) {
		hideActivePopup();
		myActivePopup = myPopups.get(id);
		if (myActivePopup != null) {
			myActivePopup.show_();
		}
	}

	public final void hideActivePopup() {
		if (myActivePopup != null) {
			myActivePopup.hide_();
			myActivePopup = null;
		}
	}

	public static abstract class ZLAction {
		public boolean isVisible() {
			return true;
		}

		public boolean isEnabled() {
			return isVisible();
		}

		public final boolean checkAndRun(Object... params) {
			if (isEnabled()) {
				run(params);
				return true;
			}
			return false;
		}

		protected abstract void run(Object... params);
	}

	public static abstract class PopupPanel {
		protected final ZLApplication Application;

		protected PopupPanel(ZLApplication application) {
			application.myPopups.put(getId(), this);
			Application = application;
		}

		public abstract String getId();

		protected abstract void update();

		protected abstract void show_();

		protected abstract void hide_();
	}
}
