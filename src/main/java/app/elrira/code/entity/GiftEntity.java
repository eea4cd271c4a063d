package app.elrira.code.entity;

public class GiftEntity extends BaseBean {
    private String gift;

    private int status;


    public String getGift() {
        return gift;
    }


    public int getStatus() {
        return status;
    }
}
