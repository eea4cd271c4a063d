/*
 * Adapts the shared course-list adapter for the course-table screen. Rows are drawn by the parent
 * and then bound through data binding with the entity and the table flag, with tags turned off.
 * Entering a live room first refetches the schedule detail. A finished lesson updates its row in
 * place; an unfinished one navigates to the live room, after a flow dialog on CMNET or CMWAP
 * networks.
 */
package com.elrira.yuwen.double_teacher_live.module.coursetable;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.base.BasePresenter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.base.BaseActivity;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailTableItemBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.module.index.courselist.LiveCourseListTableAdapter;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveFlowDialog;

import java.util.List;

public class LiveCourseTableAdapter extends LiveCourseListTableAdapter {

    public LiveCourseTableAdapter(@Nullable List<LiveICourseDetailChildEntity> data, boolean isTable) {
        super(data);
        // Tags stay hidden on this screen, and isTable comes from the caller; the activity passes
        // true.
        this.isShowTag = false;
        this.isTable = isTable;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveICourseDetailChildEntity item) {
        super.convert(helper, item);
        // Binds the row view already filled by the parent convert, and notifyChange pushes the
        // entity and flag into the layout.
        LiveCourseDetailTableItemBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setChildEntity(item);
        binding.setBooleanValue(isTable);
        binding.notifyChange();
    }

    @Override
    public void gotoLiveRoom(LiveICourseDetailChildEntity item) {
        Bundle bundle = new Bundle();
        // The bundle is filled before the request, then read and possibly extended by the
        // navigation callbacks.
        bundle.putString("scheduleId", item.scheduleId);
        bundle.putString("lessonId", item.lessonId);
        bundle.putString("classId", item.classId);
        bundle.putString("agoraId", item.agoraId);
        bundle.putString("groupName", "");
        bundle.putString("classCourseName", item.scheduleName);
        bundle.putString("orderId", item.orderId);
        bundle.putString("assistTeacherName", item.teacherName);
        bundle.putString("assistTeacherId", item.teacherId);
        bundle.putString("teacherId", item.masterTeacherId);
        bundle.putString("teacherName", item.masterTeacherName);
        bundle.putString("scheduleStartTime", item.scheduleStartTime2);
        bundle.putString("enterFrom", "课程表页");
        bundle.putString("lessonName", item.lessonName);

        // Borrows the hosting activity's presenter for the observer, so mContext must be a
        // BaseActivity whose presenter is a BasePresenter, or the casts throw.
        BasePresenter presenter = (BasePresenter) ((BaseActivity) mContext).mPresenter;
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getScheduleDetail(item.orderId,item.scheduleId,item.classId)
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<LiveICourseDetailChildResult>(presenter) {
                    @Override
                    public void onData(LiveICourseDetailChildResult loginResult) {
                        // A reply without data does nothing: no toast and no navigation.
                        if (loginResult.data != null) {
                            // Status above 2 counts as finished. The fresh detail is copied into
                            // the row's entity and the list is redrawn, so the row updates without
                            // a reload.
                            if (loginResult.data.scheduleStatus > 2) {
                                ((BaseActivity)mContext).toast("直播已结束");
                                item.copyFrom(loginResult.data);
                                notifyDataSetChanged();
                            } else {
                                // On these two network types the room opens only after the user
                                // confirms in the flow dialog, which adds isAllowFlow true. On any
                                // other type it opens at once without that flag.
                                if ((NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMNET || NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMWAP)) {
                                    LiveFlowDialog.show((Activity) mContext, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bundle.putBoolean("isAllowFlow", true);
                                            NavigationHelper.navigate(mContext, "/live/room", bundle);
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

    @Override
    public String getEnterFrom() {
        // Same label the live-room bundle sets for enterFrom.
        return "课程表页";
    }
}
