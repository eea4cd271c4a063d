/*
 * Persists countries in the ORMLite table countryentity, keyed by a caller-supplied string id.
 * cardList holds CardEntity objects but is not a column. It is dropped on save and must be set
 * again with setCardList after a load.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.List;

@DatabaseTable(tableName = "countryentity")
public class CountryEntity extends DBBaseBean {
    private List<CardEntity> cardList;

    @DatabaseField
    private String continentId;

    @DatabaseField
    private String flagUrl;

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String noCode;

    /**
     * open is a column with a setter, so changing it and saving updates the stored row.
     */
    @DatabaseField
    private boolean open;

    /**
     * Kept as text, so counting or adding with it needs parsing first.
     */
    @DatabaseField
    private String pointCount;


    public List<CardEntity> getCardList() {
        return cardList;
    }


    public void setCardList(List<CardEntity> cardList) {
        this.cardList = cardList;
    }


    public String getContinentId() {
        return continentId;
    }


    public String getFlagUrl() {
        return flagUrl;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public boolean isOpen() {
        return open;
    }


    public void setOpen(boolean open) {
        this.open = open;
    }


    public String getPointCount() {
        return pointCount;
    }
}
