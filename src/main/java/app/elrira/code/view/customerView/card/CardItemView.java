package app.elrira.code.view.customerView.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * One card of a CardSlidePanel, holding the adapter's layout.
 */
public class CardItemView extends FrameLayout {

    public CardItemView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }
}
