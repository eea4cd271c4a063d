/*
 * Groups a BannerEntity, a notice string, a dayOfMonth string and four lists (VIP entries, price
 * entries, and two lists that share the MemberGoodNessInfo type), each with a plain getter and
 * setter. Nothing here fills or checks the fields, so every one may be null.
 */
package app.elrira.code.entity;

import java.util.List;

public class MemberCenterEntity extends BaseBean {
    private BannerEntity bannerInfo;
    private String noticeInfo;
    private List<MemberVipInfo> vipInfo;
    private List<MemberGoodNessInfo> goodnessInfo;
    private List<MemberPriceInfo> priceInfo;
    /**
     * Shares its element type with goodnessInfo, so code written for one list can take the other,
     * but the two are set and read independently.
     */
    private List<MemberGoodNessInfo> headwearInfo;
    /**
     * Kept as a String, so it must be parsed before any numeric or date use.
     */
    private String dayOfMonth;

    public List<MemberVipInfo> getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(List<MemberVipInfo> vipInfo) {
        this.vipInfo = vipInfo;
    }

    public List<MemberGoodNessInfo> getGoodnessInfo() {
        return goodnessInfo;
    }

    public void setGoodnessInfo(List<MemberGoodNessInfo> goodnessInfo) {
        this.goodnessInfo = goodnessInfo;
    }

    public List<MemberPriceInfo> getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(List<MemberPriceInfo> priceInfo) {
        this.priceInfo = priceInfo;
    }

    public List<MemberGoodNessInfo> getHeadwearInfo() {
        return headwearInfo;
    }

    public void setHeadwearInfo(List<MemberGoodNessInfo> headwearInfo) {
        this.headwearInfo = headwearInfo;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public BannerEntity getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerEntity bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }
}
