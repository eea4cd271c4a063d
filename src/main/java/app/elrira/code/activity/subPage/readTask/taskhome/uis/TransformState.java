/*
 * Plain holder for one item's index, alpha and scale. A new instance starts at index 0, fully
 * transparent (alpha 0) and unscaled (scale 1).
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

/**
 * TransformState.java
 * 每个item 对应的状态
 */
public class TransformState {
    private int index;
    private float alpha;
    private float scale;

    public TransformState() {
        index = 0;
        alpha = 0f;
        scale = 1f;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
