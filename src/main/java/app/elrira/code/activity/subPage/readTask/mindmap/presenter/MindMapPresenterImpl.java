/*
 * Holds the current tree and passes it to the view: addNode and setTree both replace the tree and
 * then call view.setTreeViewData, while clearTree only drops the reference and does not notify the
 * view.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.presenter;

import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;

public class MindMapPresenterImpl implements MindMapContract.MindMapPresenter {

    private MindMapContract.MindMapView view;

    //存储树的数据结构
    private MindTreeModel tree;

    public MindMapPresenterImpl(MindMapContract.MindMapView mindMapView) {
        view = mindMapView;
    }

    @Override
    public void clearTree() {
        tree = null;
    }

    @Override
    public void addNode(MindNode mindNode) {
        // Each call wraps the given node in a new MindTreeModel, so any earlier tree is discarded
        // rather than extended.
        tree = new MindTreeModel(mindNode);
        view.setTreeViewData(tree);
    }

    @Override
    public void setTree(MindTreeModel tree) {
        this.tree = tree;
        view.setTreeViewData(this.tree);
    }


    @Override
    public void detach() {

    }
}
