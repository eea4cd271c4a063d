/*
 * Write-only container for one test submission: book, chapter and class ids, the per-question
 * answers as a BookTestAnswerListEntity list, and question and right counts as strings. Callers
 * fill it through setters. No getter exists, so outside code can read the values only through
 * reflection.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class BookTestAnswerEntity extends BaseBean {
    private String bookId;

    private String chapterId;

    private String classId;

    private ArrayList<BookTestAnswerListEntity> list;

    private String questionCount;

    private String rightCount;


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }


    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setList(ArrayList<BookTestAnswerListEntity> list) {
        this.list = list;
    }


    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }


    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }
}
