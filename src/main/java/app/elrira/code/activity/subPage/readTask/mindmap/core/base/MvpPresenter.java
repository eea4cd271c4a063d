package app.elrira.code.activity.subPage.readTask.mindmap.core.base;

/**
 * Holds a screen's data and tells its view what to show. A presenter that has nothing to do when
 * its screen starts or is destroyed keeps the empty start and destroy.
 */
public interface MvpPresenter {
    default void start() {
    }

    default void destroy() {
    }

    void clearTree();

    void detach();
}
