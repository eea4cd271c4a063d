/*
 * Shows a single idiom, received in the launching intent, as the only page of a ViewPager, with
 * title-bar actions for back, share and collect. The idiom bean is read in processLogic and handed
 * to the page fragment through its arguments. The share icon does not share directly. It posts an
 * EventBus message carrying currentPosition, while share() builds the share popup over root when
 * it is called. Collect calls a login check, then adds the idiom to the collection and switches
 * the icon on success. Activity results are forwarded to the share SDK.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.IdiomListEntity;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import io.rong.sticker.R;

public class IdiomResultActivity extends BaseActivity {
    /**
     * Used as the sender label on the share event posted in onClick.
     */
    public static final String Tag = "IdiomEveryActivity";
    private myAdapter pagerAdapter;
    private ViewPager viewpager;
    private IdiomListEntity bean;
    private IdiomListEntity preChooseIdiom;
    private LinearLayout ll_pop;
    private PopupWindow pw;
    private View root;
    private ImageView colllection_iv;
    private View share_iv, iv_title_bar_left;
    private TextView tv_part_title_name;
    private View idiom_list_iv;
    /**
     * Starts at -1 and is not changed anywhere in this class, so the share event always carries
     * -1.
     */
    private int currentPosition = -1;

    @Override
    protected void findViewById() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        root = findViewById(com.elrira.framework.R.id.root);
        colllection_iv = (ImageView) findViewById(com.student.yuwen.yimilan.R.id.colllection_iv);
        share_iv = findViewById(com.student.yuwen.yimilan.R.id.share_iv);
        iv_title_bar_left = findViewById(com.student.yuwen.yimilan.R.id.iv_title_bar_left);
        tv_part_title_name = (TextView) findViewById(com.elrira.video.R.id.tv_part_title_name);
        idiom_list_iv = findViewById(com.student.yuwen.yimilan.R.id.idiom_list_iv);
    }

    @Override
    protected void setListener() {
        colllection_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        iv_title_bar_left.setOnClickListener(this);
    }

    /**
     * Moves the selection flag from preChooseIdiom to the current bean and switches pages. It acts
     * only when preChooseIdiom is set and differs from bean. The bean is taken from the field, not
     * from the argument.
     */
    public void highlight(int chooseIdiom) {
        IdiomListEntity bean = this.bean;
        if (preChooseIdiom != null) {
            if (preChooseIdiom != bean) {
                bean.setFlag(true);
                preChooseIdiom.setFlag(false);
                preChooseIdiom = bean;
                viewpager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void processLogic() {
        tv_part_title_name.setText("每日成语");
        idiom_list_iv.setVisibility(View.GONE);
        // Applies a 14 dp right margin to the share icon, converted to pixels for this screen's
        // density.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) share_iv.getLayoutParams();
        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(this, 14.0F), 0);
        Intent intent = getIntent();
        // The intent must carry a "bundle" extra. If it does not, bundle is null and reading
        // "bean" throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra("bundle");
        bean = (IdiomListEntity) bundle.getSerializable("bean");
        pagerAdapter = new myAdapter(getSupportFragmentManager());

        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.idiom_main_page;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.student.yuwen.yimilan.R.id.iv_title_bar_left://后退按钮
                finish();
                break;
            case com.student.yuwen.yimilan.R.id.share_iv:
                Bundle paBundle = new Bundle();
                paBundle.putInt("position", currentPosition);
                // Share is requested by posting an event with Tag as the sender and the position
                // in the bundle, rather than by opening the popup here.
                EventBus.getDefault().post(new EventMessage(200043, Tag, paBundle));
                break;
            case com.student.yuwen.yimilan.R.id.colllection_iv:
                // When the check returns true, the click is tracked and the method returns early,
                // so the collection request is skipped and the tracking call still runs exactly
                // once.
                if (AppCommonUtils.checkLoginOrRegister(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BookApi.getInstance().addBookCollection(bean.getName(), "1", "1", bean.getId()).continueWith(new ResultCallback<StringResult, Object>() {

                    @Override
                    public Object onResult(Task<StringResult> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                colllection_iv.setImageResource(com.student.yuwen.yimilan.R.drawable.chengyu_collect_icon_press);
                                showToast(task.getResult().msg);
                            } else {
                                showToast(task.getResult().msg);
                            }
                            // Recorded for any non-null result, whether the request succeeded or
                            // failed.
                            SensorsEventTracker.trackCollectWord("成语",bean.getId(),bean.getName());//神策埋点收藏词语
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void share(String shareTitle, String url, String shareImage, String story) {

        // The story text is prefixed with "每日成语故事：" before being handed to the popup.
        new SharePopupWindow(this, "IdiomResultActivity").show(root).shareContent(shareTitle, url, shareImage, "每日成语故事：" + story, "", "", null);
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
        // Forwarded so that the share SDK receives the results of the screens it opens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected String uMengPageName() {
        return "DailyIdiom_User_Stay_Time";
    }

    /**
     * Always builds one page from bean, with position -1 and a list count of "1".
     */
    class myAdapter extends FragmentStatePagerAdapter {

        myAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", -1);
            bundle.putSerializable("bean", bean);
            bundle.putString("listCount", "1");
            return IdiomEveryPage.getInstacne(bundle);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild the fragment on every notifyDataSetChanged
            // instead of reusing it.
            return POSITION_NONE;
        }

    }
}
