/*
 * Runs a matching exercise: a left list and a right list with a BaseLineView between them, where
 * tapping a left item and then a right item makes lineView.toggleLine draw or toggle a line
 * between them. Taps are encoded as one integer per side, 2*row for left rows and 2*row+1 for
 * right rows, and kept in selectedOrder with the newest first. After each connection the left
 * highlight moves on to the next row. setItems sorts both sides and sizes the list widths and row
 * heights from the longest text, then hands the row height and row count to the line view.
 * getStudentAnswer reads the drawn lines back as a comma list of right rows. In justShow mode taps
 * are only tracked, not acted on.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.entity.TongBuTaskBaseBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.MyListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyLineView extends FrameLayout {
    private Context context;
    /**
     * MyListview instances found in the inflated layout; both use LineItemAdapter.
     */
    private MyListview leftList,rightList;
    private BaseLineView lineView;
    /**
     * 左边列表数据
     */
    private List<TongBuTaskBaseBean> leftItems;
    /**
     * 右边列表数据
     */
    private List<TongBuTaskBaseBean> rightItems;

    private LineItemAdapter leftAdapter;
    private LineItemAdapter rightAdapter;
    /**
     * 左右边list选择顺序（记录顺序，用于如果第一个和第二个都选择的情况）
     */
    private List<Integer> selectedOrder;
    /**
     * Pixel width of one character cell, set only by setListTextSize; until then it is 0 and
     * setItems sizes lists from listPadding alone, so call setListTextSize before setItems.
     */
    private int itemWidth;

    /**
     * Text size in dip, applied to each row in getView.
     */
    private int listTextSize=18;
    /**
     * Extra width and height added to every cell; used as raw pixels until
     * setLisTextPandingAndMarging converts a dp value.
     */
    private int listPadding=30;
    /**
     * 表示这是在练习状态还是查看错误（回顾，答案）状态
     */
    private boolean justShow=false;
    public MyLineView(@NonNull Context context) {
        super(context);
        this.context = context;
        // The layout must be inflated before initViews looks up the lists and the line view, and
        // initViews must run before bindListeners attaches to them.
        LayoutInflater.from(context).inflate(R.layout.mylineview_layout,this);
        initViews();
        bindListeners();
    }

    public MyLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mylineview_layout,this);
        initViews();
        bindListeners();
    }




    public MyLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mylineview_layout,this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        leftList=(MyListview) findViewById(R.id.list_left);
        rightList=(MyListview) findViewById(R.id.list_right);
        lineView=(BaseLineView) findViewById(R.id.line_viewm);
        selectedOrder=new ArrayList<>();

        leftItems=new ArrayList<>();
        rightItems=new ArrayList<>();
        // The adapters start on these empty lists; setItems later swaps in the real data through
        // setData.
        leftAdapter=new LineItemAdapter(context,leftItems);
        rightAdapter=new LineItemAdapter(context,rightItems);
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);
        lineView.postInvalidate();
    }

    public void setOnLineConnectListner(OnLineConnectListener listener){
        connectListener=listener;
    }

    /**
     * Optional; notified after each line is toggled by a tap.
     */
    private OnLineConnectListener connectListener;
    public interface OnLineConnectListener{
        public void onLineConnected();
    }

    private void bindListeners(){
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(justShow){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                //先清空从端数据，留一个当前点击
                if(selectedOrder.size()>=2){
                    for(int i=1;i<selectedOrder.size();i++){
                        selectedOrder.remove(i);
                    }
                }

                selectedOrder.add(0,position*2);
                //如果右端也被选择了，则绘制连线并清空选择
                if(selectedOrder.size()>=2){
                    // An odd value at index 1 is a right row picked earlier, so the pair is
                    // complete: line from that right row to this left row, then the picks and the
                    // left highlight are cleared.
                    if(selectedOrder.get(1)%2!=0) {
                        lineView.toggleLine(selectedOrder.get(1), selectedOrder.get(0));
                        if(connectListener!=null){
                            connectListener.onLineConnected();
                        }
                        selectedOrder.clear();
                        leftAdapter.setSelectedPosition(-1);
                        leftAdapter.notifyDataSetChanged();
                    }else{
                        leftAdapter.setSelectedPosition(position);
                        leftAdapter.notifyDataSetChanged();
                    }
                }else{
                    leftAdapter.setSelectedPosition(position);
                    leftAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(justShow){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // A right tap only counts when the newest pick is a left row; with no pending
                // pick, or a right one, it does nothing beyond tracking.
                if(selectedOrder.size()>=1){
                    //先判断左边是否有选择
                    if (selectedOrder.get(0)%2==0){
                        selectedOrder.add(0,position*2+1);
                        // Arguments are the left code then the right code, so the line starts on
                        // the left and ends on the right; getStudentAnswer relies on the end being
                        // the odd code.
                        lineView.toggleLine(selectedOrder.get(1),selectedOrder.get(0));
                        if(connectListener!=null){
                            connectListener.onLineConnected();
                        }
                        selectedOrder.clear();
                        // Advances to the next left row and wraps after the last: with 4 rows, row
                        // 1 goes to 2 and row 3 goes to 0. A selection of -1 becomes 0.
                        int nextIndex=leftAdapter.getSelectedPosition();
                        if(nextIndex==leftItems.size()-1){
                            nextIndex=0;
                        }else{
                            nextIndex++;
                        }
                        leftAdapter.setSelectedPosition(nextIndex);
                        leftAdapter.notifyDataSetChanged();
                        // Re-adds the new row as a pending pick so the next right tap connects to
                        // it without a left tap first.
                        selectedOrder.add(0,nextIndex*2);

                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 重置选择状态
     */
    public void resetSelection(){
        // Either way the list ends holding one pick, left row 0 (code 0), which is also
        // highlighted.
        if(ListUtils.isEmpty(selectedOrder)){
            selectedOrder=new ArrayList<>();
        }else{
            selectedOrder.clear();
        }
        selectedOrder.add(0,0);
        leftAdapter.setSelectedPosition(0);
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * True stops taps from changing picks or lines; the answer and wrong-list setters switch it
     * on.
     */
    public void setJustShow(boolean justShow){
        this.justShow=justShow;
    }

    class LineItemAdapter extends BaseAdapter{
        /**
         * -1 means no row is highlighted.
         */
        private int selectedPosition=-1;
        private Context context;
        private List<TongBuTaskBaseBean> items;
        /**
         * 0 leaves the row height from the item layout; a positive value comes from setItems.
         */
        private int itemHeight;
        public LineItemAdapter(Context context, List<TongBuTaskBaseBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Keeps the given list as is, without copying, and redraws at once.
         */
        public void setData(List<TongBuTaskBaseBean> items){
            this.items=items;
            notifyDataSetChanged();

        }

        public void setSelectedPosition(int position){
            this.selectedPosition=position;
        }

        public void setItemHeight(int itemHeight){
            this.itemHeight=itemHeight;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Standard holder reuse: a new row inflates lineview_item and stores its holder as the
            // tag, and recycled rows read it back.
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.lineview_item, null);
               holder=new ItemViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(ItemViewHolder) convertView.getTag();
            }

            if(itemHeight>0){
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight));
            }

            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,listTextSize);
            holder.textView.setText(items.get(position).getCo()+"");
            // Only the row equal to selectedPosition gets the highlighted background and white
            // text; every other row is reset, because recycled views keep their old styling.
            if(position==selectedPosition){
                holder.textView.setBackgroundResource(R.drawable.shape_blue_corner10);
                holder.textView.setTextColor(Color.WHITE);
            }else{
                holder.textView.setBackgroundResource(R.drawable.shape_corner_write10_stoke_e8);
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }


    }

    class ItemViewHolder{
        private TextView textView;
        public ItemViewHolder(View item) {
            textView=(TextView) item.findViewById(R.id.line_item_tv);
        }
    }

    public void setLisTextPandingAndMarging(int padding){
        // Converted to pixels here, so it only affects widths and heights computed by later
        // setItems calls.
        listPadding= DensityUtils.dp2px(context,padding);
    }

    public void setListTextSize(int textSize){
        listTextSize=textSize;
        // One character cell is the text size plus 2, in dp: size 18 gives dp2px(20).
        itemWidth=DensityUtils.dp2px(context,listTextSize+2);
    }

    public void setItems(List<TongBuTaskBaseBean> leftItems,List<TongBuTaskBaseBean> rightItems){
        // Sorts the caller's lists in place by getOp, smallest first, so row order, and so the
        // encoded indices, follow getOp.
        Collections.sort(leftItems, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return ((TongBuTaskBaseBean)o).getOp()>((TongBuTaskBaseBean)t1).getOp()?1:-1;
            }
        });
        Collections.sort(rightItems, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return ((TongBuTaskBaseBean)o).getOp()>((TongBuTaskBaseBean)t1).getOp()?1:-1;
            }
        });
        this.leftItems=leftItems;
        this.rightItems=rightItems;
        // Starts at 1 so width is never computed from zero characters.
        int maxw=1;
        for(TongBuTaskBaseBean left:leftItems){
            int length=left.getCo().length();
            if(maxw<length){
                maxw=length;
            }
        }

        for(TongBuTaskBaseBean right:rightItems){
            int length=right.getCo().length();
            if(maxw<length){
                maxw=length;
            }
        }
        //每行最多显示5个字符，超出时按行数增加条目高度
        if(maxw>=5) {
            leftList.setLayoutParams(new LinearLayout.LayoutParams(listPadding+itemWidth * 5, LinearLayout.LayoutParams.MATCH_PARENT));
            rightList.setLayoutParams(new LinearLayout.LayoutParams(listPadding+itemWidth * 5, LinearLayout.LayoutParams.MATCH_PARENT));

            // Example: maxw 12 gives (12+4)/5 = 3 rows of cells, and maxw 10 gives 2.
            int rows=((maxw+4)/5);
            // With itemWidth 40px, listPadding 30 and maxw 12, rows is 3, so each row is 30+40*3 =
            // 150px high and each list is 30+40*5 = 230px wide.
            int itemHeight=listPadding+itemWidth*rows;
            leftAdapter.setItemHeight(itemHeight);
            rightAdapter.setItemHeight(itemHeight);
            lineView.setItemHeight(itemHeight);
        }else{
            // Under five characters the lists fit the longest text on one line: maxw 3 with
            // itemWidth 40 and padding 30 gives 150px wide and 70px high rows.
            leftList.setLayoutParams(new LinearLayout.LayoutParams(listPadding+itemWidth*maxw, LinearLayout.LayoutParams.MATCH_PARENT));
            rightList.setLayoutParams(new LinearLayout.LayoutParams(maxw*itemWidth+listPadding, LinearLayout.LayoutParams.MATCH_PARENT));

            int itemHeight=listPadding+itemWidth;
            leftAdapter.setItemHeight(itemHeight);
            rightAdapter.setItemHeight(itemHeight);
            lineView.setItemHeight(itemHeight);
        }

        // The line view gets the larger of the two row counts.
        lineView.setSize(leftItems.size()>=rightItems.size()?leftItems.size():rightItems.size());
        leftAdapter.setData(leftItems);
        rightAdapter.setData(rightItems);

    }

    public String getStudentAnswer(){
        // Lines are sorted by start index, which for tap-drawn lines is the left code, so the
        // answer follows left row order.
        List<BaseLineView.GridLine> lines=lineView.getmList();
        Collections.sort(lines, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return ((BaseLineView.GridLine)o).getStartIndex()>((BaseLineView.GridLine)t1).getStartIndex()?1:-1;
            }
        });
        String result="";
        for(int i=0;i<lines.size();i++){
            // (end-1)/2 turns a right code back into its row: end 5 gives row 2. Lines at left
            // rows 0 and 1 ending at right codes 3 and 1 give "1,0".
            result+=(lines.get(i).getEndIndex()-1)/2+",";
        }

        // No lines gives an empty string; otherwise the trailing comma is dropped.
        if(!TextUtils.isEmpty(result)){
            result=result.substring(0, result.length()-1);
        }
        return result;
    }

    public void setAnswerLineList(List<String> answers){
        // Both display modes lock input before handing the answer strings to the line view.
        setJustShow(true);
        lineView.setAnswerLineList(answers);
    }
    public void setWrongList(List<String> answers){
        setJustShow(true);
        lineView.setWrongList(answers);
    }
    public void setPreAnswer(List<String> pre){
        // Draws earlier answers while keeping the view interactive.
        setJustShow(false);
        lineView.setAnswerLineList(pre);
    }
}
