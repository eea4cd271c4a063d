/*
 * Holds one recommended book: ids, author, name, cover and shop URLs, summary, score and read
 * counts. Only isWantRead and wantCount have setters, so they are the only fields client code can
 * change after the object exists. readedCount is a string while wantCount is an int.
 */
package app.elrira.code.entity;

public class BookRecommendEntity extends BaseBean {
    private int activityId;

    private String author;

    private int avagScore;

    private String id;

    /**
     * isReaded and isWantRead are ints, not booleans. The code here gives no meaning to particular
     * values.
     */
    private int isReaded;

    private int isWantRead;

    private String jdUrl;

    private String name;

    private String picUrl;

    private String readedCount;

    private String summary;

    private int wantCount;


    public int getActivityId() {
        return activityId;
    }


    public String getAuthor() {
        return author;
    }


    public int getAvagScore() {
        return avagScore;
    }


    public String getId() {
        return id;
    }


    public int getIsReaded() {
        return isReaded;
    }


    public int getIsWantRead() {
        return isWantRead;
    }


    public void setIsWantRead(int isWantRead) {
        this.isWantRead = isWantRead;
    }


    public String getJdUrl() {
        return jdUrl;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getReadedCount() {
        return readedCount;
    }


    public String getSummary() {
        return summary;
    }


    public int getWantCount() {
        return wantCount;
    }


    /**
     * Nothing ties wantCount to isWantRead. A caller that changes one must update the other
     * itself.
     */
    public void setWantCount(int wantCount) {
        this.wantCount = wantCount;
    }
}
