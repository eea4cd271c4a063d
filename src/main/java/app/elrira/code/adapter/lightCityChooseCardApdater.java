/*
 * Binds CardEntity items into cards through BaseQuickAdapter: a name, an optional city line and
 * the chip list drawn by PuzzleView. card_view is registered as a child-click target, so taps
 * reach the adapter's item-child click listener. When isCanChoose is set at construction, a
 * checkbox background shows each item's chosen state; after setChooseComplete(true), an overlay is
 * shown on items not chosen.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.elrira.code.entity.CardEntity;
import app.elrira.code.view.customerView.PuzzleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class lightCityChooseCardApdater extends BaseQuickAdapter<CardEntity, BaseViewHolder> {

    private boolean isCanChoose;
    private boolean isComplete;

    public lightCityChooseCardApdater(@LayoutRes int layoutResId, @Nullable List<CardEntity> data, boolean isCanChoose) {
        super(layoutResId, data);
        this.isCanChoose = isCanChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardEntity item) {
        helper.setText(R.id.book_name_tv, item.getName())
                .addOnClickListener(R.id.card_view);
        View city_name_ll = helper.getView(R.id.city_name_ll);
        PuzzleView puzzle_rl = helper.getView(R.id.puzzle_rl);
        View float_view = helper.getView(R.id.float_view);
        CheckBox checkBox = helper.getView(R.id.check_state_cb);
        // Both branches set visibility because BaseQuickAdapter reuses holders between items.
        if (TextUtils.isEmpty(item.getCityName())) {
            city_name_ll.setVisibility(View.GONE);
        } else {
            city_name_ll.setVisibility(View.VISIBLE);
            TextView city_name_tv = helper.getView(R.id.city_name_tv);
            city_name_tv.setText(item.getCityName());
        }
        puzzle_rl.setImage(item.getChipList());
        // When choosing is off, the checkbox visibility is not touched here and stays as the
        // layout defines it.
        if (isCanChoose) {
            checkBox.setVisibility(View.VISIBLE);
            // Only the background drawable marks the chosen state; the CheckBox checked flag is
            // not set.
            if (item.isChooseState()) {
                checkBox.setBackgroundResource(R.drawable.want_to_read_choose_icon);
            } else {
                checkBox.setBackgroundResource(R.drawable.want_to_read_unchoose_icon);
            }
        }
        // With the complete flag set, unchosen cards get the overlay and chosen ones do not; with
        // it cleared, every card's overlay is hidden.
        if (isComplete && !item.isChooseState()) {
            float_view.setVisibility(View.VISIBLE);
        } else {
            float_view.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag and does not refresh the adapter, so the overlays change only when rows
     * are next bound.
     */
    public void setChooseComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}
