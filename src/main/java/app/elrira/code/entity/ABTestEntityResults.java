/*
 * Response wrapper extending ResultUtils; its data holds the two A/B test entries, and toString
 * prints only that field.
 */
package app.elrira.code.entity;

/**
 * ABTEST
 */

public class ABTestEntityResults extends ResultUtils {
    
    private ABTestWarper data;

    @Override
    public String toString() {
        return "ABTestEntityResults{" +
                "data=" + data +
                '}';
    }

    public ABTestWarper getData() {
        return data;
    }

    public void setData(ABTestWarper data) {
        this.data = data;
    }
}
