/*
 * Serializable bean holding old and new score and gold values plus a hasSurprise string, each with
 * a getter and setter. The values are stored exactly as set; nothing here computes the change
 * between old and new.
 */
package app.elrira.code.entity;

public class BookMindSunbmitBean extends BaseBean {

    /**
     * Starts at -1 rather than 0, so an oldScore that was never set differs from a stored score of
     * 0. The other int fields all default to 0.
     */
    private int oldScore = -1;
    private int oldGold;
    private int newScore;
    private int newGold;
    private String hasSurprise;

    public int getOldScore() {
        return oldScore;
    }

    public void setOldScore(int oldScore) {
        this.oldScore = oldScore;
    }

    public int getOldGold() {
        return oldGold;
    }

    public void setOldGold(int oldGold) {
        this.oldGold = oldGold;
    }

    public int getNewScore() {
        return newScore;
    }

    public void setNewScore(int newScore) {
        this.newScore = newScore;
    }

    public int getNewGold() {
        return newGold;
    }

    public void setNewGold(int newGold) {
        this.newGold = newGold;
    }

    public String getHasSurprise() {
        return hasSurprise;
    }

    public void setHasSurprise(String hasSurprise) {
        this.hasSurprise = hasSurprise;
    }
}
