/*
 * One chapter entry of a book in a task: book and chapter ids, chapter name, an id, a question
 * count and a submit state.
 */
package app.elrira.code.entity;

public class TaskBookDetailList extends BaseBean {
    private String bookId;

    private String chapterId;

    private String chapterName;

    private String id;

    /**
     * Kept as a string, so callers must parse it before comparing or adding.
     */
    private String questionCount;

    private String submitState;


    public String getBookId() {
        return bookId;
    }


    public String getChapterId() {
        return chapterId;
    }


    public String getChapterName() {
        return chapterName;
    }


    public String getId() {
        return id;
    }


    public String getQuestionCount() {
        return questionCount;
    }


    public String getSubmitState() {
        return submitState;
    }
}
