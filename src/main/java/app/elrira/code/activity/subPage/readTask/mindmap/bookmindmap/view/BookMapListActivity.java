/*
 * Shows the mind maps of one book in a grid and opens either a score screen or an answering screen
 * when an entry is tapped. processLogic reads the book id, name and classify from the launching
 * intent, sets the title, creates the grid adapter and installs the click handlers. onResume calls
 * requestBookList, whose callback runs on the UI thread and, on result code 1 with non-null data,
 * replaces bookMindList and hands the same list to the adapter. Item clicks look up bookMindList
 * by grid position, so that field and the adapter's rows must stay in step. Every click handler
 * reports the click to the Sensors tracker on each path, and all but the back arrow stop early
 * when the login check returns true.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.lightCity.MyTagPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughRankListPage;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.adapter.BookListGridViewAdapter;
import app.elrira.code.entity.BookMindListBean;
import app.elrira.code.entity.BookMindListResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class BookMapListActivity extends BaseYMActivity {

    /**
     * These view fields are filled from the layout by BookMapListActivity_ViewBinding and nulled
     * again by its unbind.
     */
    @BindView(R.id.booklist_gv)
    GridView bookListGridView;

    /**
     * This id comes from com.elrira.video.R rather than the app's own R class.
     */
    @BindView(com.elrira.video.R.id.title_bar)
    YMLToolbar title_bar;

    @BindView(R.id.iv_title_bar_left)
    ImageView iv_title_bar_left;

    @BindView(R.id.paihang)//闯关排行榜
    RelativeLayout paihang;

    @BindView(R.id.my_bag)//点灯图
    RelativeLayout my_bag;

    /**
     * Rows currently shown; it starts as an empty list and is replaced whole, never merged, by
     * each successful load.
     */
    private List<BookMindListBean> bookMindList;

    private BookListGridViewAdapter bookListAdapter;
    /**
     * These three fields stay null when the matching intent extra is absent. bookId is used for
     * the list request, forwarded to both target screens and put in the rank list bundle.
     */
    private String bookId;
    private String bookName;
    private String bookClassify;

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bookmap_list;
    }

    @Override
    protected void processLogic() {
        getWindow().setBackgroundDrawable(null);

        iv_title_bar_left.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // hasExtra guards each read, so a missing extra leaves the field at its previous value
        // instead of overwriting it.
        if (intent.hasExtra("bookId")) {
            bookId = intent.getStringExtra("bookId");
        }
        if (intent.hasExtra("bookName")) {
            bookName = intent.getStringExtra("bookName");
        }
        if (intent.hasExtra("bookClassify")) {
            bookClassify = intent.getStringExtra("bookClassify");
        }
        title_bar.setTitleText(bookName+"思维导图");

        // The request callback calls setBeans on bookListAdapter, so the adapter has to exist
        // before any list result is delivered.
        initGridView();
        initListener();
    }


    @Override
    protected String getFloatingPageTitle() {
        return "思维导图列表页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到页面时刷新列表
        requestBookList(bookId);
    }

    private void initListener() {
        // The back arrow closes the screen without the login check the other handlers use.
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BookMapListActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bookListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When checkLoginOrRegister returns true the tap is only tracked and nothing is
                // opened; navigation happens only when it returns false.
                if (AppCommonUtils.checkLoginOrRegister(BookMapListActivity.this)) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                // Position i is valid for bookMindList because the adapter was given that same
                // list in requestBookList.
                BookMindListBean bean = bookMindList.get(i);
                // State "1" opens the high-score screen with the earlier result. Any other state
                // opens the map for answering, and only that path sends the book mind map event.
                // Most values are sent as strings via "" +, but totalTimes and hasTimes as the ints
                // that the map and score screens read.
                if (bean.getState().equals("1")) {
                    Intent intent = new Intent(BookMapListActivity.this, BookHighScoreActivity.class);
                    intent.putExtra("score", "" + bean.getScore());
                    intent.putExtra("submitTime", "" + bean.getSubmitTime());
                    intent.putExtra("gold", "" + bean.getGold());
                    intent.putExtra("mindId", "" + bean.getId());
                    // Integer.parseInt throws NumberFormatException when totalTimes or hasTimes is
                    // null or not a plain integer; "3" becomes 3.
                    intent.putExtra("totalTimes", Integer.parseInt(bean.getTotalTimes()));
                    intent.putExtra("hasTimes", Integer.parseInt(bean.getHasTimes()));
                    intent.putExtra("name", "" + bean.getName());
                    intent.putExtra("bookId", bookId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BookMapListActivity.this, BookMapActivity.class);
                    intent.putExtra("mindId", "" + bean.getId());
                    intent.putExtra("totalTimes", Integer.parseInt(bean.getTotalTimes()));
                    intent.putExtra("hasTimes", Integer.parseInt(bean.getHasTimes()));
                    intent.putExtra("name", "" + bean.getName());
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("bookTitle", bookName);
                    startActivity(intent);

                    // The event carries the book's id, classify and name together with the tapped
                    // entry's id, name, done-people count and state.
                    SensorsEventTracker.trackBookMindMap(bookId, bookClassify, bookName, bean.getId(), bean.getName(),bean.getDonePeopleCount(),bean.getState());
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        my_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppCommonUtils.checkLoginOrRegister(BookMapListActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens MyTagPage inside the SubActivity host with no arguments.
                BookMapListActivity.this.gotoSubActivity(SubActivity.class, MyTagPage.class.getName(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        paihang.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (AppCommonUtils.checkLoginOrRegister(BookMapListActivity.this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // The book id goes in under the key "bookMindId", not "bookId".
                bundle.putString("bookMindId",bookId);
                BookMapListActivity.this.gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initGridView() {
        // Starting with an empty list keeps the field non-null before the first load supplies
        // rows.
        bookMindList = new ArrayList<>();
        bookListAdapter = new BookListGridViewAdapter(this);
        bookListGridView.setAdapter(bookListAdapter);
    }

    /**
     * Only records the click with the Sensors tracker; it opens nothing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on every resume with the bookId read in processLogic. A result code other than 1, or
     * null data, leaves the current list and grid unchanged. The callback runs on
     * Task.UI_THREAD_EXECUTOR, so the adapter update happens on the main thread.
     */
    private void requestBookList(String bid) {
        TaskRepository.getInstance().getBookMindList(bid).continueWith(new com.elrira.framework.utils.callback.ResultCallback<BookMindListResult, Object>() {
            @Override
            public Object onResult(Task<BookMindListResult> task) throws Exception {
                BookMindListResult bookMindListResult = task.getResult();
                if (bookMindListResult.code == 1) {
                    List<BookMindListBean> data = bookMindListResult.getData();
                    if (data != null) {
                        bookMindList = data;
                        bookListAdapter.setBeans(bookMindList);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
