/*
 * Read-only result of a chapter test: book and chapter ids, book name, question and right counts,
 * score, submitted marker and used time. questionCount and rightCount are ints, so a rate such as
 * 8 of 10 = 0.8 can be computed after casting to double. A questionCount of 0 must be handled
 * before dividing.
 */
package app.elrira.code.entity;

public class BookReportData extends BaseBean {
    private String bookId;

    private String bookName;

    private String chapterId;

    private int questionCount;

    private int rightCount;

    private String score;

    private String submited;

    private String useTime;


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getChapterId() {
        return chapterId;
    }


    public int getQuestionCount() {
        return questionCount;
    }


    public int getRightCount() {
        return rightCount;
    }


    public String getScore() {
        return score;
    }


    public String getSubmited() {
        return submited;
    }


    public String getUseTime() {
        return useTime;
    }
}
