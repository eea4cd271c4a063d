/*
 * Feeds a list view with ebook chapter rows, each showing the chapter name indented by its level,
 * a lock icon chosen from several flags, and a highlight colour on the selected row. setChapters,
 * appendChapters, setSelectedIndex and setShowLock change the shared fields and each calls
 * notifyDataSetChanged, so getView redraws the rows from the current values.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.EBookEntity;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EBookChapterAdapter extends BaseAdapter {

    List<EBookEntity> chapters;
    private int selectedIndex;
    private boolean showLock = true;// 是否显示锁定
    private boolean hideLockIcon;
    private Activity activity;

    @Override
    public Object getItem(int i) {
        return getChapter(i);
    }

    public EBookChapterAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty list keeps the previous chapters, but the selected index and both lock flags
     * are still replaced.
     */
    public void setChapters(List<EBookEntity> chapters,int selectedIndex,boolean showLock,boolean hideLockIcon){
        if(!ListUtils.isEmpty(chapters))
            this.chapters = chapters;
        this.selectedIndex = selectedIndex;
        this.showLock = showLock;
        this.hideLockIcon = hideLockIcon;
        notifyDataSetChanged();
    }

    public void appendChapters(List<EBookEntity> chapters){
        // Only a null or empty current list is swapped for a new ArrayList; otherwise new chapters
        // are added to the list object last passed to setChapters, which the caller also holds.
        if(ListUtils.isEmpty(this.chapters)){
            this.chapters = new ArrayList<EBookEntity>();
        }
        if(!ListUtils.isEmpty(chapters))
            this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setShowLock(boolean showLock){
        this.showLock = showLock;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(chapters))
            return chapters.size();
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * There is no bounds check, so i must be between 0 and getCount()-1, and with no chapters ever
     * set the list is null.
     */
    public EBookEntity getChapter(int i){
        return chapters.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if(view==null){
            view = View.inflate(activity, R.layout.ebook_chapter_item, null);
        }
        TextView chapterTV = (TextView)ViewHolder.findChildView(view, R.id.ebook_chapter_name);
        ImageView iconIv = (ImageView)ViewHolder.findChildView(view, R.id.ebook_not_free);

        EBookEntity entity = chapters.get(i);
        int level = entity.getLevel();
        StringBuffer sb = new StringBuffer("");
        // Adds four spaces for each level above 1: level 3 gets eight spaces, and level 1 or less
        // gets none.
        int index = level;
        while (index >1){
            sb.append("    ");
            index--;
        }
        chapterTV.setText(sb+entity.getName());
        // A visitor lock always shows the icon, even on free chapters or with showLock false;
        // otherwise the icon shows only for a paid chapter when showLock is true and hideLockIcon
        // is false.
        if (entity.isVisitorLocked()) {
            iconIv.setVisibility(View.VISIBLE);
        } else {
            if(entity.isFree()||!showLock){
                iconIv.setVisibility(View.GONE);
            }else {
                if(hideLockIcon){
                    iconIv.setVisibility(View.GONE);
                }else {
                    iconIv.setVisibility(View.VISIBLE);
                }

            }
        }

        //选中状态颜色区分
        if(i == selectedIndex){
            chapterTV.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ebook_huang));
        }else{
            chapterTV.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.c999999));
        }
        return view;
    }
}
