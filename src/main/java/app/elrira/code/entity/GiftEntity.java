package app.elrira.code.entity;

public class GiftEntity extends BaseBean {
    private String gift;

    private long id;

    private int status;


    public String getGift() {
        return gift;
    }


    public long getId() {
        return id;
    }


    public int getStatus() {
        return status;
    }
}
