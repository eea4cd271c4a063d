/*
 * Builds the six stop-timer options (off, after the current chapter, and 15, 30, 45 or 60 minutes)
 * and marks one of them as checked.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import app.elrira.code.entity.TimingBean;

import java.util.ArrayList;
import java.util.List;

public class TimingOptions {
    private List<TimingBean> timings;

    public TimingOptions() {
        timings = new ArrayList<>();
    }

    public List<TimingBean> getTimings() {
        return timings;
    }

    /**
     * Appends six beans whose type equals their index, and setSeconds receives milliseconds: type
     * 2 gets 1*60*15*1000 = 900000. Types 0 and 1 both hold 0, so only the type tells them apart.
     * Only type 0 starts checked, and a second call appends another set of six.
     */
    public TimingOptions buildDefaults() {
        for (int i = 0; i < 6; i++) {
            TimingBean bean = new TimingBean();
            bean.setType(i);
            if (i == 0) {
                bean.setTime("不开启");
                bean.setSeconds(0L);
                bean.setCheck(true);
            }
            if (i == 1) {
                bean.setTime("听完当前章节");
                bean.setSeconds(0L);
            }
            if (i == 2) {
                bean.setTime("15分钟后");
                bean.setSeconds(1 * 60 * 15 * 1000L);
            }
            if (i == 3) {
                bean.setTime("30分钟后");
                bean.setSeconds(1 * 60 * 30 * 1000L);
            }
            if (i == 4) {
                bean.setTime("45分钟后");
                bean.setSeconds(1 * 60 * 45 * 1000L);
            }
            if (i == 5) {
                bean.setTime("60分钟后");
                bean.setSeconds(1 * 60 * 60 * 1000L);
            }
            if (timings == null) {
                timings = new ArrayList<>();
            }
            timings.add(bean);
        }
        return this;
    }

    /**
     * Checks only the bean at index k and clears all the others, so a k outside the list clears
     * every bean. It works on the list argument, not on the field.
     */
    public void setChecked(final List<TimingBean> timings, int k) {
        if (timings == null)
            return;
        for (int i = 0; i < timings.size(); i++) {
            if (k == i) {
                timings.get(i).setCheck(true);
            } else {
                timings.get(i).setCheck(false);
            }
        }
    }

}
