/*
 * Wraps one string of search words, null when the data omits it.
 */
package app.elrira.code.entity;

public class HotSearchWordsEntity extends BaseBean {
    private String words;


    public String getWords() {
        return words;
    }
}
