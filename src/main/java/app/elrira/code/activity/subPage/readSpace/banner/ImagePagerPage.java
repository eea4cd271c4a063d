/*
 * Hosts an auto-scrolling banner pager with an oval page indicator. onCreateView wires an adapter
 * over an initially empty list and sets an interval of 6000. It starts auto-scroll when there are
 * no arguments or when the index argument equals DEFAULT_INDEX. After that, scrolling stops on
 * pause or when hidden and restarts on resume or when shown, and the instrumented overrides
 * forward lifecycle events to the Sensors analytics helper. Banners arrive later through setDate.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.entity.AdsBannerBean;
import app.elrira.code.view.customerView.OvalPageIndicator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerPage extends Fragment {
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_TITLE = "title";
    public static final String IS_SHOW_SHARE_ICON = "isShowShareIcon";
    private List<AdsBannerBean> imageIdList;
    private AutoScrollViewPager viewPager;
    private OvalPageIndicator indicator;
    private ImagePagerAdapter imagePagerAdapter;
    private Activity context;

    static final int DEFAULT_INDEX = 1;

    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.auto_banner, container, false);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        // Touching the pager stops auto-scroll.
        viewPager.setStopScrollWhenTouch(true);
        indicator = (OvalPageIndicator) view.findViewById(R.id.indicator);
        //要获取的数据
        imageIdList = new ArrayList<>();
        imagePagerAdapter = new ImagePagerAdapter(context, imageIdList);
        viewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.setInterval(6000);
        viewPager.setSlideBorderMode(1);
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt(EXTRA_INDEX);
            // With arguments, only the page at DEFAULT_INDEX starts scrolling at once; others wait
            // for onResume, which starts scrolling for any index.
            if (index == DEFAULT_INDEX) {
                viewPager.startAutoScroll();
            }
        } else {
            viewPager.startAutoScroll();
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            viewPager.stopAutoScroll();
        } else {
            viewPager.startAutoScroll();
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //设置数据源
    public void setDate(List<AdsBannerBean> list) {
        // Needs onCreateView to have run first, since the indicator and the adapter are created
        // there. A null or empty list leaves the indicator as it was, and resetData keeps the old
        // banners.
        if (!ListUtils.isEmpty(list)) {
            if (list.size() == 1) {//如果广告数组个数为1则不展示指示器
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        }
        imagePagerAdapter.resetData(list);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
