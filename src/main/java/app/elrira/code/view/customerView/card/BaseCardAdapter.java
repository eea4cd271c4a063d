package app.elrira.code.view.customerView.card;

import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the cards of a CardSlidePanel: how many, the layout of one, and how to fill a card.
 */
public abstract class BaseCardAdapter {

    private Runnable observer;

    public abstract int getCount();

    public abstract int getLayoutId();

    public abstract void bindView(View view, int index);

    /** The area of the card view that starts a drag; the whole card unless an adapter narrows it. */
    public Rect getCardRect(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
