/*
 * Callback that receives the clicked item's view and its position.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
