/*
 * Shows the user's read plans as swipeable pages, one fragment per plan, with a "current/total"
 * page counter. processLogic reads the optional planId and forwardPath extras, starts an
 * asynchronous fetch of the plan list, attaches the back-button listeners and then reports the
 * page load for analytics. The fetched list reaches initViewPager on the UI thread, which builds
 * the fragments, picks the page whose plan id matches planId, and links the pager and the counter.
 * An empty list shows the empty layout instead, and both back buttons close the screen.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.ReadPlanListResult;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so the screen can be opened through ARouter navigation.
 */
@Route(path = "/readPlan/list")
public class ReadPlanActivity extends BaseYMActivity {
    @BindView(R.id.mviewpager)
    ViewPager mviewpager;
    @BindView(R.id.page_tv)
    TextView page_tv;
    @BindView(R.id.readplan_back)
    ImageView readplan_back;
    @BindView(R.id.readplan_empty_back)
    ImageView readplan_empty_back;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    /**
     * fragment集合
     */
    private List<ReadPlanFragment> fragmentList;

    /**
     * Plan id from the "planId" extra, or null when it is absent; it is compared as text with each
     * entity id to choose the page shown first.
     */
    private String lastCheckpotId;

    /**
     * Entry-source label sent with the page-load tracking event; it falls back to a fixed default
     * when the extra is missing or empty.
     */
    private String forwardPath;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.readplan_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        super.setTranslucentStatus(true);
        fragmentList=new ArrayList<ReadPlanFragment>();
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            lastCheckpotId = extras.getString("planId");
            forwardPath = extras.getString("forwardPath");
        }
        if(TextUtils.isEmpty(forwardPath)){
            forwardPath = "消息";
        }
        requestData();
        initListener();
        SensorsEventTracker.trackPlanListLoad(forwardPath);
    }

    private void initListener() {
        readplan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        readplan_empty_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void requestData() {
        showLoadingDialog("");
        // The continuation runs on Task.UI_THREAD_EXECUTOR because it dismisses the dialog and
        // builds views, which must happen on the main thread.
        TaskRepository.getInstance().getReadPlanList().continueWith(new Continuation<ReadPlanListResult, Object>() {
            @Override
            public Object then(Task<ReadPlanListResult> task) throws Exception {
                // The dialog is dismissed before any check, so it closes even when the fetch
                // yields no result. When the result or its data is null, nothing else happens:
                // neither the pager nor the empty layout is shown.
                dismissLoadingDialog();
                if(task != null && task.getResult()!= null){
                    ReadPlanListResult.ReadPlanListData readPlanListData = task.getResult().getData();
                    if(readPlanListData != null) {
                        List<ReadPlanListResult.ReadPlanListEntity> list = readPlanListData.getList();
                        initViewPager(list);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);


    }


    private void initViewPager(List<ReadPlanListResult.ReadPlanListEntity> planListList) {
        int position = 0;
        // When the list is empty, the empty layout with its own back button is shown and the pager
        // gets no adapter.
        if (ListUtils.isEmpty(planListList)) {
            empty_ll.setVisibility(View.VISIBLE);
            return;
        }
        empty_ll.setVisibility(View.GONE);
        for(int i=0;i<planListList.size();i++){
            ReadPlanListResult.ReadPlanListEntity entityBean=planListList.get(i);
            ReadPlanFragment planFragment=new ReadPlanFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("mEntity",entityBean);
            planFragment.setArguments(bundle);
            fragmentList.add(planFragment);
            //判断数据是否有此数据
            if(!TextUtils.isEmpty(lastCheckpotId) && lastCheckpotId.equals(entityBean.getId()+"")){
                position = i;
            }
        }
        // size is fixed here as a final local for the page-change listener. With position 1 of 3
        // plans, the counter reads "2/3".
        final int size=fragmentList.size();
        page_tv.setText((position+1)+"/"+size);
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        mviewpager.setAdapter(adapter);
        mviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page_tv.setText((position+1)+"/"+size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already starts on page 0, so only a later page needs selecting. With no match
        // the counter stays at "1/size".
        if(position>0){
            mviewpager.setCurrentItem(position);
        }
    }


}
