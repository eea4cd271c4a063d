/*
 * ViewPager adapter whose pages are views supplied by the caller. setData swaps the list and
 * refreshes. The overridden notifyDataSetChanged records the page count first, so the next that
 * many getItemPosition calls return POSITION_NONE. That makes the ViewPager destroy and recreate
 * its pages instead of keeping views from the old list.
 */
package app.elrira.code.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class DailySentencePlayBgAdapter extends PagerAdapter {
    private List<View> mPlayBgView ;
    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
    public void setData(List<View> cardBeans){
        mPlayBgView=cardBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.count(mPlayBgView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View is attached and returned as the page key, which isViewFromObject compares
        // by identity. addView fails if the view already has a parent.
        container.addView(mPlayBgView.get(position));//添加对应位置的图片
        return mPlayBgView.get(position);//显示对应位置的图片
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//注意这个方法中，container其实是ViewPager
        // The page's own key object is removed, so this works even after the list has been replaced.
        try {
            container.removeView((View) object);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, after setData with 3 views, mChildCount is 3. The next three queries return
        // POSITION_NONE, and later ones fall back to the default result.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
