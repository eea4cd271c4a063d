/*
 * Builds a small fixed tree, lays the mind-map views out in an exact 2000 by 1000 box, and
 * compares the bounds of the resulting node views. The book-map and chapter-map tests each check
 * the horizontal gap to a child column and the vertical spacing rules of their layout manager. The
 * third test checks BlankLayoutCalculator's blank rects, which stay empty until a CTextView
 * showing its display text is drawn. Layout needs measure followed by layout, while the rects also
 * need a real draw onto a bitmap canvas, which the NATIVE graphics mode provides.
 */
package app.elrira.code.activity.subPage.readTask.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.layout.BookMindMapLayout;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookTreeView;
import app.elrira.code.activity.subPage.readTask.mindmap.core.layout.TreeLayoutManager;
import app.elrira.code.activity.subPage.readTask.mindmap.model.layout.BlankLayoutCalculator;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CTextView;
import app.elrira.code.activity.subPage.readTask.mindmap.view.TreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** The two mind-map screens place their nodes through these layouts and fill blanks over these rects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MindMapLayoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a root 春晓 with three children, the first of which has one child of its own. Two
     * topics contain ⊰⊱ blank markers, one filled and one empty.
     */
    private static MindNode tree() {
        MindNode root = new MindNode("春晓");
        for (String topic : new String[]{"作者⊰孟浩然⊱", "朝代⊰⊱", "季节"}) {
            root.getChildNodes().add(new MindNode(topic));
        }
        root.getChildNodes().get(0).getChildNodes().add(new MindNode("字⊰浩然⊱"));
        return root;
    }

    /**
     * Measures with EXACTLY specs and lays out at the same size, as a parent would, so the root's
     * expected centre of 500 is half this height.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 1000);
    }

    @Test
    public void bookMapPlacesChildrenRightOfTheirParentInOrderWithoutOverlap() {
        MindNode root = tree();
        BookTreeView view = new BookTreeView(app);
        // The arguments 100 and 20 match the horizontal and vertical gaps that the assertions
        // below expect.
        view.setTreeLayoutManager(new BookMindMapLayout(app, 100, 20, 1000));
        view.setTreeModel(new MindTreeModel(root));
        layout(view);

        View r = view.getNodeView(root);
        // The tolerance of 1 allows for integer halving of an odd height.
        assertEquals(500, (r.getTop() + r.getBottom()) / 2, 1);
        View previous = null;
        for (MindNode child : root.getChildNodes()) {
            View c = view.getNodeView(child);
            assertEquals(r.getRight() + 100, c.getLeft());
            if (previous != null) {
                assertTrue(c.getTop() >= previous.getBottom());
            }
            previous = c;
        }
        View first = view.getNodeView(root.getChildNodes().get(0));
        View grandChild = view.getNodeView(root.getChildNodes().get(0).getChildNodes().get(0));
        assertEquals(first.getRight() + 100, grandChild.getLeft());
        assertEquals((first.getTop() + first.getBottom()) / 2, (grandChild.getTop() + grandChild.getBottom()) / 2, 1);
        // the nodes below the first child move down by the half of its child column that juts out
        int h = grandChild.getHeight();
        // For example, if the grandchild is 41 high, 41 - 41/2 = 21, so the second child's top is
        // first.getBottom() + 20 + 21.
        assertEquals(first.getBottom() + 20 + (h - h / 2), view.getNodeView(root.getChildNodes().get(1)).getTop());
    }

    @Test
    public void chapterMapStacksSubtreesCentredOnTheirParent() {
        MindNode root = tree();
        TreeView view = new TreeView(app);
        // 100 is the horizontal gap, and 15 and 10 are the two vertical gaps described in the
        // comment below.
        view.setTreeLayoutManager(new TreeLayoutManager(app, 100, 15, 10));
        view.setTreeModel(new MindTreeModel(root));
        layout(view);

        View first = view.getNodeView(root.getChildNodes().get(0));
        View second = view.getNodeView(root.getChildNodes().get(1));
        View third = view.getNodeView(root.getChildNodes().get(2));
        View grandChild = view.getNodeView(root.getChildNodes().get(0).getChildNodes().get(0));
        assertEquals(view.getNodeView(root).getRight() + 100, first.getLeft());
        assertEquals(first.getRight() + 100, grandChild.getLeft());
        // the first child has children of its own: 15 below its subtree, 10 between the leaves
        assertEquals(Math.max(first.getBottom(), grandChild.getBottom()) + 15, second.getTop());
        assertEquals(second.getBottom() + 10, third.getTop());
        View r = view.getNodeView(root);
        // The children's span starts at whichever is higher, the first child or its own child, and
        // ends at the third child's bottom. The root's centre must sit on the middle of that span
        // within 1.
        int childrenTop = Math.min(first.getTop(), grandChild.getTop());
        assertEquals((childrenTop + third.getBottom()) / 2, (r.getTop() + r.getBottom()) / 2, 1);
    }

    @Test
    public void blanksGetRectsWhereTheMarkersStandOnceDrawn() {
        CTextView text = new CTextView(app);
        // The marker ⊰读书⊱ appears twice, and 220 is the width the assertions then find for the
        // first blank.
        BlankLayoutCalculator calculator = new BlankLayoutCalculator("他⊰读书⊱了，又⊰读书⊱", "⊰读书⊱", text.getPaint(), 220);
        text.setText(calculator.getDisplayText());
        // Before any draw there are no rects at all.
        assertTrue(calculator.getBlankRects().isEmpty());
        FrameLayout parent = new FrameLayout(app);
        parent.addView(text);
        layout(parent);
        // Only after this draw do the rects exist.
        text.draw(new Canvas(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)));

        Map<Integer, RectF> rects = calculator.getBlankRects();
        assertEquals(2, rects.size());
        float charWidth = text.getPaint().measureText("他");
        // One character, 他, precedes the first blank, so its left edge equals that character's
        // width. Blanks are keyed 0 and 1 in text order.
        assertEquals(charWidth, rects.get(0).left, 1f);
        assertEquals(220f, rects.get(0).width(), 0f);
        assertTrue(rects.get(1).left > rects.get(0).right);

        // sized from its own text, the title's one-character boxes are narrower than the minimum
        BlankLayoutCalculator boxes = new BlankLayoutCalculator("⊰哈⊱⊰哈⊱", "⊰哈⊱", text.getPaint(), 220);
        // With setCalculateBlanks on, the two boxes sit edge to edge, so the first one's right
        // meets the second one's left within 0.5.
        boxes.setCalculateBlanks(true);
        // The same CTextView is reused, so it is laid out again before the draw.
        text.setText(boxes.getDisplayText());
        layout(parent);
        text.draw(new Canvas(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)));
        assertEquals(2, boxes.getBlankRects().size());
        assertTrue(boxes.getBlankRects().get(0).width() < 220f);
        assertEquals(boxes.getBlankRects().get(0).right, boxes.getBlankRects().get(1).left, 0.5f);
    }
}
