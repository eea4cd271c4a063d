/*
 * Binds a list of system message entities to the rows of a BaseAdapter-backed list. Each row shows
 * an unread dot, a category label, a relative timestamp, an avatar and a text body. setMessages
 * swaps the list and appendMessages grows it, and both refresh the view. Because convert views are
 * recycled, getView reads the entry at the given position and re-binds every widget on each call.
 * Tapping a row marks the message read, saves it through the DAO, hides the dot, routes to the
 * message target and sends analytics events.
 */
package app.elrira.code.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.dao.SystemMessageDao;
import app.elrira.code.entity.SystemMessageEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * des:消息页
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Backing list. It stays null until a non-empty list is set or appended, and getCount treats
     * that as zero rows.
     */
    List<SystemMessageEntity> messages;
    private BaseActivity activity;
    /**
     * DAO used on click to persist the read flag of a tapped message.
     */
    private final SystemMessageDao messageTracker;

    public MessageAdapter(BaseActivity activity){
        this.activity = activity;
        messageTracker = new SystemMessageDao();
    }

    /**
     * A null or empty list leaves the current rows in place rather than clearing them. The view is
     * refreshed either way.
     */
    public void setMessages(List<SystemMessageEntity> messages) {
        if(!ListUtils.isEmpty(messages)){
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    public void appendMessages(List<SystemMessageEntity> list) {
        // Creates a fresh list when none is held, so appending works before any setMessages call.
        if(ListUtils.isEmpty(this.messages)){
            this.messages = new ArrayList<>();
        }
        if(!ListUtils.isEmpty(list)){
            this.messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(messages) ? 0 : messages.size();
    }

    /**
     * Returns null for every position, so row data is reached only through messages inside
     * getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. Every widget below is set on each pass so
        // values from a previously bound message do not remain.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_message,null);
        }
        final SystemMessageEntity message = messages.get(position);
        final ImageView avatar = (ImageView) ViewHolder.findChildView(convertView, com.elrira.video.R.id.iv);
        final TextView msgTagTv = (TextView) ViewHolder.findChildView(convertView,R.id.msg_tag_tv);
        final TextView msgTimeTv = (TextView) ViewHolder.findChildView(convertView,R.id.msg_time_tv);
        final View redView = ViewHolder.findChildView(convertView, R.id.red_view);
        TextView desTv = (TextView) ViewHolder.findChildView(convertView, com.elrira.video.R.id.des_tv);

        if(message.isAleadyRead()){
            redView.setVisibility(View.GONE);
        }else {
            redView.setVisibility(View.VISIBLE);
        }

        // The label is chosen in this order: title, then msgTag, then a category picked from
        // substrings of the content. It falls back to the system-message label when the content is
        // empty or matches none of them.
        if (!TextUtils.isEmpty(message.getTitle())) {
            msgTagTv.setText(message.getTitle());
        } else if (!TextUtils.isEmpty(message.getMsgTag())) {
            msgTagTv.setText(message.getMsgTag());
        } else {
            String messageContent = message.getContent();
            if (!TextUtils.isEmpty(messageContent)) {
                if (messageContent.contains("赞了") || messageContent.contains("邀请你一起读书闯关")) {
                    msgTagTv.setText("互动提醒");
                } else if (!TextUtils.isEmpty(messageContent) && messageContent.contains("语文主题学习")) {
                    msgTagTv.setText("平台公告");
                } else {
                    msgTagTv.setText("系统消息");
                }
            } else {
                msgTagTv.setText("系统消息");
            }
        }

        // Cleared first so a recycled row shows no leftover time when the created time is empty.
        msgTimeTv.setText("");
        if(!TextUtils.isEmpty(message.getCreatedTime())){
            // The created time is split on a space into a date part and a time part. The number of
            // days between that date and now picks the displayed text.
            String[] strArry = message.getCreatedTime().split(" ");
            if(strArry != null && strArry.length >0){
                Date createdDay = DateUtil.parseDate(strArry[0]);
                Date now = new Date();
                if (DateUtil.daysBetween(createdDay, now) == 0) {
                    // Same-day messages show the time part minus its last three characters, so a
                    // time part of 14:05:33 becomes 14:05.
                    msgTimeTv.setText(strArry[1].substring(0, strArry[1].length() - 3));
                } else if (DateUtil.daysBetween(createdDay, now) == 1) {
                    msgTimeTv.setText("昨天");
                } else if (DateUtil.daysBetween(createdDay, now) == 2) {
                    msgTimeTv.setText("前天");
                } else {
                    // When more than two days have passed, the full created time is parsed and
                    // shown as yyyy/MM/dd.
                    msgTimeTv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(message.getCreatedTime()), "yyyy/MM/dd"));
                }
            }
        }

        loadAvatar(message,avatar);

        //内容
        String description;
        // A non-empty titleKey1 is prefixed directly to the content, with no separator.
        if(!TextUtils.isEmpty(message.getTitleKey1())){

            description = message.getTitleKey1() + message.getContent();
        } else {
            description = message.getContent();
        }

        desTv.setText("");
        if(!AppCommonUtils.isEmptyOrNull(description)){
            // The word substitutions apply to the whole text, prefix included, before display. The
            // <key> and </key> markers are then stripped.
            description = description.replace("作业","任务").replace("丛书","图书");

            if(description.contains("<key>")){
                try{
                    desTv.setText(description.replace("<key>", "").replace("</key>", ""));
                }catch (Exception e){
                    e.printStackTrace();
                    desTv.setText(description);
                }
            }else{
                desTv.setText(description);
            }
        }

        // Final copy of the processed description, used by the click listener's analytics call.
        final String fullText = description;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag is set on the entity and saved before the dot is hidden, so the next
                // bind of this row also shows it as read.
                message.setAleadyRead(true);
                messageTracker.update(message);
                redView.setVisibility(View.GONE);
                AppCommonUtils.routeByTypeWithActivity(message.getDoneType(), message.getGoUrl(), message.isNeedParam(), message.getHashMap(), activity);

                // Sends the raw content and created time plus the click time formatted as
                // yyyy-MM-dd HH:mm:ss.
                SensorsEventTracker.trackPushMessage(message.getDoneType(), message.getId(), message.getGoUrl(), message.getContent(),
                        message.getCreatedTime(), DateUtil.formatLongWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                SensorsEventTracker.trackMessageListClick(message.getMsgTag(), fullText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    // Rewrites image hosts for the current environment before loading
    private void loadAvatar(SystemMessageEntity messageEntity, ImageView imageView) {
        // Prefers iconUrl. With no iconUrl, the avatar URL is rewritten and stored back on the
        // entity, so later binds load the rewritten value. Which host pair is swapped depends on
        // whether AppConstants.environment equals "test".
        if(AppConstants.environment.equals("test")){
            if(TextUtils.isEmpty(messageEntity.getIconUrl())){
                if(messageEntity.getAvatar() != null){
                    messageEntity.setAvatar( messageEntity.getAvatar().replace("legacy-test.cdn.example", "media-test.cdn.example"));
                }
                ImageLoadUtils.loadAvatar(activity, messageEntity.getAvatar(), imageView);
            }else{
                String newUrl = messageEntity.getIconUrl().replace("legacy-test.cdn.example", "media-test.cdn.example");
                ImageLoadUtils.loadAvatar(activity, newUrl, imageView);
            }
        } else {
            if(TextUtils.isEmpty(messageEntity.getIconUrl())){
                if(messageEntity.getAvatar() != null){
                    messageEntity.setAvatar( messageEntity.getAvatar().replace("legacy-online.cdn.example", "media-online.cdn.example"));
                }
                ImageLoadUtils.loadAvatar(activity, messageEntity.getAvatar(), imageView);
            }else{
                String newUrl = messageEntity.getIconUrl().replace("legacy-online.cdn.example", "media-online.cdn.example");
                ImageLoadUtils.loadAvatar(activity, newUrl, imageView);
            }
        }
    }


    /**
     * Formats both dates as yyyy-MM-dd in the default time zone, so any two times on the same
     * calendar day match.
     */
    private boolean isToday(Date date) {
        Date today = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayStr = simpleDateFormat.format(today);
        String dateStr = simpleDateFormat.format(date);
        return dateStr.equals(todayStr);
    }

}
