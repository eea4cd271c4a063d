/*
 * Hosts two child fragments, a reading page and a want-to-read page, in one container and switches
 * between them with two tab labels, restyling both tabs on each switch. Each page is created on
 * its first tab click and added once; after that it is only shown or hidden. The right title
 * button's text is the arrange-mode flag: "整理" means normal and "删除" means arranging, and the tab
 * clicks and the button itself read it. resetData, reached through the left text button, takes the
 * visible page out of arrange mode and restores the title bar.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path="/dynamic/myBookShelf_MapUrl")
public class BookPageManager extends BaseSubFragment{

    private ImageView iv_title_bar_left;
    private TextView tv_title_bar_left;
    private TextView tv_title_bar_right;
    private TextView tv_part_title_name;
    private TextView reading_tv;
    private TextView wantRead_tv;

    private WantBookPage wantBookPage;
    private ReadingBookPage readingBookPage;
    private List<BaseFragment> list;
    /**
     * Shared between onClick and clearState: each tab click begins a fresh transaction here before
     * clearState adds hide operations to it.
     */
    private FragmentTransaction transaction;

    @Override
    protected String sensorTitleName() {
        return "我的书架";
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_book_manager,null);
    }

    @Override
    protected void findViewById(View view) {
        iv_title_bar_left = (ImageView) view.findViewById(R.id.iv_title_bar_left);
        tv_title_bar_left = (TextView) view.findViewById(com.elrira.video.R.id.tv_title_bar_left);
        tv_title_bar_right = (TextView) view.findViewById(com.elrira.video.R.id.tv_title_bar_right);
        tv_part_title_name = (TextView) view.findViewById(com.elrira.video.R.id.tv_part_title_name);
        reading_tv = (TextView) view.findViewById(R.id.reading_tv);
        wantRead_tv = (TextView) view.findViewById(R.id.wantRead_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.iv_title_bar_left){
            popBackStack();
        }else if(view.getId() == R.id.reading_tv){
            // Tab switches are ignored while the right button reads "删除", so the page being
            // arranged stays on screen.
            if("删除".equals(tv_title_bar_right.getText().toString())){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The tapped tab gets a white background with blue text, and the other tab gets blue
            // with white text; the want-to-read branch mirrors this.
            reading_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_white));
            wantRead_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_blue));
            reading_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
            wantRead_tv.setTextColor(getResources().getColor(R.color.white));

            transaction = getChildFragmentManager().beginTransaction();
            // Both existing pages are hidden first, so after commit only the page shown below is
            // visible.
            clearState();
            // The page is created and added only on the first click; later clicks reuse the same
            // instance.
            if(readingBookPage == null){
                readingBookPage = new ReadingBookPage();
                transaction.add(cn.jzvd.R.id.content,readingBookPage);
            }
            transaction.show(readingBookPage);
            // show and hide do not change the visible hint, so it is set by hand on the shown page
            // and cleared on the other one.
            readingBookPage.setUserVisibleHint(true);
            if(wantBookPage!=null){
                wantBookPage.setUserVisibleHint(false);
            }
            // Commits even after the host has saved its state, at the cost that this change may be
            // lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }else if(view.getId() == R.id.wantRead_tv){
            if("删除".equals(tv_title_bar_right.getText().toString())){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            MobclickAgent.onEvent(mActivity,"kSta_R_ReadTogether_BookShelf_WantRead");
            reading_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_blue));
            wantRead_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_white));
            reading_tv.setTextColor(getResources().getColor(R.color.white));
            wantRead_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
            transaction = getChildFragmentManager().beginTransaction();
            clearState();
            if(wantBookPage == null){
                wantBookPage = new WantBookPage();
                transaction.add(cn.jzvd.R.id.content,wantBookPage);
            }
            transaction.show(wantBookPage);
            wantBookPage.setUserVisibleHint(true);
            if(readingBookPage != null){
                readingBookPage.setUserVisibleHint(false);
            }
            transaction.commitAllowingStateLoss();
        }else if(view.getId() == com.elrira.video.R.id.tv_title_bar_right){
            //编辑
            if("整理".equals(tv_title_bar_right.getText())){
                tv_title_bar_right.setText("删除");
                tv_title_bar_left.setText("取消");
                tv_title_bar_left.setVisibility(View.VISIBLE);
                iv_title_bar_left.setVisibility(View.GONE);

                // isVisible selects the page currently shown; if neither is visible, only the
                // title bar changes.
                if(wantBookPage !=null && wantBookPage.isVisible()){
                    //想读的书
                    wantBookPage.yesArrange();
                    MobclickAgent.onEvent(mActivity,"kSta_R_ReadTogether_BookShelf_WantRead_edit");
                }else if(readingBookPage !=null && readingBookPage.isVisible()){
                    //在读的书
                    readingBookPage.yesArrange();
                    MobclickAgent.onEvent(mActivity,"kSta_R_ReadTogether_BookShelf_ReadIng_edit");
                }

            }else{
                if(wantBookPage !=null && wantBookPage.isVisible()){
                    //想读的书
                    wantBookPage.deleteBook();
                }else if(readingBookPage !=null && readingBookPage.isVisible()){
                    //在读的书
                    readingBookPage.deleteBook();
                }
            }
        }else if(view.getId() == com.elrira.video.R.id.tv_title_bar_left){
            // The left text button is only visible in arrange mode, so this cancels it.
            resetData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Restores the normal state: the visible page leaves arrange mode, the back icon returns and
     * the right text goes back to "整理", which re-enables tab switching.
     */
    public void resetData(){
        if(wantBookPage !=null && wantBookPage.isVisible()){
            wantBookPage.noArrange();
        }else if(readingBookPage !=null && readingBookPage.isVisible()){
            readingBookPage.noArrange();
        }
        tv_title_bar_left.setVisibility(View.GONE);
        iv_title_bar_left.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText("整理");
    }
    @Override
    public void onResume() {
        super.onResume();
        if(readingBookPage !=null){
            // Each page receives its own current value, so the hint is unchanged but
            // setUserVisibleHint runs again on resume.
            readingBookPage.setUserVisibleHint(readingBookPage.getUserVisibleHint());
        }
        if(wantBookPage != null){
            wantBookPage.setUserVisibleHint(wantBookPage.getUserVisibleHint());
        }
    }

    /**
     * Precondition: transaction must already hold a freshly begun transaction, because the hides
     * are only queued on it and committed by the caller.
     */
    public void clearState() {
        if(readingBookPage !=null){
            transaction.hide(readingBookPage);
        }
        if(wantBookPage != null){
            transaction.hide(wantBookPage);
        }
    }

    @Override
    protected void setListener() {
        reading_tv.setOnClickListener(this);
        wantRead_tv.setOnClickListener(this);
        iv_title_bar_left.setOnClickListener(this);
        tv_title_bar_right.setOnClickListener(this);
        tv_title_bar_left.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        tv_part_title_name.setText("想读的书");
        // Must be set before the click below, or the "删除" guard could skip the initial tab switch.
        tv_title_bar_right.setText("整理");
        // Runs the reading branch of onClick, so the reading page is created, added and shown as
        // the first tab.
        reading_tv.performClick();
    }

    /**
     * While the button is hidden, arrange mode cannot be entered from the title bar.
     */
    public void editBtnVisiable(boolean isVisiable){
        if(isVisiable){
            tv_title_bar_right.setVisibility(View.VISIBLE);
        }else{
            tv_title_bar_right.setVisibility(View.GONE);
        }
    }
    @Override
    protected String getFloatingPageTitle() {
        return "书架页（在读、想读）";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

}
