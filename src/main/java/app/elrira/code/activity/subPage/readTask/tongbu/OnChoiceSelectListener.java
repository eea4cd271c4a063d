/*
 * Callback carrying a chosen option position and its question type.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

public interface OnChoiceSelectListener {
    void onSelect(int position,int questionType);
}
