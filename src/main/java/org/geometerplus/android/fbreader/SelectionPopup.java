/*
 * A floating popup for text selected in the reader, offering dictionary, collect, share and
 * error-report actions, a collect sub-row and a dictionary result panel. createControlPanel
 * inflates the layout once per activity and initListener wires the buttons. Most buttons post an
 * EventMessage with code 200059, the ID string and a Bundle whose "type" key names the action.
 * move places the window above, below or centred on the selection after a short delay and records
 * popLocation and marginLeftLen, which setArrowLoacation then reads to place the arrow. initPopup
 * resets the panels, and setZidian swaps in the dictionary panel and calls move.
 */
package org.geometerplus.android.fbreader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.entity.QueryErrorTypeEntity;
import app.elrira.code.entity.ZidianEntity;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.EBookFbErrorActivity;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.pelnoria.reader.activity.CoreReadActivity;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.io.Serializable;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class SelectionPopup extends ButtonsPopupPanel {
	public final static String ID = "SelectionPopup";
	public final static String Tag = "SelectionPopup";
	private View ebook_dictionary_tv;
	private View ebook_collect_tv;
	private View ebook_share_tv;
	private View ebook_error_tv;
	private LinearLayout select_layout_ll;
	private LinearLayout select_popup_ll, select_collect_ll;
	private RelativeLayout zidian_ll;
	private TextView zidian_text_tv, zidian_pinyin, zidian_paraphrase, zidian_collect, zidian_more;
	private View iv_arrow_bottom;
	private View iv_arrow_top;
	/**
	 * Left offset in pixels of the popup within its parent, written by move and read by
	 * setArrowLoacation so the arrow is placed relative to the popup's left edge.
	 */
	private int marginLeftLen;
	/**
	 * Either 0 (no side chosen, no arrow) or one of the two constants below; initPopup resets it
	 * and move sets it.
	 */
	private int popLocation;
	private static final int IN_SELECTIONTEXT_ABOVE = 1;// 弹窗在选中文字上方
	private static final int IN_SELECTIONTEXT_BELOW = 2;// 弹窗在选中文字下方
	/**
	 * Set only when setZidian receives an entry with a non-zero id, so an empty entry leaves the
	 * previous URL in place.
	 */
	private String zidianUrl;
	private long bookId;// 书ID
	private int currentChapterNo;// 当前章节号
	private long chapterId;
	private String name;
	private List<QueryErrorTypeEntity> errorTypeEntityList;
	private View collect_words_tv, collect_sentence_tv;

	/**
	 * Lets the parent handle the click first, then records it with the analytics helper.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		super.onClick(view);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public SelectionPopup(FBReaderApp fbReaderApp) {
		super(fbReaderApp);
	}

	/**
	 * Stores the book context that the error-report button forwards; until this runs the fields
	 * hold their defaults (0 and null).
	 */
	public void setErrorTypeList(Long bookId, int currentChapterNo, Long chapterId, String name, List<QueryErrorTypeEntity> errorTypeEntityList) {
		// bookId and chapterId are unboxed into primitives, so both must be non-null.
		this.errorTypeEntityList = errorTypeEntityList;
		this.bookId = bookId;
		this.currentChapterNo = currentChapterNo;
		this.chapterId = chapterId;
		this.name = name;
	}

	@Override
	public void createControlPanel(final CoreReadActivity activity, RelativeLayout root) {
		// Asking again for the same activity keeps the existing window and views; a different
		// activity gets a new window and freshly inflated views that replace every view field.
		if (myWindow != null && activity == myWindow.getActivity()) {
			return;
		}
		myWindow = new PopupWindow(activity, root, PopupWindow.Location.Floating);

		final View view = LayoutInflater.from(activity).inflate(R.layout.ebook_selected_pop1, null);
		ebook_dictionary_tv = view.findViewById(R.id.ebook_dictionary_tv);
		ebook_collect_tv = view.findViewById(R.id.ebook_collect_tv);
		ebook_share_tv = view.findViewById(R.id.ebook_share_tv);
		ebook_error_tv = view.findViewById(R.id.ebook_error_tv);
		select_layout_ll = (LinearLayout) view.findViewById(R.id.select_layout_ll);
		select_popup_ll = (LinearLayout) view.findViewById(R.id.select_popup_ll);
		iv_arrow_bottom = view.findViewById(R.id.iv_arrow_bottom);
		iv_arrow_top = view.findViewById(R.id.iv_arrow_top);
		// 添加收藏
		select_collect_ll = (LinearLayout) view.findViewById(R.id.select_collect_ll);
		// 字典
		zidian_ll = (RelativeLayout) view.findViewById(R.id.zidian_ll);
		zidian_text_tv = (TextView) view.findViewById(R.id.zidian_text_tv);
		zidian_pinyin = (TextView) view.findViewById(R.id.zidian_pinyin);
		zidian_paraphrase = (TextView) view.findViewById(R.id.zidian_paraphrase);
		zidian_collect = (TextView) view.findViewById(R.id.zidian_collect);
		zidian_more = (TextView) view.findViewById(R.id.zidian_more);

		collect_words_tv = view.findViewById(R.id.collect_words_tv);
		collect_sentence_tv = view.findViewById(R.id.collect_sentence_tv);
		// initListener must run after the lookups above, because it sets listeners on those
		// fields.
		myWindow.addView(view);
		initListener();
	}

	private void initListener() {
		// The layout is made INVISIBLE rather than GONE, so it keeps its size; a later move makes
		// it visible again.
		ebook_dictionary_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "dictionary");
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
				select_layout_ll.setVisibility(View.INVISIBLE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ebook_collect_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				MobclickAgent.onEvent(myWindow.getActivity(), "kSta_ReadTogether_EBook_LongPress_CollectionBtn_click");
				// When this check returns true, the handler only records the click and stops.
				if(AppCommonUtils.checkLoginOrRegister((CoreReadActivity) myWindow.getActivity())){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
				// Swapping the main row for the collect row changes the popup's size, so move is
				// rerun from the current selection to recompute the position and the arrow.
				select_popup_ll.setVisibility(View.GONE);
				select_collect_ll.setVisibility(View.VISIBLE);
				ZLTextView view = getReader().getTextView();
				move(view.getSelectionStartY(), view.getSelectionEndY(), view.getSelectionStartX(), view.getSelectionEndX());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ebook_share_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				MobclickAgent.onEvent(myWindow.getActivity(), "kSta_ReadTogether_EBook_LongPress_ShareBtn_click");
				if(AppCommonUtils.checkLoginOrRegister((CoreReadActivity) myWindow.getActivity())){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "share");
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ebook_error_tv.setOnClickListener(new NoDoubleListener() {

			@Override
			public void onNoDoubleClick(View v) {
				// The popup is hidden before the error screen opens; the screen receives the
				// selected text, the screenshot path and the values stored by setErrorTypeList.
				hide_();
				String selectStr = getReader().getTextView().getSelectedText();
				Intent intent = new Intent(myWindow.getActivity(), EBookFbErrorActivity.class);
				intent.putExtras(EBookFbErrorActivity.buildArguments(bookId, currentChapterNo, chapterId, name, selectStr, myActivity.getScreenShotsPath(), (Serializable) errorTypeEntityList));
				myWindow.getActivity().startActivity(intent);
				SensorsEventTracker.trackClickWrongWordBtn(name, bookId + "", chapterId);
			}
		});

		// Posts the same bundle as the good-word button (collectType "1"), but only this button
		// checks login first; the good-sentence button sends "2".
		zidian_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(AppCommonUtils.checkLoginOrRegister((CoreReadActivity) myWindow.getActivity())){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("type", "collect");
                bundle.putString("collectType", "1");
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 收藏好词
		collect_words_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				MobclickAgent.onEvent(myWindow.getActivity(), "kSta_ReadTogether_EBook_LongPress_Collection_GoodWordBtn_click");
                Bundle bundle = new Bundle();
                bundle.putString("type", "collect");
                bundle.putString("collectType", "1");
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 收藏好句
		collect_sentence_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				MobclickAgent.onEvent(myWindow.getActivity(), "kSta_ReadTogether_EBook_LongPress_Collection_GoodSententceBtn_click");
                Bundle bundle = new Bundle();
                bundle.putString("type", "collect");
                bundle.putString("collectType", "2");
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Adds zidianUrl to the dictionary event; it is null if setZidian never received an entry
		// with a non-zero id.
		zidian_more.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "dictionary");
                bundle.putString("zidianUrl",zidianUrl);
                EventBus.getDefault().post(new EventMessage(200059, ID,bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Accepts any View visibility constant, so it can show the dictionary button as well as hide
	 * it.
	 */
	public void setDictionaryGone(int visibility) {
		ebook_dictionary_tv.setVisibility(visibility);
	}

	/**
	 * 初始化popup
	 */
	public void initPopup() {
		// Restores the main button row and sets popLocation to 0, so both arrows stay hidden until
		// move picks a side.
		select_popup_ll.setVisibility(View.VISIBLE);
		select_collect_ll.setVisibility(View.GONE);
		// 字典
		zidian_ll.setVisibility(View.GONE);

		popLocation = 0;
	}

	/**
	 * 字典内容设置
	 */
	public void setZidian(ZidianEntity entity) {
		select_popup_ll.setVisibility(View.GONE);
		select_collect_ll.setVisibility(View.GONE);
		// 字典
		zidian_ll.setVisibility(View.VISIBLE);
		// A null entry shows an empty word.
		zidian_text_tv.setText("" + (entity == null ? "" : entity.getWord()));
		// A null entry or an id of 0 counts as no result: the pinyin field shows the placeholder
		// text and the paraphrase and "more" views are hidden.
		if (entity == null || entity.getId() == 0 || TextUtils.isEmpty("" + entity.getId())) {
			zidian_pinyin.setText("暂无释义");
			zidian_paraphrase.setVisibility(View.GONE);
			zidian_more.setVisibility(View.GONE);

		} else {

			zidian_paraphrase.setVisibility(View.VISIBLE);
			// The "more" button stays hidden in this branch too.
			zidian_more.setVisibility(View.GONE);

			zidian_pinyin.setText(entity.getPinyin());
			zidian_paraphrase.setText(entity.getParaphrase());
			zidianUrl = entity.getUrl();
		}

		// The dictionary panel has a different size from the button rows, so the popup is
		// repositioned for the same selection.
		ZLTextView view = getReader().getTextView();
		move(view.getSelectionStartY(), view.getSelectionEndY(), view.getSelectionStartX(), view.getSelectionEndX());

	}

	/**
	 * 移动
	 */
	public void move(final int selectionStartY, final int selectionEndY, final int selectionStartX, final int selectionEndX) {
		// No window exists before createControlPanel, so there is nothing to position.
		if (myWindow == null) {
			return;
		}
		select_layout_ll.setVisibility(View.INVISIBLE);
		// The 100 ms delay lets a layout pass run after a panel switch before the window's height
		// and width are read; meanwhile the layout stays invisible. new Handler() binds to the
		// calling thread's looper, so move must be called on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				select_layout_ll.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				View root = (View) myWindow.getParent();
				int rootHeight = root.getHeight();
				int rootWidth = root.getWidth();
				// The space below the selection within the parent.
				int bottomRemain = rootHeight - selectionEndY;
				// Above is tried first and needs more than 1.5 times the popup height. For
				// example, with a 200 px popup and start Y 350, 350 > 300 gives topMargin 350 -
				// 200 - 4dp. With start Y 250, end Y 280 and a 1000 px root, bottomRemain is 720 >
				// 300, so the popup goes below with topMargin 280 + 4dp.
				if (selectionStartY > myWindow.getHeight() * 1.5) {
					popLocation = IN_SELECTIONTEXT_ABOVE;
					params.topMargin = (selectionStartY - myWindow.getHeight() - DensityUtils.dp2px(AppLike.getInstance(), 4));
				} else if (bottomRemain > myWindow.getHeight() * 1.5) {
					popLocation = IN_SELECTIONTEXT_BELOW;
					params.topMargin = selectionEndY + DensityUtils.dp2px(AppLike.getInstance(), 4);
				} else {
					// With no room on either side the popup is centred vertically and popLocation
					// is reset to 0, so no arrow shows.
					popLocation = 0;
					params.addRule(RelativeLayout.CENTER_VERTICAL);
				}

				// Centres the popup on the selection's horizontal midpoint, then clamps it inside
				// the parent. Start 100, end 300 and width 400 give 100 + 100 - 200 = 0. Root
				// 1080, start 900, end 1000 and width 400 give 750, which is clamped to 680.
				marginLeftLen = selectionStartX + ((selectionEndX - selectionStartX) / 2) - myWindow.getWidth() / 2;

				if (marginLeftLen <= 0) {
					marginLeftLen = 0;
				} else if (marginLeftLen >= (rootWidth - myWindow.getWidth())) {
					marginLeftLen = rootWidth - myWindow.getWidth();
				}
				params.leftMargin = marginLeftLen;

				Log.i("cdsacasdcdsa",myWindow.getHeight()+">>>>"+myWindow.getWidth());

				// 设置箭头位置
				setArrowLoacation();
				myWindow.setLayoutParams(params);
			}
		}, 100);

	}

	/**
	 * 设置箭头位置
	 */
	public void setArrowLoacation() {
		// The arrow points at the selection's start X, not its midpoint. needX = x - marginLeftLen
		// + 3dp, with a floor of 8dp. At density 3, x = 120 and margin 0 give 129; x = 40 and
		// margin 50 give -1, which is raised to 24.
		int x = getReader().getTextView().getSelectionStartX();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int needX = x - marginLeftLen + ScreenUtils.dip2px(myWindow.getActivity(), 3);
		layoutParams.leftMargin = needX < ScreenUtils.dip2px(myWindow.getActivity(), 8) ? ScreenUtils.dip2px(myWindow.getActivity(), 8) : needX;
		// Above the text, the bottom arrow points down at the selection; below it, the top arrow
		// points up.
		if (popLocation == IN_SELECTIONTEXT_ABOVE) {
			iv_arrow_bottom.setVisibility(View.VISIBLE);
			iv_arrow_top.setVisibility(View.GONE);
			iv_arrow_bottom.setLayoutParams(layoutParams);
		} else if (popLocation == IN_SELECTIONTEXT_BELOW) {
			iv_arrow_bottom.setVisibility(View.GONE);
			iv_arrow_top.setVisibility(View.VISIBLE);
			iv_arrow_top.setLayoutParams(layoutParams);
		} else {
			iv_arrow_bottom.setVisibility(View.GONE);
			iv_arrow_top.setVisibility(View.GONE);
		}
	}

	@Override
	public String getId() {
		return ID;
	}
}
