/*
 * Holds two read-only text values, backWord and hotline; it has no setters.
 */
package app.elrira.code.entity;

public class AboutUsInfo extends BaseBean {
    private String backWord;

    private String hotline;


    public String getBackWord() {
        return backWord;
    }


    public String getHotline() {
        return hotline;
    }
}
