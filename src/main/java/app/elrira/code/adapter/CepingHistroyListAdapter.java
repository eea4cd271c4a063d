/*
 * Shows one row per assessment history entry. Each row holds the school-year name with the "学年"
 * text removed, the paper set name, the level display text, and the evaluation level after a fixed
 * label.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.elrira.code.entity.CepingHistoryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class CepingHistroyListAdapter extends BaseQuickAdapter<CepingHistoryListResult.CepingHistoryEntity, BaseViewHolder> {

    public CepingHistroyListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull CepingHistoryListResult.CepingHistoryEntity getSetBean) {
        super.addData(getSetBean);
    }

    @Override
    protected void convert(BaseViewHolder holder, CepingHistoryListResult.CepingHistoryEntity item) {
        TextView xuenianTv = holder.getView(R.id.xuenian_tv);
        TextView xueqiTv = holder.getView(R.id.xueqi_tv);
        TextView contentTv = holder.getView(R.id.content_tv);
        TextView levelTv = holder.getView(R.id.level_tv);
        // replace removes every occurrence of the text, not only a trailing one.
        xuenianTv.setText(item.getSchoolYearName().replace("学年",""));
        xueqiTv.setText(item.getPaperSetName());
        contentTv.setText(item.getLevelDisplay());
        // String concatenation turns a null level into the text "null" rather than failing.
        levelTv.setText("Lv等级："+item.getEvalLevel());

    }
}
