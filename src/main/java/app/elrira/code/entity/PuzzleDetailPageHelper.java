/*
 * Maps three string tags to fixed price records for a puzzle detail page. getEntity builds a new
 * HashMap on each call with three entries, each a PuzzleDetailEntity holding an int ricePrice, a
 * double cardPrice and the name of a matching sum tag. Because the map is rebuilt every time, a
 * caller may change or add entries without affecting later calls.
 */
package app.elrira.code.entity;

import java.util.HashMap;

public class PuzzleDetailPageHelper {
    public static final String TAG_LIGHT = "lightCity";
    public static final String TAG_EYE = "eyeOfC2ity";
    public static final String TAG_CHIP = "universalChip";
    public static final String TAG_LIGHT_SUM = "lightSum";
    public static final String TAG_EYE_SUM = "eyeSum";
    public static final String TAG_CHIP_SUM = "chipSum";
    public static final String BUNDLE_FLAG = "flag";
    /**
     * Static nested class, so it can be created without a PuzzleDetailPageHelper instance.
     */
    public static class PuzzleDetailEntity {
        public double cardPrice;
        public int ricePrice;
        String sumTag;

        public double getCardPrice() {
            return cardPrice;
        }

        public void setCardPrice(double cardPrice) {
            this.cardPrice = cardPrice;
        }

        public int getRicePrice() {
            return ricePrice;
        }

        public void setRicePrice(int ricePrice) {
            this.ricePrice = ricePrice;
        }

        public String getSumTag() {
            return sumTag;
        }

        public void setSumTag(String sumTag) {
            this.sumTag = sumTag;
        }

        /**
         * Arguments come as ricePrice, cardPrice, sumTag, unlike the field order; being
         * package-private, this constructor is usable only inside this package.
         */
        PuzzleDetailEntity(int ricePrice, double cardPrice,  String sumTag) {
            this.cardPrice = cardPrice;
            this.ricePrice = ricePrice;
            this.sumTag = sumTag;
        }

        public PuzzleDetailEntity() {
        }

    }

    public static HashMap<String, PuzzleDetailEntity> getEntity() {
        HashMap<String, PuzzleDetailEntity> puzzleDetailMaps = new HashMap<>();
        // Example: TAG_LIGHT maps to ricePrice 100, cardPrice 1.4 and sumTag lightSum; the eye and
        // chip tags follow with 50 and 0.7, then 30 and 0.4.
        puzzleDetailMaps.put(PuzzleDetailPageHelper.TAG_LIGHT,
                new PuzzleDetailEntity(100, 1.4, PuzzleDetailPageHelper.TAG_LIGHT_SUM));
        puzzleDetailMaps.put(PuzzleDetailPageHelper.TAG_EYE,
                new PuzzleDetailEntity(50, 0.7, PuzzleDetailPageHelper.TAG_EYE_SUM));
        puzzleDetailMaps.put(PuzzleDetailPageHelper.TAG_CHIP,
                new PuzzleDetailEntity(30, 0.4, PuzzleDetailPageHelper.TAG_CHIP_SUM));
        return puzzleDetailMaps;
    }
}
