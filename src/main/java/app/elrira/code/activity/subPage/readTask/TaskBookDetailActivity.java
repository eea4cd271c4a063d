/*
 * Shows one reading task's book. Each time the screen resumes it fetches the book and its chapter
 * task list by taskBaseId, fills the header (name, author, cover, summary) and the e-book and
 * audio progress rows, and replaces the task list. Tapping a task opens a test screen when its
 * submit state is "0" and a report screen otherwise. The e-book and audio rows open a reader or
 * player built from book fields cached by the last successful fetch. The FBReader book collection
 * is bound in processLogic and unbound in onDestroy, so the two calls stay paired.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.adapter.TaskBookListAdapter;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.TaskBookDetailData;
import app.elrira.code.entity.TaskBookDetailList;
import app.elrira.code.entity.TaskBookDetailResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.BookTaskSummaryDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.pelnoria.reader.activity.CoreReadActivity;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.view.customview.YMLToolbar;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * The route path lets this screen be opened through ARouter as well as by explicit Intent; either
 * way the extras read in processLogic must be present.
 */
@Route(path = "/taskBase/bookBaseDetail/student")
public class TaskBookDetailActivity extends BaseYMActivity {

    /**
     * Key for the task list request, read once from the launch extras and never changed
     * afterwards.
     */
    private String taskBaseId;
    private String taskName;
    private String taskStarName;
    /**
     * Handed on only to the test screen, not to the report screen.
     */
    private String forwardPath;
    /**
     * These book fields, together with mAuthor and the three that follow, are set only by a
     * successful requestData response and read later by the click listeners, so they stay null
     * until the first response arrives.
     */
    private String mBookId;
    private String mBookName;
    private String mPicUrl;
    private String activityId;
    private String mSummary;
    @BindView(R.id.img_iv)
    RoundedImageView img_iv;
    @BindView(R.id.book_name_tv)
    TextView book_name_tv;
    @BindView(R.id.author_tv)
    TextView author_tv;
    private String mAuthor;
    @BindView(R.id.introduction_tv)
    TextView introduction_tv;
    @BindView(R.id.sound_ll)
    LinearLayout sound_ll;
    @BindView(R.id.ebook_ll)
    LinearLayout ebook_ll;
    @BindView(R.id.soundchapter_name)
    TextView soundchapter_name;
    @BindView(R.id.ebookchapter_name)
    TextView ebookchapter_name;
    @BindView(R.id.no_book_tv)
    TextView no_book_tv;
    @BindView(R.id.book_line)
    View book_line;
    @BindView(R.id.book_task_ll)
    View book_task_ll;
    @BindView(R.id.toolbar)
    YMLToolbar ymltoolbar;
    @BindView(R.id.ptrRecyclerView)
    RecyclerView ptrRecyclerView;

    /**
     * Reader app whose Collection is bound to the book service; set in initEbookSetting and
     * cleared in onDestroy.
     */
    private FBReaderApp myFBReaderApp;
    private TaskBookListAdapter taskBookListAdapter;
    /**
     * Built lazily on the first summary tap and then reused, so it keeps the summary and book name
     * from that moment even if a later fetch changes them.
     */
    private BookTaskSummaryDialog bookTaskSummaryDialog;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Records the click for analytics only; no screen action is attached here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.task_book_detail_layout;
    }

    /**
     * Reads the launch extras, titles the toolbar and attaches the list adapter, then binds the
     * book service and wires listeners. The adapter must exist before initListener sets its item
     * listener. Data is not loaded here but in onResume.
     */
    @Override
    protected void processLogic() {


        Bundle bundle = getIntent().getExtras();
        taskBaseId = bundle.getString("taskBaseId");
        taskName = bundle.getString("taskName");
        taskStarName = bundle.getString("taskStarName");
        // Concatenating "" turns a missing extra into the text "null" instead of a null reference.
        forwardPath = bundle.getString("forwardPath") + "";
        ymltoolbar.setTitleText(taskName);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        ptrRecyclerView.setLayoutManager(linearLayout);
        taskBookListAdapter = new TaskBookListAdapter(R.layout.task_book_list_item);
        ptrRecyclerView.setAdapter(taskBookListAdapter);

        initEbookSetting();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first start, so the header, progress
        // rows and task list are reloaded each time the screen becomes visible again.
        requestData();
    }

    private void initListener() {
        ymltoolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        taskBookListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which requestData replaces
                // wholesale through setNewData.
                TaskBookDetailList taskBookDetailList = (TaskBookDetailList) adapter.getData().get(position);
                // State "0" opens the test screen and passes forwardPath. Any other state opens
                // the report screen with isFromDoHomework set to "0" and no forwardPath.
                if(taskBookDetailList.getSubmitState().equals("0")){
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskBookDetailList.getId());
                    bundle.putString("bookId", taskBookDetailList.getBookId());
                    bundle.putString("chapterId", taskBookDetailList.getChapterId());
                    bundle.putString("mBookName", mBookName);
                    bundle.putString("taskName",taskName);
                    bundle.putString("forwardPath", forwardPath);
                    bundle.putString("taskStarName",taskStarName);
                    Intent intent = new Intent(TaskBookDetailActivity.this,TaskBookTestActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskBookDetailList.getId());
                    bundle.putString("taskName",taskName);
                    bundle.putString("mBookName", mBookName);
                    bundle.putString("bookId", taskBookDetailList.getBookId());
                    bundle.putString("chapterId", taskBookDetailList.getChapterId());
                    bundle.putString("isFromDoHomework","0");
                    bundle.putString("taskStarName",taskStarName);
                    gotoSubActivity(TestReportBookActivity.class, bundle);
                }
            }
        });
        ebook_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the cached book fields. Long.parseLong needs mBookId to hold a numeric id,
                // which requestData builds from getBookId.
                Intent intent = new Intent(TaskBookDetailActivity.this, CoreReadActivity.class);
                ActivityDetailEntity sameActivityInfo = new ActivityDetailEntity();
                sameActivityInfo.setBookId(Long.parseLong(mBookId));
                sameActivityInfo.setBookName(mBookName);
                sameActivityInfo.setPicUrl(mPicUrl);
                sameActivityInfo.setAuthor(mAuthor);
                intent.putExtra("sameActivityInfo",sameActivityInfo);
                intent.putExtra("activityId",activityId);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sound_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Asks the stack manager to finish play activities before a new player is started.
                ActivityStackManager.getInstance().finishPlayActivities();
                ActivityDetailEntity sameActivityInfo = new ActivityDetailEntity();
                sameActivityInfo.setBookId(Long.parseLong(mBookId));
                sameActivityInfo.setPicUrl(mPicUrl);
                sameActivityInfo.setBookName(mBookName);
                // Unlike bookId, a non-numeric activityId is tolerated. For example, "abc" throws,
                // the catch leaves the activity id unset, and the player still opens.
                try {
                    sameActivityInfo.setActivityId(Long.parseLong(activityId));
                } catch (Exception e) {
                    // activityId missing or not numeric: leave it unset
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", sameActivityInfo);
                // The entity travels under the key "bean" in the third argument; the second is
                // passed as null.
                gotoSubActivity(AudioPlayActivity.class, null, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        introduction_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // requestData sets this view non-clickable when the summary is empty, and it does
                // so after this listener has been attached.
                EventUtils.reportEvent("Task_AllBook_Detail_Introduction");
                if (bookTaskSummaryDialog == null) {
                    BookTaskSummaryDialog.Builder builder = new BookTaskSummaryDialog.Builder(TaskBookDetailActivity.this);
                    builder.setContent(mSummary).setBookName(mBookName);
                    bookTaskSummaryDialog = builder.build();
                }
                bookTaskSummaryDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shows a loading dialog and requests the task list. The continuation runs on
     * Task.UI_THREAD_EXECUTOR because it updates views directly.
     */
    private void requestData() {
        showLoadingDialog("");
        TaskRepository.getInstance().getUgcBookTaskList(taskBaseId).continueWith(new Continuation<TaskBookDetailResult, Object>() {
            @Override
            public Object then(Task<TaskBookDetailResult> task) throws Exception {
                // With no task or no result, nothing on screen changes, but the loading dialog is
                // still dismissed below.
                if (task != null && task.getResult() != null) {
                    // Only code 1 with non-null data counts as success. Any other outcome shows
                    // msg as a toast, and a null msg shows as "null".
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        book_task_ll.setVisibility(View.VISIBLE);
                        TaskBookDetailData taskBookDetailData = task.getResult().getData();
                        // Prefixing "" stores the id as text. The name suffix turns a null name
                        // into "null" rather than null.
                        mBookId = "" + taskBookDetailData.getBookId();
                        mBookName = taskBookDetailData.getBookName() + "";
                        mAuthor = taskBookDetailData.getAuthor();
                        mPicUrl = taskBookDetailData.getPicUrl();
                        mSummary= taskBookDetailData.getSummary();
                        activityId= taskBookDetailData.getActivityId();
                        book_name_tv.setText(mBookName);
                        // An empty author leaves author_tv with whatever text it already had.
                        if (!TextUtils.isEmpty(mAuthor)) {
                            author_tv.setText(mAuthor);
                        }
                        ImageLoadUtils.loadImageAuto(TaskBookDetailActivity.this, mPicUrl, img_iv);
                        // An empty summary shows a grey placeholder and disables taps, so the
                        // summary dialog is not opened on an empty summary.
                        if(TextUtils.isEmpty(mSummary)){
                            introduction_tv.setText("暂无简介");
                            introduction_tv.setTextColor(Color.parseColor("#999999"));
                            introduction_tv.setClickable(false);
                        }
                        taskBookListAdapter.setNewData(taskBookDetailData.getList());
                        initReadProgress(taskBookDetailData);
                    } else {
                        showToast("" + task.getResult().msg);
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Picks one of four layouts based on which chapter names are empty. Both empty shows only
     * no_book_tv. Both present shows both rows plus the divider. One present shows only that row,
     * with the divider hidden. For example, e-book "Ch 3" and sound "" take the third branch.
     */
    private void initReadProgress(TaskBookDetailData taskBookDetailData) {
        String eBookChapterName = taskBookDetailData.geteBookChapterName();
        String soundChapterName = taskBookDetailData.getSoundChapterName();
        boolean isNoEbook = TextUtils.isEmpty(eBookChapterName);
        boolean isNoSound = TextUtils.isEmpty(soundChapterName);
        if (isNoEbook && isNoSound) {
            no_book_tv.setVisibility(View.VISIBLE);
            sound_ll.setVisibility(View.GONE);
            ebook_ll.setVisibility(View.GONE);
            book_line.setVisibility(View.GONE);
        } else if (!isNoEbook & !isNoSound) {
            no_book_tv.setVisibility(View.GONE);
            sound_ll.setVisibility(View.VISIBLE);
            ebook_ll.setVisibility(View.VISIBLE);
            book_line.setVisibility(View.VISIBLE);
            ebookchapter_name.setText(eBookChapterName);
            soundchapter_name.setText(soundChapterName);
        } else if (!isNoEbook) {
            no_book_tv.setVisibility(View.GONE);
            sound_ll.setVisibility(View.GONE);
            ebook_ll.setVisibility(View.VISIBLE);
            book_line.setVisibility(View.GONE);
            ebookchapter_name.setText(eBookChapterName);
        } else if (!isNoSound) {
            no_book_tv.setVisibility(View.GONE);
            sound_ll.setVisibility(View.VISIBLE);
            ebook_ll.setVisibility(View.GONE);
            book_line.setVisibility(View.GONE);
            soundchapter_name.setText(soundChapterName);
        }
    }

    /**
     * Reuses the FBReaderApp singleton when one exists, otherwise creates one with a new
     * BookCollectionShadow. It then binds that collection to its service using the application
     * object rather than this activity.
     */
    public void initEbookSetting() {
        myFBReaderApp = (FBReaderApp) FBReaderApp.Instance();
        if (myFBReaderApp == null) {
            myFBReaderApp = new FBReaderApp(new BookCollectionShadow());
        }
        getCollection().bindToService(AppLike.getInstance(), null);
    }

    /**
     * Casts Collection to BookCollectionShadow; an app built with another collection type would
     * fail here.
     */
    private BookCollectionShadow getCollection() {
        return (BookCollectionShadow) myFBReaderApp.Collection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in initEbookSetting. It must run before myFBReaderApp is cleared,
        // because getCollection dereferences that field.
        getCollection().unbind();
        myFBReaderApp = null;
    }

    @Override
    public void finish() {
        // Both the toolbar back button and any other finish path go through checkIfGoMain before
        // the activity actually finishes.
        checkIfGoMain(this);
        super.finish();
    }
}
