/*
 * Builds a recommendation tab: a header strip of top students, a banner, a classmate-reading row
 * and, below them, a paged list of comments inside a pull-to-refresh list. initSpace attaches the
 * header and adapter, then starts three tasks in parallel: the student strip, the banner plus
 * classmate slots, and the first comment page. initdata waits for all three on the UI thread
 * before it hides the loading dialog and reveals the header. Pull-down clears state and reruns the
 * three tasks, while pull-up and a look-ahead scroll check load further comment pages using
 * lastTime as the cursor. The student strip can be swapped for a random batch drawn from a
 * shuffled pool of database offsets, guarded by the fragment's monitor.
 */
package app.elrira.code.activity.mainPage.student;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.StatisticsKeys;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.subPage.readSpace.BookRankPage;
import app.elrira.code.activity.subPage.readSpace.BookRecommendActivity;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.InvationClassmatePage;
import app.elrira.code.activity.subPage.readSpace.ReadSpaceManagerPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.CommentListAdapter;
import app.elrira.code.adapter.NetErrorAdapter;
import app.elrira.code.adapter.ServerErrorAdapter;
import app.elrira.code.classstate.ClassStateCallback;
import app.elrira.code.dao.BookRankDao;
import app.elrira.code.dao.SuperStudentDao;
import app.elrira.code.entity.ClassmateBookListEntity;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.entity.RecomentInfoEntity;
import app.elrira.code.entity.RecomentInfoResult;
import app.elrira.code.entity.SuperStudentEntity;
import app.elrira.code.entity.SuperStudentResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.CommentPermissionUtils;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SensorsDataIgnoreTrackAppViewScreen
public class TwoTabPage extends BaseFragment {

	/**
	 * Compared with an incoming event's send type in onEventMainThread to select the
	 * comment-reload branch.
	 */
	public static String Tag = "TwoTabPage";
	private View headerView;
	private PullToRefreshListView plistview;
	/**
	 * Shuffled pool of row offsets that for_a_batch draws from. When it is null or empty, the next
	 * draw rebuilds it; clearDate empties it.
	 */
	private List<Integer> superStudentlist;
	private View state;
	private LinearLayout scholar_ll;
	private View super_student_rl;
	private View look_more_tv;
	private View header_ll;
	private View for_a_batch;
	private View suspend_rl;
	private LinearLayout student_reading_ll;
	private RoundedImageView book_rank_iv;
	private View write_comment_tv;
	private NetErrorAdapter netErrorAdapter;
	private ServerErrorAdapter serverErrorAdapter;
	private RecomentInfoEntity recomentInfoEntity;
	private CommentListAdapter commentAdapter;
	private List<ClassmateBookListEntity> classmate;
	/**
	 * Parallel lists in which index i is the i-th student tile. initSuperStudent appends to them,
	 * and for_a_batch rewrites the tiles by the same index.
	 */
	private List<ImageView> scholar_iv_list = new ArrayList<>();
	private List<View> scholar_rootview = new ArrayList<>();
	private List<TextView> scholar_name_list = new ArrayList<>();
	private List<TextView> book_name_list = new ArrayList<>();

	/**
	 * Start index in the pool for the next batch; advances by imgCount after each successful draw.
	 */
	private int currentNum = 0;
	/**
	 * Whether offsets 0 to imgCount-1 have already been added to the pool; set at most once until
	 * clearDate resets it.
	 */
	private boolean iscontainFirstThree = false;
	/**
	 * Comment page index; page 0 replaces the list contents, and higher pages append to it.
	 */
	private int page = 0;

	/**
	 * Passed to BookRankPage; getRecomentInfo stores the current book rank in it under "bookRank".
	 */
	private Bundle bundle = new Bundle();
	/**
	 * True while a comment request is in flight, so the scroll look-ahead cannot fire a second
	 * request for the same page.
	 */
	private boolean isInternetIng = false;
	private boolean isToStart = false;
	/**
	 * One-shot flag that makes the next initlv scroll the list to position 2.
	 */
	private boolean isRefresh = false;
	/**
	 * Paging cursor returned by the comment request. Empty means start from the beginning and also
	 * disables the scroll look-ahead.
	 */
	private String lastTime = "";
	/**
	 * Set in processLogic: 3 when the screen is under 720 px wide, otherwise 4. Both the strip
	 * query and the tile margin read it.
	 */
	private int imgCount = 0; //头部推荐显示数量


	/**
	 * The header is inflated separately and its views are looked up inside it; it is not part of
	 * the list until initSpace adds it. suspend_rl and write_comment_tv come from the fragment
	 * layout itself.
	 */
	@Override
	protected void findViewById(View parentView) {
		plistview = (PullToRefreshListView) parentView.findViewById(R.id.plistview);
		state = parentView.findViewById(R.id.state);
		headerView = View.inflate(mActivity, R.layout.two_tab_header, null);
		for_a_batch = headerView.findViewById(R.id.for_a_batch);
		scholar_ll = (LinearLayout) headerView.findViewById(R.id.scholar_ll);
		student_reading_ll = (LinearLayout) headerView.findViewById(R.id.student_reading_ll);
		book_rank_iv = (RoundedImageView) headerView.findViewById(R.id.book_rank_iv);
		look_more_tv = headerView.findViewById(R.id.look_more_tv);
		header_ll = headerView.findViewById(R.id.header_ll);
		super_student_rl = headerView.findViewById(R.id.super_student_rl);
		suspend_rl = parentView.findViewById(R.id.suspend_rl);//吸顶
		write_comment_tv = parentView.findViewById(R.id.write_comment_tv);

	}

	/**
	 * Only reports the click to analytics; no view is handled here.
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		int i = view.getId();

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void setListener() {
		book_rank_iv.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_R_RS_BookReccommed_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				// The banner is reported only when rank data exists, but navigation still happens
				// and passes whatever bundle getRecomentInfo stored.
				if (recomentInfoEntity != null && recomentInfoEntity.getBookRank() != null) {
					SensorsEventTracker.trackBanner("图书推荐", 1, recomentInfoEntity.getBookRank().getTypeName(), recomentInfoEntity.getBookRank().getPicUrl());
				}
				mActivity.gotoSubActivity(SubActivity.class, BookRankPage.class.getName(), bundle);
			}
		});
		for_a_batch.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_R_RS_BestLearner_Recommend_ChangeAnotherThree_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				for_a_batch();
			}
		});
		look_more_tv.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_R_RS_ClassMate_Reading_SeeMore_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				// When checkLoginOrRegister returns true, navigation to the manager page is
				// skipped.
				if (AppCommonUtils.checkLoginOrRegister(mActivity)){
				    return;
                }
				mActivity.gotoSubActivity(SubActivity.class, ReadSpaceManagerPage.class.getName(), null);

			}
		});
		write_comment_tv.setOnClickListener(new LOnClickListener() {
			@Override
			protected String getFirstEventId(View v) {
				return "kSta_R_RS_NiceComment_I_WriteComment_Click";
			}

			@Override
			protected void onSingleClick(View v) {
				// The dialog variant of the permission check; the comment editor opens only when
				// it returns true.
				if (CommentPermissionUtils.checkCommentPermissionWithDialog(mActivity,false,StatisticsKeys.recommendWonderfulReviewTab)){
					mActivity.gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), CreateCommentPage.buildBundle("", true, "图书推荐-精彩书评"));
				}
			}
		});
		// Pull-down resets everything through refreshData; pull-up only advances the page and
		// fetches the next slice of comments.
		plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				initComment();
			}
		});

		plistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The code treats positions 0 and 1 as rows above the comments, so the pinned bar
				// appears once position 2 or later is first visible.
				if (firstVisibleItem >= 2) {
					suspend_rl.setVisibility(View.VISIBLE);
				} else {
					suspend_rl.setVisibility(View.GONE);
				}
				// Look-ahead load. It needs an upward finger move, no request in flight, a
				// non-empty cursor and comments already shown. With 26 items in total it fires
				// when position 20 is first visible; it checks equality, so only that exact
				// position triggers it.
				if (isToStart && !isInternetIng && !TextUtils.isEmpty(lastTime)) { //向上滑动
					if (commentAdapter != null && !ListUtils.isEmpty(commentAdapter.getComments())) {
						if (firstVisibleItem == (totalItemCount - 6)) {  //预判断加载
							page++;
							initComment();
						}
					}
				}
			}
		});
		plistview.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Compares raw Y between touch events to tell upward from downward moves.
						// Returning false lets the list keep its own scrolling.
						downY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						isToStart = (downY > event.getRawY());//判断是否向上滑动
						downY = event.getRawY();
						break;
				}
				return false;
			}
		});
		plistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are not comments, so only later positions open the book's
				// reading space.
				if (position > 1) {
					CommentInfo item = (CommentInfo) parent.getAdapter().getItem(position);
					if (item != null) {
						mActivity.gotoSubActivity(ReadSpaceActivity.class, ReadSpaceActivity.getIntentBundle("", "" + item.getBookId(), "图书推荐-精彩书评"));
					}
				}


				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 刷新会重置数据
	 */
	private void refreshData() {
		// The cursor and page are reset before initComment runs so that the request asks for the
		// first page. clearDate runs before initSuperStudent because that task appends to the tile
		// lists, and clearing first keeps their indexes aligned with the new tiles.
		page = 0;
		lastTime = "";
		clearDate();
		List<Task<Void>> tasks = new ArrayList<Task<Void>>();
		tasks.add(initSuperStudent());
		tasks.add(getRecomentInfo());
		tasks.add(initComment());
		initdata(tasks);
	}

	//清除界面数据
	public void clearDate(){
		// Uses the same monitor as the background draw in for_a_batch, so the pool and counters
		// are never cleared halfway through a draw.
		synchronized (this) {
		if(!ListUtils.isEmpty(superStudentlist)){
			superStudentlist.clear();
		}
		scholar_iv_list.clear();
		scholar_rootview.clear();
		scholar_name_list.clear();
		book_name_list.clear();
		currentNum = 0;
		iscontainFirstThree = false;
		}
	}

	@Override
	protected void processLogic() {

		// The status-bar placeholder takes its height from the "statusHeight" argument;
		// Bundle.getInt yields 0 when the key is absent.
		state.getLayoutParams().height = getArguments().getInt("statusHeight");
		if(ScreenUtils.getScreenWidth(mActivity) < 720){
			imgCount = 3;
		}else{
			imgCount = 4;
		}

		// The page is built only when stored user info exists; without it the list stays empty.
		UserInfo userinfo = UserSession.loadUserInfo();
		if (userinfo != null) {
			initdata(userinfo.getEnableReadingSpace());
		}

	}

	private void initSpace() {

		// Created before any task starts, because initlv writes into this adapter.
		commentAdapter = new CommentListAdapter(mActivity,false);
		// The header is added before the adapter is set, so it appears as a row above the
		// comments.
		plistview.getRefreshableView().addHeaderView(headerView);
		plistview.setAdapter(commentAdapter);
		netErrorAdapter = new NetErrorAdapter(mActivity);
		serverErrorAdapter = new ServerErrorAdapter(mActivity);
		// Only the network-error view gets a retry hook, and it reruns the full refresh.
		netErrorAdapter.setListener(new NetErrorAdapter.OnRetryListener() {

			@Override
			public void onRetry() {
				refreshData();
			}
		});

		// The banner height is width × 10 / 23, so a 1080 px screen gets 1080 × 10 / 23 = 469 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenWidth(mActivity) * 10 / 23);
		book_rank_iv.setPadding(ScreenUtils.dp2px(mActivity, 15), ScreenUtils.dp2px(mActivity, 15), ScreenUtils.dp2px(mActivity, 15), ScreenUtils.dp2px(mActivity, 15));
		book_rank_iv.setLayoutParams(layoutParams);
		List<Task<Void>> tasks = new ArrayList<Task<Void>>();
		tasks.add(initSuperStudent());
		tasks.add(getRecomentInfo());
		tasks.add(initComment());
		// Dismissed again by initlv or by the whenAll continuation, whichever runs first.
		mActivity.showLoadingDialog("");
		initdata(tasks);
	}

	private void initdata(List<Task<Void>> tasks) {
		// The continuation runs after all three tasks have finished, whether or not any of them
		// failed, and it runs on the UI thread because it touches views.
		Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
			@Override
			public Object then(Task<Void> task) throws Exception {
				mActivity.dismissLoadingDialog();
				header_ll.setVisibility(View.VISIBLE);
				plistview.onRefreshComplete();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private Task<Void> getRecomentInfo() {
		return BookApi.getInstance().getRecommendInfo().continueWith(new ResultCallback<RecomentInfoResult, Void>() {
			@Override
			public Void then(Task<RecomentInfoResult> task) throws Exception {
				// The field keeps its earlier value when a later request fails. Only when nothing
				// has ever been loaded does the code build an empty entity that holds the first
				// stored book rank, or null if none is stored.
				if (task != null && task.getResult() != null) {
					if (task.getResult().code == 1) {
						recomentInfoEntity = task.getResult().getData();
					} else {
						showToast(task.getResult().msg);
					}
				}
				if (recomentInfoEntity == null) {
					recomentInfoEntity = new RecomentInfoEntity();
					recomentInfoEntity.setBookRank(ListUtils.isEmpty(new BookRankDao().getAll()) ? null : new BookRankDao().getAll().get(0));
				}
				// Always true at this point, since the block above guarantees an entity.
				if (recomentInfoEntity != null) {
					if (recomentInfoEntity.getBookRank() != null) {
						ImageLoadUtils.loadImageWithPlaceholder(mActivity,recomentInfoEntity.getBookRank().getPicUrl(), book_rank_iv, com.elrira.video.R.drawable.activity_cover,com.elrira.video.R.drawable.activity_cover);
						bundle.putSerializable("bookRank", recomentInfoEntity.getBookRank());
						book_rank_iv.setClickable(true);
					} else {
						ImageLoadUtils.loadImageWithPlaceholder(mActivity,"", book_rank_iv, com.elrira.video.R.drawable.activity_cover,com.elrira.video.R.drawable.activity_cover);
						book_rank_iv.setClickable(false);
					}
					classmate = recomentInfoEntity.getClassmateBookList();
					student_reading_ll.removeAllViews();
                    // Spacing between the three classmate slots. At density 3 on a 1080 px screen
                    // this is (1080 − 90 − 258×3) / 2 = 108 px.
                    int margin = (ScreenUtils.getScreenWidth(mActivity) - DensityUtils.dip2px(mActivity, 25 + 5) - DensityUtils.dip2px(mActivity, 43 * 2) * 3) / 2;

					// Visitors get a single login prompt instead of the three slots; the early
					// return skips the rest of the classmate layout.
					if (AppCommonUtils.isVisitor()) {
						//游客进来显示游客推荐
						View view = View.inflate(mActivity, R.layout.youke_tuijian_classmate_read,
								null);
						student_reading_ll.addView(view);
						TextView login_tv =  view.findViewById(R.id.login_tv);
                        // Devices that DeviceChecker reports as supported get the login screen;
                        // others go through the register check.
                        login_tv.setText(DeviceChecker.getInstance().isSupported() ? "登录后可看" : "注册后可看");
                        login_tv.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if(DeviceChecker.getInstance().isSupported()){
                                    mActivity.gotoSubActivity(LoginActivityV2.class, LoginActivityV2.buildBundle(true));

                                }else{
									SensorsEventTracker.trackLoginPageView("同学在读",0);
									AppCommonUtils.checkLoginOrRegister(mActivity);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
						return null;
					}
					//下面为需要登录的区域
					if (!TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getClassId())) {

                        boolean ismeincludeclassmate = false;
                        //不足三人时，同学在读中是否包含自己
					    if(!ListUtils.isEmpty(classmate) && classmate.size() < 3) {
                            for (ClassmateBookListEntity classmateEntity : classmate) {
                                if (AppLike.getAppLike().getCurrentUser().getId().equals(classmateEntity.getUserId() + "")) {
                                    ismeincludeclassmate = true;
                                }
                            }
                        }
					    //只显示三个
                        for(int i=0;i < 3; i++){
                            View view = View.inflate(mActivity, R.layout.item_scholar_recommend2,
                                    null);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The last slot has no right margin so the row ends flush; 0x30 is
                            // Gravity.TOP.
                            if(i == 2){
                                lp.rightMargin = 0;
                                lp.gravity = 0x30;
                                view.setLayoutParams(lp);
                            }else{
                                lp.rightMargin = margin;
                                lp.gravity = 0x30;
                                view.setLayoutParams(lp);
                            }
                            student_reading_ll.addView(view);
                            RoundedImageView scholar_iv = (RoundedImageView) view.findViewById(R.id.scholar_iv);
                            scholar_iv.setImageResource(R.drawable.addbook_icon);

                            TextView scholar_name_tv = (TextView) view.findViewById(R.id.scholar_name_tv);
                            scholar_name_tv.setMaxLines(2);

                            TextView book_name_tv = (TextView) view.findViewById(R.id.book_name_tv);
                            // With no classmates at all, every slot invites the user to recommend
                            // a book.
                            if (ListUtils.isEmpty(classmate)) {
                                scholar_name_tv.setText("我来推荐");
                                invationMe(view);
                            } else {
                                if (i <= classmate.size() - 1) {

                                    final ClassmateBookListEntity classmateEntity = classmate.get(i);
                                    if (classmateEntity != null) {
                                        // Posting defers the image load until the view has been
                                        // attached.
                                        scholar_iv.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ImageLoadUtils.loadImageAuto(TwoTabPage.this, classmateEntity.getBookPicUrl(), scholar_iv);
                                            }
                                        });

                                        scholar_name_tv.setText(classmateEntity.getUserName() + "在读");
                                        book_name_tv.setText(classmateEntity.getBookName());
                                        book_name_tv.setVisibility(View.VISIBLE);
                                        view.setOnClickListener(new LOnClickListener() {

                                            @Override
                                            protected String getFirstEventId(View v) {
                                                return "kSta_R_RS_ClassMate_Reading_BookImage_Click";
                                            }

                                            @Override
                                            protected void onSingleClick(View v) {
                                                mActivity.gotoSubActivity(ReadSpaceActivity.class, ReadSpaceActivity.getIntentBundle("", "" + classmateEntity.getBookId(), "同学在读"));

                                            }
                                        });
                                    }

                                } else if (ismeincludeclassmate) {
                                    scholar_name_tv.setText("邀请同学");
                                    invationClassmate(view);
                                } else {
                                    scholar_name_tv.setText("我来推荐");
                                    invationMe(view);

                                }
                            }
                        }
                    }else{
                        TextView view = new TextView(mActivity);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mActivity, 140));
                        llp.setMargins(DensityUtils.dip2px(mActivity, 10), 0,
                                DensityUtils.dip2px(mActivity, 10), 0);
                        view.setLayoutParams(llp);
                        view.setTextSize(16);
                        view.setGravity(Gravity.CENTER);
                        view.setPadding(ScreenUtils.dp2px(mActivity, 15), 0, ScreenUtils.dp2px(mActivity, 15), 0);
                        view.setTextColor(getResources().getColor(com.elrira.video.R.color.text_min_gray_color));
                        view.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.gray_background));
                        // The callback chosen from the user's class-application status sets the
                        // message text.
                        ApplyClassHelper.dispatchApplyStatus(AppLike.getAppLike().getCurrentUser(), new ClassStateCallback() {
                            @Override
                            public void onStatusOne() {
                                view.setText("你的进班申请，" + AppLike.getAppLike().getCurrentUser().getApplyClassTeacherName() + "老师正在审核中");

                            }

                            @Override
                            public void onStatusThree() {
                                view.setText("你的进班申请，被" + AppLike.getAppLike().getCurrentUser().getApplyClassTeacherName() + "老师拒绝，请前往【我的】完善班级信息");

                            }

                            @Override
                            public void onStatusSeven() {
                                view.setText("你已被" + AppLike.getAppLike().getCurrentUser().getApplyClassTeacherName() + "老师移出班级，请前往【我的】完善班级信息");

                            }


                            @Override
                            public void onStatusOther() {
                                view.setText("请先前往【我的】完善信息吧");

                            }
                        });

                        student_reading_ll.addView(view);
                    }
                }
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Makes the whole tile open the invite-classmate page.
	 */
	public void invationClassmate(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				mActivity.gotoSubActivity(SubActivity.class, InvationClassmatePage.class.getName(), null);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void invationMe(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// The variant without a dialog; the editor opens only when the check passes.
				if (CommentPermissionUtils.checkCommentPermission(mActivity,StatisticsKeys.classmatesReadingNow)){
					mActivity.gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), CreateCommentPage.buildBundle("", true, "同学在读"));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Two stages: the request and a database read run on a background executor, and the tiles are
	 * then built on the UI thread.
	 */
	public Task<Void> initSuperStudent() {
		return BookApi.getInstance().getSuperStudents().continueWith(new ResultCallback<SuperStudentResult, List<SuperStudentEntity>>() {
			@Override
			public List<SuperStudentEntity> then(Task<SuperStudentResult> task) throws Exception {
				if (task != null && task.getResult() != null) {
					if (task.getResult().code != 1) {
						showToast(task.getResult().msg);
					}
				}
				// Stored rows are read whatever the response code was, so a failed request still
				// shows the last saved students. The query asks for imgCount rows.
				return new SuperStudentDao().queryLatest(imgCount);
			}
		}, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<List<SuperStudentEntity>, Void>() {
			@Override
			public Void then(Task<List<SuperStudentEntity>> task) throws Exception {
				if (!ListUtils.isEmpty(task.getResult())) {
					super_student_rl.setVisibility(View.VISIBLE);
					scholar_ll.setVisibility(View.VISIBLE);
					scholar_ll.removeAllViews();
					// imgCount is 3 or 4 here, so the divisor is 2 or 3. With 4 tiles at density 3
					// on a 1080 px screen this gives (1080 − 90 − 4×186) / 3 = 82 px.
					int margin = (ScreenUtils.getScreenWidth(mActivity) - DensityUtils.dip2px(mActivity, 30) - imgCount*DensityUtils.dip2px(mActivity, 62)) / (imgCount - 1);
					for (int i = 0; i < task.getResult().size(); i++) {
						final SuperStudentEntity student = task.getResult().get(i);
						View view = View.inflate(mActivity, R.layout.item_scholar_recommend,
								null);
						ImageView scholar_iv = (ImageView) view.findViewById(R.id.scholar_iv);
						RelativeLayout shcolar_rl = (RelativeLayout) view.findViewById(R.id.shcolar_rl);
						// Appended in the same order as the tiles so that for_a_batch can address
						// them by index.
						scholar_iv_list.add(scholar_iv);
						scholar_rootview.add(shcolar_rl);
						//替换环境
						if (student.getUserAvatar() != null) {
							// The avatar URL's host is rewritten according to
							// AppConstants.environment before loading.
							if (AppConstants.environment.equals("test")) {
								student.setUserAvatar(student.getUserAvatar().replace("test-images.example", "cdn.example"));
							} else {
								student.setUserAvatar(student.getUserAvatar().replace("online-images.example", "cdn.example"));
							}
						}
						ImageLoadUtils.loadCircleAvatar(mActivity, student.getUserAvatar(), R.drawable.morentouxiang, scholar_iv);

						TextView scholar_name_tv = (TextView) view.findViewById(R.id.scholar_name_tv);
						scholar_name_tv.setText(student.getUserName());
						scholar_name_list.add(scholar_name_tv);
						TextView book_name_tv = (TextView) view.findViewById(R.id.book_name_tv);
						book_name_tv.setVisibility(View.GONE);
						book_name_list.add(book_name_tv);
						final int position = i;
						shcolar_rl.setOnClickListener(new LOnClickListener() {
							@Override
							protected String getFirstEventId(View v) {
								// Positions 0 to 2 report distinct analytics ids; any later
								// position uses the generic detail id.
								if (position == 0) {
									return "kSta_S_BookRecommend_BestLeanner_ShowLeft_Click";
								} else if (position == 1) {
									return "kSta_S_BookRecommend_BestLeanner_ShowMiddle_Click";
								} else if (position == 2) {
									return "kSta_S_BookRecommend_BestLeanner_ShowRight_Click";
								}
								return "kSta_R_RS_BestLearner_Recommend_Detail_Click";
							}

							@Override
							protected void onSingleClick(View v) {
								// Tiles without a web URL do nothing when tapped.
								if (!TextUtils.isEmpty(student.getWebViewUrl())) {
									Bundle bundle = new Bundle();
									bundle.putString("bookId", student.getBookId() + "");
									bundle.putString("url", student.getWebViewUrl());
									mActivity.gotoSubActivity(BookRecommendActivity.class, bundle);
								}
							}
						});
						// Only the final tile drops its right margin.
						if (i != task.getResult().size() - 1) {

							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.rightMargin = margin;
							lp.gravity = 0x30;
							view.setLayoutParams(lp);
						} else {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.rightMargin = 0;
							lp.gravity = 0x30;
							view.setLayoutParams(lp);
						}
						scholar_ll.addView(view);
					}

				} else {
					super_student_rl.setVisibility(View.GONE);
					scholar_ll.setVisibility(View.GONE);
				}

				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Draws the next imgCount offsets from the shuffled pool and repaints the existing tiles.
	 * Example with imgCount 3 and 10 stored rows: the pool is offsets 3 to 9, seven entries. Draws
	 * at currentNum 0 and 3 return three rows each. At 6 only one entry is left, so offsets 0 to 2
	 * are appended, currentNum resets, the pool is reshuffled and a fresh draw is scheduled.
	 */
	private Task<List<SuperStudentEntity>> for_a_batch() {
		return Task.callInBackground(new Callable<List<SuperStudentEntity>>() {
			@Override
			public List<SuperStudentEntity> call() throws Exception {
				synchronized (TwoTabPage.this) {
				if (ListUtils.isEmpty(superStudentlist)) {
					// countAll returns text; an empty value counts as zero rows.
					int size = Integer.valueOf(TextUtils.isEmpty(new SuperStudentDao().countAll()) ? "0" : new SuperStudentDao().countAll());
					superStudentlist = new ArrayList<>();
					// The first imgCount offsets are left out of the initial pool and are added
					// only once the pool runs low.
					for (int i=imgCount; i < size; i++) {
						superStudentlist.add(i);
					}
					Collections.shuffle(superStudentlist);
				}

				if ((superStudentlist.size() - currentNum) >= imgCount) {
					List<SuperStudentEntity> list = new ArrayList<>();
					for (int i = currentNum; i < superStudentlist.size() && i < (currentNum + imgCount); i++) {
						// Offsets with no row are skipped, so a batch can hold fewer than imgCount
						// entries.
						SuperStudentEntity entity = new SuperStudentDao().queryAtOffset((long) superStudentlist.get(i));
						if (entity != null) {
							list.add(entity);
						}
					}
					currentNum += imgCount;
					return list;
				} else {
					// This pass returns null, so its UI stage only animates; the recursive call
					// starts a new background draw. That draw waits on the monitor until this one
					// releases it, then reads the reshuffled pool.
					if (!iscontainFirstThree) {
						iscontainFirstThree = true;
						for (int i = 0; i < imgCount; i++) {
							superStudentlist.add(i);
						}
					}
				}
				currentNum = 0;
				Collections.shuffle(superStudentlist);
				TwoTabPage.this.for_a_batch();
				return null;
				}
			}
		}).continueWith(new ResultCallback<List<SuperStudentEntity>, List<SuperStudentEntity>>() {
			@Override
			public List<SuperStudentEntity> then(Task<List<SuperStudentEntity>> task) throws Exception {
				// The flip runs even for a null result. The loop stops if the tile lists are
				// empty, for example after clearDate.
				animationRotate(scholar_rootview);
				for (int i = 0; !ListUtils.isEmpty(task.getResult()) && i < task.getResult().size(); i++) {
					if (ListUtils.isEmpty(scholar_iv_list) || ListUtils.isEmpty(scholar_name_list) || ListUtils.isEmpty(book_name_list)) {
						break;
					}
					scholar_name_list.get(i).setText(task.getResult().get(i).getUserName());
					book_name_list.get(i).setText(task.getResult().get(i).getIntroduce());
					ImageLoadUtils.loadCircleAvatar(mActivity, task.getResult().get(i).getUserAvatar(), R.drawable.morentouxiang, scholar_iv_list.get(i));
					final int position = i;
					scholar_rootview.get(i).setOnClickListener(new LOnClickListener() {
						@Override
						protected String getFirstEventId(View v) {
							if (position == 0) {
								return "kSta_S_BookRecommend_BestLeanner_ShowLeft_Click";
							} else if (position == 1) {
								return "kSta_S_BookRecommend_BestLeanner_ShowMiddle_Click";
							} else if (position == 2) {
								return "kSta_S_BookRecommend_BestLeanner_ShowRight_Click";
							}
							return super.getFirstEventId(v);
						}

						@Override
						public void onSingleClick(View v) {
							Bundle bundle = new Bundle();
							// The captured position indexes this batch's result, so the tap opens
							// the student shown on that tile.
							bundle.putString("bookId", task.getResult().get(position).getBookId() + "");
							bundle.putString("url", task.getResult().get(position).getWebViewUrl());

							mActivity.gotoSubActivity(BookRecommendActivity.class, bundle);
						}
					});
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private Task<Void> initComment() {
		// Cleared in initlv once the response has been handled, which allows the next look-ahead.
		isInternetIng = true;
		return BookApi.getInstance().queryNiceComments(page, lastTime).continueWith(new ResultCallback<CommentParentResult, Void>() {
			@Override
			public Void then(Task<CommentParentResult> task) throws Exception {
				// Any failure or non-1 code passes null, which initlv turns into an error view on
				// page 0.
				if (task == null || task.getResult() == null || task.getResult().code != 1) {
					initlv(null);
				} else {
					lastTime = task.getResult().getData().getLastTime();
					initlv(task.getResult().getData().getList());
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Ends the refresh spinner and dismissal of the loading dialog for every outcome before
	 * choosing how to apply the data.
	 */
	private void initlv(List<CommentInfo> commentList) {
		plistview.onRefreshComplete();
		mActivity.dismissLoadingDialog();
		// On the first page, data replaces the list. A null result swaps in the network-error
		// adapter when there is no connection, and the server-error adapter otherwise.
		if (page == 0) {
			if (commentList != null) {
				commentAdapter.setData(commentList, "0");
				plistview.setAdapter(commentAdapter);
			} else {
				if (!ConnectManager.isNetworkAvailable(getActivity())) {
					plistview.setAdapter(netErrorAdapter);
				} else {
					plistview.setAdapter(serverErrorAdapter);
				}
			}

        }else if(lastTime == null || TextUtils.isEmpty(lastTime)){
            // A later page that comes back with no cursor turns off pull-up, since there is
            // nothing more to load.
            plistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			// More pages are available, so the comments are appended and both pull directions stay
			// enabled.
			commentAdapter.appendData(commentList);
			plistview.setMode(PullToRefreshBase.Mode.BOTH);
		}

		// Posting the selection waits until the list has laid out its new rows before it jumps to
		// position 2.
		if (isRefresh) {
			isRefresh = false;
			plistview.getRefreshableView().post(new Runnable() {
				@Override
				public void run() {
					plistview.setSelection(2);
				}
			});
		}
		isInternetIng = false;
	}


	private void animationRotate(List<View> view) {
		if (!ListUtils.isEmpty(view)) {
			for(View v : view) {
				// Each tile swings from −90° around the vertical axis, overshoots to 15° and −15°,
				// and settles at 0 over 500 ms.
				ObjectAnimator.ofFloat(v, "rotationY", -90F, 15F, -15F, 0).setDuration(500).start();
			}
		}
	}

	/**
	 * The argument is not read; the call always builds the page through initSpace.
	 */
	private void initdata(Boolean enableReadingSpace){
		initSpace();
	}


    @Override
    public void onEventMainThread(EventMessage rxBus) {
        super.onEventMainThread(rxBus);
        // The comment list is reloaded from page 0, and the banner data is fetched again only when
        // fewer than three classmates were shown.
        if (rxBus.getSendType().equals(Tag) && rxBus.getRequestCode() == 200047) {
            if(ListUtils.isEmpty(classmate) || classmate.size()<3){
                getRecomentInfo();
            }
            isRefresh = true;
            page = 0;
            lastTime = "";
            initComment();
        } else if (rxBus.getRequestCode() == 200089 && rxBus.getSendType().equals("LoginPage")){
            //登录后刷新
            refresh();
        }else if (rxBus.getRequestCode() == 20099 && rxBus.getSendType().equals("MainActivity")){
            refresh();
        }

    }
    public void refresh(){
        // Before findViewById has run, the list is null and the call does nothing.
        if(plistview!=null){
            plistview.setRefreshing(true);
        }

    }

    @Override
    protected String getFloatingPageTitle() {
        return "图书推荐Tab页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    /**
     * Last raw Y of the finger; the touch listener updates it on every down and move event.
     */
    Float downY = 0.0f;

    /**
     * 神策统计页面名
     **/
    @Override
    protected String sensorTitleName() {
        return "图书推荐";
    }

    @Override
    protected String uMengPageNameReal() {
        return "RecommendBook_Tab";
    }


	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent; findViewById then resolves the fragment-level views inside
		// this layout.
		return inflater.inflate(R.layout.main_two_tab, null);
	}
}
