/*
 * Hosts a two-tab discussion screen: a ViewPager with a thinking page and an action page built
 * from the launching intent's activityId, and two tab labels that switch pages and restyle as the
 * selection changes. When an event with request code 200023 comes from the thinking page, it
 * lazily builds a bottom input bar driven by KeyboardDetector, with an emoji panel wired through
 * the emojicon callbacks. Back presses and outside touches first give that detector the chance to
 * close the input before the normal behaviour runs.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.view.keyboard.KeyboardDetector;

import butterknife.BindView;
import butterknife.OnClick;

import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class DisCussActivity extends BaseYMActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.think_tv)
    TextView thinkTv;
    @BindView(R.id.action_tv)
    TextView actionTv;
    @BindView(R.id.thinkV)
    View thinkV;
    @BindView(R.id.actionV)
    View actionV;
    /**
     * Pages for the ViewPager in order: index 0 is the thinking page and index 1 the action page,
     * matching the indexes used by onClick and onPageSelected. The list stays empty when the
     * intent has no activityId.
     */
    private List<BaseFragment> list = new ArrayList<>();

    /**
     * Source of the scroll view handed to KeyboardDetector. getCanScrollView checks iThinkPage
     * first and falls back to abiThinkPage.
     */
    private IThinkPage iThinkPage;
    private ABIThinkPage abiThinkPage;

    /**
     * A tab label selects a page by index, which fires onPageSelected to restyle the tabs. The
     * left title-bar image closes the activity. Every click is then reported to the analytics
     * helper.
     */
    @OnClick({R.id.iv_title_bar_left,R.id.think_tv,R.id.action_tv})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.think_tv:
                viewpager.setCurrentItem(0);
                break;
            case R.id.action_tv:
                viewpager.setCurrentItem(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("讨论");
        toolbar.getLeftImage().setOnClickListener(this);
        // Both pages are created only when the extras carry a non-empty activityId, and they share
        // one Bundle holding that id and the YM value. Without the id the adapter reports zero
        // pages.
        if (getIntent() != null && getIntent().getExtras() != null){
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("activityId"))){
                Bundle bundle = new Bundle();
                bundle.putString("activityId",getIntent().getExtras().getString("activityId"));
                bundle.putString("YM",getIntent().getExtras().getString("YM"));
                abiThinkPage = new ABIThinkPage();
                abiThinkPage.setArguments(bundle);
                list.add(abiThinkPage);
                ABIActionPage abiActionPage = new ABIActionPage();
                abiActionPage.setArguments(bundle);
                list.add(abiActionPage);
            }
        }

        viewpager.setAdapter(new myAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only positions 0 and 1 exist. Each selection highlights one tab and dims the
                // other.
                if (i == 0){
                    tabUI(true,thinkTv,thinkV);
                    tabUI(false,actionTv,actionV);
                }else if (i == 1){
                    tabUI(false,thinkTv,thinkV);
                    tabUI(true,actionTv,actionV);
                }
            }
        });
    }

    /**
     * Styles one tab label and its indicator view, using the selected text colour, background
     * drawable and indicator colour when isCheck is true, or their unselected counterparts
     * otherwise.
     */
    private void tabUI(boolean isCheck, TextView textView, View view){
        if (isCheck){
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_blue35b9fe));
            view.setBackgroundColor(getResources().getColor(R.color.c35b9fe));
        }else {
            textView.setTextColor(getResources().getColor(R.color.c999999));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_solid_grayeff7f7));
            view.setBackgroundColor(getResources().getColor(R.color.gray_bg_color));
        }
    }

    /**
     * getItem indexes the list directly, so page positions follow the list order. getCount yields
     * 0 for an empty list.
     */
    class myAdapter extends FragmentPagerAdapter {

        public myAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list ==null?0:list.size();
        }
    }

    /**
     * Both emoji callbacks edit bottomEditText, which is assigned only in showEdit. The emoji
     * panel that calls them is also installed there.
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(bottomEditText);
    }

    @Override
    public void onEmojiconClicked(com.emojicon.emoji.Emojicon emojicon) {
        EmojiconsFragment.input(bottomEditText, emojicon);
    }


    KeyboardDetector bottomEditDetector;
    View root;
    /**
     * On the first call only, builds the input bar: it finds the bar's views, installs the emoji
     * fragment, and configures a KeyboardDetector with the content, scroll view, edit text,
     * buttons and emoji container. Every call then shows the bar for the given message.
     */
    private void showEdit(EventMessage message,boolean isReplay) {
        if (bottomEditDetector == null) {
            topLayout = findViewById(R.id.viewpager);
            bottomEditLayout = findViewById(R.id.bottom_edit_textView);
            bottomEditText = (EditText) findViewById(R.id.et_content);
            bottomImageView = (ImageView) findViewById(R.id.iv_emoji);
            bottomButton = (Button) findViewById(R.id.btn_send);
            emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
            setEmojiconFragment(false);
            bottomEditDetector = KeyboardDetector.with(this)
                    .setBottomLayout(bottomEditLayout)
                    .setContentLayout(topLayout)
                    .setScrollView(getCanScrollView())
                    .setEditText(bottomEditText)
                    .setEmojiButton(bottomImageView)
                    .setSendButton(bottomButton)
                    .setEmojiLayout(emojiconLayout)
                    .setListener(new KeyboardDetector.Listener() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onHide() {
                        }

                    })
                    .build();
            root = findViewById(R.id.root_layout);
            // Forwards each global layout pass under the root, such as the resize when the soft
            // keyboard opens, to the detector so it can react to size changes.
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bottomEditDetector != null) {
                        bottomEditDetector.onLayoutChanged();
                    }
                }
            });
        }
        if (isReplay) {
            bottomEditDetector.show(message);
        } else {
            bottomEditDetector.show(message);
        }
    }

    /**
     * Needs abiThinkPage when iThinkPage is null, and abiThinkPage exists only when processLogic
     * found an activityId.
     */
    private View getCanScrollView(){
        if (iThinkPage != null){
            return iThinkPage.scrollView;
        }else {
            return abiThinkPage.getRecyclerView();
        }
    }

    /**
     * Uses replace so the container holds a single EmojiconsFragment. The transaction commits
     * asynchronously.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first down event of the back key and ignores auto-repeats. If the
        // detector's handleBack returns true, the event is consumed and the back key does not
        // reach the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (bottomEditDetector != null && bottomEditDetector.handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hideView(MotionEvent ev) {
        // Compares the touch's y with the edit text's top as reported in window coordinates. With
        // the top at 1500, a touch at 800 gives overlap false, hides the detector's input and
        // returns true, while a touch at 1600 returns false. Relies on bottomEditText, which
        // showEdit sets.
        boolean overlap = false;
        int[] location = {0, 0};
        bottomEditText.getLocationInWindow(location);
        overlap = (ev.getY() > location[1]);
        if (!overlap && bottomEditDetector != null) {
            bottomEditDetector.hide(false);
        }
        return !overlap;
    }

    private View topLayout;
    private View bottomEditLayout;
    private EditText bottomEditText;
    private Button bottomButton;
    private ImageView bottomImageView;
    private FrameLayout emojiconLayout;

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // Only request code 200023 from sender type "IThinkPage" opens the input. Before showing
        // it, the message bundle gets a reply hint and request code 200033.
        if (msg.getRequestCode() == 200023 && msg.getSendType().equals("IThinkPage")){
            Bundle bundle = msg.getBundle();
            bundle.putString("text_hint","回答:");
            bundle.putInt("requestCode",200033);
            showEdit(msg,false);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_readspace_diacuss;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "讨论页（我思考、我行动）";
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
