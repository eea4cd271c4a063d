/*
 * Fills a list with the users who liked a comment, one row per AgreeInfo showing an avatar, a
 * name, and either a class name or a province and grade. Callers load the first page with
 * setAgrees and later pages with appendAgrees, and both redraw the list. getView reads the shared
 * agrees list by position and caches each row's child views through ViewHolder.findChildView.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.AgreeInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评论点赞列表适配器
 */
public class AgreeAdapter extends BaseAdapter {
    private Activity activity;
    List<AgreeInfo> agrees;
    public AgreeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only a non-empty list replaces the data. Null or empty input keeps the rows already shown
     * but still triggers a redraw.
     */
    public void setAgrees(List<AgreeInfo> agrees) {
        if (!ListUtils.isEmpty(agrees)) {
            this.agrees = agrees;
        }
        notifyDataSetChanged();
    }

    /**
     * Starts a new list when none is held or the held one is empty, so appending works even before
     * setAgrees is called.
     */
    public void appendAgrees(List<AgreeInfo> agrees) {
        if (ListUtils.isEmpty(this.agrees)) {
            this.agrees = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(agrees)) {
            // When setAgrees stored a non-empty list, addAll extends that same list object, which
            // the caller also holds.
            this.agrees.addAll(agrees);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(agrees)) {
            return agrees.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return agrees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_agree_list, null);
        }
        AgreeInfo agreeInfo = agrees.get(position);
        CircleImageView head_iv = ViewHolder.findChildView(convertView,R.id.head_iv);
        TextView name_tv = ViewHolder.findChildView(convertView,R.id.name_tv);
        TextView class_tv = ViewHolder.findChildView(convertView,R.id.class_tv);
        ImageLoadUtils.loadAvatar(activity, agreeInfo.getUserAvatar(), head_iv);
        name_tv.setText(agreeInfo.getUserName());
        // Users from the same school see the class name. Everyone else sees the province, two
        // spaces, then the grade, so province A with no grade shows "A  ".
        if (agreeInfo.isSameSchool()) {
            class_tv.setText(agreeInfo.getUserClassName());
        } else {
            class_tv.setText(agreeInfo.getProvince() + "  " + (TextUtils.isEmpty(agreeInfo.getGradeName()) ? "" : agreeInfo.getGradeName()));
        }
        return convertView;
    }

}
