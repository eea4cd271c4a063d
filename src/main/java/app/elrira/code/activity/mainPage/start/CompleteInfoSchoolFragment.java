/*
 * Lets the user choose a region and then search for a school by name in a paged, pull-to-refresh
 * list, and broadcasts the chosen school. An area event sets the province, city and district
 * filters, hides the touch-blocking cover and clears the name field. Each text change resets
 * paging to page one and starts a keyword search, and pull-up loads the next page. Replies run on
 * the UI thread and are dropped if the keyword has since changed; initlv writes the rest into the
 * adapter and rolls the page counter back on failure. Tapping a row fills the field, stores the id
 * and name, and posts them on the event bus.
 */
package app.elrira.code.activity.mainPage.start;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.SchoolAdapter;
import app.elrira.code.entity.SchoolBean;
import app.elrira.code.entity.SchoolBeanResult;
import app.elrira.code.entity.SchoolProvinceEntity;
import app.elrira.code.entity.SchoolProvinceResults;
import app.elrira.code.task.TaskApi;
import app.elrira.code.view.dialog.SchoolAreaDialog;
import app.elrira.code.view.dialog.VIntroductionDialog;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfoSchoolFragment extends BaseFragment{

    public static final String where = "where";

    /**
     * Next page to request; every new search sets it back to 1, and pull-up raises it before
     * sending.
     */
    private int page = 1;
    private String keyWord = "";
    private String provinceId;
    private String cityId;
    private String districtId;

    private List<SchoolProvinceEntity> provinceEntityList;
    private PullToRefreshListView pullToRefreshListView;
    private SchoolAdapter schoolAdapter;
    private VIntroductionDialog vIntroductionDialog;
    private SchoolAreaDialog schoolAreaDialog;
    private View empty_view;
    private BaseActivity mActivity;

    private LinearLayout select_area_ll;
    private TextView area_tv;
    private LinearLayout input_school_ll;
    private AutoCompleteTextView school_name_et;
    private TextView school_nearby_tv;
    private View iv_clear_input;
    private View iv_v_introduction;
    private View ll_school_nearby;
    private View view_cover;

    /**
     * Set by a row tap just before the text field is filled, so the text watcher that fires for
     * that change skips its search once and clears the flag.
     */
    private boolean isSelectedSchool;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.complete_select_school, null);
    }

    @Override
    protected void findViewById(View view) {
        pullToRefreshListView = view.findViewById(R.id.school_lv);
        view_cover = view.findViewById(R.id.view_cover);
        select_area_ll = view.findViewById(R.id.select_area_ll);
        area_tv = view.findViewById(R.id.area_tv);
        input_school_ll = view.findViewById(R.id.input_school_ll);
        school_name_et = view.findViewById(R.id.school_name_tv);
        school_nearby_tv = view.findViewById(R.id.school_nearby_tv);
        iv_clear_input = view.findViewById(R.id.iv_clear_input);
        iv_v_introduction = view.findViewById(R.id.iv_v_introduction);
        ll_school_nearby = view.findViewById(R.id.ll_school_nearby);
    }

    @Override
    protected void setListener() {
        select_area_ll.setOnClickListener(this);
        iv_clear_input.setOnClickListener(this);
        iv_v_introduction.setOnClickListener(this);
        // Consuming every touch stops taps from reaching the views beneath the cover; the area
        // event hides the cover.
        view_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        school_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is read from the field rather than from s, and trimmed, so typing a
                // trailing space searches the same keyword again.
                keyWord = school_name_et.getText().toString().trim();
                page = 1;
                if (schoolAdapter != null) {
                    // A row highlighted earlier no longer matches the new text, so the selection
                    // is cleared before new results arrive.
                    schoolAdapter.setSelectedIndex(-1);
                }
                if (schoolAdapter != null) {
                    schoolAdapter.setKeyword(keyWord);
                }
                iv_clear_input.setVisibility(TextUtils.isEmpty(keyWord) ? View.INVISIBLE : View.VISIBLE);
                EventBus.getDefault().post(new EventMessage(200074,"", null));
                if (!isSelectedSchool) {
                    // Every keystroke sends a request; overlapping replies are filtered in
                    // requestByKeyWords by comparing keywords.
                    requestByKeyWords(page);
                }else {
                    isSelectedSchool = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelectedSchool = true;
                // The code treats list positions as one ahead of adapter indexes, hence position -
                // 1 throughout. setText runs the text watcher at once, so by the preference write
                // below keyWord already holds the trimmed school name and the flag has been
                // cleared again.
                school_name_et.setText(schoolAdapter.getSchool(position - 1).getName());
                school_name_et.setSelection(schoolAdapter.getSchool(position - 1).getName().length());
                schoolAdapter.setSelectedIndex(position - 1);
                Bundle bundle = new Bundle();
                // The bundle carries the chosen name and id to whoever handles the posted event.
                bundle.putString("select_school_name", schoolAdapter.getSchool(position - 1).getName());
                bundle.putString("select_school_id", schoolAdapter.getSchool(position - 1).getId());
                SharedPreferencesUtils.putString(AppLike.getInstance(), "select_school_id",schoolAdapter.getSchool(position - 1).getId());
                SharedPreferencesUtils.putString(AppLike.getInstance(), "select_school_name",keyWord);
                EventBus.getDefault().post(new EventMessage(200066, "", bundle));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page one, and initlv then replaces the adapter contents
                // instead of appending.
                page = 1;
                requestByKeyWords(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request and is stepped back only when the request
                // fails, not when the page comes back empty.
                page++;
                requestByKeyWords(page);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_area_ll:
                //选择地区
                popAreaDialog();
                break;
            case R.id.iv_clear_input:
                //清除输入框内的文字
                school_name_et.setText("");
                break;
            case R.id.iv_v_introduction:
                showVDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showVDialog() {
        // The dialog and its close handler are built once and reused on later taps.
        if (vIntroductionDialog == null) {
            vIntroductionDialog = new VIntroductionDialog(getActivity());
            vIntroductionDialog.setBtnCloseClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    vIntroductionDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        vIntroductionDialog.show();

    }

    private void popAreaDialog() {
        // The province list is handed over only when the dialog is first built, so a list that
        // arrives after the first tap is not passed in.
        if(schoolAreaDialog == null) {
            schoolAreaDialog = new SchoolAreaDialog(getActivity());
            schoolAreaDialog.setProvinceData(provinceEntityList);
        }
        schoolAreaDialog.show();
    }

    @Override
    protected void processLogic() {
        mActivity = (BaseActivity)getActivity();
        empty_view = View.inflate(mActivity, R.layout.page_empty_school_layout,null);
        schoolAdapter = new SchoolAdapter(mActivity);
        // BOTH turns on pull-down to reload and pull-up to load more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setAdapter(schoolAdapter);
        area_tv.setGravity(Gravity.RIGHT);
        // Provinces are fetched once here, and the result is only stored in provinceEntityList,
        // which popAreaDialog reads.
        requestProvince();
    }

    /**
     * 请求所有省份
     */
    private void requestProvince(){
        TaskApi.getInstance().getProvinces("0").continueWith(new ResultCallback<SchoolProvinceResults,Object>() {
            @Override
            public Object onResult(Task<SchoolProvinceResults> task) throws Exception {
                // On an empty or failed result the field keeps its previous value, which is null
                // at first.
                if (task != null && task.getResult() != null) {
                    provinceEntityList = task.getResult().getData();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void requestByKeyWords(final int pageIndex) {
        // Capturing the keyword at send time lets the callback spot stale replies. If the user
        // types "ab" then "abc", the reply for "ab" arrives after keyWord is "abc" and is dropped.
        // Only the keyword is compared, so replies for different pages of the same keyword are all
        // applied.
        final String requestKeyWord = keyWord;
        TaskApi.getInstance().searchSchools(keyWord,pageIndex + "",provinceId,cityId,districtId)
                .continueWith(new ResultCallback<SchoolBeanResult, Void>() {
                    @Override
                    public Void onResult(Task<SchoolBeanResult> task) throws Exception {
                        if (!requestKeyWord.equals(keyWord)) {
                            return null;
                        }
                        initlv(task,pageIndex);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void initlv(Task<SchoolBeanResult> task,int pageIndex) {
        if(null!=task&&null!=task.getResult() ) {
            // A code of 1 counts as success; any other code shows the server's message as a toast.
            if (task.getResult().code == 1) {
                ArrayList<SchoolBean> list = task.getResult().getData();
                // Page one replaces the list. With no rows, the adapter is detached so the empty
                // view shows, and the nearby section is hidden.
                if(pageIndex==1) {
                    if (!ListUtils.isEmpty(list)) {
                        ll_school_nearby.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setAdapter(schoolAdapter);
                        schoolAdapter.setSchools(list);
                    } else {
                        pullToRefreshListView.setAdapter(null);
                        pullToRefreshListView.setEmptyView(empty_view);
                        ll_school_nearby.setVisibility(View.GONE);
                    }
                }else{
                    // Later pages append to the current rows; an empty later page keeps them and
                    // only shows a toast.
                    if(!ListUtils.isEmpty(list)){
                        schoolAdapter.addSchools(list);
                    }else {
                        mActivity.showToast("没有更多数据");
                    }
                }

            } else {
                // The page is stepped back only for a later page, and only if no newer request has
                // changed page meanwhile. For example, a failed page 3 with page still 3 returns
                // it to 2, but if a pull-down has since set page to 1 it stays 1.
                if (pageIndex > 1 && page == pageIndex) {
                    page--;
                }
                mActivity.showToast(task.getResult().msg);
            }
        }else {
            // With no result at all the rollback works the same way, and the list falls back to
            // the empty view even when a later page was requested.
            if (pageIndex > 1 && page == pageIndex) {
                page--;
            }
            pullToRefreshListView.setAdapter(null);
            pullToRefreshListView.setEmptyView(empty_view);
        }
        // These run on every path, so the loading dialog and the refresh indicator end whether the
        // request succeeded or not.
        mActivity.dismissLoadingDialog();
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if (event.getRequestCode() == 200078 && event.getSendType() == "CompleteUserInfoNewAct") {

        }
        if (event.getRequestCode() == 200088 && event.getSendType() == "CompleteUserInfoNewAct") {
            Bundle b = event.getBundle();
            String address = b.getString("address");
            // An id of "0" counts as no choice at that level, and only the most specific chosen
            // level is kept while the others become empty. For example, districtId "0" with cityId
            // "12" leaves cityId "12" and sets provinceId and districtId to "".
            provinceId =b.getString("provinceId");
            cityId = b.getString("cityId");
            districtId = b.getString("districtId");
            if(!"0".equals(districtId)) {
                provinceId = "";
                cityId = "";
            }else if(!"0".equals(cityId)) {
                provinceId = "";
                districtId = "";
            }else {
                cityId = "";
                districtId = "";
            }
            area_tv.setText(address);
            area_tv.setGravity(Gravity.LEFT);
            //选择了区域，允许输入
            school_name_et.setCursorVisible(true);
            school_name_et.setEnabled(true);
            //显示附近的学校
            ll_school_nearby.setVisibility(View.VISIBLE);
            view_cover.setVisibility(View.GONE);
            page = 1;
            // Clearing the text goes through the text watcher, which resets the keyword and page
            // and requests page one under the new area ids.
            school_name_et.setText("");
            if (schoolAdapter != null) {
                schoolAdapter.setSelectedIndex(-1);
            }
        }
    }
}
