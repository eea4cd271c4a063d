package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.layout;

import android.content.Context;
import android.view.View;

import app.elrira.code.activity.subPage.readTask.mindmap.tree.model.Bounds;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;
import app.elrira.code.activity.subPage.readTask.mindmap.node.NodeCallback;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookNodeView;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookTreeView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;

/**
 * Places nodes left to right: the root at the left, and each node's children in a column to its
 * right, centred on the parent's vertical middle.
 */
public class BookMindMapLayout implements BookLayout {

    /**
     * layout 的哪一个阶段
     */
    final int layoutPass = 1;

    /**
     * layout 的哪一个阶段
     */
    final int shiftPass = 2;

    /**
     * layout 的哪一个阶段
     */
    final int boundsPass = 3;

    private Context context;
    /**
     * layout attributes
     */
    private Bounds bounds; //布局模型分界

    private int horizontalGap; //水平方向间隙
    private int verticalGap;
    private int viewportHeight;

    public BookMindMapLayout(Context context, int horizontalGap, int verticalGap, int viewportHeight) {

        this.context = context;
        this.bounds = new Bounds();

        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.viewportHeight = viewportHeight;

    }

    /**
     * layoutTree is used to do the layout job.
     * The root is placed first; then every node is visited in three passes:
     * placing children, shifting siblings, and collecting the bounds.
     *
     * @param treeView the view holding the tree to lay out
     */
    @Override
    public void layoutTree(BookTreeView treeView) {
        // Cleared first so extents from a previous layout do not carry over into the bounds pass.
        bounds.reset();
        MindTreeModel curTree = treeView.getTreeModel();
        if (curTree != null) {

            // The root is placed before the passes because every child position is derived from
            // its parent's current position.
            BookNodeView root = (BookNodeView) treeView.getNodeView(curTree.getRootNode());
            if (root != null) {
                layoutRoot(root);
            }

            curTree.addForTreeItem(new NodeCallback<MindNode>() {
                @Override
                public void next(int location, MindNode item) {
                    visitNode(location, item, treeView);
                }
            });

            // Order matters: children are placed first, then surrounding nodes are pushed apart,
            // and bounds are read only after all moves.
            curTree.ergodicTreeInWith(layoutPass);
            curTree.ergodicTreeInWith(shiftPass);
            curTree.ergodicTreeInDeep(boundsPass);
        }

    }

    @Override
    public Bounds getBounds() {
        // bounds is created in the constructor, so this always returns it.
        if (null != bounds)
            return bounds;
        return null;
    }

    /**
     * visit node to take layout measure job.
     *
     * @param location which pass is running
     * @param item     the node will take computable job
     * @param treeView the view holding the node views
     */
    private void visitNode(int location, MindNode item, BookTreeView treeView) {

        View v = treeView.getNodeView(item);
        if(location == layoutPass)
            layoutSideChildren(treeView, (BookNodeView) v);
        else if(location == shiftPass)
            layoutChildren(treeView, (BookNodeView) v);
        else if(location == boundsPass){
            // Grows the bounds to contain this node's rectangle.
            int l = v.getLeft();
            int t = v.getTop();
            int r = v.getRight();
            int b = v.getBottom();

            if(l < bounds.left){
                bounds.left = l;
            }

            if(t < bounds.top){
                bounds.top = t;
            }

            if(b > bounds.bottom){
                bounds.bottom = b;
            }

            if(r > bounds.right){
                bounds.right = r;
            }
        }
    }

    /**
     * Shift the nodes above and below {@code parent} so that the span of its
     * children does not overlap them.
     *
     * @param parent   whose children's span is made room for
     * @param treeView pass my node view to get children's node view
     */
    @Override
    public void layoutChildren(BookTreeView treeView, BookNodeView parent) {

        LinkedList<MindNode> children = parent.getTreeNode().getChildNodes();
        int childrenCount = children.size();

        // Does nothing for a view with no parent view or a node with no children.
        if ((parent.getParent() == null) || childrenCount < 1) {
            return;
        }

        int shiftUpValue = 0;
        int shiftDownvalue = 0;

        View firstChild = treeView
                .getNodeView(children.get(0));
        View lastChild = treeView.getNodeView(children
                .get(childrenCount - 1));

        // the height span need to expand
        shiftUpValue = parent.getBottom() - parent.getHeight() / 2
                - firstChild.getTop();
        shiftDownvalue = lastChild.getBottom() - parent.getTop()
                - parent.getHeight() / 2;

        ArrayList<MindNode> lowerNodes = treeView.getLowerNodes(parent);
        ArrayList<MindNode> upperNodes = treeView.getUpperNodes(parent);

        // Nodes from getLowerNodes move down and those from getUpperNodes move up, each with its
        // whole subtree.
        for (MindNode dn : lowerNodes) {
            shiftSubtree(treeView, (BookNodeView) treeView.getNodeView(dn),
                    shiftDownvalue);
        }

        for (MindNode un : upperNodes) {
            shiftSubtree(treeView, (BookNodeView) treeView.getNodeView(un),
                    -shiftUpValue);
        }

        return;
    }

    /**
     * Layout current node's children to its right, centered on it. If the
     * children number is even, they are placed in pairs above and below the
     * node's center line; if it is odd, the middle child is centered on that
     * line and the rest are placed in pairs above and below it.
     *
     * @param ln parent whose child will do this layout job
     */
    private void layoutSideChildren(BookTreeView treeView, BookNodeView ln) {

        int childrenCount = 0; // children count of this tree node.
        int left = 0;
        int top = 0;
        int bottom = 0;

        BookNodeView cn;

        MindNode curTreeNode = ln.getTreeNode();
        LinkedList<MindNode> children = null;

        if (null == curTreeNode) {
            return;
        }

        children = curTreeNode.getChildNodes();

        if (null != children) {
            childrenCount = children.size();
        }

        int halfCount = childrenCount / 2;
        int oddEven = childrenCount % 2;

        // Children start horizontalGap right of the parent; top starts at the parent's vertical
        // middle.
        left = ln.getRight() + this.horizontalGap;
        top = ln.getTop() + ln.getMeasuredHeight() / 2;

        if (childrenCount == 0) {
            return; // has no children
        }

        if (childrenCount == 1) {
            cn = (BookNodeView) treeView.getNodeView(children.get(0));

            top -= cn.getMeasuredHeight() / 2;
            cn.layout(left, top, left + cn.getMeasuredWidth(), top
                    + cn.getMeasuredHeight());

        } else {
            if (oddEven == 0) { // even number
                // Works outward from the middle: child i goes above and child count-1-i below, so
                // children read top to bottom in list order.
                int i = halfCount - 1;
                int topCn = 0;
                int bottomCn = 0;

                // Example with gap 20, middle 120, heights 30: the first pair lands at 80..110 and
                // 130..160, leaving 20 around the middle. An odd gap loses one pixel to integer
                // division.
                bottom = top;
                top -= this.verticalGap / 2;

                for (; i >= 0; --i) {
                    BookNodeView cLeft = (BookNodeView) treeView
                            .getNodeView(children.get(i));
                    BookNodeView cRight = (BookNodeView) treeView
                            .getNodeView(children.get(childrenCount - i - 1));

                    if (i == (halfCount - 1)) {
                        top = top - cLeft.getMeasuredHeight();
                        bottom = bottom + this.verticalGap / 2;

                        topCn = bottom;
                    } else {
                        top = top - this.verticalGap - cLeft.getMeasuredHeight();
                        bottom = bottom + this.verticalGap;

                        topCn = bottom;
                    }

                    cLeft.layout(left, top, left + cLeft.getMeasuredWidth(), top
                            + cLeft.getMeasuredHeight());

                    cRight.layout(left, topCn, left + cRight.getMeasuredWidth(),
                            topCn + cRight.getMeasuredHeight());

                    // top and bottom track the outermost placed edges, so the next pair goes one
                    // gap beyond them.
                    bottom = cRight.getBottom();
                }
            } else { // odd number
                // With an odd count the middle child is centred on the line and the pairs are
                // stacked outward from its edges.
                cn = (BookNodeView) treeView.getNodeView(children.get(halfCount));

                cn.layout(left, top - cn.getMeasuredHeight() / 2, left
                                + cn.getMeasuredWidth(),
                        (top - cn.getMeasuredHeight() / 2)
                                + cn.getMeasuredHeight());

                top = cn.getTop();
                bottom = cn.getBottom();

                int lc = halfCount - 1;

                for (; lc >= 0; --lc) {
                    BookNodeView cLeft = (BookNodeView) treeView
                            .getNodeView(children.get(lc));
                    BookNodeView cRight = (BookNodeView) treeView
                            .getNodeView(children.get(childrenCount - lc - 1));
                    top = top - this.verticalGap - cLeft.getMeasuredHeight();

                    bottom = bottom + this.verticalGap;

                    cLeft.layout(left, top, left + cLeft.getMeasuredWidth(), top
                            + cLeft.getMeasuredHeight());

                    cRight.layout(left, bottom,
                            left + cRight.getMeasuredWidth(),
                            bottom + cRight.getMeasuredHeight());

                    bottom = cRight.getBottom();
                }
            }
        }

        return;
    }

    /**
     * Shift node's view up `or` down
     *
     * @param ln        the start node whose subtree will move
     * @param shiftdown the height of moving
     */
    private void shiftSubtree(BookTreeView treeView, BookNodeView ln, int shiftdown) {

        // Breadth-first walk of the subtree; every node keeps its left and measured size and moves
        // by shiftdown, which is negative to move up.
        Deque<MindNode> dq = new ArrayDeque<MindNode>();

        MindNode node = ln.getTreeNode();
        dq.add(node);

        while (!dq.isEmpty()) {
            MindNode n = dq.poll();

            ln = (BookNodeView) treeView.getNodeView(n);

            int l = ln.getLeft();
            int t = ln.getTop() + shiftdown;
            int r = l + ln.getMeasuredWidth();
            int b = t + ln.getMeasuredHeight();

            ln.layout(l, t, r, b);

            for (MindNode nn : n.getChildNodes()) {
                dq.add(nn);
            }
        }
    }

    private void layoutRoot(BookNodeView root) {
        // verticalGap doubles as the root's left margin. The root is centred in the viewport:
        // height 1000, root 80 gives top 460.
        int l = this.verticalGap;
        int t = this.viewportHeight / 2 - root.getMeasuredHeight() / 2;
        root.layout(l, t, l + root.getMeasuredWidth(), t
                + root.getMeasuredHeight());
    }
}
