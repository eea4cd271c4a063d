/*
 * Describes a book inside a task with its ids, name, author, cover picture, summary and chapter
 * names, plus a list of TaskBookDetailList chapter entries; every field is read-only here.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskBookDetailData extends BaseBean {
    private String activityId;

    private String author;

    private String bookId;

    private String bookName;

    private String eBookChapterName;

    private List<TaskBookDetailList> list;

    private String picUrl;

    private String soundChapterName;

    private String summary;


    public String getActivityId() {
        return activityId;
    }


    public String getAuthor() {
        return author;
    }


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    /**
     * The getter keeps the field's lowercase e after get, following the name eBookChapterName.
     */
    public String geteBookChapterName() {
        return eBookChapterName;
    }


    /**
     * Returns the stored list itself, which is null if the field was never filled.
     */
    public List<TaskBookDetailList> getList() {
        return list;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getSoundChapterName() {
        return soundChapterName;
    }


    public String getSummary() {
        return summary;
    }
}
