/*
 * Shows reading-activity books in a pull-to-refresh list that can be filtered by grade, category
 * and resource through one drop-down grid popup shared by the three filter headers. processLogic
 * reads the arguments, then runs the first page request and the dictionary request in parallel
 * behind a loading dialog. A filter pick stores that entry's code in grade, category or resource,
 * resets page to 0 and reloads. Pulling up increments page and appends the results. Each loaded
 * item gets a type computed from the server timestamp and its start and end times, and that type
 * decides where a tap navigates. When the arguments ask for it, a two-step guide overlay is
 * inflated from a ViewStub.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.ActivityFilterGridAdapter;
import app.elrira.code.adapter.AllBookAdapter;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.AllBookActivityResults;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一起读书活动优化：全部书籍
 *
 */
@Route(path = "/dynamic/bookActivityList_MapUrl")
public class AllActivityPage extends BaseLazyFragment {

    /**
     * Set only when the guide is shown, by inflating all_book_stub; it stays null otherwise.
     */
    private View allBookGuideView;
    /**
     * Parsed from the string argument "isFromNewerTaskAct"; when true it also adds "missonId" =
     * "3" to the bundle sent to ReadSpaceActivity.
     */
    private boolean isShowGuide;
    private TextView tv_des;
    private ImageView iv_des;

    @BindView(R.id.plistview)
    PullToRefreshListView plistview;

    private AllBookAdapter allBookCardAdapter;

    /**
     * Filled by getDicsForMobile with a "全部…" entry at index 0; both stay null until the
     * dictionary response arrives.
     */
    List<EnumInfo> gradeList;
    List<EnumInfo> bookCategoryList;

    private List<EnumInfo> bookResourceList;//全部资源项目列表

    /**
     * Zero-based page index: page 0 replaces the list, higher pages append, and a failed request
     * steps it back by one.
     */
    private int page = 0;
    /**
     * The filter codes are sent on every request, and the empty string is what goes out before any
     * pick. preResource comes from the arguments, and "导读" presets resource to "1".
     */
    private String grade = "", category = "", resource = "", preResource = "";
    @BindView(R.id.grade_fl)
    View grade_fl;
    @BindView(R.id.book_category_fl)
    View book_category_fl;
    @BindView(R.id.book_ziyuan_fl)
    View book_ziyuan_fl;
    @BindView(R.id.suitgrade_tv)
    TextView suitgrade_tv;
    @BindView(R.id.book_type_tv)
    TextView book_type_tv;
    @BindView(R.id.book_ziyuan_tv)
    TextView book_ziyuan_tv;
    @BindView(R.id.transparent_view)
    View transparent_view;

    private ActivityFilterGridAdapter categoryFilterAdapter;
    private PopupWindow mPopupWindow;
    private View empty;
    /**
     * Maps a filter's eventType (1 grade, 2 category, 3 resource) to the grid position last picked
     * in it, so reopening the shared popup highlights the earlier choice. A filter that has no
     * entry yet starts at 0, the "全部…" row.
     */
    private Map<Integer, Integer> checkedMap = new HashMap<>();
    @BindView(R.id.all_book_stub)
    ViewStub all_book_stub;

    /**
     * Set after a tap that navigates and cleared in onResume, so a second tap made during the
     * transition opens nothing.
     */
    private boolean isClickToOtherAct;

    @BindView(R.id.goto_search)
    View goto_search;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.allbook_back)
    View allbook_back;

    /**
     * The first back press only closes an open filter popup; the host activity finishes only when
     * no popup is showing.
     */
    @Override
    protected void onBackPressed() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_read_together_all;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void processLogic() {
        // An optional "title" extra replaces the header text; a null or empty value keeps the
        // layout's text.
        String preTitle = mActivity.getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(preTitle)){
            title.setText(preTitle);
        }
        // The empty-state view is built once here and reused each time page 0 comes back empty.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        tv_des.setText("没有符合条件的");
        allBookCardAdapter = new AllBookAdapter(mActivity);
        // Must run before the first initData so that resource and page already hold the
        // argument-driven values when the first request is built.
        initIntentConfig();
        initlistener();
        mActivity.showLoadingDialog("");
//        将‘获取年级字典’与‘获取书籍’两个请求绑定在一起，都完成后关闭加载框
        List<Task<?>> tasks = new ArrayList<>();
        tasks.add(initData());
        tasks.add(getDicsForMobile());
        // The continuation runs after both tasks finish, whether or not either failed, so the
        // dialog is closed even when a request fails.
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                plistview.setBackgroundDrawable(null);//去除列表背景
                mActivity.dismissLoadingDialog();
                return null;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables list taps once the user returns from the page a tap opened.
        isClickToOtherAct = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //window leak处理，退出一定dismiss掉popwindow
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Counts taps on the guide button. The first tap swaps in the second image and the OK button,
     * the second tap hides the overlay, and later taps are only tracked.
     */
    private int guideClickCount;

    private void initIntentConfig() {
        // With no arguments the defaults stay: resource "", no guide, and the resource label keeps
        // its layout text.
        if(getArguments() == null){
            return;
        }
        preResource = getArguments().getString("preResource","");
        // Example: preResource "导读" gives resource "1" and highlights the resource label through
        // case 0, which changes colours but not arrows. Any other value resets the label to
        // "全部资源".
        if(preResource.equals("导读")){
            page = 0;
            changeTitleSelectState(0);
            resource = "1";
        }else{
            book_ziyuan_tv.setText("全部资源");
            resource = "";
        }
        //新手任务
        isShowGuide = Boolean.valueOf(getArguments().getString("isFromNewerTaskAct", "false"));
        initGuide();
    }

    private void initGuide() {
        if (isShowGuide) {
            // A ViewStub loses its parent once inflated, and inflating it again would throw, so
            // the stub is inflated only while it is still attached.
            if (all_book_stub.getParent() != null) {
                allBookGuideView = all_book_stub.inflate();
            }
            final RelativeLayout guideLayout = (RelativeLayout) allBookGuideView.findViewById(R.id.home_guide_rl1);
            final Button guideButton = (Button) allBookGuideView.findViewById(R.id.home_guide_button1);
            final ImageView guideImage = (ImageView) allBookGuideView.findViewById(R.id.bg_iv);
            guideImage.setImageResource(R.drawable.all_book_page_guide1);
            guideLayout.setVisibility(View.VISIBLE);
            guideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.go_on_image));
            guideButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    guideClickCount++;
                    if (guideClickCount == 1) {
                        guideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_ok_image));
                        guideImage.setImageResource(R.drawable.all_book_page_guide2);
                    }
                    if (guideClickCount == 2) {
                        guideLayout.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initlistener() {
        allbook_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The title-bar back button pops the fragment stack, while the system back press
                // (onBackPressed) finishes the activity.
                popBackStack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        goto_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "kSta_ReadTogether_AllBook_Search_Click");
                mActivity.gotoSubActivity(SearchAllBooksActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // All three filter headers open the same popup, each passing its own list, eventType and
        // label, so the popup's contents and callbacks follow the header clicked last.
        grade_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Paging is reset only when a filter item is chosen, so closing the popup keeps
                // the loaded pages.
                transparent_view.setVisibility(View.VISIBLE);
                changeTitleSelectState(1);
                filterView(gradeList, 1, suitgrade_tv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        book_category_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                transparent_view.setVisibility(View.VISIBLE);
                changeTitleSelectState(2);
                filterView(bookCategoryList, 2, book_type_tv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        book_ziyuan_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                transparent_view.setVisibility(View.VISIBLE);
                changeTitleSelectState(3);
                filterView(bookResourceList, 3, book_ziyuan_tv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Pull-down reloads from page 0, replacing the list. Pull-up asks for the next page.
        // initData ends the refresh animation in both cases.
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=0;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
            }

        });
        plistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While a filter popup is open, a tap on the list only closes the popup and opens
                // no book.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                if(isClickToOtherAct){//防止重复跳转
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // List positions are shifted by one against the adapter's book index, hence
                // position - 1. The analytics call below reports position + 1.
                ActivityListEntity book = allBookCardAdapter.getBook(position - 1);
                if (book != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", book.getId()+"");
                    bundle.putString("bookId", book.getBookId()+"");
                    //书籍类型：0已结束1进行中2未开始
                    bundle.putString("type",book.getType());
                    // Types "0" (ended) and "1" (in progress) open the read space, and "2" (not
                    // started) opens the detail page. Any other type opens nothing but is still
                    // tracked and still sets the flag.
                    if("0".equals(book.getType()) || "1".equals(book.getType())){
                        bundle.putString("From", "全部资源列表");
                        if (isShowGuide) {
                            bundle.putString("missonId", "3");
                        }
                        mActivity.gotoSubActivity(ReadSpaceActivity.class, bundle);
                    }else if("2".equals(book.getType())){
                        //跳转到详情
                        mActivity.gotoSubActivity(SubActivity.class, KnowNewDetailPage.class.getName(),bundle);
                    }

                    //绘本-全部-搜索结果
                    SensorsEventTracker.trackSearchBookDetail(book.getBookName(),
                            book.getBookClassify(), book.getAuthor(), book.getBookAvagScore(), position + 1, book.getBookId(),
                            suitgrade_tv.getText().toString(), book_type_tv.getText().toString(), book_ziyuan_tv.getText().toString());//埋点
                    isClickToOtherAct = true;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 展示下拉筛选列表
     */
    private PopupWindow filterView(List<EnumInfo> list, final int eventType, final TextView textView) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(mActivity, R.layout.pw_filter_activity_book, null);
            RecyclerView plistview = (RecyclerView) view.findViewById(R.id.plistview);
            // The filter entries are laid out as a four-column grid.
            plistview.setLayoutManager(new GridLayoutManager(mActivity, 4));
            categoryFilterAdapter = new ActivityFilterGridAdapter(R.layout.item_activity_filter_grid, null);
            plistview.setAdapter(categoryFilterAdapter);
            mPopupWindow.setContentView(view);
            mPopupWindow.setFocusable(false);
            // A transparent background drawable is set on the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(false);
        }
        // The first time a filter opens, its "全部…" row at position 0 is shown as checked.
        if (!checkedMap.containsKey(eventType)) {
            checkedMap.put(eventType, 0);
        }
        categoryFilterAdapter.setCheckedPosition(checkedMap.get(eventType));
        categoryFilterAdapter.resetData(list);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Guards the callback, which can run after the views are gone, for example when
                // onDestroy dismisses the popup.
                if (transparent_view == null || textView == null) {
                    return;
                }
                transparent_view.setVisibility(View.GONE);
                // Every dismissal, with or without a pick, puts a blue down arrow on the label of
                // the filter that opened the popup, and its highlight colour is kept.
                setDissmissWidnowRight(textView);
            }
        });
        categoryFilterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPopupWindow.dismiss();
                // The picked entry's name becomes the label text and its code goes into the field
                // matching eventType. An eventType outside 1 to 3 changes only the label.
                EnumInfo enumInfo = categoryFilterAdapter.getItem(position);
                textView.setText(enumInfo.getName());
                if (eventType == 1) {//书籍适用
                    grade = enumInfo.getCode();
                } else if (eventType == 2) {//书籍类型
                    category = enumInfo.getCode();
                } else if (eventType == 3) {
                    resource = enumInfo.getCode();
                }
                checkedMap.put(eventType, position);
                categoryFilterAdapter.setCheckedPosition(position);
                categoryFilterAdapter.notifyDataSetChanged();
                SensorsEventTracker.trackFiltrateGreatBook(eventType, enumInfo.getName());
                // page is reset to 0 here, so this result replaces the list instead of appending
                // to it.
                page = 0;
                initData();
            }
        });
        // Every filter drops down under book_ziyuan_fl, 10dp in from its left edge. If the popup
        // is already open, for example when the category header is tapped while the grade grid is
        // showing, only its contents are swapped in place.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(book_ziyuan_fl, DensityUtils.dp2px(mActivity, 10.0F), 0);
        }
        return mPopupWindow;
    }

    //埋点下拉列表点击事件
    private void senserInit(int eventType, String enumInfoName) {
        if (TextUtils.isEmpty(enumInfoName)) {
            if (eventType != 2) {
                return;
            }
            EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllSource_Click");
        }
        switch (eventType) {
            case 1:
                EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllGrade_Click");
                break;
            case 2:
                EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllType_Click");
                break;
            case 3:
                if (enumInfoName.equals("导读")) {
                    EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllSource_GuideReading_Click");
                } else if (enumInfoName.equals("电子书")) {
                    EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllSource_EBook_Click");
                } else if (enumInfoName.equals("有声书")) {
                    EventUtils.reportEvent("kSta_T_ReadActivity_BookListPage_FilterAllSource_SoundBook_Click");
                }
                break;
        }
    }

    private Task<Object> initData() {
        // Requests the current page with a page size of "10" and the three filter codes. The
        // continuation runs on the UI thread because it updates views, and the returned task lets
        // processLogic wait for the first load.
        return BookApi.getInstance().getAllBookActivities("" + page, "10", grade, category, resource, "").continueWith(new ResultCallback<AllBookActivityResults, Object>() {
            @Override
            public Object onResult(Task<AllBookActivityResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<ActivityListEntity> tempList = task.getResult().getData();
                        //修改书籍类型：0已结束1进行中2未开始
                        if(!ListUtils.isEmpty(tempList)){
                            for(ActivityListEntity temp : tempList){
                                // Uses the server's timestamp, not the device clock. A start time
                                // after the timestamp gives "2" (not started); otherwise a
                                // timestamp after the end time gives "0" (ended). Every other
                                // case, including missing times, gives "1" (in progress).
                                if(!TextUtils.isEmpty(temp.getStartTime()) && DateUtil.compareDateStrings(temp.getStartTime(),task.getResult().timestamp) > 0){
                                    temp.setType("2");
                                }else if(!TextUtils.isEmpty(temp.getEndTime()) && DateUtil.compareDateStrings(task.getResult().timestamp,temp.getEndTime()) > 0){
                                    temp.setType("0");
                                }else{
                                    temp.setType("1");
                                }
                            }
                        }

                        // On page 0 the adapter is reattached with the new data. An empty page 0
                        // detaches the adapter so the empty view shows. On later pages an empty
                        // result only shows a toast, and page keeps its incremented value.
                        if (page == 0) {
                            if (!ListUtils.isEmpty(tempList)) {
                                allBookCardAdapter.setBooks(task.getResult().getData());
                                plistview.setAdapter(allBookCardAdapter);
                            } else {
                                plistview.setAdapter(null);
                                plistview.setEmptyView(empty);
                            }
                        } else {
                            if (!ListUtils.isEmpty(tempList)) {
                                allBookCardAdapter.appendBooks(tempList);
                            } else {
                                showToast("没有更多数据");
                            }
                        }
                        // The loading dialog is closed only on a code 1 response.
                        mActivity.dismissLoadingDialog();
                        plistview.onRefreshComplete();
                    } else {
                        // A non-1 code shows the server message, and the block below then undoes
                        // the page step.
                        showToast(task.getResult().msg);
                    }
                }
                // Any failure ends the pull refresh and steps back a load-more page.
                if (task == null || task.getResult() == null || task.getResult().code != 1) {
                    // Example: a pull-up from page 2 to 3 that fails sets page back to 2, so the
                    // next pull-up asks for page 3 again. Page 0 is never decremented.
                    if (page > 0) {
                        page--;
                    }
                    plistview.onRefreshComplete();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 在筛选列表顶部插入默认条目
     */
    private void insertDefaultText(String text, List<EnumInfo> list) {
        // A null list is left as it is, so the popup for that filter gets no default row.
        if (list == null) {
            return;
        }
        // The default row carries only a name and a true flag, and it is placed at index 0 so that
        // it matches checkedMap's default position.
        EnumInfo info = new EnumInfo();
        info.setName(text);
        info.setFlag(true);
        list.add(0, info);
    }

    private Task<Object> getDicsForMobile() {
        // The response is only checked for presence. The lists are then read from the local
        // EnumInfoDao by type: grades through queryValidByType, categories and resources through
        // queryByType. New lists replace the old ones on each call.
        return TaskApi.getInstance().getDictionaries().continueWith(new ResultCallback<EnumInfoResult, Object>() {
            @Override
            public Object onResult(Task<EnumInfoResult> task) throws Exception {

                if (task != null && task.getResult() != null) {

                    gradeList = new EnumInfoDao().queryValidByType("" + EnumInfo.ColorEnum.grade);
                    bookCategoryList = new EnumInfoDao().queryByType("" + EnumInfo.ColorEnum.bookCategory);
                    bookResourceList = new EnumInfoDao().queryByType("" + EnumInfo.ColorEnum.bookActivityContent);

                    //将‘全部’条目置顶
                    insertDefaultText("全部年级", gradeList);
                    insertDefaultText("全部类型", bookCategoryList);
                    insertDefaultText("全部资源", bookResourceList);

                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @OnClick({R.id.transparent_view})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap on the overlay that is visible while the popup is open is only reported to
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 下拉列表点开，title高亮颜色处理
     */
    private void changeTitleSelectState(int type) {
        switch (type) {
            case -1://设置初始状态
                setColorSlected(suitgrade_tv, false);
                setColorSlected(book_type_tv, false);
                setColorSlected(book_ziyuan_tv, false);
                setDrawableRight(suitgrade_tv, false);
                setDrawableRight(book_type_tv, false);
                setDrawableRight(book_ziyuan_tv, false);
                break;
            //act传入导读
            case 0:
                setColorSlected(book_ziyuan_tv, true);
                setColorSlected(suitgrade_tv, false);
                setColorSlected(book_type_tv, false);
                break;
            case 1:
                setColorSlected(suitgrade_tv, true);
                setColorSlected(book_type_tv, false);
                setColorSlected(book_ziyuan_tv, false);
                setDrawableRight(suitgrade_tv, true);
                setDrawableRight(book_type_tv, false);
                setDrawableRight(book_ziyuan_tv, false);
                break;
            case 2:
                setColorSlected(suitgrade_tv, false);
                setColorSlected(book_type_tv, true);
                setColorSlected(book_ziyuan_tv, false);
                setDrawableRight(suitgrade_tv, false);
                setDrawableRight(book_type_tv, true);
                setDrawableRight(book_ziyuan_tv, false);
                break;
            case 3:
                setColorSlected(suitgrade_tv, false);
                setColorSlected(book_type_tv, false);
                setColorSlected(book_ziyuan_tv, true);
                setDrawableRight(suitgrade_tv, false);
                setDrawableRight(book_type_tv, false);
                setDrawableRight(book_ziyuan_tv, true);
                break;
        }
    }

    private void setDrawableRight(TextView tv, boolean isSelect) {
        if (isSelect) {
            // The up arrow marks an open filter and the gray down arrow a closed one that is not
            // selected.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_blue_up), null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_gray_down), null);
        }
    }

    private void setDissmissWidnowRight(TextView tv) {
        // Used only on popup dismissal, so the last filter opened keeps a blue down arrow until
        // another header is opened.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_blue_down), null);
    }

    private void setColorSlected(TextView tv, boolean isSeleted) {
        if (isSeleted) {
            // Blue marks the selected filter label and gray the others.
            tv.setTextColor(getResources().getColor(R.color.c35b9ff));
        } else {
            tv.setTextColor(getResources().getColor(R.color.c666666));
        }
    }

    /**
     * Fixed values supplied to the base fragment: floating type 1, a page title for the floating
     * view and a name for analytics.
     */
    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "书籍搜索页";
    }
    @Override
    protected String sensorTitleName() {
        return "全部书籍";
    }
}
