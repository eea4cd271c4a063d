/*
 * Binds a class ranking list into rows showing a rank marker, a round avatar, the player's name
 * and a weekly score. Ranks one to three get their own drawable icons and every other rank is
 * shown as text. Both markers are reset on each bind because rows are recycled through a
 * ClassRankViewHolder kept in the view's tag. The rank list is held by reference, so addRanks and
 * clear change the caller's list.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.ClassRankDetailData;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class ClassRankAdapter extends BaseAdapter {
    public Context context;
    public List<ClassRankDetailData> ranks;

    public ClassRankAdapter(Context context, List<ClassRankDetailData> plist) {
        this.context = context;
        this.ranks = plist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no bind is attempted before data is set.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return getRank(position);
    }

    public ClassRankDetailData getRank(int position) {
        return ranks == null ? null : ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassRankViewHolder holder;

        // A recycled view already holds its looked-up children in the tag, so only new rows pay
        // for findViewById.
        if (convertView != null) {
            holder = (ClassRankViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_class_rank, null);
            holder = new ClassRankViewHolder();
            holder.rankNumIcon = (ImageView) convertView.findViewById(R.id.iv_classrank_num);
            holder.playerAvatarView = (ImageView) convertView.findViewById(R.id.iv_player_head);
            holder.rankNumText = (TextView) convertView.findViewById(R.id.tv_classrank_num);
            holder.playerNameView = (TextView) convertView.findViewById(R.id.tv_player_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_player_score);
            convertView.setTag(holder);
        }

        ClassRankDetailData data = ranks.get(position);
        // The markers are reset to icon shown and text hidden before choosing, since a recycled
        // row may still show the text marker from a lower rank.
        holder.rankNumIcon.setVisibility(View.VISIBLE);
        holder.rankNumText.setVisibility(View.GONE);
        // Rank strings "1", "2" and "3" each pick their own drawable. Anything else hides the icon
        // and shows the rank as text; for example, "7" gives a hidden icon and the text "7".
        if ("1".equals(data.getRankNum())) {
            holder.rankNumIcon.setImageResource(R.drawable.ic_c_ranking1);
        } else if ("2".equals(data.getRankNum())) {
            holder.rankNumIcon.setImageResource(R.drawable.ic_c_ranking2);
        } else if ("3".equals(data.getRankNum())) {
            holder.rankNumIcon.setImageResource(R.drawable.ic_c_ranking3);
        } else {
            holder.rankNumIcon.setVisibility(View.GONE);
            holder.rankNumText.setText(data.getRankNum());
            holder.rankNumText.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadRoundedImage(context, data.getAvatar(), R.drawable.morentouxiang, holder.playerAvatarView, 100);
        holder.playerNameView.setText(data.getName());
        // An empty or null weekly score is shown as "0" instead of a blank field.
        holder.scoreView.setText(TextUtils.isEmpty(data.getWeekScore())?"0":data.getWeekScore());
        return convertView;
    }

    public void setRanks(List<ClassRankDetailData> plist) {
        if (ranks == null) {
            ranks = new ArrayList<>();
        }
        ranks = plist;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, creating an empty list first when none is held.
     */
    public void addRanks(List<ClassRankDetailData> plist) {
        if (ranks == null) {
            ranks = new ArrayList<>();
        }
        ranks.addAll(plist);
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, so the caller's list is emptied too; with no list held,
     * nothing happens and no refresh is sent.
     */
    public void clear() {
        if (ranks != null) {
            ranks.clear();
            notifyDataSetChanged();
        }
    }

    private class ClassRankViewHolder {
        ImageView rankNumIcon;
        ImageView playerAvatarView;
        TextView rankNumText;
        TextView playerNameView;
        TextView scoreView;
    }
}
