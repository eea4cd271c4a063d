package app.elrira.code.view.customerView.card;

import android.view.View;

/**
 * Supplies the cards of a CardSlidePanel: how many, the layout of one, and how to fill a card.
 */
public abstract class BaseCardAdapter {

    private Runnable observer;

    public abstract int getCount();

    public abstract int getLayoutId();

    public abstract void bindView(View view, int index);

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
