/*
 * Holds four reading counts for a person, all stored as strings rather than numbers.
 */
package app.elrira.code.entity;

public class PersonBookInfo {
    /**
     * Each count is text, so arithmetic or comparison needs parsing, and a null or non-numeric
     * value must be handled by the caller.
     */
    private String wantedCount;//想读的书的数量
    private String commentCount;//评语的数量
    private String readedCount;//读过的书的数量
    private String noteCount;//笔记数量


    public String getWantedCount() {
        return wantedCount;
    }

    public void setWantedCount(String wantedCount) {
        this.wantedCount = wantedCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getReadedCount() {
        return readedCount;
    }

    public void setReadedCount(String readedCount) {
        this.readedCount = readedCount;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

}
