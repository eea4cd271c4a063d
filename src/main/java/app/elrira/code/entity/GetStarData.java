/*
 * Carries a single read-only integer star count, 0 when absent.
 */
package app.elrira.code.entity;

public class GetStarData extends BaseBean {
    private int star;


    public int getStar() {
        return star;
    }
}
