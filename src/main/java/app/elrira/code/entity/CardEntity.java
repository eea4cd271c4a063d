/*
 * Persists cards in the ORMLite table cardentity, keyed by a Long id supplied by the caller.
 * Neither ChipEntity list has @DatabaseField, so neither is written to the table, and both come
 * back null when a row is loaded. Only chipList can be set from code.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

@DatabaseTable(tableName = "cardentity")
public class CardEntity extends DBBaseBean {
    @DatabaseField
    private String cardId;

    /**
     * Not a column. It is filled only through setChipList and is lost once the object is stored
     * and reloaded.
     */
    private List<ChipEntity> chipList;

    /**
     * This is a stored column with a setter, so a changed value survives a save and reload.
     */
    @DatabaseField
    private boolean chooseState;

    @DatabaseField
    private String cityName;

    @DatabaseField
    private String countryId;

    @DatabaseField
    private String createdTime;

    /**
     * A second, separate list with no setter, returned by getGetChipList. It is not a column
     * either.
     */
    private List<ChipEntity> getChipList;

    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String state;


    public String getCardId() {
        return cardId;
    }


    public List<ChipEntity> getChipList() {
        return chipList;
    }


    public void setChipList(List<ChipEntity> chipList) {
        this.chipList = chipList;
    }


    public boolean isChooseState() {
        return chooseState;
    }


    public void setChooseState(boolean chooseState) {
        this.chooseState = chooseState;
    }


    public String getCityName() {
        return cityName;
    }


    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public List<ChipEntity> getGetChipList() {
        return getChipList;
    }


    public Long getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getState() {
        return state;
    }
}
