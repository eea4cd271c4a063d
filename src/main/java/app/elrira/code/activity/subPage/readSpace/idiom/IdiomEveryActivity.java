/*
 * Shows the daily idiom feed as a horizontal pager of web fragments, and loads older idioms in
 * batches as the user swipes toward the end of what is loaded. Items sit in `list` in load order,
 * with index 0 as the first item of the first batch. The pager shows them reversed: pager index i
 * holds list index size-1-i, so the first item opens on the rightmost page. initIdiomList fetches
 * the batch after minPublishDate, and the page-change listener triggers the next fetch. The
 * toolbar buttons collect, share or open the full list for the item at currentPosition.
 */
package app.elrira.code.activity.subPage.readSpace.idiom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.IdiomListEntity;
import app.elrira.code.entity.IdiomNewEntityResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMShareAPI;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日成语页面Activity
 */
public class IdiomEveryActivity extends BaseActivity {
    public static final String Tag = "IdiomEveryActivity";

    private ViewPager viewpager;

    /**
     * Builds one fragment per item, mapping pager index i to list index size-1-i; with 10 items,
     * pager page 9 shows list[0] and page 0 shows list[9]. Each fragment receives its list index,
     * the item and the item count as a string, which IdiomEveryPage compares with position+1.
     */
    class myAdapter extends FragmentStatePagerAdapter {
        myAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", list.size() - 1 - i);
            bundle.putSerializable("bean", list.get(list.size() - 1 - i));
            bundle.putString("listCount", "" + list.size());
            return IdiomEveryPage.getInstacne(bundle);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page; appending older items moves
         * every existing item to a higher pager index, so pages kept at their old indexes would
         * show the wrong item.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private myAdapter pagerAdapter;

    /**
     * 标识弹出框
     */
    private PopupWindow pw;

    /**
     * 根目录
     */
    private View root;

    private List<IdiomListEntity> list = new ArrayList<IdiomListEntity>();

    /**
     * Item currently carrying the selection flag; it is taken from the first batch and afterwards
     * moved by highlight.
     */
    private IdiomListEntity preChooseIdiom;

    private ImageView colllection_iv;

    /**
     * 当前选中的成语位置
     */
    private int currentPosition = 0;

    private LinearLayout ll_pop;

    private TextView tv_part_title_name;

    private View iv_title_bar_left;

    /**
     * 成语的分页Index
     */
    private int page = 0;

    /**
     * 已加载列表中最后一个成语的发布日期
     */
    private String minPublishDate;

    /**
     * 是否有成语列表请求正在进行
     */
    private boolean isLoadingList;


    private View share_iv;
    private View idiom_list_iv;

    private boolean isFromNewerTaskAct;

    @Override
    protected void findViewById() {
        viewpager = (ViewPager) findViewById(io.rong.sticker.R.id.viewpager);
        root = findViewById(com.elrira.framework.R.id.root);
        iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
        tv_part_title_name = (TextView) findViewById(com.elrira.video.R.id.tv_part_title_name);
        colllection_iv = (ImageView) findViewById(R.id.colllection_iv);
        share_iv = findViewById(R.id.share_iv);
        idiom_list_iv = findViewById(R.id.idiom_list_iv);
    }

    @Override
    protected void setListener() {
        colllection_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        idiom_list_iv.setOnClickListener(this);
        iv_title_bar_left.setOnClickListener(this);
    }

    //高亮点击的item
    public void highlight(int position) {
        IdiomListEntity idiomListEntity = list.get(position);
        if (preChooseIdiom != null && preChooseIdiom != idiomListEntity) {
            idiomListEntity.setFlag(true);
            preChooseIdiom.setFlag(false);
            preChooseIdiom = idiomListEntity;
            viewpager.setCurrentItem(list.size() - 1 - position);
            colllection_iv.setImageResource(preChooseIdiom.getFlagCollect() == AppConstants.FLAG_NOT_COLLECTED ? R.drawable.chengyu_collect_icon : R.drawable.chengyu_collect_icon_press);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.idiom_main_page;
    }

    @Override
    protected void processLogic() {
        tv_part_title_name.setText("每日成语");
        // The dialog is closed in initIdiomList's callback whatever the response.
        showLoadingDialog("");
        initIntentData();
        initIdiomList();
        initNewerTask();
        // The list callback is posted to the UI thread executor, so it runs after this method has
        // created the adapter.
        pagerAdapter = new myAdapter(getSupportFragmentManager());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the pager index back to a list index; with 12 items, pager page 1 gives
                // currentPosition 10.
                currentPosition = list.size() - 1 - i;
                highlight(currentPosition);
                // Fetches the next batch once the user reaches one of the two oldest loaded items
                // (pager page 0 or 1); isLoadingList stops a second request while one is pending.
                // page only tells the callback to append rather than replace, because the request
                // itself is keyed by minPublishDate.
                if (currentPosition >= list.size() - 2 && !isLoadingList) {
                    page++;
                    initIdiomList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps two pages on each side alive, so neighbouring fragments also receive the
        // position-filtered share and locate events.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * 完成新手任务
     */
    private void initNewerTask() {
        // Passes the constant "2" and 1 when opened with isFromNewerTaskAct set, 0 otherwise.
        TaskApi.getInstance().finishNewerMission("2", isFromNewerTaskAct ? 1 : 0);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        isFromNewerTaskAct = intent.getExtras().getBoolean("isFromNewerTaskAct");
    }


    /**
     * 每日成语列表
     */
    public void initIdiomList() {
        // Requests the idioms after minPublishDate, which is null on the first call. The first
        // batch (page 0) replaces the list and makes its first item the chosen one; later batches
        // are appended. isLoadingList clears as soon as any response arrives, failed ones
        // included.
        isLoadingList = true;
        BookApi.getInstance().getIdiomNewList(minPublishDate).continueWith(new ResultCallback<IdiomNewEntityResult, Object>() {
            @Override
            public Object onResult(Task<IdiomNewEntityResult> task) throws Exception {
                isLoadingList = false;
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<IdiomListEntity> listData = task.getResult().getData();
                        if (page == 0) {
                            if (!ListUtils.isEmpty(listData)) {
                                list.clear();
                                list.addAll(listData);
                                if (preChooseIdiom == null) {
                                    preChooseIdiom = list.get(0);
                                    colllection_iv.setImageResource(preChooseIdiom.getFlagCollect() == AppConstants.FLAG_NOT_COLLECTED ? R.drawable.chengyu_collect_icon : R.drawable.chengyu_collect_icon_press);
                                    list.get(0).setFlag(true);
                                }
                            }
                        } else {
                            if (!ListUtils.isEmpty(listData)) {
                                list.addAll(listData);
                            }
                        }
                        // After notifying, the pager is moved so the right item stays visible. The
                        // first batch opens on its last pager page, which is list[0]. An appended
                        // batch shifts every item up by the batch size: with 10 items and the user
                        // on pager page 1 (list[8]), 5 more put list[8] at 15-1-8 = 6 = 1 + 5.
                        if (!ListUtils.isEmpty(listData)) {
                            pagerAdapter.notifyDataSetChanged();
                            if (page == 0) {
                                viewpager.setCurrentItem(listData.size() - 1);
                            } else {
                                viewpager.setCurrentItem(viewpager.getCurrentItem() + listData.size());
                            }
                        }
                        // The oldest loaded item's publish date becomes the cursor for the next
                        // request; an empty batch leaves it unchanged, so the same request is sent
                        // again next time.
                        if (!list.isEmpty()) {
                            minPublishDate = list.get(list.size() - 1).getPublishDate();
                        }
                    } else {
                        // A failure code only shows the server message; the list and cursor stay
                        // as they were.
                        showToast(task.getResult().msg);
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        } else if (v.getId() == R.id.idiom_list_iv) {
            startActivity(new Intent(this, IdiomListActivity.class));
        } else if (v.getId() == R.id.share_iv) {
            // Sharing is indirect: the current list index is posted, and the IdiomEveryPage with
            // that position calls getShareInfo() in its page. The share method below is what that
            // fragment's share bridge forwards to.
            EventUtils.reportEvent("kSta_T_ReadActivity_DaliyIdiom_Share_Click");
            Bundle bundle = new Bundle();
            bundle.putInt("position", currentPosition);
            EventBus.getDefault().post(new EventMessage(200043, "IdiomEveryActivity", bundle));
        } else if (v.getId() == R.id.colllection_iv) {
            // When the login check returns true the click ends here; every early return records
            // the click itself because the call at the end is not reached.
            if (AppCommonUtils.checkLoginOrRegister(this)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Covers a click before any item is loaded, when currentPosition 0 is not yet a valid
            // index.
            if (list == null || list.size() <= currentPosition) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String idiomName = list.size() <= currentPosition ? "" : list.get(currentPosition).getName();
            // On a success code only the icon switches to the pressed state; the tracking event is
            // sent for every response that has a result, successful or not.
            BookApi.getInstance().addBookCollection(idiomName, "1", "1", list.get(currentPosition).getId()).continueWith(new ResultCallback<StringResult, Object>() {
                @Override
                public Object onResult(Task<StringResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            colllection_iv.setImageResource(R.drawable.chengyu_collect_icon_press);
                            showToast(task.getResult().msg);
                        } else {
                            showToast(task.getResult().msg);
                        }
                        SensorsEventTracker.trackCollectWord("成语", list.get(currentPosition).getId(), list.get(currentPosition).getName());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享
     */
    public void share(String title, String content, String url, String story) {
        // Receives the data supplied by the page script, prefixes the story with the daily idiom
        // story label and opens the share popup anchored on root.
        new SharePopupWindow(this, Tag).show(root).shareContent(title, content, url, "每日成语故事：" + story, "", "", null);
    }

    @Override
    public void onDestroy() {
        if (pw != null)
            pw.dismiss();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so share flows started from the popup can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected String uMengPageName() {
        return "MainPage_TogetherReading_Idiom_Page";
    }

    @Override
    protected String getFloatingPageTitle() {
        return "每日成语页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }
}
