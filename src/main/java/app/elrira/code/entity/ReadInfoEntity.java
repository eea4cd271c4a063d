/*
 * Bean of a user's reading statistics, placing personal counts (points, cards, conch, country)
 * next to overall totals for points and people. Every value is a String that reads null until set,
 * and all arithmetic or display formatting happens outside this class.
 */
package app.elrira.code.entity;

public class ReadInfoEntity extends BaseBean{
    private String myPointCount;
    private String myCardCount;
    private String pointsTotalCount;
    private String peopleTotalCount;
    private String myConch;

    public String getMyPointCount() {
        return myPointCount;
    }

    public void setMyPointCount(String myPointCount) {
        this.myPointCount = myPointCount;
    }

    public String getMyCardCount() {
        return myCardCount;
    }

    public void setMyCardCount(String myCardCount) {
        this.myCardCount = myCardCount;
    }

    public String getPointsTotalCount() {
        return pointsTotalCount;
    }

    public void setPointsTotalCount(String pointsTotalCount) {
        this.pointsTotalCount = pointsTotalCount;
    }

    public String getPeopleTotalCount() {
        return peopleTotalCount;
    }

    public void setPeopleTotalCount(String peopleTotalCount) {
        this.peopleTotalCount = peopleTotalCount;
    }

    public String getMyConch() {
        return myConch;
    }

    public void setMyConch(String myConch) {
        this.myConch = myConch;
    }

    /**
     * Declared below the other accessors; its position in the source has no effect on how its
     * getter and setter behave.
     */
    private String myCountryCount;

    public String getMyCountryCount() {
        return myCountryCount;
    }

    public void setMyCountryCount(String myCountryCount) {
        this.myCountryCount = myCountryCount;
    }
}
