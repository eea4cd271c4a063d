/*
 * Two callbacks that report whether a share finished or was cancelled.
 */
package app.elrira.code.classstate;

public interface ShareListener {
    void onShareSuccess();
    void onShareCancel();
}
