package app.elrira.code.activity.subPage.readTask.mindmap.tree.model;

/** The area that a laid out tree's node views cover. */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds() {
        reset();
    }

    /** Empties the area, so that the first node's edges become the bounds. */
    public void reset() {
        left = Integer.MAX_VALUE;
        top = Integer.MAX_VALUE;
        right = Integer.MIN_VALUE;
        bottom = Integer.MIN_VALUE;
    }
}
