/*
 * Lists past invitations, each row showing the invitee's avatar, name and invite date, plus either
 * a reward amount for a successful invitation or the shixiaoTv label for one that did not succeed.
 * Rows reuse a holder stored in the view tag, and replacing the list redraws at once.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.InviteClassDataBean;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.List;

public class InviteRecordAdapter extends BaseAdapter {
    private Activity activity;
    private List<InviteClassDataBean> inviteList = null;
    public InviteRecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setInviteList(List<InviteClassDataBean> inviteList){
        this.inviteList = inviteList;
        // Redraws immediately, so callers need no separate notify after replacing the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(inviteList)) {
            return inviteList.size();
        }else {
            return 0;
        }
    }

    /**
     * Positions index the list directly, so a position outside it throws from List.get.
     */
    public InviteClassDataBean getInvite(int posotion) {
        return inviteList.get(posotion);
    }

    @Override
    public long getItemId(int posotion) {
        return posotion;
    }

    @Override
    public Object getItem(int position) {
        return getInvite(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        InviteRecordHolder holder;

        // Child views are looked up once per inflated row and kept in the tag; recycled rows fetch
        // them back without searching again.
        if (view == null) {
            holder = new InviteRecordHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.invitelist_item, null);
            holder.inviteTimeTv = (TextView) view.findViewById(R.id.invite_time);
            holder.headIv = (CircleImageView) view.findViewById(R.id.head_iv);
            holder.mibiCountTv = (TextView) view.findViewById(R.id.mibi_count);
            holder.nameTv = (TextView) view.findViewById(R.id.classmate_name);
            holder.shixiaoTv = (TextView) view.findViewById(R.id.shixiao);
            view.setTag(holder);
        }else {
            holder = (InviteRecordHolder) view.getTag();
        }

        app.elrira.code.utils.ImageLoadUtils.loadAvatar(activity, inviteList.get(position).getInviteeAvatar(), holder.headIv);
        holder.nameTv.setText(inviteList.get(position).getInviteeName());
        holder.inviteTimeTv.setText(inviteList.get(position).getInviteDate());
        //邀请状态true是已经邀请成功
        if (inviteList.get(position).getState()) {
            // Both labels are set on every bind because a recycled row keeps the visibility left
            // by its previous item; a conch count of 5 displays as " + 5".
            holder.mibiCountTv.setVisibility(View.VISIBLE);
            holder.shixiaoTv.setVisibility(View.GONE);
            holder.mibiCountTv.setText(" + " + inviteList.get(position).getConchCount());
        }else {
            // Unsuccessful invitations hide the amount and show the shixiaoTv label instead.
            holder.mibiCountTv.setVisibility(View.GONE);
            holder.shixiaoTv.setVisibility(View.VISIBLE);
        }
        return view;
    }


    static final class InviteRecordHolder {
        CircleImageView headIv;
        TextView nameTv;
        TextView inviteTimeTv;
        TextView mibiCountTv;
        TextView shixiaoTv;
    }
}
