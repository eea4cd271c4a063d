/*
 * setTreeModel builds one child view per node in a depth-first walk and keeps them in an identity
 * map keyed by node. Measuring and layout both let the BookLayout place those children, then shift
 * them so no coordinate is negative, and the view takes the size of the shifted bounds.
 * dispatchDraw draws parent-to-child lines under the children. The level queries and the fill-in
 * dialog read the same model, and confirming the dialog rewrites a node's value and calls
 * setTreeModel again, rebuilding every view.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.adapter.BookPopGridViewAdapter;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.layout.BookLayout;
import app.elrira.code.activity.subPage.readTask.mindmap.config.MindMapStyles;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;
import app.elrira.code.activity.subPage.readTask.mindmap.tree.model.Bounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a book's mind map: one BookNodeView a node, placed by the layout, with a line from each
 * node to each of its children. Tapping a node's blank opens a panel where the blank is filled
 * character by character from the map's option characters.
 */
public class BookTreeView extends ViewGroup {

    private MindTreeModel treeModel;
    private BookLayout layoutManager;
    private int mindStyle;
    private String option = "";
    private BookMapActivity mActivity;
    /**
     * Keys are compared by identity, so two nodes that are equal by equals still get separate
     * views.
     */
    private final Map<MindNode, BookNodeView> nodeViews = new IdentityHashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BookTreeView(Context context) {
        this(context, null);
    }

    public BookTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels in pixels: at density 3 the stroke is 6 px wide.
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setmActivity(BookMapActivity activity) {
        this.mActivity = activity;
    }

    public void setTreeLayoutManager(BookLayout layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setMindStyle(int mindStyle) {
        this.mindStyle = mindStyle;
    }

    public void setOption(String option) {
        // Null becomes "", so the option adapter always gets a string.
        this.option = option == null ? "" : option;
    }

    public MindTreeModel getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(MindTreeModel treeModel) {
        this.treeModel = treeModel;
        // Styles are chosen only while views are built, so setMindStyle must come before this call
        // to take effect.
        removeAllViews();
        nodeViews.clear();
        if (treeModel != null && treeModel.getRootNode() != null) {
            addNodeViews(treeModel.getRootNode(), 0);
        }
        requestLayout();
    }

    private void addNodeViews(MindNode node, int depth) {
        BookNodeView view = new BookNodeView(getContext());
        view.bindTreeNode(node, 0);
        if (depth == 0) {
            // mindStyle must be a valid index into both TOPIC_SHAPES and TOPIC_COLORS. Only the
            // root, at depth 0, gets white text and a shape; every other node gets the style's
            // colour and -1.
            view.applyTextStyle(Color.WHITE, MindMapStyles.TOPIC_SHAPES[mindStyle]);
        } else {
            view.applyTextStyle(Color.parseColor(MindMapStyles.TOPIC_COLORS[mindStyle]), -1);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nodeViews.put(node, view);
        for (MindNode child : node.getChildNodes()) {
            // Children are added after their parent, in preorder, and the recursion goes as deep
            // as the tree.
            addNodeViews(child, depth + 1);
        }
    }

    public View getNodeView(MindNode node) {
        return nodeViews.get(node);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured unconstrained, so it takes its wrap-content size whatever room
        // the parent has.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        if (layoutManager == null || nodeViews.isEmpty()) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        // The view is as large as its nodes' area, so that every blank takes a finger and a
        // picture of the view holds the whole map.
        Bounds bounds = layoutNodes();
        // The size is the shifted right and bottom edges, so a bounds of left -40, right 300 gives
        // dx 40 and a width of 340.
        setMeasuredDimension(bounds.right, bounds.bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null && !nodeViews.isEmpty()) {
            // Positions come only from the layout and the shift; l, t, r and b are not used.
            layoutNodes();
        }
    }

    /**
     * Places the nodes as the layout does, moved right and down so that none lies left of or
     * above this view; the layout's bounds then give the area that they cover.
     */
    private Bounds layoutNodes() {
        layoutManager.layoutTree(this);
        Bounds bounds = layoutManager.getBounds();
        // Only negative edges cause a shift: a left edge of 20 gives dx 0 and leaves that gap in
        // place.
        int dx = Math.max(-bounds.left, 0);
        int dy = Math.max(-bounds.top, 0);
        for (View node : nodeViews.values()) {
            node.offsetLeftAndRight(dx);
            node.offsetTopAndBottom(dy);
        }
        bounds.left += dx;
        bounds.right += dx;
        bounds.top += dy;
        bounds.bottom += dy;
        return bounds;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // mindStyle also picks the line colour, which is parsed again on every draw.
        linePaint.setColor(Color.parseColor(MindMapStyles.TOPIC_COLORS[mindStyle]));
        for (Map.Entry<MindNode, BookNodeView> e : nodeViews.entrySet()) {
            View from = e.getValue();
            for (MindNode child : e.getKey().getChildNodes()) {
                View to = nodeViews.get(child);
                if (to != null) {
                    // Each line runs from the middle of the parent's right edge to the middle of
                    // the child's left edge: a parent with right 200, top 100 and bottom 140
                    // starts it at (200, 120).
                    canvas.drawLine(from.getRight(), (from.getTop() + from.getBottom()) / 2f,
                            to.getLeft(), (to.getTop() + to.getBottom()) / 2f, linePaint);
                }
            }
        }
        // Drawing lines before super puts the node views on top of the line ends.
        super.dispatchDraw(canvas);
    }

    /** The nodes on parent's level that stand below it, in order. */
    public ArrayList<MindNode> getLowerNodes(BookNodeView parent) {
        // A level holds every node at that depth in every branch, not just siblings. A node not in
        // the tree gives an empty level; indexOf is then -1 and subList(0, 0) is empty.
        List<MindNode> level = levelOf(parent.getTreeNode());
        int at = level.indexOf(parent.getTreeNode());
        return new ArrayList<>(level.subList(at + 1, level.size()));
    }

    /** The nodes on parent's level that stand above it, in order. */
    public ArrayList<MindNode> getUpperNodes(BookNodeView parent) {
        List<MindNode> level = levelOf(parent.getTreeNode());
        // Clamping -1 to 0 makes an unknown node return an empty list instead of throwing.
        return new ArrayList<>(level.subList(0, Math.max(level.indexOf(parent.getTreeNode()), 0)));
    }

    private List<MindNode> levelOf(MindNode node) {
        List<MindNode> level = new ArrayList<>();
        if (treeModel == null) {
            return level;
        }
        level.add(treeModel.getRootNode());
        // The search walks the tree one depth at a time. It stops at the level holding node, or at
        // an empty level once the tree is exhausted.
        while (!level.isEmpty() && !containsSame(level, node)) {
            List<MindNode> next = new ArrayList<>();
            for (MindNode n : level) {
                next.addAll(n.getChildNodes());
            }
            level = next;
        }
        return level;
    }

    private static boolean containsSame(List<MindNode> nodes, MindNode node) {
        for (MindNode n : nodes) {
            // Identity comparison, the same as nodeViews uses, so an equal but different node does
            // not match.
            if (n == node) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the panel that fills node's blank: the node's text with one box a character of the
     * answer, and the option characters below; a tapped character goes into the first empty box
     * and is used up, a tapped box gives its character back. Confirming writes the boxes into the
     * node's blank and draws the map again. Nothing opens once the map is submitted.
     */
    public void onNodeClick(BookNodeView view, final MindNode node) {
        final String value = node.getValue();
        // The blank is the text between the first "⊰" and the next "⊱". With either mark missing,
        // end is -1 and no panel opens.
        final int start = value == null ? -1 : value.indexOf("⊰");
        final int end = start < 0 ? -1 : value.indexOf("⊱", start);
        if (BookMapActivity.IsSubmited() || end < 0) {
            return;
        }
        String filled = value.substring(start + 1, end);
        // The box count is the largest of the answer length, the filled text length and 1: an
        // answer of two characters with nothing filled gives 2 boxes.
        int boxes = Math.max(Math.max(node.getAnswer() == null ? 0 : node.getAnswer().length(), filled.length()), 1);
        StringBuilder title = new StringBuilder(value.substring(0, start));
        for (int i = 0; i < boxes; i++) {
            title.append("⊰哈⊱");
        }
        title.append(value.substring(end + 1));

        Context context = getContext();
        final Dialog dialog = new Dialog(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        final BookAnswerTitleView titleView = new BookAnswerTitleView(context);
        titleView.setData(title.toString(), "⊰哈⊱", filled);
        panel.addView(titleView);
        // used maps each box's view id to the option index placed in it. The containsValue check
        // stops one option character from filling two boxes.
        final HashMap<Integer, Integer> used = new HashMap<>();
        final BookPopGridViewAdapter adapter = new BookPopGridViewAdapter(context);
        adapter.setText(option);
        adapter.setIndexMap(used);
        GridView grid = new GridView(context);
        grid.setNumColumns(6);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                // findFirstEmptyBlank must run before getCurrTextView picks the box. With no box
                // returned, or the character already taken, the tap does nothing.
                titleView.findFirstEmptyBlank();
                TextView box = titleView.getCurrTextView();
                if (box != null && !used.containsValue(position)) {
                    box.setText(adapter.getCharAt(position));
                    used.put(box.getId(), position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        titleView.setCurrTextViewClickListener(new BookAnswerTitleView.OnBlankClickListener() {
            @Override
            public void onBlankClick(TextView box) {
                // Removing the box's entry frees its option character, and the grid redraws to
                // show it as available again.
                used.remove(box.getId());
                adapter.notifyDataSetChanged();
            }
        });
        panel.addView(grid);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup boxesGroup = titleView.getCompletionEditViewGroup();
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < boxesGroup.getChildCount(); i++) {
                    CharSequence c = ((TextView) boxesGroup.getChildAt(i)).getText();
                    // An empty box counts as a space, so later characters keep their positions:
                    // boxes "春", "" and "风" give "春 风".
                    answer.append(c.length() == 0 ? " " : c);
                }
                // All-empty boxes store "" rather than spaces; otherwise the text is kept
                // untrimmed.
                String text = answer.toString().trim().isEmpty() ? "" : answer.toString();
                node.setValue(value.substring(0, start) + "⊰" + text + "⊱" + value.substring(end + 1));
                node.setStudentAnswer(text);
                dialog.dismiss();
                // Rebuilding from the same model shows the new value and runs layout again, so the
                // node's new width moves the map.
                setTreeModel(treeModel);
            }
        });
        panel.addView(confirm);
        dialog.setContentView(panel);
        dialog.show();
    }
}
