/*
 * Carries a sound link with a message and an order state string, all with getters only.
 */
package app.elrira.code.entity;

public class SoundRealUrlEntity extends BaseBean {
    private String msg;

    private String orderState;

    private String url;


    public String getMsg() {
        return msg;
    }


    public String getOrderState() {
        return orderState;
    }


    public String getUrl() {
        return url;
    }
}
