/*
 * Shows chapters as rows, each with a parent chapter name followed by a nested list of its child
 * chapters' names. Data comes from setChapters or appendChapters, which redraw from the shared
 * chapters list. getView rebuilds the child rows from scratch on every bind.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.entity.ChapterInfo;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends BaseAdapter {
    private Activity activity;
    List<ChapterInfo> chapters;
    public ChapterAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only a non-empty list replaces the data. Empty or null input keeps the current rows but
     * still redraws.
     */
    public void setChapters(List<ChapterInfo> chapters) {
        if (!ListUtils.isEmpty(chapters)) {
            this.chapters = chapters;
        }
        notifyDataSetChanged();
    }

    public void appendChapters(ArrayList<ChapterInfo> chapters) {
        // Starts a new list when none is held or it is empty, so appending works before
        // setChapters.
        if (ListUtils.isEmpty(this.chapters)) {
            this.chapters = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(chapters)) {
            this.chapters.addAll(chapters);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(chapters)) {
            return chapters.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_task_detail, null);
        }
        ChapterInfo chapterInfo = chapters.get(position);
        TextView parent_tv = ViewHolder.findChildView(convertView, R.id.chapter_parent_name);
        LinearLayout children_ll = ViewHolder.findChildView(convertView,R.id.chapter_ll);
        parent_tv.setText(chapterInfo.getChapterName());
        List<ChapterInfo> childChapterInfos = chapterInfo.getChapterInfos();
        // A recycled row still holds the previous chapter's children, so they are removed first.
        // Without this, child rows would pile up while scrolling.
        children_ll.removeAllViews();
        // Each child gets a newly inflated view on every bind, so a chapter with 5 children
        // inflates 5 views each time its row is shown. getChapterInfos must not return null here.
        for (ChapterInfo info : childChapterInfos) {
            View view = View.inflate(activity, R.layout.item_children_chapter, null);
            TextView children_tv = (TextView) view.findViewById(R.id.children_tv);
            // Child names are wrapped in book title marks, so a name like Spring becomes 《Spring》.
            children_tv.setText("《"+info.getChapterName()+"》");
            children_ll.addView(view);
        }
        return convertView;
    }
}
