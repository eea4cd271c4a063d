package app.elrira.code.activity.subPage.readTask.mindmap.core.layout;

import android.content.Context;
import android.view.View;

import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.view.TreeView;

/**
 * Places a tree left to right: the root at the left, vertically centred in the view, and each
 * node's children in a column to its right, the column centred on the node. A subtree takes the
 * height of its children's subtrees stacked, so subtrees never overlap.
 */
public class TreeLayoutManager {

    private final int columnGap;
    private final int parentGap;
    private final int childGap;

    /**
     * @param columnGap gap between a node and its children's column
     * @param parentGap vertical gap next to a sibling that has children of its own
     * @param childGap  vertical gap between two siblings without children
     */
    public TreeLayoutManager(Context context, int columnGap, int parentGap, int childGap) {
        this.columnGap = columnGap;
        this.parentGap = parentGap;
        this.childGap = childGap;
    }

    public void layoutTree(TreeView treeView) {
        MindNode root = treeView.getTreeModel().getRootNode();
        int height = subtreeHeight(treeView, root);
        place(treeView, root, childGap, (treeView.getHeight() - height) / 2);
    }

    /** Height of node's subtree: the node itself, or its children's subtrees stacked, the larger. */
    int subtreeHeight(TreeView treeView, MindNode node) {
        int children = 0;
        MindNode previous = null;
        for (MindNode child : node.getChildNodes()) {
            if (previous != null) {
                children += gapBetween(previous, child);
            }
            children += subtreeHeight(treeView, child);
            previous = child;
        }
        View view = treeView.getNodeView(node);
        return Math.max(view == null ? 0 : view.getMeasuredHeight(), children);
    }

    private int gapBetween(MindNode upper, MindNode lower) {
        return upper.getChildNodes().isEmpty() && lower.getChildNodes().isEmpty() ? childGap : parentGap;
    }

    /** Lays out node's subtree in the band that starts at top. */
    private void place(TreeView treeView, MindNode node, int left, int top) {
        View view = treeView.getNodeView(node);
        if (view == null) {
            return;
        }
        int band = subtreeHeight(treeView, node);
        int nodeTop = top + (band - view.getMeasuredHeight()) / 2;
        view.layout(left, nodeTop, left + view.getMeasuredWidth(), nodeTop + view.getMeasuredHeight());

        int childrenHeight = band;
        if (!node.getChildNodes().isEmpty()) {
            childrenHeight = 0;
            MindNode previous = null;
            for (MindNode child : node.getChildNodes()) {
                childrenHeight += (previous == null ? 0 : gapBetween(previous, child)) + subtreeHeight(treeView, child);
                previous = child;
            }
        }
        int y = top + (band - childrenHeight) / 2;
        MindNode previous = null;
        for (MindNode child : node.getChildNodes()) {
            if (previous != null) {
                y += gapBetween(previous, child);
            }
            place(treeView, child, left + view.getMeasuredWidth() + columnGap, y);
            y += subtreeHeight(treeView, child);
            previous = child;
        }
    }
}
