/*
 * Shows a reading-word report. It fetches the task list and draws a line chart of the cumulative
 * words read in completed tasks, and the user steps through its points with the back and next
 * arrows or by tapping. processLogic creates the chart and calls initPage. The callback of the
 * setData request then fills list and yVals1 and runs initxy, initChat and initView in that order,
 * or initNoView when there is nothing to show. The selection handlers share currentIndex, proEntry
 * and list, so chart point x always maps to list element x - 1. The completed-word total is passed
 * to the parent ScoreReportPage for its share action.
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

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.api.ReportApi;
import app.elrira.code.chart.IntegerValueFormatter;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.TaskInfoResult;

import com.common.util.DateUtils;
import com.common.util.ListUtils;
import com.common.util.ScreenUtils;
import com.common.util.listener.ResultCallback;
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
import java.util.List;

public class ReadWordPage extends BaseSubFragment implements SeekBar.OnSeekBarChangeListener, OnChartGestureListener,OnChartValueSelectedListener {
    /**
     * Built in code rather than inflated, and rebuilt by refresh; initPage must run after each
     * build so xAxis and yAxis refer to the current chart.
     */
    private LineChart mChart;
    private TextView word_total_sum_tv, word_complete_sum_tv, percentage_tv;
    private FrameLayout fl;
    private TextView word_tv, task_name_tv, percent_tv;
    private View back_iv, next_iv, task_ll, empty_fl;
    /**
     * Point 0 is a zero start and points 1 to list.size hold cumulative completed words per task.
     * With six or more tasks, one extra zero point follows the last task.
     */
    private ArrayList<Entry> yVals1;
    private int CompleteWords = 0;  //实际完成阅读字数
    private int TotalWords = 0;     //目标完成阅读字数

    /**
     * The entry currently tagged "Selected"; each selection change clears the old entry's tag
     * before this reference moves.
     */
    private Entry proEntry;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_read_word2, null);
    }

    @Override
    protected void findViewById(View view) {
        fl = (FrameLayout) view.findViewById(R.id.fl);
        word_tv = (TextView) view.findViewById(R.id.word_tv);
        back_iv = view.findViewById(R.id.back_iv);
        next_iv = view.findViewById(R.id.next_iv);
        word_total_sum_tv = (TextView) view.findViewById(R.id.word_total_sum_tv);
        word_complete_sum_tv = (TextView) view.findViewById(R.id.word_complete_sum_tv);
        percentage_tv = (TextView) view.findViewById(R.id.percentage_tv);
        task_ll = view.findViewById(R.id.task_ll);
        task_name_tv = (TextView) view.findViewById(R.id.task_name_tv);
        percent_tv = (TextView) view.findViewById(R.id.percent_tv);
        empty_fl = view.findViewById(R.id.empty_fl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                back();
                break;
            case R.id.next_iv:
                next();
                break;
        }
    }

    @Override
    protected void setListener() {
        back_iv.setOnClickListener(this);
        next_iv.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // The chart is added hidden and becomes visible only once the request returns a non-empty
        // list.
        mChart = new LineChart(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mChart.setLayoutParams(params);
        fl.addView(mChart);
        mChart.setVisibility(View.GONE);

        initPage();
    }

    private void initView() {
        ((ScoreReportPage) (getParentFragment())).setTotalSum(CompleteWords + "");          //设置累计完成字数，用于分享
        // TotalWords counts every plotted task, submitted or not, so the percentage is completed
        // words over assigned words.
        word_total_sum_tv.setText(one((int)TotalWords));
        word_complete_sum_tv.setText(one((int) CompleteWords));
        String s = percentage(CompleteWords,TotalWords);
        percentage_tv.setText(s);


    }

    private XAxis xAxis;
    private YAxis yAxis;

    private void initPage() {
        // Axis references are cached here and used by initxy after the data arrives.
        xAxis = mChart.getXAxis();
        yAxis = mChart.getAxisLeft();
        setData();

    }


    /**
     * Styles the chart after its data is set: seven x slots are always visible and zoom is off, so
     * the view pans rather than scales.
     */
    private void initChat() {
        mChart.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.fade_blue));
        mChart.setDescription("");
        mChart.setVisibleXRangeMaximum(7);
        mChart.setVisibleXRangeMinimum(7);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setOnChartValueSelectedListener(this);
        // Negative left and right offsets of one twelfth of the screen width each let the plot
        // extend past both view edges.
        mChart.setViewPortOffsets(- ScreenUtils.getScreenWidth(mActivity)/12, 0f, - ScreenUtils.getScreenWidth(mActivity)/12, 0f);
        // Centers on entry size - 2, which with six or more tasks is the last task, just before
        // the padding point. For example, 3 tasks give 4 entries, and the view centers on index 2.
        if (yVals1.size() > 2) {
            mChart.centerViewTo(mChart.getData().getDataSetByIndex(0).getEntryForIndex(yVals1.size() - 2).getXIndex(), mChart.getData().getDataSetByIndex(0).getEntryForIndex(yVals1.size() - 2).getVal(), mChart.getData().getDataSetByIndex(0).getAxisDependency());
        }
        final Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.animateY(1000);
    }

    private void initxy() {
        // Both axes are hidden, but their ranges still set the vertical placement of the line.
        xAxis.setEnabled(false);
        yAxis.setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        // When the maximum derived from the data equals 1, a fixed range of -20 to 120 is used.
        // Otherwise the range is padded by 20% each way, so a maximum of 5000 gives -1000 to 6000;
        // the minimum is set first from the unchanged maximum.
        if (yAxis.getAxisMaximum() == 1) {
            yAxis.setAxisMaxValue(120f);       //设置坐标的最大值
            yAxis.setAxisMinValue(-20f);     //设置坐标的最小值
        }else {
            yAxis.setAxisMinValue(-yAxis.getAxisMaximum() * 0.2f);
            yAxis.setAxisMaxValue(yAxis.getAxisMaximum() * 1.2f);
        }
    }

    private void setData() {
        ReportApi.getInstance().getTaskInfoList().a(new ResultCallback<TaskInfoResult, Object>() {
            @Override
            public Object onResult(l<TaskInfoResult> task) throws Exception {
                // A null response or body, or a code other than 1, leads to the empty view; a code
                // other than 1 also shows the server message.
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                           list = task.e().getData();
                        if (!ListUtils.isEmpty(list)) {
                            // After reversing, the last element, the one checked below and plotted
                            // last, is the first element of the response.
                            Collections.reverse(list);          //反转list
                            if (!ListUtils.isEmpty(list) && TextUtils.isEmpty(list.get(list.size() - 1).getSubmitTime())) {

                            // The last task is dropped when it has no submit time and the current
                            // time is still before its end time, so an open task is not plotted.
                            // An unsubmitted task that is past its end time stays, and adds no
                            // words.
                            if (DateUtils.isBefore(new Date(), list.get(list.size() - 1).getEndTime())) {
                                list.remove(list.size() - 1);
                            }
                        }
                        }
                        if (!ListUtils.isEmpty(list)) {
                            // The totals are reset here because refresh runs this callback again.
                            CompleteWords = 0;
                            TotalWords = 0;
                            ArrayList<Float> finish_list = new ArrayList<>();       //用于记录字数累计
                            for (int i = 0; i < list.size(); i++) {
                                if(!TextUtils.isEmpty(list.get(i).getSubmitTime())){
                                    // A word count that is not an integer string throws out of
                                    // onResult, so none of the code below runs.
                                    CompleteWords += Integer.valueOf(list.get(i).getWordCount());
                                }

                                TotalWords += Integer.valueOf(list.get(i).getWordCount());
                                // h is the running total of submitted word counts up to task i.
                                // For example, counts 100 (submitted), 200 (not submitted) and 300
                                // (submitted) give 100, 100 and 400.
                                float h = 0;
                                for (int j = 0; j < (i + 1); j++) {
                                    // submitTime 为空说明任务未完成，不计入累计字数
                                    if (!TextUtils.isEmpty(list.get(j).getSubmitTime())) {
                                        h = h + Integer.valueOf(list.get(j).getWordCount());
                                    }
                                }
                                finish_list.add(h);
                            }
                            mChart.setVisibility(View.VISIBLE);
                            empty_fl.setVisibility(View.GONE);
                            back_iv.setClickable(true);
                            next_iv.setClickable(true);
                            percent_tv.setText("");
                            int i;
                            int j;
                            // In both branches i - j equals list.size, which is the last task's x
                            // index. For example, 6 tasks give points 0 to 7, with the last task
                            // at 6 and a trailing zero point at 7, while 3 tasks give points 0 to
                            // 3.
                            if (list.size() >= 6) {
                                i = list.size() + 2;
                                j = 2;
                            } else {
                                i = list.size() + 1;
                                j = 1;
                            }
                            ArrayList<String> xVals = new ArrayList<String>();
                            // The labels are just the indices as strings, since the x axis is
                            // hidden.
                            for (int f = 0; f < i; f++) {         //获取 的任务数
                                xVals.add(f + "");
                            }

                            yVals1 = new ArrayList<Entry>();

                            for (int a = 0; a < i; a++) {          //x轴上展示任务节点
                                float value = 0f;

                                // Points 1 to i - j take the cumulative total of task a - 1; point
                                // 0 and the trailing padding point stay 0.
                                if (a > 0 && a <= i - j) {
                                    value = Float.valueOf(TextUtils.isEmpty(finish_list.get(a - 1) + "") ? "0" : finish_list.get(a - 1) + "");
                                }
                                // The last task's point starts as the selection: currentIndex,
                                // proEntry and both labels are set from it, so the arrows start
                                // from there.
                                if (a == i - j) {
                                    currentIndex = i - j;
                                    Entry addEntry = new Entry(value, a, "Selected");
                                    proEntry = addEntry;
                                    yVals1.add(addEntry);
                                    word_tv.setText(one(Float.valueOf(TextUtils.isEmpty(finish_list.get(a - 1) + "") ? "0" : finish_list.get(a - 1) + "").intValue()) + "");
                                    task_name_tv.setText(list.get(a - 1).getName());

                                } else if (a == 0) {
                                    yVals1.add(new Entry(0f, a));
                                } else {
                                    yVals1.add(new Entry(value, a));
                                }
                            }

                            LineDataSet set1;

                            // There is only one dataset, so the default currentDataIndex of 0
                            // refers to it.
                            set1 = new LineDataSet(yVals1, "DataSet 1");

                            set1.setColor(Color.rgb(219, 249, 255));
                            set1.setCircleColor(Color.WHITE);
                            set1.setCircleColorHole(Color.rgb(98, 176, 196));
                            set1.setHighLightColor(Color.rgb(255, 128, 0));

                            set1.setCircleRadius(4f);
                            set1.setLineWidth(3f);//设置的是曲线的宽度
                            set1.setDrawHorizontalHighlightIndicator(false);      //隐藏高亮线条
                            set1.setDrawVerticalHighlightIndicator(false);

                            set1.setDrawFilled(false);
                            set1.setDrawCircles(true);
                            set1.setDrawValues(true);
                            set1.setValueTextColor(Color.BLACK);
                            set1.setValueTextSize(10f);
                            set1.setFillFormatter(new DefaultFillFormatter());
                            set1.setValueFormatter(new IntegerValueFormatter());
                            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                            // collect the datasets
                            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                            dataSets.add(set1); // add the datasets

                            // create a data object with the datasets
                            LineData data = new LineData(xVals, dataSets);

                            mChart.setData(data);
                            // initxy reads the axis maximum computed from this data, and initChat
                            // reads entries back from it, so both must follow setData.
                            initxy();       //坐标系建立，放在了 mChart.setData(data); 后面
                            initChat();
                            initView();
                        } else {
                            initNoView();
                        }

                    } else {
                        initNoView();
                        showToast(task.e().msg);
                    }
                } else {
                    initNoView();
                }

                return null;
            }
        }, l.b);
    }
    /**
     * The empty state hides the chart, disables both arrows, zeroes the totals, shows the
     * placeholder and sets the parent's share total to "0".
     */
    public void initNoView() {
        mChart.setVisibility(View.GONE);
        back_iv.setClickable(false);
        next_iv.setClickable(false);
        word_total_sum_tv.setText("0字");
        word_complete_sum_tv.setText("0 字");
        percentage_tv.setText("0%");
        percent_tv.setText("您还没有已经完成的阅读任务哦~");
        word_tv.setText("暂无数据");
        empty_fl.setVisibility(View.VISIBLE);
        ((ScoreReportPage) (getParentFragment())).setTotalSum("0");
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture
            lastPerformedGesture) {
        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

        // un-highlight values after the gesture is finished and no single-tap
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP){
            mChart.highlightValues(null);
        }
    }

    /**
     * Tasks in plotting order; chart point x shows element x - 1.
     */
    private List<TaskInfo> list;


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
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }


    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Taps on the zero start point or the trailing padding point are ignored, which keeps
        // currentIndex valid for list.get(currentIndex - 1).
        if (e.getXIndex() < 1 || e.getXIndex() > list.size()) {
            return;
        }
        currentIndex = e.getXIndex();
        currentDataIndex = dataSetIndex;
        Log.i("Entry selected", e.toString());

        Log.i("LOWHIGH", "low: " + mChart.getLowestVisibleXIndex()
                + ", high: "
                + mChart.getHighestVisibleXIndex());

        Log.i("MIN MAX", "xmin: " + mChart.getXChartMin()
                + ", xmax: " + mChart.getXChartMax()
                + ", ymin: " + mChart.getYChartMin()
                + ", ymax: " + mChart.getYChartMax());

        // Pans over 500 ms so the tapped point is centered.
        mChart.centerViewToAnimated(e.getXIndex(), e.getVal(), mChart.getData().getDataSetByIndex(dataSetIndex).getAxisDependency(), 500);      //动画显示 到特定点

        // Moves the "Selected" tag by clearing it from the previous entry, unless the same entry
        // is tapped again, and then tagging e.
        if (proEntry != null && proEntry != e) {
            proEntry.setData("");
            proEntry = e;
        }
        if (proEntry == null) {
            proEntry = e;
        }
        e.setData("Selected");
        word_tv.setText(one((int) e.getVal()) + "");
        task_name_tv.setText(list.get(currentIndex - 1).getName());

        mChart.invalidate();
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Dataset index used by next and back. It stays 0 unless a tap sets it, which matches the
     * single dataset.
     */
    private int currentDataIndex;
    /**
     * X index of the selected point; the selection handlers keep it between 1 and list.size.
     */
    private int currentIndex;

    public void next() {
        int k;
        // yVals1 has eight or more points exactly when there are six or more tasks, that is, when
        // a trailing padding point exists. k skips that point, so the bound is always currentIndex
        // < list.size. For example, 6 tasks give 8 points and k = 2, so next stops at 6; 3 tasks
        // give 4 points and k = 1, so it stops at 3.
        if (yVals1.size() >= 8) {
            k = 2;
        } else {
            k = 1;
        }

        if (currentIndex < yVals1.size() - k) {
            // Reads the entry at currentIndex + 1 from the chart data; currentIndex is incremented
            // only after this.
            Entry addEntry = mChart.getData().getDataSetByIndex(currentDataIndex).getEntryForIndex(currentIndex + 1);      //需要取到当前index后一个的数据

            addEntry.setData("Selected");
            if (proEntry != null && proEntry != addEntry) {
                proEntry.setData("");
                proEntry = addEntry;
            }
            if (proEntry == null) {
                proEntry = addEntry;
            }
            mChart.centerViewToAnimated(addEntry.getXIndex(), addEntry.getVal(), mChart.getData().getDataSetByIndex(currentDataIndex).getAxisDependency(), 500);      //动画显示 到特定点
            mChart.invalidate();
            currentIndex++;
            word_tv.setText(one((int) addEntry.getVal()) + "");
            task_name_tv.setText(list.get(currentIndex - 1).getName());

        }
    }

    public void back() {
        // back stops at 1, the first task, and never reaches the zero start point.
        if (currentIndex > 1) {
            Entry addEntry = mChart.getData().getDataSetByIndex(currentDataIndex).getEntryForIndex(currentIndex - 1);      //需要取到当前index前一个的数据
            addEntry.setData("Selected");
            if (proEntry != null && proEntry != addEntry) {
                proEntry.setData("");
                proEntry = addEntry;
            }
            if (proEntry == null) {
                proEntry = addEntry;
            }
            mChart.centerViewToAnimated(addEntry.getXIndex(), addEntry.getVal(), mChart.getData()
                            .getDataSetByIndex(currentDataIndex).getAxisDependency(), 500);      //动画显示 到特定点
            mChart.invalidate();
            currentIndex--;
            word_tv.setText(one((int) addEntry.getVal()) + "");
            task_name_tv.setText(list.get(currentIndex - 1).getName());
        }
    }

    /**
     * Formats a / c as a whole percent, using DecimalFormat's default half-even rounding; c = 0
     * gives "0%". For example, 1500 of 2000 gives "75%".
     */
    public String percentage(int  a, int c){
        if(c==0){
            return "0%";
        }
        DecimalFormat df = new DecimalFormat("0%");
        return df.format((float)a/c);
    }

    /**
     * Counts of 10000 or more are shown in units of ten thousand with one decimal, so 12345 gives
     * "1.2万字"; smaller counts are shown whole, so 9999 gives "9999字".
     */
    public String one(int  a){
        String num;
        float f = (float)a;
        if (f >=10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            num=df.format(f/10000) +"万字";
        }else{
            num=Float.valueOf(f).intValue()+"字";
        }
        return num;
    }
    /**
     * Replaces the chart with a fresh one and re-adds empty_fl after it so the placeholder is
     * drawn above the chart; initPage then reloads the data into the new chart.
     */
    public void refresh(){
        fl.removeAllViews();
        mChart = new LineChart(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mChart.setLayoutParams(params);
        fl.addView(mChart);
        fl.addView(empty_fl);
        initPage();
    }
}
