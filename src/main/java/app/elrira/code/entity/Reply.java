/*
 * One reply in a thread: its id and text, the writer's id and name, and the name of the user
 * replied to, all with getters only.
 */
package app.elrira.code.entity;

public class Reply extends BaseBean {
    private String content;

    private String id;

    private String repliedUserName;

    private String userId;

    private String userName;


    public String getContent() {
        return content;
    }


    public String getId() {
        return id;
    }


    public String getRepliedUserName() {
        return repliedUserName;
    }


    public String getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName;
    }
}
