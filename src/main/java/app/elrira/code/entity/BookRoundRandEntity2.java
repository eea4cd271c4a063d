package app.elrira.code.entity;

import java.util.List;

/**
 * Serializable bean holding one result (score, gold, usedTime, rank and rankCount) together with a
 * rankList of BookRoundRandEntity rows. Each member is a plain getter and setter, and nothing here
 * checks that rank falls within rankCount or within the list size.
 */
public class BookRoundRandEntity2 extends BaseBean {
    /**
     * All five result values are Strings, so arithmetic or comparison needs parsing first. For
     * example, "10" sorts before "9" as text.
     */
    private String score;
    private String gold;
    private String usedTime;
    private String rank;
    private String rankCount;
    /**
     * The list is stored by reference, so changes to the list returned by getRankList show up in
     * this object.
     */
    private List<BookRoundRandEntity> rankList;

    public List<BookRoundRandEntity> getRankList() {
        return rankList;
    }

    public void setRankList(List<BookRoundRandEntity> rankList) {
        this.rankList = rankList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankCount() {
        return rankCount;
    }

    public void setRankCount(String rankCount) {
        this.rankCount = rankCount;
    }
}
