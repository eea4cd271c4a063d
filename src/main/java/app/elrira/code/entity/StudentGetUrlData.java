/*
 * Holds one url string, read and replaced through a getter and setter.
 */
package app.elrira.code.entity;

public class StudentGetUrlData extends BaseBean {
    private String url;


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
