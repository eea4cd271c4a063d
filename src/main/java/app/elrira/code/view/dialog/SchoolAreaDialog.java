/*
 * Runs a four-step area picker in a bottom dialog. Province, city, district and village each have
 * a tab (rl_tab_N with a title and indicator) and a SortByLetterFramlayout list. A caller seeds
 * the first level through setProvinceData. Picking an entry stores its name and id, clears the
 * next list's selection and fetches that entry's children through TaskApi.getProvinces; each
 * response is flattened into the shared list field, and changeUIAndDataState reveals the next tab
 * while changeTitleUIState highlights it. When a level comes back empty, or a village is picked,
 * onDismiss packs the chosen names and ids into a Bundle, posts it on EventBus and closes the
 * dialog.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.entity.SchoolProvinceEntity;
import app.elrira.code.entity.SchoolProvinceItemBean;
import app.elrira.code.entity.SchoolProvinceResults;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import com.common.widget.SortByLetterFramlayout;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SchoolAreaDialog extends BaseDialog implements View.OnClickListener{

    private View iv_close;
    private View indicator_4;
    private RelativeLayout rl_tab_4;
    private TextView tv_title_4;
    private SortByLetterFramlayout framlayout_4;
    private View indicator_3;
    private View ll_root;
    private RelativeLayout rl_tab_3;
    private TextView tv_title_3;
    private SortByLetterFramlayout framlayout_3;
    private View indicator_2;
    private RelativeLayout rl_tab_2;
    private TextView tv_title_2;
    private SortByLetterFramlayout framlayout_2;
    private SortByLetterFramlayout framlayout_1;
    private View indicator_1;
    private TextView tv_title_1;
    private RelativeLayout rl_tab_1;

    /**
     * Ids of the chosen city and district. They are reset to 0 when their level turns out to be
     * empty, so onDismiss then posts "0" for them.
     */
    private int cityId,districtId;

    /**
     * Filled by initData in level order, so positions 0 to 3 line up with SHOW_PROVINCE to
     * SHOW_VILIAGE when changeTitleUIState walks these lists.
     */
    private List<SortByLetterFramlayout> framlayoutViews;
    private List<View> indicatorViews;
    private List<TextView> textTitleViews;

    /**
     * A single list instance is reused for every level: convertList refills it for each response,
     * and this same object is what setAreaDatas receives at whichever level is being filled.
     */
    private List<SchoolProvinceItemBean> list ;

    {
        // Created in an instance initializer so that convertList and setProvinceData can use it
        // before any request has returned.
        list = new ArrayList<>();
    }



    /**
     * 定义几个数字表示省、市、区、乡镇四个层级
     */
    private final int SHOW_PROVINCE = 0;
    private final int SHOW_CITY = 1;
    private final int SHOW_DISTRICT = 2;
    private final int SHOW_VILIAGE = 3;

    /**
     * Names start empty rather than null because onDismiss concatenates them and calls
     * provinceName.equals without a null check.
     */
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String viliadgeName = "";
    private int provinceId;


    public SchoolAreaDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }


    public SchoolAreaDialog(@NonNull Context context) {
        this(context,R.style.BottomDialog);
    }

    @Override
    public void show() {
        // After the base show, the decor padding is dropped and the window width is set to the
        // full screen width, so the dialog spans edge to edge.
        super.show();
        Window window = getWindow();

        window.getDecorView().setPadding(0,0,0,0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ScreenUtils.getScreenWidth(mContext);

        window.setAttributes(lp);
    }

    @Override
    protected void setListner() {
        // Every view used here is assigned in initView, so this must run after it.
        iv_close.setOnClickListener(this);

        rl_tab_1.setOnClickListener(this);
        rl_tab_2.setOnClickListener(this);
        rl_tab_3.setOnClickListener(this);
        rl_tab_4.setOnClickListener(this);

        //设置监听
        framlayout_1.setOnSelectedListener(new SortByLetterFramlayout.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int id, String string) {
                // The pick is stored before the request so that changeUIAndDataState can write
                // provinceName into the first tab, and onDismiss can include it if the city level
                // comes back empty.
                provinceName = string;
                provinceId=id;
                framlayout_2.clearSelection();
                // SHOW_PROVINCE+1 is SHOW_CITY, so the response fills framlayout_2; a province
                // with id 11 is sent as parent id "11".
                requestNextAreaById(id,SHOW_PROVINCE+1);
            }
        });

        // City and district follow the same pattern as province, each asking for the level below
        // with the picked id.
        framlayout_2.setOnSelectedListener(new SortByLetterFramlayout.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int id, String string) {
                cityName = string;
                cityId=id;
                framlayout_3.clearSelection();
                requestNextAreaById(id,SHOW_CITY+1);
            }
        });

        framlayout_3.setOnSelectedListener(new SortByLetterFramlayout.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int id, String string) {
                districtName = string;
                districtId=id;
                framlayout_4.clearSelection();
                requestNextAreaById(id,SHOW_DISTRICT+1);
            }
        });

        // Village is the last level. Picking one stores and shows the name, then posts the
        // result without requesting more data.
        framlayout_4.setOnSelectedListener(new SortByLetterFramlayout.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int id, String string) {
                viliadgeName = string;
                tv_title_4.setText(viliadgeName);
                onDismiss();
            }
        });

    }


    /**
     * Fetches the children of an area and fills the list for the given level. Level 0 always asks
     * with parent id "0"; any other level sends the id as text. The callback runs on
     * Task.UI_THREAD_EXECUTOR, so it may touch views. Only a non-null result with code 1 is acted
     * on; any other code, or a missing result, leaves the dialog as it was.
     */
    private void requestNextAreaById(int id, final int level) {
        TaskApi.getInstance().getProvinces(level==0?"0":(""+id)).continueWith(new ResultCallback<SchoolProvinceResults, Object>() {
            @Override
            public Object onResult(Task<SchoolProvinceResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        if (!ListUtils.isEmpty(task.getResult().getData())) {
                            // With entries present, the level's tab and list are revealed first,
                            // and then the level's view is given the flattened list.
                            convertList(task.getResult().getData());
                            changeUIAndDataState(level, true);
                            switch (level) {
                                case SHOW_PROVINCE:
                                    framlayout_1.setAreaDatas(list);
                                    break;
                                case SHOW_CITY:
                                    framlayout_2.setAreaDatas(list);
                                    break;
                                case SHOW_DISTRICT:
                                    framlayout_3.setAreaDatas(list);
                                    break;
                                case SHOW_VILIAGE:
                                    framlayout_4.setAreaDatas(list);
                                    break;
                            }
                        }else {
                            // An empty child list means the previous pick is the deepest level, so
                            // the deeper names are cleared and the result is posted through
                            // onDismiss. For SHOW_PROVINCE the view is only reset to the first
                            // tab, since that case ignores the flag.
                            changeUIAndDataState(level,false);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    protected void initView() {
        // Looks up each level's tab, title, indicator and list from dialog_school_area. These
        // fields must be set before setListner and initData use them.
        rl_tab_1 = (RelativeLayout) findViewByID(R.id.rl_tab_1);
        iv_close = findViewByID(R.id.iv_close);
        ll_root = findViewByID(R.id.ll_root);

        tv_title_1 = (TextView) findViewByID(R.id.tv_title_1);
        indicator_1 = findViewByID(R.id.indicator_1);
        framlayout_1 = (SortByLetterFramlayout) findViewByID(R.id.framlayout_1);

        rl_tab_2 = (RelativeLayout) findViewByID(R.id.rl_tab_2);
        tv_title_2 = (TextView) findViewByID(R.id.tv_title_2);
        indicator_2 = findViewByID(R.id.indicator_2);
        framlayout_2 = (SortByLetterFramlayout) findViewByID(R.id.framlayout_2);

        rl_tab_3 = (RelativeLayout) findViewByID(R.id.rl_tab_3);
        tv_title_3 = (TextView) findViewByID(R.id.tv_title_3);
        indicator_3 = findViewByID(R.id.indicator_3);
        framlayout_3 = (SortByLetterFramlayout) findViewByID(R.id.framlayout_3);

        rl_tab_4 = (RelativeLayout) findViewByID(R.id.rl_tab_4);
        tv_title_4 = (TextView) findViewByID(R.id.tv_title_4);
        indicator_4 = findViewByID(R.id.indicator_4);
        framlayout_4 = (SortByLetterFramlayout) findViewByID(R.id.framlayout_4);

    }

    @Override
    protected void initData() {

        // Views are added in level order because changeTitleUIState treats position i as level i.
        textTitleViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        framlayoutViews = new ArrayList<>();

        textTitleViews.add(tv_title_1);
        textTitleViews.add(tv_title_2);
        textTitleViews.add(tv_title_3);
        textTitleViews.add(tv_title_4);

        indicatorViews.add(indicator_1);
        indicatorViews.add(indicator_2);
        indicatorViews.add(indicator_3);
        indicatorViews.add(indicator_4);

        framlayoutViews.add(framlayout_1);
        framlayoutViews.add(framlayout_2);
        framlayoutViews.add(framlayout_3);
        framlayoutViews.add(framlayout_4);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_school_area;
    }

    /**
     * Entry point for the caller. An empty list triggers a fetch of the top level with parent id
     * "0". A non-empty one is flattened and shown in the province list directly, without passing
     * through changeUIAndDataState.
     */
    public void setProvinceData(List<SchoolProvinceEntity> data){
        if (ListUtils.isEmpty(data)){
            requestNextAreaById(0,SHOW_PROVINCE);
        }else {
            convertList(data);
            framlayout_1.setAreaDatas(list);
        }
    }

    /**
     * Flattens the groups in order into the shared list, skipping groups whose item list is empty.
     * Example: groups holding 3 and 2 items give a list of 5, in that order. Because the list is
     * cleared first, it only ever holds the latest response.
     */
    private void convertList(List<SchoolProvinceEntity> data){
        //data里面的每个子元素里面的items是区域数据
        if (list!=null)list.clear();
        for (int i = 0; i < data.size(); i++) {
            List<SchoolProvinceItemBean> areas = data.get(i).getItems();
            if (!ListUtils.isEmpty(areas)) {
                for (int j = 0; j < areas.size(); j++) {
                    list.add(areas.get(j));
                }
            }
        }
    }


    //改变界面状态
    private void changeUIAndDataState(int level,boolean isHasData){
        // For each level, isHasData chooses between advancing to that level's list and ending the
        // picker. Advancing hides the parent list, shows this level's tab with the prompt text,
        // writes the parent's chosen name into the previous tab and highlights this tab. Ending
        // clears the names and ids below the parent pick and calls onDismiss. Deeper tabs and
        // lists are hidden in both cases.
        switch (level){
            case SHOW_PROVINCE:
                framlayout_1.setVisibility(View.VISIBLE);
                framlayout_2.setVisibility(View.GONE);
                framlayout_3.setVisibility(View.GONE);
                framlayout_4.setVisibility(View.GONE);

                rl_tab_1.setVisibility(View.VISIBLE);
                rl_tab_2.setVisibility(View.INVISIBLE);
                rl_tab_3.setVisibility(View.INVISIBLE);
                rl_tab_4.setVisibility(View.INVISIBLE);


                // The province case ignores isHasData and always resets the dialog to show only
                // the first tab and list.
                tv_title_1.setText("请选择");
                break;
            case SHOW_CITY:
                if (isHasData) {
                    framlayout_1.setVisibility(View.GONE);
                    framlayout_2.setVisibility(View.VISIBLE);
                    rl_tab_2.setVisibility(View.VISIBLE);

                    tv_title_1.setText(provinceName);
                    tv_title_2.setText("请选择");
                    changeTitleUIState(SHOW_CITY);
                }else {
                    // Empty city level: the province alone is the answer, so city, district and
                    // village are wiped and the ids are posted as 0.
                    cityId=0;
                    cityName = "";
                    districtId=0;
                    districtName = "";
                    viliadgeName = "";
                    onDismiss();
                }

                // These lines run after onDismiss too, so the deeper tabs and lists are hidden
                // even while the dialog is closing.
                rl_tab_3.setVisibility(View.INVISIBLE);
                rl_tab_4.setVisibility(View.INVISIBLE);
                framlayout_3.setVisibility(View.GONE);
                framlayout_4.setVisibility(View.GONE);
                break;
            case SHOW_DISTRICT:
                framlayout_1.setVisibility(View.GONE);
                if (isHasData){

                    framlayout_2.setVisibility(View.GONE);
                    framlayout_3.setVisibility(View.VISIBLE);
                    rl_tab_3.setVisibility(View.VISIBLE);

                    tv_title_2.setText(cityName);
                    tv_title_3.setText("请选择");
                    changeTitleUIState(SHOW_DISTRICT);

                }else {
                   // Empty district level: the city pick is the deepest, so only district and
                   // village are cleared.
                   districtId=0;
                    districtName = "";
                    viliadgeName = "";
                    onDismiss();
                }
                rl_tab_4.setVisibility(View.INVISIBLE);
                framlayout_4.setVisibility(View.GONE);
                break;

            case SHOW_VILIAGE:
                framlayout_1.setVisibility(View.GONE);
                framlayout_2.setVisibility(View.GONE);

                if (isHasData){
                    framlayout_3.setVisibility(View.GONE);
                    framlayout_4.setVisibility(View.VISIBLE);
                    rl_tab_4.setVisibility(View.VISIBLE);

                    tv_title_3.setText(districtName);
                    tv_title_4.setText("请选择");
                    changeTitleUIState(SHOW_VILIAGE);
                }else {
                    // Empty village level: the district pick ends the selection.
                    viliadgeName = "";
                    onDismiss();
                }

                break;
        }
    }


    /**
     * Joins the names into one address, writing the province only once when it equals the city
     * name. For example, province "P", city "P" and district "D" give "PD", while city "C" gives
     * "PCD". The village name appears only in the address. The bundle carries province, city and
     * district ids as strings plus their names. The same bundle is posted in two EventMessages
     * with different codes and tags before the dialog closes.
     */
    private void onDismiss(){
        StringBuilder builder = new StringBuilder();
        if (provinceName.equals(cityName)) {
            builder.append(provinceName);
        }else {
            builder.append(provinceName).append(cityName);
        }

        builder.append(districtName).append(viliadgeName);

        Bundle bundle = new Bundle();
        bundle.putString("address", builder.toString());
        bundle.putString("provinceId",""+provinceId);
        bundle.putString("provinceName", provinceName);
        bundle.putString("cityId", ""+cityId);
        bundle.putString("cityName", cityName);
        bundle.putString("districtId", "" + districtId);
        bundle.putString("districtName", districtName);

        EventBus.getDefault().post(new EventMessage(200088, "CompleteUserInfoNewAct", bundle));

        EventBus.getDefault().post(new EventMessage(200096, "SubOrderBookPage3", bundle));
        dismiss();
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Close dismisses the dialog without posting any result. A tab tap only switches which
        // level's list is shown; the stored picks are kept, and choosing again in that list
        // restarts the chain from there.
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_tab_1:
                changeTitleUIState(SHOW_PROVINCE);
                break;
            case R.id.rl_tab_2:
                changeTitleUIState(SHOW_CITY);
                break;
            case R.id.rl_tab_3:
                changeTitleUIState(SHOW_DISTRICT);
                break;

            case R.id.rl_tab_4:
                changeTitleUIState(SHOW_VILIAGE);
                break;

        }
        // This runs after the switch, so every click, including close, is reported to the tracking
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * Highlights the tab at index with the c35b9ff colour and shows its indicator and list, while
     * the other tabs get the c333333 colour and their indicators and lists are hidden. It returns
     * early if initData has not yet filled the three view lists. index must be 0 to 3, matching
     * the SHOW_* levels.
     */
    private void changeTitleUIState(int index) {
        if (ListUtils.isEmpty(textTitleViews) || ListUtils.isEmpty(indicatorViews) || ListUtils.isEmpty(framlayoutViews))return;
        for (int i = 0; i < textTitleViews.size(); i++) {
            if (index == i) {
                textTitleViews.get(i).setTextColor(mContext.getResources().getColor(com.elrira.video.R.color.c35b9ff));
                indicatorViews.get(i).setVisibility(View.VISIBLE);
                framlayoutViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textTitleViews.get(i).setTextColor(mContext.getResources().getColor(R.color.c333333));
                indicatorViews.get(i).setVisibility(View.INVISIBLE);
                framlayoutViews.get(i).setVisibility(View.GONE);
            }
        }
    }
}
