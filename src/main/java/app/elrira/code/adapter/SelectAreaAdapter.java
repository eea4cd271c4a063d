/*
 * Lists areas for picking one; each row shows a grouping letter, the name, and a check mark on the
 * picked row. Row views are cached in an AreaViewHolder stored as the row's tag. setItems swaps
 * the data without a refresh, while setSelectedPosition marks one row and redraws the list.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.SchoolProvinceItemBean;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaAdapter extends BaseAdapter
{

    private Context context;
    private List<SchoolProvinceItemBean> items = new ArrayList<>();
    /**
     * -1 means that no row is picked, since no position can match it.
     */
    private int selectedPosition = -1;
    public SelectAreaAdapter(Context context){
        this.context = context;
    }
    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list before the new items
     * show, for example through setSelectedPosition.
     */
    public void setItems(List<SchoolProvinceItemBean> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return ListUtils.count(items);
    }

    @Override
    public Object getItem(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        AreaViewHolder viewHolder = null;
        // On first use the row is inflated and its three views are stored in an AreaViewHolder set
        // as the tag. A recycled row reads them back, so findViewById runs only once per row view.
        if (convertView == null)
        {
            viewHolder = new AreaViewHolder();
            convertView = View.inflate(context, R.layout.item_area_detail, null);
            viewHolder.letterView = convertView.findViewById(R.id.tv_area_letter);
            viewHolder.nameView = convertView.findViewById(R.id.tv_area_name);
            viewHolder.checkView = convertView.findViewById(R.id.iv_checked);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AreaViewHolder) convertView.getTag();
        }
        SchoolProvinceItemBean itemBean = items.get(position);
        // A null entry skips all binding and returns the row as it is.
        if(itemBean==null){
            return convertView;
        }
        viewHolder.letterView.setText(itemBean.getFirstLetter());
        viewHolder.nameView.setText(itemBean.getName());
        // INVISIBLE rather than GONE keeps the letter's space, so the names stay in one column
        // whether or not the letter is shown.
        if(itemBean.isShowFirstLetter()){
            viewHolder.letterView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.letterView.setVisibility(View.INVISIBLE);
        }

        // Both branches set the check mark and the text colour, because a recycled row may still
        // carry the other state. The picked colour comes from the com.elrira.video resources.
        if(selectedPosition ==position){

            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(com.elrira.video.R.color.c35b9ff));
        }else{
            viewHolder.checkView.setVisibility(View.INVISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c333333));
        }
        return convertView;
    }


    class AreaViewHolder{
        TextView letterView;
        TextView nameView;
        ImageView checkView;
    }
}
