/*
 * Carries one virtualCoin amount as a double, which can be read and written.
 */
package app.elrira.code.entity;

public class VirtualCoinBuyEntity extends BaseBean {
    private double virtualCoin;


    public double getVirtualCoin() {
        return virtualCoin;
    }


    public void setVirtualCoin(double virtualCoin) {
        this.virtualCoin = virtualCoin;
    }
}
