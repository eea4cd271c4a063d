/*
 * One membership benefit item: id, name, title, content, a picture URL and a background id with
 * URL from the data, plus two integer ids the app sets itself.
 */
package app.elrira.code.entity;

public class MemberGoodNessInfo extends BaseBean {
    private String bgId;

    private String bgUrl;

    private String content;

    private String id;

    /**
     * Unlike bgId, this is an int with a setter, so the app can attach its own background id; it
     * reads 0 until set.
     */
    private int localBgId;

    /**
     * Same pattern as localBgId, for a second local id.
     */
    private int localHdId;

    private String name;

    private String picUrl;

    private String title;


    public String getBgId() {
        return bgId;
    }


    public String getBgUrl() {
        return bgUrl;
    }


    public String getContent() {
        return content;
    }


    public String getId() {
        return id;
    }


    public int getLocalBgId() {
        return localBgId;
    }


    public void setLocalBgId(int localBgId) {
        this.localBgId = localBgId;
    }


    public int getLocalHdId() {
        return localHdId;
    }


    public void setLocalHdId(int localHdId) {
        this.localHdId = localHdId;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getTitle() {
        return title;
    }
}
