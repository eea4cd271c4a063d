package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.elrira.code.activity.subPage.readTask.mindmap.config.MindMapStyles;
import app.elrira.code.activity.subPage.readTask.mindmap.core.layout.TreeLayoutManager;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Shows a chapter's mind map: one NodeView a node, placed by the layout manager, with a line from
 * each node to each of its children. Selecting a node opens its blank for typing while the map is
 * still to be answered.
 */
public class TreeView extends ViewGroup {

    private MindTreeModel treeModel;
    private TreeLayoutManager layoutManager;
    private int mindStyle;
    private final Map<MindNode, NodeView> nodeViews = new IdentityHashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTreeLayoutManager(TreeLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setMindStyle(int mindStyle) {
        this.mindStyle = mindStyle;
    }

    public MindTreeModel getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(MindTreeModel treeModel) {
        this.treeModel = treeModel;
        removeAllViews();
        nodeViews.clear();
        if (treeModel != null && treeModel.getRootNode() != null) {
            addNodeViews(treeModel.getRootNode(), 0);
        }
        requestLayout();
    }

    private void addNodeViews(MindNode node, int depth) {
        NodeView view = new NodeView(getContext());
        view.bindNode(node, 1);
        if (depth == 0) {
            view.applyTextStyle(Color.WHITE, MindMapStyles.TOPIC_SHAPES[mindStyle]);
        } else {
            view.applyTextStyle(Color.parseColor(MindMapStyles.TOPIC_COLORS[mindStyle]), 0);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nodeViews.put(node, view);
        for (MindNode child : node.getChildNodes()) {
            addNodeViews(child, depth + 1);
        }
    }

    public View getNodeView(MindNode node) {
        return nodeViews.get(node);
    }

    /**
     * Opens node's blank for typing and closes the others, whose answers their views then save.
     * A map already answered, shown with its answers, or past its time stays read only.
     */
    public void selectNode(NodeView node) {
        for (NodeView other : nodeViews.values()) {
            if (other != node && other.getCurrEditText() != null) {
                other.getCurrEditText().clearFocus();
            }
        }
        EditText editText = node.getCurrEditText();
        if (editText == null || EditMapActivity.isStudentHasAnser() || EditMapActivity.isAnswer() || EditMapActivity.isPassTime()) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null && treeModel != null) {
            layoutManager.layoutTree(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        linePaint.setColor(Color.parseColor(MindMapStyles.TOPIC_COLORS[mindStyle]));
        for (Map.Entry<MindNode, NodeView> e : nodeViews.entrySet()) {
            View from = e.getValue();
            for (MindNode child : e.getKey().getChildNodes()) {
                View to = nodeViews.get(child);
                if (to != null) {
                    canvas.drawLine(from.getRight(), (from.getTop() + from.getBottom()) / 2f,
                            to.getLeft(), (to.getTop() + to.getBottom()) / 2f, linePaint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }
}
