/*
 * Extends BaseBean with the fields of one book search entry: author, name, id, classification,
 * scores, counts, shop links, picture, start and end times, and three availability flags. Each
 * field has a plain setter and getter with no checks, so values pass through exactly as set and no
 * field is derived from another.
 */
package app.elrira.code.entity;

public class SearchEntity extends BaseBean {

    private String author;
    /**
     * Average score is kept as a double and defaults to 0.0 when never set, the same value a real
     * zero score would have.
     */
    private double bookAvagScore;
    private String bookClassify;
    private int bookId;
    private String bookName;
    private int commentCount;
    private String dangdangUrl;
    private int ebookChapterCount;
    /**
     * Start and end times are held as strings, with no parsing or format check in this class.
     */
    private String endTime;
    /**
     * gradeNames is a single string, not a list, so any splitting happens outside this class.
     */
    private String gradeNames;
    /**
     * The three has-flags default to false until their setters are called.
     */
    private boolean hasEbook;
    private boolean hasGuide;
    private boolean hasSound;
    private String jdUrl;
    private String picUrl;
    /**
     * scoreCount and the other int counts default to 0 when never set.
     */
    private int scoreCount;
    private String startTime;
    private int wantCount;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookAvagScore(double bookAvagScore) {
        this.bookAvagScore = bookAvagScore;
    }

    public void setBookClassify(String bookClassify) {
        this.bookClassify = bookClassify;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDangdangUrl(String dangdangUrl) {
        this.dangdangUrl = dangdangUrl;
    }

    public void setEbookChapterCount(int ebookChapterCount) {
        this.ebookChapterCount = ebookChapterCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGradeNames(String gradeNames) {
        this.gradeNames = gradeNames;
    }

    public void setHasEbook(boolean hasEbook) {
        this.hasEbook = hasEbook;
    }

    public void setHasGuide(boolean hasGuide) {
        this.hasGuide = hasGuide;
    }

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    public void setJdUrl(String jdUrl) {
        this.jdUrl = jdUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }

    public String getAuthor() {
        return author;
    }

    public double getBookAvagScore() {
        return bookAvagScore;
    }

    public String getBookClassify() {
        return bookClassify;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDangdangUrl() {
        return dangdangUrl;
    }

    public int getEbookChapterCount() {
        return ebookChapterCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGradeNames() {
        return gradeNames;
    }

    /**
     * Boolean getters use the is prefix, so bean-based tools see these properties as hasEbook,
     * hasGuide and hasSound.
     */
    public boolean isHasEbook() {
        return hasEbook;
    }

    public boolean isHasGuide() {
        return hasGuide;
    }

    public boolean isHasSound() {
        return hasSound;
    }

    public String getJdUrl() {
        return jdUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWantCount() {
        return wantCount;
    }
}
