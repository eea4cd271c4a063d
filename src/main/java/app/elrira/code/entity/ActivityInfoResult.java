/*
 * ResultUtils subclass that carries an ActivityInfoDataBean payload in data.
 */
package app.elrira.code.entity;

/**
 * 描述：活动信息
 *
 */
public class ActivityInfoResult extends ResultUtils {

    private ActivityInfoDataBean data;

    public ActivityInfoDataBean getData() {
        return data;
    }

    public void setData(ActivityInfoDataBean data) {
        this.data = data;
    }
}
