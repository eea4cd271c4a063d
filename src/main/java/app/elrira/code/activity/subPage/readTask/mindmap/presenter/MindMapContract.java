/*
 * Pairs the mind-map view and presenter interfaces: the view receives a whole MindTreeModel to
 * display, and the presenter accepts either a single root node or a ready-built tree.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.presenter;

import app.elrira.code.activity.subPage.readTask.mindmap.core.base.MvpPresenter;
import app.elrira.code.activity.subPage.readTask.mindmap.core.base.MvpView;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;

public interface MindMapContract {

    interface MindMapView extends MvpView<MindMapPresenter>{

        void setTreeViewData(MindTreeModel treeModel);

    }

    interface MindMapPresenter extends MvpPresenter {

        void addNode(MindNode mindNode);

        void setTree(MindTreeModel tree);
    }
}
