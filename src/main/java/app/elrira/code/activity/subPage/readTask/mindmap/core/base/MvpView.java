package app.elrira.code.activity.subPage.readTask.mindmap.core.base;

/** A screen that its presenter drives. */
public interface MvpView<P extends MvpPresenter> {
    void setPresenter(P presenter);
}
