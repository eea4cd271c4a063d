/*
 * Running this action ignores its parameters and only sets this action's inherited BaseActivity
 * reference to null.
 */
package org.geometerplus.android.fbreader;

import com.pelnoria.reader.activity.CoreReadActivity;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class SetmActivityNullAction extends BaseAction {
    public SetmActivityNullAction(CoreReadActivity baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
        BaseActivity = null;
    }
}
