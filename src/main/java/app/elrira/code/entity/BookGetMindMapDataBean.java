/*
 * Read-only holder for five values: content, option, share id and state as strings, plus style as
 * an int. There are no setters, so unfilled strings stay null and style stays 0.
 */
package app.elrira.code.entity;

public class BookGetMindMapDataBean extends BaseBean {
    private String content;

    private String option;

    private String shareId;

    private String state;

    private int style;


    public String getContent() {
        return content;
    }


    public String getOption() {
        return option;
    }


    public String getShareId() {
        return shareId;
    }


    public String getState() {
        return state;
    }


    public int getStyle() {
        return style;
    }
}
