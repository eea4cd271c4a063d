/*
 * Holds one VIP fee option: id, title, detail, and current and original fee kept as strings. Only
 * choose can be set from outside, and it has no getter here.
 */
package app.elrira.code.entity;

public class VipFeeInfoData extends BaseBean {
    private boolean choose;

    private String currentFee;

    private String detail;

    private String id;

    private String originFee;

    private String title;


    public void setChoose(boolean choose) {
        this.choose = choose;
    }


    public String getCurrentFee() {
        return currentFee;
    }


    public String getDetail() {
        return detail;
    }


    public String getId() {
        return id;
    }


    public String getOriginFee() {
        return originFee;
    }


    public String getTitle() {
        return title;
    }
}
