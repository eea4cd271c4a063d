/*
 * Shows a task's questions one per page in a swipeable pager with a page counter, chapter label
 * and dot indicator, and lets the user report an error on the current question. initPage reads
 * name, mId, position and key from the arguments and loads questions from the local DAO, taking
 * all of them or only the undone ones depending on key. If nothing is stored locally, it fetches
 * the task's questions remotely, queries the DAO again in the callback, and then builds the pager
 * on the UI thread. The pager listener keeps currentPosition current, and the feedback dialog uses
 * it to pick the question it reports.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.dao.TopicinformationDao;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.Topicinformation;
import app.elrira.code.entity.TopicinformationResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.customerView.MyHorizontalScrollView;
import app.elrira.code.view.dialog.TaskSubmitDialog;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;

public class ErrorPage extends BaseSubFragment {

    private YMLToolbar title_bar;
    private CustomViewPager viewPager;
    private TextView current_page_tv;
    private TextView total_page_tv;
    private TextView chapter_name;
    /**
     * Index of the previously selected page, compared with the new index to choose the dot
     * indicator's scroll direction.
     */
    private int mLastPositon;
    private LinearLayout ll_select_btn;
    private MyHorizontalScrollView dot_indicator;
    private ArrayList<Topicinformation> list;
    /**
     * Index of the page on screen; the error report uses it to pick the question ID.
     */
    private int currentPosition = 0;
    private String name;
    private String mId;
    /**
     * Initial page from the arguments; getInt yields 0 when the key is absent.
     */
    private int position;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_task_test, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = view.findViewById(com.elrira.video.R.id.title_bar);
        viewPager = view.findViewById(com.elrira.video.R.id.viewPager);
        current_page_tv = view.findViewById(R.id.current_page_tv);
        total_page_tv = view.findViewById(R.id.total_page_tv);
        chapter_name = view.findViewById(com.elrira.video.R.id.chapter_name);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        dot_indicator = view.findViewById(R.id.dot_indicator);
    }

    /**
     * The left toolbar icon pops this fragment; the right toolbar text opens the feedback dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_bar_left) {
            popBackStack();
        } else if (id == com.elrira.video.R.id.tv_title_bar_right) {
            TaskSubmitDialog dialog = new TaskSubmitDialog(mActivity);
            dialog.setSubmitListener(new TaskSubmitDialog.SubmitListener() {
                @Override
                public void onSubmit(String reason, String desc) {
                    // With no questions loaded it only shows a toast and sends no request.
                    if (ListUtils.isEmpty(list)) {
                        showToast("当前界面出错，请在通过'关于我们'界面联系我们!");
                        return;
                    }
                    // Reports the question at currentPosition with the chosen reason and
                    // description. The dialog is dismissed only on code 1; on any other code it
                    // stays open and the server message is toasted.
                    TaskRepository.getInstance().submitQuestionError(list.get(currentPosition).getQuestionId(),
                            reason, desc).continueWith(new ResultCallback<ResultUtils, Object>() {
                        @Override
                        public Object onResult(Task<ResultUtils> task) throws Exception {
                            if (task != null) {
                                if (task.getResult().code == 1) {
                                    dialog.dismiss();
                                    showToast("反馈成功");
                                } else {
                                    showToast(task.getResult().msg);
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            });
            dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        title_bar.getTvRight().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // The select buttons are hidden and the dot indicator is shown instead.
        ll_select_btn.setVisibility(View.GONE);
        dot_indicator.setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
            mId = args.getString("mId");
            position = args.getInt("position");
            String key = args.getString("key");
            // A key of "All" loads every question of the task; any other key, or none at all,
            // loads only the undone ones. The title is the same either way.
            if ("All".equals(key)) {
                list = (ArrayList<Topicinformation>) new TopicinformationDao().queryAllByTaskId(mId);
                title_bar.setTitleText("查看习题");
            } else {
                list = (ArrayList<Topicinformation>) new TopicinformationDao().queryUndoneByTaskId(mId);
                title_bar.setTitleText("查看习题");
            }
            "congshu".equals(args.getString("from"));
        }
        // A null or empty local list triggers the remote fetch; otherwise the pager is built right
        // away.
        if (ListUtils.isEmpty(list)) {
            mActivity.showLoadingDialog("");
            // No executor is passed to the first continuation, while the second runs on the UI
            // thread, so initView always touches the views there.
            TaskRepository.getInstance().getTopicInformation(mId).continueWith(new ResultCallback<TopicinformationResult, Object>() {
                @Override
                public Object onResult(Task<TopicinformationResult> task) throws Exception {
                    mActivity.dismissLoadingDialog();
                    // It queries the DAO again with the same key rule rather than reading the
                    // fetched task result.
                    if (args != null) {
                        String key = args.getString("key");
                        if ("All".equals(key)) {
                            list = (ArrayList<Topicinformation>) new TopicinformationDao().queryAllByTaskId(mId);
                        } else {
                            list = (ArrayList<Topicinformation>) new TopicinformationDao().queryUndoneByTaskId(mId);
                        }
                    }
                    return null;
                }
            }).continueWith(new ResultCallback<Object, Object>() {
                @Override
                public Object onResult(Task<Object> task) throws Exception {
                    // initView runs whatever the fetch outcome; if the list is still empty, its
                    // guarded block is skipped.
                    initView();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            initView();
        }

    }

    private void initView() {
        if (!ListUtils.isEmpty(this.list)) {
            total_page_tv.setText("/" + list.size());
            current_page_tv.setText("1");
            chapter_name.setText("出自《" + list.get(0).getChapterName() + "》");
            // Dots are shown only for more than one question: five questions give five dots, a
            // single question gives none.
            if (list.size() > 1) {
                dot_indicator.setDotsCounts(list.size());
            }
            viewPager.setPagingEnabled(true);
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(final int position) {
                    // Each page is a QuestionsPage built from the question at that index, with
                    // false as its second argument.
                    return QuestionsPage.newInstance(list.get(position), false);
                }

                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position,
                                           Object object) {
                    super.setPrimaryItem(container, position, object);
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int index) {
                    // The counter is 1-based: selecting index 2 shows "3" and switches the chapter
                    // label to that question's chapter.
                    currentPosition = index;
                    current_page_tv.setText("" + (index + 1));
                    chapter_name.setText("出自《" + list.get(index).getChapterName() + "》");
                    // Example: moving from page 1 to page 2 scrolls the dots right; moving back to
                    // page 0 scrolls them left.
                    if (index > mLastPositon) {
                        dot_indicator.scrollRight(index);
                    } else {
                        dot_indicator.scrollLeft(index);
                    }
                    mLastPositon = index;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Jumps to the initial page only when it is in range: position 4 with five questions opens
        // the fifth page, while position 5 leaves the pager on the first.
        if (position <= list.size() - 1) {
            viewPager.setCurrentItem(position);
        }

    }

}
