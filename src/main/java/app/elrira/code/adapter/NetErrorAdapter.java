/*
 * Supplies a single network-error row whose reload text forwards taps to an optional
 * OnRetryListener.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.framework.utils.ScreenUtils;
import com.elrira.video.R;

public class NetErrorAdapter extends BaseAdapter {
    private Context context;


    public NetErrorAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever the data; getItem returns null and getItemId returns 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView=View.inflate(context,R.layout.common_layout_net_break,null);
        TextView netReload = (TextView) ViewHolder.findChildView(convertView,com.student.yuwen.yimilan.R.id.tv_load_again);
        LinearLayout contentLl = (LinearLayout) ViewHolder.findChildView(convertView,R.id.ll_error_content);
        // Padding of 20dp top and bottom is reapplied on every getView call, including for reused
        // views.
        contentLl.setPadding(0,ScreenUtils.dp2px(context,20), 0,ScreenUtils.dp2px(context,20));
        netReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onRetry();
            }
        });
        return convertView;
    }
    private OnRetryListener listener;
    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener{
        void onRetry();
    }
}
