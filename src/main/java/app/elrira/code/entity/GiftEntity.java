package app.elrira.code.entity;

public class GiftEntity extends BaseBean {
    private GiftEntity.Gift gift;

    private long id;

    private int status;


    public GiftEntity.Gift getGift() {
        return gift;
    }


    public long getId() {
        return id;
    }


    public int getStatus() {
        return status;
    }


    /** What a gift holds: its kind (0 VIP, 1 coins, 2 a card by id) and the label to show. */
    public static class Gift extends BaseBean {
        private String count_Name;

        private int id;

        private int type;


        public String getCount_Name() {
            return count_Name;
        }


        public int getId() {
            return id;
        }


        public int getType() {
            return type;
        }
    }
}
