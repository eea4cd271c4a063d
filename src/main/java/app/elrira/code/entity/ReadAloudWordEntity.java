/*
 * Describes one character for reading aloud. It holds the character with its pinyin, radicals,
 * structure, stroke count and stroke order. It also keeps same-syllable and example word strings,
 * and links to a picture and a sound.
 */
package app.elrira.code.entity;

public class ReadAloudWordEntity extends BaseBean {
    private String id;

    private String picUrl;

    private String pinyin;

    private String radicals;

    private String sameSyllable;

    private String soundUrl;

    /**
     * strokeNumber is a string, so parse it before treating it as a count.
     */
    private String strokeNumber;

    private String strokeOrder;

    private String struct;

    private String word;

    /**
     * words is a single string, not a list, so any splitting into items is left to the caller.
     */
    private String words;


    public String getId() {
        return id;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getPinyin() {
        return pinyin;
    }


    public String getRadicals() {
        return radicals;
    }


    public String getSameSyllable() {
        return sameSyllable;
    }


    public String getSoundUrl() {
        return soundUrl;
    }


    public String getStrokeNumber() {
        return strokeNumber;
    }


    public String getStrokeOrder() {
        return strokeOrder;
    }


    public String getStruct() {
        return struct;
    }


    public String getWord() {
        return word;
    }


    public String getWords() {
        return words;
    }
}
