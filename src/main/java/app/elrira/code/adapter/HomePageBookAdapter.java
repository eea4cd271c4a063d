/*
 * Builds the home page list from a flattened items list: one card per reading-activity book, then
 * one trailing row holding the daily idiom, the city-lights entrance and the daily sentence.
 * setData rebuilds items, numbers each book by its index, captures the current time used to
 * classify activities as upcoming, running or ended, and refreshes. appendBooks inserts more books
 * ahead of the trailing row. getView picks a layout by view type, binds the row, and wires clicks
 * that send analytics events and open the matching screen. peopleCount is read when the trailing
 * row is bound, and the two newer-task flags are read when the idiom or sentence is tapped.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.lightCity.ReadTheWorldActivity;
import app.elrira.code.activity.subPage.readSpace.KnowNewDetailPage;
import app.elrira.code.activity.subPage.readSpace.idiom.IdiomEveryActivity;
import app.elrira.code.activity.subPage.readSpace.together.DailySentencePlayActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.DailySentenceEntity;
import app.elrira.code.entity.HomeActivityListEntity;
import app.elrira.code.entity.IdiomStoryEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePageBookAdapter extends BaseAdapter {
    /**
     * Replaced only by non-empty input. Rows are drawn from items, not from this list.
     */
    private List<HomeActivityListEntity> bookList;

    /**
     * Controls the idiom section of the trailing row, which is hidden while this is null.
     */
    private IdiomStoryEntity idiomStory;
    private DailySentenceEntity dailySentence;

    /**
     * Shown in the city-lights caption. It stays "0" until setPeopleCount is called.
     */
    private String peopleCount = "0";
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss when setData runs, then compared with each activity's start
     * and end times. appendBooks does not update it.
     */
    private String currentTime;

    /**
     * Sent to the sentence player as isFromNewerTaskAct.
     */
    private boolean sentenceFromNewerTask;

    /**
     * Sent to the idiom screen as isFromNewerTaskAct.
     */
    private boolean idiomFromNewerTask;

    /**
     * Rows in display order: book entities first, then the single IdiomStoryEntity row added by
     * setData.
     */
    private List<Object> items = new ArrayList<>();

    private BaseActivity activity;

    public HomePageBookAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setSentenceFromNewerTask(boolean sentenceFromNewerTask) {
        this.sentenceFromNewerTask = sentenceFromNewerTask;
    }

    public void setIdiomFromNewerTask(boolean idiomFromNewerTask) {
        this.idiomFromNewerTask = idiomFromNewerTask;
    }

    /**
     * A null or empty book list removes the book rows from items, while bookList keeps its
     * previous contents.
     */
    public void setData(List<HomeActivityListEntity> books, IdiomStoryEntity idiomStory, DailySentenceEntity dailySentence) {
        if (!ListUtils.isEmpty(books)) {
            this.bookList = books;
        }
        this.idiomStory = idiomStory;
        this.dailySentence = dailySentence;

        if(items == null){
            items = new ArrayList<>();
        }
        items.clear();
        if (!ListUtils.isEmpty(books)) {
            // Each book stores its index, so the book numbered 0 shows the header and books 0 to 2
            // get distinct statistics tags when clicked.
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setBookPosition(i);
            }
            items.addAll(books);
        }
        // A trailing row is added in every case; a blank entity fills it when there is no story.
        // getView then hides only the idiom section, because the idiomStory field is null, and the
        // city entrance and daily sentence can still appear.
        if (idiomStory != null) {
            items.add(idiomStory);
        }else{
            IdiomStoryEntity idiomStoryEntity = new IdiomStoryEntity();
            items.add(idiomStoryEntity);
        }
        currentTime = DateUtil.formatWithPattern(new Date(), "yyyy-MM-dd HH:mm:ss");
        notifyDataSetChanged();
    }

    /**
     * Extends bookList and inserts the books into items after the existing books, before the
     * idiom row.
     */
    public void appendBooks(List<HomeActivityListEntity> books) {
        if (ListUtils.isEmpty(bookList)) {
            bookList = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(books)) {
            bookList.addAll(books);
            // With three books plus the idiom row, items has size 4 and its last element is the
            // idiom row, so insertAt becomes 3. Two appended books then get positions 3 and 4, and
            // the idiom row moves to index 5.
            int insertAt = items.size();
            if (insertAt > 0 && items.get(insertAt - 1) instanceof IdiomStoryEntity) {
                insertAt--;
            }
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setBookPosition(insertAt + i);
            }
            items.addAll(insertAt, books);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two layouts getView inflates: the book card (type 0) and the trailing idiom
        // row (type 1).
        return 2;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    @Override
    public int getCount() {
        // Counts every row, including the trailing idiom row once setData has run.
        return ListUtils.count(items);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the IdiomStoryEntity row is type 1; every other item, book rows included, resolves
        // to type 0.
        if(items.get(position) instanceof ActivityListEntity){
            return 0;
        }else if(items.get(position) instanceof IdiomStoryEntity){
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Inflates only when no view is recycled. A recycled view always matches the row's type,
        // because getViewTypeCount and getItemViewType agree.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = View.inflate(activity, R.layout.item_book_card_view, null);
                    break;
                case 1:
                    convertView = View.inflate(activity, R.layout.item_idiom_every, null);
                    break;
            }
        }
        switch (viewType) {
            case 0: {
                // A type 0 row is expected to hold a HomeActivityListEntity, which the cast relies
                // on.
                final HomeActivityListEntity entry = (HomeActivityListEntity) items.get(position);
                if (entry == null) {
                    break;
                }
                TextView bookNameTv = ViewHolder.findChildView(convertView, R.id.book_name_tv);
                TextView bookAuthorTv = ViewHolder.findChildView(convertView, R.id.author_name_tv);
                TextView totalEvaluateTv = ViewHolder.findChildView(convertView, R.id.people_sum_tv);
                View top_des = ViewHolder.findChildView(convertView, R.id.top_des);
                RoundedImageView img = ViewHolder.findChildView(convertView, R.id.img_iv);
                TextView person_tj = ViewHolder.findChildView(convertView, R.id.recommend_tv);
                TextView read_count_tv = ViewHolder.findChildView(convertView, R.id.total_evaluate_tv);
                TextView tv_state = ViewHolder.findChildView(convertView, R.id.evaluate_tv);
                TextView play = ViewHolder.findChildView(convertView,R.id.activity_state_tv);

                // Only the book numbered 0 shows the section header. Other rows use GONE, so a
                // recycled header disappears.
                if(entry.getBookPosition() == 0){
                    top_des.setVisibility(View.VISIBLE);
                }else{
                    top_des.setVisibility(View.GONE);
                }

                bookNameTv.setText(entry.getBookName());
                if (TextUtils.isEmpty(entry.getAuthor())) {
                    bookAuthorTv.setText(activity.getString(com.elrira.video.R.string.author_x_text,"暂无"));
                } else {
                    bookAuthorTv.setText(activity.getString(com.elrira.video.R.string.author_x_text, entry.getAuthor()));
                }
                // An empty comment count reads as 0; otherwise the string is parsed, so "12"
                // becomes 12 before formatCount.
                totalEvaluateTv.setText(AppCommonUtils.formatCount(entry.getCommentCount().isEmpty() ? 0 : Integer.valueOf(entry.getCommentCount())) + "人参与");
                ImageLoadUtils.loadImageAuto(activity, entry.getPicUrl(), img);
                if (TextUtils.isEmpty(entry.getGradeNames())) {
                    person_tj.setVisibility(View.INVISIBLE);
                } else {
                    person_tj.setVisibility(View.VISIBLE);
                    person_tj.setText("推荐" + entry.getGradeNames());
                }
                read_count_tv.setText(AppCommonUtils.formatLongObjectCount(entry.getScoreCount()) + "人评论");
                if (!TextUtils.isEmpty(entry.getBookAvagScore())) {
                    tv_state.setText(entry.getBookAvagScore());
                } else {
                    tv_state.setText("0");
                }
                // Reclassifies the activity on every bind against currentTime. A positive
                // comparison of the start time against now gives type 2, and a positive comparison
                // of now against the end time gives type 0. Anything else gives type 1, including
                // empty times. The type is written into the entity, and the click handler reads
                // it.
                if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(entry.getStartTime()) && DateUtil.compareDateStrings(entry.getStartTime(), currentTime) > 0) {
                    entry.setType("2");
                }else if(!com.alibaba.android.arouter.utils.TextUtils.isEmpty(entry.getEndTime()) && DateUtil.compareDateStrings(currentTime, entry.getEndTime()) > 0){
                    entry.setType("0");
                } else {
                    entry.setType("1");
                }

                // Type 2 shows 即将开始 and hides the participant count, type 1 shows 正在进行, and any
                // other type hides the state label.
                if("2".equals(entry.getType())){//未开始
                    play.setVisibility(View.VISIBLE);
                    play.setText("即将开始");
                    totalEvaluateTv.setVisibility(View.GONE);
                }else if("1".equals(entry.getType())){//进行中
                    play.setVisibility(View.VISIBLE);
                    play.setText("正在进行");
                    totalEvaluateTv.setVisibility(View.VISIBLE);
                }else{
                    play.setVisibility(View.GONE);
                    totalEvaluateTv.setVisibility(View.VISIBLE);

                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsEventTracker.trackHomePageClick("首页读书闯关", entry.getBookName(), entry.getBookId() + "");
                        SensorsEventTracker.trackReadPassChannel(entry);
                        final Bundle b = new Bundle();
                        // Books numbered 0, 1 and 2 each send their own umeng_statistics tag and
                        // Umeng event. Later books send neither.
                        if(entry.getBookPosition() == 0){
                            b.putString("umeng_statistics", "MainPage_TogetherReading_GoRound_FirstRecommendIndex");
                            MobclickAgent.onEvent(activity, "kSta_ReadTogether_FirstBook_Click");
                        }else if(entry.getBookPosition() == 1){
                            b.putString("umeng_statistics", "MainPage_TogetherReading_GoRound_SecondRecommendIndex");
                            MobclickAgent.onEvent(activity, "kSta_ReadTogether_SecondBook_Click");
                        }else if(entry.getBookPosition() == 2){
                            b.putString("umeng_statistics", "MainPage_TogetherReading_GoRound_ThirdRecommendIndex");
                            MobclickAgent.onEvent(activity, "kSta_ReadTogether_ThirdBook_Click");
                        }
                        b.putString("activityId", entry.getId() + "");
                        b.putString("bookId", entry.getBookId() + "");
                        b.putString("type", "1");
                        b.putString("From", "首页读书闯关");
                        // Types 0 and 1 open the reading space, and type 2 opens the detail page
                        // hosted in SubActivity. The bind above always sets one of these three
                        // types.
                        if ("0".equals(entry.getType()) || "1".equals(entry.getType())) {
                            activity.gotoSubActivity(ReadSpaceActivity.class, b);
                        }else if("2".equals(entry.getType())){
                            activity.gotoSubActivity(SubActivity.class, KnowNewDetailPage.class.getName(), b);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            break;
            case 1: {
                TextView idiomDesTv = ViewHolder.findChildView(convertView, R.id.idiom_des_tv);
                TextView pinyin1 = ViewHolder.findChildView(convertView, R.id.pinyin_tv1);
                TextView pinyin2 = ViewHolder.findChildView(convertView, R.id.pinyin_tv2);
                TextView pinyin3 = ViewHolder.findChildView(convertView, R.id.pinyin_tv3);
                TextView pinyin4 = ViewHolder.findChildView(convertView, R.id.pinyin_tv4);

                TextView tv1 = ViewHolder.findChildView(convertView, R.id.chengyu_tv1);
                TextView tv2 = ViewHolder.findChildView(convertView, R.id.chengyu_tv2);
                TextView tv3 = ViewHolder.findChildView(convertView, R.id.chengyu_tv3);
                TextView tv4 = ViewHolder.findChildView(convertView, R.id.chengyu_tv4);

                TextView tv = ViewHolder.findChildView(convertView, R.id.light_people);
                View ll = ViewHolder.findChildView(convertView, R.id.entrance_go_through_ll);
                LinearLayout top_des = (LinearLayout) ViewHolder.findChildView(convertView, R.id.top_des);
                RelativeLayout idiomRL = (RelativeLayout) ViewHolder.findChildView(convertView, R.id.rl_idiom_root);

                RelativeLayout dailyRL = (RelativeLayout) ViewHolder.findChildView(convertView,R.id.daily_parent);
                TextView dailyContentTV = ViewHolder.findChildView(convertView,R.id.daily_content);
                TextView dailyAuthor = ViewHolder.findChildView(convertView,R.id.daily_author);
                TextView dailyTV = ViewHolder.findChildView(convertView,R.id.home_page_daily_title);

                // The city-lights entrance is always shown, and its caption uses the peopleCount
                // value at bind time.
                ll.setVisibility(View.VISIBLE);
                tv.setText(peopleCount + "人已点亮城市");
                ll.setOnClickListener(new LOnClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // When the login check returns true, the click ends here, with no tracking
                        // or navigation.
                        if(AppCommonUtils.checkLoginOrRegister(activity)){
                            return;
                        }
                        SensorsEventTracker.trackHomePageClick("米城地图", "去看看", "");
                        activity.gotoSubActivity(ReadTheWorldActivity.class, null);
                    }

                    @Override
                    protected String getFirstEventId(View v) {
                        return "kSta_R_ReadTogether_RiceCity";
                    }
                });

                if (idiomStory != null) {
                    top_des.setVisibility(View.VISIBLE);
                    idiomRL.setVisibility(View.VISIBLE);
                    idiomDesTv.setText(idiomStory.getSummary());
                    // Line count is known only after layout, so the check is posted. A one-line
                    // summary is centered; longer text is left-aligned and capped at two lines.
                    idiomDesTv.post(new Runnable() {
                        @Override
                        public void run() {
                            if(idiomDesTv.getLineCount() == 1){
                                idiomDesTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            }else {
                                idiomDesTv.setGravity(Gravity.LEFT);
                                idiomDesTv.setMaxLines(2);
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(idiomStory.getPinYin())) {
                        // Splits the pinyin on single spaces and fills the four boxes from the
                        // first four syllables, one per box.
                        String[] pysArr = idiomStory.getPinYin().split(" ");
                        pinyin1.setText(pysArr[0]);
                        pinyin2.setText(pysArr[1]);
                        pinyin3.setText(pysArr[2]);
                        pinyin4.setText(pysArr[3]);
                    }

                    if (!TextUtils.isEmpty(idiomStory.getName())) {
                        // Fills one box per character from the first four characters of the idiom
                        // name.
                        char[] words = idiomStory.getName().toCharArray();
                        tv1.setText(words[0] + "");
                        tv2.setText(words[1] + "");
                        tv3.setText(words[2] + "");
                        tv4.setText(words[3] + "");
                    }

                    idiomRL.setOnClickListener(new LOnClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            Bundle idiomBundle = new Bundle();
                            idiomBundle.putString("id", idiomStory.getId() + "");
                            idiomBundle.putBoolean("isFromNewerTaskAct", idiomFromNewerTask);
                            SensorsEventTracker.trackEveryDayWord(idiomStory.getId().toString(), idiomStory.getName());
                            activity.gotoSubActivity(IdiomEveryActivity.class, idiomBundle);
                            SensorsEventTracker.trackHomePageClick("每日成语", idiomStory.getName(), idiomStory.getId() + "");
                        }

                        @Override
                        protected String getFirstEventId(View v) {
                            return "MainPage_TogetherReading_Idiom_Click";
                        }
                    });
                } else {
                    // Taken when the field is null, which includes the blank placeholder row.
                    top_des.setVisibility(View.GONE);
                    idiomRL.setVisibility(View.GONE);
                }

                if(dailySentence != null){

                    dailyRL.setVisibility(View.VISIBLE);
                    dailyTV.setVisibility(View.VISIBLE);

                    dailyAuthor.setText(dailySentence.getSummaryTitle());
                    dailyContentTV.setText(dailySentence.getSummaryContent());

                    dailyRL.setOnClickListener(new LOnClickListener() {
                        @Override
                        protected void onSingleClick(View v) {

                            // Playback starts only after the permission manager reports request
                            // 20002 for PMS_PERMISSIONS as granted.
                            activity.initPmsManager(20002, new PermissionRequest.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    playDailySentence();
                                }
                            }, AppConstants.PMS_PERMISSIONS);

                        }
                    });


                }else{
                    // Without a sentence, both its title and its card are hidden, so a recycled
                    // row does not show old content.
                    dailyTV.setVisibility(View.GONE);
                    dailyRL.setVisibility(View.GONE);
                }

            }
            break;
            default:
                break;
        }
        return convertView;
    }

    private void playDailySentence(){
        // Checked again because this runs from a later permission callback, and by then setData
        // may have set the field to null.
        if(dailySentence == null){
            return;
        }

        SensorsEventTracker.trackHomePageClick("经典必听", "每日一句", dailySentence.getId() + "");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromNewerTaskAct", sentenceFromNewerTask);

        // The sentence travels as a Serializable extra under daily_sentence_bean, next to the
        // newer-task flag.
        bundle.putSerializable("daily_sentence_bean",dailySentence);

        activity.gotoSubActivity(DailySentencePlayActivity.class, null, bundle);
    }
}
