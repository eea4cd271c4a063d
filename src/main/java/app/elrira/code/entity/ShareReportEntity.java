/*
 * Extends BaseBean with two strings, resultData and resultStr, each stored and returned unchanged
 * through its setter and getter; both start null.
 */
package app.elrira.code.entity;

public class ShareReportEntity extends BaseBean{

    private String resultData;
    private String resultStr;

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
