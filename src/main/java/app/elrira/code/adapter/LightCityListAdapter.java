/*
 * Shows each city's name in a text view sized 14 sp, the unit setTextSize uses for a bare number.
 * Color and size are set on every bind, so reused rows all look the same. addData only passes the
 * item on to the base class.
 */
package app.elrira.code.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.elrira.code.entity.LightCityListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class LightCityListAdapter extends BaseQuickAdapter<LightCityListEntity, BaseViewHolder> {
    public LightCityListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull LightCityListEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightCityListEntity item) {
        TextView textView=helper.getView(R.id.idiom_name);
        textView.setTextColor(Color.parseColor(""+""));
        textView.setTextSize(14);
        textView.setText(""+item.getName());
    }
}
