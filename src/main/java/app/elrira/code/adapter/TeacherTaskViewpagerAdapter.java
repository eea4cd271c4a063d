/*
 * Pages through books a teacher assigned. Each position uses a caller-supplied view filled from
 * the EbookRecordEntity at the same index: a read-by deadline, the title in book quotes and a
 * cover image. Pages are added to and removed from the ViewPager container as it asks, and a page
 * is identified by its view itself.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.entity.EbookRecordEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 首页老师布置作业
 */
public class TeacherTaskViewpagerAdapter extends PagerAdapter
{
    private List<View> views;
    private List<EbookRecordEntity> dataList;
    private Context mContext;
    public TeacherTaskViewpagerAdapter(Context context, List<View> views, List<EbookRecordEntity> dataList)
    {
        this.mContext = context;
        this.views=views;
        this.dataList=dataList;
    }

    /**
     * 获得当前界面数
     */
    @Override
    public int getCount()
    {
        // The page count follows views, so dataList must have at least as many entries or
        // get(position) fails.
        return views.size();
    }

    /**
     * 初始化itemUI，相当于BaseAdapter的getView方法
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = views.get(position);
        TextView book_deadline = (TextView) view.findViewById(R.id.book_deadline);
        TextView book_name = (TextView) view.findViewById(com.elrira.video.R.id.book_name);
        RoundedImageView book_img = (RoundedImageView) view.findViewById(R.id.book_img);

        // A null entry leaves the page's contents as they were. An empty end time hides the
        // deadline line instead of formatting it.
        if( dataList.get(position) != null){
            if(!TextUtils.isEmpty(dataList.get(position).getEndTime())){
                // The deadline renders as "请在M月d日读完", with month and day written without leading
                // zeros.
                book_deadline.setText("请在"+ DateUtil.reformatDateTime(dataList.get(position).getEndTime(),"M月d日")+"读完");
            }else{
                book_deadline.setVisibility(View.GONE);
            }
            book_name.setText("《"+dataList.get(position).getBookName()+"》");
            ImageLoadUtils.loadImageAuto(mContext,""+dataList.get(position).getPicUrl(),book_img);
        }
       
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }


}
