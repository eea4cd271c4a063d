/*
 * Binds head-to-head challenge records into rows. Each row shows both players' round avatars, the
 * record time, both scores, the opponent's name and school, and a win or lose badge. The first
 * bind of a row inflates the layout and caches its child views in a ChallengeViewHolder stored as
 * the view's tag; later binds of that recycled view read the holder back. The list is kept by
 * reference, so addChallenges and clear change the list most recently passed in.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.ChallengeItemData;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeRecordAdapter extends BaseAdapter {
    public Context context;
    public List<ChallengeItemData> challenges;

    public ChallengeRecordAdapter(Context context, List<ChallengeItemData> plist) {
        this.context = context;
        this.challenges = plist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return challenges == null ? 0 : challenges.size();
    }

    @Override
    public Object getItem(int position) {
        return getChallenge(position);
    }

    public ChallengeItemData getChallenge(int position) {
        return challenges == null ? null : challenges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChallengeViewHolder holder;

        // A recycled row already carries its holder as its tag, so findViewById runs only once per
        // inflated row.
        if (convertView != null) {
            holder = (ChallengeViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_challenge_record, null);
            holder = new ChallengeViewHolder();
            holder.winTag = (ImageView) convertView.findViewById(R.id.iv_win_tag);
            holder.selfAvatarView = (ImageView) convertView.findViewById(R.id.iv_cr_me);
            holder.enemyAvatarView = (ImageView) convertView.findViewById(R.id.iv_cr_enemy);
            holder.recordTimeView = (TextView) convertView.findViewById(R.id.tv_record_time);
            holder.myScoreView = (TextView) convertView.findViewById(R.id.tv_my_score);
            holder.enemySchoolView = (TextView) convertView.findViewById(R.id.tv_cr_enemy_school);
            holder.enemyNameView = (TextView) convertView.findViewById(R.id.tv_cr_enemy);
            holder.enemyScoreView = (TextView) convertView.findViewById(R.id.tv_cr_enemy_score);

            convertView.setTag(holder);
        }

        ChallengeItemData data = challenges.get(position);
        ImageLoadUtils.loadRoundedImage(context, data.getSelfAvatar(), R.drawable.morentouxiang, holder.selfAvatarView, 100);
        ImageLoadUtils.loadRoundedImage(context, data.getPartnerAvatar(), R.drawable.morentouxiang, holder.enemyAvatarView, 100);
        // Only a result of exactly "1" shows the win badge; any other value, null included, shows
        // the lose badge. Both branches set an image, so a recycled row never keeps its previous
        // badge.
        if ("1".equals(data.getPkResult())) {
            holder.winTag.setImageResource(R.drawable.icon_c_win);
        } else {
            holder.winTag.setImageResource(R.drawable.icon_c_lose);
        }
        holder.recordTimeView.setText(data.getPkTime());
        holder.myScoreView.setText(data.getSelfScore());
        holder.enemyNameView.setText(data.getPartnerName());
        holder.enemySchoolView.setText(data.getPartnerSchool());
        holder.enemyScoreView.setText(data.getPartnerWritingScore());
        return convertView;
    }

    public void setChallenges(List<ChallengeItemData> plist) {
        if (challenges == null) {
            challenges = new ArrayList<>();
        }
        challenges = plist;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place; when no list is held, an empty one is created first,
     * so appending works on an adapter built with null.
     */
    public void addChallenges(List<ChallengeItemData> plist) {
        if (challenges == null) {
            challenges = new ArrayList<>();
        }
        challenges.addAll(plist);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the caller's list; with no list held,
     * nothing happens and no refresh is sent.
     */
    public void clear() {
        if (challenges != null) {
            challenges.clear();
            notifyDataSetChanged();
        }
    }

    private class ChallengeViewHolder {
        ImageView winTag;
        ImageView selfAvatarView;
        ImageView enemyAvatarView;
        TextView recordTimeView;
        TextView myScoreView;
        TextView enemyNameView;
        TextView enemySchoolView;
        TextView enemyScoreView;
    }
}
