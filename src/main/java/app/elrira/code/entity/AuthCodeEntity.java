/*
 * Serializable bean holding two ints, countdownTime and holdTime, with a getter and setter each.
 * Both are 0 until set.
 */
package app.elrira.code.entity;

public class AuthCodeEntity extends BaseBean {
    private int countdownTime;
    private int holdTime;

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }
}
