/*
 * Holds the text content and icon of a level-up hint, both read-only strings.
 */
package app.elrira.code.entity;

public class LevelUpdateHintEntity extends BaseBean {
    private String content;

    private String icon;


    public String getContent() {
        return content;
    }


    public String getIcon() {
        return icon;
    }
}
