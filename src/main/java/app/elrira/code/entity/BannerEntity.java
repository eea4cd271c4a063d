/*
 * ORMLite row of table "bannerentity" with a banner's picture, url, play button and share
 * settings, keyed by id.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bannerentity")
public class BannerEntity extends DBBaseBean {
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private boolean isShare;

    @DatabaseField
    private String name;

    @DatabaseField
    private String picUrl;

    /**
     * playButton and url are public and can be set directly; the other fields have no setters.
     */
    @DatabaseField
    public String playButton;

    @DatabaseField
    private boolean sharePic;

    @DatabaseField
    private String shareTitle;

    @DatabaseField
    private String shareTitle2;

    @DatabaseField
    public String url;


    public String getId() {
        return id;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getPlayButton() {
        return playButton;
    }


    public String getUrl() {
        return url;
    }
}
