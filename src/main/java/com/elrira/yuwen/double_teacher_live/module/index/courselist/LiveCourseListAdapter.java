/*
 * A RecyclerView adapter that draws each lesson of a course list as one data-bound row and turns
 * its taps into navigation. The row's status label, buttons and practice state come from the
 * entity's view-button status, need-work flag and work state. Taps on the row's buttons open the
 * exercise, correction or live-room screens through NavigationHelper with a Bundle of the entity's
 * ids. Entering the live room first asks the server for the lesson's current schedule, and on some
 * network types a flow dialog is shown first. The adapter's Context must be a BaseActivity, which
 * it also uses as an Activity, because casts depend on it.
 */
package com.elrira.yuwen.double_teacher_live.module.index.courselist;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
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
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailItemBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveFlowDialog;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.List;

public class LiveCourseListAdapter extends BaseQuickAdapter<LiveICourseDetailChildEntity, BaseViewHolder> {


    /**
     * Passed to the binding as its "selected" flag on every bind, so a change here shows only
     * after the rows are rebound.
     */
    protected boolean isTable = false;
    /**
     * When false, the completed label is hidden and its text and background are not touched.
     */
    protected boolean isShowTag = true;
    private LiveICourseDetailEntity parentEntity;
    /**
     * Filled once in the constructor from theme attributes; only resourceId is read later, as the
     * label background for normal subtitles (tag_zheng) or for the "-1" subtitle (tag_fu).
     */
    TypedValue tag_zheng = new TypedValue();
    TypedValue tag_fu = new TypedValue();

    public LiveCourseListAdapter(Context context, @Nullable List<LiveICourseDetailChildEntity> data) {
        super(R.layout.live_course_detail_item, data);
        // With resolveRefs set to true, a theme attribute that points to a resource gives its
        // final id in resourceId.
        context.getTheme().resolveAttribute(R.attr.live_course_detail_pos_tag, tag_zheng, true);
        context.getTheme().resolveAttribute(R.attr.live_guide_lesson, tag_fu, true);
    }

    public void setParentEntity(LiveICourseDetailEntity parentEntity) {
        this.parentEntity = parentEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveICourseDetailChildEntity entity) {
        // Binds the recycled item view on each call, so every view state below must be set again
        // for each row, or the row keeps what a previous entity left.
        LiveCourseDetailItemBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setSelected(isTable);
        binding.setCourseDetail(entity);
        binding.notifyChange();
        binding.completedLabel.setVisibility(isShowTag ? View.VISIBLE : View.GONE);
        if (isShowTag) {
            // A subtitle of "-1" gets an empty label with the tag_fu background; any other value,
            // null included, becomes the label text on the tag_zheng background.
            if ("-1".equals(entity.scheduleSubTitle)) {
                binding.completedLabel.setText("");
                binding.completedLabel.setBackgroundResource(tag_fu.resourceId);
            } else {
                binding.completedLabel.setText(entity.scheduleSubTitle);
                binding.completedLabel.setBackgroundResource(tag_zheng.resourceId);
            }
        }
        // Reset first because status 5 hides the action layout, and a recycled row would otherwise
        // stay hidden for other statuses.
        binding.menuLayout.actionLayout.setVisibility(View.VISIBLE);
        // Each handled status sets the going layout, status text and replay hint, then
        // viewButtonState hides the practice and timeout buttons. Replay is shown only for status
        // 4 (themed style) and status 3 (grey style). For a status outside 1, 2, 3, 4, 5, 9 and 10
        // no branch runs, so these views keep their earlier state.
        if (entity.getViewButtonStatus() == 1) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.VISIBLE);
            binding.menuLayout.statusText.setText("直播未开始");
            viewButtonState(false, false, false, binding);
        } else if (entity.getViewButtonStatus() == 2) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.VISIBLE);
            binding.menuLayout.statusText.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            // The icon's resource id comes from the current theme, so the icon follows the active
            // theme.
            GlideImageLoader.loadImageArgb8888(mContext, ThemeAttrs.resolveAttrResourceId(mContext, R.attr.liveGoingIcon), binding.menuLayout.goingIcon);
            viewButtonState(false, false, false, binding);
        } else if (entity.getViewButtonStatus() == 3) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            viewButtonState(false, false, false, binding);
            // Must run after viewButtonState, which has just hidden the replay button; this makes
            // it visible again in grey.
            showNotReplay(binding);
        } else if (entity.getViewButtonStatus() == 4) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            //显示回放按钮
            viewButtonState(true, false, false, binding);
        } else if (entity.getViewButtonStatus() == 5) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.VISIBLE);
            // Status 5 hides the whole action layout, so the check below also skips the practice
            // button for it.
            binding.menuLayout.actionLayout.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.GONE);
            viewButtonState(false, false, false, binding);
        } else if (entity.getViewButtonStatus() == 9) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.GONE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            viewButtonState(false, false, false, binding);
        } else if (entity.getViewButtonStatus() == 10) {
            binding.menuLayout.liveGoingLayout.setVisibility(View.GONE);
            binding.menuLayout.statusText.setVisibility(View.VISIBLE);
            binding.menuLayout.replayHint.setVisibility(View.GONE);
            binding.menuLayout.statusText.setText(R.string.c_live_has_end_text);
            viewButtonState(false, false, false, binding);
        }
        //需要练习且不是状态5时，按练习状态显示练习按钮
        if (entity.getNeedWork() == 1 && entity.getViewButtonStatus() != 5) {
            setWorkState(entity, binding);
        } else {
            binding.menuLayout.practiceButton.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so that the click handlers use this row's entity
        // and not one from an earlier use of the view.
        binding.menuLayout.timeOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Clicks on look_history are not handled here; BaseQuickAdapter passes them to its
        // item-child click listener.
        helper.addOnClickListener(R.id.look_history);

        binding.menuLayout.enterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                gotoLiveRoom(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        binding.menuLayout.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Only status 1 gives feedback; taps on the status text in any other status just
                // get tracked.
                if (entity.getViewButtonStatus() == 1) {
                    Toast.makeText(mContext, R.string.c_live_has_no_start, Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        binding.menuLayout.practiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                doPractice(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * A toast only; nothing in the methods shown here calls it.
     */
    public void showNotReplayDialog() {
        Toast.makeText(mContext, R.string.c_video_ecoding_text, Toast.LENGTH_SHORT).show();

    }

    /**
     * Each flag sets one button to VISIBLE or GONE. The themed replay style is applied only when
     * replay is shown, because showNotReplay may have left the grey style on this recycled view.
     */
    void viewButtonState(boolean isShowReplay, boolean isShowWork, boolean isShowTimeout, final LiveCourseDetailItemBinding binding) {

        if (isShowReplay) {
            binding.menuLayout.replayButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_stroke_0da8ff_corner));
            binding.menuLayout.replayButton.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
        }
        binding.menuLayout.replayButton.setVisibility(isShowReplay ? View.VISIBLE : View.GONE);
        binding.menuLayout.practiceButton.setVisibility(isShowWork ? View.VISIBLE : View.GONE);
        binding.menuLayout.timeOutButton.setVisibility(isShowTimeout ? View.VISIBLE : View.GONE);

    }

    /**
     * Makes replay visible with white text on a grey shape; it sets no click listener, and the
     * state-4 path in viewButtonState restores the themed style.
     */
    void showNotReplay(final LiveCourseDetailItemBinding binding) {
        binding.menuLayout.replayButton.setVisibility(View.VISIBLE);
        binding.menuLayout.replayButton.setTextColor(mContext.getResources().getColor(R.color.cffffff));
        binding.menuLayout.replayButton.setBackgroundResource(R.drawable.live_shape_e0e0e0_22corner);
    }

    private void showDialog() {
        Toast.makeText(mContext, R.string.practice_time_out_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Work state 0 gets its own text color and background and the do-practice text. States 1 and 2
     * use the theme color and the red border with check or look text. State 3 swaps the practice
     * button for the timeout button. Any other value hides both. States 0 to 2 do not touch the
     * timeout button and rely on viewButtonState having hidden it.
     */
    void setWorkState(LiveICourseDetailChildEntity childEntity, final LiveCourseDetailItemBinding binding) {
        binding.menuLayout.practiceButton.setVisibility(View.VISIBLE);
        if (childEntity.getWorkState() == 0) {
            binding.menuLayout.practiceButton.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveWorkStateTextColor));
        } else  {
            binding.menuLayout.practiceButton.setTextColor(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor));
        }
        if (childEntity.getWorkState() == 0) {
            binding.menuLayout.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.liveWorkStateBgColor));
            binding.menuLayout.practiceButton.setText(R.string.do_practice_text);
        } else if (childEntity.getWorkState() == 1) {
            binding.menuLayout.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_boder_red_15corner));
            binding.menuLayout.practiceButton.setText(R.string.check_practice_text);

        } else if (childEntity.getWorkState() == 2) {
            binding.menuLayout.practiceButton.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(mContext, R.attr.live_shape_boder_red_15corner));
            binding.menuLayout.practiceButton.setText(R.string.look_practice_text);

        } else if (childEntity.getWorkState() == 3) {
            binding.menuLayout.practiceButton.setVisibility(View.GONE);
            binding.menuLayout.timeOutButton.setVisibility(View.VISIBLE);
        } else {
            binding.menuLayout.timeOutButton.setVisibility(View.GONE);
            binding.menuLayout.practiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Work state 2 opens the correction screen; every other state, including 1, opens the exercise
     * screen in review mode. Both get the same bundle keys, and the tracked label matches the
     * chosen action.
     */
    public void goLookPractice(LiveICourseDetailChildEntity childEntity) {
        Bundle bundle = new Bundle();
        ExerciseAction actionType = ExerciseAction.REVIEW;
        if(childEntity.getWorkState() == 2){
            actionType = ExerciseAction.CORRECTTION;
        }
        // The action is passed as its enum name, so the receiving screen must parse the same
        // names.
        bundle.putString("actionType", actionType.toString());
        bundle.putString("scheduleId", childEntity.scheduleId);
        bundle.putString("orderId", childEntity.orderId);
        bundle.putString("lessonId", childEntity.lessonId);
        bundle.putString("lessonName", childEntity.lessonName);
        bundle.putString("scheduleName", childEntity.scheduleName);

        switch (actionType) {
            case REVIEW:
                NavigationHelper.navigate(mContext, "/live/exercise", bundle);
                break;
            case CORRECTTION:
                NavigationHelper.navigate(mContext, "/live/correction", bundle);
                break;
        }
        setSensorEvent(actionType == ExerciseAction.CORRECTTION?"查看批改":"查看练习",childEntity);
    }

    /**
     * Only work state 0 starts a new attempt (DO action). Any other state goes to goLookPractice,
     * so a state of 3 or an unknown value would open review. The practice button is hidden for
     * those states, though, so a tap does not reach here with them.
     */
    public void doPractice(LiveICourseDetailChildEntity childEntity) {

        if (childEntity.getWorkState() != 0) {   //状态不为0时进入查看练习
            goLookPractice(childEntity);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("actionType", ExerciseAction.DO.toString());
            bundle.putString("scheduleId", childEntity.scheduleId);
            bundle.putString("orderId", childEntity.orderId);
            bundle.putString("lessonId", childEntity.lessonId);
            bundle.putString("lessonName", childEntity.lessonName);
            bundle.putString("scheduleName", childEntity.scheduleName);

            NavigationHelper.navigate(mContext, "/live/exercise", bundle);
            setSensorEvent("做练习",childEntity);
        }

    }

    /**
     * Builds the room bundle before any network call, then checks with the server whether the
     * lesson is still open before it navigates.
     */
    public void gotoLiveRoom(final LiveICourseDetailChildEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("scheduleId", entity.scheduleId);
        bundle.putString("lessonId", entity.lessonId);
        bundle.putString("classId", entity.classId);
        bundle.putString("agoraId", entity.agoraId);
        bundle.putString("groupName", "");
        bundle.putString("classCourseName", entity.scheduleName);
        bundle.putString("orderId", entity.orderId);
        // Reads entity.lesson without a null check, so each entity must have its lesson set.
        bundle.putString("needEvaluate", entity.lesson.needEvaluate);
        bundle.putString("needSign", entity.lesson.needSign);
        bundle.putString("enterFrom", "课程详情列表页");
        bundle.putString("lessonName", entity.lessonName);
        // Teacher type 2 fills the assist-teacher keys and type 1 the main teacher keys; other
        // types are skipped. If two teachers share a type, the later one in the list overwrites
        // the earlier.
        for (LiveTeacherEntity teacherResultDto : entity.teacherList) {
            if (teacherResultDto.teacherType == 2) {
                //助教老师
                bundle.putString("assistTeacherName", teacherResultDto.teacherName);
                bundle.putString("assistTeacherId", teacherResultDto.teacherId);
            } else if (teacherResultDto.teacherType == 1) {
                bundle.putString("teacherName", teacherResultDto.teacherName);
                bundle.putString("teacherId", teacherResultDto.teacherId);
            }
        }
        bundle.putString("scheduleStartTime", entity.scheduleStartTime2);

        //在进入直播间的时候，判断一下该节课是否已经结束了
        BasePresenter mPresenter = (BasePresenter) ((BaseActivity) mContext).mPresenter;
        (ApiConfig.getInstance().createService(LiveRoomApi.class)).getScheduleDetail(entity.orderId, entity.scheduleId, entity.classId)
                .compose(RxSchedulers.<LiveICourseDetailChildResult>observableIoMain())
                .subscribe(new BaseObserver<LiveICourseDetailChildResult>(mPresenter) {
                    @Override
                    public void onData(LiveICourseDetailChildResult entityResult) {
                        // When the response has no data, nothing happens: no navigation and no
                        // message.
                        if (entityResult.data != null) {
                            //该节课已经结束了
                            if (entityResult.data.scheduleStatus > 2) {
                                ((BaseActivity) mContext).toast("直播已结束");
                                // A status above 2 counts as ended. The row entity takes the
                                // server's data, and notifyDataSetChanged rebinds all rows so the
                                // new button status shows.
                                entity.copyFrom(entityResult.data);
                                notifyDataSetChanged();
                            } else {
                                // For the CMNET and CMWAP types reported by NetworkUtils,
                                // navigation waits for the user to confirm in LiveFlowDialog. All
                                // other types, including no network, go straight to the room.
                                if (NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMNET || NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMWAP) {
                                    LiveFlowDialog.show((Activity) mContext, null, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // Added only on this path, so the room screen sees
                                            // isAllowFlow only after the flow dialog was
                                            // confirmed.
                                            bundle.putBoolean("isAllowFlow", true);
                                            NavigationHelper.navigate(mContext, "/live/room", bundle);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                } else {
                                    NavigationHelper.navigate(mContext, "/live/room", bundle);
                                }
                            }
                        }
                    }
                });

    }

    void setSensorEvent(String module, LiveICourseDetailChildEntity entity) {
        // Sends the fixed "0" argument along with the value from getEnterFrom(), so a subclass
        // that overrides getEnterFrom changes the source in every report.
        LiveEventReporter.reportScheduleGeneralClick(module, entity.lessonId, entity.lessonName, entity.scheduleId, entity.scheduleName, "0", entity.lessonTypeDesc, entity.lessonSubjectDesc, getEnterFrom());
    }

    /**
     * Returns the same fixed page label that gotoLiveRoom puts in its bundle as "enterFrom".
     */
    public String getEnterFrom(){
        return "课程详情列表页";
    }

}
