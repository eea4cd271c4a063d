/*
 * Binds one row per book of the task info, showing the book name and its chapter names one per
 * line. YuwenTaskStartActivity creates it with the row layout and fills it through setNewData.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import app.elrira.code.entity.YuwenGetTaskInfoResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class YuwenTaskStartAdapter extends BaseQuickAdapter<YuwenGetTaskInfoResult.YuwenGetTaskInfoEntity, BaseViewHolder> {
    public YuwenTaskStartAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void addData(@NonNull YuwenGetTaskInfoResult.YuwenGetTaskInfoEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuwenGetTaskInfoResult.YuwenGetTaskInfoEntity item) {
        TextView book_name_tv = (TextView) helper.getView(R.id.book_name_tv);
        TextView chapter_name_tv = (TextView) helper.getView(R.id.chapter_name_tv);

        List<String> chapters = item.getChapterNames();
        book_name_tv.setText(item.getBookName());
        // For chapters ["A", "B"] the loop builds "A\nB\n", which becomes "A\nB"; an empty list
        // leaves "", and the substring is skipped because it would ask for length -1.
        String chapterNames = "";
        for (String chapter : chapters) {
            chapterNames+=chapter+"\n";
        }
        // drop the trailing line break
        chapter_name_tv.setText(TextUtils.isEmpty(chapterNames)?chapterNames:chapterNames.substring(0,chapterNames.length()-1));
    }

}
