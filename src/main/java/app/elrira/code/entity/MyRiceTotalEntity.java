/*
 * Pairs a list of MyRiceEntity under bookGameGold with a single idiomGold string, each with a
 * plain getter and setter.
 */
package app.elrira.code.entity;

import java.util.List;

public class MyRiceTotalEntity extends BaseBean {

    private List<MyRiceEntity> bookGameGold;
    /**
     * A String, not a number; parse it before arithmetic.
     */
    private String idiomGold;

    public List<MyRiceEntity> getBookGameGold() {
        return bookGameGold;
    }

    public void setBookGameGold(List<MyRiceEntity> bookGameGold) {
        this.bookGameGold = bookGameGold;
    }

    public String getIdiomGold() {
        return idiomGold;
    }

    public void setIdiomGold(String idiomGold) {
        this.idiomGold = idiomGold;
    }
}
