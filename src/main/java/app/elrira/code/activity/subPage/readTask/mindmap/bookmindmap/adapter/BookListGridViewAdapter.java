/*
 * Renders a grid of book mind-map entries, each cell showing a rotating background, the entry
 * name, how many people finished it, and widgets chosen by the entry's state string. setBeans
 * replaces the list and addBeans appends to it, and both trigger a refresh. getView resets every
 * widget whose visibility varies before applying the state, because the grid hands back recycled
 * cell views. Score images are picked by dividing the score by ten.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.adapter.ViewHolder;
import app.elrira.code.entity.BookMindListBean;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookListGridViewAdapter extends BaseAdapter {
    private Context context;

    private List<BookMindListBean> beans;

    private HashMap<Integer, Integer> indexMap;
    /**
     * 选中的位置
     */
    private int selectedIndex = -1;

    /**
     * Indexed by score / 10: a score of 73 gives index 7 and 100 gives index 10, the last entry.
     */
    private int[] ivIds = new int[]{
            R.drawable.mind_map_list_result_0_picture,
            R.drawable.mind_map_list_result_10_picture,
            R.drawable.mind_map_list_result_20_picture,
            R.drawable.mind_map_list_result_30_picture,
            R.drawable.mind_map_list_result_40_picture,
            R.drawable.mind_map_list_result_50_picture,
            R.drawable.mind_map_list_result_60_picture,
            R.drawable.mind_map_list_result_70_picture,
            R.drawable.mind_map_list_result_80_picture,
            R.drawable.mind_map_list_result_90_picture,
            R.drawable.mind_map_list_result_100_picture,
    };

    /**
     * Cycled by position % 6, so position 7 gets the second background.
     */
    private int[] backgroundIds = new int[]{
        R.drawable.mindmap_background1,
            R.drawable.mindmap_background2,
            R.drawable.mindmap_background3,
            R.drawable.mindmap_background4,
            R.drawable.mindmap_background5,
            R.drawable.mindmap_background6,
    };

    public BookListGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    public void setIndexMap(HashMap<Integer, Integer> map) {
        indexMap = map;
    }

    /**
     * A null or empty list keeps the current beans, but observers are still notified.
     */
    public void setBeans(List<BookMindListBean> beans) {
        if(!ListUtils.isEmpty(beans)) {
            this.beans = beans;
        }
        notifyDataSetChanged();
    }

    /**
     * When the current list is null or empty, a new ArrayList is created before appending, so an
     * empty list held earlier is not written to.
     */
    public void addBeans(ArrayList<BookMindListBean> beans) {
        if (ListUtils.isEmpty(this.beans)) {
            this.beans = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(beans)) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps getView from being called before any beans arrive.
        if(!ListUtils.isEmpty(beans)) {
            return beans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int index) {
        return getBean(index);
    }

    /**
     * No bounds check; index must be below getCount().
     */
    public BookMindListBean getBean(int index) {
        return beans.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bookmind_list_item, null);
        }
        RelativeLayout mBookmindItemRl = ViewHolder.findChildView(convertView, R.id.bookmind_item_rl);
        TextView titleTv = ViewHolder.findChildView(convertView, R.id.bookmind_list_name);
        TextView donePeopleCountTv = ViewHolder.findChildView(convertView, R.id.bookmind_donePeoplecount);
        TextView startTv = ViewHolder.findChildView(convertView, R.id.mindlist_go);
        TextView resultTv = ViewHolder.findChildView(convertView, R.id.mindlist_go2);
        ImageView scoreImageView = ViewHolder.findChildView(convertView, R.id.score_image);
        ImageView caogaoIv = ViewHolder.findChildView(convertView, R.id.caogao_image);//草稿箱 标识
        LinearLayout questionContainerLl = ViewHolder.findChildView(convertView, R.id.bookmind_list_text_ll);//问题容器
        mBookmindItemRl.setBackgroundResource(backgroundIds[position % 6]);
        // Resets widgets that individual states change, so a recycled cell drops the score image
        // or draft marker it showed for a previous item.
        questionContainerLl.setVisibility(View.VISIBLE);
        scoreImageView.setVisibility(View.GONE);
        caogaoIv.setVisibility(View.GONE);
        BookMindListBean mindListBean = beans.get(position);
        titleTv.setText(mindListBean.getName());
        // The completed count is concatenated with the suffix text.
        donePeopleCountTv.setText(mindListBean.getDonePeopleCount()+"人已完成");
        // "0" hides startTv and shows resultTv; "1" shows only the score image; "2" shows startTv
        // and the draft marker.
        switch (mindListBean.getState()) {
            case "0"://未作答
                startTv.setVisibility(View.GONE);
                resultTv.setVisibility(View.VISIBLE);
                break;
            case "1"://完成
                try {
                    // Any exception while picking the image, such as a score of 110 giving index
                    // 11, falls back to the first image.
                    int idx = mindListBean.getScore()/10;
                    scoreImageView.setImageResource(ivIds[idx]);
                } catch (Exception e) {
                    scoreImageView.setImageResource(ivIds[0]);
                }
                scoreImageView.setVisibility(View.VISIBLE);
                startTv.setVisibility(View.GONE);
                resultTv.setVisibility(View.GONE);
                break;
            case "2"://草稿箱
                startTv.setVisibility(View.VISIBLE);
                resultTv.setVisibility(View.GONE);
                caogaoIv.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }
}
