/*
 * Error report for database failures, tagged "sql:" ahead of the shared device summary.
 */
package app.elrira.code.utils.error;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * 数据库异常
 */

public class SqlError extends ErrorReport{

    public SqlError(Throwable cause) {
        super(cause);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String getReport() {
        return "sql:" + getDeviceInfo();
    }
}
