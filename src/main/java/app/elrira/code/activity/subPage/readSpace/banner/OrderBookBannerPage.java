/*
 * Fragment that shows an auto-scrolling pager backed by OrderBookBannerAdapter, with an oval page
 * indicator bound to it. onCreateView builds the adapter over an empty list, so only the header
 * page exists until setDate adds one banner entry and, when given, the order's header data.
 * Auto-scroll starts on resume or unhide and stops on pause or hide. At creation it starts only
 * when there are no arguments or their index equals DEFAULT_INDEX.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.AppConstants;
import app.elrira.code.entity.BannerEntity;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.customerView.OvalPageIndicator;

import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * banner
 */
public class OrderBookBannerPage extends Fragment {
    /**
     * arguments params key of title value
     */
    public static final String EXTRA_TITLE = "title";
    /**
     * Argument key read in onCreateView and compared with DEFAULT_INDEX to decide whether
     * scrolling starts right away.
     */
    public static final String EXTRA_INDEX = "index";
    /**
     * index at which auto scroll starts
     */
    static final int DEFAULT_INDEX = 1;
    private AutoScrollViewPager viewPager;
    private OrderBookBannerAdapter imagePagerAdapter;

    private OvalPageIndicator indicator;
    /**
     * Handed to the adapter, which keeps and changes this same list.
     */
    private List<BannerEntity> imageIdList;
    private Activity context;
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.order_book_banner, container, false);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        viewPager.setStopScrollWhenTouch(true);
        indicator = (OvalPageIndicator) view.findViewById(R.id.indicator);
        imageIdList = new ArrayList<>();
        imagePagerAdapter = new OrderBookBannerAdapter(context, imageIdList);
        viewPager.setAdapter(imagePagerAdapter);
        indicator.setViewPager(viewPager);
        // Pages advance every 6000 ms.
        viewPager.setInterval(6000);
        viewPager.setSlideBorderMode(1);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing index reads as 0, so with arguments present auto-scroll starts here only
            // when index is 1.
            index = bundle.getInt(EXTRA_INDEX);
            if (index == DEFAULT_INDEX) {
                viewPager.startAutoScroll();
            }
        } else {
            viewPager.startAutoScroll();

        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            viewPager.stopAutoScroll();

        } else {
            viewPager.startAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scrolling each time the fragment resumes, pairing with the stop in onPause.
        viewPager.startAutoScroll();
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

    public void setDate(OrderStateInfo info) {
        // Calls made before onCreateView are dropped, since the adapter is created there.
        if(null == imagePagerAdapter)return;

        BannerEntity bannerEntity = new BannerEntity();
        // The banner entry points at the encoded order-book URL; a playButton of "2" makes the
        // adapter pass floating-view flag 3.
        bannerEntity.url = DateGuard.encodeLegacy(AppConstants.ORDER_BOOK_BANNER_URL);
        bannerEntity.playButton = "2";


        // Replaces any earlier entry, so repeated calls keep exactly one banner page.
        imagePagerAdapter.resetData(bannerEntity);

        // The banner is refreshed even when info is null; only the header data is skipped.
        if(info == null){
            return;
        }
        imagePagerAdapter.setCustomContent(info);
    }


}
