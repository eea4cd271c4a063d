/*
 * A fragment page that searches books by name and hands the chosen book back to the host activity.
 * Every change to the keyword field resets page to zero and calls initdata. Pull-down reloads page
 * zero and pull-up loads the next page. Each reply is applied only if page and the keyword still
 * match what was requested. Tapping a row puts that book into the result intent under "key" with
 * result code 0 and finishes the host activity, while the add button opens AddBookPage instead.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.SearchBookAdapter;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**添加网络图书界面
 */
public class SearchBookPage extends BaseSubFragment {
	private PullToRefreshListView book_lv;//书籍列表
	private AutoCompleteTextView et_keyWord;//书籍名称关键字
    private View empty;
    private TextView tv_des;//图书搜索暂无数据
    private View add_book;//点击添加图书
    private SearchBookAdapter searchBookAdapter;
	/**
	 * Zero-based page shared by the refresh listener, the text watcher and the reply check in
	 * initdata.
	 */
	private int page=0;
    private View iv_title_bar;
    //在xml中加载布局,每次加载新子页面的时候就应当重写次方法加载属于自己的xml,布局到父class中容器中
	@Override
	protected View loadViewLayout(LayoutInflater inflater,ViewGroup root){
        return inflater.inflate(R.layout.page_sub_search_book, null);
    }
    //查找布局中的控件
	@Override
	protected void findViewById(View rootView){
        // Inflated once and shown only through setEmptyView when page zero comes back empty.
        empty=View.inflate(mActivity, com.elrira.video.R.layout.empty_list_view, null);
        tv_des=(TextView) empty.findViewById(com.elrira.video.R.id.tv_des);//图书搜索暂无数据
		book_lv = (PullToRefreshListView) rootView.findViewById(R.id.book_lv);
		et_keyWord = (AutoCompleteTextView) rootView.findViewById(R.id.et_keyWord);
        add_book = rootView.findViewById(R.id.add_book);
        iv_title_bar = rootView.findViewById(R.id.iv_title_bar);
	}
	//响应控件的点击
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_book) {
            //跳转到添加书籍界面
            mActivity.gotoSubActivity(SubActivity.class, AddBookPage.class.getName(),null);
		} else if (v.getId() == R.id.iv_title_bar) {
            popBackStack();
		}
	}
	//请求网络获取书籍数据
	private void initdata() {
        // A blank or whitespace-only keyword sends no request. Clearing the field fires the text
        // watcher, so clearing it also shows this toast.
        if(TextUtils.isEmpty(et_keyWord.getText().toString().trim())){
            showToast("书名不能为空");
            book_lv.onRefreshComplete();
        }else {
            final int reqPage = page;
            final String keyWord = et_keyWord.getText().toString().trim();
            BookApi.getInstance().searchBookByName(keyWord,reqPage+"").continueWith(new ResultCallback<BookInfoResult,Object>() {
                @Override
                public Object onResult(Task<BookInfoResult> task) throws Exception {
                    // Stale replies are dropped without ending the refresh. For example, a pull-up
                    // moves page from 0 to 1 while the page-0 reply is pending, so that reply no
                    // longer matches and is ignored. The same happens when the keyword has been
                    // edited since the request.
                    if (reqPage != page || !keyWord.equals(et_keyWord.getText().toString().trim())) {
                        return null;
                    }
                    if(task!=null){
                        if(task.getResult()!=null&&task.getResult().code==1){
                            ArrayList<BookInfo> books = (ArrayList<BookInfo>) task.getResult().getData();
                            // Page zero replaces the list or shows the empty view. Later pages
                            // append, and an empty later page only shows a toast and keeps page
                            // advanced.
                            if (reqPage==0){
                                if (!ListUtils.isEmpty(books)){
                                    book_lv.setAdapter(searchBookAdapter);
                                    searchBookAdapter.setBooks(books);
                                }else{
                                    book_lv.setAdapter(null);
                                    book_lv.setEmptyView(empty);
                                }
                            }else {
                                if(!ListUtils.isEmpty(books)){
                                    searchBookAdapter.addBooks(books);
                                }else{
                                    showToast("没有更多数据");
                                }
                            }
                            mActivity.dismissLoadingDialog();
                            book_lv.onRefreshComplete();
                        }else{
                            // A failed later page steps page back so the next pull-up asks for it
                            // again. The server message is shown only when a reply object exists.
                            if (reqPage > 0) page--;
                            if(task.getResult()!=null) showToast(task.getResult().msg);
                            mActivity.dismissLoadingDialog();
                            book_lv.onRefreshComplete();
                        }
                    }
                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);

        }
	}
	//设置监听事件
	@Override
	protected void setListener(){
		add_book.setOnClickListener(this);
        iv_title_bar.setOnClickListener(this);
		book_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=0;
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initdata();
            }
        });
  		book_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The adapter lookup uses position minus one. The book goes into the intent as a
                // Serializable under "key", and the host activity closes with result code 0.
                BookInfo book = searchBookAdapter.getBook(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", book);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                mActivity.setResult(0, intent);
                mActivity.finish();
            }
		});
		et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On the keyboard's search action, the keyboard is closed and setRefreshing is
				// called on the list. Returning false leaves the event to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mActivity.colseSoftInputMethod(et_keyWord);
                    book_lv.setRefreshing(false);
				}
				return false;
			}
		});

		et_keyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
                // Each edit, including one that empties the field, restarts from page zero and
                // issues its own request. The reply check in initdata ignores the outdated ones.
                page=0;
                initdata();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	//相关的逻辑操作
	@Override
	protected void processLogic(){
        // initPage sets the empty-view text and creates and attaches the adapter. Then the field
        // takes focus and the keyboard is shown.
        initPage();
        et_keyWord.requestFocus();
        mActivity.showSoftInput(et_keyWord);
	}
    //初始化页面
    private void initPage(){
        tv_des.setText("没有找到相关图书");
        searchBookAdapter = new SearchBookAdapter(mActivity);
        book_lv.setAdapter(searchBookAdapter );
    }
}
