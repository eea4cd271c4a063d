/*
 * Logs that it ran, then asks the reading activity to hide its text-selection panel.
 */
package org.geometerplus.android.fbreader;

import android.util.Log;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SelectionHidePanelAction extends BaseAction {

    public SelectionHidePanelAction(CoreReadActivity baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
        Log.i("cdsacdsadsca","SelectionHidePanelAction");
        // The hiding itself is done by the activity; this action only forwards the call.
        BaseActivity.hideSelectionPanel();
    }
}
