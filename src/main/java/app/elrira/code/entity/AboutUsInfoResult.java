/*
 * ResultUtils subclass that carries an AboutUsInfo payload in data.
 */
package app.elrira.code.entity;

/**
 * 描述：关于我们资料
 *
 */
public class AboutUsInfoResult extends ResultUtils {

    private AboutUsInfo data;

    public AboutUsInfo getData() {
        return data;
    }

    public void setData(AboutUsInfo data) {
        this.data = data;
    }
}
