/*
 * Carries a list of ChipEntity objects, read through getChips. Nothing here assigns it.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookMindSurpriseEntity extends BaseBean {
    private List<ChipEntity> chips;


    public List<ChipEntity> getChips() {
        return chips;
    }
}
