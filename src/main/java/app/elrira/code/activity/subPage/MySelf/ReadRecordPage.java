/*
 * Shows a reading-achievement card for a user and lets the viewer save or share it as an image.
 * processLogic loads the QR image and calls initPage, which reads an optional userId argument.
 * When that id is empty, the page fetches wanted books, recent books and game stats in parallel;
 * otherwise it fetches only that user's stats and hides the save/share row. Each fetch result is
 * handled on the UI thread, where it dismisses the loading dialog and fills a grid or the stat
 * lines, with setLightText and setLightText2 enlarging the numbers inside fixed sentences. The
 * save and share buttons briefly reveal the QR strip, capture the scroll view into a bitmap cached
 * in a field, and then restore the layout.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.BookGridAdapter;
import app.elrira.code.api.ApiClient;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.UserGameInfo;
import app.elrira.code.entity.UserGameInfoResults;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.popup.SharePopupWindow;

import bolts.Task;
import com.common.utils.BitmapUtils;
import com.common.utils.DensityUtils;
import com.common.utils.ListUtils;
import com.common.utils.listener.ResultCallback;
import com.common.utils.listener.TrackedClickListener;
import com.common.widget.CircleImageView;
import com.common.widget.GridViewForScrollView;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordPage extends BaseSubFragment {

	private GridViewForScrollView gv_recent_gv;
	private GridViewForScrollView gv_want_gv;
	
	private BookGridAdapter recentAdapter;   //最近看过的
	private BookGridAdapter wantAdapter;  //想看的书
	
	private View save_tv;
	private View share_tv;
	private ScrollView contentLayout;
	private LinearLayout contentLayout_ll;
	private View root;

	private CircleImageView avatar_iv;
	private TextView name_tv;
	private TextView read_together_sum;
	private TextView go_through_sum;
	private TextView read_note_sum;
	private TextView mi_sum;
	private TextView des_tv;
	private TextView school_rank_tv;
	private TextView country_rank_tv;
	private View book_ll;
	private View recent_none_tv;
	private View recent_want_tv;
	private View ll_do;
	
	private TextView name_tv2;
	private TextView school_tv;
	private TextView school_tv2;
	private TextView jointime_tv;
	private TextView bookcount_tv;
	private TextView roundcount_tv;
	private TextView notecount_tv;
	private TextView lightcity_tv;
	private TextView jointime_tv2;
	private TextView bookmind_tv;
	private TextView gold_tv;
	
	private LinearLayout scroll_ll;
	
	private SkewTextView skew_tv;
	
	private LinearLayout tuijian_ll;
	private LinearLayout xiangdu_ll;
	private LinearLayout erweima_ll;
	private ImageView erweima_im;
	private RelativeLayout text_rl;
	private ImageView reocrd_back;
	private ImageView hd_iv;
	
	private final String QR_CODE_STUDENT= "http://cdn.example/online/image/download_code.png";

	
	/**
	 * Null or empty means the signed-in user's own page. initPage sets it before calling getTask3,
	 * which reads it to pick the id to query.
	 */
	private String userId;
	
	/**
	 * Stays null until getTask3 gets a successful result; onClick ignores avatar taps until then.
	 */
	private UserGameInfo userGameInfo;
	/**
	 * First capture of contentLayout, kept and reused by both the save and share handlers, so
	 * later taps never re-capture; whichever handler runs first decides whether the stored copy is
	 * zoomed.
	 */
	private Bitmap bitmap;
	/**
	 * Created on the first share tap and reused for later ones.
	 */
	private SharePopupWindow sharePopupWindow;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_read_reocrd, null);
	}

	@Override
	protected void findViewById(View view) {
		scroll_ll = (LinearLayout) view.findViewById(R.id.scroll_ll);
		gv_recent_gv = (GridViewForScrollView) view.findViewById(R.id.gv_recent_gv);
		gv_want_gv = (GridViewForScrollView) view.findViewById(R.id.gv_want_gv);
		save_tv = view.findViewById(R.id.save_tv);
		share_tv = view.findViewById(R.id.share_tv);
		contentLayout = (ScrollView) view.findViewById(R.id.contentLayout);
		contentLayout_ll = (LinearLayout) view.findViewById(R.id.contentLayout_ll);
		root = (View) view.findViewById(R.id.root);
		recent_want_tv = view.findViewById(R.id.recent_want_tv);
		ll_do = (View) view.findViewById(R.id.ll_do);
		erweima_ll = (LinearLayout) view.findViewById(R.id.erweima_ll);
		erweima_im = (ImageView) view.findViewById(R.id.erweima_im);
		text_rl = (RelativeLayout) view.findViewById(R.id.text_rl);
		hd_iv = (ImageView) view.findViewById(R.id.hd_iv);
		reocrd_back = (ImageView) view.findViewById(R.id.reocrd_back);
		
		avatar_iv = (CircleImageView) view.findViewById(R.id.avatar_iv);
		name_tv = (TextView) view.findViewById(R.id.name_tv);
		read_together_sum = (TextView) view.findViewById(R.id.read_together_sum);
		go_through_sum = (TextView) view.findViewById(R.id.go_through_sum);
		read_note_sum = (TextView) view.findViewById(R.id.read_note_sum);
		mi_sum = (TextView) view.findViewById(R.id.mi_sum);
		des_tv = (TextView) view.findViewById(R.id.des_tv);
		school_rank_tv = (TextView) view.findViewById(R.id.school_rank_tv);
		country_rank_tv = (TextView) view.findViewById(R.id.country_rank_tv);
		
		book_ll = (View) view.findViewById(R.id.book_ll);
		recent_none_tv = (View) view.findViewById(R.id.recent_none_tv);
		
		
		name_tv2 = (TextView) view.findViewById(R.id.name_tv2);
		school_tv = (TextView) view.findViewById(R.id.school_tv);
		school_tv2 = (TextView) view.findViewById(R.id.school_tv2);
		jointime_tv = (TextView) view.findViewById(R.id.jointime_tv);
		bookcount_tv = (TextView) view.findViewById(R.id.bookcount_tv);
		roundcount_tv = (TextView) view.findViewById(R.id.roundcount_tv);
		notecount_tv = (TextView) view.findViewById(R.id.notecount_tv);
		lightcity_tv = (TextView) view.findViewById(R.id.lightcity_tv);
		jointime_tv2 = (TextView) view.findViewById(R.id.jointime_tv2);
		bookmind_tv = (TextView) view.findViewById(R.id.bookmind_tv);
		gold_tv = (TextView) view.findViewById(R.id.gold_tv);
		
		skew_tv = (SkewTextView) view.findViewById(R.id.skew_tv);
		
		tuijian_ll = (LinearLayout) view.findViewById(R.id.tuijian_ll);
		xiangdu_ll = (LinearLayout) view.findViewById(R.id.xiangdu_ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the large avatar page with the avatar plus headwear id and url, so that page
			// can draw the same headwear overlay.
			case R.id.avatar_iv:
				if (userGameInfo == null) {
					break;
				}
				List<String> arrKgid = new ArrayList<String>();
				arrKgid.add(userGameInfo.getAvatar());
				Bundle bundle = new Bundle();
				bundle.putString("avatar", userGameInfo.getAvatar());
				bundle.putString("headId",userGameInfo.getHeadwearId());
				bundle.putString("headUrl",userGameInfo.getHeadwearUrl());
				mActivity.gotoSubActivity(SubActivity.class, CircleBigImagePage.class.getName(), bundle);
				break;
	
		}
	}


	@Override
	protected void setListener() {
		reocrd_back.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				popBackStack();
				
			}
		});
		save_tv.setOnClickListener(new TrackedClickListener() {
			@Override
			protected void onTrackedClick(View v) {
				MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Me_Achrivement_SaveForImageBtn_Click");
				// The QR strip is shown and the button row hidden before capture, so the image
				// contains the code and not the buttons.
				erweima_ll.setVisibility(View.VISIBLE);
				ll_do.setVisibility(View.GONE);
				// Capture runs 50 ms later, after the visibility changes above have been posted,
				// rather than in the same call.
				new Handler().postDelayed(new Runnable() {
			          public void run() {
			        	  erweima_im.setVisibility(View.VISIBLE);
					      // Only the first tap captures; later saves write the same cached bitmap
					      // even if the page has changed since.
					      if(bitmap == null){
					      bitmap = ImageUtils.captureView(contentLayout);
					      }
					      ImageUtils.saveImage(mActivity, bitmap);
					      // Puts the layout back as it was before the tap: buttons visible, QR
					      // strip gone, QR image invisible.
					      ll_do.setVisibility(View.VISIBLE);
					      erweima_ll.setVisibility(View.GONE);
						  erweima_im.setVisibility(View.INVISIBLE);
			          }
			     }, 50);
				
			}
			@Override
			protected String getTrackName(View tractNode) {
				return "M_Mine_reading_achievement_save";
			}
		});
		
		share_tv.setOnClickListener(new TrackedClickListener() {
			@Override
			protected void onTrackedClick(View v) {
				MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Me_Achrivement_ShareToFriendBtn_Click");
				if(sharePopupWindow == null){
					sharePopupWindow = new SharePopupWindow(getActivity());
				}
				// The popup is shown before the capture so the user sees share targets while the
				// delayed capture runs; the delay here is 100 ms.
				sharePopupWindow.show(root);
				erweima_ll.setVisibility(View.VISIBLE);
				ll_do.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
			          public void run() {
			        	  erweima_im.setVisibility(View.VISIBLE);
					      if(bitmap == null){
						      bitmap = ImageUtils.captureView(contentLayout);
						      // Only a capture made here passes through zoomBitmap with 180; a
						      // bitmap already cached by the save handler is shared unzoomed.
						      bitmap = BitmapUtils.zoomBitmap(bitmap, 180);
						      }
					      sharePopupWindow.shareImage(bitmap, "M_Mine_reading_achievement_share_success");
					      ll_do.setVisibility(View.VISIBLE);
					      erweima_ll.setVisibility(View.GONE);
						  erweima_im.setVisibility(View.INVISIBLE);
			          }
			     }, 100);
				
			}
			@Override
			protected String getTrackName(View tractNode) {
				return "M_Mine_reading_achievement_share";
			}
		});
		avatar_iv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		ImageLoader.load(getContext(), QR_CODE_STUDENT, erweima_im);
		initPage();
	}
	
	private void initPage() {
		// Without arguments nothing is fetched and the page stays as inflated.
		if (getArguments() != null) {
			// Each task callback dismisses this dialog, so it closes when the first of the fetches
			// completes.
			mActivity.showLoadingDialog("");
			userId = getArguments().getString("userId");
			if(TextUtils.isEmpty(userId)){
			// Own page: the book grids are shown and all three fetches run together.
			book_ll.setVisibility(View.VISIBLE);
			List<Task> allTasks = new ArrayList<Task>();
			allTasks.add(getTask1());
			allTasks.add(getTask2());
			allTasks.add(getTask3());
			// Runs on the UI thread once all three tasks finish, scrolling back to the top after
			// the grids have grown the content.
			Task.whenAll(allTasks).continueWith(new ResultCallback<Void,Object>() {
				@Override
				public Object onResult(Task<Void> task0) throws Exception{
					contentLayout.smoothScrollTo(0, 0);
					return null;
				}
			},Task.UI_THREAD_EXECUTOR);
			}else{
				// Another user's page: the save/share row is hidden and only their stats are
				// fetched, so the book sections are never filled.
				ll_do.setVisibility(View.GONE);
				getTask3();
			}
		}
	}
	public Task<Void> getTask1() {
		return ApiClient.getInstance().getWantBooks().continueWith(new ResultCallback<BookInfoResult,Void>() {

			@Override
			public Void onResult(Task<BookInfoResult> t) throws Exception {
				mActivity.dismissLoadingDialog();
				// A null task or result is ignored silently; code 1 counts as success and any
				// other code shows the server message as a toast.
				if (t != null && t.getResult() != null) {
					if (t.getResult().code == 1) {
						List<BookInfo> data = t.getResult().getData();
						// An empty or missing list hides the whole wanted-books block instead of
						// showing an empty grid.
						if(!ListUtils.isEmpty(data)){
							wantAdapter = new BookGridAdapter(mActivity);
							wantAdapter.setData(data);
							gv_want_gv.setAdapter(wantAdapter);
						}else{
							xiangdu_ll.setVisibility(View.GONE);
						}
					} else {
						showToast(t.getResult().msg);
					}
				}
				return null;
			}																		
		},Task.UI_THREAD_EXECUTOR);
	}
	public Task<Void> getTask2() {
		return ApiClient.getInstance().getRecentBooks().continueWith(new ResultCallback<BookInfoResult,Void>() {

			@Override
			public Void onResult(Task<BookInfoResult> t) throws Exception {
				mActivity.dismissLoadingDialog();
				if (t != null && t.getResult() != null) {
					if (t.getResult().code == 1) {
						List<BookInfo> data = t.getResult().getData();
						if(!ListUtils.isEmpty(data)){
							recentAdapter = new BookGridAdapter(mActivity);
							recentAdapter.setData(data);
							gv_recent_gv.setAdapter(recentAdapter);
						}else{
							// Same rule as the wanted list: no recent books hides the recent
							// block.
							tuijian_ll.setVisibility(View.GONE);
						}
					} else {
						showToast(t.getResult().msg);
					}
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}
	public Task<Void> getTask3(){
		// Falls back to the signed-in user's id when no userId was passed, which is why initPage
		// must set userId before calling this.
		return ApiClient.getInstance().getUserGameInfo(TextUtils.isEmpty(userId)?AppLike.getAppLike().getCurrentUser().getId():userId).continueWith(new ResultCallback<UserGameInfoResults,Void>() {
			
			@Override
			public Void onResult(Task<UserGameInfoResults> t) throws Exception {
				mActivity.dismissLoadingDialog();
				// The content is made visible whatever the outcome, so on failure the card shows
				// its inflated defaults.
				contentLayout.setVisibility(View.VISIBLE);
				if(t != null && t.getResult()!= null){
					if(t.getResult().code == 1){
						userGameInfo = t.getResult().getData();
						if(userGameInfo !=null){
							ImageLoader.display(ReadRecordPage.this, userGameInfo.getAvatar(), avatar_iv);
							name_tv.setText(userGameInfo.getUsername());
							String joinTime = userGameInfo.getJoinTime();
							int bookCount = userGameInfo.getBookCount();
							int roundCount = userGameInfo.getRoundCount();
							int noteCount = userGameInfo.getNoteCount();
							int lightCity = userGameInfo.getLightCity();
							int mindCount = userGameInfo.getMindCount();
							int gold = userGameInfo.getGold();
							int schoolRank = userGameInfo.getSchoolRank();
							int rank = userGameInfo.getRank();
							
							// Takes the first ten characters of the join time for display;
							// joinTime must be non-null and at least ten characters long, or
							// substring throws.
							String s = joinTime.substring(0,10);
							
							des_tv.setVisibility(View.GONE);
							school_tv2.setVisibility(View.GONE);
							
							name_tv2.setText(TextUtils.isEmpty(userGameInfo.getClassname()) ? "完善班级信息":ImageUtils.formatText(userGameInfo.getClassname()));
							school_tv.setText(TextUtils.isEmpty(userGameInfo.getSchoolName()) ? "暂无学校信息": userGameInfo.getSchoolName());
							
							// The no-data layout is chosen only when book, round, note, city, gold
							// and school-rank values are all zero or below; mindCount and rank are
							// not checked.
							if(bookCount <= 0 && roundCount <= 0 && noteCount <= 0 && lightCity <= 0 && gold <= 0 && schoolRank <= 0){
								scroll_ll.setBackgroundResource(R.drawable.rending_achiecement_background_no_data);
								text_rl.setVisibility(View.GONE);
								book_ll.setVisibility(View.GONE);
								ll_do.setVisibility(View.GONE);
								jointime_tv2.setVisibility(View.VISIBLE);
								// The plain text is set first and then replaced by the spanned
								// version from setLightText, which enlarges the date at the start.
								jointime_tv2.setText(s+"\n我加入了书虫阅\n读大家庭");
								setLightText(s+"\n我加入了书虫阅\n读大家庭",s, jointime_tv2);
							}else{
								setLightText(s+"\n我加入了书虫阅读大家庭",s, jointime_tv);
								// Each number is enlarged by locating its digits with indexOf;
								// these sentences contain no digits before the number, so the
								// first match is the number itself.
								setLightText("在这里，阅读了"+bookCount+"本书","" + bookCount, bookcount_tv);
								setLightText("顺利闯过" + roundCount+"个阅读关卡", "" + roundCount,roundcount_tv);
								setLightText("认真创作了" + mindCount+"个思维导图", "" + mindCount,bookmind_tv);
								setLightText("写了" + noteCount+"条读书笔记", "" + noteCount,notecount_tv);
								setLightText("在米城地图上，点亮了" + lightCity+"座城市", "" + lightCity,lightcity_tv);
								// National ranks of 10000 or more are shown capped, e.g. rank
								// 12345 reads as greater than 10000, and "10000" is the part
								// enlarged.
								if(rank >= 10000){
									setLightText2("获得"+gold+"个米粒\n全校排名第"+schoolRank+"名\n全国排名大于10000名",""+gold, ""+schoolRank, "10000", gold_tv);
								}else{
									setLightText2("获得"+gold+"个米粒\n全校排名第"+schoolRank+"名\n全国排名"+rank+"名",""+gold, ""+schoolRank, ""+rank, gold_tv);
								}
							}
							// Headwear is drawn only when an id is present; the url alone is not
							// enough.
							if(!TextUtils.isEmpty(userGameInfo.getHeadwearId())){
								ImageUtils.loadHeadwear(userGameInfo.getHeadwearId(), userGameInfo.getHeadwearUrl(), hd_iv);
							}
							
							
						}
					}else{
						showToast(t.getResult().msg);
					}
					
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}
	/**
	 * Puts a 21 dp size span on characters 5 to 5+len and a color span on 4 to 6+len; for content
	 * "12" that is size on 5–7 and color on 4–8. The text must be at least 6+len characters long,
	 * or setSpan throws IndexOutOfBoundsException.
	 */
	public @NonNull SpannableStringBuilder getSpannableStringBuilder(String text, String content){  
		SpannableStringBuilder builder = new SpannableStringBuilder(text); 
        builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(mActivity, 21)), 5, 5+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.error_huang)),4, 5+content.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        return builder;
    } 
    /**
     * Enlarges the first occurrence of subStr in str to 18 dp and sets the result on textView; a
     * null str or subStr leaves the view untouched.
     */
    public void setLightText(String str, String subStr, TextView textView) {
		  if (str != null && subStr != null) {
			   SpannableStringBuilder builder = new SpannableStringBuilder(str);
			   int keyStart = str.indexOf(subStr);
			   int keyEnd = keyStart + subStr.length();
			   // When subStr is not found, keyStart is -1 and setText is skipped entirely, so the
			   // view keeps whatever text it had.
			   if (keyStart >= 0 && keyEnd >= 0) {
				    new DensityUtils();
					builder.setSpan(new TextAppearanceSpan(null, 0, DensityUtils.dipToPx(mActivity, 18), null, null), keyStart, keyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					textView.setText(builder);
				}
			}
		}
      /**
       * Enlarges three numbers inside the gold/rank sentence built in getTask3. Example: gold 35,
       * school rank 7, rank 120 gives keyEnd1 = 4, school rank at 13–14 and national rank starting
       * at 20 (14+6), which match the digits' real positions in that text.
       */
      public void setLightText2(String str, String subStr1, String subStr2, String subStr3, TextView textView) {  
    	  if (str != null && subStr1 != null) {  
    	   SpannableStringBuilder builder = new SpannableStringBuilder(str);   
    	   // offsets follow the fixed text: 2 chars before the gold count, 9 before the school rank,
    	   // 6 before the national rank (8 when it reads "大于10000")
    	   int keyEnd1 = 2 + subStr1.length();  
	       int keyStart2 = keyEnd1 + 9;  
	       int keyEnd2 = keyStart2 + subStr2.length();   
	       int keyStart3 = keyEnd2 + 6;
	       // Only the capped branch in getTask3 passes "10000", because the other branch runs only
	       // for ranks below 10000; the two extra characters are the words placed before the
	       // capped number.
	       if(subStr3.equals("10000"))
	    	   keyStart3 = keyEnd2 + 8;
	       int keyEnd3 = keyStart3 + subStr3.length();   
    	     
           if (keyEnd1 >= 0) {   
            new DensityUtils();
            builder.setSpan(new TextAppearanceSpan(null, 0,DensityUtils.dipToPx(mActivity, 18), null, null), 2, keyEnd1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
            if (keyStart2 >= 0 && keyEnd2 >= 0) {   
                builder.setSpan(new TextAppearanceSpan(null, 0,DensityUtils.dipToPx(mActivity, 18), null, null), keyStart2, keyEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
            }
            if (keyStart3 >= 0 && keyEnd3 >= 0) {   
        	     builder.setSpan(new TextAppearanceSpan(null, 0,DensityUtils.dipToPx(mActivity, 18), null, null), keyStart3, keyEnd3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
            }
            // Only subStr1 is checked for null; subStr2 and subStr3 are used for lengths above, so
            // they must be non-null too.
            textView.setText(builder);   
           }
    	 }  
    }  

}
