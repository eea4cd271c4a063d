/*
 * Shows cities as square images with their names, three across. The side length is computed on the
 * first bind as the screen width minus 60 dp, divided by three, and then cached in itemWidth. For
 * example, at 3x density a 1080 px screen gives (1080 - 180) / 3 = 300 px.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.LightCityListEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ScreenUtils;

public class LightCityAllListAdapter extends BaseQuickAdapter<LightCityListEntity, BaseViewHolder>{
    private int itemWidth;
    public LightCityAllListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only passes the item on to the base addData.
     */
    @Override
    public void addData(@NonNull LightCityListEntity data) {
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightCityListEntity item) {
        ImageView imageView=helper.getView(R.id.lightcity_list_image);
        TextView textView=helper.getView(R.id.citylist_name);
        // The value is cached for the adapter's lifetime, so a screen width change after the first
        // bind keeps the old size.
        if(itemWidth<=0){
            itemWidth=(ScreenUtils.getScreenWidth(mContext)- DensityUtils.dp2px(mContext,60))/3;
        }
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width=itemWidth;
        layoutParams.height=itemWidth;
        ImageLoadUtils.loadImage(mContext,item.getPicUrl(),imageView);
        textView.setText(""+item.getName());
        imageView.setLayoutParams(layoutParams);
    }
}
