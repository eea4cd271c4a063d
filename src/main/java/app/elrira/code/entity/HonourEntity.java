/*
 * Pairs a title with the time of the honour, both as unparsed strings.
 */
package app.elrira.code.entity;

public class HonourEntity extends BaseBean {
    private String honourTime;

    private String title;


    public String getHonourTime() {
        return honourTime;
    }


    public String getTitle() {
        return title;
    }
}
