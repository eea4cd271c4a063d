/*
 * Supplies banner pages to a ViewPager and reuses page views through RecyclingPagerAdapter and a
 * view holder. Infinite looping is off by default; when it is turned on, the count becomes
 * Integer.MAX_VALUE and getPosition wraps positions by the list size. Each bound page loads the
 * banner image and reports an ad load. On click it reports analytics and opens the ad target, or
 * starts the login check for visitor users when the banner needs login. resetData swaps the list
 * and, through childCount, makes the pager rebuild its existing pages.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.adapter.RecyclingPagerAdapter;
import app.elrira.code.entity.AdsBannerBean;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.mirobex.AdsView.AdsHelper;
import com.mirobex.manager.AdsLoader;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    private Activity context;
    private List<AdsBannerBean> imageIdList;

    private int size;
    private boolean isInfiniteLoop;
    private int childCount = 0;

    public ImagePagerAdapter(Activity context, List<AdsBannerBean> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.count(imageIdList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return !ListUtils.isEmpty(imageIdList) ? (isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.count(imageIdList)) : ListUtils.count(imageIdList);
    }

    public void resetData(List<AdsBannerBean> datas) {
        // A null or empty list leaves the old banners in place, but observers are still notified.
        if (!ListUtils.isEmpty(datas)) {
            imageIdList = datas;
            this.size = ListUtils.count(imageIdList);
            // childCount takes the new size, so the next that many getItemPosition calls return
            // POSITION_NONE.
            childCount = size;
        }
        notifyDataSetChanged();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example with three banners and looping on: pager position 7 maps to list index 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate a page instead of keeping its old
        // view; after resetData with 3 banners, the next three calls rebuild pages, and later
        // calls get the default answer.
        if (childCount > 0) {
            childCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);

    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.banner_layout, null);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_banner);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The scale type is set again on each bind because the view may be a recycled one.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any exception while binding is printed, and the view is returned with binding stopped at
        // that point.
        try {
            final int realPosition = getPosition(position);
            final AdsBannerBean bean = imageIdList.get(realPosition);
            holder.imageView.setOnClickListener(new LOnClickListener() {
                @Override
                protected String getFirstEventId(View v) {
                    String id = "kSta_R_RS_ReadTogether_StudyHard_Banner_Click";
                    // Uses the wrapped list position. Items past 4 get the default id.
                    switch (realPosition){
                        case 0:
                            id="MainPage_TogetherReading_banner1";
                            break;
                        case 1:
                            id="MainPage_TogetherReading_banner2";
                            break;
                        case 2:
                            id="MainPage_TogetherReading_banner3";
                            break;
                        case 3:
                            id="MainPage_TogetherReading_banner4";
                            break;
                        case 4:
                            id="MainPage_TogetherReading_banner5";
                            break;
                        default:
                        break;

                    }
                    return id;
                }

                @Override
                public void onSingleClick(View v) {
                    // This event id is fixed for every slot; the per-slot id comes from
                    // getFirstEventId.
                    MobclickAgent.onEvent(context, "kSta_R_RS_ReadTogether_StudyHard_Banner_Click");
                    AdsLoader.trackAdClick("S10201", "" + bean.getId(), bean.getTitle());
                    // A visitor who clicks a banner that needs login gets the login check instead
                    // of the ad target and its tracking; this cast needs the adapter's Activity to
                    // be a BaseActivity.
                    if (CommonUtils.isVisitorUser() && bean.isNeedLoginFlag()) {
                        AppCommonUtils.checkLoginOrRegister((BaseActivity) context);
                    } else {
                        AdsHelper.openAdsTarget(bean.getId(),
                                bean.getDoneType(),
                                bean.getGoUrl(),
                                bean.getShareFlag(),
                                bean.getShareTitle(),
                                bean.getShareSubTitle(),
                                bean.getShareUrl(),
                                context);
                        SensorsEventTracker.trackHomePageClick("banner",bean.getTitle(),bean.getId()+"");
                        // The slot is reported 1-based from the wrapped list position.
                        SensorsEventTracker.trackBanner("一起读书",realPosition+1,bean.getTitle(),bean.getImgStandard());
                    }
                }
            });
            ImageLoadUtils.loadImageWithPlaceholder(context, bean.getImgStandard(), holder.imageView, R.drawable.banner_default, R.drawable.banner_default);
            // An ad load is reported on each bind, including each time a recycled view shows the
            // banner again.
            AdsLoader.trackAdLoad("S10201", "" + bean.getId(), bean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
