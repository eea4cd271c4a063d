/*
 * Binds badge cells: the status picks a colored or gray icon, and the "received" marker and click
 * callback are active only for status 0 when the adapter's type is 1638. The type is fixed at
 * construction, and the listener is optional.
 */
package app.elrira.code.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.MyRiceBadgeEntity;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class BadgeItemAdapter extends BaseQuickAdapter<MyRiceBadgeEntity, BaseViewHolder> {

    /**
     * Gets the clicked badge together with the adapter's type.
     */
    public interface OnBadgeClickListener{
        void onBadgeClick(MyRiceBadgeEntity entity,int type);
    }

    private OnBadgeClickListener listener;
    private int type;
    public BadgeItemAdapter(int layoutResId,int type, @Nullable List<MyRiceBadgeEntity> data) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setListener(OnBadgeClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRiceBadgeEntity entity) {
        ImageView badgeIcon = helper.getView(R.id.badge_icon);
        TextView tvReceived = helper.getView(R.id.received);

        // Statuses 1 and 2 both load the colored icon; any other status, including 0, loads the
        // gray one.
        if (entity.getStatus() == 1){
            ImageLoadUtils.loadImage(mContext,entity.getIconUrl() , badgeIcon);
        }else if (entity.getStatus() == 2){
            // 图片处理
            ImageLoadUtils.loadImage(mContext,entity.getIconUrl(), badgeIcon);
        }else{
            ImageLoadUtils.loadImage(mContext,entity.getIconUrlGray(), badgeIcon);
        }

        // For example, status 0 with type 1638 shows the marker and the gray icon, and a tap is
        // forwarded; status 1 hides the marker.
        tvReceived.setVisibility(entity.getStatus() == 0 && type == 1638 ? View.VISIBLE:View.GONE);
        // A null explanation renders as an empty line.
        helper.setText(R.id.get_level,entity.getExplain() == null?"":entity.getExplain());

        badgeIcon.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same condition as the marker's visibility gates the callback, and nothing
                // happens when no listener is set.
                if (entity.getStatus() == 0 && type == 1638){
                    if (listener != null)
                        listener.onBadgeClick(entity,type);
                }

            }
        });

    }
}
