/*
 * Pager adapter for full-screen, zoomable images identified by strings passed to ImageLoadUtils;
 * tapping an image closes the host activity. Pages are recycled through RecyclingPagerAdapter,
 * with a ViewHolder stored in each view's tag. isInfiniteLoop is false in the shown code, so
 * getCount is the list size and getPosition returns the position unchanged.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.elrira.code.utils.ImageLoadUtils;

import com.common.photoview.PhotoView;
import com.common.photoview.listener.OnViewTapListener;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class BigImagePagerAdapter extends RecyclingPagerAdapter {

    private Activity context;
    private List<String> imageIdList;
    /**
     * The list count taken at construction; it is read only by getPosition when isInfiniteLoop is
     * true.
     */
    private int size;
    private boolean isInfiniteLoop;

    public BigImagePagerAdapter(Activity context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.count(imageIdList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE :  ListUtils.count(imageIdList);
    }

    /**
     * A null or empty list keeps the current images, but the pager is still refreshed.
     */
    public void resetData(List<String> list){
        if(!ListUtils.isEmpty(list)){
            this.imageIdList = list;
        }
        notifyDataSetChanged();
    }


    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // In loop mode the virtual position wraps: with size 4, position 10 maps to image 2.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // The holder is created once per inflated view and kept in its tag, so recycled pages skip
        // findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_big_image_view, null);
            holder.defaultImg = (ImageView) view.findViewById(R.id.default_img);
            holder.photoView = (PhotoView) view.findViewById(R.id.photo_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set again on every bind; a tap anywhere on the image finishes the activity.
        holder.photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                context.finish();
            }
        });
        // Any exception from the lookup or the load is swallowed, and the page is returned without
        // a new image.
        try {
            String resId =  imageIdList.get(getPosition(position));
            ImageLoadUtils.loadImageWithGrayPlaceholder(context,resId,holder.photoView);

        } catch (Exception e) {
        }
        return view;
    }



    private static class ViewHolder {
        PhotoView photoView;
        ImageView defaultImg;

    }

}
