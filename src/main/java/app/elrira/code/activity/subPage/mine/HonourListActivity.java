/*
 * Shows the user's certificates in a two-column paged list with pull-to-refresh. Tapping an item
 * reveals a certificate overlay that can be shared as an image. getHonourList is the single loader
 * used for the first load, load-more, refresh and network-error retry. It shares pageIndex, the
 * one-based next page that advances only after a successful response, and refreshCount, which lets
 * responses from before the latest refresh be ignored. The overlay is inflated from a ViewStub on
 * the first tap and reused for later taps.
 */
package app.elrira.code.activity.subPage.mine;

import android.graphics.Bitmap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.HonourListAdapter;
import app.elrira.code.entity.HonourEntity;
import app.elrira.code.entity.HonourResult;
import app.elrira.code.listener.VoidCallback;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HonourListActivity extends BaseYMActivity {
    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.honor_viewsub)
    ViewStub honor_viewsub;
    private RecyclerView mRecyclerView;
    private HonourListAdapter honourListAdapter;
    /**
     * One-based number of the next page to request, advanced by getHonourList only when a response
     * has code 1.
     */
    private int pageIndex = 1;
    // Counts pull-to-refresh starts; a response from an earlier count is discarded.
    private int refreshCount = 0;
    private View emptyView;//列表为空的时候展示的view
    private ImageView mEmptyImage;

    /**
     * Stays null until the first item tap inflates the ViewStub; the fields below it are set in
     * the same step.
     */
    private View honor_share_view;
    CircleImageView avatar_iv;
    private TextView tv_date;
    TextView content_tv;
    TextView name_tv;
    ImageView two_code_iv;
    ImageView close_iv;
    TextView share_tv;
    private View rl_share_content;
    /**
     * Read once in processLogic and reused for every certificate the overlay shows.
     */
    private String avatarUrl;
    private String userName;
    @Override
    protected void processLogic() {
        mRecyclerView = ptrRecyclerView.getRecyclerView();
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.setTitleText("通关证书");
        // Two columns, filled row by row down the vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        honourListAdapter = new HonourListAdapter(R.layout.honor_item_layout);
        mRecyclerView.setAdapter(honourListAdapter);
        // Inflated here, but attached to the adapter only when the first page comes back empty.
        emptyView = View.inflate(this, com.elrira.video.R.layout.empty_list_view, null);
        mEmptyImage = emptyView.findViewById(com.elrira.video.R.id.list_empty_image);
        mEmptyImage.setImageResource(com.elrira.video.R.mipmap.icon_list_empty_new);
        ((TextView)emptyView.findViewById(com.elrira.video.R.id.tv_des)).setText("暂时还没有证书~");

        // The current user is dereferenced directly, so it must be non-null when the screen
        // starts.
        avatarUrl = AppLike.getAppLike().getCurrentUser().getAvatar();
        userName = AppLike.getAppLike().getCurrentUser().getName();
        initListener();
        getHonourList();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.honour_list_layout;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "通关证书页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected int getTitleBarBottom() {
        return (int)getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    private void initListener(){
        //上拉加载监听
        honourListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more leaves pageIndex unchanged here, because getHonourList already
                // advanced it after the previous success.
                getHonourList();
            }
        });
        //下拉刷新监听
        ptrRecyclerView.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Incremented before the reload starts, so any earlier request still in flight is
                // discarded when it returns.
                refreshCount++;
                pageIndex = 1;
                getHonourList();
            }
        });
        //条目点击事件
        honourListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A ViewStub can be inflated only once, so the null check makes later taps reuse
                // the same overlay and its listeners.
                if (honor_share_view == null) {
                    honor_share_view = honor_viewsub.inflate();
                    avatar_iv = honor_share_view.findViewById(R.id.riv_avatar);
                    tv_date = honor_share_view.findViewById(R.id.tv_date);
                    content_tv = honor_share_view.findViewById(R.id.tv_zs_content);
                    name_tv = honor_share_view.findViewById(R.id.tv_stu_name);
                    two_code_iv = honor_share_view.findViewById(R.id.iv_zx_code);
                    close_iv = honor_share_view.findViewById(R.id.iv_close);
                    share_tv = honor_share_view.findViewById(R.id.tv_zs_share);
                    rl_share_content =honor_share_view.findViewById(R.id.rl_share_content);
                    // consumes clicks so they do not reach the list below the overlay
                    honor_share_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    close_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            MobclickAgent.onEvent(HonourListActivity.this, "kSta_M_Mine_Honour_Close_Click");
                            honor_share_view.setVisibility(View.GONE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    share_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            MobclickAgent.onEvent(HonourListActivity.this, "kSta_M_Mine_Honour_Share_Click");
                            // Captures only the certificate area; the overlay is visible at this
                            // point, since the button sits inside it.
                            Bitmap bitmap = AppCommonUtils.captureView(rl_share_content);
                            UMImage image = new UMImage(HonourListActivity.this, bitmap);

                            SharePopupWindow sharePopupWindow = new SharePopupWindow(HonourListActivity.this, "HonourListActivity");
                            sharePopupWindow.show(honor_share_view).shareImage(image,"","",new VoidCallback(){
                                @Override
                                public void call() {
                                    // Hides the overlay once the share popup reports back through
                                    // the callback.
                                    honor_share_view.setVisibility(View.GONE);
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // Runs on every tap, filling the reused overlay with the data of the tapped
                // position.
                honor_share_view.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatar(HonourListActivity.this, avatarUrl, avatar_iv);
                name_tv.setText(userName);
                ImageLoadUtils.loadImageWithGrayPlaceholder(HonourListActivity.this,"http://cdn.example/image/download_code.png",two_code_iv);
                tv_date.setText(DateUtil.reformatDateTime(honourListAdapter.getData().get(position).getHonourTime(),"yyyy-MM-dd"));
                String title = honourListAdapter.getData().get(position).getTitle();
                // The prefix before 《 is 6 characters long, which is why both start indexes are 6.
                // For the title "AB", the span covers 《AB》 at indexes 6 to 11, sized 16dp in
                // pixels, colored and underlined.
                content_tv.setText(sizeAndColorAndBottonLineSpan("恭喜你完成了《"+title+"》的闯关，特授此证。希望再接再厉，每天进步一点点。",getResources().getColor(R.color.c333333),6,"《"+title+"》", DensityUtils.dp2px(HonourListActivity.this,16.0F),6,"《"+title+"》"));
            }
        });
    }

    //获取荣誉证书
    public void getHonourList(){
        // Snapshot of refreshCount, compared in the callback to detect a refresh that started
        // after this request.
        final int requestRefreshCount = refreshCount;
        BookApi.getInstance().getVictoryList(pageIndex + "").continueWith(new ResultCallback<HonourResult, Object>() {
            @Override
            public Object onComplete(Task<HonourResult> task) throws Exception {
                // A stale response returns before touching the indicators or the list; the newer
                // request is left to complete them.
                if (requestRefreshCount != refreshCount) {
                    return null;
                }
                ptrRecyclerView.refreshComplete();
                honourListAdapter.loadMoreComplete();
                dismissLoadingDialog();
                // A missing result shows the server error UI and leaves pageIndex unchanged, so a
                // retry asks for the same page.
                if (task == null || task.getResult() == null) {
                    showServerErrorUI();
                    return null;
                }
                if (task.getResult().code == 1) {
                    List<HonourEntity> data = task.getResult().getData();
                    // A null list is treated as empty, so the size check below still works.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // pageIndex has not been advanced yet, so it still names the page this
                    // response belongs to.
                    if (pageIndex == 1) {
                        if(ListUtils.isEmpty(data)){
                            honourListAdapter.setNewData(data);
                            honourListAdapter.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            honourListAdapter.setNewData(data);
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        honourListAdapter.addData(data);
                    }

                    // A page with fewer than 10 items is taken as the last; for example, 7 items
                    // on page 2 ends load-more.
                    if(data.size()<10){
                        honourListAdapter.loadMoreEnd();
                    }
                    // Advanced only here, after success; for example, a successful page 1 makes
                    // the next load-more request page 2.
                    pageIndex++;

                } else {
                    // A non-success code shows the server message and keeps pageIndex, so the same
                    // page is requested again.
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        showNetErrorUI(baseActListener);
    }

    @Override
    protected void onNetErrorRefresh() {
        // The retry requests the current pageIndex, which is the page that failed.
        getHonourList();
    }

    /**
     * Spans are placed by index, not by searching the source: each range starts at the given index
     * and is as long as the given string. An index that does not match the string's real position
     * puts the span in the wrong place, and an end past the text length makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public static SpannableStringBuilder sizeAndColorAndBottonLineSpan(String source,int color, int colorStart, String colorString,int absSize, int absSizeStart, String absSizeString){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        // The one-argument AbsoluteSizeSpan takes pixels, which is why the caller converts dp with
        // dp2px.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(absSize), absSizeStart, absSizeStart+absSizeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, colorStart+colorString.length(), Spannable .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(),colorStart, colorStart+colorString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        return spannableStringBuilder;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Only the toolbar's back image is handled, and it closes the screen; every click is still
        // tracked below.
        if(v.getId()==R.id.iv_title_bar_left){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
