/*
 * Holds a long and a short default copy text, both exposed through getters only.
 */
package app.elrira.code.entity;

public class PostCardDefaultCopyEntity extends BaseBean {
    private String longWord;

    private String shortWord;


    public String getLongWord() {
        return longWord;
    }


    public String getShortWord() {
        return shortWord;
    }
}
