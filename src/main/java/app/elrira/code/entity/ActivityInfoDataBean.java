package app.elrira.code.entity;

/**
 * Two read-only counts, doneCount and roundCount; each is 0 unless filled in.
 */
public class ActivityInfoDataBean extends BaseBean {
    private int doneCount;

    private int roundCount;


    public int getDoneCount() {
        return doneCount;
    }


    public int getRoundCount() {
        return roundCount;
    }
}
