/*
 * Runs an e-book reading screen on top of the FBReader engine. processLogic attaches the engine's
 * shared FBReaderApp, its selection popup and its callback actions to this activity, then looks up
 * the views. RequestData then starts four requests at once and waits for all of them; their
 * results decide whether the book still has to be bought and whether it is opened. The book opens
 * from a cached local file, or after a service download that reports back through
 * onEventMainThread. After the first layout with a loaded model, the view jumps to the saved
 * progress fraction. Each pause stores that progress locally and, except for visitors, sends it to
 * the server.
 */
package com.pelnoria.reader.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readSpace.BuyReaderBookPage;
import app.elrira.code.adapter.EBookChapterAdapter;
import app.elrira.code.dao.EbookDao;
import app.elrira.code.dao.EbookRecordDao;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityMyEventEntity;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.BookFreeBean;
import app.elrira.code.entity.BookFreeResult;
import app.elrira.code.entity.EBookEntity;
import app.elrira.code.entity.EBookEntityV2Result;
import app.elrira.code.entity.EbookGetProgressBean;
import app.elrira.code.entity.EbookGetProgressResult;
import app.elrira.code.entity.EbookProgressInfo;
import app.elrira.code.entity.EbookRecordEntity;
import app.elrira.code.entity.EbookRecordEntityResults;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.QueryErrorTypeEntity;
import app.elrira.code.entity.QueryErrorTypeResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.ZidianEntity;
import app.elrira.code.entity.ZidianResult;
import app.elrira.code.service.BookDownLoadService;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.QrCodeUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.TextThumbSeekBar;
import app.elrira.code.view.dialog.EbookLoginDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import com.blur.BlurHelper;
import com.bumptech.glide.Glide;
import com.common.utils.BitmapUtil2;
import com.common.utils.FileUtil;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bolts.Task;

import org.geometerplus.android.fbreader.PopupPanel;
import org.geometerplus.android.fbreader.ProcessHyperlinkAction;
import org.geometerplus.android.fbreader.SelectionBookmarkAction;
import org.geometerplus.android.fbreader.SelectionCopyAction;
import org.geometerplus.android.fbreader.SelectionHidePanelAction;
import org.geometerplus.android.fbreader.SelectionPopup;
import org.geometerplus.android.fbreader.SelectionShowPanelAction;
import org.geometerplus.android.fbreader.SetmActivityNullAction;
import org.geometerplus.android.fbreader.ShowNavigationAction;
import org.geometerplus.android.fbreader.api.ApiServerImplementation;
import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBRreshAction;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.fbreader.SwitchProfileAction;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.geometerplus.zlibrary.ui.android.application.ZLAndroidApplicationWindow;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class CoreReadActivity extends BaseActivity {

	/**
	 * True while the title bar and the settings panel are expanded. showTitleAnim sets it and
	 * hiddenAnim clears it, and the touch listener and navigate read it to choose between showing
	 * and hiding.
	 */
	private boolean isBottomAndTopMenuShow = false;
	private Long bookId;
	private String bookName;
	/**
	 * Starts true. It is cleared when the free-status request reports the book free, when a local
	 * purchase record has the same book id, or when the purchase screen returns result 1. Its
	 * value is also part of the cached file name, so sample and full copies are stored as
	 * different files.
	 */
	private boolean isNeedBuy = true;
	/**
	 * Set in RequestData when buying is still needed but the last chapter is flagged free. It
	 * hides the buy label in initEbook and makes showBuyBook(true) open the finish page instead of
	 * the buy panel.
	 */
	private boolean isAllBookFree;
	/**
	 * True when RequestData finds the first chapter locked and shows the buy panel instead of
	 * opening the book. Leaving the buy panel then finishes the activity rather than returning to
	 * reading.
	 */
	private boolean isAllBookNeedBuy;
	private Book book;
	private ZLAndroidWidget myMainView;
	private LinearLayout ebook_setting_ll, ebook_setting_ll2;
	private TextView ebook_chapter_tv;
	private TextThumbSeekBar navigation_slider;
	private SeekBar brightness_seekbar;
	private ListView ebook_listview;
	private EBookChapterAdapter mChapterAdapter;
	private View ebook_bg1, ebook_bg2, ebook_bg3, ebook_bg4;
	private ImageView go_setting2, show_chapter, book_img_iv, book_img_bg, ebook_buy_Image;
	private FBReaderApp myFBReaderApp;
	private List<EBookEntity> ebookChapterList;
	private RelativeLayout go_buy_book, ebook_title_rl, share_rl,select_share_rl;
	private TextView ebook_buy_title, ebook_name, go_buy_button;
	private ImageView ebook_back, ebook_buy_back, ebook_share;
	private TextView go_lastChapter, go_nextChapter, book_name_tv, book_buy_tv;
	private DrawerLayout drawer_layout;
	private TextView ebook_buy_name;
	private RelativeLayout ebook_tip_rl1, ebook_tip_rl2;
	private ScrollView select_share_sv;
	private TextView ebook_tv1, ebook_tv2, user_name, book_name, share_text_tv, share_code_tv;
	private ImageView share_close, book_code_img;
	private CircleImageView head_iv;
	private LinearLayout circle_ll, weichat_ll, qq_ll, qq_zone_ll;
	int textSize;
	private Button fontBigButton, fontSmallButton;
	private RadioGroup textsize_radigroup;
	private ZLIntegerRangeOption option;
	/**
	 * Label sent with the buy tracking event, naming the entry point that opened the buy panel:
	 * button, chapter list or reading past the end.
	 */
	private String jumpBuyWay;
	/**
	 * Set in onResume. recordProgress turns the time since then into seconds of reading.
	 */
	private long resumeTimeMillis;
	/**
	 * Snapshot of the duration and percent computed by the last recordProgress, read later by the
	 * end-of-reading tracking call in the server callback.
	 */
	private long endBookDuration;
	private float endBookProgress;
	// 是否已显示过阅读提示
	private boolean isNotFirst;

	private RelativeLayout mInLayout;

	/**
	 * Registered in myInitListener and unregistered in onDestroy. It re-reads the system
	 * brightness setting each time that setting changes.
	 */
	private ContentObserver mSystemBrightObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getSystemBrightness();
		}
	};

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_ebook_reader;
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected int getFloatingType() {
		return 3;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The order matters. The engine singletons and the window must exist before myInitData touches
	 * PageTurningOptions and the popup. myinitView must run before setPanelInfo, because it
	 * assigns myRootView.
	 */
	@Override
	protected void processLogic() {

		mZlibrary = (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
		mZlibrary.setActivity(this);
		zlibrary = (ZLAndroidLibrary) ZLibrary.Instance();
		// Reuses the FBReaderApp singleton if one is alive. A new one with a fresh
		// BookCollectionShadow is created only when none exists.
		myFBReaderApp = (FBReaderApp) FBReaderApp.Instance();
		if (myFBReaderApp == null) {
			myFBReaderApp = new FBReaderApp(new BookCollectionShadow());
		}
		// Unbinding first drops any service binding still held by a reused collection before
		// binding again with the application context.
		getCollection().unbind();
		getCollection().bindToService(AppLike.getInstance(), null);
		new ZLAndroidApplicationWindow(myFBReaderApp);

		myFBReaderApp.initWindow();
		Log.i("电子书=====", "getValue()=" + zlibrary.ShowStatusBarOption.getValue());

		option = ZLTextStyleCollection.Instance().getBaseStyle().FontSizeOption;

		// The popup registers itself with the app, so it is built only when the app does not have
		// one yet; a reused FBReaderApp keeps its old popup.
		if (myFBReaderApp.getPopupById("SelectionPopup") == null) {
			new SelectionPopup(myFBReaderApp);
		}
		// The engine looks up these actions by id string, so the ids must match what the engine
		// and the popup run.
		myFBReaderApp.addAction("navigate", new ShowNavigationAction(this, myFBReaderApp));
		myFBReaderApp.addAction("processHyperlink", new ProcessHyperlinkAction(this, myFBReaderApp));
		myFBReaderApp.addAction("setmactivitynull", new SetmActivityNullAction(this, myFBReaderApp));
		myFBReaderApp.addAction("selectionShowPanel", new SelectionShowPanelAction(this, myFBReaderApp));
		myFBReaderApp.addAction("selectionHidePanel", new SelectionHidePanelAction(this, myFBReaderApp));
		myFBReaderApp.addAction("selectionCopyToClipboard", new SelectionCopyAction(this, myFBReaderApp));
		myFBReaderApp.addAction("selectionBookmark", new SelectionBookmarkAction(this, myFBReaderApp));
		myinitView();
		myInitData();
		myInitListener();
		RequestData();
		getMyEvents();
		((PopupPanel) myFBReaderApp.getPopupById("SelectionPopup")).setPanelInfo(this, myRootView);
		PopupPanel.restoreVisibilities(myFBReaderApp);
	}

	ZLAndroidLibrary mZlibrary;

	private RelativeLayout myRootView;

	private ZLAndroidApplicationWindow myMainWindow;
	ZLAndroidLibrary zlibrary;

	/**
	 * 初始化界面
	 **/
	@SuppressLint("ClickableViewAccessibility")
	public void myinitView() {
		mInLayout = (RelativeLayout) findViewById(R.id.Layout_In);

		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		myRootView = (RelativeLayout) findViewById(R.id.root_view);
		myMainView = (ZLAndroidWidget) findViewById(R.id.main_view);
		navigation_slider = (TextThumbSeekBar) findViewById(R.id.navigation_slider);
		ebook_chapter_tv = (TextView) findViewById(R.id.ebook_chapter_tv);
		ebook_listview = (ListView) findViewById(R.id.ebook_listview);
		ebook_bg1 = (View) findViewById(R.id.ebook_bg1);
		ebook_bg2 = (View) findViewById(R.id.ebook_bg2);
		ebook_bg3 = (View) findViewById(R.id.ebook_bg3);
		ebook_bg4 = (View) findViewById(R.id.ebook_bg4);
		ebook_setting_ll = (LinearLayout) findViewById(R.id.ebook_setting_ll);
		ebook_setting_ll2 = (LinearLayout) findViewById(R.id.ebook_setting_ll2);
		go_setting2 = (ImageView) findViewById(R.id.go_setting2);
		show_chapter = (ImageView) findViewById(R.id.show_chapter);
		book_img_iv = (ImageView) findViewById(R.id.book_img_iv);
		ebook_buy_Image = (ImageView) findViewById(R.id.ebook_buy_Image);
		book_img_bg = (ImageView) findViewById(R.id.book_img_bg);
		ebook_share = (ImageView) findViewById(R.id.ebook_share);
		go_buy_book = (RelativeLayout) findViewById(R.id.go_buy_book);
		ebook_title_rl = (RelativeLayout) findViewById(R.id.ebook_title_rl);
		ebook_back = (ImageView) findViewById(R.id.ebook_back);
		ebook_buy_back = (ImageView) findViewById(R.id.ebook_buy_back);
		ebook_buy_title = (TextView) findViewById(R.id.ebook_buy_title);
		ebook_name = (TextView) findViewById(R.id.ebook_name);
		go_buy_button = (TextView) findViewById(R.id.go_buy_button);
		book_name_tv = (TextView) findViewById(R.id.book_name_tv);
		book_buy_tv = (TextView) findViewById(com.elrira.video.R.id.book_buy_tv);
		ebook_buy_name = (TextView) findViewById(R.id.ebook_buy_name);
		go_lastChapter = (TextView) findViewById(R.id.go_lastChapter);
		go_nextChapter = (TextView) findViewById(R.id.go_nextChapter);
		brightness_seekbar = (SeekBar) findViewById(R.id.brightness_seekbar);
		fontBigButton = (Button) findViewById(R.id.fontsizeBigButton);
		fontSmallButton = (Button) findViewById(R.id.fontsizeSmallButton);
		textsize_radigroup = (RadioGroup) findViewById(R.id.textsize_radigroup);
		ebook_tip_rl1 = (RelativeLayout) findViewById(R.id.ebook_tip_rl1);
		ebook_tip_rl2 = (RelativeLayout) findViewById(R.id.ebook_tip_rl2);
		ebook_tv1 = (TextView) findViewById(R.id.ebook_tv1);
		ebook_tv2 = (TextView) findViewById(R.id.ebook_tv2);

		share_close = (ImageView) findViewById(R.id.share_close);
		share_rl = (RelativeLayout) findViewById(R.id.share_rl);
		circle_ll = (LinearLayout) findViewById(R.id.circle_ll);
		weichat_ll = (LinearLayout) findViewById(R.id.weichat_ll);
		qq_ll = (LinearLayout) findViewById(R.id.qq_ll);
		qq_zone_ll = (LinearLayout) findViewById(R.id.qq_zone_ll);
		book_code_img = (ImageView) findViewById(R.id.book_code_img);
		head_iv = (CircleImageView) findViewById(R.id.head_iv);
		share_code_tv = (TextView) findViewById(R.id.share_code_tv);
		user_name = (TextView) findViewById(R.id.user_name);
		book_name = (TextView) findViewById(com.elrira.video.R.id.book_name);
		share_text_tv = (TextView) findViewById(R.id.share_text_tv);
		select_share_rl = (RelativeLayout) findViewById(R.id.select_share_rl);
		select_share_sv = (ScrollView) findViewById(R.id.select_share_sv);

		int[] outLocation = new int[2];
		myMainView.getLocationInWindow(outLocation);
		// Decides on ACTION_DOWN whether a tap should hide the menus. Taps inside a 160 px band
		// around the horizontal centre are left for navigate. For example, at width 1080 the band
		// is x > 460 and x <= 620. A tap outside the band while the menus are open hides them and
		// sets isTouchToHide, so the later navigate call does not re-open them.
		myMainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int halfBand = 80;
				int screenWidth = myMainView.getWidth();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					thisDownTime = System.currentTimeMillis();
					int touchX = (int) event.getX();
					if (!(touchX > (screenWidth / 2 - halfBand) && touchX <= (screenWidth / 2 + halfBand))) {
						if (isBottomAndTopMenuShow) {
							isTouchToHide=true;
							if (ebook_setting_ll2.getVisibility() == View.VISIBLE) {
								ebook_setting_ll2.setVisibility(View.GONE);
							}
							hiddenAnim();
						} else {
							isTouchToHide = false;
						}
					}else{
						isTouchToHide = false;
					}
					break;
				case MotionEvent.ACTION_UP:
					lastUpTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}

				// Returning false lets the reader widget handle the same touch for page turns and
				// selection.
				return false;
			}
		});

	}

	/**
	 * Reading progress as a fraction of the whole book (0 to 1). It is loaded in myInitData or
	 * getProgress, used by goToProgress, and overwritten when the buy panel opens.
	 */
	float jinduFloat = 0;
	int backgroundType;
	private boolean isFirstInit = true;

	/**
	 * Requires the serializable "sameActivityInfo" extra; bookId, name and cover all come from it.
	 * It only prepares the UI and the saved settings. The book itself is opened later, from
	 * RequestData's callback.
	 */
	private void myInitData() {
		showLoadingDialog("加载中。。。");
		Intent intent = getIntent();
		sameActivityInfo = (ActivityDetailEntity) intent.getSerializableExtra("sameActivityInfo");
		activityId = intent.getStringExtra("activityId");
		bookId = sameActivityInfo.getBookId();
		bookName = sameActivityInfo.getBookName() + "";
		ImageLoadUtils.loadImageAuto(this, sameActivityInfo.getPicUrl(), book_img_iv);
		ImageLoadUtils.loadImageAuto(this, sameActivityInfo.getPicUrl(), ebook_buy_Image);
		setFastBlur(sameActivityInfo.getPicUrl(), book_img_bg);
		book_name_tv.setText(bookName);
		ebook_buy_name.setText(bookName);
		ebook_name.setText(bookName);
		ebook_buy_title.setText(bookName);
		mChapterAdapter = new EBookChapterAdapter(this);
		ebook_listview.setAdapter(mChapterAdapter);
		myFBReaderApp.PageTurningOptions.Animation.setValue(ZLView.Animation.slide);
		// A saved percent of 0 or less falls back to the system value, scaled from 0–255 to a
		// percent. For example, 128 becomes 128*100/255 = 50.
		int screenBright = SharedPreferencesUtils.getInteger(this, "CoreReadActivity_ScreenBrigh_Percent");
		if (screenBright <= 0) {
			screenBright = getSystemBrightness() * 100 / 255;
		}
		brightness_seekbar.setProgress(screenBright);
		setScreenBrightness(screenBright);
		isNotFirst = SharedPreferencesUtils.getBoolean2(this, "CoreReadActivity_Ebook_Is_Not_First");
		if (!isNotFirst) {
			ebook_tip_rl1.setVisibility(View.VISIBLE);
		}
		// Written right after reading, so the first tip overlay appears only on the first visit.
		SharedPreferencesUtils.putBoolean(this, "CoreReadActivity_Ebook_Is_Not_First", true);
		// The local store keeps a percent. For example, 37.5 becomes 0.375. When nothing positive
		// is stored, getProgress fills jinduFloat asynchronously from the server.
		jinduFloat = new EbookDao().getProgress2(bookId);

		if (jinduFloat <= 0) {
			getProgress();
		} else {
			jinduFloat = jinduFloat / 100;
		}
		initBookSetting();
	}

	/**
	 * Runs after RequestData, or again after a purchase. The cache name combines book id, purchase
	 * flag and saved version. For example, book 42, not needing purchase, version 3 gives
	 * "42iffalse3bb.yml", downloaded first as "42iffalse3bb.dev". An existing file is opened at
	 * once. Otherwise a download starts and onEventMainThread opens the file when it arrives.
	 */
	private void initEbook() {
		if (isNeedBuy == true && !isAllBookFree) {
			book_buy_tv.setVisibility(View.VISIBLE);
		} else {
			book_buy_tv.setVisibility(View.INVISIBLE);
		}
		int version = SharedPreferencesUtils.getInteger(this, "CoreReadActivity_BookVision" + bookId);
		path = FileUtils.getEbookDir();
		ebookName = bookId + "if" + isNeedBuy + version + "bb.yml";
		ebookNameDownload = bookId + "if" + isNeedBuy + version + "bb.dev";
		boolean exists = new File(path + ebookName).exists();
		if (exists) {
			book = getCollection().getBookByPath(path + ebookName);
			isBookOpened = true;
			myFBReaderApp.openBook(book, null, null);
			myMainView.setVisibility(View.VISIBLE);
			sensorOpenBookEvent();
		} else {
			requestEbookDownload(path, ebookNameDownload);
		}
		textSize = SharedPreferencesUtils.getInteger(this, "CoreReadActivity_TextSize");
		// No saved size means the 19 dp default, the second radio button. Clearing the text caches
		// makes the engine lay out again with the new size.
		if (textSize <= 0) {
			option.setValue(DensityUtils.dpToPx(this, 19));
			textsize_radigroup.check(R.id.textsize_radiobutton2);
			myFBReaderApp.clearTextCaches();
			myMainView.repaint();
		} else {
			setTextSizeCheckButton(textSize);
		}
	}

	/**
	 * Called by the selection action. Selections of up to 14 characters keep the dictionary entry
	 * visible. Chapter numbers are 1-based, so the chapter list index is number minus 1. An
	 * exception there, such as a missing chapter list, is only printed, so the popup still shows
	 * without error-report data.
	 */
	public void showSelectionPanel(String selectedText) {
		myFBReaderApp.showPopup("SelectionPopup");
		final SelectionPopup popup = (SelectionPopup) myFBReaderApp.getPopupById("SelectionPopup");
		if (selectedText.length() <= 14) {
			popup.setDictionaryGone(View.VISIBLE);
		} else {
			popup.setDictionaryGone(View.GONE);
		}
		final ZLTextView view = myFBReaderApp.getTextView();
		popup.initPopup();
		popup.move(view.getSelectionStartY(), view.getSelectionEndY(), view.getSelectionStartX(),
				view.getSelectionEndX());
		try {
			popup.setErrorTypeList(bookId, myFBReaderApp.getCurrentChapterNo(),
					ebookChapterList.get(myFBReaderApp.getCurrentChapterNo() - 1).getId(),
					ebookChapterList.get(myFBReaderApp.getCurrentChapterNo() - 1).getName(), errorTypeEntityList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideSelectionPanel() {
		final ZLApplication.PopupPanel popup = myFBReaderApp.getActivePopup();
		if (popup != null && popup.getId() == "SelectionPopup") {
			myFBReaderApp.hideActivePopup();
		}
	}

	/**
	 * 初始化隐藏栏主题特效背景等
	 */
	public void initBookSetting() {
		backgroundType = SharedPreferencesUtils.getInteger(this, "CoreReadActivity_background_type");
		switch (backgroundType) {
		case 1:
			setBgSelected(1);
			myFBReaderApp.runAction("day", new SwitchProfileAction(myFBReaderApp, "defaultLight"));
			break;
		case 2:
			setBgSelected(2);
			myFBReaderApp.runAction("brown", new SwitchProfileAction(myFBReaderApp, "green"));
			break;
		case 3:
			setBgSelected(3);
			myFBReaderApp.runAction("green", new SwitchProfileAction(myFBReaderApp, "green"));
			break;
		case 4:
			setBgSelected(4);
			myFBReaderApp.runAction("night", new SwitchProfileAction(myFBReaderApp, "defaultDark"));
			break;
		default:
			// 默认日间主题---阳光色
			setBgSelected(1);
			myFBReaderApp.runAction("day", new SwitchProfileAction(myFBReaderApp, "defaultLight"));
			break;
		}
		myFBReaderApp.runAction("refresh", new FBRreshAction(myFBReaderApp, 0));
	}

	/**
	 * Clears all four swatches and then selects one. A value outside 1–4 leaves none selected.
	 */
	public void setBgSelected(int i) {
		ebook_bg1.setSelected(false);
		ebook_bg2.setSelected(false);
		ebook_bg3.setSelected(false);
		ebook_bg4.setSelected(false);
		switch (i) {
		case 1:
			ebook_bg1.setSelected(true);
			break;
		case 2:
			ebook_bg2.setSelected(true);
			break;
		case 3:
			ebook_bg3.setSelected(true);
			break;
		case 4:
			ebook_bg4.setSelected(true);
			break;
		}
	}

	public ZLAndroidWidget getMainView() {
		return myMainView;
	}

	public void myInitListener() {
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true,
				mSystemBrightObserver);

		// Adds the book to the shelf, using the intent's activity id or the one in the book info.
		// It also marks the cached event entity as favourite, so the back key and menu animations
		// stop offering the shelf prompt.
		mInLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isBottomAndTopMenuShow){
					hiddenAnim();
				}
				String favoriteActivityId = TextUtils.isEmpty(activityId) ? String.valueOf(sameActivityInfo.getActivityId())
						: activityId;
				final BookApi instance = BookApi.getInstance();
				instance.addBookFavorite(sameActivityInfo.getBookId() + "", favoriteActivityId);
				showToast("已放入你的书架");
				SensorsEventTracker.trackAddBookTable(bookName, sameActivityInfo.getBookClassify(),
						sameActivityInfo.getAuthor(), sameActivityInfo.getBookId(), "书籍阅读页",
						sameActivityInfo.getBookAvagScore());
				mInLayout.setVisibility(View.GONE);
				if (activityMyEventEntity != null) {
					activityMyEventEntity.setFavorite(true);
				}
			}
		});

		book_buy_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawer(Gravity.LEFT);
				jumpBuyWay = "购买按钮";
				showBuyBook(true);
			}
		});

		// onGlobalLayout fires on every layout pass. The guards limit the progress jump to once
		// per opened book: goToProgress clears isFirstInit, and the jump waits until the model is
		// loaded. Visitors always jump to jinduFloat. Signed-in users jump only when the engine
		// has no stored position for this book.
		myMainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (!isBookOpened) {
					return;
				}
				if (!isFirstInit) {
					return;
				}
				if (myFBReaderApp == null) {
					return;
				}
				if (myFBReaderApp.Model == null) {
					return;
				}
				if (book == null) {
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if (AppCommonUtils.isVisitor()) {
							goToProgress();
							return;
						}
						if (getCollection().getStoredPosition(book.getId()) == null) {
							// 只有第一次打开时
							goToProgress();
						}
					}
				});
			}
		});

		// The first tip leads to the second tip; tapping the second tip closes both.
		ebook_tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ebook_tip_rl1.setVisibility(View.GONE);
				ebook_tip_rl2.setVisibility(View.VISIBLE);
			}
		});

		ebook_tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ebook_tip_rl1.setVisibility(View.GONE);
				ebook_tip_rl2.setVisibility(View.GONE);
			}
		});

		// Going back one chapter has no visitor check, because earlier chapters are always within
		// the unlocked range.
		go_lastChapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToNextChapter(-1);
				initProgressBar();
			}
		});

		go_nextChapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visitors may read only visitorCanReadChapterSize chapters. For example, with 10
				// chapters that limit is 2. At chapter 1, 1 + 1 >= 2, so the login dialog appears
				// instead of chapter 2.
				if (AppCommonUtils.isVisitor() && myFBReaderApp.getCurrentChapterNo() + 1 >= visitorCanReadChapterSize) {
					showLoginDialog();
					return;
				}
				goToNextChapter(1);
				initProgressBar();
			}
		});

		ebook_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View mm) {
				MobclickAgent.onEvent(CoreReadActivity.this, "kSta_R_Ebook_Go_Share");
				// Stops when the login/register check returns true; sharing continues only for a
				// signed-in user.
				if (AppCommonUtils.checkLoginOrRegister(CoreReadActivity.this)) {
					return;
				}
				select_share_rl.setVisibility(View.GONE);
				// Toggles the menus so the share window opens over the reading page.
				navigate();
				String userId = AppLike.getAppLike().getCurrentUser().getId();
				// The share link is the value from DateGuard.getLegacyKey() followed by the ebook
				// share path with the user id and book id.
				String bookUrl = DateGuard.getLegacyKey() + "/share/ebook?userId=" + userId + "&bookId=" + bookId;
				String shareIntroduceTitle = "" + sameActivityInfo.getPicUrl();
				AppConstants.currentBookId = "" + bookId;
				new SharePopupWindow(CoreReadActivity.this, "CoreReadActivity").show(drawer_layout).shareContent(
						bookUrl, "一米阅读，孩子们的读书平台", shareIntroduceTitle, "我在读《" + bookName + "》", "", "", null);
			}
		});
		share_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share_rl.setVisibility(View.GONE);
				select_share_rl.setVisibility(View.GONE);
				ToastUtils.show(CoreReadActivity.this, "分享失败!");
			}
		});

		// Visitors leave at once. Signed-in users leave when the book is already a favourite;
		// otherwise they are first asked to add it to the shelf.
		ebook_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(AppCommonUtils.isVisitor()){
					finish();
				}else{
					if(null!=activityMyEventEntity&&activityMyEventEntity.isFavorite()){
						backPress();
				}else{
					ShowAfinalDialog();
				}
				}
				
			}
		});
		// Font size moves in 2 dp steps between 17 and 25 dp. For example, at 3 px per dp the
		// limits are 51 and 75 px: 57 grows to 63, and nothing happens at 75.
		fontBigButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option.getValue() < DensityUtils.dpToPx(CoreReadActivity.this, 25)) {
					setTextSizeCheckButton((int) option.getValue() + DensityUtils.dpToPx(CoreReadActivity.this, 2));
				}
			}
		});
		fontSmallButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (option.getValue() > DensityUtils.dpToPx(CoreReadActivity.this, 17)) {
					setTextSizeCheckButton((int) option.getValue() - DensityUtils.dpToPx(CoreReadActivity.this, 2));
				}
			}
		});

		// Each swatch switches the profile, redraws, and saves its type so initBookSetting
		// restores it next time.
		ebook_bg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myFBReaderApp.runAction("day", new SwitchProfileAction(myFBReaderApp, "defaultLight"));
				myFBReaderApp.runAction("refresh", new FBRreshAction(myFBReaderApp, 0));
				SharedPreferencesUtils.putInteger(CoreReadActivity.this, "CoreReadActivity_background_type", 1);
				setBgSelected(1);
			}
		});

		ebook_bg2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myFBReaderApp.runAction("brown", new SwitchProfileAction(myFBReaderApp, "green"));
				myFBReaderApp.runAction("refresh", new FBRreshAction(myFBReaderApp, 0));
				SharedPreferencesUtils.putInteger(CoreReadActivity.this, "CoreReadActivity_background_type", 2);
				setBgSelected(2);
			}
		});

		ebook_bg3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myFBReaderApp.runAction("green", new SwitchProfileAction(myFBReaderApp, "green"));
				myFBReaderApp.runAction("refresh", new FBRreshAction(myFBReaderApp, 0));
				SharedPreferencesUtils.putInteger(CoreReadActivity.this, "CoreReadActivity_background_type", 3);
				setBgSelected(3);
			}
		});

		ebook_bg4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myFBReaderApp.runAction("night", new SwitchProfileAction(myFBReaderApp, "defaultDark"));
				myFBReaderApp.runAction("refresh", new FBRreshAction(myFBReaderApp, 0));
				SharedPreferencesUtils.putInteger(CoreReadActivity.this, "CoreReadActivity_background_type", 4);
				setBgSelected(4);
			}
		});

		// The slider counts in 0-based pages of the whole book. When purchase is needed, its max
		// exceeds the engine's page count, and positions past totalPages stand for locked text.
		// For example, totalPages 50 and allPagesPercent 4 give max 199. Progress 120 means page
		// 121, so the label is estimated by getCurrChapterNameForPay; releasing there jumps to
		// page 50 and shows the buy panel.
		navigation_slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int totalPages = 0;
			int currentPage = 0;

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				MobclickAgent.onEvent(CoreReadActivity.this, "kSta_R_Ebook_Click_Progress");
				// Read once at touch start, so every comparison during one drag uses the same page
				// count.
				totalPages = myFBReaderApp.getTextView().pagePosition().Total;
				ebook_chapter_tv.setVisibility(View.VISIBLE);
				Log.i("ebook---", "totalPages--" + totalPages);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				ebook_chapter_tv.setVisibility(View.GONE);

				if (isNeedBuy && currentPage > totalPages) {
					gotoPage(totalPages);
					jumpBuyWay = "阅读过程中";
					showBuyBook(true);
				} else {
					showBuyBook(false);
				}

				myMainView.reset();
				myMainView.repaint();
				initProgressBar();
				Log.i("ebook---", "currPage--" + currentPage);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					Log.i("ebook---", "progress--" + progress);
					currentPage = progress + 1;
					int max = seekBar.getMax();
					if (currentPage <= totalPages) {
						gotoPage(currentPage);
						TOCTree currentTOCElement = myFBReaderApp.getCurrentTOCElement();
						if (currentTOCElement != null) {
							ebook_chapter_tv.setText("" + currentTOCElement.getText());
						} else {
							ebook_chapter_tv.setText(bookName);
						}
					} else {
						String currChapterName = getCurrChapterNameForPay(currentPage, totalPages);
						ebook_chapter_tv.setText(currChapterName);
					}
				}
			}
		});

		// Each change is applied to the window at once and saved by setScreenBrightness.
		brightness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setScreenBrightness(progress);
			}
		});

		go_setting2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CoreReadActivity.this, "kSta_T_ReadActivity_EBook_Setting_Click");
				ebook_setting_ll2.setVisibility(View.VISIBLE);
			}
		});

		// 当菜单被打开或者关闭的时候被回调
		drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			// The adapter index is 0-based, hence chapter number minus 1. navigate also toggles
			// the menus when the drawer opens.
			@Override
			public void onDrawerOpened(View drawerView) {
				MobclickAgent.onEvent(CoreReadActivity.this, "kSta_R_Ebook_Show_ChapterList");
				int currentChapter = myFBReaderApp.getCurrentChapterNo();
				mChapterAdapter.setSelectedIndex(currentChapter - 1);
				navigate();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}
		});

		show_chapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer_layout.openDrawer(Gravity.LEFT);
			}
		});
		// Visitors are stopped only by locked chapters. Signed-in users who still need to buy are
		// sent to the buy panel for any chapter that is not free. Otherwise the drawer closes, any
		// buy panel is hidden, and the chapter opens by its number.
		ebook_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EBookEntity bookEntity = ebookChapterList.get(position);
				if (AppCommonUtils.isVisitor()) {
					if(bookEntity.isVisitorLocked()){
						showLoginDialog();
						return;
					}
				} else {
					drawer_layout.closeDrawer(Gravity.LEFT);
					if (isNeedBuy && !ebookChapterList.get(position).isFree()) {
						jumpBuyWay = "目录";
						showBuyBook(true);
						return;
					}
				}
				drawer_layout.closeDrawer(Gravity.LEFT);
				showBuyBook(false);
				openBookText(bookEntity.getNo());
			}
		});
		go_buy_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CoreReadActivity.this, "kSta_R_Ebook_Go_To_Buy");
				if (AppCommonUtils.checkLoginOrRegister(CoreReadActivity.this)) {
					return;
				}
				try {
					SensorsEventTracker.trackBuyBook("电子书", "" + bookId, sameActivityInfo.getBookClassify(), sameActivityInfo.getAuthor(), sameActivityInfo.getBookName(), sameActivityInfo.getBookAvagScore(), jumpBuyWay, sameActivityInfo.getGradeNames());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(CoreReadActivity.this, BuyReaderBookPage.class);
				intent.putExtra("bean", sameActivityInfo);
				// Request code 1: onActivityResult treats result code 1 from this screen as a
				// completed purchase.
				startActivityForResult(intent, 1);

			}
		});
		ebook_buy_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the whole book needs buying there is nothing to read, so leaving the buy
				// panel finishes the screen.
				if (isAllBookNeedBuy) {
					finish();
				}
				showBuyBook(false);
			}
		});

	}

	/**
	 * Page 1 goes through gotoHome instead of gotoPage. The reset and repaint make the widget
	 * redraw at the new position.
	 */
	private void gotoPage(int page) {
		final ZLTextView view = myFBReaderApp.getTextView();
		if (page == 1) {
			view.gotoHome();
		} else {
			view.gotoPage(page);
		}
		myMainView.reset();
		myMainView.repaint();
	}

	/**
	 * Compares the first TOC entry (paragraph number 1) with the last. If the first one points to
	 * a paragraph after the last one, its reference is cleared, so openBookText skips it.
	 */
	public void initFengMian() {
		if (myFBReaderApp == null) {
			return;
		}
		if (myFBReaderApp.Model == null) {
			return;
		}
		TOCTree tree = myFBReaderApp.Model.TOCTree;
		if (tree == null) {
			return;
		}
		TOCTree lastTOCTree = tree.getTreeByParagraphNumber(tree.getSize() - 1);
		TOCTree firstTOCTree = tree.getTreeByParagraphNumber(1);
		if (lastTOCTree == null || firstTOCTree == null) {
			return;
		} else {
			TOCTree.Reference firstReference = firstTOCTree.getReference();
			TOCTree.Reference lastReference = lastTOCTree.getReference();
			// 第一个目录项位于最后一个之后时，去掉它的引用
			if (myFBReaderApp != null) {
				boolean firstAfterLast = firstReference.ParagraphIndex > lastReference.ParagraphIndex;
				if (firstAfterLast) {
					firstTOCTree.setReference(null, 0);
				}
			}
		}
	}

	/**
	 * Applies a pixel size, clears the text caches so pages lay out again, and saves the size. A
	 * radio button is checked only on an exact match with 17, 19, 21, 23 or 25 dp; other sizes
	 * leave the group unchanged.
	 */
	public void setTextSizeCheckButton(int textSizePx) {
		int textSize17 = DensityUtils.dpToPx(this, 17);
		int textSize19 = DensityUtils.dpToPx(this, 19);
		int textSize21 = DensityUtils.dpToPx(this, 21);
		int textSize23 = DensityUtils.dpToPx(this, 23);
		int textSize25 = DensityUtils.dpToPx(this, 25);
		option.setValue(textSizePx);
		myFBReaderApp.clearTextCaches();
		myMainView.repaint();
		if (textSizePx == textSize17) {
			textsize_radigroup.check(R.id.textsize_radiobutton1);
		} else if (textSizePx == textSize19) {
			textsize_radigroup.check(R.id.textsize_radiobutton2);
		} else if (textSizePx == textSize21) {
			textsize_radigroup.check(R.id.textsize_radiobutton3);
		} else if (textSizePx == textSize23) {
			textsize_radigroup.check(R.id.textsize_radiobutton4);
		} else if (textSizePx == textSize25) {
			textsize_radigroup.check(R.id.textsize_radiobutton5);
		}
		SharedPreferencesUtils.putInteger(this, "CoreReadActivity_TextSize", textSizePx);
	}

	boolean isBookOpened = false;

	@Override
	public void onStart() {
		super.onStart();
	}

	boolean isReLoaded = false;

	/**
	 * Restarts the reading timer and resets isGotoPingjia, so the finish page can open again in
	 * this session. It hides any selection popup, and visitors cannot drag the progress slider.
	 */
	@Override
	public void onResume() {
		super.onResume();
		share_rl.setVisibility(View.GONE);
		myStartTimer = true;
		isGotoPingjia = false;
		resumeTimeMillis = System.currentTimeMillis();
		FBView fbview = myFBReaderApp.getTextView();
		ZLApplication.Instance().hideActivePopup();
		fbview.clearSelection();

		navigation_slider.setDragForbid(AppCommonUtils.isVisitor());
	}

	/**
	 * Stops the engine timer and saves progress before the superclass pause, while the text view
	 * can still report its page position.
	 */
	@Override
	public void onPause() {
		myFBReaderApp.stopTimer();
		recordProgress();
		super.onPause();
	}

	@Override
	protected void onStop() {
		ApiServerImplementation.sendEvent(this, "stopReading");
		PopupPanel.removeAllWindows(myFBReaderApp, this);
		super.onStop();
	}

	/**
	 * Unbinds the collection service and the brightness observer. Clearing myFBReaderApp makes
	 * later download events return early instead of opening the book.
	 */
	@Override
	public void onDestroy() {

		getCollection().unbind();
		getContentResolver().unregisterContentObserver(mSystemBrightObserver);
		myFBReaderApp = null;
		mZlibrary = null;
		zlibrary = null;
		super.onDestroy();
	}

	/**
	 * Closes a visible buy panel while part of the book is still readable, and toggles the menus;
	 * in every other case it finishes.
	 */
	public void backPress() {

		if (!isAllBookNeedBuy && go_buy_book.getVisibility() == View.VISIBLE) {
			showBuyBook(false);
			navigate();
		} else {
			this.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Share results go to UMShareAPI first, whatever the request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Result 1 from the purchase screen marks the book as bought. It clears the model, resets
		// the ratio to 1, and re-runs initEbook. Because isNeedBuy is now false, the cache name
		// changes, so the full copy is opened or downloaded.
		if (resultCode == 1) {
			isNeedBuy = false;
			mChapterAdapter.setShowLock(isNeedBuy);
			showBuyBook(false);
			isFirstInit = true;
			myFBReaderApp.Model = null;
			allPagesPercent = 1;
			showLoadingDialog("加载中。。。");
			initEbook();
		} else if (requestCode == 2) {
			finish();
		}
	}

	/**
	 * Grows the title bar from 0 to 48 dp and the settings panel from 0 to 96 dp over 100 ms by
	 * changing their layout heights. Only signed-in users who have not added the book see the
	 * shelf button, which slides in from its own width over defaultAnimTime.
	 */
	private void showTitleAnim() {
		isBottomAndTopMenuShow = true;
		long durationTime = 100;
		final float height1 = ScreenUtils.dp2px(this, 48);
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, height1).setDuration(durationTime);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float animatedValue = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ebook_title_rl.getLayoutParams();
				layoutParams.height = animatedValue.intValue();
				ebook_title_rl.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();

		final float height2 = ScreenUtils.dp2px(this, 96);
		ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, height2).setDuration(durationTime);
		valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float animatedValue = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ebook_setting_ll.getLayoutParams();
				layoutParams.height = animatedValue.intValue();
				ebook_setting_ll.setLayoutParams(layoutParams);
			}
		});
		valueAnimator2.start();
		if (AppCommonUtils.isVisitor()) {
			this.mInLayout.setVisibility(View.GONE);
		} else {
			if (null != activityMyEventEntity && activityMyEventEntity.isFavorite()) {
				this.mInLayout.setVisibility(View.GONE);
			} else {
				this.mInLayout.setVisibility(View.VISIBLE);
				ObjectAnimator.ofFloat(mInLayout, "translationX", new float[] { this.mInLayout.getWidth(), 0.0F })
						.setDuration(defaultAnimTime).start();
			}
		}
	}
	boolean isTouchToHide = false;
	/**
	 * The reverse of showTitleAnim. The early return keeps a second call from animating closed
	 * panels. The shelf button slides out to the right but stays VISIBLE.
	 */
	public void hiddenAnim() {
		if (!isBottomAndTopMenuShow) {
			return;
		}
		isBottomAndTopMenuShow = false;
		long durationTime = 100;
		final float height1 = ScreenUtils.dp2px(this, 48);
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(height1, 0).setDuration(durationTime);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float animatedValue = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ebook_title_rl.getLayoutParams();
				layoutParams.height = animatedValue.intValue();
				ebook_title_rl.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();

		final float height2 = ScreenUtils.dp2px(this, 96);
		ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(height2, 0).setDuration(durationTime);
		valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float animatedValue = (Float) animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ebook_setting_ll.getLayoutParams();
				layoutParams.height = animatedValue.intValue();
				ebook_setting_ll.setLayoutParams(layoutParams);
			}
		});
		valueAnimator2.start();
		if (AppCommonUtils.isVisitor()) {
			this.mInLayout.setVisibility(View.GONE);
		} else {
			if (null != activityMyEventEntity && activityMyEventEntity.isFavorite()) {
				this.mInLayout.setVisibility(View.GONE);
			} else {
				ObjectAnimator
				.ofFloat(mInLayout, "translationX", new float[] { 0.0F, this.mInLayout.getWidth() }).setDuration(defaultAnimTime).start();
				this.mInLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 顶部栏和底部栏的显示与隐藏
	 */
	public void navigate() {
		if (!isBottomAndTopMenuShow) {
			if(!isTouchToHide){
				showTitleAnim();
			}
			initProgressBar();
			Screenfull(false);
		} else {
			if(!isTouchToHide){
			hiddenAnim();
			}
			ebook_setting_ll2.setVisibility(View.GONE);
			Screenfull(false);
		}
	}

	/**
	 * Slider positions are 0-based. When purchase is needed, the max is scaled to the whole book.
	 * For example, Total 50 and ratio 4 give max (int)(200) - 1 = 199, and Current 10 gives
	 * progress 9.
	 */
	public void initProgressBar() {
		ZLTextView.PagePosition pagePosition = myFBReaderApp.getTextView().pagePosition();
		if (isNeedBuy) {
			navigation_slider.setMax((int) (this.allPagesPercent * pagePosition.Total) - 1);
		} else {
			navigation_slider.setMax(pagePosition.Total - 1);
		}
		navigation_slider.setProgress(pagePosition.Current - 1);
	}

	long totalwordCount = 0;
	long allwordCount = 0;
	float allPagesPercent = 1;

	/**
	 * 全书字数与免费章节字数之比
	 */
	public float getAllPagesPercent() {
		totalwordCount = 0;
		allwordCount = 0;
		if (!isNeedBuy) {
			return 1;
		}
		for (EBookEntity entity : ebookChapterList) {
			if (entity.isFree()) {
				totalwordCount += entity.getWordCount();
			}
			allwordCount += entity.getWordCount();
		}
		try {
			if (totalwordCount == 0) {
				return 1;
			}
			return (float) allwordCount / totalwordCount;
		} catch (Exception e) {
			return 1;
		}
	}

	public String getCurrChapterNameForPay(int currPage, int totalPageCount) {
		String chapterName = this.bookName;
		// Turns a slider page into a word offset within the whole book. For example, allwordCount
		// 80000, page 121, ratio 4, total 50 gives 80000*121/200 = 48400. The loop then returns
		// the first chapter whose running word total exceeds it, and falls back to the last
		// chapter.
		float readedWords = this.allwordCount * currPage / (this.allPagesPercent * totalPageCount);
		long words = 0;
		int size = this.ebookChapterList.size();
		for (int i = 0; i < size; i++) {
			words += this.ebookChapterList.get(i).getWordCount();
			if (readedWords < words) {
				chapterName = this.ebookChapterList.get(i).getName();
				return chapterName;
			}
		}
		EBookEntity entity = this.ebookChapterList.get(size - 1);
		chapterName = entity.getName();
		return chapterName;
	}

	/**
	 * Fraction of the whole book read. For example, Current 10, Total 50, ratio 4 gives 10/200 =
	 * 0.05.
	 */
	public float getJinDu() {
		ZLTextView.PagePosition pagePosition = myFBReaderApp.getTextView().pagePosition();
		return pagePosition.Current / (this.allPagesPercent * pagePosition.Total);
	}

	/**
	 * way is -1 or 1. Pending hide callbacks are removed first, so an earlier 500 ms timer cannot
	 * hide the new label early. Stepping back from chapter 1 or earlier goes to page 1. Stepping
	 * forward with no current chapter opens chapter 1. Stepping forward at the last TOC entry
	 * shows the buy panel when buying is needed, and otherwise does nothing.
	 */
	public void goToNextChapter(int way) {
		int currentChapterNo = myFBReaderApp.getCurrentChapterNo();
		int lastChapterNo = myFBReaderApp.Model == null || myFBReaderApp.Model.TOCTree == null ? 0 : myFBReaderApp.Model.TOCTree.getSize() - 1;
		mHandler.removeCallbacksAndMessages(null);
		if (way == -1 && currentChapterNo <= 1) {
			gotoPage(1);
			myMainView.repaint();
			float jindu = getJinDu();
			// Rounds the percent to one decimal. For example, 0.05123*1000 = 51.23 rounds to 51,
			// which shows as "5.1%".
			int rateJindu = Math.round(jindu * 100 * 10);
			jindu = rateJindu / (float) 10;
			ebook_chapter_tv.setText(jindu + "% " + getCurrChapterName());
			return;
		} else if (way == 1) {
			if (currentChapterNo <= 0) {
				openBookText(1);
				myMainView.repaint();
				float jindu = getJinDu();
				int rateJindu = Math.round(jindu * 100 * 10);
				jindu = rateJindu / (float) 10;
				ebook_chapter_tv.setText(jindu + "% " + getCurrChapterName());
				return;
			} else if (currentChapterNo >= lastChapterNo) {
				if (isNeedBuy) {
					jumpBuyWay = "阅读过程中";
					showBuyBook(true);
				}
				return;
			}

		}
		openBookText(currentChapterNo + way);
		myMainView.repaint();
		float jindu = getJinDu();
		int rateJindu = Math.round(jindu * 100 * 10);
		jindu = rateJindu / (float) 10;
		ebook_chapter_tv.setText(jindu + "% " + getCurrChapterName());
		ebook_chapter_tv.setVisibility(View.VISIBLE);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ebook_chapter_tv.setVisibility(View.GONE);
			}
		}, 500);
	}

	/**
	 * Shared by goToNextChapter for hiding the chapter label, so that method can clear all pending
	 * callbacks at once.
	 */
	Handler mHandler = new Handler();

	public String getCurrChapterName() {
		TOCTree currentTOCElement = myFBReaderApp.getCurrentTOCElement();
		if (currentTOCElement != null) {
			return currentTOCElement.getText() + "";
		}
		return bookName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled, and it is always consumed. Signed-in
		// users who have not added the book close an open buy panel first; with no buy panel, they
		// get the shelf dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (AppCommonUtils.isVisitor()){
				backPress();
			}else{
				if(null!=activityMyEventEntity&&activityMyEventEntity.isFavorite()){
					backPress();
				}else{
					if(go_buy_book.getVisibility()!=View.VISIBLE){
						ShowAfinalDialog();
					}else{
						go_buy_book.setVisibility(View.GONE);
					}
				}
			}
			return true;
		} else {
			// Other keys go to the reader widget first, such as volume keys for page turns, then
			// to the default handling.
			return (myMainView != null && myMainView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
		}
	}

	private boolean isGotoPingjia = false;

	/**
	 * A request to show the buy panel for a free or bought book means the reader reached the end.
	 * It opens the finish page (request 2) once per resume, guarded by isGotoPingjia. Otherwise
	 * the panel appears and jinduFloat records the position. Hiding also toggles the menus, but
	 * only if the panel was visible.
	 */
	public void showBuyBook(boolean isShow) {
		if (isShow) {
			if (!isNeedBuy || isAllBookFree) {
				if(!isGotoPingjia){
				isGotoPingjia = true;
				MobclickAgent.onEvent(this, "kSta_ReadTogether_EBook_LastPage_WriteCommenmtView_BrowseCount");
					if (AppCommonUtils.checkLoginOrRegister(CoreReadActivity.this)) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("name", bookName);
					bundle.putString("author", sameActivityInfo.getAuthor());
					bundle.putString("pic", sameActivityInfo.getPicUrl());
					bundle.putString("id", bookId + "");
					bundle.putString("fromId", "");
					bundle.putString("fromActivity", "CoreReadActivity");
					bundle.putString("bookClassify", sameActivityInfo.getBookClassify());
					gotoSubActivityForResult(ReaderFinishActivity.class, bundle, 2);
					return;
				}
				return;
			}
			go_buy_book.setVisibility(View.VISIBLE);
			jinduFloat = getJinDu();
		} else {
			if (go_buy_book.getVisibility() == View.VISIBLE) {
				navigate();
				go_buy_book.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * tocIndex is a paragraph number in the TOC tree, the same 1-based chapter numbering used
	 * elsewhere. A missing app, model, tree, entry or reference makes the call do nothing.
	 * Otherwise it moves to the chapter start and adds an invisible bookmark.
	 */
	void openBookText(int tocIndex) {
		if (myFBReaderApp == null) {
			return;
		}
		if (myFBReaderApp.Model == null) {
			return;
		}
		if (myFBReaderApp.Model.TOCTree == null) {
			return;
		}
		TOCTree tree = myFBReaderApp.Model.TOCTree.getTreeByParagraphNumber(tocIndex);
		if (tree == null) {
			return;
		}
		TOCTree.Reference reference = tree.getReference();
		if (reference != null) {
			myFBReaderApp.BookTextView.gotoPosition(reference.ParagraphIndex, 0, 0);
			myFBReaderApp.addInvisibleBookmark();
			myFBReaderApp.showBookTextView();
		}
	}

	/**
	 * 屏幕常亮
	 */
	private final void switchWakeLock(boolean on) {
		if (on) {
			if (myWakeLock == null) {
				myWakeLockToCreate = true;
			}
		} else {
			if (myWakeLock != null) {
				synchronized (this) {
					if (myWakeLock != null) {
						myWakeLock.release();
						myWakeLock = null;
					}
				}
			}
		}
	}

	private boolean myWakeLockToCreate;
	private PowerManager.WakeLock myWakeLock;

	private void setScreenBrightnessAuto() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(lp);
	}

	/**
	 * Takes a percent. Values below 1 become 10 and values above 100 become 100; for example, 45
	 * becomes a window brightness of 0.45. The adjusted value is saved, and myInitData reads it on
	 * the next start.
	 */
	public void setScreenBrightness(int current) {
		// 取值0～100
		if (current < 1) {
			current = 10;
		} else if (current > 100) {
			current = 100;
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = current / 100f;
		getWindow().setAttributes(lp);
		SharedPreferencesUtils.putInteger(this, "CoreReadActivity_ScreenBrigh_Percent", current);
	}

	public int getScreenBrightness() {
		// A negative window value (no override, normally -1) is reported as 50.
		int current = (int) (getWindow().getAttributes().screenBrightness * 100);
		if (current < 0) {
			current = 50;
		}
		return current;
	}

	private boolean myStartTimer;

	private Message bgMessage;

	private int myFullScreenFlag;

	private BookCollectionShadow getCollection() {
		return (BookCollectionShadow) myFBReaderApp.Collection;
	}

	/**
	 * All four tasks must finish before the callback runs on the UI thread. A free status from the
	 * server ends buying. Otherwise, when the last chapter is flagged free, every chapter's free
	 * flag is cleared; the isAllBookFree inside that block is a local, not the field. A locked
	 * first chapter shows the buy panel and opens nothing. Every other case reaches initEbook.
	 */
	public void RequestData() {
		List<Task<Object>> tasks = new ArrayList<>();
		tasks.add(getFreeBook());
		tasks.add(RequestEBookRecordList());
		tasks.add(RequestEbookChapterList());
		tasks.add(queryErrorType());
		Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
			@Override
			public Object onResult(Task<Void> task) throws Exception {
				dismissLoadingDialog();
				if (bookFreeBean != null && bookFreeBean.isFreeStatus()) {
					isNeedBuy = false;
				} else {
					boolean isAllBookFree = ebookChapterList.get(ebookChapterList.size() - 1).isFree();
					if (isAllBookFree) {
						for (EBookEntity entity : ebookChapterList) {
							entity.setFree(false);
						}
					}
				}
				mChapterAdapter.setChapters(ebookChapterList, -1, isNeedBuy, bookFreeBean != null && bookFreeBean.isFreeStatus());
				allPagesPercent = getAllPagesPercent();
				if (isNeedBuy && !ListUtils.isEmpty(ebookChapterList) && !ebookChapterList.get(0).isFree()) {

					jumpBuyWay = "阅读过程中";
					showBuyBook(true);
					isAllBookNeedBuy = true;
				} else {
					if (isNeedBuy && !ListUtils.isEmpty(ebookChapterList) && ebookChapterList.get(ebookChapterList.size() - 1).isFree()) {
						isAllBookFree = true;
					}
					initEbook();
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);

	}

	/**
	 * 纠错类型列表
	 */
	private List<QueryErrorTypeEntity> errorTypeEntityList;

	/**
	 * The list is replaced only on code 1; showSelectionPanel passes it to the popup for error
	 * reports.
	 */
	private Task<Object> queryErrorType() {
		return BookApi.getInstance().getErrorTypes().continueWith(new ResultCallback<QueryErrorTypeResult, Object>() {
			@Override
			public Object onResult(Task<QueryErrorTypeResult> task) throws Exception {
				if (task != null && task.getResult() != null && task.getResult().code == 1) {
					errorTypeEntityList = task.getResult().getData();
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Waits for the remote record call and then reads the local record table. Any record with this
	 * book id marks the book as bought.
	 */
	private Task<Object> RequestEBookRecordList() {
		return RemoteApi.getInstance().getEbookRecordList()
				.continueWith(new ResultCallback<EbookRecordEntityResults, Object>() {
					@Override
					public Object onResult(Task<EbookRecordEntityResults> task) throws Exception {
						EbookRecordDao dao = new EbookRecordDao();
						List<EbookRecordEntity> results = dao.listAll();
						for (EbookRecordEntity e : results) {
							if (bookId.longValue() == e.getBookId()) {
								isNeedBuy = false;
								break;
							}
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	private BookFreeBean bookFreeBean;

	public Task<Object> getFreeBook() {
		// Unlike the other requests, this continuation has no UI executor. It only stores
		// bookFreeBean, which RequestData reads after all tasks finish.
		return BookApi.getInstance().getBookFreeStatus(bookId.toString(), "1")
				.continueWith(new ResultCallback<BookFreeResult, Object>() {

					@Override
					public Object onResult(Task<BookFreeResult> task) throws Exception {
						if (task != null && task.getResult().code == 1) {
							bookFreeBean = task.getResult().getData();

						}
						return null;
					}
				});
	}

	private String activityId;

	private ActivityMyEventEntity activityMyEventEntity;

	/**
	 * Rebuilds the chapter list from the local DAO after the remote call. For visitors, readRatio
	 * decides how many leading chapters stay unlocked, rounded to the nearest whole number. For
	 * example, 12 chapters give (int)(2.4 + 0.5) = 2, so indices 0 and 1 are open.
	 */
	public Task<Object> RequestEbookChapterList() {
		return BookApi.getInstance().getEbookChapters(bookId).continueWith(new ResultCallback<EBookEntityV2Result, Object>() {
			@Override
			public Object onResult(Task<EBookEntityV2Result> task) throws Exception {
				ebookChapterList = new EbookDao().queryByBookId(bookId + "");
				if(AppCommonUtils.isVisitor()){
					visitorCanReadChapterSize = (int) (ebookChapterList.size() * readRatio + 0.5);
					for (int i=0;i<ebookChapterList.size();i++){
						ebookChapterList.get(i).setVisitorLocked(i >= visitorCanReadChapterSize);
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);

	}

	public void getProgress() {
		BookApi.getInstance().getEbookProgress(bookId + "").continueWith(new ResultCallback<EbookGetProgressResult, Object>() {

			@Override
			public Object onResult(Task<EbookGetProgressResult> task) throws Exception {
				if (task != null && task.getResult().code == 1) {
					EbookGetProgressBean bean = task.getResult().getData();

					if (bean != null) {
						// The server sends a percent, stored as a 0–1 fraction like the local
						// value.
						jinduFloat = bean.getProgress() / 100f;
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Visitors are not recorded. Progress is saved locally first, so it survives a failed request,
	 * and then sent with the chapter id and reading seconds. When the chapter lookup fails,
	 * chapter id 0 is sent.
	 */
	public void recordProgress() {
		if (AppCommonUtils.isVisitor()) {
			return;
		}
		showLoadingDialog("");
		long nowMillis = System.currentTimeMillis();
		// Reading time in seconds since onResume set resumeTimeMillis. Values below 0 or above one day
		// (86400 s) are sent as 0.
		long rangeTime = (nowMillis - resumeTimeMillis) / 1000;
		// Durations below 0 or above 86400 s, for example after a clock change, are sent as 0.
		if (rangeTime < 0 || rangeTime > (24 * 60 * 60)) {
			rangeTime = 0;
		}
		float progress = getJinDu();
		progress = progress * 100;
		endBookProgress = progress;
		endBookDuration = rangeTime;
		Long chapterId = 0l;
		String chapterName = "";
		int anchor = 0;
		try {
			chapterId = ebookChapterList.get(myFBReaderApp.getCurrentChapterNo() - 1).getId();
			chapterName = ebookChapterList.get(myFBReaderApp.getCurrentChapterNo() - 1).getName();
			anchor = myFBReaderApp.getTextView().pagePosition().Current;
		} catch (Exception e) {
			chapterId = 0l;
		}
		EbookProgressInfo ebookProgressInfo = new EbookProgressInfo();
		ebookProgressInfo.setBookId(bookId);
		ebookProgressInfo.setProgress(progress);
		new EbookDao().saveProgress(ebookProgressInfo, bookId);
		String chapterName2 = chapterName;
		BookApi.getInstance().recordEbookProgress(bookId + "", progress + "", chapterId + "", rangeTime + "")
				.continueWith(new ResultCallback<StringResult, Object>() {
					@Override
					public Object onResult(Task<StringResult> task) throws Exception {
						if (task != null && task.getResult() != null) {
							if (task.getResult().code == 1) {
								long learnTime = Long.parseLong(task.getResult().getData());
								// The reply holds a total reading time. Once it reaches 300, event
								// 200048 is posted at most once per user per calendar day, tracked
								// by the date string saved under the user's key.
								if (learnTime >= 300) {// 阅读时长达到300秒时，每天只发送一次事件
									String userId = AppLike.getAppLike().getCurrentUser().getId();
									String eventDateFromSPU = SharedPreferencesUtils.getString3(CoreReadActivity.this, "CoreReadActivity_Ebook_MiLi_Event_Data" + userId);
									String currentDate = DateUtils.formatNow("yyyy-MM-dd");
									if (!currentDate.equals(eventDateFromSPU)) {
										EventBus.getDefault().post(new EventMessage(200048, "MyPage" , null));
										SharedPreferencesUtils.putString(CoreReadActivity.this, "CoreReadActivity_Ebook_MiLi_Event_Data" + userId, currentDate);
									}
								}
								Bundle bundle = new Bundle();
								bundle.putString("chapterName", chapterName2);
							EventBus.getDefault().post(new EventMessage(200083, "ReadSpaceActivity", bundle));
							if (null!=sameActivityInfo&&null!=activityMyEventEntity) {
								SensorsEventTracker.trackEbookEndRead(bookId, sameActivityInfo.getBookClassify(), bookName,
										sameActivityInfo.getBookAvagScore(), activityMyEventEntity.isFavorite(), endBookProgress, endBookDuration);
							}
							}
						}
						dismissLoadingDialog();
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);

	}

	/**
	 * The flag is "1" while the book still needs buying, asking the server for the matching copy.
	 * A non-empty URL starts downLoadEpub2; otherwise the server message is shown.
	 */
	public void requestEbookDownload(final String path, final String fileName) {
		String isNeedBuy1 = isNeedBuy ? "1" : "0";
		BookApi.getInstance().getEbookUrl(bookId + "", isNeedBuy1 + "")
				.continueWith(new ResultCallback<OrderInfoResult, Object>() {

					@Override
					public Object onResult(Task<OrderInfoResult> task) throws Exception {
						if (task == null || task.getResult() == null) {
							dismissLoadingDialog();
							ToastUtils.show(CoreReadActivity.this, "加载失败");
						} else {
							if (task.getResult().code == 1) {
								String ebookUrl = task.getResult().getData();
								if (!TextUtils.isEmpty(ebookUrl)) {
									downLoadEpub2(ebookUrl, path, fileName);
								} else {
									ToastUtils.show(CoreReadActivity.this, task.getResult().msg + "");
								}
							} else {
								ToastUtils.show(CoreReadActivity.this, task.getResult().msg + "");
							}
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 去到阅读进度
	 */
	public void goToProgress() {
		final ZLTextView.PagePosition pagePosition = myFBReaderApp.getTextView().pagePosition();
		initFengMian();
		if (jinduFloat > 0) {

			float targetPage = this.allPagesPercent * pagePosition.Total * jinduFloat;
			if (targetPage > pagePosition.Total) {
				targetPage = pagePosition.Total;
			}
			gotoPage((int) targetPage);
		} else {
			gotoPage(1);
		}
		isFirstInit = false;
		dismissLoadingDialog();
	}

	/**
	 * Glide draws the centre-cropped cover into the view. The view is then captured and blurred in
	 * place. If setting up the request throws, the cover is loaded without blur.
	 */
	public void setFastBlur(String path, final ImageView header) {
		try {
			Glide.with(CoreReadActivity.this).applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().centerCrop()).load(path).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(header) {
				@Override
				public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
					super.onResourceReady(resource, transition);
					Bitmap bitmap = AppCommonUtils.captureView(header);
					blur(bitmap, header);
				}

			});
		} catch (Exception ex) {
			ImageLoadUtils.loadImageAuto(this, path, header);
		}
	}

	/**
	 * Draws the capture at 1/8 size before blurring with radius 3, so the blur is cheap and
	 * softer. For example, a 720x400 view gives a 90x50 bitmap. The translate lines the capture up
	 * with the view's position in its parent.
	 */
	private void blur(Bitmap bkg, ImageView image) {
		float scaleFactor = 8;
		float radius = 3;
		Bitmap overlay = Bitmap.createBitmap((int) (image.getMeasuredWidth() / scaleFactor),
				(int) (image.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-image.getLeft() / scaleFactor, -image.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = BlurHelper.blurBitmap(overlay, (int) radius, true);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), overlay);
		image.setImageDrawable(drawable);
		image.setAlpha(0.5f);
	}

	/**
	 * 全屏切换
	 */
	private void Screenfull(boolean isFull) {

		if (isFull) {// 全屏
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Reads the system setting on its 0–255 scale and returns 30 when the setting is missing.
	 */
	private int getSystemBrightness() {
		int brightness;
		try {
			brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			brightness = 30;
		}
		return brightness;
	}

	private long defaultAnimTime = 500;
	private String path;
	private String ebookName;
	private String ebookNameDownload;
	private Intent serviceIntent;
	private ActivityDetailEntity sameActivityInfo;
	private long lastUpTime;
	private long thisDownTime;

	@Override
	public boolean isSystemBar() {
		return false;
	}

	int visitorCanReadChapterSize = 0;

	/**
	 * Deletes and re-creates an empty target file, then asks BookDownLoadService to fill it using
	 * 4 threads. Completion arrives as event 200058 carrying the same path.
	 */
	public void downLoadEpub2(String ebookUrl, String saveDir, String file) {
		File down;
		File dir = new File(saveDir);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
				ToastUtils.show(this, e.getMessage() + "");
			}
		}
		down = new File(saveDir + file);
		if (down.exists()) {
			down.delete();
		}

		try {
			down.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtils.show(this, e.getMessage() + "");
		}
		serviceIntent = new Intent(this, BookDownLoadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("downloadUrl", ebookUrl);
		bundle.putInt("threadNum", 4);
		bundle.putString("filePath", saveDir + file);
		serviceIntent.putExtras(bundle);
		startService(serviceIntent);
	}


	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		int event = eventMessage.getRequestCode();
		switch (event) {
		case 200058:
			String downloadPath = eventMessage.getBundle().getString("path");
			// Only a download to this screen's temporary name counts. Renaming it to the final
			// name lets initEbook find the cached book next time without downloading.
			if ((path + ebookNameDownload).equals(downloadPath)) {
				File newFile = new File(downloadPath);
				File bookFile = new File(path + ebookName);
				newFile.renameTo(bookFile);
				if (serviceIntent != null) {
					stopService(serviceIntent);
				}
				if (myFBReaderApp == null) {
					return;
				}
				book = getCollection().getBookByPath(path + ebookName);
				sensorOpenBookEvent();
				isBookOpened = true;
				myFBReaderApp.openBook(book, null, null);
				Log.i("电子书---", "-----下载完成-----");
				myMainView.setVisibility(View.VISIBLE);
			}
			break;

		// Actions from the selection popup, chosen by the bundle's "type": collect the selection,
		// look it up in the dictionary (or open a given dictionary URL), or build a share card.
		case 200059:
			isBottomAndTopMenuShow = true;
			FBView fbview = myFBReaderApp.getTextView();
			String selectedText = fbview.getSelectedText();
			Bundle bundle = eventMessage.getBundle();
			if (bundle != null) {
				String type = bundle.getString("type");
				if (type.equals("collect")) {
					ZLApplication.Instance().hideActivePopup();
					fbview.clearSelection();
					String collectType = bundle.getString("collectType");
					bookCollectionAdd(selectedText + "", collectType + "");
				} else if ("dictionary".equals(type)) {
					String zidianUrl = bundle.getString("zidianUrl");
					if (!TextUtils.isEmpty(zidianUrl)) {

						Bundle bundle1 = new Bundle();
						bundle1.putString("url", zidianUrl);
						Intent intent = new Intent(this, WebViewActivity.class);
						intent.putExtras(bundle1);
						startActivity(intent);
					} else {
						MobclickAgent.onEvent(CoreReadActivity.this, "kSta_ReadTogether_EBook_LongPress_LookDictionaryBtn_click");
						dictionaryGet(selectedText);
					}
				} else if ("share".equals(type)) {
					ZLApplication.Instance().hideActivePopup();
					fbview.clearSelection();
					share_rl.setVisibility(View.VISIBLE);
					select_share_rl.setVisibility(View.VISIBLE);
					// Doubles each line break so the quoted text on the share card gets blank
					// lines between paragraphs.
					String selectedTextN = selectedText.replace("\n", "\n\n");
					share_text_tv.setText(selectedTextN + "");
					final String userId = AppLike.getAppLike().getCurrentUser().getId();
					ImageLoadUtils.loadAvatar(this, UserSession.loadUserInfo().getAvatar(), head_iv);
					user_name.setText(UserSession.loadUserInfo().getName() + "");
					book_name.setText("摘自：" + bookName);
					final String shareLink = DateGuard.getLegacyKey() + "/share/ebook?userId=" + userId + "&bookId="
							+ bookId;

					share_code_tv.setText("长按识别图中二维码阅读此书\n一米阅读");

					// The QR code with a centre logo is built off the UI thread. The capture waits
					// 500 ms after the bitmap is set, so the card has been drawn before it is
					// shared as an image.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
							final Bitmap bitmap = QrCodeUtils.createQrCenterLogo(shareLink, 500, logo);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									book_code_img.setImageBitmap(bitmap);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Bitmap drawingCache = AppCommonUtils.captureView(select_share_sv);
											UMImage image = new UMImage(CoreReadActivity.this, drawingCache);
											new ShareUtils().shareImage(circle_ll, weichat_ll, qq_ll, qq_zone_ll,
													select_share_sv, CoreReadActivity.this,
													CoreReadActivity.class.getName(), null, image, "kSta_ReadTogether_EBook_LongPress_ShareSuccess", "" , null);
										}
									}, 500);
								}
							});
						}
					}).start();
				}
			}
			break;
		case 20108:
			myMainView.setFirstOpenLogin(true);
			break;

		default:
			break;
		}
	}


	/**
	 * A word collection (type "1") of 15 or more characters is saved as a sentence, type "2". For
	 * example, a 20-character selection gets the sentence toast and the sentence label in
	 * tracking.
	 */
	public void bookCollectionAdd(String content, String type) {
		String toast = "收藏成功！";
		String typeName = "词语";
		if (type.equals("1") && content.length() >= 15) {
			type = "2";
			toast = "文本较长，已收藏为好句！";
			typeName = "句子";
		}
		final String toastStr = toast;
		final String typeStr = typeName;
		final String sendContent = content;
		BookApi.getInstance()
				.addBookCollection(content + "", type + "", "2", bookId + "")
				.continueWith(new ResultCallback<StringResult, Object>() {

					@Override
					public Object onResult(Task<StringResult> task) throws Exception {
						if (task != null && task.getResult() != null) {
							if (task.getResult().code == 1) {
								ToastUtils.show(CoreReadActivity.this, toastStr + "");
							} else {
								ToastUtils.show(CoreReadActivity.this, task.getResult().msg + "");
							}
							SensorsEventTracker.trackCollectWord(typeStr, bookId + "", sendContent);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * On success, the result is handed to the selection popup for display; otherwise the server
	 * message is shown.
	 */
	public void dictionaryGet(String word) {
		BookApi.getInstance().queryDictionary(word).continueWith(new ResultCallback<ZidianResult, Object>() {

			@Override
			public Object onResult(Task<ZidianResult> task) throws Exception {
				if (task != null && task.getResult() != null) {
					if (task.getResult().code == 1) {
						ZidianEntity entity = task.getResult().getData();
						((SelectionPopup) myFBReaderApp.getPopupById("SelectionPopup")).setZidian(entity);
					} else {
						ToastUtils.show(CoreReadActivity.this, task.getResult().msg + "");
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 获取用户的活动信息
	 */
	private Task<Object> getMyEvents() {
		String activityIdStr = TextUtils.isEmpty(activityId) ? String.valueOf(sameActivityInfo.getActivityId()) : activityId;
		return BookApi.getInstance().getActivityMyEvents(bookId + "", activityIdStr)
				.continueWith(new ResultCallback<ActivityMyEventEntityResults, Object>() {

					@Override
					public Object onResult(Task<ActivityMyEventEntityResults> task) throws Exception {
						if (task != null && task.getResult() != null) {
							if (task.getResult().code == 1) {
								activityMyEventEntity = new ActivityMyEventEntity();
								activityMyEventEntity = task.getResult().getData();
								Log.e("是否加入书架", "" + activityMyEventEntity.isFavorite());
							} else {
								showToast(task.getResult().msg);
							}
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}
	
	/**
	 * Cannot be cancelled by tapping outside. Both buttons end in backPress; confirming first adds
	 * the book to the shelf and reloads the activity entry.
	 */
	private void ShowAfinalDialog() {
		AFinalDialog dialog = new AFinalDialog(this);
		dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {

			@Override
			public void onClick() {
				backPress();
			}
		});
		dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {

			@Override
			public void onClick() {
				String favoriteActivityId = TextUtils.isEmpty(activityId) ? String.valueOf(sameActivityInfo.getActivityId())
						: activityId;
				final BookApi instance = BookApi.getInstance();
				instance.addBookFavorite(sameActivityInfo.getBookId() + "", favoriteActivityId);
				showToast("已放入你的书架");
				mInLayout.setVisibility(View.GONE);
				getMyEvents();
				backPress();
				SensorsEventTracker.trackAddBookTable(bookName, sameActivityInfo.getBookClassify(), sameActivityInfo.getAuthor(), sameActivityInfo.getBookId(), "书籍阅读页加入书架弹窗", sameActivityInfo.getBookAvagScore());
			}
		});
		dialog.SetTitle("加入书架");
		dialog.SetContent("喜欢读这本书就加入书架吧？");
		dialog.SetSure("确定");
		dialog.SetCancel("取消");
		dialog.setCancelable(false);
		dialog.Show(dialog);
	}
	
	/**
	 * Tracked only once both the book info and the activity entry are loaded. Before getMyEvents
	 * answers, opening a book records nothing.
	 */
	private void sensorOpenBookEvent() {
		if (null != sameActivityInfo && null != activityMyEventEntity) {
			SensorsEventTracker.trackEbookBeginRead(bookId, sameActivityInfo.getBookClassify(), bookName, jinduFloat,
					sameActivityInfo.getBookAvagScore(), activityMyEventEntity.isFavorite());
		}
	}

	/**
	 * Captures the root view's drawing cache and writes it at quality 50 to a new image path. The
	 * cache is turned off again afterwards.
	 */
	public String getScreenShotsPath() {
		myRootView.setDrawingCacheEnabled(true);
		Bitmap bitmap = myRootView.getDrawingCache();
		String path = FileUtil.getNewImagePath(this);
		BitmapUtil2.compressBitmapToFile(bitmap, 50, new File(path));
		myRootView.setDrawingCacheEnabled(false);
		return path;
	}

	/**
	 * Share of chapters a visitor may read; RequestEbookChapterList rounds it to a chapter count.
	 */
	float readRatio = 0.2f;

	/**
	 * 游客读到可读章节之外时弹出登录框
	 */
	public boolean getIsNeedLogin() {
		if(AppCommonUtils.isVisitor() && null != myFBReaderApp && myFBReaderApp.getCurrentChapterNo() + 1 >= visitorCanReadChapterSize){
			showLoginDialog();
			return true;
		}
		return false;
	}

	private void showLoginDialog(){
		EbookLoginDialog dialog = new EbookLoginDialog(this);
		dialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener(){
			@Override
			public void onConfirm() {
				AppCommonUtils.checkLoginOrRegister(CoreReadActivity.this);
			}

			@Override
			public void onCancel() {
				// Cancelling calls setFirstOpenLogin(true) on the widget, the same call that event
				// 20108 triggers.
				myMainView.setFirstOpenLogin(true);
			}
		});
		dialog.show();
	}
}
