/*
 * Wraps one MindNode as data and, declaring no superclass, does not extend ResultUtils.
 */
package app.elrira.code.entity;

import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;

public class MindMapDataStrResult {
    private MindNode data;

    public MindNode getData() {
        return data;
    }

    public void setData(MindNode data) {
        this.data = data;
    }
}
