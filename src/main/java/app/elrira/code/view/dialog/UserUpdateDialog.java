/*
 * Shows a level-up dialog with a title naming the new level and a list of hint rows, each with an
 * icon and a text. initView finds the views and writes the title with level "0". setData later
 * replaces the title with the entity's level rendered as HTML and rebuilds the rows from its
 * upgradebigBags list. setData and setConfirmClick use views found in initView, so they work only
 * after that hook has run.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.entity.LevelUpdateEntity;
import app.elrira.code.entity.LevelUpdateHintEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

public class UserUpdateDialog extends BaseDialog {

    private LinearLayout updateHintParent;

    public UserUpdateDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    private TextView updateTitle;


    @Override
    protected void initView() {
        // false is passed to setBaseCanceledOnTouchOutside.
        setBaseCanceledOnTouchOutside(false);
        updateTitle = (TextView) findViewByID(R.id.update_title);
        updateHintParent = (LinearLayout) findViewByID(R.id.gift_parent);
        updateTitle.setText(mContext.getString(com.elrira.video.R.string.update_user_level_x,"0"));
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show(), with 0.8 passed to setWidth.
        setWidth(0.8f);
    }

    /**
     * Looks up the ok view on each call, so the latest listener replaces any earlier one.
     */
    public void setConfirmClick(View.OnClickListener l) {
        findViewByID(R.id.ok).setOnClickListener(l);
    }

    public void setData(LevelUpdateEntity t){
        // A null entity leaves the title and rows unchanged.
        if (t==null){
            return;
        }
        // For level 5 the format string update_user_level_x is filled with "5" and then parsed by
        // Html.fromHtml, so the string resource may carry markup.
        String s= mContext.getString(com.elrira.video.R.string.update_user_level_x,String.valueOf(t.getLevel()));
        updateTitle.setText(Html.fromHtml(s));
        setHintViews(t.getUpgradebigBags());
    }

    void setHintViews(ArrayList<LevelUpdateHintEntity> list) {
        // A null list keeps the existing rows; an empty list clears them.
        if (list==null){
            return;
        }
        // Clearing first means repeated setData calls replace the rows instead of adding to them.
        updateHintParent.removeAllViews();
        for (LevelUpdateHintEntity entity : list) {
            // Skips entries without content. For [a, no content, c], the rows for a and c are
            // added.
            if (entity.getContent() == null) {
                continue;
            }
            View view = View.inflate(mContext, R.layout.item_level_update_hint, null);
            ImageView icon = (ImageView) view.findViewById(com.R.id.icon);
            TextView content = (TextView) view.findViewById(cn.jzvd.R.id.content);
            // The same drawable serves as both the placeholder and the error image.
            ImageLoadUtils.loadImageWithPlaceholder(mContext, entity.getIcon(), icon,
                    R.drawable.task_answer_question_time_icon, R.drawable.task_answer_question_time_icon);
            content.setText(entity.getContent());
            updateHintParent.addView(view);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_layout_user_update;
    }
}
