/*
 * Feeds a pager whose first page is a header showing an order's title, image and a countdown to
 * its end time, followed by one page per banner entry. Page 0 maps to the header, or any multiple
 * of list size plus one when looping. Other pages map to list index position minus one, so one
 * banner gives two pages. The header stays blank until setCustomContent supplies an
 * OrderStateInfo. Both setCustomContent and resetData call notifyDataSetChanged, and pages are
 * rebuilt because getItemPosition reports POSITION_NONE. Click handlers cast the activity to
 * SubOrderBookActivity to open a WebViewActivity.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.SubOrderBookActivity;
import app.elrira.code.adapter.RecyclingPagerAdapter;
import app.elrira.code.entity.BannerEntity;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.HttpUtils2;

import java.util.List;

/**
 * 轮播banner
 */
public class OrderBookBannerAdapter extends RecyclingPagerAdapter {

    /**
     * View type ids returned by getItemViewType; they must stay distinct and below
     * getViewTypeCount (2) for view recycling to work.
     */
    public int CUSTOME_VIEW = 0;
    public int BANNER_VIEW = 1;
    private Activity context;

    /**
     * Starts false and only setInfiniteLoop changes it; it switches both getCount and getPosition
     * between looping and plain indexing.
     */
    private boolean isInfiniteLoop;
    /**
     * The same list object the caller passed in, so resetData(BannerEntity) changes the caller's
     * list too.
     */
    private List<BannerEntity> imageIdList;

    /**
     * Data for the header page; while it is null the header is shown without text, image or click
     * handler.
     */
    private OrderStateInfo customInfo;

   public void setCustomContent(OrderStateInfo info){
        customInfo=info;
        notifyDataSetChanged();
   }

    public OrderBookBannerAdapter(Activity context, List<BannerEntity> list) {
        this.context = context;
        this.imageIdList = list;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Looping with entries gives Integer.MAX_VALUE pages; otherwise it is entries plus one
        // header page, e.g. one entry gives 2 and an empty list gives 1.
        return !ListUtils.isEmpty(imageIdList) && isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.count(imageIdList) + 1;
    }

    public void resetData(List<BannerEntity> list) {
        // A null or empty list is ignored and the old list kept, but pages are still refreshed.
        if (!ListUtils.isEmpty(list)) this.imageIdList = list;
        notifyDataSetChanged();
    }

    public void resetData(BannerEntity entity){
        if(entity==null)return;
        // Clears and refills the shared list in place so it holds exactly this one entry.
        imageIdList.clear();
        imageIdList.add(entity);
        notifyDataSetChanged();
    }
    /**
     * get real position
     */
    private int getPosition(int position) {
        // Subtracts one to skip the header page; with two entries and looping on, position 7 gives
        // 7 % 3 - 1 = 0, the first entry.
        return (isInfiniteLoop ? position % (ListUtils.count(imageIdList) + 1) : position) - 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // With a positive count every item reports POSITION_NONE, so notifyDataSetChanged
        // recreates the pages instead of keeping stale ones.
        if (getCount() > 0) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getItemViewType(int position) {
        // Every (size + 1)-th position, starting at 0, is the header; with one entry, positions 0,
        // 2, 4 are headers when looping.
        if (position % (ListUtils.count(imageIdList) + 1) == 0) {
            return CUSTOME_VIEW;
        } else {
            return BANNER_VIEW;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (getItemViewType(position) == CUSTOME_VIEW) {
            return convertCustomView(convertView, position);
        }else{
            return convertBannerView(convertView, position);
        }
    }



    private View convertCustomView(View convertView, int position) {
        View view = convertView;
        CustomViewHolder holder = null;
        // A new view gets its holder attached as the tag; a recycled view reuses the holder stored
        // there.
        if (convertView == null) {
            view = View.inflate(context, R.layout.header_discover_order_book, null);
            holder = new CustomViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderBookBannerAdapter.CustomViewHolder) view.getTag();
        }

        // Without data the freshly inflated or recycled view is returned as it is.
        if(customInfo==null){
            return view;
        }

        if(!TextUtils.isEmpty(customInfo.getBannerUrl())){
            ImageLoadUtils.loadImageWithGrayPlaceholder(this,customInfo.getBannerUrl(),holder.topImage);
        }

        try {
            // The prefix is eight characters ending with 有 at index 7, so the remaining time
            // starts at index 8; any exception while computing or styling the text is caught below
            // and leaves the time text unchanged.
            String distanceTime = "距离征订结束还有"+ DateUtils.formatDuration(DateUtil.getTimeDiff(customInfo.getStudentEndTime()));
            SpannableString ss =  new SpannableString(distanceTime);
            int startPoint = distanceTime.indexOf("有");//"有"之后的剩余时间标大号字体和颜色
            // Styles only when at least one character follows the prefix.
            if (startPoint < distanceTime.length() - 1) {
                // The highlighted range stops before the last character when the text contains 年
                // or 天, and before the last two characters otherwise.
                int endPoint = (distanceTime.contains("年") || distanceTime.contains("天")) ? distanceTime.length() - 1 : distanceTime.length() - 2;
                // The size is 32 dip because the second argument is true.
                ss.setSpan(new AbsoluteSizeSpan(32, true), startPoint + 1, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int color = context.getResources().getColor(com.elrira.video.R.color._FFEB00);
                ss.setSpan(new ForegroundColorSpan(color), startPoint + 1, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(distanceTime)) {
                    holder.timeText.setText(ss);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }



        if(!TextUtils.isEmpty(customInfo.getName())){
            holder.titleText.setText(customInfo.getName());
        }

        // Opens the letter page in a web view; the context must be a SubOrderBookActivity or the
        // cast throws when clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(customInfo!=null){
                     SensorsEventTracker.trackThemeStudyOpenLetter();
                     Bundle bundle = new Bundle();
                     // customInfo is read at click time, so a later setCustomContent changes the
                     // target URL.
                     bundle.putString("url", HttpUtils2.getHostUrl(customInfo.getUrl()));
                     bundle.putString("title", "一封信");
                     ((SubOrderBookActivity)context).gotoSubActivity(WebViewActivity.class, bundle);
                 }
            }
        });

        return view;
    }



    private View convertBannerView(View convertView, int position) {
        View view = convertView;
        BannerViewHolder holder = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.banner_order_layout, null);
            holder = new BannerViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderBookBannerAdapter.BannerViewHolder) view.getTag();
        }
        holder.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Looks up this page's entry via getPosition; without looping, position 1 maps to index 0.
        BannerEntity bannerEntity = imageIdList.get(getPosition(position));
        holder.bannerImage.setOnClickListener(new LOnClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Entries without a URL do nothing when clicked.
                if (!TextUtils.isEmpty(bannerEntity.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bannerEntity.getUrl());
                    bundle.putString("bannerID",bannerEntity.getId()+"");
                    bundle.putString("from", "banner");
                    bundle.putBoolean("isShare",true);
                    // A playButton of "1" passes floating-view flag 1; any other value passes 3.
                    if("1".equals(bannerEntity.getPlayButton())){
                        bundle.putInt("isFloatingViewShow", 1);
                    }else{
                        bundle.putInt("isFloatingViewShow", 3);
                    }
                    ((SubOrderBookActivity)context).gotoSubActivity(WebViewActivity.class, bundle);
                }
            }

            // No tracking content is supplied for this click.
            protected String getTrackContent(View view) {
                return null;
            }
        });
        // Every entry shows the same fixed drawable; the entity only determines what a click
        // opens.
        holder.bannerImage.setImageResource(R.drawable.icon_series_solicit_subscription_banner);//用drawable资源作为banner的图片
        return view;
    }


    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public OrderBookBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns the adapter so the call can be chained after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Holds the header's views so a recycled header skips findViewById.
     */
    private class CustomViewHolder {
        TextView timeText;
        TextView titleText;
        ImageView topImage;

        public CustomViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.activity_name_tv);
            timeText=(TextView)view.findViewById(R.id.activity_time_tv);
            topImage = (ImageView) view.findViewById(R.id.top_img_iv);
        }
    }

    /**
     * Holds the banner image view so a recycled banner page skips findViewById.
     */
    private class BannerViewHolder {
        ImageView bannerImage;

        public BannerViewHolder(View view) {
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
        }
    }
}
