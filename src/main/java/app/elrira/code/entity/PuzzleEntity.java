/*
 * Gathers puzzle state: lists of cards, chips and countries, plus counts and balances kept as
 * strings. Only the eye-of-city count, conch and universal chip count have setters. Those three
 * can be updated in place after loading, while the lists and the other values can only be read.
 */
package app.elrira.code.entity;

import java.util.List;

public class PuzzleEntity extends BaseBean {
    private List<CardEntity> cards;

    private List<ChipEntity> chips;

    /**
     * Counts are strings, so parse them before arithmetic; a null or non-numeric value will not
     * parse.
     */
    private String cityLightCardCount;

    private List<CountryEntity> countries;

    private String eyeOfCityCount;

    private String myConch;

    private String myVirtualCoin;

    private String universalChipCount;


    public List<CardEntity> getCards() {
        return cards;
    }


    public List<ChipEntity> getChips() {
        return chips;
    }


    public String getCityLightCardCount() {
        return cityLightCardCount;
    }


    public List<CountryEntity> getCountries() {
        return countries;
    }


    public String getEyeOfCityCount() {
        return eyeOfCityCount;
    }


    public void setEyeOfCityCount(String eyeOfCityCount) {
        this.eyeOfCityCount = eyeOfCityCount;
    }


    public String getMyConch() {
        return myConch;
    }


    public void setMyConch(String myConch) {
        this.myConch = myConch;
    }


    public String getMyVirtualCoin() {
        return myVirtualCoin;
    }


    public String getUniversalChipCount() {
        return universalChipCount;
    }


    public void setUniversalChipCount(String universalChipCount) {
        this.universalChipCount = universalChipCount;
    }
}
