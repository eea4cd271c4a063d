/*
 * Builds a one-child book map whose node holds an empty blank and the answer 孟浩然, gives the view
 * the option characters 李孟白浩然, and opens the fill dialog through onNodeClick. The dialog's content
 * is a title with the completion cells, a grid of the option characters and a confirm button, in
 * that child order. Taps go to the grid by position, and confirming writes the result back into
 * the node's value and its student answer.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** On the book mind map a pupil taps a node's blank and fills it from the option characters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTreeViewFillTest {

    @Test
    public void tappedOptionCharactersFillTheBlankInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        MindNode root = new MindNode("春晓");
        MindNode author = new MindNode("作者⊰⊱");
        author.setAnswer("孟浩然");
        root.getChildNodes().add(author);
        BookTreeView tree = new BookTreeView(app);
        tree.setOption("李孟白浩然");
        tree.setTreeModel(new MindTreeModel(root));

        // onNodeClick is called directly with the node's own view, and the dialog it shows is
        // fetched through ShadowDialog.
        tree.onNodeClick((BookNodeView) tree.getNodeView(author), author);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        // The panel gets a 1080 width and at most 1920 of height, and is laid out and drawn before
        // any tap. The bitmap height is at least 1 because Bitmap.createBitmap rejects a zero
        // height.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
        panel.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(panel.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        BookAnswerTitleView title = (BookAnswerTitleView) content.getChildAt(0);
        GridView grid = (GridView) content.getChildAt(1);
        // There are three cells, one for each character of 孟浩然.
        assertEquals(3, title.getCompletionEditViewGroup().getChildCount());
        for (int position : new int[]{1, 3, 1, 4}) { // 孟, 浩, 孟 again (already used: ignored), 然
            // Each tap passes a null view and uses the position as the id too.
            grid.performItemClick(null, position, position);
        }
        // The first cell holds the first character tapped.
        assertEquals("孟", ((TextView) title.getCompletionEditViewGroup().getChildAt(0)).getText().toString());
        ((Button) content.getChildAt(2)).performClick();

        // After confirming, the filled characters sit inside the blank markers of the value and
        // stand alone as the student answer.
        assertEquals("作者⊰孟浩然⊱", author.getValue());
        assertEquals("孟浩然", author.getStudentAnswer());
    }
}
