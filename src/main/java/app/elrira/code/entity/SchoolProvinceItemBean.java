/*
 * One province entry: an id, a name, its first letter and a flag for showing that letter.
 */
package app.elrira.code.entity;

public class SchoolProvinceItemBean extends BaseBean {
    private String firstLetter;

    private int id;

    private String name;

    /**
     * The only field with a setter, so code that builds a list can mark which items show their
     * first letter.
     */
    private boolean showFirstLetter;


    public String getFirstLetter() {
        return firstLetter;
    }


    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public boolean isShowFirstLetter() {
        return showFirstLetter;
    }


    public void setShowFirstLetter(boolean showFirstLetter) {
        this.showFirstLetter = showFirstLetter;
    }
}
