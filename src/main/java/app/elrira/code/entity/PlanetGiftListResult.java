/*
 * A ResultUtils whose data wraps a list of GiftEntity gifts.
 */
package app.elrira.code.entity;

import java.util.List;

public class PlanetGiftListResult extends ResultUtils {
    private PlanetGiftListResult.Data data;


    public PlanetGiftListResult.Data getData() {
        return data;
    }


    public static class Data extends BaseBean {
        /**
         * Null rather than empty when the data has no gifts field.
         */
        private List<GiftEntity> gifts;


        public List<GiftEntity> getGifts() {
            return gifts;
        }
    }
}
