/*
 * Holds one dictionary entry: a long id, the word with its pinyin and paraphrase, and a url, all
 * read through getters.
 */
package app.elrira.code.entity;

public class ZidianEntity extends BaseBean {
    private long id;

    private String paraphrase;

    private String pinyin;

    private String url;

    private String word;


    public long getId() {
        return id;
    }


    public String getParaphrase() {
        return paraphrase;
    }


    public String getPinyin() {
        return pinyin;
    }


    public String getUrl() {
        return url;
    }


    public String getWord() {
        return word;
    }
}
