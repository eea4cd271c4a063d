/*
 * Lists the user's activities: setActivities replaces the backing list's contents and refreshes
 * the view. getView fills each row with the name, a status badge, a participant count, a sign-up
 * mark, a cover sized to the screen, and a date range. Tapping a row packs the activity and its
 * details into a Bundle and opens WebViewActivity through the hosting BaseActivity.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.MyActivityInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */

public class MyActivityAdapter extends BaseAdapter {

    private Context                context;
    /**
     * Starts empty rather than null, so getCount and getView can run before any data arrives.
     */
    private List<MyActivityInfo> activityList = new ArrayList<>();

    public MyActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ListUtils.count(activityList);
    }

    @Override
    public Object getItem(int position) {
        return activityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_layout, null);
        }
        ImageView tv_Image_State = (ImageView) ViewHolder.findChildView(convertView, R.id.tv_Image_State);//报名状态图
        TextView tv_activity_state = (TextView) ViewHolder.findChildView(convertView, R.id.tv_activity_state);//活动状态
        ImageView iv_acitivty_cover = (ImageView) ViewHolder.findChildView(convertView, R.id.iv_acitivty_cover);//图片空间
        TextView tv_time_limit = (TextView) ViewHolder.findChildView(convertView, R.id.tv_time_limit);//时间限制
        TextView tv_people_num = (TextView) ViewHolder.findChildView(convertView, R.id.tv_people_num); //参与人数
        TextView name = (TextView) ViewHolder.findChildView(convertView, R.id.Activitys_Name); //活动名字

        final MyActivityInfo activity = activityList.get(position);
        name.setText("" + activity.getName());//名字
        if (activity != null) {
            // Status 1 shows the enrolment count; 2 and 3 show the participant count. A count of
            // -1 leaves the text as it was. Any other status changes neither the badge nor the
            // count.
            switch (activity.getActivityStatus()) {
                case 1:
                    tv_activity_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f95235_corners5));
                    tv_activity_state.setText("尚未开始");
                    if (-1 != activity.getEnrolment()) {
                        tv_people_num.setText(AppCommonUtils.formatLongCount(activity.getEnrolment(), 1) + "人报名");
                    }
                    break;
                case 2:
                    tv_activity_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_ff905f_corners5));
                    tv_activity_state.setText("正在进行");
                    if (-1 != activity.getParticipant()) {
                        tv_people_num.setText(AppCommonUtils.formatLongCount(activity.getParticipant(), 1) + "人参与");
                    }
                    break;
                case 3:
                    tv_activity_state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_a2a2a2_corners5));
                    tv_activity_state.setText("已经结束");
                    if (-1 != activity.getParticipant()) {
                        tv_people_num.setText(AppCommonUtils.formatLongCount(activity.getParticipant(), 1) + "人参与");
                    }
                    break;
            }
            // -1 hides the mark, 0 picks the not-signed-up icon and 1 the registered icon; any
            // other value leaves the view unchanged.
            if (-1 == activity.getStatusApply()) {
                tv_Image_State.setVisibility(View.GONE);
            } else if (activity.getStatusApply() == 0) {
                tv_Image_State.setVisibility(View.VISIBLE);
                tv_Image_State.setImageResource(R.drawable.my_activity_not_sign_up);
            } else if (1 == activity.getStatusApply()) {
                tv_Image_State.setVisibility(View.VISIBLE);
                tv_Image_State.setImageResource(R.drawable.my_activity_lis_registered);
            }

            // After loading, the cover is sized to screen width minus 30dp, with height from
            // integer division. On a 1080px screen at density 3 it is 990 wide and 990*10/23 = 430
            // high.
            ImageLoadUtils.loadImageWithGrayPlaceholder(context, activity.getImgUrl(), iv_acitivty_cover);
            //宽高比例23:10
            iv_acitivty_cover.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 30)), (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 30)) * 10 / 23));
            //活动时间
            if (1 == activity.getIsLongTime()) {
                tv_time_limit.setText("长期有效");
            } else if (activity.getIsLongTime() == 0) {
                // Non-long-term activities show start and end parsed from date-time strings,
                // formatted as yyyy.M.dd and joined with "-". An isLongTime other than 0 or 1
                // leaves the old text.
                String sgDate = DateUtil.formatWithPattern(DateUtil.parseDateTime(activity.getStartDate()), "yyyy.M.dd");
                String egDate = DateUtil.formatWithPattern(DateUtil.parseDateTime(activity.getEndDate()), "yyyy.M.dd");
                tv_time_limit.setText(sgDate + "-" + egDate);
            }
            //item点击方法
            convertView.setOnClickListener(new LOnClickListener() {//item点击
                @Override
                protected void onSingleClick(View v) {
                    // The bundle carries the page URL, a share flag, the serialised activity, its
                    // name and a one-based index; the third row sends "3".
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShare", true);
                    bundle.putString("url", activity.getToUrl());
                    bundle.putString("umeng_click_key", "Open_Chest_Page_Share_Click");
                    bundle.putSerializable("activityInfo", activity);
                    bundle.putString("index", position + 1 + "");
                    bundle.putString("from", activity.getName());

                    // Navigation happens only when the adapter's context is a BaseActivity; with
                    // any other context the tap opens nothing.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).gotoSubActivity(WebViewActivity.class, bundle);//跳到活动详情页
                    }

                }

                @Override
                protected String getFirstEventId(View v) {
                    return "Mine_Page_Open_Chest_Click";//点击本人活动
                }
            });

        }

        return convertView;
    }

    /**
     * Clears and refills the adapter's own list instead of adopting the caller's. Later changes to
     * the passed list therefore don't reach the adapter.
     */
    public void setActivities(List<MyActivityInfo> activities) {
        if(!ListUtils.isEmpty(activityList)){
            activityList.clear();
        }
        activityList.addAll(activities);
        notifyDataSetChanged();
    }

}
