/*
 * Shows the avatar pendants a member can pick, each row drawing a background image, a pendant
 * image and a name. A tapped pendant is reported to the AvatarSelectListener given at
 * construction. Pendant lists arrive through setPendants or appendPendants, which redraw from the
 * shared pendants list. Each image comes from a bundled resource when the entry has a non-zero
 * local id, and otherwise from its URL through ImageLoadUtils.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.subPage.mine.MemberAvatarSettingPage;
import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会员头像挂件设置适配器
 */
public class MemberPendantAdapter extends BaseAdapter {
    private Context context;
    private List<MemberGoodNessInfo> pendants;
    /**
     * May be null. Clicks then do nothing except the analytics tracking call.
     */
    private MemberAvatarSettingPage.AvatarSelectListener listener;

    public MemberPendantAdapter(Context context, MemberAvatarSettingPage.AvatarSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPendants(List<MemberGoodNessInfo> pendants) {
        // Only a non-empty list replaces the data. Empty or null input keeps the current rows but
        // still redraws.
        if (!ListUtils.isEmpty(pendants)) {
            this.pendants = pendants;
        }
        notifyDataSetChanged();
    }

    public void appendPendants(List<MemberGoodNessInfo> pendants) {
        // Starts a new list when none is held or it is empty, so appending works before
        // setPendants.
        if (ListUtils.isEmpty(this.pendants)) {
            this.pendants = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(pendants)) {
            this.pendants.addAll(pendants);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(pendants)) {
            return pendants.size();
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
            convertView = View.inflate(context, R.layout.member_avatar_pendant, null);
        }
        final MemberGoodNessInfo pendant = pendants.get(position);
        TextView wearNameTv = ViewHolder.findChildView(convertView, R.id.wear_name_tv);
        CircleImageView bgIv = ViewHolder.findChildView(convertView,R.id.bg_iv);
        ImageView hdIv = ViewHolder.findChildView(convertView,R.id.hd_iv);

        wearNameTv.setText(pendant.getName());
        // A local id of 0 means there is no bundled drawable, so the picture URL is loaded
        // instead. Any other value is used as a drawable resource id.
        if (pendant.getLocalHdId() == 0) {
            ImageLoadUtils.loadImage(context, pendant.getPicUrl(), hdIv);
        } else {
            hdIv.setImageResource(pendant.getLocalHdId());
        }
        // The background follows the same rule and is loaded as an avatar from the background URL
        // when no local id is set.
        if (pendant.getLocalBgId() == 0) {
            ImageLoadUtils.loadAvatar(context, pendant.getBgUrl(), bgIv);
        } else {
            bgIv.setImageResource(pendant.getLocalBgId());
        }
        // A new listener is set on every bind, replacing the one from the row's previous position.
        // A click therefore always reports the pendant now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarSelected(pendant);
                }
                // The click is passed to the analytics helper after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
