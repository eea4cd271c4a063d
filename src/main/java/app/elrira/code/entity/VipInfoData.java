/*
 * Holds a VIP item's title, content, picUrl, type, isCanGetGift and nextGetGiftDays, all as
 * strings read through getters. Nothing here turns the two gift fields into a boolean or a number.
 */
package app.elrira.code.entity;

public class VipInfoData extends BaseBean {
    private String content;

    private String isCanGetGift;

    private String nextGetGiftDays;

    private String picUrl;

    private String title;

    private String type;


    public String getContent() {
        return content;
    }


    public String getIsCanGetGift() {
        return isCanGetGift;
    }


    public String getNextGetGiftDays() {
        return nextGetGiftDays;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getTitle() {
        return title;
    }


    public String getType() {
        return type;
    }
}
