/*
 * Holds seven strings named like payment-request parameters: nonceStr, packageValue, partnerId,
 * payNo, prepayId, sign and timeStamp. They are exposed only through getters, and nothing here
 * sets, parses or checks them, so timeStamp stays text.
 */
package app.elrira.code.entity;

public class WeChatInfo extends BaseBean {
    private String nonceStr;

    private String packageValue;

    private String partnerId;

    private String payNo;

    private String prepayId;

    private String sign;

    private String timeStamp;


    public String getNonceStr() {
        return nonceStr;
    }


    public String getPackageValue() {
        return packageValue;
    }


    public String getPartnerId() {
        return partnerId;
    }


    public String getPayNo() {
        return payNo;
    }


    public String getPrepayId() {
        return prepayId;
    }


    public String getSign() {
        return sign;
    }


    public String getTimeStamp() {
        return timeStamp;
    }
}
