/*
 * RecyclerView adapter that draws one row per course schedule. The entity's view-button status
 * chooses which status text, live icon and playback button appear, and its need-work and
 * work-state fields style the practice button. Taps open practice screens, show toasts, or enter a
 * live room after the schedule is fetched again; the playback tap is only registered as a child
 * click for the host. Each navigation builds a Bundle from the entity and reports a click event
 * with a fixed entry-source label. The host context must be a BaseActivity with a presenter,
 * because entering a room casts mContext to it.
 */
package com.elrira.yuwen.double_teacher_live.module.index.courselist;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.base.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.base.BaseActivity;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.NavigationHelper;
import com.elrira.library.util.utils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailTableItemBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveFlowDialog;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.List;

public class LiveCourseListTableAdapter extends BaseQuickAdapter<LiveICourseDetailChildEntity, BaseViewHolder> {
    /**
     * Passed to the binding as its boolean value on every bind. It stays false unless a subclass
     * or another class in the package sets it.
     */
    protected boolean isTable = false;
    protected boolean isShowTag = true;
    private LiveICourseDetailEntity parentEntity;
    public LiveCourseListTableAdapter(@Nullable List<LiveICourseDetailChildEntity> data) {
        super(R.layout.live_course_detail_table_item, data);
    }

    public void setParentEntity(LiveICourseDetailEntity parentEntity) {
        this.parentEntity = parentEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveICourseDetailChildEntity entity) {
        // Holder index shown as a 1-based row number.
        final int position = helper.getAdapterPosition();
        final LiveCourseDetailTableItemBinding binding = DataBindingUtil.bind(helper.itemView);
        // Views are recycled, so each margin, visibility and text below is set for every row
        // instead of being left over from a previous entity.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) binding.contentLayout.getLayoutParams();
        // Only the first row gets a 7dp top gap. Other rows set 0 explicitly, since a recycled
        // view may still carry the 7dp margin.
        if(helper.getLayoutPosition() == 0){
            lp.topMargin = utils.dpToPx(mContext,7.0F);
        }else{
            lp.topMargin = utils.dpToPx(mContext,0.0F);
        }
        binding.setBooleanValue(isTable);
        binding.setChildEntity(entity);
        // The expression evaluates left to right: index 2 becomes 3 and then "3", not "21".
        binding.setStringValue(position + 1 + "");

        // Refreshes every bound expression after the three variables have changed.
        binding.notifyChange();
        // These defaults are kept by every status except 1 and 2, and by any unmatched code: no
        // icon or title, and the action text reads "已结束".
        binding.iconImage.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.actionText.setVisibility(View.VISIBLE);
        binding.actionText.setText("已结束");

        // Each branch picks which of the live-going layout, status text and encoding text is
        // visible, then calls viewButtonState. Only status 4 shows the themed playback button, and
        // status 3 shows it greyed.
        if(entity.getViewButtonStatus()==1){//未开始
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            binding.menuBinding.statusText.setVisibility(View.VISIBLE);
            binding.menuBinding.statusText.setText("直播未开始");
            binding.iconImage.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.actionText.setVisibility(View.VISIBLE);
            binding.actionText.setText("未开始");
            viewButtonState(false,false, false, binding);
        }else if(entity.getViewButtonStatus()==2){//直播中
            binding.menuBinding.liveGoingLayout.setVisibility(View.VISIBLE);
            binding.menuBinding.statusText.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.actionText.setVisibility(View.GONE);
            // The icon is resolved from a theme attribute, so it follows the active theme.
            GlideImageLoader.loadImageArgb8888(mContext, ThemeAttrs.resolveAttrResourceId(mContext, R.attr.liveGoingIcon), binding.iconImage);
            viewButtonState(false,false, false, binding);
        }else if(entity.getViewButtonStatus()==3){//无回放
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.statusText.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            viewButtonState(false,false,false, binding);
            // This must run after viewButtonState, which hid the playback button. In the reverse
            // order the grey button would be hidden again.
            showNotReplay(binding);
        }else if(entity.getViewButtonStatus()==4){//回放
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.statusText.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            viewButtonState(true,false, false, binding);
        }else if(entity.getViewButtonStatus()==5){//视频编码中
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.VISIBLE);
            binding.menuBinding.statusText.setVisibility(View.GONE);
            viewButtonState(false,false, false, binding);
        }else if(entity.getViewButtonStatus()==9){
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.statusText.setVisibility(View.GONE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            viewButtonState(false,false, false, binding);
        }else if(entity.getViewButtonStatus()==10){//已结束
            binding.menuBinding.liveGoingLayout.setVisibility(View.GONE);
            binding.menuBinding.statusText.setVisibility(View.VISIBLE);
            binding.menuBinding.encodingText.setVisibility(View.GONE);
            binding.menuBinding.statusText.setText(R.string.c_live_has_end_text);
            viewButtonState(false,false, false, binding);
        }

        // This runs after the matched status branches, which all hid the practice button, so
        // setWorkState can show it again. Encoding status 5 keeps it hidden even when work is
        // needed.
        if(entity.getNeedWork() == 1 && entity.getViewButtonStatus()!=5 ){
            setWorkState(entity, binding);
        }else{
            binding.menuBinding.practiceButton.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind so each one captures this row's entity and not
        // one from a recycled row.
        binding.menuBinding.timeoutPracticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Taps on look_history are not handled here. They are only registered as a child click,
        // which the host's listener on the adapter must handle.
        helper.addOnClickListener(R.id.look_history);
        binding.menuBinding.enterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                gotoLiveRoom(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.menuBinding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only status 1 shows a toast. For other statuses the tap is just tracked.
                if(entity.getViewButtonStatus()==1){
                    Toast.makeText(mContext, R.string.c_live_has_no_start, Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.menuBinding.practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //做练习
                doPractice(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showNotReplayDialog() {
        Toast.makeText(mContext, R.string.c_video_ecoding_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the visibility of the playback, practice and timeout-practice buttons from the three
     * flags. The themed playback style is applied only when home is true, which also replaces a
     * grey style left by showNotReplay on a recycled row.
     */
    void viewButtonState(boolean home, boolean practice, boolean replay, LiveCourseDetailTableItemBinding binding){
        if(home){
            binding.menuBinding.playbackButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_corner));
            binding.menuBinding.playbackButton.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
        }
        binding.menuBinding.playbackButton.setVisibility(home?View.VISIBLE:View.GONE);
        binding.menuBinding.practiceButton.setVisibility(practice?View.VISIBLE:View.GONE);
        binding.menuBinding.timeoutPracticeButton.setVisibility(replay?View.VISIBLE:View.GONE);
    }

    /**
     * Shows the playback button with white text and a fixed grey drawable instead of theme
     * attributes.
     */
    void showNotReplay(LiveCourseDetailTableItemBinding binding) {
        binding.menuBinding.playbackButton.setVisibility(View.VISIBLE);
        binding.menuBinding.playbackButton.setTextColor(mContext.getResources().getColor(R.color.cffffff));
        binding.menuBinding.playbackButton.setBackgroundResource(R.drawable.live_shape_e0e0e0_22corner);
    }

    private void showDialog() {
        Toast.makeText(mContext, R.string.practice_time_out_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Work state 0 shows the do-practice text in the work-state theme colours. State 1 shows check
     * and state 2 shows look, both with the red border. State 3 swaps in the timeout button, and
     * any other value hides both buttons.
     */
    void setWorkState(LiveICourseDetailChildEntity entity, LiveCourseDetailTableItemBinding binding){
        binding.menuBinding.practiceButton.setVisibility(View.VISIBLE);
        // Colour and background are decided in separate checks. States 3 and up still get the
        // theme text colour, even though the button is then hidden.
        if (entity.getWorkState() == 0) {
            binding.menuBinding.practiceButton.setTextColor(ThemeAttrs.resolveAttrData(mContext,R.attr.liveWorkStateTextColor));
        }else {
            binding.menuBinding.practiceButton.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
        }
        if (entity.getWorkState() == 0) {
            binding.menuBinding.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.liveWorkStateBgColor));
            binding.menuBinding.practiceButton.setText(R.string.do_practice_text);
        } else if (entity.getWorkState() == 1) {
            binding.menuBinding.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_boder_red_15corner));
            binding.menuBinding.practiceButton.setText(R.string.check_practice_text);
        } else if (entity.getWorkState() == 2) {
            binding.menuBinding.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_boder_red_15corner));
            binding.menuBinding.practiceButton.setText(R.string.look_practice_text);
        } else if (entity.getWorkState() == 3) {
            binding.menuBinding.practiceButton.setVisibility(View.GONE);
            binding.menuBinding.timeoutPracticeButton.setVisibility(View.VISIBLE);
        }else{
            binding.menuBinding.timeoutPracticeButton.setVisibility(View.GONE);
            binding.menuBinding.practiceButton.setVisibility(View.GONE);
        }
    }

    public void doPractice(LiveICourseDetailChildEntity entity) {
        // Any non-zero state goes to the review path. Only state 0 opens the exercise route in DO
        // mode.
        if(entity.getWorkState() != 0){
            //查看练习
            goLookPractice(entity);
            return;
        }
        Bundle bd = new Bundle();
        ExerciseAction action = ExerciseAction.DO;
        bd.putString("actionType", action.toString());
        bd.putString("scheduleId", entity.scheduleId);
        bd.putString("orderId", entity.orderId);
        bd.putString("lessonId",entity.lessonId);
        bd.putString("lessonName",entity.lessonName);
        bd.putString("scheduleName",entity.scheduleName);
        NavigationHelper.navigate(mContext,"/live/exercise", bd);
        setSensorEvent("做练习", entity);
    }

    public void goLookPractice(LiveICourseDetailChildEntity entity){
        Bundle bd = new Bundle();
        ExerciseAction action = ExerciseAction.REVIEW;
        // State 2 switches to correction mode and the correction route. For example, state 1 gives
        // REVIEW, /live/exercise and the event "查看练习".
        if(entity.getWorkState() == 2){  //观看已批改的作业，走批改模式
            action = ExerciseAction.CORRECTTION;
        }
        bd.putString("actionType", action.toString());
        bd.putString("scheduleId", entity.scheduleId);
        bd.putString("orderId", entity.orderId);
        bd.putString("lessonId",entity.lessonId);
        bd.putString("lessonName",entity.lessonName);
        bd.putString("scheduleName",entity.scheduleName);
        // action can only be REVIEW or CORRECTTION here, so one of the two cases always navigates.
        switch (action){
            case REVIEW:
                NavigationHelper.navigate(mContext,"/live/exercise", bd);
                break;
            case CORRECTTION:
                NavigationHelper.navigate(mContext,"/live/correction", bd);
                break;
        }
        setSensorEvent(action == ExerciseAction.CORRECTTION ? "查看批改" : "查看练习", entity);
    }

    /**
     * Builds the room bundle first, then fetches the schedule again, so a lesson that ended after
     * the list loaded is caught before navigating.
     */
    public void gotoLiveRoom(final LiveICourseDetailChildEntity entity) {
        final Bundle bd = new Bundle();
        bd.putString("scheduleId", entity.scheduleId);
        bd.putString("lessonId", entity.lessonId);
        bd.putString("classId", entity.classId);
        bd.putString("agoraId", entity.agoraId);
        bd.putString("groupName", "");
        bd.putString("classCourseName", entity.scheduleName);
        bd.putString("orderId", entity.orderId);
        // entity.lesson and entity.teacherList are used without checks, so both must be non-null
        // on any row that can enter a room.
        bd.putString("needEvaluate", entity.lesson.needEvaluate);
        bd.putString("needSign", entity.lesson.needSign);
        // Written as a literal, so overriding getEnterFrom does not change this value.
        bd.putString("enterFrom", "课程详情列表页");
        bd.putString("lessonName", entity.lessonName);
        //老师
        for(LiveTeacherEntity teacherEntity: entity.teacherList){
            if(teacherEntity.teacherType == 2){//辅导老师
                bd.putString("assistTeacherName", teacherEntity.teacherName);
                bd.putString("assistTeacherId", teacherEntity.teacherId);
            }else if(teacherEntity.teacherType == 1){//主讲老师
                bd.putString("teacherName", teacherEntity.teacherName);
                bd.putString("teacherId", teacherEntity.teacherId);
            }
        }

        bd.putString("scheduleStartTime", entity.scheduleStartTime2);
        // The observer is tied to the activity's presenter. mContext must be a BaseActivity whose
        // mPresenter is a BasePresenter, or this cast throws.
        BasePresenter mPresenter = (BasePresenter) ((BaseActivity) mContext).mPresenter;
        ApiConfig.getInstance().createService(LiveRoomApi.class).getScheduleDetail(entity.orderId, entity.scheduleId, entity.classId)
                .compose(RxSchedulers.<LiveICourseDetailChildResult>observableIoMain()).subscribe(new BaseObserver<LiveICourseDetailChildResult>(mPresenter) {

            @Override
            public void onData(LiveICourseDetailChildResult result) {
                // A null payload does nothing: no toast and no navigation.
                if (result.data != null) {
                    // A status above 2 means the live has ended. For example, status 3 toasts,
                    // copies the fresh data into the row's entity in place, and rebinds the whole
                    // list so the row shows its new status.
                    if (result.data.scheduleStatus > 2) {//直播结束
                        ((BaseActivity) mContext).toast("直播已结束");
                        entity.copyFrom(result.data);
                        notifyDataSetChanged();
                    } else {
                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(mContext);
                        // On the two mobile-data types the user must confirm in the data-usage
                        // dialog. Only that confirm path adds isAllowFlow=true; other networks
                        // navigate without the flag.
                        if (networkType == NetworkUtils.NetworkType.CMNET || networkType == NetworkUtils.NetworkType.CMWAP) {
                            //流量弹框
                            LiveFlowDialog.show((Activity) mContext,null, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    bd.putBoolean("isAllowFlow", true);
                                    NavigationHelper.navigate(mContext,"/live/room",bd);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            NavigationHelper.navigate(mContext,"/live/room",bd);
                        }
                    }
                }
            }
        });
    }

    /**
     * Events use getEnterFrom, so a subclass can change the source label for practice clicks. The
     * presenter's playback report writes the same label literally.
     */
    void setSensorEvent(String eventId, LiveICourseDetailChildEntity entity){
        LiveEventReporter.reportScheduleGeneralClick(eventId,entity.lessonId,entity.lessonName,
                entity.scheduleId,entity.scheduleName,"0",entity.lessonTypeDesc,
                entity.lessonSubjectDesc,getEnterFrom());
    }

    public String getEnterFrom() {
        return "课程详情列表页";
    }
}
