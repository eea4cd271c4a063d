/*
 * Drives a list of classmates to invite, where the first invitedCount rows count as already
 * invited and show the time left before the invitation lapses, and later rows offer an invite
 * button. A Timer advances the shared countdownTime string by one second per tick on the UI thread
 * and calls notifyDataSetChanged, so every visible row recomputes its remaining time against its
 * own end date. getView both starts and cancels that timer based on invitedCount, so
 * setInvitedCount and setCountdownTime should be called before the list draws. Tapping an open row
 * sends the invite through RemoteApi, and the reply picks a success dialog, an error dialog or a
 * toast.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.InviteClassDataBean;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.NotificationDialog;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.TimeUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InviteClassmateAdapter extends BaseAdapter {
    private Timer timer;
    private Activity activity;
    /**
     * Reference time that each invited row's end date is measured against; it moves forward 1000
     * ms per timer tick rather than being read from the clock.
     */
    private String countdownTime;
    private List<InviteClassDataBean> inviteList = null;
    private int invitedCount = 0;
    /**
     * Guards startCountdown, which getView calls on every bind, so redraws do not stack extra
     * timers.
     */
    private boolean timerRunning = false; //定时器是否已启动
    private NotificationDialog notificationDialog;
    /**
     * Holds the most recent CustomerDialog, from either the limit notice or the -99 reply; the
     * button listeners of both dismiss through this field.
     */
    CustomerDialog customerDialog;
    public ActionCallback actionCallback;
    public StringCallback stringCallback;

    public InviteClassmateAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCountdownTime(String countdownTime){
        this.countdownTime = countdownTime;
    }

    public void startCountdown(){
        //定时器只启动一次
        if (timerRunning){
            return;
        }
        // Each tick hops to the UI thread because the Timer runs its task on its own background
        // thread, and adapter data and views must change on the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownTime = TimeUtils.addMillis(countdownTime, 1000);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        timer = new Timer();
        // Zero delay fires the first tick at once, then one per second; each tick redraws the
        // list, which calls getView and so startCountdown again, returning early via timerRunning.
        timer.schedule(timerTask, 0, 1000);
        timerRunning = true;
    }

    public void setInvitedCount(int invitedCount){
        this.invitedCount = invitedCount;
    }

    public void setInviteList(List<InviteClassDataBean> inviteList){
        this.inviteList = inviteList;
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(inviteList)) {
            return inviteList.size();
        }else {
            return 0;
        }
    }

    public Timer getTimer (){
        return timer;
    }

    public InviteClassDataBean getInviteItem(int posotion) {
        return inviteList.get(posotion);
    }

    @Override
    public long getItemId(int posotion) {
        return posotion;
    }

    @Override
    public Object getItem(int position) {
        return getInviteItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final InviteClassmateHolder holder;

        if (view == null) {
            holder = new InviteClassmateHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.inviteclassmate_item, null);
            holder.inviteTv = (TextView) view.findViewById(R.id.invite_classmate_tv);
            holder.headIv = (CircleImageView) view.findViewById(R.id.head_iv);
            holder.lastTimeTv = (TextView) view.findViewById(R.id.last_time);
            holder.nameTv = (TextView) view.findViewById(R.id.classmate_name);
            view.setTag(holder);
        } else {
            holder = (InviteClassmateHolder) view.getTag();
        }
        app.elrira.code.utils.ImageLoadUtils.loadAvatar(activity, inviteList.get(position).getInviteeAvatar(), holder.headIv);
        holder.nameTv.setText(inviteList.get(position).getInviteeName());

        // With no invited rows there is nothing to count down, so the timer stops; clearing
        // timerRunning lets a later positive count build a fresh Timer, since a cancelled one
        // cannot schedule again.
        if (invitedCount <= 0) {
            if (timer != null) {
                timer.cancel();
                timerRunning = false;
            }
        }else {
            startCountdown();
        }

        // Invited rows come first: with invitedCount 2, positions 0 and 1 show the invited state
        // and countdown, and position 2 onward shows the invite button.
        if (position < invitedCount) {
            holder.lastTimeTv.setVisibility(View.VISIBLE);
            holder.inviteTv.setText("已邀请");
            holder.inviteTv.setBackgroundResource(R.drawable.shape_gray_corner24);

            // The row's end date is compared with the shared countdownTime, so the text shrinks by
            // a second with each tick.
            String remainTime = TimeUtils.getRemainingTime(inviteList.get(position).getEndDate(), countdownTime);
            // "-1" marks an invitation that has lapsed; the host is told instead of the text being
            // updated, and since each tick redraws, the callback repeats while the row stays in
            // this state.
            if (remainTime.equals("-1")){
                if (actionCallback != null) {
                    actionCallback.onInviteChanged();
                }
            }else {
                holder.lastTimeTv.setText("离邀请失效还有 " + remainTime);
            }
        } else {
            holder.inviteTv.setText("邀请");
            holder.lastTimeTv.setVisibility(View.GONE);
            holder.inviteTv.setBackgroundResource(R.drawable.shape_blue_corner);
        }

        // A fresh listener is set on each bind so a recycled view answers for its current
        // position, not the one it was built for.
        holder.inviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //点开弹窗，邀请新的同学
                if (position < invitedCount) {
                    // Already-invited rows do nothing on tap, but the click is still tracked
                    // before the early return.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else {
                    //邀请2位同学后判断
                    if (invitedCount == 2) {

                        CustomerDialog.Builder customBuilder = new CustomerDialog.Builder(activity);
                        customBuilder.setContent("你已经邀请了2名同学\n等他们解锁了关卡或者邀请失效后，才能邀请新的同学喔!")
                                .setOnebtnName("好的")
                                .setOnebtnListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        customerDialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }
                        );
                        customerDialog = customBuilder.build();
                        customerDialog.show();
                    }else {
                        //发送事件
                        MobclickAgent.onEvent(activity, "kSta_M_Mine_InviteClassMatesButton_Click");
                        // Passes the invitee id for the request and the name for the success
                        // dialog.
                        sendInvite(inviteList.get(position).getInvitee(), inviteList.get(position).getInviteeName());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }


    static final class InviteClassmateHolder {
        CircleImageView headIv;
        TextView nameTv;
        TextView lastTimeTv;
        TextView inviteTv;
    }

    //邀请同学
    public void sendInvite(String inviteeId, final String inviteeName) {
        // The reply is handled on the UI thread executor, so the callback, dialogs and toast all
        // run on the main thread.
        RemoteApi.getInstance().inviteUser(inviteeId).continueWith(new ResultCallback<StringResult, Void>() {
            public Void handleResult(Task<StringResult> task) throws Exception {
                // A missing task or result ends the handling silently, with no message shown.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {

                        // On success the host callback runs first, then a dialog names the invitee
                        // and states the invitation lapses after three days.
                        if (actionCallback != null) {
                            actionCallback.onInviteChanged();
                        }

                        NotificationDialog.Builder builder = new NotificationDialog.Builder(activity);
                        builder.setSubTitle(inviteeName);
                        builder.setBigTitle("你邀请了");
                        builder.setMainContent("赶紧提醒一下Ta：\n一起去读书闯关吧！");
                        builder.setSubContent("邀请3天后失效");
                        builder.setBtnContent("好的");
                        builder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                notificationDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        notificationDialog = builder.build();
                        notificationDialog.show();
                    }else if (task.getResult().code == -99) {
                        CustomerDialog.Builder builder = new CustomerDialog.Builder(activity);
                        builder.setContent(task.getResult().msg + "").setOnebtnName("好的").setOnebtnListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                customerDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        customerDialog = builder.build();
                        customerDialog.show();
                    }else {
                        com.common.utils.ToastUtils.show(activity, task.getResult().msg + "");
                    }
                }
                return null;
            }

            // Bolts calls then; it only forwards to handleResult.
            @Override
            public Void then(Task<StringResult> task) throws Exception {
                return handleResult(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void setActionCallback(ActionCallback actionCallback){
        this.actionCallback = actionCallback;
    }

    public void setStringCallback(StringCallback stringCallback){
        this.stringCallback = stringCallback;
    }

    /**
     * Fired after a successful invite and whenever an invited row's countdown reports it has
     * lapsed.
     */
    public interface ActionCallback {
        void onInviteChanged();
    }

    public interface StringCallback{
        void onResult(String phone);
    }
}
