/*
 * Callback that receives a tree level and a node of a generic type.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.node;

import java.io.Serializable;

public interface NodeCallback<NodeModel> extends Serializable {
    void next(int level,NodeModel node);
}
