/*
 * Implements both ShareListener callbacks as empty methods, so passing it ignores share outcomes.
 */
package app.elrira.code.classstate;

public class NoOpShareListener implements ShareListener {
    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareCancel() {

    }
}
