/*
 * Searches book activities by keyword as the user types, and shows a wrapped list of
 * recommendations while the field is empty. Each text change resets the page to zero and calls
 * initData. Pulling down reloads page zero and pulling up asks for the next page. page and
 * requestSeq are shared between these listeners and the async callback, so only the latest reply
 * is applied. initData gives each returned item a type "0", "1" or "2" by comparing its start and
 * end times with the server timestamp, and tapping a row opens the screen chosen by that type. An
 * event with request code 200065 fills the field and so starts a search.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.SearchBookTuijianAdapter;
import app.elrira.code.adapter.AllBookAdapter;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.AllBookActivityResults;
import app.elrira.code.entity.SearchTuijianEntity;
import app.elrira.code.entity.SearchTuijianResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.DateUtil;
import com.common.utils.ToastUtils;
import com.event.EventMessage;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

public class SearchAllBooksActivity extends BaseYMActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_books_layout;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
    @BindView(R.id.idiom_search_et) EditText idiom_search_et;
    @BindView(R.id.idiom_cancle) View idiom_cancle;
    @BindView(R.id.search_clear) View search_clear;
    @BindView(R.id.tuijian_recycleview) RecyclerView tuijian_recycleview;
    @BindView(R.id.plistview) PullToRefreshListView plistview;
    @BindView(R.id.tuijian_tv) View tuijian_tv;
    @BindView(R.id.ll_result) LinearLayout ll_result;
    private SearchBookTuijianAdapter searchTuijianAdapter;
    private AllBookAdapter allBookCardAdapter;
    private View empty;
    private TextView tv_des;
    private ImageView iv_des;
    /**
     * Zero-based page index of the result list; pull-up increments it and initData steps it back
     * when that page fails to load.
     */
    private int page=0;
    /**
     * Counts initData calls; each reply compares its own number with this one to tell whether a
     * newer search was started after it.
     */
    private int requestSeq=0;
    /**
     * editText holds the trimmed keyword that initData sends; listName and bookListId are set only
     * from the 200065 event.
     */
    private String listName,editText,bookListId;

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void processLogic() {
        // Flexbox rows that wrap let the recommendation items flow onto several lines instead of
        // one scrolling row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        tuijian_recycleview.setLayoutManager(layoutManager);
        tuijian_recycleview.setItemAnimator(new DefaultItemAnimator());
        // The empty view is built once here and attached only when a page-zero search returns
        // nothing.
        empty = View.inflate(this, R.layout.empty_list_task, null);
        iv_des=(ImageView) empty.findViewById(R.id.iv_des);
        tv_des=(TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("这本书被外星人借走了换本书看吧");
        // The book adapter is created now but only set on the list once page zero returns results.
        allBookCardAdapter=new AllBookAdapter(this);
        searchTuijianAdapter = new SearchBookTuijianAdapter(this);
        tuijian_recycleview.setAdapter(searchTuijianAdapter);
        // Recommendations are fetched once here; clearing the search text shows them again but
        // does not reload them.
        requestTuijianList();
        initListener();
    }
    private void initListener() {
        idiom_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idiom_search_et.setText("");
            }
        });
        idiom_search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the field focusable and focused before showSoftInput is asked to show the
                // keyboard for it.
                idiom_search_et.setFocusable(true);
                idiom_search_et.setFocusableInTouchMode(true);
                idiom_search_et.requestFocus();
                showSoftInput(idiom_search_et);
            }
        });
        idiom_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text starts a new search from page zero and swaps the recommendation
                // panel for the result list. Empty text swaps them back and leaves the old results
                // in the hidden list.
                if (!TextUtils.isEmpty(charSequence.toString())){
                    editText=charSequence.toString().trim();
                    page=0;
                    ll_result.setVisibility(View.GONE);
                    plistview.setVisibility(View.VISIBLE);
                    initData();
                }else{
                    ll_result.setVisibility(View.VISIBLE);
                    plistview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only plain spaces are stripped, so the clear button shows when the text has any
                // other character. For example, "a " shows it and "  " hides it.
                String trim = (text+"").replace(" ", "");
                if (TextUtils.isEmpty(trim)){
                    search_clear.setVisibility(View.GONE);
                }else{
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=0;
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; initData steps it back if the load
                // fails, so the next pull-up asks for the same page again.
                page++;
                initData();
            }
        });
        plistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The row position is reduced by one before the adapter lookup. Any exception
                    // from the lookup or the navigation is caught and printed, so a bad position
                    // leaves the user on this screen.
                    ActivityListEntity item = allBookCardAdapter.getBook(i - 1);
                    if(item!=null){
                        Bundle bundle=new Bundle();
                        bundle.putString("activityId", item.getId()+"");
                        bundle.putString("bookId", item.getBookId()+"");
                        bundle.putString("type",item.getType());
                        bundle.putString("From","搜索");
                        // Types "0" and "1" open ReadSpaceActivity and "2" opens KnowNewDetailPage
                        // inside SubActivity. Both receive the same bundle with activity id, book
                        // id, type and a source label.
                        if("0".equals(item.getType())||"1".equals(item.getType())){
                            gotoSubActivity(ReadSpaceActivity.class,bundle);
                        }else if("2".equals(item.getType())){
                            gotoSubActivity(SubActivity.class, KnowNewDetailPage.class.getName(),bundle);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private Task<Object> initData() {
        // Re-enables both pull directions for every request.
        plistview.setMode(PullToRefreshBase.Mode.BOTH);
        // Each call takes a new sequence number, and the callback drops its reply if requestSeq
        // has moved on. For example, typing two letters issues requests 1 and 2, and a late reply
        // to 1 is ignored because requestSeq is then 2. A dropped reply does not end the refresh;
        // the newer request does that.
        final int seq = ++requestSeq;
        // The page is captured so the reply is filed under the page it asked for, even if page
        // changes before the reply arrives.
        final int reqPage = page;
        Task<AllBookActivityResults> allBookActivities = BookApi.getInstance().getAllBookActivities(page + "", "10", "", "", "", editText);
        return allBookActivities.continueWith(new ResultCallback<AllBookActivityResults,Object>() {
            @Override
            public Object onResult(Task<AllBookActivityResults> task) throws Exception {
                if (seq != requestSeq) {
                    return null;
                }
                if(task!=null&&task.getResult() != null){
                    if(task.getResult().code==1){
                        List<ActivityListEntity> list = task.getResult().getData();
                        if(!ListUtils.isEmpty(list)){
                            for(ActivityListEntity item:list){
                                // Types are decided in order. A positive minute count from
                                // DateUtil between the start time and the server timestamp gives
                                // "2". Otherwise a positive count between the timestamp and the
                                // end time gives "0". Anything else, including both times missing,
                                // gives "1". The click handler relies on these values.
                                if(!TextUtils.isEmpty(item.getStartTime())&&DateUtil.minutesBetweenStringAndDate(item.getStartTime(), task.getResult().timestamp)>0){
                                    item.setType("2");
                                }else if(!TextUtils.isEmpty(item.getEndTime())&&DateUtil.minutesBetweenDateAndString(task.getResult().timestamp, item.getEndTime())>0){
                                    item.setType("0");
                                }else{
                                    item.setType("1");
                                }
                            }
                        }
                        // Page zero replaces the whole list, or detaches the adapter and shows the
                        // empty view. Later pages append, and an empty later page only shows a
                        // toast and keeps page advanced.
                        if (reqPage==0){
                            if (!ListUtils.isEmpty(list)){
                                plistview.setAdapter(allBookCardAdapter);
                                allBookCardAdapter.setBooks(task.getResult().getData());
                            }else{
                                plistview.setAdapter(null);
                                plistview.setEmptyView(empty);
                            }
                        }else{
                            if (!ListUtils.isEmpty(list)){
                                allBookCardAdapter.appendBooks(list);
                            }else{
                                showToast("没有更多数据");
                            }
                        }
                    }else{
                        showToast(task.getResult().msg);
                        // On an error code or a missing reply, a failed later page sets page one
                        // below it. For example, a failed page 3 leaves page at 2, so the next
                        // pull-up retries 3. A failed page zero keeps page at zero.
                        if (reqPage > 0) page = reqPage - 1;
                    }
                }else if (reqPage > 0){
                    page = reqPage - 1;
                }
                // Reached for each reply that was not dropped, so the pull indicator is reset
                // whether the load succeeded or not.
                dismissLoadingDialog();
                plistview.onRefreshComplete();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    public void requestTuijianList()
    {
        Task<SearchTuijianResult> commendList = BookApi.getInstance().getCommendList();
        commendList.continueWith(new ResultCallback<SearchTuijianResult,Object>() {
            @Override
            public Object onResult(Task<SearchTuijianResult> task) throws Exception {
                // An empty recommendation list hides both its heading and the recycler, and an
                // error code shows the server message. A null task or result changes nothing.
                if(task!=null&&task.getResult()!=null){
                    if (task.getResult().code == 1) {
                        List<SearchTuijianEntity> list=task.getResult().getData();
                        if(ListUtils.isEmpty(list)){
                            tuijian_tv.setVisibility(View.GONE);
                            tuijian_recycleview.setVisibility(View.GONE);
                        }else{
                            tuijian_tv.setVisibility(View.VISIBLE);
                            tuijian_recycleview.setVisibility(View.VISIBLE);
                            searchTuijianAdapter.setList(list);
                        }
                    }else{
                        ToastUtils.show(SearchAllBooksActivity.this,task.getResult().msg+"");
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Only request code 200065 is handled. Writing listName into the field fires the text
        // watcher, which starts a search when the name is non-empty.
        if(event.getRequestCode() == 200065){
            Bundle data = event.getBundle();
            bookListId = data.getString("bookListId");
            listName = data.getString("listName");
            idiom_search_et.setText(listName);

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
