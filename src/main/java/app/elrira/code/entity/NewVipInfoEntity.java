/*
 * Holds one VIP information record: three boolean flags, a jump URL string, a banner object and
 * two lists, one of VipInfoData and one of VipFeeInfoData. It extends BaseBean and is carried as
 * the data of NewVipInfoResult. Each accessor only reads or writes its field, with no copying or
 * null checks, so a list returned by a getter is the stored instance itself.
 */
package app.elrira.code.entity;

import java.util.List;

public class NewVipInfoEntity extends BaseBean {

    private boolean exchangeActionIsRunning;
    private boolean isCoinChangeHidden;
    private boolean isCoinHidden;
    private String jumpUrl;
    private BannerEntity bannerInfo;
    private List<VipInfoData> vipInfo;
    private List<VipFeeInfoData> vipFeeInfo;

    public boolean isExchangeActionIsRunning() {
        return exchangeActionIsRunning;
    }

    public void setExchangeActionIsRunning(boolean exchangeActionIsRunning) {
        this.exchangeActionIsRunning = exchangeActionIsRunning;
    }

    /**
     * The accessor pair drops the is prefix of the field, so JavaBeans introspection sees a
     * property named coinChangeHidden.
     */
    public boolean isCoinChangeHidden() {
        return isCoinChangeHidden;
    }

    public void setCoinChangeHidden(boolean coinChangeHidden) {
        isCoinChangeHidden = coinChangeHidden;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public BannerEntity getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerEntity bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public List<VipInfoData> getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(List<VipInfoData> vipInfo) {
        this.vipInfo = vipInfo;
    }

    public List<VipFeeInfoData> getVipFeeInfo() {
        return vipFeeInfo;
    }

    public void setVipFeeInfo(List<VipFeeInfoData> vipFeeInfo) {
        this.vipFeeInfo = vipFeeInfo;
    }
}
