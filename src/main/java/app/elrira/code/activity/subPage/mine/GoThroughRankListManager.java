/*
 * Shows the user's rankings in four ViewPager pages: month/school, month/nationwide, total/school
 * and total/nationwide, each a MyGoThroughRankList fragment given type 1 to 4. Two pairs of tabs
 * pick the page: month/total chooses pages 0–1 or 2–3, and school/country picks within that pair,
 * tracked through isMothRank and current. The header (rank and gold value) is filled by initheader
 * from up to four cached entities that arrive in EventBus message 200040, and onPageSelected
 * redraws it from the cache for the page now shown. The share button sends the header values plus
 * the page's scope and period to SharePage in one reused bundle.
 */
package app.elrira.code.activity.subPage.mine;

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
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.SharePage;
import app.elrira.code.entity.BookRoundRandEntity2;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SkewTextView;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class GoThroughRankListManager extends BaseSubFragment {
	public static final String Tag = "GoThroughRankListManager";

	private ViewPager pager;
	private TextView my_rank_tv, username_tv, my_gold_tv;
	private View school_rl, country_rl;
	private TextView all_rank_tv;

	private SkewTextView level_tv;
	/**
	 * Index of the selected page (0–3), set in onPageSelected; the share branch maps it to scope
	 * and period.
	 */
	private int current = 0;
	private ImageView gold_iv;
	private ImageView hd_iv;
	/**
	 * Created once in initPage and reused for every share: initheader writes "rank", "mi" and
	 * "rankCount" into it, and the share click adds the scope keys before passing it on.
	 */
	private Bundle bundle;
	/**
	 * Numeric rank of the header now shown; 0 means none, which blocks sharing.
	 */
	private int rank;

	private CircleImageView img;
	private View rank_type1, rank_type2;
	private ImageView rank_list_back;
	private ImageView rank_list_share;
	/**
	 * Cached header data for pages 0 to 3 in order, filled from event 200040 and read back when a
	 * page is selected; a page with no data yet shows the placeholder header.
	 */
	private BookRoundRandEntity2 bookRoundRandEntity1;
	private BookRoundRandEntity2 bookRoundRandEntity2;
	private BookRoundRandEntity2 bookRoundRandEntity3;
	private BookRoundRandEntity2 bookRoundRandEntity4;
	private TextView school_tv, country_tv;
	private TextView moth_rank_tv;
	/**
	 * True while a month page (0 or 1) is shown, so the school/country tabs stay within the
	 * current period.
	 */
	private boolean isMothRank=true;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.go_through_list, null);
	}

	@Override
	protected void findViewById(View view) {
		pager = (ViewPager) view.findViewById(com.elrira.video.R.id.pager);
		my_rank_tv = (TextView) view.findViewById(R.id.my_rank_tv);
		username_tv = (TextView) view.findViewById(R.id.username_tv);
		my_gold_tv = (TextView) view.findViewById(R.id.my_gold_tv);
		school_rl = view.findViewById(R.id.school_rl);
		country_rl = view.findViewById(R.id.country_rl);

		school_tv = (TextView) view.findViewById(R.id.school_tv);
		country_tv = (TextView) view.findViewById(R.id.country_tv);
		
		moth_rank_tv = (TextView) view.findViewById(R.id.moth_rank_tv);
		all_rank_tv = (TextView) view.findViewById(R.id.all_rank_tv);
		
		img= (CircleImageView) view.findViewById(R.id.img);
		gold_iv = (ImageView) view.findViewById(R.id.gold_iv);
		level_tv = (SkewTextView) view.findViewById(R.id.level_tv);
		hd_iv = (ImageView) view.findViewById(R.id.hd_iv);
		hd_iv.setOnClickListener(this);
		
		rank_list_back = (ImageView) view.findViewById(R.id.rank_list_back);
		rank_list_share = (ImageView) view.findViewById(R.id.rank_list_share);
		
		rank_type1 = view.findViewById(R.id.rank_type1);
		rank_type2 = view.findViewById(R.id.rank_type2);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// School maps to page 0 in month mode and page 2 in total mode; country maps to 1 or 3 the
		// same way.
		if (v.getId() == R.id.school_rl) {// 学校
			if(isMothRank){
				pager.setCurrentItem(0);
			}else{
				pager.setCurrentItem(2);
			}
		} else if (v.getId() == R.id.country_rl) {
			
			if(isMothRank){
				pager.setCurrentItem(1);
			}else{
				pager.setCurrentItem(3);
			}
		} else if (v.getId() == R.id.rank_list_back) {// 返回
			popBackStack();
		} else if (v.getId() == R.id.rank_list_share) {// 分享
			// A true result from the login check ends the click without sharing; tracking is still
			// recorded before each early return.
			if(AppCommonUtils.checkLoginOrRegister(mActivity)){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if( rank <= 0) {
				showToast("米粒大于0才能分享");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// Page to share keys: 0 gives school/month, 1 gloab/month, 2 school/all, 3 gloab/all.
			// The rank values already in the bundle come from the last initheader call.
			if (current == 0) {
				MobclickAgent.onEvent(mActivity,"kSta_M_Mine_Rank_Month_School_Share_Click");
				bundle.putString("key", "school");
				bundle.putString("rankType", "month");
			} else if (current == 1) {
				MobclickAgent.onEvent(mActivity,"kSta_M_Mine_Rank_Month_Nationwide_Share_Click");
				bundle.putString("key", "gloab");
				bundle.putString("rankType", "month");
			} else if (current == 2) {
				MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rank_school_share");
				bundle.putString("key", "school");
				bundle.putString("rankType", "all");
			} else if (current == 3) {
				MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rank_country_share");
				bundle.putString("key", "gloab");
				bundle.putString("rankType", "all");
			}
			bundle.putString("whichPage", "GoThroughRankListManager");
			mActivity.gotoSubActivity(SubActivity.class, SharePage.class.getName(), bundle);
		}else if (v.getId() == R.id.moth_rank_tv) { // 月排行
			pager.setCurrentItem(0);
		}else if (v.getId() == R.id.all_rank_tv) { // 总排行
			pager.setCurrentItem(2);
		} else if (v.getId() == R.id.hd_iv) {
			if (AppCommonUtils.checkLoginOrRegister((BaseActivity)this.getActivity())) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			mActivity.gotoSubActivity(SubActivity.class,ReadRecordPage.class.getName(),null);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void setListener() {
		school_rl.setOnClickListener(this);
		country_rl.setOnClickListener(this);
		rank_list_back.setOnClickListener(this);
		rank_list_share.setOnClickListener(this);
		
		moth_rank_tv.setOnClickListener(this);
		all_rank_tv.setOnClickListener(this);
		
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	private void initPage() {
		// The level badge shows "Lv" plus the level only when the level string is non-empty and
		// parses to a number other than 0; otherwise it is hidden.
		if(!AppCommonUtils.isEmptyOrNull( AppLike.getAppLike().getCurrentUser().getsLevel())&&Integer.valueOf(AppLike.getAppLike().getCurrentUser().getsLevel())!=0){
			level_tv.setText("Lv" + AppLike.getAppLike().getCurrentUser().getsLevel());
		}else{
			level_tv.setVisibility(View.GONE);
		}
		// Must be created before any initheader call, since initheader writes into it.
		bundle = new Bundle();

		ImageLoadUtils.loadAvatar(getActivity(), AppLike.getAppLike().getCurrentUser().getAvatar(), img);
		username_tv.setText("" + AppLike.getAppLike().getCurrentUser().getName());
		AppCommonUtils.loadHdImage(UserSession.getHeadWearId(), UserSession.getHeadWearPicUrl(), hd_iv);
		MyGoThroughRankList my_rank1 = new MyGoThroughRankList();
		// 1 月排行校内，2 月排行全国，3 总排行校内，4 总排行全国
		Bundle b1 = new Bundle();
		b1.putInt("type", 1);
		my_rank1.setArguments(b1);

		MyGoThroughRankList my_rank2 = new MyGoThroughRankList();
		Bundle b2 = new Bundle();
		b2.putInt("type", 2);
		my_rank2.setArguments(b2);

		MyGoThroughRankList my_rank3 = new MyGoThroughRankList();
		Bundle b3 = new Bundle();
		b3.putInt("type", 3);
		my_rank3.setArguments(b3);

		MyGoThroughRankList my_rank4 = new MyGoThroughRankList();
		Bundle b4 = new Bundle();
		b4.putInt("type", 4);
		my_rank4.setArguments(b4);

		final List<Fragment> list = new ArrayList<>();
		list.add(my_rank1);
		list.add(my_rank2);
		list.add(my_rank3);
		list.add(my_rank4);
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				// Fixed at 4 to match the four fragments in list.
				return 4;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
			}
		};
		pager.setAdapter(pagerAdapter);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each branch below highlights the school or country label, shows rank_type1 or
				// rank_type2, styles the month/total tabs, sets isMothRank, redraws the header
				// from that page's cached entity and asks the page to refresh with its type.
				current = position;
				if (position == 0) {
					MobclickAgent.onEvent(mActivity,"kSta_M_Mine_Rank_Month_School");
		    		school_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					country_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
					rank_type1.setVisibility(View.VISIBLE);
					rank_type2.setVisibility(View.GONE);
					
					
					moth_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_white));
					all_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_blue));
					
					moth_rank_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					all_rank_tv.setTextColor(getResources().getColor(R.color.white));
					isMothRank=true;
					initheader(bookRoundRandEntity1);
					
					((MyGoThroughRankList)list.get(position)).onRefresh(1);
				} else if (position == 1) {
					MobclickAgent.onEvent(mActivity,"kSta_M_Mine_Rank_Month_Nationwide");
					country_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					school_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
					rank_type2.setVisibility(View.VISIBLE);
					rank_type1.setVisibility(View.GONE);
					
					
					moth_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_white));
					all_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_blue));
					
					moth_rank_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					all_rank_tv.setTextColor(getResources().getColor(R.color.white));
					isMothRank=true;
					initheader(bookRoundRandEntity2);
					((MyGoThroughRankList)list.get(position)).onRefresh(2);
				} else if (position == 2) {
					MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rank_school");
					school_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					country_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
					rank_type1.setVisibility(View.VISIBLE);
					rank_type2.setVisibility(View.GONE);
					
					
					moth_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_blue));
					all_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_white));
					
					moth_rank_tv.setTextColor(getResources().getColor(R.color.white));
					all_rank_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					isMothRank=false;
					initheader(bookRoundRandEntity3);
					((MyGoThroughRankList)list.get(position)).onRefresh(3);
				} else if (position == 3) {
					MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rank_country");
					country_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					school_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
					rank_type2.setVisibility(View.VISIBLE);
					rank_type1.setVisibility(View.GONE);
					
					moth_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerleft_solid_blue));
					all_rank_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_cornerright_solid_white));
					
					moth_rank_tv.setTextColor(getResources().getColor(R.color.white));
					all_rank_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
					isMothRank=false;
					initheader(bookRoundRandEntity4);
					((MyGoThroughRankList)list.get(position)).onRefresh(4);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Each message may carry any of bean1–bean4; every non-null bean replaces its cache slot,
		// whatever page is showing.
		if (event.getRequestCode() == 200040 && event.getSendType().equals("GoThroughRankListManager")) {
			
			 BookRoundRandEntity2 bean1 = (BookRoundRandEntity2) event.getBundle()
					 .getSerializable("bean1");
			 BookRoundRandEntity2 bean2 = (BookRoundRandEntity2) event.getBundle()
					 .getSerializable("bean2"); 
			 BookRoundRandEntity2 bean3 = (BookRoundRandEntity2) event.getBundle()
					 .getSerializable("bean3"); 
			 BookRoundRandEntity2 bean4 = (BookRoundRandEntity2) event.getBundle()
					 .getSerializable("bean4");
			 
			 // type ends as the index of the last non-null bean. For example, with bean2 and bean4
			 // present, type is 3, so the header is redrawn only if the pager is on page 3, and
			 // then from bean4; the header of any other page comes from the cache when that page
			 // is selected.
			 int type = 0;
			 if(bean1!=null){
				 bookRoundRandEntity1=bean1;
				 type = 0;
			 }
			 
			 if(bean2!=null){
				 bookRoundRandEntity2=bean2;
				 type = 1;
			 }
			 if(bean3!=null){
				 bookRoundRandEntity3=bean3;
				 type = 2;
			 }
			 if(bean4!=null){
				 bookRoundRandEntity4=bean4;
				 type = 3;
			 }
			 // Local value read from the pager, used only for this comparison.
			 int current = pager.getCurrentItem();
			 if(current == type){
				 switch (current) {
                 case 0:
                	 initheader(bean1);
                	 break;
                 case 1:
                	 initheader(bean2);
                	 break;
                 case 2:
                	 initheader(bean3);
                	 break;
                 case 3:
                	 initheader(bean4);
                	 break;
				 }
			 }
			
		}
	}

	/**
	 * Fills the header from one ranking entity and updates the fields used by sharing. A null
	 * entity, or a rank that renders as empty or "null", shows "--", hides the gold icon, shows
	 * the prompt text and sets rank to 0.
	 */
	public void initheader(BookRoundRandEntity2 data) {

		if (data != null) {
			// Written before any check, so the share bundle always reflects the latest non-null
			// entity, even a rank-less one.
			bundle.putString("rank", "" + data.getRank());
			bundle.putString("mi", data.getGold());
			bundle.putString("rankCount", data.getRankCount());

			// String concatenation turns a null rank into "null", which is why that text is tested
			// as well as emptiness.
			if (TextUtils.isEmpty("" + data.getRank()) || "null".equals("" + data.getRank())) {
				my_rank_tv.setText("--");
				gold_iv.setVisibility(View.GONE);
				my_gold_tv.setText("快去闯关赢取米粒吧~");
				rank = 0;
			} else {
				if(!AppCommonUtils.isEmptyOrNull(data.getRank())){
					rank = Integer.valueOf(data.getRank());
					int rankNumber = Integer.valueOf(data.getRank());
					// Ranks above 10000 show a capped label: 12345 gives "排名大于10000名", while 37
					// gives "排名 37名".
					if(rankNumber>10000){
						my_rank_tv.setText("排名大于10000名");
					}else{
						my_rank_tv.setText("排名 " + data.getRank() + "名");
					}
				}
				my_gold_tv.setText(data.getGold());
				gold_iv.setVisibility(View.VISIBLE);
			}
		} else {
			my_rank_tv.setText("--");
			gold_iv.setVisibility(View.GONE);
			my_gold_tv.setText("快去闯关赢取米粒吧~");
			rank = 0;
		}
	}

	@Override
	protected boolean isHasToolBar() {
		return true;
	}

}
