/*
 * Draws the "my courses" list, which mixes section title rows with course rows, choosing the row
 * kind from each item's observableCount value. A course row is filled through data binding: a
 * lesson-type icon is loaded in the background and put in front of the title, and the status
 * views, teacher grid and progress text are set. Tapping the row opens the course detail page and
 * reports the tap. The enter-room button first asks the server for the schedule detail, then opens
 * the live room. If the schedule has ended, the owning fragment is refreshed instead, and on
 * mobile data the user is asked to confirm first.
 */
package com.elrira.yuwen.double_teacher_live.module.index.gotocourse;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.base.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.elrira.library.base.BaseActivity;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.DimenUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseContentBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity;
import com.elrira.yuwen.double_teacher_live.module.liveroom.LiveFlowDialog;
import com.elrira.yuwen.livelibrary.adapter.ChooseListTeacherAdapter;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.elrira.yuwen.livelibrary.utils.CenteredImageSpan;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.List;

public class LiveMyCourseAdapter extends BaseQuickAdapter<ObservableBase, BaseViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    public int typePosition = -1;

    /**
     * Owning fragment; refreshed when the server says a live session has already ended.
     */
    MyCourseFragment fragment;


    public LiveMyCourseAdapter(MyCourseFragment fragment, @Nullable List<ObservableBase> data) {
        super(R.layout.live_my_course_content, data);
        this.fragment = fragment;
        // The item's observableCount doubles as the view type: 0 gives a title row, 1 gives a
        // course row.
        setMultiTypeDelegate(new MultiTypeDelegate<ObservableBase>() {
            @Override
            protected int getItemType(ObservableBase entity) {
                return itemTypeOf(entity);
            }

            protected int itemTypeOf(ObservableBase item) {
                return item.observableCount.get();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_TITLE, R.layout.live_my_course_title)
                .registerItemType(TYPE_CONTENT, R.layout.live_my_course_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, ObservableBase item) {
        helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                ((TextView) helper.itemView).setText(item.observableText.get());
                break;
            case TYPE_CONTENT:
                // The bound view model is the item; the icon callback below compares against it to
                // spot a recycled row.
                final LiveMyCourseContentBinding binding = DataBindingUtil.bind(helper.itemView);
                binding.setViewModel(item);

                // The four leading spaces reserve room for the icon: the span later covers index 0
                // to 1 and draws the icon over the first space.
                final SpannableString title = new SpannableString("    " + item.observableCourse.get().lessonName);
                // With no icon URL, the title is shown with its leading spaces and no image.
                if (TextUtils.isEmpty(item.observableCourse.get().lessonTypeIcon)) {
                    binding.classTitle.setText(title);
                } else {
                    Glide.with(mContext).load(item.observableCourse.get().lessonTypeIcon).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The row may have been rebound to another item since this load began.
                            if (binding.getViewModel() != item) {
                                return;
                            }
                            // Fixed bounds of 45 by 16 dp give the span a size that does not
                            // depend on the image's own dimensions.
                            drawable.setBounds(0, 0, DimenUtils.dpToPx(mContext, 45.0F), DimenUtils.dpToPx(mContext, 16.0F));
                            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                            title.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            binding.classTitle.setText(title);
                        }
                    });
                }
                GlideImageLoader.loadImageArgb8888(mContext, ThemeAttrs.resolveAttrResourceId(mContext, R.attr.liveGoingIcon), binding.classGoingImg);
                // lessonStatus 0 shows the "going" icon and the time label and hides the time
                // value; any other status does the reverse.
                binding.classGoingImg.setVisibility(item.observableCourse.get().lessonStatus == 0 ? View.VISIBLE : View.GONE);
                binding.classTimeLabel.setVisibility(item.observableCourse.get().lessonStatus == 0 ? View.VISIBLE : View.GONE);
                binding.classTimeValue.setVisibility(item.observableCourse.get().lessonStatus == 0 ? View.GONE : View.VISIBLE);
                // workStatus is compared as the string "0" and must be non-null; "0" hides the
                // state view.
                binding.classState.setVisibility(item.observableCourse.get().workStatus.equals("0") ? View.GONE : View.VISIBLE);

                // A new 3-column layout manager and teacher adapter are made on every bind, so a
                // recycled row never keeps the previous item's teachers.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                binding.teacherRecycler.setLayoutManager(layoutManager);
                ChooseListTeacherAdapter teacherAdapter = new ChooseListTeacherAdapter(item.observableCourse.get().teacherList, false);
                // On finger-up over the teacher grid, a click is forwarded to the row root, so
                // tapping teachers also opens the course detail. Returning false leaves the event
                // to the RecyclerView as well.
                binding.teacherRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            binding.getRoot().performClick();
                        }
                        return false;
                    }
                });
                binding.teacherRecycler.setAdapter(teacherAdapter);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoLiveList(item.observableCourse.get(), item.observableText);
                    }
                });
                binding.gotoLiveRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoLiveRoom(item.observableCourse.get());
                    }
                });
                // Builds "interval    课程进度：index/size"; for example, index 3 and size 12 end in
                // "3/12". classInterval must be non-null because concat is called on it.
                binding.classTime.setText(item.observableCourse.get().classInterval.concat("    课程进度：").concat(item.observableCourse.get().newLessonScheduleIndex + "/" + item.observableCourse.get().newLessonScheduleSize));
                break;
        }
    }

    /**
     * Puts the class, order and lesson ids, the lesson name and a fixed entry source into a bundle
     * and opens the course detail route. It then reports the tap with the row's observableText and
     * whether lessonStatus is 0.
     */
    public void gotoLiveList(LiveICourseListEntity entity, ObservableField<String> observableText) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", entity.classId);
        bundle.putString("orderId", entity.orderId);
        bundle.putString("lessonId", entity.lessonId);
        bundle.putString("lessonName", entity.lessonName);
        bundle.putString("enterSource", "上课主页");
        NavigationHelper.navigate(mContext, "/live/course_detail", bundle);
        LiveEventReporter.reportAttendLessonClick(entity.lessonId, entity.lessonName, entity.lessonTypeDesc, entity.lessonSubjectDesc, observableText.get(), entity.lessonStatus == 0);
    }

    /**
     * Collects everything the live room needs into a bundle, then opens the room only after a
     * fresh schedule-detail request confirms that the session has not ended. entity.lesson and
     * entity.teacherList must be non-null.
     */
    public void gotoLiveRoom(LiveICourseListEntity entity) {
        final Bundle bundle = new Bundle();
        bundle.putString("scheduleId", entity.scheduleId);
        bundle.putString("lessonId", entity.lessonId);
        bundle.putString("classId", entity.classId);
        bundle.putString("agoraId", entity.agoraId);
        bundle.putString("groupName", "");
        bundle.putString("classCourseName", entity.scheduleName);
        bundle.putString("orderId", entity.orderId);
        bundle.putString("needEvaluate", entity.lesson.needEvaluate);
        bundle.putString("needSign", entity.lesson.needSign);
        bundle.putString("enterFrom", "上课主页");
        bundle.putString("lessonName", entity.lessonName);
        // teacherType 2 fills the assistant keys and 1 fills the main teacher keys; other types
        // are skipped. If two teachers share a type, the later one overwrites the earlier.
        for (LiveTeacherEntity teacher : entity.teacherList) {
            if (teacher.teacherType == 2) {
                bundle.putString("assistTeacherName", teacher.teacherName);
                bundle.putString("assistTeacherId", teacher.teacherId);
            } else if (teacher.teacherType == 1) {
                bundle.putString("teacherName", teacher.teacherName);
                bundle.putString("teacherId", teacher.teacherId);
            }
        }
        bundle.putString("scheduleStartTime", entity.scheduleStartTime);
        // mContext must be a BaseActivity; its presenter is handed to BaseObserver for the
        // request.
        BasePresenter mPresenter = (BasePresenter) ((BaseActivity) mContext).mPresenter;
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getScheduleDetail(entity.orderId, entity.scheduleId, entity.classId)
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<LiveICourseDetailChildResult>(mPresenter) {
                    @Override
                    public void onData(LiveICourseDetailChildResult liveICourseDetailChildResult) {
                        // A response with null data does nothing: no toast, no refresh and no
                        // navigation.
                        if (liveICourseDetailChildResult.data != null) {
                            // A scheduleStatus above 2, for example 3, counts as ended: a toast is
                            // shown, the list is refreshed, and navigation stops.
                            if (liveICourseDetailChildResult.data.scheduleStatus > 2) {
                                ((BaseActivity) mContext).toast("直播已结束");
                                fragment.refresh();
                                return;
                            }
                            // On the CMNET or CMWAP network types, a dialog asks for confirmation
                            // first. Confirming adds isAllowFlow=true to the same final bundle
                            // before navigating.
                            if (NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMNET || NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetworkType.CMWAP) {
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
                });
    }

}
