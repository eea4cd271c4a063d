/*
 * Extends ResultUtils and holds a HonourTime string and a list of BoxEntity. Both fields start
 * with capitals, and the setters assign them directly.
 */
package app.elrira.code.entity;

import java.util.List;

public class BoxEntityWarper extends ResultUtils {

    private String HonourTime;
    private List<BoxEntity> Boxes;

    public List<BoxEntity> getBoxes() {
        return Boxes;
    }

    public void setBoxes(List<BoxEntity> boxes) {
        Boxes = boxes;
    }

    public String getHonourTime() {
        return HonourTime;
    }

    public void setHonourTime(String honourTime) {
        HonourTime = honourTime;
    }
}
