/*
 * Response wrapper whose data payload is a list of TicketEntity items. The list field is declared
 * after its accessors and stays null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class TicketEntityResults extends ResultUtils{
    public List<TicketEntity> getData() {
        return data;
    }

    public void setData(List<TicketEntity> data) {
        this.data = data;
    }

    private List<TicketEntity> data ;
}
