/*
 * Hosts the reading-notes screen: three fragment tabs (think, action, recommend) in a ViewPager
 * bound to a SmartTabLayout, with an analytics event on each tab selection. It also holds a bottom
 * input bar with an emoji panel, built lazily in showEditText through KeyboardDetector. The back
 * key, taps outside the bar and emoji picks all go through that detector or its EditText. initPage
 * fills list before setting the adapter, because the adapter reads list in getItem.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.view.keyboard.KeyboardDetector;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.smart.SmartTabLayout;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under /mine/comment, so this screen can be opened by that route string.
 */
@Route(path = "/mine/comment")
public class NoteManagerActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private YMLToolbar title_bar;
    private ViewPager pager;
    private SmartTabLayout smart_tab;
    private List<BaseFragment> list;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void findViewById() {
        title_bar = (YMLToolbar) findViewById(com.elrira.video.R.id.title_bar);
        pager = (ViewPager) findViewById(com.elrira.video.R.id.pager);
        smart_tab = (SmartTabLayout) findViewById(R.id.smart_tab);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        title_bar.setTitleText("读书笔记");
        // The order of the fragments here must match the order of TITLES in MyAdapter.
        list = new ArrayList<>();
        myAnswerpage thinkPage = new myAnswerpage();
        myActionPage actionPage = new myActionPage();
        MyCommentPage recommendPage = new MyCommentPage();
        list.add(thinkPage);
        list.add(actionPage);
        list.add(recommendPage);
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps every created page alive, so switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(3);
        smart_tab.setViewPager(pager);
        smart_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1, which with three tabs means 2, logs the
                // recommend event.
                if (position == 0) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Think_Click");
                } else if (position == 1) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Action_Click");
                } else {
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Recommened_Click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A non-static inner class, so getItem can read the activity's list. getCount comes from
     * TITLES, so list must hold at least three fragments.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        final String[] TITLES = new String[]{"我思考", "我行动", "我推荐"};

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }

    /**
     * Returns null until showEditText has built the detector.
     */
    public KeyboardDetector getBottomEditDetector() {
        return bottomEditDetector;
    }


    KeyboardDetector bottomEditDetector;
    private View bottomEditLayout; //输入框容器
    private EditText bottomEditText; //底部输入框
    private ImageView bottomImageView; //底部表情按钮
    private Button bottomButton; //底部发送按钮
    private FrameLayout emojiconLayout; //底部表情面板

    @Override
    public void onEventMainThread(EventMessage event) {


    }

    private void showEditText(EventMessage event) {
        // The bar is built only on the first call. Later calls reuse the detector and just show it
        // for the new event.
        if (bottomEditDetector == null) {
            bottomEditLayout = findViewById(R.id.bottom_edit_textView);
            bottomEditText = (EditText) findViewById(R.id.et_content);
            bottomImageView = (ImageView) findViewById(R.id.iv_emoji);
            bottomButton = (Button) findViewById(R.id.btn_send);
            emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
            // false is passed to EmojiconsFragment.newInstance as useSystemDefault.
            setEmojiconFragment(false);
            bottomEditDetector = KeyboardDetector.with(this)
                    .setContentLayout(pager)
                    .setBottomLayout(bottomEditLayout)
                    .setEditText(bottomEditText)
                    .setEmojiButton(bottomImageView)
                    .setSendButton(bottomButton)
                    .setEmojiLayout(emojiconLayout)
                    .build();
            // Every global layout change of the root, such as the soft keyboard opening or
            // closing, is forwarded to the detector's onLayoutChanged.
            findViewById(R.id.root_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bottomEditDetector != null) {
                        bottomEditDetector.onLayoutChanged();

                    }
                }
            });
        }

        bottomEditDetector.show(event);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // replace swaps out any emoji fragment already in R.id.emojicons. commit is asynchronous,
        // so the fragment is attached later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of the back key is offered to the detector. If handleBack
            // returns true the key is consumed; otherwise the default back handling runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (null != bottomEditDetector && bottomEditDetector.handleBack()) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏输入框
     */
    @Override
    protected boolean hideView(MotionEvent ev) {
        // A touch is inside the dialog area if it is below the input box's top edge in window
        // coordinates. For example, with the box at y 1600, a touch at y 1700 keeps the bar open,
        // while a touch at y 900 hides it and returns true.
        int[] location = new int[]{0, 0};

        bottomEditText.getLocationInWindow(location);
        int y = location[1];
        boolean clickDialogArea = false;
        clickDialogArea = ev.getY() > y;

        if (clickDialogArea == false) { //点击对话框区域为false
            if (bottomEditDetector != null) {
                bottomEditDetector.hide(false);
            }
        }

        return !clickDialogArea;   //判断点击的不是对话框内
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Backspace and emoji picks both edit bottomEditText, the EditText inside the bottom bar.
        EmojiconsFragment.backspace(bottomEditText);
    }

    @Override
    public void onEmojiconClicked(com.emojicon.emoji.Emojicon emojicon) {
        EmojiconsFragment.input(bottomEditText, emojicon);
    }

    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_note_manager;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "读书笔记页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
