/*
 * Shows the current user's place on two leaderboards, a school list and a country list, as two
 * MyGoThroughRankList pages in a ViewPager under a shared header with avatar, level, rank and
 * gold. Clicking a tab row switches the page, and each page change recolours the tabs and refills
 * the header from the entity stored for that page. The entities arrive only through
 * onEventMainThread, which stores them without redrawing, so the header changes on the next page
 * selection. initPage must run before initheader or the share click, because it creates the bundle
 * that they write to and that is passed on to SharePage.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.SharePage;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.view.customerView.SkewTextView;

import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class GoThroughRankListManager extends BaseSubFragment {
    /**
     * Send type an event must carry for onEventMainThread to accept it.
     */
    public static final String Tag = "GoThroughRankListManager";
    private YMLToolbar toolbar;
    private ViewPager pager;
    private TextView my_rank_tv;
    private View school_rl;
    private View country_rl;
    private TextView school_tv;
    private TextView country_tv;
    private View school_view;
    private View country_view;
    private CircleImageView img;
    private SkewTextView level_tv;
    private TextView my_gold_tv;
    /**
     * Header data for the school page (index 0); bookRoundRandEntity2 below holds the country
     * page's data (index 1). Each stays null until an event supplies it.
     */
    private BookRoundRandEntity2 bookRoundRandEntity1;
    private BookRoundRandEntity2 bookRoundRandEntity2;
    private ImageView gold_iv;
    /**
     * Arguments handed to SharePage. It is created in initPage and filled by initheader and the
     * share click, so its rank entries come from the page shown last.
     */
    private Bundle bundle;
    /**
     * Rank parsed by initheader for the page shown last; 0 means no rank, and sharing is allowed
     * only for ranks 1 to 99.
     */
    private  int rank;
     /**
      * Selected page, 0 for school and 1 for country, updated in onPageSelected.
      */
     private int current = 0;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.go_through_list, null);
    }

    @Override
    protected void findViewById(View v) {
        toolbar = (YMLToolbar) v.findViewById(R.id.toolbar);
        pager = (ViewPager) v.findViewById(R.id.pager);
        my_rank_tv = (TextView) v.findViewById(R.id.my_rank_tv);
        my_gold_tv = (TextView) v.findViewById(R.id.my_gold_tv);
        school_rl = v.findViewById(R.id.school_rl);
        country_rl = v.findViewById(R.id.country_rl);
        school_tv = (TextView) v.findViewById(R.id.school_tv);
        country_tv = (TextView) v.findViewById(R.id.country_tv);
        school_view = v.findViewById(R.id.school_view);
        country_view = v.findViewById(R.id.country_view);
        img = (CircleImageView) v.findViewById(R.id.img);
        gold_iv = (ImageView) v.findViewById(R.id.gold_iv);
        level_tv = (SkewTextView) v.findViewById(R.id.level_tv);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_rl:
                pager.setCurrentItem(0);
                break;
            case R.id.country_rl:
                pager.setCurrentItem(1);
                break;
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.iv_title_bar_right:
                // Sharing needs a rank from 1 to 99: a rank of 50 opens SharePage, while 100 or 0
                // (no rank) shows the refusal toast instead.
                if (rank< 100 && rank!= 0) {
                    if(current==0){
                        c_2.c(AppLike.getInstance(), "M_Mine_rank_school_share");
                        // The key value tells SharePage which list is being shared, and current
                        // decides which of the two values is used.
                        bundle.putString("key","school");
                    }else if(current==1){
                        c_2.c(AppLike.getInstance(), "M_Mine_rank_country_share");
                        bundle.putString("key","gloab");
                    }

                    ((SubActivity) getActivity()).changeSubFragment(this, mActivity.fragment_content_id, SharePage.class.getName(), bundle);
                } else {
                    showToast("未进入前100名无法分享");

                }
                break;
        }
    }

    @Override
    protected void setListener() {
        school_rl.setOnClickListener(this);
        country_rl.setOnClickListener(this);
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getRightImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();

    }

    private void initPage() {
        // The level label shows only for a non-empty level other than 0, so "3" becomes "Lv3"; any
        // other level hides the label.
        if (!ImageUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getsLevel()) && Integer.valueOf(AppLike.getAppLike().getCurrentUser().getsLevel()) != 0) {
            level_tv.setText("Lv" + AppLike.getAppLike().getCurrentUser().getsLevel());
        } else {
            level_tv.setVisibility(View.GONE);
        }

         bundle = new Bundle();
        toolbar.setTitle("排行榜");
        toolbar.getRightImage().setImageResource(R.drawable.share_icon);
        // The share icon stays unclickable until initheader receives a non-null entity.
        toolbar.getRightImage().setClickable(false);
        ImageLoader.loadImage(this, AppLike.getAppLike().getCurrentUser().getAvatar(), img);
        MyGoThroughRankList schoolgoTHROUGHRankList = new MyGoThroughRankList();
        // This local bundle shadows the field. Only the school page gets the shcoolId entry and
        // the country page gets an empty Bundle, which is the sole difference between the two
        // pages' arguments.
        Bundle bundle = new Bundle();
        bundle.putString("shcoolId", "shcoolId");
        schoolgoTHROUGHRankList.setArguments(bundle);
        MyGoThroughRankList contrygoTHROUGHRankList = new MyGoThroughRankList();
        contrygoTHROUGHRankList.setArguments(new Bundle());
        final List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(schoolgoTHROUGHRankList);
        fragments.add(contrygoTHROUGHRankList);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments in the list, so getItem is asked only for
                // positions 0 and 1.
                return 2;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {

                // Stored before the header refresh so that a later share click picks the matching
                // key.
                current = page;
                if (page == 0) {
                    c_2.c(AppLike.getInstance(), "M_Mine_rank_school");
                    school_tv.setTextColor(getResources().getColor(R.color.blue_color));
                    school_view.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    country_tv.setTextColor(getResources().getColor(R.color.black_easy));
                    country_view.setVisibility(View.GONE);
                    school_view.setVisibility(View.VISIBLE);
                    // Passes null if no event has delivered school data yet, which leaves the
                    // placeholder header in place.
                    initheader(bookRoundRandEntity1);
                } else if (page == 1) {
                    c_2.c(AppLike.getInstance(), "M_Mine_rank_country");
                    school_tv.setTextColor(getResources().getColor(R.color.black_easy));
                    school_view.setVisibility(View.GONE);
                    country_view.setVisibility(View.VISIBLE);
                    country_tv.setTextColor(getResources().getColor(R.color.blue_color));
                    country_view.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    initheader(bookRoundRandEntity2);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Only request code 200040 sent with this fragment's Tag is handled. Each bean overwrites
        // its field only when present, so a message that lacks one keeps the earlier value.
        if (event.getRequestCode() == 200040 && event.getSendType().equals(Tag)) {
            BookRoundRandEntity2 bookRoundRandEntity1 = (BookRoundRandEntity2) event.getBundle().getSerializable("bean1");
            BookRoundRandEntity2 bookRoundRandEntity2 = (BookRoundRandEntity2) event.getBundle().getSerializable("bean2");
            if (bookRoundRandEntity1 != null) {
                this.bookRoundRandEntity1 = bookRoundRandEntity1;
            }
            if (bookRoundRandEntity2 != null) {
                this.bookRoundRandEntity2 = bookRoundRandEntity2;
            }
        }
    }
    /**
     * Fills the header and the share bundle from one page's entity. A null entity shows the
     * placeholder rank "--" and hides the gold icon, and it leaves rank and the bundle as they
     * were.
     */
    public void initheader(BookRoundRandEntity2 bookRoundRandEntity2) {
        if(bookRoundRandEntity2 != null){
            toolbar.getRightImage().setClickable(true);
            bundle.putString("rank",""+bookRoundRandEntity2.getRank());
            bundle.putString("mi",bookRoundRandEntity2.getGold());
            bundle.putString("rankCount",bookRoundRandEntity2.getRankCount());
            // Concatenating a null rank gives the text "null", so this catches both a missing rank
            // and a literal "null" rank, and it resets rank to 0, which blocks sharing.
            if(TextUtils.isEmpty(""+bookRoundRandEntity2.getRank()) || "null".equals(""+bookRoundRandEntity2.getRank())){
                rank = 0;
                my_rank_tv.setText("--");
                gold_iv.setVisibility(View.GONE);
                my_gold_tv.setText("快去闯关赢取米粒吧~");
            } else {
                if (!ImageUtils.isEmpty(bookRoundRandEntity2.getRank())) {
                    rank = Integer.valueOf(bookRoundRandEntity2.getRank());
                    // Ranks above 10000 get a capped label, so 15000 shows the label while 10000
                    // itself is printed as is.
                    if (Integer.valueOf(bookRoundRandEntity2.getRank()) > 10000) {
                        my_rank_tv.setText("大于10000名");
                    } else {
                        my_rank_tv.setText(bookRoundRandEntity2.getRank());
                    }
                }
                my_gold_tv.setText(bookRoundRandEntity2.getGold());
                gold_iv.setVisibility(View.VISIBLE);
            }

        }else{
            my_rank_tv.setText("--");
            gold_iv.setVisibility(View.GONE);
            my_gold_tv.setText("快去闯关赢取米粒吧~");
        }
    }
}
