/*
 * ListView adapter for accounts that share a name. Each row shows avatar, name, last login time
 * after a label, and login type. A divider appears under every row except the last. addBeans
 * appends to an internal list that starts empty and is never replaced, and it refreshes only when
 * the incoming list has entries.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.SameNameBean;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DuplicationAdapter extends BaseAdapter {
    /**
     * Created non-null so that count and getItem work before any data arrives.
     */
    private List<SameNameBean> beans = new ArrayList<>();
    private Context context;

    public DuplicationAdapter(Context context) {
        this.context = context;
    }

    public void addBeans(List<SameNameBean> list) {
        // Null or empty input leaves the list unchanged and skips the refresh; repeated entries
        // are appended as they are.
        if (!ListUtils.isEmpty(list)) {
            beans.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return ListUtils.count(beans);
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_duplicaiton_name, null);
        }
        SameNameBean bean = beans.get(position);
        // A null entry returns the row without binding any of its views.
        if (bean == null) {
            return convertView;
        }
        CircleImageView iv_duplication_avatar = ViewHolder.findChildView(convertView, R.id.iv_duplication_avatar);
        TextView tv_duplication_name = ViewHolder.findChildView(convertView, R.id.tv_duplication_name);
        TextView tv_last_login_time = ViewHolder.findChildView(convertView, R.id.tv_last_login_time);
        TextView tv_login_type = ViewHolder.findChildView(convertView, R.id.tv_login_type);
        View view_divider = ViewHolder.findChildView(convertView, R.id.view_divider);
        ImageLoadUtils.loadAvatar(context, bean.getAvatar(), iv_duplication_avatar);// 头像
        tv_duplication_name.setText(bean.getName());// 姓名
        tv_last_login_time.setText("最近一次登录时间：" + bean.getLastLoginTime());// 登录时间
        tv_login_type.setText(bean.getType());// 登录类型
        // For example, with 3 beans rows 0 and 1 show the divider and row 2 hides it. Both
        // branches set visibility, so recycled rows get the right state.
        if (position == beans.size() - 1) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
