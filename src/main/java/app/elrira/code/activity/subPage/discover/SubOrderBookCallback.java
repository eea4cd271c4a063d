/*
 * Callback with a single cancel hook for the order-book flow.
 */
package app.elrira.code.activity.subPage.discover;

public interface SubOrderBookCallback {
    void onCancel();
}
