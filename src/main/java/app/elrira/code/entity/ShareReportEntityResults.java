/*
 * Extends ResultUtils with one ShareReportEntity in data, which is null until setData assigns it.
 */
package app.elrira.code.entity;

public class ShareReportEntityResults extends ResultUtils{

    private ShareReportEntity data;

    public ShareReportEntity getData() {
        return data;
    }

    public void setData(ShareReportEntity data) {
        this.data = data;
    }
}
