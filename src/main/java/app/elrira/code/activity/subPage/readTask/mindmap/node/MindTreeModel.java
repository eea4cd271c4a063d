package app.elrira.code.activity.subPage.readTask.mindmap.node;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A mind map's tree, from its root node. Its walks hand every node, with the walk's pass number,
 * to the callback given by addForTreeItem.
 */
public class MindTreeModel implements Serializable {

    private final MindNode rootNode;
    private NodeCallback<MindNode> forTreeItem;

    public MindTreeModel(MindNode rootNode) {
        this.rootNode = rootNode;
    }

    public MindNode getRootNode() {
        return rootNode;
    }

    public void addForTreeItem(NodeCallback<MindNode> forTreeItem) {
        this.forTreeItem = forTreeItem;
    }

    /** Breadth first: the root, then its children, then their children, each level top down. */
    public void ergodicTreeInWith(int pass) {
        Deque<MindNode> queue = new ArrayDeque<>();
        queue.add(rootNode);
        while (!queue.isEmpty()) {
            MindNode node = queue.poll();
            visit(pass, node);
            queue.addAll(node.getChildNodes());
        }
    }

    /** Depth first: each node, then its children's subtrees in order. */
    public void ergodicTreeInDeep(int pass) {
        Deque<MindNode> stack = new ArrayDeque<>();
        stack.push(rootNode);
        while (!stack.isEmpty()) {
            MindNode node = stack.pop();
            visit(pass, node);
            for (int i = node.getChildNodes().size() - 1; i >= 0; i--) {
                stack.push(node.getChildNodes().get(i));
            }
        }
    }

    private void visit(int pass, MindNode node) {
        if (forTreeItem != null) {
            forTreeItem.next(pass, node);
        }
    }
}
