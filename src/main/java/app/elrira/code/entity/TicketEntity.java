/*
 * Read-only ticket summary with a status, range and type names and an end date.
 */
package app.elrira.code.entity;

import java.util.Date;

public class TicketEntity extends BaseBean {
    private Date endDate;

    private String status;

    private String ticketRangeName;

    private String ticketTypeName;


    /**
     * Returns the mutable Date itself, so a caller that changes it changes this entity.
     */
    public Date getEndDate() {
        return endDate;
    }


    public String getStatus() {
        return status;
    }


    public String getTicketRangeName() {
        return ticketRangeName;
    }


    public String getTicketTypeName() {
        return ticketTypeName;
    }
}
