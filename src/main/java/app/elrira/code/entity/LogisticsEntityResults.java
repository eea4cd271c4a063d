/*
 * Extends ResultUtils and carries a single LogisticsEntity payload through getData and setData.
 */
package app.elrira.code.entity;

public class LogisticsEntityResults extends ResultUtils{
    LogisticsEntity data;

    public LogisticsEntity getData() {
        return data;
    }

    public void setData(LogisticsEntity data) {
        this.data = data;
    }
}
