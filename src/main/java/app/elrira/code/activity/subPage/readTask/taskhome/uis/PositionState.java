/*
 * Mutable holder for an int index, a float offset and a float scale, read and written through
 * plain setters with no range checks.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

public class PositionState {

    private int index = 0;
    private float offset = 0f;
    /**
     * Scale starts at 1, while index and offset start at 0.
     */
    private float scale = 1f;

    public PositionState() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
