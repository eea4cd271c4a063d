/*
 * One book progress entry: book id, name, author, classification, grade names and cover URL, with
 * integer done and round counts and gold as a string.
 */
package app.elrira.code.entity;

public class MyRiceEntity extends BaseBean {
    private String author;

    private String bookClassify;

    private String bookId;

    private String bookName;

    /**
     * Both counts default to 0 when absent, so a missing value and a true zero look the same.
     */
    private int doneCount;

    /**
     * Gold is text here, unlike the integer gold in GoldDetailEntity, so it must be parsed for
     * arithmetic.
     */
    private String gold;

    private String gradeNames;

    private String picUrl;

    private int roundCount;


    public String getAuthor() {
        return author;
    }


    public String getBookClassify() {
        return bookClassify;
    }


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public int getDoneCount() {
        return doneCount;
    }


    public String getGold() {
        return gold;
    }


    public String getGradeNames() {
        return gradeNames;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public int getRoundCount() {
        return roundCount;
    }
}
