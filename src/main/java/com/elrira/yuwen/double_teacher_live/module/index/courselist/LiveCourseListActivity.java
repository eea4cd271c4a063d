/*
 * Shows one lesson's schedule list, its teacher grid and a finished/total progress count, with ids
 * read from the launching intent's extras. Each onResume asks the presenter to load the course
 * detail when the network is up, or shows an inflated network-error overlay otherwise.
 * bindTaskData fills the screen and hides that overlay. Schedule item clicks either show a
 * no-replay dialog or go to the presenter's lookPlayback, and goPlayHistory and goHuantuo navigate
 * to the replay screens. Parent clients also get a more-menu popup and a lesson-preparation
 * button.
 */
package com.elrira.yuwen.double_teacher_live.module.index.courselist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseListBinding;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.double_teacher_live.view.popup.MoreMenuPopup;
import com.elrira.yuwen.double_teacher_live.view.popup.PopupManager;
import com.elrira.yuwen.live.LiveApplication;
import com.elrira.yuwen.livelibrary.adapter.ChooseListTeacherAdapter;
import com.elrira.yuwen.livelibrary.holder.ActivityHolder;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import io.rong.eventbus.EventBus;

import java.net.URLDecoder;

/**
 * Registers the activity with ARouter under this path so other screens can open it by route
 * string.
 */
@Route(path = "/live/course_detail")
public class LiveCourseListActivity extends LiveBaseActivity<LiveCourseListBinding, LiveCourseListPresenterImpl> implements LiveCourseListContract.LiveCourseListView {

    /**
     * Created lazily on the first showPop call, reused afterwards, and dismissed in onDestroy.
     */
    MoreMenuPopup liveCourseListMorePopupWindow;
    /**
     * Stays null until showNetError first inflates the stub, which is why bindTaskData null-checks
     * it.
     */
    private View netErrorStub;
    RecyclerView mRecyclerView;
    LiveCourseListAdapter mAdapter;
    /**
     * lessonName is null until bindTaskData runs; enterSource comes from the intent extras in
     * initViewsAndEvents and decides how onBackPressed behaves.
     */
    String lessonName, enterSource;
    /**
     * Kept as a field because the scroll listener queries it while bindTaskData attaches it to
     * mRecyclerView.
     */
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected LiveCourseListPresenterImpl createPresenter() {
        return new LiveCourseListPresenterImpl();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_course_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.rootLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        mRecyclerView = mViewBinding.courseRecycler;
        mViewBinding.backButton.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A value other than 0 means the list has scrolled past its top, so the divider
                // shows. NO_POSITION (-1), returned when no item is fully visible, also shows it.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    mViewBinding.classLine.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.classLine.setVisibility(View.GONE);
                }
            }
        });
        // The more-menu and preparation controls exist only for the parent client; showPop repeats
        // this check.
        if (isParentClient()) {
            mViewBinding.moreButton.setVisibility(View.VISIBLE);
            mViewBinding.classReadyImage.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.moreButton.setVisibility(View.GONE);
            mViewBinding.classReadyImage.setVisibility(View.GONE);
        }
        mViewBinding.moreButton.setOnClickListener(this);
        mViewBinding.classReadyImage.setOnClickListener(this);

        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly; a missing key yields "".
        enterSource = getIntent().getExtras().getString("enterSource", "");
        // Only values containing percent-escapes are decoded, using the single-argument decode
        // with the platform default charset.
        if (!TextUtils.isEmpty(enterSource) && enterSource.contains("%")) {
            enterSource = URLDecoder.decode(enterSource);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            onBackPressed();
        } else if (v.getId() == R.id.more_button) {
            showPop(v);
        } else if (v.getId() == R.id.class_ready_image) {
            // Passes the intent's ids plus the loaded lessonName to the preparation page and
            // labels the source with a fixed string.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", getOrderId());
            bundle.putString("lessonId", getLessonId());
            bundle.putString("classId", getClassId());
            bundle.putString("lessonName", lessonName);
            bundle.putString("enterSource", "上课页");
            NavigationHelper.navigate(this, "/choose_course/course_ready", bundle);
            // getCourse() supplies the lesson fields and stays null until bindTaskData has run.
            if (mViewBinding.getCourse() != null) {
                LiveEventReporter.reportPrepareLessonClick(mViewBinding.getCourse().lessonId, mViewBinding.getCourse().lessonName);
                LiveEventReporter.reportLessonDetailClick("课程准备", mViewBinding.getCourse().lessonId, lessonName, mViewBinding.getCourse().lessonTypeDesc, mViewBinding.getCourse().lessonSubjectDesc);
            }
        }
    }


    /**
     * 显示PopupWindow
     */
    private void showPop(View anchorView) {
        // Keeps a non-parent client from ever building the popup, even though the button is hidden
        // for it.
        if (!isParentClient()) {
            return;
        }
        // onInit wires the popup's content view once, so the click handler reads getLessonId() and
        // lessonName at click time rather than at creation.
        if (liveCourseListMorePopupWindow == null) {
            liveCourseListMorePopupWindow = new MoreMenuPopup(this, new PopupManager.PopupInitListener() {
                @Override
                public void onInit(PopupWindow popupWindow, View contentView, int position) {
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("lessonId", getLessonId());
                            bundle.putString("lessonName", lessonName);
                            bundle.putString("enterSource", "上课-课程详情");
                            NavigationHelper.navigate(LiveCourseListActivity.this, "/choose_course/course_intro", bundle);
                            if (mViewBinding.getCourse() != null) {
                                LiveEventReporter.reportLessonDetailClick("查看详情", mViewBinding.getCourse().lessonId, lessonName, mViewBinding.getCourse().lessonTypeDesc, mViewBinding.getCourse().lessonSubjectDesc);
                            }
                            // Dismissed after navigating so the popup is not left over the
                            // activity when the user returns.
                            liveCourseListMorePopupWindow.dismiss();
                        }
                    });
                }
            });
        }
        liveCourseListMorePopupWindow.show(anchorView);
    }


    @Override
    public void bindTaskData(LiveICourseDetailEntity liveICourseDetailEntity) {
        // A successful load hides the error overlay, whether it came from onResume or from the
        // overlay's reload button.
        if (netErrorStub != null) {
            if (netErrorStub.getVisibility() != View.GONE) {
                netErrorStub.setVisibility(View.GONE);
            }
        }
        // After this, getCourse() is non-null, which enables the event reporting in the click
        // handlers.
        mViewBinding.setCourse(liveICourseDetailEntity);
        lessonName = liveICourseDetailEntity.lessonName;
        LiveEventReporter.reportLessonListView(liveICourseDetailEntity.lessonId, liveICourseDetailEntity.lessonName, enterSource);
        // Teachers are laid out three per row.
        mViewBinding.teacherRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        ChooseListTeacherAdapter teacherAdapter = new ChooseListTeacherAdapter(liveICourseDetailEntity.teacherList, false);
        mViewBinding.teacherRecycler.setAdapter(teacherAdapter);

        // A fresh adapter is built on every bind, because onResume reloads the detail each time
        // the screen returns.
        mAdapter = new LiveCourseListAdapter(this, liveICourseDetailEntity.userScheduleVoList);
        mAdapter.setParentEntity(liveICourseDetailEntity);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 3 means no replay is offered and only a dialog appears; any other status
                // hands the entry to the presenter.
                LiveICourseDetailChildEntity liveICourseDetailChildEntity = mAdapter.getData().get(position);
                if (liveICourseDetailChildEntity.getViewButtonStatus() == 3) {
                    mAdapter.showNotReplayDialog();
                } else {
                    mPresenter.lookPlayback(liveICourseDetailChildEntity);
                }
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Fills the format string with the finished and total schedule counts converted to
        // strings.
        SpannableString spannableString = new SpannableString(getString(R.string.course_list_num_text,""+liveICourseDetailEntity.newFinishScheduleSize,""+liveICourseDetailEntity.newAllScheduleSize));
        // Colors from index 1 up to the first "/". For a text shaped like "X12/20", split("/")[0]
        // is "X12" of length 3, so characters 1–2 ("12") take the theme color. Without a "/", the
        // span runs to the end.
        spannableString.setSpan(new ForegroundColorSpan(ThemeAttrs.resolveAttrData(mContext, R.attr.liveThemeColor)), 1, spannableString.toString().split("/")[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewBinding.listNumText.setText(spannableString);
        // Refreshes the binding's expressions that depend on the new course object.
        mViewBinding.notifyChange();
        // scroll to the first lesson whose button status is 2
        int position = -1;
        for (LiveICourseDetailChildEntity entity : liveICourseDetailEntity.userScheduleVoList) {
            if (entity.getViewButtonStatus() == 2) {
                position = liveICourseDetailEntity.userScheduleVoList.indexOf(entity);
                break;
            }
        }
        // -1 means no entry has status 2, so the list stays where it is.
        if (position != -1) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void goPlayHistory(LiveICourseDetailChildEntity liveICourseDetailChildEntity) {
        Bundle bundle = new Bundle();
        // The whole child entity is handed to the replay route as a Serializable extra.
        bundle.putSerializable("LiveICourseDetailChildEntity", liveICourseDetailChildEntity);
        NavigationHelper.navigate(mContext, "/live/replay", bundle);
    }

    @Override
    public void goHuantuo(PlaybackUrlResult playbackUrlResult) {
        Bundle bundle = new Bundle();
        // The playback URL from the result's data is opened in the generic web-view route.
        bundle.putString("url", playbackUrlResult.data.playBackUrl);
        NavigationHelper.navigate(mContext, "/base_live/base_web_view", bundle);
    }



    @Override
    public String getClassId() {
        // Read from the intent on every call; returns null when the extra is absent.
        return getIntent().getStringExtra("classId");
    }

    @Override
    public String getLessonId() {
        return getIntent().getStringExtra("lessonId");
    }

    @Override
    public String getOrderId() {
        return getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so details refresh when the user comes back from replay or
        // preparation screens.
        if (NetworkUtils.isNetworkAvailable(LiveApplication.getInstance())) {
            mPresenter.loadCourseDetail();
        } else {
            showNetError();
        }
    }

    @Override
    public void showNetError() {
        // The first call inflates the stub and attaches its handlers; later calls only make the
        // existing view visible again.
        if (!mViewBinding.netErrorStub.isInflated()) {
            netErrorStub = mViewBinding.netErrorStub.getViewStub().inflate();
            //屏蔽下面点击事件
            netErrorStub.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the list underneath cannot be
                    // scrolled or tapped while the overlay shows.
                    return true;
                }
            });
            netErrorStub.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries without checking connectivity; the overlay stays until bindTaskData
                    // hides it.
                    mPresenter.loadCourseDetail();
                }
            });
        } else {
            netErrorStub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction avoids leaking the popup's window.
        if (liveCourseListMorePopupWindow != null) {
            liveCourseListMorePopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When entered from the preparation page, the activity does not finish itself: it posts an
        // ActivityHolder carrying this instance on the EventBus and leaves the handling to
        // subscribers.
        if ("课程准备页".equals(enterSource)) {
            ActivityHolder activityHolder = new ActivityHolder();
            activityHolder.setActivity(this);
            EventBus.getDefault().post(activityHolder);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int defaultThemeId() {
        return R.color.c30000000;
    }
}
