/*
 * Extends ResultUtils with a list of EbookRecordEntity as payload, null until setData supplies
 * one.
 */
package app.elrira.code.entity;

import java.util.List;

public class EbookRecordEntityResults extends ResultUtils {

    private List<EbookRecordEntity> data;

    public List<EbookRecordEntity> getData() {
        return data;
    }

    public void setData(List<EbookRecordEntity> data) {
        this.data = data;
    }
}
