/*
 * Callback that receives the selected item's view and its position.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.view.View;

public interface OnItemSelectListener {
    void onItemSelect(View view, int position);
}
