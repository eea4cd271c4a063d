/*
 * Full details of one order: what was bought (name, book name, picture, price and count lines,
 * grade, school and class code), its payment (total, postage, method, who paid), its states and
 * times, and a delivery address split into province, city and district with ids. The nested
 * ExpStatusMap carries the delivery state block, including a button label and whether the button
 * can be used. Only state has a setter; every other value stays as it arrived. Amounts and ids are
 * strings, while activity type, payment method, delivery status and the buy-for-me flag are ints.
 */
package app.elrira.code.entity;

public class OrderStateInfo extends BaseBean {
    private int activityType;

    private String activityTypeName;

    private String bannerUrl;

    private String bookDetailNumber;

    private String bookDetailPrice;

    private String bookName;

    /**
     * An int rather than a boolean, 0 when absent; its text explanation sits in canBuyForMeMsg.
     */
    private int canBuyForMe;

    private String canBuyForMeMsg;

    private String classCode;

    private String createdTime;

    private String duration;

    private String erpSheetNo;

    /**
     * The delivery address is split into parts, each region name kept beside its own id string.
     */
    private String exAddress;

    private String exCity;

    private String exCityId;

    private String exDistrict;

    private String exDistrictId;

    private String exName;

    private String exProvince;

    private String exProvinceId;

    /**
     * Integer delivery status, separate from the text state and orderState fields and from the
     * ExpStatusMap block.
     */
    private int exStatus;

    private String exTel;

    /**
     * Null when the data has no delivery block, so check before reading its fields.
     */
    private ExpStatusMap expStatusMap;

    private String gradeName;

    private String id;

    private String name;

    /**
     * Two separate state strings exist; orderState is read-only while state can be overwritten
     * through setState.
     */
    private String orderState;

    private String payForUserName;

    private int paymentMethod;

    private String picUrl;

    private String postage;

    private String schoolName;

    private String startTime;

    private String state;

    private String studentEndTime;

    private String tips;

    /**
     * Amounts are text, so they must be parsed before arithmetic.
     */
    private String totalAmount;

    private String url;


    public int getActivityType() {
        return activityType;
    }


    public String getActivityTypeName() {
        return activityTypeName;
    }


    public String getBannerUrl() {
        return bannerUrl;
    }


    public String getBookDetailNumber() {
        return bookDetailNumber;
    }


    public String getBookDetailPrice() {
        return bookDetailPrice;
    }


    public String getBookName() {
        return bookName;
    }


    public int getCanBuyForMe() {
        return canBuyForMe;
    }


    public String getCanBuyForMeMsg() {
        return canBuyForMeMsg;
    }


    public String getClassCode() {
        return classCode;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getDuration() {
        return duration;
    }


    public String getErpSheetNo() {
        return erpSheetNo;
    }


    public String getExAddress() {
        return exAddress;
    }


    public String getExCity() {
        return exCity;
    }


    public String getExCityId() {
        return exCityId;
    }


    public String getExDistrict() {
        return exDistrict;
    }


    public String getExDistrictId() {
        return exDistrictId;
    }


    public String getExName() {
        return exName;
    }


    public String getExProvince() {
        return exProvince;
    }


    public String getExProvinceId() {
        return exProvinceId;
    }


    public int getExStatus() {
        return exStatus;
    }


    public String getExTel() {
        return exTel;
    }


    public ExpStatusMap getExpStatusMap() {
        return expStatusMap;
    }

    /** The delivery state block of an order ("expStatusMap" in the server's JSON). */
    public static class ExpStatusMap {
        private String buttonInfo;
        /**
         * An int flag rather than a boolean; 0 when absent.
         */
        private int buttonCanUse;
        private String info;
        private String remind;
        private String expressInfo;

        public String getButtonInfo() { return buttonInfo; }

        public int getButtonCanUse() { return buttonCanUse; }

        public String getInfo() { return info; }

        public String getRemind() { return remind; }

        public String getExpressInfo() { return expressInfo; }
    }


    public String getGradeName() {
        return gradeName;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getOrderState() {
        return orderState;
    }


    public String getPayForUserName() {
        return payForUserName;
    }


    public int getPaymentMethod() {
        return paymentMethod;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getPostage() {
        return postage;
    }


    public String getSchoolName() {
        return schoolName;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getState() {
        return state;
    }


    /**
     * The only setter in this class, letting state change locally after loading.
     */
    public void setState(String state) {
        this.state = state;
    }


    public String getStudentEndTime() {
        return studentEndTime;
    }


    public String getTips() {
        return tips;
    }


    public String getTotalAmount() {
        return totalAmount;
    }


    public String getUrl() {
        return url;
    }
}
