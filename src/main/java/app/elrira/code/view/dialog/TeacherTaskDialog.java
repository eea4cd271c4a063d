/*
 * Shows a dialog with a ViewPager holding one teacher_task_item page per EbookRecordEntity, a big
 * title, a bottom button and left and right arrows that step through the pages. Builder collects
 * the values and copies them in through private setters before returning the dialog. init reads
 * them only once, in onCreate, so they must be set before the dialog is first shown. The arrows
 * move the pager one page at a time and show a toast instead of moving past either end. The bottom
 * button runs the supplied listener, or dismisses the dialog when none was given.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.adapter.TeacherTaskViewpagerAdapter;
import app.elrira.code.entity.EbookRecordEntity;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherTaskDialog extends AlertDialog{
	
	private String bigTitle,subTitle,mainContent,subContent,btnContent;
	private List<EbookRecordEntity> dataList;
	private View.OnClickListener onClickListener;
	/**
	 * Holds one inflated page per entry of dataList, built in init and handed to the adapter
	 * together with dataList.
	 */
	private List<View> viewList;
	private TeacherTaskViewpagerAdapter teacherTaskAdapter;
	/**
	 * Root layout found in init; startAnimation plays the scale animation on it.
	 */
	private RelativeLayout teacher_dialog_rl;
	public TeacherTaskDialog(Activity context) {
		super(context);
		this.context=context;
		viewList=new ArrayList<>();
		dataList=new ArrayList<>();
	}

	private Activity context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		window.setContentView(R.layout.teacher_task_dialog_layout);
		window.setAttributes(layoutParams);
		ViewPager viewPager=(ViewPager)findViewById(R.id.dialog_viewpager);
		 TextView big_title_tv=(TextView)findViewById(R.id.big_title_tv);
		teacher_dialog_rl=(RelativeLayout)findViewById(R.id.teacher_dialog_rl);

		 TextView button_tv=(TextView)findViewById(R.id.button_tv);
		ImageView viewpager_iamge_left=(ImageView)findViewById(R.id.viewpager_iamge_left);
		ImageView viewpager_iamge_right=(ImageView)findViewById(R.id.viewpager_iamge_right);
		LayoutInflater flater=LayoutInflater.from(context);
		// With exactly one entry both arrows are hidden because there is no other page to move to;
		// with several entries they stay visible.
		if(dataList!=null){
			if(dataList.size()==1){
				viewpager_iamge_left.setVisibility(View.GONE);
				viewpager_iamge_right.setVisibility(View.GONE);
			}
			for (int i = 0; i < dataList.size(); i++) {
				
				// Inflated with a null parent, one view per entry, so viewList.size() equals
				// dataList.size() when both are given to the adapter.
				View view = flater.inflate(R.layout.teacher_task_item, null);
				viewList.add(view);
			}
		}
		teacherTaskAdapter = new TeacherTaskViewpagerAdapter(context, viewList,
				dataList);
		viewPager.setAdapter(teacherTaskAdapter);
		viewPager.setCurrentItem(0);
		big_title_tv.setText(bigTitle);
		button_tv.setText(btnContent);
		// A supplied listener replaces the default dismiss behaviour, so it must dismiss the
		// dialog itself if that is wanted.
		if(onClickListener!=null){
			button_tv.setOnClickListener(onClickListener);
		}else{
			button_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
		viewpager_iamge_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				int item = viewPager.getCurrentItem();
				int dataSize = dataList.size();
				// Index 0 is the first page. With current item 0 a toast is shown and the page
				// stays; with current item 2 the pager moves to 1.
				if (item <= 0) {
					ToastUtils.showToast(context, "已经是第1本书了");
				} else {
					viewPager.setCurrentItem(item - 1);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewpager_iamge_right.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				int dataSize = dataList.size();
				// The last index is dataSize - 1. With three entries and current item 2, the check
				// 2 <= 2 shows a toast naming book 3; with current item 1 the pager moves to 2.
				if (dataSize - 1 <= viewPager.getCurrentItem()) {
					ToastUtils.showToast(context, "已经是第" + dataSize + "本书了");
				} else {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	private void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	/**
	 * teacher_dialog_rl is assigned only in init, so call this only after the dialog has been
	 * shown.
	 */
	public void startAnimation(){
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_top_out);
		teacher_dialog_rl.startAnimation(animation);
	}
	private void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	private void setMainContent(String mainContent) {
		this.mainContent = mainContent;
	}

	private void setDataList(List<EbookRecordEntity> dataList) {
		this.dataList = dataList;
	}

	private void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	private void setBtnContent(String btnContent) {
		this.btnContent = btnContent;
	}

	private void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Collects the dialog's values; any field left unset is passed to the dialog as null by build.
	 */
	public static class Builder{
		private Activity context;
		private String title;
		private String subTitle;
		private String mainContent;
		private String subContent;
		private String btnContent;
		private List<EbookRecordEntity> dataList;
		private View.OnClickListener onClickListener;
		
		public Builder(Activity context){
			this.context = context;
		}
		public Builder withBigTitle(String title){
			this.title=title;
			return this;
		}
		public Builder withSubTitle(String subTitle){
			this.subTitle=subTitle;
			return this;
		}
		public Builder withMainContent(String mainContent){
			this.mainContent=mainContent;
			return this;
		}
		public Builder withDataList(List<EbookRecordEntity> dataList){
			this.dataList=dataList;
			return this;
		}
		public Builder withSubContent(String subContent){
			this.subContent=subContent;
			return this;
		}
		public Builder withBtnContent(String btnContent){
			this.btnContent=btnContent;
			return this;
		}
		public Builder withOnClickListener(View.OnClickListener onClickListener){
			this.onClickListener=onClickListener;
			return this;
		}
		/**
		 * Creates the dialog and copies every collected value into it through the private setters;
		 * nothing appears until the caller calls show().
		 */
		public TeacherTaskDialog build(){
			TeacherTaskDialog dialog = new TeacherTaskDialog(context);
			dialog.setBigTitle(title);
			dialog.setSubTitle(subTitle);
			dialog.setMainContent(mainContent);
			dialog.setSubContent(subContent);
			dialog.setBtnContent(btnContent);
			dialog.setDataList(dataList);
			dialog.setOnClickListener(onClickListener);
			return dialog;
		}
	}

}
