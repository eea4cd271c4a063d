/*
 * Shows a country's cities in two modes: a three-column grid of all cities under a header of
 * recently lit cities, and a one-column search-result list. processLogic reads countryId from the
 * intent, wires both RecyclerViews and their adapters, then starts the full-list request and the
 * recent-cities request. Both lists page through getCityList, and they share the single pageIndex
 * and searchText fields. The search icon and the cancel button swap which list is visible and
 * reset that state, and every edit of the search text restarts paging at page zero. Network
 * replies are applied on the UI thread.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.LightCityAllListAdapter;
import app.elrira.code.adapter.LightCityLastListAdapter;
import app.elrira.code.adapter.LightCityListAdapter;
import app.elrira.code.entity.LightCityAllListResult;
import app.elrira.code.entity.LightCityDataEntity;
import app.elrira.code.entity.LightCityListEntity;
import app.elrira.code.entity.LightCityListResult;
import app.elrira.code.task.WorldTaskApi;

import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.task.ResultCallback;

import java.util.List;

public class LightCityListActivity extends BaseYMActivity {

    /**
     * 页数
     */
    private int pageIndex = 0;

    /**
     * Starts out non-focusable, so tapping it does nothing until the search icon turns focus on.
     */
    @BindView(R.id.city_list_search_et)
    EditText city_list_search_et;

    /** 搜索内容 */
    private String searchText = "";

    /**
     * One-column list of search results, visible only in search mode.
     */
    @BindView(R.id.ptrRecyclerView)
    RecyclerView ptrRecyclerView;

    /**
     * Three-column grid of all cities, with the recent-cities header above it; visible outside
     * search mode.
     */
    @BindView(R.id.ptrRecyclerViewAll)
    RecyclerView ptrRecyclerViewAll;

    private LightCityListAdapter lightCityListAdapter;
    private LightCityAllListAdapter lightCityListAllAdapter;

    @BindView(R.id.search_clear)
    ImageView search_clear;

    @BindView(R.id.citylight_ll)
    LinearLayout citylight_ll;
    /** 返回 */
    @BindView(R.id.citylight_back)
    ImageView citylight_back;
    /** 搜索按钮 */
    @BindView(R.id.citylight_search_im)
    ImageView citylight_search_im;

    @BindView(R.id.light_title_tv)
    TextView light_title_tv;

    @BindView(R.id.light_title_ll)
    View light_title_ll;
    @BindView(R.id.search_title_ll)
    View search_title_ll;
    @BindView(R.id.search_cancle)
    View search_cancle;

    /**
     * Shared by both modes; getCityList shows it when a first page comes back empty and hides it
     * otherwise.
     */
    @BindView(com.elrira.video.R.id.emptyView)
    View emptyView;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.light_city_list_layout;
    }

    @Override
    public void onClick(View view) {
    }

    /** 国家id */
    private String countryId;
    @Override
    protected void processLogic() {
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw; countryId is reused by every later request.
        countryId = getIntent().getExtras().getString("countryId");

        TextView tv_des = (TextView) emptyView.findViewById(com.elrira.video.R.id.tv_des);
        ImageView list_empty_image = (ImageView) emptyView.findViewById(com.elrira.video.R.id.list_empty_image);
        tv_des.setText("暂无数据");
        list_empty_image.setImageResource(R.drawable.map_city_search_empty_image);

        // Hidden until a reply for page 0 turns out to be empty.
        emptyView.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        ptrRecyclerView.setLayoutManager(mLayoutManager);
        lightCityListAdapter = new LightCityListAdapter(R.layout.idiom_search_item);
        ptrRecyclerView.setAdapter(lightCityListAdapter);

        // The span count of 3 gives the all-cities grid its three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        ptrRecyclerViewAll.setLayoutManager(gridLayoutManager);
        lightCityListAllAdapter = new LightCityAllListAdapter(R.layout.light_city_listall_layout);
        ptrRecyclerViewAll.setAdapter(lightCityListAllAdapter);
        // Inflated without a parent; getLastPointCityList later adds one view per recent city to
        // the flexbox inside it.
        headerview = View.inflate(this,R.layout.lightcity_list_headerview,null);
        flexbox_layout = (FlexboxLayout) headerview.findViewById(R.id.flexbox_layout);

        lightCityListAllAdapter.addHeaderView(headerview);

        // Focus stays disabled until search mode starts, so the keyboard does not open when the
        // screen first appears.
        city_list_search_et.setFocusable(false);
        city_list_search_et.setFocusableInTouchMode(false);
        initListener();

        //全部城市
        getCityList(countryId,searchText,lightCityListAllAdapter);
        //最近点亮的城市
        getLastPointCityList(countryId);
    }
    /**
     * Filled by getLastPointCityList and never cleared, so each successful call appends its cities
     * after any that are already there.
     */
    FlexboxLayout flexbox_layout;
    private View headerview;
    private LightCityLastListAdapter lightCityLastListAdapter;
    private void initListener() {
        citylight_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Enters search mode by hiding the title bar, the grid and the header, and by showing the
        // one-column list with empty results. It also records a click event through MobclickAgent.
        citylight_search_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(LightCityListActivity.this,"kSta_M_Mine_MiLiCityMap_Country_LightCityList_EntranceIcon_SearchBar_Click");
                //点亮城市列表顶部入口 - 搜索 - Click
                light_title_ll.setVisibility(View.GONE);
                search_title_ll.setVisibility(View.VISIBLE);
                ptrRecyclerView.setVisibility(View.VISIBLE);
                ptrRecyclerViewAll.setVisibility(View.GONE);
                headerview.setVisibility(View.GONE);
                // Clearing the text also goes through the TextWatcher below, which sets pageIndex
                // back to 0.
                city_list_search_et.setText("");
                searchText = "";
                lightCityListAdapter.setNewData(null);
                // Focus is switched on only here, so that requestFocus can succeed and the soft
                // keyboard opens on the search box.
                city_list_search_et.setFocusable(true);
                city_list_search_et.setFocusableInTouchMode(true);
                city_list_search_et.requestFocus();
                showSoftInput(city_list_search_et);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LightCityListActivity.this);
                mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                ptrRecyclerView.setLayoutManager(mLayoutManager);
            }
        });

        // Returns to the all-cities grid and reloads it from page 0 with no keyword.
        search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                light_title_ll.setVisibility(View.VISIBLE);
                search_title_ll.setVisibility(View.GONE);
                ptrRecyclerView.setVisibility(View.GONE);
                ptrRecyclerViewAll.setVisibility(View.VISIBLE);
                headerview.setVisibility(View.VISIBLE);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(LightCityListActivity.this, 3);
                gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                ptrRecyclerView.setLayoutManager(gridLayoutManager);
                // Both fields are reset before the request, so the reply passes the staleness
                // check in getCityList: requestPage 0 equals pageIndex 0, and keyword "" equals
                // searchText "".
                searchText = "";
                pageIndex = 0;

                getCityList(countryId,"",lightCityListAllAdapter);

            }
        });
        city_list_search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Goes through the TextWatcher, which hides this button and empties the search results.
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                city_list_search_et.setText("");
            }
        });

        // Both adapters advance the same pageIndex. For example, if pageIndex is 0, scrolling to
        // the end makes it 1 and requests page "1", and the reply counts only if pageIndex is
        // still 1.
        lightCityListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getCityList(countryId, searchText,lightCityListAdapter);
            }
        });
        lightCityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点亮城市列表 - 城市列表搜索结果下 - 某个城市Cell - Click
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenation, because CityDetailActivity
                // receives cityId as a string extra.
                bundle.putString("cityId","" + lightCityListAdapter.getData().get(position).getId());
                gotoSubActivity(CityDetailActivity.class, bundle);
            }
        });

        lightCityListAllAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getCityList(countryId, searchText,lightCityListAllAdapter);
            }
        });
        lightCityListAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("cityId","" + lightCityListAllAdapter.getData().get(position).getId());
                gotoSubActivity(CityDetailActivity.class, bundle);
            }
        });
        // Only afterTextChanged acts: each edit restarts paging and, when text remains, sends a
        // fresh search.
        city_list_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

                // Each edit starts again from page 0, so the reply for page 0 replaces the
                // previous results instead of being appended to them.
                pageIndex = 0;
                String text = s + "";
                // Every space is removed from the keyword, so "New York" is searched as "NewYork".
                // Emptiness is tested on the raw text, so typing a single space still sends a
                // request with an empty keyword.
                searchText = text.replace(" ","");
                if (TextUtils.isEmpty(text)) {
                    search_clear.setVisibility(View.GONE);
                    searchText = "";
                    lightCityListAdapter.setNewData(null);
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                    getCityList(countryId,searchText,lightCityListAdapter);

                }
            }
        });
    }

    /**
     * 全部城市列表
     * @param countryId
     */
    public void getCityList(String countryId, final String keyword , final BaseQuickAdapter adapter) {
        // pageIndex is sent as a string. It is captured at request time, and a reply whose page or
        // keyword no longer matches the current state is ignored.
        final int requestPage = pageIndex;
        // The page number and the keyword are fixed when the request is made; the callback
        // compares them with the fields when the reply arrives.
        WorldTaskApi.getInstance().getMyPointCityList("" + requestPage, countryId,keyword).continueWith(new ResultCallback<LightCityAllListResult, Object>() {
            @Override
            public Object onResult(Task<LightCityAllListResult> task) throws Exception {
                // Runs before any check, so the load-more spinner and the loading dialog stop even
                // for null, stale or failed replies.
                adapter.loadMoreComplete();
                dismissLoadingDialog();
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (requestPage != pageIndex || !TextUtils.equals(keyword, searchText)) {
                    return null;
                }
                // A code of 1 means success; any other code shows the server's msg as a toast.
                if (task.getResult().code == 1) {
                    List<LightCityListEntity> dataList = task.getResult().getData();
                    // Page 0 replaces the adapter's data. The header is hidden only when the
                    // unfiltered list is empty, meaning the country has no cities at all.
                    if (pageIndex == 0) {
                        adapter.setNewData(dataList);
                        if (ListUtils.isEmpty(dataList)) {
                            emptyView.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(keyword)) {
                                headerview.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                    } else {
                        // Later pages are appended. An empty page marks the end of the list, and
                        // the empty-view state is cleared because earlier pages are still on
                        // screen.
                        if (ListUtils.isEmpty(dataList)) {
                            adapter.loadMoreEnd();
                        }
                        adapter.addData(dataList);
                        emptyView.setVisibility(View.GONE);
                    }
                    // A page with fewer than 10 items is taken as the last one. For example, 7
                    // items ends paging, while exactly 10 items lets another load-more request
                    // fire.
                    if (dataList.size() < 10) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 最近点亮的城市
     * @param countryId
     */
    public void getLastPointCityList(String countryId) {
        // Fills the header flexbox with one clickable label per recently lit city; it does not
        // touch pageIndex or the two adapters.
        WorldTaskApi.getInstance().getLastPointCityList(countryId).continueWith(new ResultCallback<LightCityListResult, Object>() {
            @Override
            public Object onResult(Task<LightCityListResult> task) throws Exception {
                dismissLoadingDialog();
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    LightCityDataEntity data = task.getResult().getData();
                    if (data != null) {
                        List<LightCityListEntity> cityList = data.getCityList();
                        // The header title is set only when the reply carries data, so a failed or
                        // empty reply leaves the layout's default title in place.
                        light_title_tv.setText("我点亮的本国城市");
                        for (final LightCityListEntity cityEntity : cityList) {
                            // Each label is inflated without a parent and then added to the
                            // flexbox, which wraps the labels onto new lines as needed.
                            View view = View.inflate(LightCityListActivity.this, R.layout.lightcity_last_list_item, null);
                            TextView words_tv = (TextView) view.findViewById(R.id.words_tv);
                            words_tv.setText("" + cityEntity.getName());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //点亮城市列表 - 我点亮的本国城市标签下 - 某个城市 - Click
                                    Bundle bundle = new Bundle();
                                    // cityEntity is final, so each label's listener keeps its own
                                    // city and opens that city's detail screen.
                                    bundle.putString("cityId", "" + cityEntity.getId());
                                    gotoSubActivity(CityDetailActivity.class, bundle);
                                }
                            });
                            flexbox_layout.addView(view);
                        }
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
