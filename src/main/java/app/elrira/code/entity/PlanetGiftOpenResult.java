/*
 * A ResultUtils whose data holds a single GiftEntity.
 */
package app.elrira.code.entity;

public class PlanetGiftOpenResult extends ResultUtils {
    private PlanetGiftOpenResult.Data data;


    public PlanetGiftOpenResult.Data getData() {
        return data;
    }


    public static class Data extends BaseBean {
        /**
         * Null when absent, so check before reading the gift.
         */
        private GiftEntity gift;


        public GiftEntity getGift() {
            return gift;
        }
    }
}
