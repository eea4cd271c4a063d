/*
 * Mutable timing option that holds a checked flag, a number of seconds, a time string and an int
 * type.
 */
package app.elrira.code.entity;

public class TimingBean extends BaseBean {
    private boolean check;

    /**
     * seconds and time are each set on their own, and nothing here keeps the text in step with the
     * seconds.
     */
    private long seconds;

    private String time;

    private int type;


    public boolean isCheck() {
        return check;
    }


    public void setCheck(boolean check) {
        this.check = check;
    }


    public long getSeconds() {
        return seconds;
    }


    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }


    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }
}
