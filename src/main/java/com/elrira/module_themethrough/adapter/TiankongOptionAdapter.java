/*
 * Binds fill-in options: each TongBuTaskBaseBean row puts the text of getCo() into the option_co
 * view of a layout that the caller supplies.
 */
package com.elrira.module_themethrough.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.module_themethrough.R;
import app.elrira.code.entity.TongBuTaskBaseBean;

public class TiankongOptionAdapter extends BaseQuickAdapter<TongBuTaskBaseBean, BaseViewHolder> {

    /**
     * The caller's layout must contain a TextView with id option_co. The list starts with no data.
     */
    public TiankongOptionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TongBuTaskBaseBean item) {
        TextView option_co = (TextView) helper.getView(R.id.option_co);
        option_co.setText(item.getCo()+"");
    }
}
