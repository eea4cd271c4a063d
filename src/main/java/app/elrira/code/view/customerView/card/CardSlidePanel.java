/*
 * Shows one card view at a time and reuses it: after each throw, the same CardItemView is reset
 * and bound by the adapter to the next index, so the panel never holds more than one card.
 * currentIndex is the only progress kept, and it advances only when the throw animation ends.
 * Touches pass through onInterceptTouchEvent, which takes a horizontal drag of more than 20 px
 * that began inside the adapter's card rect. onTouchEvent then moves and tilts the card and, on
 * release, either throws it out or springs it back. When currentIndex reaches getCount the card is
 * hidden, and a later notifyDataSetChanged with more cards shows it again at that index.
 */
package app.elrira.code.view.customerView.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of cards of which the top one is shown. Dragging it sideways past a quarter of the
 * width, or removeCard, throws it out and shows the next; the listener hears of each step, and
 * of the last card being reached (onLoadMore).
 */
public class CardSlidePanel extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private BaseCardAdapter adapter;
    private CardSwitchListener cardSwitchListener;
    private CardItemView cardView;
    /**
     * Index of the card being shown; it equals getCount once every card has been thrown.
     */
    private int currentIndex;
    private boolean intercept = true;
    /**
     * X of the gesture's down event; each drag distance dx is measured from here.
     */
    private float downX;
    /**
     * Recomputed on each down; it gates whether later moves can be intercepted.
     */
    private boolean downInCard;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /** Whether the panel takes touches from its cards' children to drag the card. */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public BaseCardAdapter getAdapter() {
        return adapter;
    }

    /**
     * Restarts at the first card and drops the old card view, so the view is rebuilt with this
     * adapter's layout. The adapter must not be null, because setObserver is called on it.
     */
    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        currentIndex = 0;
        removeAllViews();
        cardView = null;
        // A data change rebinds the current index without calling the listener, so onCardShow and
        // onLoadMore do not fire again.
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                showCurrent(false);
            }
        });
        showCurrent(true);
    }

    private void showCurrent(boolean announce) {
        // With nothing left to show, the card is hidden but kept, so it can be reused.
        if (adapter == null || currentIndex >= adapter.getCount()) {
            if (cardView != null) {
                cardView.setVisibility(GONE);
            }
            return;
        }
        if (cardView == null) {
            cardView = new CardItemView(getContext(), adapter.getLayoutId());
            addView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cardView.setVisibility(VISIBLE);
        // Clears the offset and tilt left by the last drag or throw, because the view is reused
        // for the next card.
        cardView.setTranslationX(0);
        cardView.setRotation(0);
        adapter.bindView(cardView, currentIndex);
        if (announce && cardSwitchListener != null) {
            cardSwitchListener.onCardShow(currentIndex);
            cardSwitchListener.onCardSwitch(currentIndex);
            // With 5 cards, onLoadMore fires when index 4 appears, which is as the last card is
            // shown and not after it is thrown.
            if (currentIndex == adapter.getCount() - 1) {
                cardSwitchListener.onLoadMore();
            }
        }
    }

    /** Throws the given (top) card out to the left and shows the next. */
    public void removeCard(CardItemView card) {
        // Any other view is ignored, so only the card on top can be removed.
        if (card == cardView) {
            throwOut(LEFT);
        }
    }

    private void throwOut(final int direction) {
        if (cardView == null) {
            return;
        }
        if (cardSwitchListener != null) {
            // Reported before the animation, while currentIndex still names the card being thrown.
            cardSwitchListener.onCardSwiped(currentIndex, direction);
        }
        // The card travels 1.5 widths so it fully leaves the panel: for width 400, LEFT ends at
        // -600.
        cardView.animate().translationX((direction == LEFT ? -1 : 1) * getWidth() * 1.5f).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator keeps its listener for later animations on the same
                        // view, so it is cleared here to stop a following animation from advancing
                        // the index again.
                        cardView.animate().setListener(null);
                        currentIndex++;
                        showCurrent(true);
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down events always go on to the children; here they are only recorded.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downInCard = cardView != null && cardView.getVisibility() == VISIBLE
                    && adapter.getCardRect(cardView).contains((int) ev.getX(), (int) ev.getY());
        }
        // The panel takes over only on a move inside the card that is more than 20 px sideways
        // from the down: a down at 100 and a move at 125 gives 25, so it is taken. Vertical
        // movement never counts.
        boolean take = intercept && downInCard && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > 20;
        if (take && cardSwitchListener != null) {
            cardSwitchListener.onCardDragStart();
        }
        return take;
    }

    /**
     * Reached when no child takes the down, or after interception, in which case the first event
     * here is a move and downX comes from onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (cardView == null || cardView.getVisibility() != VISIBLE) {
            return false;
        }
        // On ACTION_DOWN this dx uses the previous gesture's downX and goes unused, because downX
        // is reset below.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing a down outside the card means the rest of that gesture is not delivered
                // here.
                if (!adapter.getCardRect(cardView).contains((int) ev.getX(), (int) ev.getY())) {
                    return false;
                }
                downX = ev.getX();
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardDragStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                cardView.setTranslationX(dx);
                // Tilts one degree per 40 px: a 200 px drag rotates the card by 5 degrees.
                cardView.setRotation(dx / 40);
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardSlide(dx < 0 ? LEFT : RIGHT, (int) Math.abs(dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Over a quarter of the width, the card is thrown in the drag's direction: for
                // width 400, 120 px throws it and 80 px springs it back. A cancel is treated like
                // a release.
                if (Math.abs(dx) > getWidth() / 4f) {
                    throwOut(dx < 0 ? LEFT : RIGHT);
                } else {
                    // The listener is reset, so the spring-back cannot carry over a throw listener
                    // that advances the index.
                    cardView.animate().translationX(0).rotation(0).setDuration(200).setListener(null);
                }
                return true;
            default:
                return true;
        }
    }

    /** Each caller overrides the steps it follows. */
    public interface CardSwitchListener {
        default void onCardShow(int index) {
        }

        default void onCardSwitch(int index) {
        }

        default void onCardSwiped(int index, int direction) {
        }

        default void onCardSlide(int direction, int slideNum) {
        }

        default void onCardDragStart() {
        }

        default void onLoadMore() {
        }
    }
}
