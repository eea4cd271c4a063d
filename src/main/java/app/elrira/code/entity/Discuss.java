/*
 * Holds one discussion post: book name, content, time, id, the author's avatar, class and name,
 * and its replies. replyCount is public and separate from replyList. Adding a Reply to the list
 * does not change the count, so callers must update both.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class Discuss extends BaseBean {
    private String bookName;

    private String content;

    private String createdTime;

    private String id;

    public int replyCount;

    /**
     * setReplyList keeps the caller's list itself, so later changes to that list show up here.
     */
    private ArrayList<Reply> replyList;

    private String userAvatar;

    private String userClassName;

    private String userName;


    public String getBookName() {
        return bookName;
    }


    public String getContent() {
        return content;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getId() {
        return id;
    }


    public int getReplyCount() {
        return replyCount;
    }


    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }


    public ArrayList<Reply> getReplyList() {
        return replyList;
    }


    public void setReplyList(ArrayList<Reply> replyList) {
        this.replyList = replyList;
    }


    public String getUserAvatar() {
        return userAvatar;
    }


    public String getUserClassName() {
        return userClassName;
    }


    public String getUserName() {
        return userName;
    }
}
