/*
 * Runs a book search screen. Each text change asks for page 0 of matching book activities and
 * shows up to six names in a drop-down. A keyboard search, a history or hot-word tag, or a pull on
 * the result list instead fills a list of result cards, and tapping a card opens ReadSpaceActivity
 * with that book's ids. The fields keyWord and page, and the flags set by resetClickEvent, carry
 * state between the text watcher, the click handlers and requestSearchByName. Its UI-thread
 * callback applies only the newest response. Searches are stored through SearchRecordsDao and
 * shown as history tags, and processLogic creates the adapters and DAO that the handlers and
 * initRecords use, then fetches hot words once.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.SearchAllBookAdapter;
import app.elrira.code.adapter.SearchBookNameAdapter;
import app.elrira.code.dao.SearchRecordsDao;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.AllBookActivityResults;
import app.elrira.code.entity.HotSearchWordsEntity;
import app.elrira.code.entity.HotSearchWordsResults;
import app.elrira.code.entity.SearchRecordsEntity;
import app.elrira.code.listener.EmojiFilter;
import app.elrira.code.listener.ThrottledItemClickListener;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.TagContainerLayout;
import app.elrira.code.view.customerView.TagView;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.async.TaskCallback;
import com.elrira.framework.view.customview.StatusBarHelper;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchBooksActivity extends BaseActivity {
    /**
     * The four codes passed to resetClickEvent, each naming the user action that started a search
     * so the flags below are set to match it.
     */
    private static final int click_history_search = 1;//点击搜索记录触发
    private static final int click_hot_search = 2;//点击热搜触发
    private static final int click_bookName_list_search = 3;//点击搜索框下拉bookNames列表触发
    private static final int click_keyboard_search = 4;//点击键盘搜索触发

    /**
     * Trimmed text of et_search, refreshed by the text watcher on every change; all search
     * requests and stored records read it.
     */
    private String keyWord;
    /**
     * Zero-based result page: set to 0 by new text, keyboard search, pull-down and a drop-down
     * pick, raised by one on pull-up, and copied by requestSearchByName when it sends.
     */
    private int page;
    /**
     * Raised once per request; a response is applied only while its captured number still equals
     * this field, so only the newest request changes the screen.
     */
    private int requestSeq;

    private View view_fake_status;
    private SearchRecordsDao searchRecordsDao;
    private SearchBookNameAdapter searchBookNameAdapter;
    private SearchAllBookAdapter allBookCardAdapter;
    /**
     * Drop-down rows, holding at most the first six entries of each page of drop-down results.
     */
    private List<ActivityListEntity> bookNamesList = new ArrayList<>();
    /**
     * Whole page of drop-down results; a tap on a name searches it for the entry with the same
     * bookId.
     */
    private List<ActivityListEntity> allBooksList = new ArrayList<>();
    /**
     * Entries shown as result cards, replaced by a page-0 card search and appended to by later
     * pages.
     */
    private List<ActivityListEntity> clickItemList = new ArrayList<>();

    private PullToRefreshListView plistview_book_name;
    private PullToRefreshListView plistview_result_book;
    private AutoCompleteTextView et_search;
    private RelativeLayout rl_search_empty;
    private LinearLayout ll_search_records_parent;

    private View ll_hot_search_root;
    private View ll_search_root;
    private TagContainerLayout tag_container;
    private TagContainerLayout tag_hot_container;
    private ImageView iv_clear_word;
    private ImageView iv_clear_records;
    private TextView tv_cancel;

    /**
     * Set only by resetClickEvent and passed to the search-request tracking calls.
     */
    private boolean isHistoryClick;//是否是点击历史搜索记录触发搜索请求
    private boolean isHotWordClick;//是否是点击热词搜索记录触发搜索请求
    /**
     * When true, the next text change, caused by setText in a tag or list click, skips the live
     * drop-down search; the watcher clears it after that single change.
     */
    private boolean isInputToRqAllBook;//是否点击历史记录、热词或列表bookName触发搜索请求接口
    /**
     * Once true, the first-input tracking event is not sent again for this screen; nothing here
     * sets it back.
     */
    private boolean isRecordFirstInputByKeyBoard;//是否是记录首次键盘搜索的埋点
    /**
     * Tracking label set only for list and keyboard searches; history and hot-word searches reuse
     * the last value, which is null before any of those.
     */
    private String searchLocation;//点击搜索的位置来源

    @Override
    protected void findViewById() {
        view_fake_status = findViewById(R.id.view_fake_status);
        et_search = (AutoCompleteTextView) findViewById(R.id.et_search);
        iv_clear_word = (ImageView) findViewById(R.id.iv_clear_word);
        // This id comes from the com.elrira.video R class, and onClick compares against that same
        // class.
        tv_cancel = (TextView) findViewById(com.elrira.video.R.id.tv_cancel);
        plistview_book_name = (PullToRefreshListView) findViewById(R.id.plistview_name);
        plistview_result_book = (PullToRefreshListView) findViewById(R.id.plistview_book);
        ll_search_root = findViewById(R.id.ll_search_root);
        ll_search_records_parent = (LinearLayout) findViewById(R.id.ll_search_records_parent);
        iv_clear_records = (ImageView) findViewById(R.id.iv_clear_records);
        tag_container = (TagContainerLayout) findViewById(R.id.tag_container);
        rl_search_empty = (RelativeLayout) findViewById(R.id.rl_search_empty);
        tag_hot_container = (TagContainerLayout) findViewById(R.id.tag_hot_container);
        ll_hot_search_root = findViewById(R.id.ll_hot_search_root);
    }

    @Override
    protected void setListener() {
        tv_cancel.setOnClickListener(this);
        iv_clear_word.setOnClickListener(this);
        iv_clear_records.setOnClickListener(this);
        // Typed text passes through EmojiFilter before the watcher sees it.
        et_search.setFilters(new InputFilter[]{new EmojiFilter(this)});
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keyWord is updated even when the search is skipped, so the handlers that call
                // setText can read the new text from keyWord straight afterwards.
                keyWord = et_search.getText().toString().trim();
                page = 0;
                // Non-empty text starts a live drop-down search; empty text clears both result
                // lists, hides both lists and the empty view, and shows the history panel again.
                if (!isInputToRqAllBook) {
                    if (keyWord != null && keyWord.length() > 0) {
                        iv_clear_word.setVisibility(View.VISIBLE);
                        if (!isRecordFirstInputByKeyBoard) {
                            /**输入搜索关键词埋点*/
                            SensorsEventTracker.trackInputSearchWord();
                            isRecordFirstInputByKeyBoard = true;
                        }
                        // false selects drop-down mode in requestSearchByName.
                        requestSearchByName(keyWord, false);
                    } else {
                        bookNamesList.clear();
                        allBooksList.clear();
                        iv_clear_word.setVisibility(View.GONE);
                        plistview_result_book.setVisibility(View.GONE);
                        plistview_book_name.setVisibility(View.GONE);
                        rl_search_empty.setVisibility(View.GONE);
                        ll_search_root.setVisibility(View.VISIBLE);
                        ll_search_records_parent.setVisibility(View.VISIBLE);
                        initRecords();
                    }
                }
                // Cleared on every change, so the skip set by resetClickEvent lasts for one
                // setText only.
                isInputToRqAllBook = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other action, or an empty keyword, returns false and does nothing else; a
                // real search stores the record, shows the dialog, requests result cards and hides
                // the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    /**键盘搜索*/
                    resetClickEvent(click_keyboard_search);
                    if (keyWord == null || keyWord.trim().isEmpty()) {
                        return false;
                    } else {
                        page = 0;
                        insertInDao();
                        showLoadingDialog("");
                        requestSearchByName(keyWord, true);
                        closeSoftKeyBoard();
                    }
                    return false;
                }
                return false;
            }
        });
        // Picking a drop-down name shows cards from results already held, with no new request.
        plistview_book_name.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                /**列表点击搜索*/
                resetClickEvent(click_bookName_list_search);
                plistview_book_name.setVisibility(View.GONE);
                plistview_result_book.setVisibility(View.VISIBLE);
                adjustHeight(plistview_result_book);
                // Adapter positions run one ahead of bookNamesList: position 1 is the first name.
                ActivityListEntity entity = bookNamesList.get(position - 1);
                if (entity == null) {
                    return;
                }
                // With isInputToRqAllBook set, this setText updates keyWord but sends no drop-down
                // request.
                et_search.setText(entity.getBookName());
                et_search.setSelection(entity.getBookName().length());
                // Without drop-down results to match against, only the text and the list
                // visibility change.
                if (ListUtils.isEmpty(allBooksList)) {
                    return;
                }
                insertInDao();
                page = 0;
                //显示被选择的item
                for (int i = 0; i < allBooksList.size(); i++) {
                    if (allBooksList.get(i).getBookId().equals(entity.getBookId())) {
                        clickItemList.clear();
                        clickItemList.add(allBooksList.get(i));
                    }
                }
                /**搜索请求埋点，下拉列表触发*/
                SensorsEventTracker.trackSendSearchRequest(keyWord, isHistoryClick, !ListUtils.isEmpty(clickItemList), false, searchLocation);

                // The cards show clickItemList, normally the single matched entry.
                allBookCardAdapter.setBooks(clickItemList);
                allBookCardAdapter.setKeyword(keyWord);
            }
        });
        plistview_result_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads page 0 of result cards for the current keyword.
                page = 0;
                showLoadingDialog("");
                requestSearchByName(keyWord, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is read when the request is sent.
                page++;
                showLoadingDialog("");
                requestSearchByName(keyWord, true);
            }
        });
        tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                /**点击历史搜索记录搜索*/
                resetClickEvent(click_history_search);
                // setText runs the watcher, which sets keyWord to this text and, because
                // resetClickEvent set isInputToRqAllBook, sends no drop-down request.
                et_search.setText(text);
                et_search.setSelection(text.length());
                ll_search_root.setVisibility(View.GONE);
                iv_clear_word.setVisibility(View.VISIBLE);
                showLoadingDialog("");
                // History tags are not stored again through the DAO, unlike hot-word tags below.
                requestSearchByName(keyWord, true);
            }

            @Override
            public void onTagLongClick(int position) {

            }

            @Override
            public void onTagCrossClick(int position, String text) {

            }
        });
        tag_hot_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                /**点击热门搜索记录搜索*/
                resetClickEvent(click_hot_search);
                et_search.setText(text);
                et_search.setSelection(text.length());
                // The hot word is stored as a history record before the search is sent.
                insertInDao();
                ll_search_root.setVisibility(View.GONE);
                plistview_book_name.setVisibility(View.GONE);
                iv_clear_word.setVisibility(View.VISIBLE);
                showLoadingDialog("");
                requestSearchByName(keyWord, true);
            }

            @Override
            public void onTagLongClick(int position) {

            }

            @Override
            public void onTagCrossClick(int position, String text) {

            }
        });

        plistview_result_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building the bundle or tracking is printed and dropped, so
                // the auto-track call below still runs.
                try {
                    // Same one-position offset as the drop-down: position 1 opens the first card.
                    ActivityListEntity entity = allBookCardAdapter.getBook(position - 1);
                    if (entity != null) {
                        Bundle bundle = new Bundle();
                        // ReadSpaceActivity receives the ids as strings, made by concatenating
                        // each id with an empty string.
                        bundle.putString("activityId", entity.getId() + "");
                        bundle.putString("bookId", entity.getBookId() + "");
                        bundle.putString("type", entity.getType());
                        gotoSubActivity(ReadSpaceActivity.class, bundle);
                        /**跟踪用户在搜索结果页面点击事件*/
                        SensorsEventTracker.trackClickSearchResult(entity.isHasEbook() || entity.isHasSound() || entity.isHasGuide(), entity.getBookName(), entity.getBookId() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Sets the three flags for the given trigger code; it runs before setText so the watcher sees
     * isInputToRqAllBook, and before the request so tracking sees the other flags.
     */
    private void resetClickEvent(int click_ficial) {
        switch (click_ficial) {
            case click_history_search://翻译是"点击搜索记录搜索触发"
                /**搜索记录的触发的flag*/
                isInputToRqAllBook = true;
                isHistoryClick = true;
                isHotWordClick = false;
                break;
            case click_hot_search:
                /**热门搜索触发的flag*/
                isInputToRqAllBook = true;
                isHistoryClick = false;
                isHotWordClick = true;
                break;
            case click_bookName_list_search:
                /**列表点击搜索*/
                isInputToRqAllBook = true;
                isHistoryClick = false;
                isHotWordClick = false;
                searchLocation = "点击列表触发";
                break;
            case click_keyboard_search:
                /**键盘点击搜索*/
                isInputToRqAllBook = false;
                isHistoryClick = false;
                isHotWordClick = false;
                searchLocation = "点击键盘搜索触发";
                break;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the decor view.
     */
    private void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Stores keyWord through replaceBySearchStr, creating the DAO here if it does not yet exist.
     */
    private void insertInDao() {
        SearchRecordsEntity entity = new SearchRecordsEntity();
        entity.setSearchStr(keyWord);
        if (searchRecordsDao == null) {
            searchRecordsDao = new SearchRecordsDao();
        }
        searchRecordsDao.replaceBySearchStr(entity);
    }

    /**
     * With clickSearch false the results fill the name drop-down; with true they fill the result
     * cards. The page number is read from the field when the request is sent.
     */
    private void requestSearchByName(final String keyword, final boolean clickSearch) {
        // Page and sequence number are captured now, so later changes to page, or newer requests,
        // do not alter how this response is handled.
        final int reqPage = page;
        final int seq = ++requestSeq;
        TaskRepository.getInstance().getBookActivityList(keyword, reqPage).continueWith(new TaskCallback<AllBookActivityResults, Object>() {
            @Override
            public Object onResult(Task<AllBookActivityResults> task) throws Exception {
                // Example: typing a, then ab, sends requests 1 and 2; if request 1 answers last,
                // requestSeq is already 2, so that answer is dropped and the dialog and lists are
                // left to request 2.
                if (seq != requestSeq) {
                    return null;
                }
                // The loading dialog is dismissed for every outcome of the latest request,
                // including a null task or result.
                dismissLoadingDialog();
                // A failed task or a null result leaves the lists unchanged; only the refresh
                // indicators below are completed.
                if (task != null && task.getResult() != null) {
                    AllBookActivityResults res = task.getResult();
                    List<ActivityListEntity> list = res.getData();
                    /**是否点击搜索*/
                    if (!clickSearch) {
                        /**未点击搜索*/
                        /**首页*/
                        if (reqPage == 0) {
                            /**有数据*/
                            if (!ListUtils.isEmpty(list)) {
                                // Page 0 replaces both lists, and allBooksList keeps the whole
                                // page for later name picks.
                                bookNamesList.clear();
                                allBooksList.clear();
                                allBooksList.addAll(list);
                                /**只显示前六个bookNames*/
                                for (int i = 0; i < list.size(); i++) {
                                    // i <= 5 keeps indices 0 to 5, so a page of ten results gives
                                    // six names.
                                    if (i <= 5) {
                                        bookNamesList.add(list.get(i));
                                    }
                                }
                                plistview_result_book.setVisibility(View.GONE);
                                plistview_book_name.setVisibility(View.VISIBLE);
                                rl_search_empty.setVisibility(View.GONE);
                                adjustHeight(plistview_book_name);
                                searchBookNameAdapter.setBookNames(bookNamesList);
                                searchBookNameAdapter.setKeyword(keyword);
                            } else {
                                // No results hides both lists and the history panel and shows the
                                // empty view.
                                plistview_result_book.setVisibility(View.GONE);
                                plistview_book_name.setVisibility(View.GONE);
                                ll_search_root.setVisibility(View.GONE);
                                rl_search_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A later page appends to both lists, adding up to six more names
                            // taken from that page.
                            if (!ListUtils.isEmpty(list)) {
                                allBooksList.addAll(list);
                                /**只显示前六个bookNames*/
                                for (int i = 0; i < list.size(); i++) {
                                    if (i <= 5) {
                                        bookNamesList.add(list.get(i));
                                    }
                                }
                                searchBookNameAdapter.setBookNames(bookNamesList);
                                searchBookNameAdapter.setKeyword(keyword);
                            }
                        }
                    } else {
                        /**点击搜索*/
                        plistview_result_book.setVisibility(View.VISIBLE);
                        adjustHeight(plistview_result_book);
                        plistview_book_name.setVisibility(View.GONE);
                        if (reqPage == 0) {
                            if (!ListUtils.isEmpty(list)) {
                                clickItemList.clear();
                                clickItemList.addAll(list);
                                rl_search_empty.setVisibility(View.GONE);
                                allBookCardAdapter.setBooks(clickItemList);
                                allBookCardAdapter.setKeyword(keyword);
                                // The list scrolls back to its first row so a new search starts at
                                // the first card.
                                ListView listView = plistview_result_book.getRefreshableView();
                                listView.setSelection(0);
                            } else {
                                // An empty first page hides the history panel and the cards and
                                // shows the empty view.
                                ll_search_root.setVisibility(View.GONE);
                                plistview_result_book.setVisibility(View.GONE);
                                rl_search_empty.setVisibility(View.VISIBLE);
                            }
                            /**跟踪用户在搜索框输入文字确定事件*/
                            SensorsEventTracker.trackSendSearchRequest(keyword, isHistoryClick, !ListUtils.isEmpty(list), isHotWordClick, searchLocation);
                        } else {
                            // Later pages append to the cards; an empty page leaves them as they
                            // were.
                            if (!ListUtils.isEmpty(list)) {
                                clickItemList.addAll(list);
                                allBookCardAdapter.setBooks(clickItemList);
                                allBookCardAdapter.setKeyword(keyword);
                            }
                        }
                    }
                }
                // Refresh is completed for whichever lists are visible at this point, including
                // after an empty or failed page.
                if (plistview_book_name.getVisibility() == View.VISIBLE) {
                    plistview_book_name.onRefreshComplete();
                }
                if (plistview_result_book.getVisibility() == View.VISIBLE) {
                    plistview_result_book.onRefreshComplete();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only removes the list's empty view; no size is changed here.
     */
    private void adjustHeight(PullToRefreshListView gridView) {
        gridView.setEmptyView(null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == com.elrira.video.R.id.tv_cancel) {
            finish();
        } else if (vId == R.id.iv_clear_word) {
            // Clearing the text runs the watcher's empty branch, which already reloads history
            // when the flag is clear; initRecords then runs once more.
            et_search.setText("");
            initRecords();
        } else if (vId == R.id.iv_clear_records) {
            // Uses the DAO created in processLogic. tags is emptied and the history panel hidden,
            // but tag_container's own tags stay until initRecords refills them.
            searchRecordsDao.deleteAll();
            tags.clear();
            ll_search_records_parent.setVisibility(View.GONE);
            showToast("已清空搜索历史");
        }
        // Auto-tracking runs for every click, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_search_books;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        // Both adapters must exist before any search response arrives, since the callback writes
        // to them directly.
        searchBookNameAdapter = new SearchBookNameAdapter(this);
        allBookCardAdapter = new SearchAllBookAdapter(this);
        plistview_result_book.setVisibility(View.GONE);
        plistview_book_name.setAdapter(searchBookNameAdapter);
        plistview_result_book.setAdapter(allBookCardAdapter);
        // The drop-down cannot be pulled, so only the result list pages.
        plistview_book_name.setMode(PullToRefreshBase.Mode.DISABLED);
        /**初始化沉浸式状态栏*/
        initStatusBar();
        // The DAO is created before initRecords, which queries it directly.
        searchRecordsDao = new SearchRecordsDao();
        initRecords();
        /**查询热门词汇*/
        requestHotWords();
    }

    private void requestHotWords() {
        // Hot words are fetched once, and tags are added only when the response code is 1.
        TaskRepository.getInstance().getHotSearchWords().continueWith(new TaskCallback<HotSearchWordsResults, Object>() {
            @Override
            public Object onResult(Task<HotSearchWordsResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    HotSearchWordsResults res = task.getResult();
                    if (res != null && res.code == 1) {
                        setHotSearchWordsTag(res.getData());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * History strings shown in tag_container, in the reverse of queryAll order.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Shows stored searches as tags, or hides the history panel when there are none.
     */
    private void initRecords() {
        List<SearchRecordsEntity> list = searchRecordsDao.queryAll();
        if (ListUtils.isEmpty(list)) {
            ll_search_records_parent.setVisibility(View.GONE);
        } else {
            tags.clear();
            ll_search_records_parent.setVisibility(View.VISIBLE);
            tag_container.setVisibility(View.VISIBLE);
            // Walks the records backwards, so queryAll giving a, b, c yields tags c, b, a; setTags
            // runs on each step with the growing list, and the last call holds all of them.
            for (int i = list.size() - 1; i >= 0; i--) {
                tags.add(list.get(i).getSearchStr());
                tag_container.setTags(tags);
            }
        }
    }

    /**
     * Makes the status bar translucent and tinted, then sizes a placeholder view to it.
     */
    private void initStatusBar() {
        //设置沉浸式顶部状态栏
        setTranslucentStatus(true);
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setTintDrawable(getResources().getDrawable(com.elrira.video.R.color.translucent_half));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The placeholder takes the status bar's height, so content starts below the translucent
        // bar.
        params.height = getStatusHeight();
        view_fake_status.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is requested for the search box each time the screen resumes.
        showSoftInput(et_search);
    }

    //设置热词标签
    public void setHotSearchWordsTag(List<HotSearchWordsEntity> hotSearchWords) {
        // An empty or missing list leaves the hot-word section as it was.
        if (ListUtils.isEmpty(hotSearchWords)) {
            return;
        }
        ll_hot_search_root.setVisibility(View.VISIBLE);//展示布局
        tag_hot_container.setVisibility(View.VISIBLE);//展示标签
        // addTag appends, so each word is added after any tags the container already holds.
        for (int i = 0; i < hotSearchWords.size(); i++) {//设置词汇
            tag_hot_container.addTag(hotSearchWords.get(i).getWords());
        }
    }

}
