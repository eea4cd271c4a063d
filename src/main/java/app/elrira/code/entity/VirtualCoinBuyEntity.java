package app.elrira.code.entity;

public class VirtualCoinBuyEntity extends BaseBean {
    private Double virtualCoin;


    public Double getVirtualCoin() {
        return virtualCoin;
    }


    public void setVirtualCoin(Double virtualCoin) {
        this.virtualCoin = virtualCoin;
    }
}
