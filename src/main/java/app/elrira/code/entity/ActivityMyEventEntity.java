/*
 * Bean for a user's standing within one activity. It holds chapter names for the e-book, book
 * guide, round and sound parts; counts of done questions, minds and rounds; a favourite flag; a
 * want-read entry; and a guide id. Every member is a plain field with an accessor pair and no
 * logic.
 */
package app.elrira.code.entity;

public class ActivityMyEventEntity extends BaseBean {
    private String eBookChapterName;
    private String firstEBookChapterName;
    private String bookGuideChapterName;
    private String roundChapterName;
    private int doneQuestionCount;
    private boolean isFavorite;
    private String soundChapterName;
    private int doneMindCount;
    private int doneRoundCount;
    private BookWantReadEntity bookWantRead;

    /**
     * A primitive long, so it reads 0 when never set, unlike the boxed Long ids in
     * ActivityDetailEntity.
     */
    private long bookGuideId;

    public long getBookGuideId() {
        return bookGuideId;
    }

    public void setBookGuideId(long bookGuideId) {
        this.bookGuideId = bookGuideId;
    }

    /**
     * The accessors keep the field's lowercase leading e, giving geteBookChapterName and
     * seteBookChapterName.
     */
    public String geteBookChapterName() {
        return eBookChapterName;
    }

    public void seteBookChapterName(String eBookChapterName) {
        this.eBookChapterName = eBookChapterName;
    }

    public String getFirstEBookChapterName() {
        return firstEBookChapterName;
    }

    public void setFirstEBookChapterName(String firstEBookChapterName) {
        this.firstEBookChapterName = firstEBookChapterName;
    }

    public String getBookGuideChapterName() {
        return bookGuideChapterName;
    }

    public void setBookGuideChapterName(String bookGuideChapterName) {
        this.bookGuideChapterName = bookGuideChapterName;
    }

    public String getRoundChapterName() {
        return roundChapterName;
    }

    public void setRoundChapterName(String roundChapterName) {
        this.roundChapterName = roundChapterName;
    }

    /**
     * The done counts are ints and read 0 until assigned.
     */
    public int getDoneQuestionCount() {
        return doneQuestionCount;
    }

    public void setDoneQuestionCount(int doneQuestionCount) {
        this.doneQuestionCount = doneQuestionCount;
    }

    /**
     * The field is named isFavorite, but its accessors are isFavorite and setFavorite, so JavaBean
     * introspection sees a property called favorite.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getSoundChapterName() {
        return soundChapterName;
    }

    public void setSoundChapterName(String soundChapterName) {
        this.soundChapterName = soundChapterName;
    }

    public int getDoneMindCount() {
        return doneMindCount;
    }

    public void setDoneMindCount(int doneMindCount) {
        this.doneMindCount = doneMindCount;
    }

    public int getDoneRoundCount() {
        return doneRoundCount;
    }

    public void setDoneRoundCount(int doneRoundCount) {
        this.doneRoundCount = doneRoundCount;
    }

    /**
     * A nested entity that stays null until set, so readers must check it before use.
     */
    public BookWantReadEntity getBookWantRead() {
        return bookWantRead;
    }

    public void setBookWantRead(BookWantReadEntity bookWantRead) {
        this.bookWantRead = bookWantRead;
    }
}
