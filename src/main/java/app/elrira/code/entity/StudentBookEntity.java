/*
 * Bundles the fields of a payment order request as strings with getters only. It holds the amount,
 * order number, product name and title, payment and business types, and a merchant info type. It
 * also carries notify and quit links, the terminal IP, a sign value, extra data and xri.
 */
package app.elrira.code.entity;

public class StudentBookEntity extends BaseBean {
    /**
     * amount is a string, so parse it before any arithmetic and keep its text unchanged when
     * forwarding it.
     */
    private String amount;

    private String bizType;

    private String extend;

    private String mchInfoType;

    private String notifyUrl;

    private String orderNo;

    private String payType;

    private String productName;

    private String quitUrl;

    private String signValue;

    private String terminalIp;

    private String title;

    private String xri;


    public String getAmount() {
        return amount;
    }


    public String getBizType() {
        return bizType;
    }


    public String getExtend() {
        return extend;
    }


    public String getMchInfoType() {
        return mchInfoType;
    }


    public String getNotifyUrl() {
        return notifyUrl;
    }


    public String getOrderNo() {
        return orderNo;
    }


    public String getPayType() {
        return payType;
    }


    public String getProductName() {
        return productName;
    }


    public String getQuitUrl() {
        return quitUrl;
    }


    public String getSignValue() {
        return signValue;
    }


    public String getTerminalIp() {
        return terminalIp;
    }


    public String getTitle() {
        return title;
    }


    public String getXri() {
        return xri;
    }
}
