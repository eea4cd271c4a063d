/*
 * Tracks a recharge with an int state, a flag for sending a buy confirmation, and the
 * VirtualCoinBuyEntity confirmation itself.
 */
package app.elrira.code.entity;

public class RechargeStateEntity extends BaseBean {
    /**
     * Has a setter but no getter, unlike state and virtualCoinBuySure.
     */
    private boolean sendBuySure;

    private int state;

    private VirtualCoinBuyEntity virtualCoinBuySure;


    public void setSendBuySure(boolean sendBuySure) {
        this.sendBuySure = sendBuySure;
    }


    public int getState() {
        return state;
    }


    public void setState(int state) {
        this.state = state;
    }


    public VirtualCoinBuyEntity getVirtualCoinBuySure() {
        return virtualCoinBuySure;
    }


    public void setVirtualCoinBuySure(VirtualCoinBuyEntity virtualCoinBuySure) {
        this.virtualCoinBuySure = virtualCoinBuySure;
    }
}
