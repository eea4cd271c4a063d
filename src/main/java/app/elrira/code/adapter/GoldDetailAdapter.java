/*
 * Fills a list with coin records: each row shows the formatted creation time, the remark, a fixed
 * icon and the amount, coloured and signed by direction. Rows reuse convertView when given and
 * read their data from the inherited entities list, so the row count and each row's content come
 * from the same list.
 */
package app.elrira.code.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.GoldDetailEntity;

import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

public class GoldDetailAdapter extends GoldDetailAdapter2 {

    public GoldDetailAdapter(BaseActivity activity) {
        super(activity, false);
    }

    @Override
    public int getCount() {
        // Reports zero rows when ListUtils finds the inherited list empty, so getView is not asked
        // for any position then.
        if (!ListUtils.isEmpty(entities)) {
            return entities.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_rice_detail, null);
        } else {
            view = convertView;
        }
        TextView timeTv = ViewHolder.findChildView(view, R.id.time_tv);
        TextView desTv = ViewHolder.findChildView(view, R.id.detail_des_tv);
        TextView sumTv = ViewHolder.findChildView(view, R.id.detail_sum_tv);
        ImageView flagIv = ViewHolder.findChildView(view, R.id.flag_iv);
        GoldDetailEntity entity = entities.get(i);
        // Direction is read from the text: a value containing a minus, such as "-30", is shown
        // grey and unchanged; any other, such as "30", is shown in the accent colour as "+30".
        if (entity.getAllVirtualCoin().contains("-")) {
            sumTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.c666666));
            sumTv.setText(entity.getAllVirtualCoin());
        } else {
            sumTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.cedD660));
            sumTv.setText("+" + entity.getAllVirtualCoin());
        }
        // Every row gets the same icon whatever the amount.
        flagIv.setImageResource(R.mipmap.icon_knowledge_getstuck);
        desTv.setText(entity.getRemark());
        // If the date cannot be parsed, timeTv is cleared so a recycled view shows no other row's
        // date.
        try {
            timeTv.setText(DateUtil.formatWithPattern(DateUtil.parseDateTime(entity.getCreatedTime()), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            timeTv.setText("");
            e.printStackTrace();
        }

        return view;
    }
}
