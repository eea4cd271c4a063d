package app.elrira.code.entity;

/**
 * An area entry with a numeric id and a name; flag is its only field with a setter.
 */
public class AreaEnumInfo extends BaseBean {
    private boolean flag;

    private long id;

    private String name;


    public boolean isFlag() {
        return flag;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public long getId() {
        return id;
    }


    public String getName() {
        return name;
    }
}
