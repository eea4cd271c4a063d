/*
 * Extends DBBaseBean with public fields picUrl and goUrl and an int isShow, read and written
 * directly.
 */
package app.elrira.code.entity;

public class BindBannerEntity extends DBBaseBean {

    public String picUrl;
    public String goUrl;
    public int isShow;
}
