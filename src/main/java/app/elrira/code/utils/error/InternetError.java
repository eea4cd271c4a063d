/*
 * Error report tagged "internet" directly ahead of the shared device summary, with no separator.
 */
package app.elrira.code.utils.error;

public class InternetError extends ErrorReport{

    public InternetError(Throwable cause) {
        super(cause);
    }

    @Override
    public String getReport() {
        return "internet" + getDeviceInfo();
    }
}
