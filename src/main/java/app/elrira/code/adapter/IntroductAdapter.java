/*
 * Lists introduction chapters by name. When the entry's flag is true the row shows the selected
 * icon and one text color; otherwise it shows the normal icon and another color. Both branches set
 * the icon and the color, so a reused row never keeps the look of its previous entry. Selection
 * state lives in the entries, and the adapter only reads it.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.IntroductionEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class IntroductAdapter extends BaseQuickAdapter<IntroductionEntity,BaseViewHolder> {

    public IntroductAdapter(@LayoutRes int layoutResId, @Nullable List<IntroductionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntroductionEntity item) {
        TextView nameTextView = helper.getView(R.id.chapter_name_tv);
        ImageView imageView = helper.getView(R.id.choose_state_iv);
        nameTextView.setText(item.getName());
        if (item.isFlag()) {
            imageView.setImageResource(R.drawable.daodu_list_selected_icon);
            // The two colors come from the resource classes of two different modules and are read
            // through the text view's own context.
            nameTextView.setTextColor(nameTextView.getContext().getResources().getColor(com.elrira.video.R.color.c35b9ff));
        } else {
            imageView.setImageResource(R.drawable.daodu_list_normal_icon);
            nameTextView.setTextColor(nameTextView.getContext().getResources().getColor(com.elrira.framework.R.color.c666666));
        }
    }
}
