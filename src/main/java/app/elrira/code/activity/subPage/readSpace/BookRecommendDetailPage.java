/*
 * Shows a book's detail screen: a refreshable list whose header holds the cover, name, author,
 * score, summary and want-to-read and read counters, and whose rows are comments. processLogic
 * reads bookId and fromId from the arguments, builds the header and adapter, and wires scrolling,
 * pull-to-refresh and load-more. initData issues the book request and the first comment request
 * together. The comment requests share the lastTime cursor and page counter with the refresh and
 * load-more handlers. Response callbacks write into the header views and into bookRecommendEntity,
 * which the click handlers and gotoCreateComment later read.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.BookRecommendDetailAdapter;
import app.elrira.code.api.ApiManager2;
import app.elrira.code.entity.BookRecommendEntity;
import app.elrira.code.entity.BookRecommendEntityResult;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentInfoResult;
import app.elrira.code.listener.StatClickListener;
import app.elrira.code.utils.AppUtils;
import app.elrira.code.utils.EventUtils;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.RatingBar;
import app.elrira.code.view.customerView.ptr.PtrRecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.CollectionUtils;
import com.common.utils.DensityUtils;
import com.common.utils.callback.ResultCallback;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookRecommendDetailPage extends BaseLazyFragment {

    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;

    @BindView(R.id.write_comment_tv)
    TextView writeCommentTv;

    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;

    @BindView(R.id.tv_part_title_name)
    TextView tvPartTitleName;

    /**
     * Every request is keyed on this value, taken from the "bookId" argument.
     */
    private String bookId;
    /**
     * Taken from the "fromId" argument and only forwarded to the comment editor.
     */
    private String commentId;
    private ImageView iv_des;
    private TextView tv_des;
    private List<CommentInfo> list;
    /**
     * Null until the book request returns; gotoCreateComment and the header click handlers read
     * it.
     */
    private BookRecommendEntity bookRecommendEntity;
    private BookRecommendDetailAdapter bookRecommendDetailAdapter;

    @BindView(R.id.suspend_rl)
    RelativeLayout suspendRl;

    @BindView(R.id.tool_rl)
    View tool_rl;

    /**
     * Placeholder for an empty first comment page, attached to the list as a footer rather than as
     * the adapter's empty view.
     */
    private View empty;
    /**
     * Set only when the book data carries a non-empty link, and opened when buy_iv is tapped.
     */
    private String JDurl;
    private ImageView picture_iv;
    private TextView book_name_tv;
    private TextView author_name_tv;
    private TextView evaluate_tv;
    private ExpandableTextView book_content_tv;
    private ImageView cover_iv;
    private TextView total_evaluate_tv;
    private RatingBar rateBar;
    private View want_ll;
    private ImageView want_iv;
    private TextView want_count_des;
    private View readed_ll;
    private ImageView aleady_iv;
    private TextView aleady_count_des;
    private View go_through_tv;
    private View go_through_view;
    private View header_root_view;
    /**
     * Paging cursor: the orderBy value of the last comment received, or empty to start from the
     * first comment.
     */
    private String lastTime = "";
    private View buy_iv;
    /**
     * 0 makes the next comment response replace the list, and any higher value makes it append;
     * load-more increments it and refresh resets it.
     */
    private int page = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_bookrecommend_detail;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Also receives clicks from the header's buy button and from the header's own write-comment
     * view, which processLogic attaches by hand because the annotation covers only the two views
     * bound by id.
     */
    @Override
    @OnClick({R.id.write_comment_tv, R.id.iv_title_bar_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_iv:
                EventUtils.onEvent("kSta_S_BookRecommend_BookDetailPage_BuyBtn_Click");
                Bundle bundle = new Bundle();
                // Carries JDurl, which is only assigned when the book data has a link, to the web
                // view activity under the "url" key.
                bundle.putString("url", JDurl);
                mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                break;
            case R.id.write_comment_tv:
                if (!AppUtils.isLogin(mActivity)) {
                    gotoCreateComment();
                }
                break;
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        com.umeng.a.c_2.c(mActivity, "kSta_R_Book_Recommend_Book_Details");

        tvPartTitleName.setText("图书详情");
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        // Moves the placeholder icon 20dp down; the cast assumes the icon's parent in that layout
        // is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) iv_des.getLayoutParams());
        layoutParams.setMargins(0, DensityUtils.dp2px(mActivity, 20.0f), 0, 0);
        tv_des.setText("暂无数据");
        if (getArguments() != null) {
            bookId = getArguments().getString("bookId");
            commentId = getArguments().getString("fromId");
            // With no bookId nothing is requested and no loading dialog is shown.
            if (!AppUtils.isEmpty(bookId)) {
                mActivity.showLoadingDialog("");
                initData();
            }
        }

        // Fades the toolbar and toggles the floating bar according to how far the header, which is
        // item 0, has scrolled off the top.
        ptrRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View inflate = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisibleItemPosition == 0) {
                    // Alpha is the header's scrolled-off distance over its height minus 84dp; for
                    // example a top of -116 px, a height of 400 px and 84dp of 168 px give 116 /
                    // 232, so alpha 0.5.
                    float topHeight = (float) inflate.getTop() / (float) (inflate.getHeight() - DensityUtils.dp2px(mActivity, 84.0f));
                    // Skips the change once the fragment has left its activity, since scroll
                    // events can still arrive then.
                    if (BookRecommendDetailPage.this.getActivity() != null && isAdded()) {
                        tool_rl.setAlpha(Math.abs(topHeight));
                    }
                } else {
                    // Once the header is fully off screen the toolbar gets the gradient background
                    // instead of a computed alpha.
                    tool_rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tool_gradient));
                }

                // The floating bar appears when less than 84dp of the header remains visible,
                // stays hidden while more of it shows, and stays visible once later rows are
                // first; a position of -1 also falls into the hidden case.
                if (firstVisibleItemPosition == 0 && (inflate.getTop() + inflate.getHeight() < DensityUtils.dp2px(mActivity, 84.0f))) {
                    suspendRl.setVisibility(View.VISIBLE);
                } else if (firstVisibleItemPosition < 1) {
                    suspendRl.setVisibility(View.GONE);
                } else {
                    suspendRl.setVisibility(View.VISIBLE);
                }
            }
        });

        // Header for the book information; header_root_view stays hidden until book data arrives.
        View view = View.inflate(mActivity, R.layout.book_recemmend_header, null);

        picture_iv = (ImageView) view.findViewById(R.id.picture_iv);

        book_name_tv = (TextView) view.findViewById(R.id.book_name_tv);
        author_name_tv = (TextView) view.findViewById(R.id.author_name_tv);
        evaluate_tv = (TextView) view.findViewById(R.id.evaluate_tv);
        total_evaluate_tv = (TextView) view.findViewById(R.id.total_evaluate_tv);
        rateBar = (RatingBar) view.findViewById(R.id.rateBar);
        book_content_tv = (ExpandableTextView) view.findViewById(R.id.book_content_tv);
        cover_iv = (ImageView) view.findViewById(R.id.cover_iv);

        want_ll = view.findViewById(R.id.want_ll);
        want_iv = (ImageView) view.findViewById(R.id.want_iv);
        want_count_des = (TextView) view.findViewById(R.id.want_count_des);

        readed_ll = view.findViewById(R.id.readed_ll);
        aleady_iv = (ImageView) view.findViewById(R.id.aleady_iv);
        aleady_count_des = (TextView) view.findViewById(R.id.aleady_count_des);
        go_through_tv = view.findViewById(R.id.go_through_tv);
        go_through_view = view.findViewById(R.id.go_through_view);
        header_root_view = view.findViewById(R.id.header_root_view);
        buy_iv = view.findViewById(R.id.buy_iv);

        // This write-comment view lives in the header, not in the layout bound by id, so it needs
        // its own listener.
        view.findViewById(R.id.write_comment_tv).setOnClickListener(this);

        buy_iv.setOnClickListener(this);

        bookRecommendDetailAdapter = new BookRecommendDetailAdapter(mActivity, R.layout.item_book_recommend_detail, list);

        // Keeps the header on screen even when the adapter has no comment rows.
        bookRecommendDetailAdapter.setHeaderAndEmpty(true);

        bookRecommendDetailAdapter.addHeaderView(view);

        // A write-comment view inside a comment row leads to the same editor as the header button.
        bookRecommendDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.write_comment_tv:
                        if (!AppUtils.isLogin(mActivity)) {
                            gotoCreateComment();
                        }
                        break;
                }
            }
        });

        ptrRecyclerView.setAdapter(bookRecommendDetailAdapter);

        ptrRecyclerView.setPtrHandler(new PtrRecyclerView.LoadMoreHandler() {

            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Both the cursor and the page counter must be reset before initData, or the
                // comment response would be appended after the old list instead of replacing it.
                lastTime = "";
                page = 0;
                initData();
            }

            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request so the response is appended; the request
                // itself continues from lastTime.
                page++;
                getBookCommentByBookId();
            }
        });
    }

    /**
     * Creates the book request and the comment request and hands both to l.a; the callback chained
     * on the result closes the loading dialog and ends the refresh animation, for the first load
     * and for pull-to-refresh alike.
     */
    private void initData() {
        List<l<Object>> tasks = new ArrayList<>();
        tasks.add(getBookInfo());
        tasks.add(getBookCommentByBookId());

        l.a(tasks)
                .a(new ResultCallback<Void, Void>() {
                    @Override
                    public Void onResult(l<Void> task) throws Exception {
                        BookRecommendDetailPage.this.mActivity.dismissLoadingDialog();
                        ptrRecyclerView.refreshComplete();
                        return null;
                    }
                });

    }

    /**
     * 获取书本信息
     */
    private l<Object> getBookInfo() {
        // Fills the header from the book detail response; when the response or its result is
        // missing nothing is changed and the header stays hidden.
        return ApiManager2.getInstance().getBookDetail(bookId).a(new ResultCallback<BookRecommendEntityResult, Object>() {
            @Override
            public Object onResult(l<BookRecommendEntityResult> task) throws Exception {
                if (task != null && task.e() != null) {
                    bookRecommendEntity = task.e().getData();

                    // The buy button shows only when the book has a purchase link.
                    if (!TextUtils.isEmpty(bookRecommendEntity.getJdUrl())) {
                        JDurl = bookRecommendEntity.getJdUrl();
                        buy_iv.setVisibility(View.VISIBLE);
                    } else {
                        buy_iv.setVisibility(View.GONE);
                    }

                    ImageLoader.displayImage(BookRecommendDetailPage.this, bookRecommendEntity.getPicUrl(),
                            picture_iv);

                    ImageLoader.displayCoverImage(BookRecommendDetailPage.this,bookRecommendEntity.getPicUrl(),
                            cover_iv);

                    book_name_tv.setText(bookRecommendEntity.getName());
                    author_name_tv.setText("作者：" + bookRecommendEntity.getAuthor());
                    // The bar gets half the average score, so an average of 8 shows as 4 on the
                    // bar while the text beside it reads "8分".
                    rateBar.setRating(bookRecommendEntity.getAvagScore() / 2.0f);
                    evaluate_tv.setText(bookRecommendEntity.getAvagScore() + "分");
                    book_content_tv.setText(bookRecommendEntity.getSummary());

                    wantReadText(bookRecommendEntity);

                    aleady_count_des.setText("读过" + AppUtils.formatCount(bookRecommendEntity.getReadedCount()));
                    // A flag of 1 means the user has marked the book as wanted, which selects the
                    // colored icon and orange text.
                    if (bookRecommendEntity.getIsWantRead() == 1) {
                        want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon_color);
                        want_count_des.setTextColor(Color.parseColor("#feb473"));
                    } else {
                        want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon);
                        want_count_des.setTextColor(mActivity.getResources().getColor(R.color.aeaeae));
                    }
                    // A book already marked as read gets the colored icon and its row is made
                    // unclickable.
                    if (bookRecommendEntity.getIsReaded() == 1) {
                        aleady_iv.setBackgroundResource(R.drawable.book_information_duguo_icon_color);
                        readed_ll.setClickable(false);
                        aleady_count_des.setTextColor(Color.parseColor("#ffd45f"));
                    } else {
                        aleady_iv.setBackgroundResource(R.drawable.book_information_duguo_icon);
                        readed_ll.setClickable(true);
                        aleady_count_des.setTextColor(mActivity.getResources().getColor(R.color.aeaeae));
                    }

                    readed_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AppUtils.isLogin(mActivity)) {
                                gotoCreateComment();
                            }
                        }
                    });
                    // Reapplied because setOnClickListener makes a view clickable again, which
                    // would undo the setClickable(false) done above.
                    readed_ll.setClickable(bookRecommendEntity.getIsReaded() != 1);

                    // Toggles the want-to-read state locally without waiting for a reply: it calls
                    // addWant or cancelWant, flips the flag, adjusts the count and redraws the
                    // label and icon.
                    want_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AppUtils.isLogin(mActivity)) {
                                if (bookRecommendEntity.getIsWantRead() == 0) {
                                    ApiManager2.getInstance().addWant(bookId);
                                    bookRecommendEntity.setIsWantRead(1);
                                    // For example a count of 12 becomes 13 and the label shows the
                                    // formatted 13; cancelling takes it back to 12.
                                    bookRecommendEntity.setWantCount(bookRecommendEntity.getWantCount() + 1);
                                    wantReadText(bookRecommendEntity);
                                    want_iv.setBackgroundResource(R.drawable.book_information_want_to_read_icon_color);
                                    want_count_des.setTextColor(Color.parseColor("#feb473"));
                                    want_count_des.setVisibility(View.VISIBLE);
                                    want_count_des.setTextColor(Color.parseColor("#feb473"));
                                } else {
                                    ApiManager2.getInstance().cancelWant(bookId);
                                    bookRecommendEntity.setIsWantRead(0);
                                    bookRecommendEntity.setWantCount(bookRecommendEntity.getWantCount() - 1);
                                    wantReadText(bookRecommendEntity);
                                    want_iv.setBackgroundResource(R.drawable.reading_zoe_want_reading);
                                    want_count_des.setTextColor(mActivity.getResources().getColor(R.color.text_dark_gray_color));
                                    want_count_des.setTextColor(mActivity.getResources().getColor(R.color.text_dark_gray_color));
                                }
                                AppUtils.playScaleAnimation(want_iv);
                            }
                        }
                    });

                    // The link to the group reading activity shows only when the book has a
                    // non-zero activity id.
                    if (bookRecommendEntity.getActivityId() != 0) {
                        go_through_view.setVisibility(View.VISIBLE);
                        go_through_tv.setVisibility(View.VISIBLE);
                    } else {
                        go_through_view.setVisibility(View.GONE);
                        go_through_tv.setVisibility(View.GONE);
                    }

                    //点此跳转汇读
                    go_through_tv.setOnClickListener(new StatClickListener() {
                        @Override
                        protected String getEventName(View v) {
                            return "kSta_ReadSpace_ClickThereToGoRoundBtn_click";
                        }

                        @Override
                        public void onViewClick(View v) {
                            Bundle bundle = new Bundle();
                            // Ids are passed as strings; the activity id goes through
                            // String.valueOf.
                            bundle.putString("bookId", bookRecommendEntity.getId() + "");
                            bundle.putString("bookName", bookRecommendEntity.getName());
                            bundle.putString("activityId", String.valueOf(bookRecommendEntity.getActivityId()));
                            mActivity.gotoSubActivity(ReadSpaceActivity.class, bundle);

                        }
                    });

                    // Revealed only here, so the header shows no empty fields before the first
                    // successful response.
                    header_root_view.setVisibility(View.VISIBLE);
                }
                return null;
            }
        }, l.b);
    }

    /**
     * 设置想度人数
     */
    private void wantReadText(BookRecommendEntity entity) {
        // Rebuilt after every toggle so the label always matches the entity's current wantCount.
        want_count_des.setText("想读" + AppUtils.formatCount(entity.getWantCount()));
    }

    /**
     * 评论列表数据
     */
    private l<Object> getBookCommentByBookId() {
        // Requests comments for bookId after the lastTime cursor; page decides whether the result
        // replaces or extends the list.
        return ApiManager2.getInstance().getBookComments(bookId, lastTime).a(new ResultCallback<CommentInfoResult, Object>() {
            @Override
            public Object onResult(l<CommentInfoResult> task) throws Exception {
                if (task != null && task.e() != null) {
                    List<CommentInfo> infos = task.e().getData();
                    if (!CollectionUtils.isEmpty(infos)) {
                        // The cursor moves to the last comment before the page check, so the next
                        // load-more continues after this batch.
                        lastTime = infos.get(infos.size() - 1).getOrderBy();
                    }
                    if (page == 0) {
                        if (!CollectionUtils.isEmpty(infos)) {
                            // A footer left from an earlier empty response would be the
                            // placeholder, so it is removed before real comments are shown.
                            if (bookRecommendDetailAdapter.getFooterLayout() != null) {
                                bookRecommendDetailAdapter.removeAllFooterView();
                            }
                            bookRecommendDetailAdapter.setNewData(infos);
                            // A first page of fewer than 10 comments is treated as the last one
                            // and load-more is switched off.
                            if (infos.size() < 10) {
                                bookRecommendDetailAdapter.loadMoreEnd();
                            }
                        } else {
                            bookRecommendDetailAdapter.setNewData(new ArrayList<CommentInfo>());
                            // The parent check keeps repeated empty refreshes from attaching the
                            // placeholder more than once.
                            if (empty.getParent() == null) {
                                bookRecommendDetailAdapter.addFooterView(empty);
                            }
                        }
                    } else {
                        if (!CollectionUtils.isEmpty(infos)) {
                            bookRecommendDetailAdapter.addData(infos);
                            bookRecommendDetailAdapter.loadMoreComplete();
                        } else {
                            // An empty later page ends paging; page keeps its incremented value
                            // until the next refresh.
                            bookRecommendDetailAdapter.loadMoreEnd();
                        }
                    }
                }
                return null;
            }
        }, l.b);
    }

    /**
     * 跳转写评论
     */
    private void gotoCreateComment() {
        // Before book data has loaded there is nothing to prefill, so the tap does nothing.
        if (bookRecommendEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", bookRecommendEntity.getName());
        bundle.putString("author", bookRecommendEntity.getAuthor());
        bundle.putString("pic", bookRecommendEntity.getPicUrl());
        bundle.putString("id", bookId);
        bundle.putBoolean("isFromMain", true);
        // A null or empty commentId is sent as an empty string, so the editor always receives a
        // non-null value.
        bundle.putString("fromId", AppUtils.isEmpty(commentId) ? "" : commentId);
        mActivity.gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), bundle);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        // Ends the refresh animation when a message from TwoTabPage with this request code
        // arrives.
        if (message.getSendType().equals(TwoTabPage.Tag) && message.getRequestCode() == 200047) {
            ptrRecyclerView.refreshComplete();
        }
    }
}
