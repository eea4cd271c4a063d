package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.layout;

import app.elrira.code.activity.subPage.readTask.mindmap.tree.model.Bounds;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookNodeView;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view.BookTreeView;

/**
 * Places the node views of a BookTreeView and reports the area they cover.
 */
public interface BookLayout {

	/**
	 * Layout the tree, place the node at the correct position.
	 *
     */
	void layoutTree(BookTreeView bookTreeView);
	
	/**
	 * Get the bounds of the tree ,after {@link #layoutTree(BookTreeView)} is called.
	 * @return The bounds.
	 * @see Bounds
	 */
	Bounds getBounds();

	/**
	 * Moves the nodes around parent so the column of its children does not overlap them.
	 */
	void layoutChildren(BookTreeView treeView, BookNodeView parent);
}
