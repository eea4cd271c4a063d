/*
 * Carries one int level, read through getLevel and zero by default.
 */
package app.elrira.code.entity;

public class WordGetStarData extends BaseBean {
    private int level;


    public int getLevel() {
        return level;
    }
}
