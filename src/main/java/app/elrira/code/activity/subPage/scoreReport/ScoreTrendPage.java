/*
 * Shows a student's task scores as a line chart, one point per task, and lets the user move a
 * single selected point with the back and next arrows or by tapping. processLogic adds a hidden
 * chart and calls initPage, which starts the asynchronous task-list request in setData. On a
 * usable response, setData builds the chart entries and then runs initxy, initChat and initView;
 * otherwise initNoView shows the empty state. The fields list, yVals1, currentIndex and proEntry
 * are shared by the selection handlers, and chart x index i always stands for list element i - 1.
 */
package app.elrira.code.activity.subPage.scoreReport;

import a.l;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.api.ReportApi;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.TaskInfoResult;
import app.elrira.code.util.ImageUtils;
import app.elrira.code.util.IntegerValueFormatter;

import com.common.util.DateUtils;
import com.common.util.ListUtils;
import com.common.util.ScreenUtils;
import com.common.util.callback.ResultCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.student.yuwen.yimilan.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself only as the click listener for the two arrows and as the chart's value-selected
 * listener; the seek-bar callbacks are empty.
 */
public class ScoreTrendPage extends BaseSubFragment implements
		SeekBar.OnSeekBarChangeListener, OnChartGestureListener,
		OnChartValueSelectedListener {

	private FrameLayout fl;
	private LineChart mChart;
	private YAxis yAxis;
	private XAxis xAxis;
	/**
	 * Chart entries: index 0 is a zero-valued leading point, then one point per task, then a
	 * trailing zero point when the list has six or more tasks; null until the first successful
	 * load.
	 */
	private ArrayList<Entry> yVals1;
	/**
	 * X index of the selected point, kept within 1..list.size() so that list.get(currentIndex - 1)
	 * is its task; the default 0 makes back() do nothing before data arrives.
	 */
	private int currentIndex;
	/**
	 * Index of the data set the arrows read from; setData builds a single data set, so this stays
	 * 0 unless a tap reports another index.
	 */
	private int currentDataIndex;
	/**
	 * The entry whose data is currently "Selected"; each selection change clears the old entry's
	 * data to "" before flagging the new one, so at most one point carries the flag.
	 */
	private Entry proEntry;
	/**
	 * Tasks from the last response, in reverse of the server's order, after the trailing open task
	 * is dropped.
	 */
	private List<TaskInfo> list;
	private TextView score_tv;
	private TextView average_tv;
	private View back_iv;
	private View next_iv;
	private TextView task_total_sum_tv;
	private TextView task_complete_sum_tv;
	private TextView percentage_tv;
	private TextView task_name_tv;
	/**
	 * Count of tasks in list with a non-empty submit time; recounted from zero on every load.
	 */
	private int completeSum = 0;
	private TextView percent_tv;
	private View empty_fl;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_score_trend, null);

	}

	@Override
	protected void findViewById(View view) {
		fl = (FrameLayout) view.findViewById(R.id.fl);
		score_tv = (TextView) view.findViewById(R.id.score_tv);
		average_tv = (TextView) view.findViewById(R.id.average_tv);
		back_iv = view.findViewById(R.id.back_iv);
		next_iv = view.findViewById(R.id.next_iv);
		task_total_sum_tv = (TextView) view
				.findViewById(R.id.task_total_sum_tv);
		task_complete_sum_tv = (TextView) view
				.findViewById(R.id.task_complete_sum_tv);
		percentage_tv = (TextView) view.findViewById(R.id.percentage_tv);
		task_name_tv = (TextView) view.findViewById(R.id.task_name_tv);
		percent_tv = (TextView) view.findViewById(R.id.percent_tv);
		empty_fl = view.findViewById(R.id.empty_fl);

	}

	/**
	 * The next arrow is ignored until yVals1 exists, because next() reads its size; back() needs
	 * no guard since currentIndex starts at 0.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.back_iv) {
			back();

		} else if (i == R.id.next_iv) {
			if (!ListUtils.isEmpty(yVals1)) {
				next();
			}

		}
	}

	@Override
	protected void setListener() {
		back_iv.setOnClickListener(this);
		next_iv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

		mChart = new LineChart(mActivity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mChart.setLayoutParams(lp);
		fl.addView(mChart);
		// The chart stays hidden until setData gets a response with code 1.
		mChart.setVisibility(View.GONE);
		initPage();

	}

	/**
	 * Fills the completion counters and needs a non-empty list, which setData ensures before
	 * calling it. For 3 submitted out of 4 tasks, percent is "75%", and "75" goes to the parent
	 * page and to the finish-rank request, whose data text is shown in percent_tv when it comes
	 * back with code 1.
	 */
	private void initView() {
		task_total_sum_tv.setText(list.size() + "次");
		task_complete_sum_tv.setText(completeSum + "次");
		String percent = percentage(completeSum, list.size());
		percentage_tv.setText(percent);
		ScoreReportPage sre = (ScoreReportPage) getParentFragment();
		sre.setFinishRate(percent.split("%")[0]);
		ReportApi.getInstance().getFinishRank(percent.split("%")[0])
				.a(new ResultCallback<OrderInfoResult, Object>() {

					@Override
					public Object onResult(l<OrderInfoResult> task)
							throws Exception {
						if (task.e() != null && task.e().code == 1) {
							percent_tv.setText(task.e().getData());
						}
						return null;
					}
				}, l.b);

	}

	/**
	 * Axes are read from the current mChart, so refresh() must replace the chart before calling
	 * this.
	 */
	private void initPage() {
		xAxis = mChart.getXAxis();
		yAxis = mChart.getAxisLeft();
		setData();
	}

	/**
	 * Has to run after mChart.setData, because the centering below reads the chart's first data
	 * set.
	 */
	private void initChat() {
		mChart.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.drawable.fade_blue));
		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");
		// Min and max are both 7 and scaling is off, so exactly seven x indices are always in
		// view.
		mChart.setVisibleXRangeMaximum(7f);
		mChart.setVisibleXRangeMinimum(7f);
		mChart.setPinchZoom(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);
		mChart.setOnChartValueSelectedListener(ScoreTrendPage.this);
		// Negative offsets of a twelfth of the screen width, for example -90 px on a 1080 px
		// screen, push the chart past both edges.
		mChart.setViewPortOffsets(-ScreenUtils.getScreenWidth(mActivity) / 12, 0f, -ScreenUtils.getScreenWidth(mActivity) / 12, 0f);
		// Index size - 2 is the last task when the trailing padding point exists: for 7 tasks
		// there are 9 entries and index 7 is task 7.
		if (yVals1.size()>2) {
			mChart.centerViewTo(((ILineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0)).getEntryForIndex(yVals1.size()-2).getXIndex(), ((ILineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0)).getEntryForIndex(yVals1.size()-2).getVal(), ((LineData) mChart.getData()).getDataSetByIndex(0).getAxisDependency());
		}
		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.animateY(1000);
	}

	private void initxy() {
		xAxis.setEnabled(false);
		yAxis.setEnabled(false);
		mChart.getAxisRight().setEnabled(false);
		// A y range of -20 to 120 leaves room above and below point values, which are rounded
		// scores.
		yAxis.setAxisMaxValue(120);
		yAxis.setAxisMinValue(-20);
	}

	/**
	 * Requests the task list and, in the callback, turns it into chart entries. A null response, a
	 * code other than 1 (its message is toasted) and an empty list each end in initNoView.
	 */
	private void setData() {
		ReportApi.getInstance().getTaskList()
				.a(new ResultCallback<TaskInfoResult, Object>() {

					@Override
					public Object onResult(l<TaskInfoResult> task)
							throws Exception {
						if (task != null && task.e() != null) {
							if (task.e().code == 1) {
								mChart.setVisibility(View.VISIBLE);
								list = task.e().getData();
								if (!ListUtils.isEmpty(list)) {
									// Reversing first makes the element checked next the one that
									// was first in the server's list.
									Collections.reverse(list);
								}
								// 去掉没有提交，未批改的成绩
								if (!ListUtils.isEmpty(list)
										&& TextUtils.isEmpty(list.get(list
												.size() - 1).getSubmitTime())
										&& DateUtils.isBefore(new Date(), list.get(list
												.size() - 1).getEndTime())) {
									list.remove(list.size() - 1);

								}
								if (!ListUtils.isEmpty(list)) {
									// Reset because refresh() reloads into the same fragment.
									completeSum = 0;
									for (Iterator<TaskInfo> iterator = list
											.iterator(); iterator.hasNext();) {
										TaskInfo taskInfo = iterator.next();
										if (!TextUtils.isEmpty(taskInfo
												.getSubmitTime())) {
											completeSum++;
										}
									}
									mChart.setVisibility(View.VISIBLE);
									empty_fl.setVisibility(View.GONE);
									back_iv.setClickable(true);
									next_iv.setClickable(true);
									ArrayList<String> xVals = new ArrayList<String>();
									/*初始化x，y轴数据
									 * */
									int padding = 0;
									int xval = 0;
									if (list.size() >= 6) {
										padding = 2;
										xval = list.size() + padding;
									} else {
										padding = 1;
										xval = list.size() + padding;
									}
									for (int i = 0; i < xval; i++) {
										xVals.add(i + "");
									}
									yVals1 = new ArrayList<Entry>();
									for (int i = 0; i < xVals.size(); i++) {
										float val = 0;
										// Only indices 1..list.size() take a score; an empty score
										// string counts as 0 and the float is rounded.
										if (i>0&&i<=xVals.size()-padding) {
											val = Math.round(Float
													.valueOf(TextUtils
															.isEmpty(list
																	.get(i - 1)
																	.getScore()) ? "0"
															: list.get(i - 1)
																	.getScore()));

										}
										// xVals.size() - padding always equals list.size(), so the
										// last task becomes the initial selection and fills the
										// score, average and name labels.
										if (i == (xVals.size() - padding)) {
											currentIndex = xVals.size()
													- padding;
											Entry curEntry = new Entry(val, i,
													"Selected");
											proEntry = curEntry;
											yVals1.add(curEntry);
											score_tv.setText(ImageUtils.formatScore(TextUtils
													.isEmpty(list.get(i-1)
															.getScore()) ? "0"
													: list.get(i-1)
															.getScore())
													+ "分");
											average_tv
													.setText("班级平均分:"
															+ ImageUtils.formatScore(list
																	.get(i - 1)
																	.getAverageScore())
															+ "分");
											task_name_tv.setText(list.get(i - 1)
													.getName());
										} else if (i == 0) {
											yVals1.add(new Entry(0, i));
										} else {
											yVals1.add(new Entry(val, i));
										}

									}

									// create a dataset and give it a type
									LineDataSet set1 = new LineDataSet(yVals1,
											"DataSet 1");
									set1.setColor(Color.rgb(219, 249, 255));// 折线颜色
									set1.setCircleColor(Color.WHITE);// 圆点颜色
									set1.setCircleColorHole(Color.rgb(98, 176,
											196));
									set1.setCircleRadius(4f);// 圆点大小
									set1.setLineWidth(3f);// 折线粗度
									set1.setHighLightColor(Color
											.rgb(255, 128, 0));
									set1.setDrawHorizontalHighlightIndicator(false);// 不绘制水平与垂直高亮线
									set1.setDrawVerticalHighlightIndicator(false);
									set1.setDrawFilled(false);
									set1.setDrawCircles(true);
									set1.setDrawValues(true);// 设置是否绘制数据点的值
									set1.setValueTextColor(Color.BLACK);// 设置值的颜色
									set1.setValueTextSize(10f);// 设置值的大小
									set1.setFillFormatter(new DefaultFillFormatter());
									set1.setValueFormatter(new IntegerValueFormatter());
									set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
									ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
									dataSets.add(set1); // add the datasets

									// create a data object with the datasets
									LineData data = new LineData(xVals,
											dataSets);

									// set data
									mChart.setData(data);
									// Axis limits, chart settings and counters are applied only
									// after the data is set.
									initxy();
									initChat();
									initView();
								} else {
									initNoView();
								}

							} else {
								initNoView();
								BaseFragment.showToast(task.e().msg);
							}
						} else {
							initNoView();

						}
						return null;
					}
				}, l.b);

	}

	/**
	 * Shows the empty state and disables both arrows; the parent page is told the finish rate is
	 * "0".
	 */
	public void initNoView() {
		mChart.setVisibility(View.GONE);
		back_iv.setClickable(false);
		next_iv.setClickable(false);
		task_total_sum_tv.setText("0次");
		task_complete_sum_tv.setText("0次");
		percentage_tv.setText("0%");
		percent_tv.setText("您还没有已经完成的阅读任务哦~");
		score_tv.setText("暂无数据");
		empty_fl.setVisibility(View.VISIBLE);
		ScoreReportPage sre = (ScoreReportPage) getParentFragment();
		sre.setFinishRate("0");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

		Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
	}

	/**
	 * Clears any highlight when a gesture ends, unless that gesture was a single tap.
	 */
	@Override
	public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

		Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

		// un-highlight values after the gesture is finished and no single-tap
		if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
			mChart.highlightValues(null);
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: "
				+ velocityY);
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

	/**
	 * Taps on the padding points (index 0 or past the last task) fall outside 1..list.size() and
	 * are ignored. A valid tap centers the chart on the point over 500 ms, moves the "Selected"
	 * flag to it and shows its rounded score with that task's average and name.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {// 点击点事件
		if (e.getXIndex() >= 1 && e.getXIndex() <= list.size()) {
			currentIndex = e.getXIndex();
			currentDataIndex = dataSetIndex;
			Log.i("Entry selected", e.toString());
			Log.i("LOWHIGH",
					"low: " + mChart.getLowestVisibleXIndex() + ", high: "
							+ mChart.getHighestVisibleXIndex());
			Log.i("MIN MAX",
					"xmin: " + mChart.getXChartMin() + ", xmax: "
							+ mChart.getXChartMax() + ", ymin: "
							+ mChart.getYChartMin() + ", ymax: "
							+ mChart.getYChartMax());

			// 居中显示
			mChart.centerViewToAnimated(
					e.getXIndex(),
					e.getVal(),
					((LineData) mChart.getData()).getDataSetByIndex(
							dataSetIndex).getAxisDependency(), 500);
			// Clear the old flag only when a different entry is picked; a null proEntry is simply
			// set.
			if (proEntry != null && proEntry != e) {
				proEntry.setData("");
				proEntry = e;
			}
			if (proEntry == null) {
				proEntry = e;
			}
			e.setData("Selected");
			score_tv.setText(Float.valueOf(e.getVal()).intValue() + "分");
			average_tv.setText("班级平均分:"
					+ ImageUtils.formatScore(list.get(currentIndex - 1)
							.getAverageScore()) + "分");
			task_name_tv.setText(list.get(currentIndex - 1).getName());
			mChart.invalidate();
		}

	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	/**
	 * Moves the selection one task forward, stopping at the last task. The padding rule re-derives
	 * setData's choice from the entry count: 6 or more tasks give at least 8 entries and padding
	 * 2; fewer give at most 6 entries and padding 1. Either way yVals1.size() - padding equals
	 * list.size(). With 7 tasks (9 entries) the upper bound is 7, so currentIndex can reach 7.
	 */
	public synchronized void next() {

		int padding = 1;
		if (yVals1.size() >= 8) {
			padding = 2;
		}
		if (currentIndex < yVals1.size() - padding) {
			Entry proEntry = ((ILineDataSet) ((LineData) mChart.getData())
					.getDataSetByIndex(currentDataIndex))
					.getEntryForIndex(currentIndex + 1);
			proEntry.setData("Selected");
			if (this.proEntry != null && this.proEntry != proEntry) {
				this.proEntry.setData("");
				this.proEntry = proEntry;
			}
			if (this.proEntry == null) {
				this.proEntry = proEntry;
			}
			mChart.centerViewToAnimated(
					proEntry.getXIndex(),
					proEntry.getVal(),
					((LineData) mChart.getData()).getDataSetByIndex(
							currentDataIndex).getAxisDependency(), 500);
			mChart.invalidate();
			// The increment comes after the entry is read, so the labels below use the new index
			// and its task list.get(currentIndex - 1).
			currentIndex++;
			score_tv.setText(Float.valueOf(proEntry.getVal()).intValue() + "分");
			average_tv.setText("班级平均分:"
					+ ImageUtils.formatScore(list.get(currentIndex - 1)
							.getAverageScore()) + "分");
			task_name_tv.setText(list.get(currentIndex - 1).getName());
		}
	}

	/**
	 * Moves the selection one task back, stopping at index 1 so the leading zero point at index 0
	 * is never selected. Flag handling, centering and labels mirror next(), with currentIndex
	 * decremented before the task is looked up.
	 */
	public synchronized void back() {
		if (currentIndex > 1) {
			Entry proEntry = ((ILineDataSet) ((LineData) mChart.getData())
					.getDataSetByIndex(currentDataIndex))
					.getEntryForIndex(currentIndex - 1);
			proEntry.setData("Selected");
			if (this.proEntry != null && this.proEntry != proEntry) {
				this.proEntry.setData("");
				this.proEntry = proEntry;
			}
			if (this.proEntry == null) {
				this.proEntry = proEntry;
			}
			mChart.centerViewToAnimated(
					proEntry.getXIndex(),
					proEntry.getVal(),
					((LineData) mChart.getData()).getDataSetByIndex(
							currentDataIndex).getAxisDependency(), 500);
			mChart.invalidate();
			currentIndex--;
			score_tv.setText(Float.valueOf(proEntry.getVal()).intValue() + "分");
			average_tv.setText("班级平均分:"
					+ ImageUtils.formatScore(list.get(currentIndex - 1)
							.getAverageScore()) + "分");
			task_name_tv.setText(list.get(currentIndex - 1).getName());
		}
	}

	/**
	 * DecimalFormat "0%" multiplies by 100 and rounds to a whole percent: 2 of 3 gives 0.6667 and
	 * "67%". The float division keeps fractions that integer division would drop.
	 */
	public String percentage(int sum, int pagesize) {
		DecimalFormat df1 = new DecimalFormat("0%");
		float d = (float) sum / pagesize;
		String result = df1.format(d);
		return result;
	}

	/**
	 * Rebuilds the chart and reloads the data. removeAllViews also detaches empty_fl, so it is
	 * added back after the new chart, which keeps it drawn above the chart in the FrameLayout.
	 */
	public void refresh() {
		fl.removeAllViews();
		mChart = new LineChart(mActivity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mChart.setLayoutParams(lp);
		fl.addView(mChart);
		fl.addView(empty_fl);
		initPage();
	}

}
