/*
 * Base for error reports that pair a Throwable with a one-line device summary; each subclass's
 * getReport puts its own tag in front of that summary.
 */
package app.elrira.code.utils.error;

import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.UserSession;

/**
 * 异常
 */
public abstract class ErrorReport {
    public Throwable cause;

    /**
     * Package-private, so only subclasses in this package can create reports.
     */
    ErrorReport(Throwable cause){
        this.cause = cause;
    }
    public abstract String getReport();

    /**
     * Joins the user id, the maximum heap in megabytes, process private memory divided by 1024,
     * and free internal and external storage. Any exception yields an empty string.
     */
    String getDeviceInfo(){
        try {

            String output = "id_" +UserSession.loadUserInfo().getId()
                    + "_maxMemory:" + Runtime.getRuntime().maxMemory()/(1024*1024)
                    + "_useMemory:" + CommonUtils.getProcessPrivateMemory()/1024
                    + "_availableInternalMemorySize:" + CommonUtils.getRomAvailableSize(YMApplication.getInstance())
                    + "_availableExternalMemorySize" + CommonUtils.getSdcardAvailableSize(YMApplication.getInstance())+"-----------";
            return  output;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
