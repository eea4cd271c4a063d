/*
 * Shows a screen with eight star views in a header, above a paged list of gift boxes that can be
 * opened. processLogic wires the header, a custom load-more footer and an empty view into
 * GiftAdapter, then calls requestData. requestData fetches the planets, enables the matching stars
 * and, on success, chains into getGiftList, which uses the shared page counter to page through
 * gifts. Opening a gift calls the server, then clears the list, resets paging and reloads before
 * showing a result dialog. All network callbacks run on the UI thread through Bolts continuations.
 */
package app.elrira.code.activity.subPage.readTask.myplanet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.GiftEntity;
import app.elrira.code.entity.PlanetGiftListResult;
import app.elrira.code.entity.PlanetGiftOpenResult;
import app.elrira.code.entity.PlanetListResult;
import app.elrira.code.entity.TaskTotalResult;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.dialog.PlanetGiftDialog;
import app.elrira.code.view.dialog.PlanetShareDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：星球详情
 */
public class MyPlanetActivity extends BaseYMActivity {

    @BindView(com.student.yuwen.yimilan.R.id.work_back)
    View work_back;

    @BindView(R.id.rv)
    RecyclerView rv;

    TextView tv_star1,tv_star2,tv_star3,tv_star4,tv_star5,tv_star6,tv_star7,tv_star8;

    /**
     * Indexed by planet type, so a type must be 0 to 7 to map to a header star.
     */
    TextView [] stars;

    List<PlanetListResult.DataBean.PlanetsBean> planetsBeanList;

    View header;

    GiftAdapter giftAdapter;

    /**
     * Next gift page to request. It starts at 1, advances only after a non-empty page arrives, and
     * returns to 1 after a gift is opened.
     */
    private int page = 1;
    View emptyView;

    PlanetShareDialog shareDialog;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        SensorsEventTracker.trackMyAchievement();
        setTranslucentStatus(true);
        // Inflated with no parent because the adapter, not a layout, adds it as the list header.
        header = getLayoutInflater().inflate(com.student.yuwen.yimilan.R.layout.header_my_star,null);
        tv_star1 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star1);
        tv_star2 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star2);
        tv_star3 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star3);
        tv_star4 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star4);
        tv_star5 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star5);
        tv_star6 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star6);
        tv_star7 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star7);
        tv_star8 = (TextView)header.findViewById(com.student.yuwen.yimilan.R.id.tv_star8);
        // Array order fixes the mapping: index 0 is tv_star1, and so on up to index 7 for
        // tv_star8.
        stars = new TextView[]{tv_star1,tv_star2,tv_star3,tv_star4,tv_star5,tv_star6,tv_star7,tv_star8};
        giftAdapter = new GiftAdapter(com.student.yuwen.yimilan.R.layout.item_gift_box);
        // Only the button registered with addOnClickListener in GiftAdapter raises this callback,
        // and the position is used as an index into the adapter's data list.
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openGift(position);
            }
        });
        giftAdapter.addHeaderView(header);
        // Custom footer: names the layout and the child views shown for the loading, failed and
        // end states of paging.
        giftAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return com.student.yuwen.yimilan.R.layout.gift_loading_more;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_end;
            }

            @Override
            protected int getLoadFailViewId() {
                return com.student.yuwen.yimilan.R.id.tv_failed;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.tv_loading;
            }
        });
        // Passing rv lets the adapter request the next page itself when the list scrolls to its
        // end.
        giftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGiftList();
            }
        },rv);
        emptyView = getLayoutInflater().inflate(com.student.yuwen.yimilan.R.layout.empty_gift_view,null);
        // Fixed 255dp height so the empty view keeps its size under the header instead of filling
        // the list.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this,255.0F)));
        giftAdapter.setEmptyView(emptyView);
        // Keeps the header visible while the empty view is shown.
        giftAdapter.setHeaderAndEmpty(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(giftAdapter);
        // The planet request and the share check are both asynchronous and run independently of
        // each other.
        requestData();

        checkShareDialog();

    }


    int good_times;

    String star_name;

    /**
     * The share dialog is offered only when the launching intent carries a non-empty star_name
     * extra.
     */
    private void checkShareDialog() {
        star_name= getIntent().getStringExtra("star_name");
        if(!TextUtils.isEmpty(star_name))
        {
            RequestGoodTimes();
        }

    }

    private void RequestGoodTimes() {

        TaskRepository.getInstance().getTaskTotal().continueWith(new Continuation<TaskTotalResult, Object>() {
            @Override
            public Object then(Task<TaskTotalResult> task) throws Exception {
                // A missing result ends the callback silently, with no dialog and no toast.
                if(task==null||task.getResult()==null)
                {
                    return null;
                }
                else
                if(task.getResult().code==1&&task.getResult().getData()!=null)
                {

                    try
                    {
                        TaskTotalResult.TaskTotalData data=task.getResult().getData();



                        // A null or non-numeric goodTimes string throws NumberFormatException,
                        // which is caught below, so no dialog is shown in that case.
                        good_times= Integer.parseInt(data.getGoodTimes());


                        shareDialog=new PlanetShareDialog(MyPlanetActivity.this,star_name,good_times);
                        shareDialog.show();
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }



                }
                else showToast("" + task.getResult().msg);

                return null;

            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void openGift(int position) {
        // The long id is turned into a string by concatenation, for example 42 becomes "42".
        long giftId = giftAdapter.getData().get(position).getId();
        // Every path through the callback below reaches dismissLoadingDialog, including a null
        // result.
        showLoadingDialog("");
        TaskRepository.getInstance().openPlanetGift(giftId + "")
                .continueWith(new Continuation<PlanetGiftOpenResult, Object>() {
                    @Override
                    public Object then(Task<PlanetGiftOpenResult> task) throws Exception {
                        if(task != null && task.getResult() != null){
                            if(task.getResult().code == 1 && task.getResult().getData() != null){
                                //Tip打开礼品成功后的提示
                                GiftEntity gift = task.getResult().getData().getGift();
                                showOpenSuccess(gift);
                            }else {
                                showToast("" + task.getResult().msg);
                            }
                        }
                        dismissLoadingDialog();
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    private void showOpenSuccess(final GiftEntity gift) {
        // Stale rows are cleared and page reset before the reload, so getGiftList fetches page 1
        // into an empty list. The dialog opens at once, without waiting for that reload.
        giftAdapter.getData().clear();
        giftAdapter.notifyDataSetChanged();
        page = 1;
        getGiftList();
        new PlanetGiftDialog(this,gift).show();
    }


    private void requestData() {
        // On success this dialog is dismissed in getGiftList's callback, not here. On failure or a
        // null result it is dismissed below.
        showLoadingDialog("");
        TaskRepository.getInstance().getPlanetList().continueWith(new Continuation<PlanetListResult, Object>() {
            @Override
            public Object then(Task<PlanetListResult> task) throws Exception {
                if(task != null && task.getResult() != null){
                    if(task.getResult().code == 1 && task.getResult().getData() != null){
                        PlanetListResult.DataBean data = task.getResult().getData();
                        List<PlanetListResult.DataBean.PlanetsBean> planets = data.getPlanets();
                        if(planets != null){
                            planetsBeanList = planets;
                            for (PlanetListResult.DataBean.PlanetsBean planetsBean : planetsBeanList) {
                                // A planet of type 3, for example, enables stars[3], which is
                                // tv_star4.
                                stars[planetsBean.getPlanetType()].setEnabled(true);
                            }
                        }
                        // Gifts are loaded only after the planet list succeeds.
                        getGiftList();
                    }else {
                        showToast("" + task.getResult().msg);
                        dismissLoadingDialog();
                    }
                }else {
                    dismissLoadingDialog();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Paging trace: page 1 returns three gifts, so page becomes 2, the rows are appended and the
     * footer resets. If page 2 then returns none, the footer switches to its end view. If page 1
     * itself returns none, the list is set empty and the empty view appears.
     */
    private void getGiftList() {
        TaskRepository.getInstance().getPlanetGiftList(page)
                .continueWith(new Continuation<PlanetGiftListResult, Object>() {
                    @Override
                    public Object then(Task<PlanetGiftListResult> task) throws Exception {
                        if(task != null && task.getResult() != null){
                            if(task.getResult().code == 1 && task.getResult().getData() != null){
                                List<GiftEntity> gifts = task.getResult().getData().getGifts();
                                if(ListUtils.isEmpty(gifts)){
                                    if(page == 1){
                                        //如果第一页没数据，显示empty view,否则显示full
                                        giftAdapter.setNewData(new ArrayList<>());
                                    }else{
                                        // Passing false keeps the end footer visible instead of
                                        // hiding it.
                                        giftAdapter.loadMoreEnd(false);
                                    }
                                }else{
                                    page ++;
                                    giftAdapter.addData(gifts);
                                    giftAdapter.loadMoreComplete();
                                }
                            }else{
                                showToast("" + task.getResult().msg);
                                // page is left unchanged, so a retry from the failed footer
                                // requests the same page again.
                                giftAdapter.loadMoreFail();
                            }
                        }
                        // Also closes the loading dialog opened by requestData when this call is
                        // chained from it.
                        dismissLoadingDialog();
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    @OnClick({com.student.yuwen.yimilan.R.id.work_back})
    public void onClick(View v) {
        // The base class handles the click first. Only the back view then closes the screen.
        super.onClick(v);
        if (v.getId()== com.student.yuwen.yimilan.R.id.work_back){
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.activity_my_star;
    }
}
