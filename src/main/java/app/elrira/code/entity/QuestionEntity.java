/*
 * Describes a posted question about a book: its id, text, author, book name and activity id,
 * publish time, answer count and two user picture links, last1 and last2.
 */
package app.elrira.code.entity;

public class QuestionEntity extends BaseBean {
    /**
     * answerCount is a plain int kept apart from answerEntity, so setting an answer entity does
     * not change this count.
     */
    private int answerCount;

    /**
     * The only field with a setter, so a caller can attach an answer to a question object it
     * already holds.
     */
    private AnswerEntity answerEntity;

    private String author;

    private String bookActivityId;

    private String bookName;

    private String content;

    private long id;

    private String last1UserPic;

    private String last2UserPic;

    private String publishTime;


    public int getAnswerCount() {
        return answerCount;
    }


    public AnswerEntity getAnswerEntity() {
        return answerEntity;
    }


    public void setAnswerEntity(AnswerEntity answerEntity) {
        this.answerEntity = answerEntity;
    }


    public String getAuthor() {
        return author;
    }


    public String getBookActivityId() {
        return bookActivityId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getContent() {
        return content;
    }


    public long getId() {
        return id;
    }


    public String getLast1UserPic() {
        return last1UserPic;
    }


    public String getLast2UserPic() {
        return last2UserPic;
    }


    public String getPublishTime() {
        return publishTime;
    }
}
