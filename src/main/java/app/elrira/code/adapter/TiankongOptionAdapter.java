/*
 * Lists options for an online fill-in task, writing each TongBuTaskBaseBean's co value into the
 * option_co text of its row.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import app.elrira.code.entity.TongBuTaskBaseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

/**
 * 在线作业
 */
public class TiankongOptionAdapter extends BaseQuickAdapter<TongBuTaskBaseBean, BaseViewHolder> {

    public TiankongOptionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TongBuTaskBaseBean item) {
        TextView option_co = helper.getView(R.id.option_co);
        // Concatenating with an empty string turns any value into text, and a null value shows as
        // "null".
        option_co.setText(""+item.getCo());
    }
}
