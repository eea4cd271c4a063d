/*
 * Binds paragraph-reading results to list rows: each row shows the entity's number inside a fixed
 * title label and its level name, colored by whether the level is above zero.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.elrira.code.entity.ReadAloudWordScoreResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class ReadAloudTextAdapter extends BaseQuickAdapter<ReadAloudWordScoreResult.ReadAloudTextEntity, BaseViewHolder> {

    public ReadAloudTextAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull ReadAloudWordScoreResult.ReadAloudTextEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadAloudWordScoreResult.ReadAloudTextEntity entity) {
        TextView title_tv = (TextView)helper.getView(R.id.title_tv);
        TextView state_tv = (TextView)helper.getView(R.id.state_tv);

        title_tv.setText("第" + entity.getNo() + "题");
        // Level 0 or below gets the first color, so -1 and 0 look the same; any positive level
        // gets the second.
        if (entity.getLevel() <= 0) {
            state_tv.setTextColor(Color.parseColor("#FF5E5E"));
        } else {
            state_tv.setTextColor(Color.parseColor("#35B9FF"));
        }
        // Concatenating with an empty string turns the level name into a String before it is set.
        state_tv.setText(entity.getLevelName() + "");
    }
}
