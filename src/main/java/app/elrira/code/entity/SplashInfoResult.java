/*
 * Extends ResultUtils with one SplashInfo in data.
 */
package app.elrira.code.entity;

public class SplashInfoResult extends ResultUtils {

    public void setData(SplashInfo data) {
        this.data = data;
    }

    public SplashInfo getData() {
        return data;
    }

    /**
     * Public, so it can be assigned directly, bypassing setData.
     */
    public SplashInfo data;
}
