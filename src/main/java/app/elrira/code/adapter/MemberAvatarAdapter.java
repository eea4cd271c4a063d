/*
 * Shows members as avatar tiles, each built from a foreground pendant image and a circular
 * background image, and opens a settings dialog when a tile is tapped. Unless showAll is set, at
 * most the first six members are shown. Images come from bundled drawables looked up by name when
 * one exists, otherwise from the member's URL.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.view.dialog.MemberAvatatSettingDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberAvatarAdapter extends BaseAdapter {
    private Context context;
    private List<MemberGoodNessInfo> members;
    private boolean showAll = false;
    private MemberAvatatSettingDialog avatarDialog;

    public MemberAvatarAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public void setMembers(List<MemberGoodNessInfo> members) {
        // A list that ListUtils reports empty is ignored, keeping the members already shown,
        // though the list is still redrawn.
        if (!ListUtils.isEmpty(members)) {
            this.members = members;
        }
        notifyDataSetChanged();
    }

    public void addMembers(List<MemberGoodNessInfo> members) {
        // Starts a new list when the current one is empty, then appends; with 3 members held and 4
        // added, 7 are held, though only 6 show unless showAll is set.
        if (ListUtils.isEmpty(this.members)) {
            this.members = new ArrayList<>();
        }

        if (!ListUtils.isEmpty(members)) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(members)) {
            return 0;
        }

        if (showAll) {
            return members.size();
        } else {
            // For example, 10 members show 6 tiles, while 4 members show all 4.
            if (members.size() <= 6) {
                return members.size();
            } else {
                return 6;
            }
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.member_avatar_pendant, null);
        } else {
            view = convertView;
        }

        final MemberGoodNessInfo info = members.get(position);
        TextView nameTv = ViewHolder.findChildView(view, R.id.wear_name_tv);
        CircleImageView bgIv = ViewHolder.findChildView(view, R.id.bg_iv);
        ImageView hdIv = ViewHolder.findChildView(view, R.id.hd_iv);
        nameTv.setText(info.getName());
        // getDrawableId resolves a drawable by the name "hd_" plus the member id; 0 means no such
        // bundled image, so the picture is loaded from getPicUrl instead.
        int resId = app.elrira.code.utils.AppCommonUtils.getDrawableId(context, "hd_" + info.getId());
        if (resId == 0) {
            app.elrira.code.utils.ImageLoadUtils.loadImage(context, info.getPicUrl(), hdIv);
        } else {
            hdIv.setImageResource(resId);
        }
        // The background follows the same rule with the "bg_" prefix and the background id,
        // falling back to getBgUrl.
        int bgResId = app.elrira.code.utils.AppCommonUtils.getDrawableId(context, "bg_" + info.getBgId());
        if (bgResId == 0) {
            app.elrira.code.utils.ImageLoadUtils.loadAvatar(context, info.getBgUrl(), bgIv);
        } else {
            bgIv.setImageResource(bgResId);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //弹出头像设置弹框
                avatarDialog = new MemberAvatatSettingDialog(context, position, members);
                // The dialog gets the tapped position and the full member list, and is kept in
                // avatarDialog so dismissAvatarDialog can close it later.
                avatarDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }


    /**
     * Closes the last opened avatar dialog only if one was created and is still showing; otherwise
     * it does nothing.
     */
    public void dismissAvatarDialog() {
        if (avatarDialog != null) {
            if (avatarDialog.isShowing()) {
                avatarDialog.dismiss();
            }
        }
    }
}
