/*
 * Binds a country row: its name, its point count labelled as cities, and a flag image loaded with
 * a gray placeholder.
 */
package app.elrira.code.adapter;

import android.widget.ImageView;

import app.elrira.code.entity.CountryEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class UnlockItemCountryAdapter extends BaseQuickAdapter<CountryEntity, BaseViewHolder> {

    public UnlockItemCountryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryEntity item) {
        helper.setText(R.id.country_tv,item.getName())
             .setText(R.id.country_sum_tv,item.getPointCount()+" 座城市");
        ImageView flag_iv=helper.getView(R.id.flag_iv);
        ImageLoadUtils.loadImageWithGrayPlaceholder(flag_iv.getContext(),item.getFlagUrl(),flag_iv);
        // Registering item_rl lets BaseQuickAdapter route taps on it to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.item_rl);
    }
}
