/*
 * Error report tagged "GoThrough:" ahead of the shared device summary.
 */
package app.elrira.code.utils.error;

public class GoThroughError extends ErrorReport{

    public GoThroughError(Throwable cause) {
        super(cause);
    }

    @Override
    public String getReport() {
        return "GoThrough:" + getDeviceInfo();
    }
}
