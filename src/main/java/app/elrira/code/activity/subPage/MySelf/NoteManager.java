/*
 * Hosts three reading-note fragments in a ViewPager with a SmartTabLayout strip, plus one bottom
 * comment input they share. The tabs are built once in processLogic. The input bar, its emoji
 * panel and its KeyboardDetector are created lazily the first time onEventMainThread gets request
 * code 200021 or 200022 from sender "myQuestionPage", and later events reuse them. Once created,
 * the detector also gets layout changes, back key presses and outside touches, while the emoji
 * fragment callbacks write into the same EditText.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.os.Bundle;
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

import com.common.smart.SmartTabLayout;
import com.common.widget.YMLToolbar;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.emoji.Emojicon;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读笔记管理
 */
public class NoteManager extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private YMLToolbar title_bar;
    private ViewPager pager;
    private SmartTabLayout smart_tab;
    /**
     * Pages in tab order; TabPagerAdapter indexes this list by position, so it must hold at least
     * as many entries as there are titles.
     */
    private List<BaseFragment> list;

    /**
     * These bottom input fields stay null until showEditText first looks them up.
     */
    private FrameLayout emojiconLayout;
    private ImageView bottomImageView;
    /**
     * Null until the first comment event; showEditText also uses it as the sign that the input
     * views have been looked up.
     */
    KeyboardDetector bottomEditDetector;
    private EditText bottomEditText;
    private Button bottomButton;
    private View bottomEditLayout;

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_note_manager;
    }

    @Override
    protected void findViewById() {
        title_bar = (YMLToolbar) findViewById(R.id.title_bar);
        pager = (ViewPager) findViewById(R.id.pager);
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
        title_bar.setTitle("阅读笔记");
        list = new ArrayList<BaseFragment>();
        myAnswerpage answer = new myAnswerpage();
        myActionPage action = new myActionPage();
        MyCommentPage myCommentPage = new MyCommentPage();
        // The order here fixes each page's tab: myAnswerpage is titled "我思考", myActionPage "我行动"
        // and MyCommentPage "我推荐".
        list.add(answer);
        list.add(action);
        list.add(myCommentPage);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps the views of all three pages alive while switching tabs.
        pager.setOffscreenPageLimit(3);
        smart_tab.setViewPager(pager);
        smart_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 report their own event strings; any other position, which with
                // three tabs can only be 2, reports the third.
                if (position == 0) {
                    // 我的思考
                    c_2.c(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Think_Click");
                } else if (position == 1) {
                    // 我的行动
                    c_2.c(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Action_Click");
                } else {
                    // 我的评论
                    c_2.c(AppLike.getInstance(), "kSta_M_Mine_ReadRecord_I_Recommened_Click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount uses this array's length, so adding a tab needs both a title here and a
         * fragment in list.
         */
        final String[] titles = {"我思考", "我行动", "我推荐"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
    }

    private void showEditText(com.event.EventMessage message) {
        // On the first call only, this looks up the input views, installs the emoji panel, builds
        // the detector and hooks layout changes.
        if (bottomEditDetector == null) {
            bottomEditLayout = findViewById(R.id.bottom_edit_textView);
            bottomEditText = (EditText) findViewById(R.id.et_content);
            bottomImageView = (ImageView) findViewById(R.id.iv_emoji);
            bottomButton = (Button) findViewById(R.id.btn_send);
            emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
            setEmojiconFragment(false);
            bottomEditDetector = KeyboardDetector.with(this)
                    .bindContentView(pager)
                    .bindEditLayout(bottomEditLayout)
                    .bindEditText(bottomEditText).bindEmojiButton(bottomImageView)
                    .bindSendButton(bottomButton).bindEmojiLayout(emojiconLayout)
                    .build();
            // Each global layout pass of the root, such as a keyboard appearing, is forwarded to
            // the detector's onLayoutChanged.
            findViewById(R.id.root_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (bottomEditDetector != null) {
                                bottomEditDetector.onLayoutChanged();
                            }
                        }
                    });
        }
        // Runs on every call, reusing the detector built on the first one.
        bottomEditDetector.show(message);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons,
                        EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is offered to the detector, and if it
        // consumes the press the activity stays open; every other path falls through to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    if (bottomEditDetector != null) {
                        if (bottomEditDetector.interceptBackPressed()) {
                            return true;
                        }
                    }
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(com.event.EventMessage message) {
        // The message's bundle is edited in place with a hint and a request code before being
        // passed on, so it must not be null; other codes or senders are ignored.
        if (message.getRequestCode() == 200021 && message.getSendType().equals("myQuestionPage")) {
            Bundle bundle = message.getBundle();
            bundle.putString("text_hint", "评论");
            bundle.putInt("requestCode", 200031);
            showEditText(message);
        } else if (message.getRequestCode() == 200022 && message.getSendType().equals("myQuestionPage")) {
            Bundle bundle = message.getBundle();
            // The reply hint is built from the bundle's "for_username", e.g. "abc" gives "回复abc:".
            bundle.putString("text_hint", "回复" + bundle.getString("for_username") + ":");
            bundle.putInt("requestCode", 200032);
            showEditText(message);
        }
    }

    @Override
    protected boolean hideView(final MotionEvent ev) {
        // Touches above the top of the input field close the input
        int[] location = {0, 0};
        bottomEditText.getLocationInWindow(location);
        int top = location[1];
        // A touch at or above the field's top counts as outside, e.g. top 1200 and touch y 800
        // hides the input and returns true, while touch y 1300 returns false; bottomEditText must
        // already have been looked up.
        boolean outside = !(ev.getY() > top);
        if (outside && bottomEditDetector != null) {
            bottomEditDetector.setInputShown(false);
        }
        return outside;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit bottomEditText, which exists only after showEditText has run.
        EmojiconsFragment.backspace(bottomEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(bottomEditText, emojicon);
    }
}
