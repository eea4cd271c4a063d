/*
 * One idiom list item with id, name, summary, publish date and view URL, plus a boolean flag and
 * an integer collect marker.
 */
package app.elrira.code.entity;

public class IdiomListEntity extends BaseBean {
    private boolean flag;

    /**
     * Kept as an int, not a boolean, so it reads 0 when missing.
     */
    private int flagCollect;

    private String id;

    private String name;

    private String publishDate;

    private String summary;

    private String viewUrl;


    public boolean isFlag() {
        return flag;
    }


    /**
     * The flag is the only writable field, so it can be toggled per item after loading.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public int getFlagCollect() {
        return flagCollect;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getPublishDate() {
        return publishDate;
    }


    public String getSummary() {
        return summary;
    }


    public String getViewUrl() {
        return viewUrl;
    }
}
