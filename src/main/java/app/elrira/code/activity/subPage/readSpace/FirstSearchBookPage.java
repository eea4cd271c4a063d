/*
 * Lets the user search books by keyword and pick one. The chosen book, or the typed title when
 * nothing matches, is posted on the event bus to TwoTabPage, and then the page closes. Typing, the
 * search button and pull-down all restart at page 0, while pull-up asks for the next page. Each of
 * these paths goes through initdata, which reads the keyword box at the moment it is called. Page
 * 0 requests take a new sequence number so that late replies from older searches are dropped, and
 * later pages append only onto the search whose first page is shown.
 */
package app.elrira.code.activity.subPage.readSpace;

import async.Task;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.adapter.BookAdapter;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.api.ApiManager2;
import app.elrira.code.util.AppUtils;
import app.elrira.code.util.ImageLoader;

import com.common.util.CollectionUtils;
import com.common.util.callback.ResultCallback;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class FirstSearchBookPage extends BaseSubFragment {

    private View search_tv;
    private PullToRefreshListView book_lv;
    private BookAdapter bookAdapter;
    private View empty;
    private TextView tv_des;
    private ImageView iv_des;
    private AutoCompleteTextView et_keyWord;
    private View iv_title_bar;
    private TextView want_tv;
    /**
     * Index of the page most recently requested, where 0 means the first page. Pull-up raises it
     * before sending, and a failed later page lowers it back.
     */
    private int page = 0;
    /** Count of first-page searches started; replies from an older search are dropped. */
    private int searchSeq = 0;
    /** The search whose first page is currently shown in the list. */
    private int shownSeq = 0;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.page_sub_first_search_book, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        // The empty-state view is built here, outside the page layout, and is only shown once
        // initPage hands it to the list as its empty view.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        book_lv = (PullToRefreshListView) view.findViewById(R.id.book_lv);
        search_tv = view.findViewById(R.id.search_tv);
        et_keyWord = (AutoCompleteTextView) view.findViewById(R.id.et_keyWord);
        iv_title_bar = view.findViewById(R.id.iv_title_bar);
        want_tv = (TextView) view.findViewById(R.id.want_tv);

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.search_tv:

                // A non-blank keyword shows the loading dialog and searches again from page 0; the
                // reply closes the dialog.
                if (TextUtils.isEmpty(et_keyWord.getText().toString().trim())) {
                    showToast("书名不能为空");
                } else {
                    mActivity.showLoadingDialog("");
                    page = 0;
                    initdata();
                }
                break;
            case R.id.iv_title_bar:
                popBackStack();
                break;
            case R.id.want_tv:
                // Packs the typed title into a bare BookInfo and posts it with the same event code
                // and target tag as choosing a list row, so the receiver gets a book either way.
                BookInfo bookInfo = new BookInfo();
                bookInfo.setName(et_keyWord.getText().toString().trim());
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", bookInfo);
                EventBus.getDefault().post(new EventMessage(20005, TwoTabPage.Tag, bundle));
                popBackStack();
                break;
        }

    }

    @Override
    protected void setListener() {
        search_tv.setOnClickListener(this);
        iv_title_bar.setOnClickListener(this);
        want_tv.setOnClickListener(this);
        et_keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit searches again. Text with an emoji only warns and sends nothing,
                // other non-empty text restarts at page 0, and cleared text empties the list
                // without a request.
                if (!TextUtils.isEmpty(s)&&AppUtils.containsEmoji(s.toString())){
                    showToast("书名不能包含表情");
                } else if (!TextUtils.isEmpty(s)) {
                    page = 0;
                    initdata();
                } else {
                    bookAdapter.setData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        book_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down repeats the current keyword from the first page, which also takes a
                // new sequence number in initdata.
                page = 0;
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is raised before the request goes out. The callback uses the index sent
                // with the request to choose between replacing and appending.
                page++;
                initdata();

            }
        });
        book_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one to skip the header row that the pull-to-refresh
                // list places ahead of the adapter's rows.
                BookInfo bookInfo = bookAdapter.getBook(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", bookInfo);
                EventBus.getDefault().post(new EventMessage(20005, TwoTabPage.Tag, bundle));

                popBackStack();
            }
        });
    }

    private void initdata() {

        // The page and sequence are captured now because the fields can change before the reply
        // arrives. Only page 0 takes a fresh number; later pages reuse the current one. Example:
        // typing two letters sends searches 1 and 2. If reply 1 arrives after search 2 has
        // started, seq 1 differs from searchSeq 2 and the reply is ignored.
        final int reqPage = page;
        final int seq = reqPage == 0 ? ++searchSeq : searchSeq;
        ApiManager2.getInstance().searchBook(et_keyWord.getText().toString().trim(), "" + reqPage).start(new ResultCallback<BookInfoResult, Object>() {
            @Override
            public Object onComplete(Task<BookInfoResult> task) throws Exception {
                // The dialog is closed for every reply, including the stale ones that are dropped
                // just below.
                mActivity.dismissLoadingDialog();
                if (seq != searchSeq) {
                    // A newer first-page search has started, so this reply is out of date.
                    return null;
                }
                // Stays false unless rows were shown or appended; it drives the page rollback
                // below.
                boolean loaded = false;
                if (task != null) {
                    if (task.getResult().code == 1) {
                        ArrayList<BookInfo> list = (ArrayList<BookInfo>) task.getResult().getData();

                        // The page index sent with the request decides between replacing and appending.
                        if (reqPage == 0) {
                            if (CollectionUtils.isEmpty(list)) {
                                // An empty first page reveals the button that lets the user send
                                // the typed title itself.
                                want_tv.setVisibility(View.VISIBLE);
                                want_tv.setText("想找的书是:" + et_keyWord.getText().toString().trim());
                            } else {
                                want_tv.setVisibility(View.GONE);
                            }
                            bookAdapter.setData((List) list);
                            shownSeq = seq;
                            loaded = true;
                        } else if (shownSeq != seq) {
                            // The first page of this search is not shown yet, so nothing is appended.
                        } else if (!CollectionUtils.isEmpty(list)) {
                            bookAdapter.addData(list);
                            loaded = true;
                        } else {
                            showToast("没有更多数据");
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                // A later page that brought nothing undoes its increment, unless another request
                // has already moved page since. Example: page is raised to 2 and the reply is
                // empty, so page goes back to 1 and the next pull-up asks for 2 again.
                if (!loaded && reqPage > 0 && page == reqPage) {
                    page = reqPage - 1;
                }
                // Ends the refresh spinner for any reply that was not dropped as stale.
                book_lv.onRefreshComplete();
                return null;
            }
        }, Task.executor);
    }

    @Override
    protected void processLogic() {
        // Focuses the keyword box and opens the keyboard as soon as the page starts.
        et_keyWord.requestFocus();
        mActivity.showSoftInput(search_tv);
        initPage();
    }

    private void initPage() {

        ImageLoader.load(getContext(), R.drawable.reading_zone_empty_picture, iv_des);

        tv_des.setText("没有找到相关图书");
        // The list gets a fresh adapter and the empty view built in findViewById.
        bookAdapter = new BookAdapter(mActivity);
        book_lv.setAdapter(bookAdapter);
        book_lv.setEmptyView(empty);
    }
}
