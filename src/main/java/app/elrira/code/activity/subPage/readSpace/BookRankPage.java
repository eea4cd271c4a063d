/*
 * Shows the books of one ranking list, with a popup to switch to another ranking. processLogic
 * reads the starting ranking from the "bookRank" argument, sets the titles and requests that
 * ranking's books. Separately, it requests the list of rankings into list. Tapping the right title
 * area shows a popup built from list; picking an entry logs an analytics event, updates both
 * titles and reloads books for the chosen id. Both network callbacks run on the UI thread and
 * write to the views directly, and the popup reads list only when it is built.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.BookRankAdapter;
import app.elrira.code.adapter.FilterRankAdapter;
import app.elrira.code.entity.BookRankEntity;
import app.elrira.code.entity.BookRankResults;
import app.elrira.code.entity.FilterRankListEntity;
import app.elrira.code.entity.FilterRankListResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

/**
 * 排行榜列表页面
 */
public class BookRankPage extends BaseSubFragment{
    /**
     * empty is inflated without a parent and only appears when a ranking returns no books, through
     * setEmptyView.
     */
    private View iv_title_bar_left, ll_right,empty;
    private TextView tv_part_title_name,tv_title_bar_right,tv_des;
    private PullToRefreshListView plistview;
    private PopupWindow pw;
    private FilterRankAdapter filterAdapter;
    private BookRankAdapter bookRankAdapter;
    /**
     * Ranking entries from getFilterList; null until that request succeeds, and handed to the
     * popup adapter in initpop.
     */
    private List<FilterRankListEntity> list;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_book_rank,null);
    }

    @Override
    protected void findViewById(View self) {
        plistview=(PullToRefreshListView) self.findViewById(R.id.plistview);
        tv_part_title_name=(TextView) self.findViewById(com.elrira.video.R.id.tv_part_title_name);
        iv_title_bar_left=self.findViewById(R.id.iv_title_bar_left);
        tv_title_bar_right=(TextView) self.findViewById(com.elrira.video.R.id.tv_title_bar_right);
        ll_right=self.findViewById(R.id.ll_right);
        empty= View.inflate(mActivity, R.layout.empty_list_task,null);
        tv_des=(TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("暂无数据");
    }

    @Override
    protected void setListener() {
        iv_title_bar_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.ll_right:
                // The popup is rebuilt when it does not exist yet or its adapter has no items,
                // e.g. when it was opened before the ranking list arrived. pw==null is tested
                // first, so filterAdapter, which only initpop creates, is never read while still
                // null.
                if (pw==null || filterAdapter.getCount()==0) initpop();
                // Drops the popup below ll_right, shifted 10dp to the left.
                pw.showAsDropDown(ll_right,-DensityUtils.dp2px(mActivity,10.0F),0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        //初始化适配器
        bookRankAdapter = new BookRankAdapter(mActivity);
        plistview.setAdapter(bookRankAdapter);
        // 不能刷新和加载更多
        plistview.setMode(PullToRefreshBase.Mode.DISABLED);
        //参数传递
        if (getArguments()!=null) {
            BookRankEntity info = (BookRankEntity) getArguments().getSerializable("bookRank");
            if (info!=null){
                tv_part_title_name.setText(info.getTypeName()+info.getName());
                tv_title_bar_right.setText(info.getTypeName());
                // The numeric id is turned into a string by concatenation, e.g. 12 becomes "12".
                getBookListByRankId(info.getId()+"");
            }
        }
        //请求筛选器数据源
        getFilterList();
    }

    private void initpop(){
        // Fixed 100dp width, height wraps the list.
        pw=new PopupWindow(DensityUtils.dp2px(mActivity,100.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
        View view=View.inflate(mActivity, R.layout.pw_filter_book_rank,null);
        ListView lv=(ListView) view.findViewById(R.id.plistview);
        filterAdapter=new FilterRankAdapter(mActivity);
        filterAdapter.setFilters(list);
        lv.setAdapter(filterAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 3 log an event; any later position still switches the
                // ranking below.
                switch (position){
                    case 0: MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_RS_BookReccommed_Grade_1_2_Section_Click");
                        break;
                    case 1: MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_RS_BookReccommed_Grade_3_4_Section_Click");
                        break;
                    case 2: MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_RS_BookReccommed_Grade_5_6_Section_Click");
                        break;
                    case 3: MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_RS_BookReccommed_Grade_7_8_9_Section_Click");
                        break;
                }
                // Closed before reloading, so the new titles and list show without the popup on
                // top.
                pw.dismiss();
                FilterRankListEntity item=filterAdapter.getFilter(position);
                tv_part_title_name.setText(item.getTypeName()+item.getName());
                tv_title_bar_right.setText(item.getTypeName());
                getBookListByRankId(item.getId()+"");
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        pw.setFocusable(true);
        // With a background set and outside touch enabled, a touch outside closes the popup; being
        // focusable, it also receives the Back key.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
    }

    /**
     * 获取列表数据源
     */
    private bolts.Task<BookRankResults> getBookListByRankId(String id) {
        // The returned task is not used by callers; the callback always yields null and runs on
        // the UI thread so it can touch views.
        return BookApi.getInstance().getBookRankBooks(id).continueWith(new ResultCallback<BookRankResults, BookRankResults>() {
            @Override
            public BookRankResults handleResult(Task<BookRankResults> task) throws Exception {
                return onResult(task);
            }

            public BookRankResults onResult(Task<BookRankResults> task) throws Exception {
                // A missing task or result leaves the current list unchanged with no message.
                if (task == null || task.getResult() == null) {
                } else {
                    if (task.getResult().code == 1) {
                        if (!ListUtils.isEmpty(task.getResult().getData())) {
                            // Reattaches the adapter that an earlier empty response removed.
                            if (plistview.getRefreshableView().getAdapter()==null){
                                plistview.setAdapter(bookRankAdapter);
                            }
                            bookRankAdapter.setBooks(task.getResult().getData());
                        }else{
                            // For an empty result, the adapter is detached so the empty view
                            // shows; a later non-empty result reattaches it above.
                            plistview.setAdapter(null);
                            plistview.setEmptyView(empty);
                        }
                    } else {
                        // Any code other than 1 shows the server's message and keeps the old
                        // books.
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取筛选器数据源
     */
    private bolts.Task<FilterRankListResult> getFilterList() {
        return BookApi.getInstance().getBookRankList().continueWith(new ResultCallback<FilterRankListResult, FilterRankListResult>() {
            @Override
            public FilterRankListResult handleResult(Task<FilterRankListResult> task) throws Exception {
                return onResult(task);
            }

            public FilterRankListResult onResult(Task<FilterRankListResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                } else {
                    if (task.getResult().code == 1) {
                        // Replaces list only on success; a failure or null result keeps the
                        // previous value.
                        list = task.getResult().getData();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected String getFloatingPageTitle() {
        return "Banner页图书推荐列表页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }
}
