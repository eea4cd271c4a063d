/*
 * Shows one level of a book's challenge series as a fragment: a large door number, a Chinese level
 * label, the player's score and gold, how many people are playing it and how many tries remain
 * today. The arguments bundle carries the level index, the level entity, whether the previous
 * level was passed and the furthest level reached. initPage uses them to pick one of three looks:
 * locked (initNoGo), open but untried (initShouldGo) or already attempted (initAleadyGo). Later
 * EventBus messages redraw the page with new results, unlock it when the previous level is passed,
 * and refresh the player count and remaining tries.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.WaveLoadingView;
import app.elrira.code.view.dialog.GoThroughNoTimesDialog;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.util.List;

public class GoThroughPage extends BaseFragment{

    //通关动画
    private WaveLoadingView waveLoadingView;
    //进度分数
    private TextView score_tv;
    //通关标签
    private ImageView pass_iv;
    //个位数
    private ImageView pass_sum_iv;
    //十位数
    private ImageView pass_one_iv;
    //关卡几
    private TextView level_sum_tv;
    //闯关人数
    private TextView people_pass_tv;
    //金币总数
    private TextView gold_tv;
    //锁住的标签
    private ImageView open_flag_iv;
    //闯关按钮
    private TextView go_through;
    //未开启说明
    private View open_des_ll;
    //开启时的波动说明
    private View wave_des_rl;
    //排行榜
    private View rank_list;
    //金币
    private View gold_ll;
    //关卡
    private int position;
    //关卡信息
    private BookRoundEntity bookRoundEntity;
    //是否上一关是否通过
    private boolean preisPass;
    //当前关卡是否通过
    private boolean isPass=false;
    /**
     * The player's result on this level; null means it has not been attempted, and a score of 60
     * or more counts as passed.
     */
    private RoundStatusEntity roundStatusEntity;
    /**
     * Tries left today, parsed from the entity's surplus times text; onClick opens the test only
     * while this is above zero.
     */
    private int count;
    //本日剩余闯关机会
    private TextView surplusTimes_tv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.pass_through,null);
    }

    @Override
    protected void findViewById(View view) {
        // The field is bound to the pass_two_iv view and receives the units digit; pass_one_iv
        // receives the tens digit.
        pass_sum_iv=(ImageView)view.findViewById(R.id.pass_two_iv);
        pass_one_iv=(ImageView)view.findViewById(R.id.pass_one_iv);
        rank_list=view.findViewById(R.id.rank_list);
        go_through=(TextView) view.findViewById(R.id.go_through);
        level_sum_tv=(TextView) view.findViewById(R.id.level_sum_tv);
        people_pass_tv=(TextView) view.findViewById(R.id.people_pass_tv);
        pass_iv=(ImageView)view.findViewById(R.id.pass_iv);
        gold_tv =(TextView)view.findViewById(R.id.gold_tv);
        gold_ll=view.findViewById(R.id.gold_ll);
        open_flag_iv=(ImageView)view.findViewById(R.id.open_flag_iv);
        open_des_ll=view.findViewById(R.id.open_des_ll);
        wave_des_rl=view.findViewById(R.id.wave_des_rl);
        waveLoadingView =(WaveLoadingView)view.findViewById(R.id.waveLoadingView);
        score_tv =(TextView)view.findViewById(R.id.score_tv);
        rank_list=view.findViewById(R.id.rank_list);
        surplusTimes_tv=(TextView)view.findViewById(R.id.surplusTimes_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With tries left, opens the test page for this level; otherwise shows the out-of-tries
        // dialog.
        if (view.getId() == R.id.go_through) {
            if (count>0) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("bean",bookRoundEntity);
                // Book name and id are passed on unchanged from this fragment's own arguments.
                bundle.putString("bookName", getArguments().getString("bookName"));
                bundle.putString("bookId", getArguments().getString("bookId"));
                mActivity.gotoSubActivity(SubActivity.class, GoThroughTestPage.class.getName(), bundle);
            }else{
                new GoThroughNoTimesDialog(getActivity()).show();
            }
        }
        // Records the click with the analytics helper for every view routed here, not only the
        // challenge button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setListener() {
        go_through.setOnClickListener(this);
        // Opens the ranking page for this level, keyed by the round entity's id; it reads
        // bookRoundEntity, which initPage fills.
        rank_list.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("roundId",bookRoundEntity.getId());
                bundle.putInt("position", position);
                bundle.putString("bookName", getArguments().getString("bookName"));
                mActivity.gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle);
            }

            @Override
            protected String getFirstEventId(View v) {
                // The "YM" argument set to "1" picks the event id for the new version; any other
                // value, including absent, gives the old one.
                if ("1".equals(getArguments().getString("YM"))) {//新版
                    return "Go_through_current_activity_rank_from_round_choose";
                }
                return "Go_through_old_activity_rank_from_round_choose";
            }
        });
    }

    @Override
    protected void processLogic() {
        // The check avoids a second registration if processLogic runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPage();
    }

    private void initPage() {
      try {
          if (null != getArguments()) {
              Bundle bundle = getArguments();
              // The stored position is one-based: an argument of 0 becomes level 1, and every
              // later comparison uses this value.
              position = bundle.getInt("position") + 1;
              int currentIndex = getArguments().getInt("currentIndex");//当前学习到的关卡
              bookRoundEntity = (BookRoundEntity) bundle.getSerializable("bean");
              preisPass = bundle.getBoolean("isPass");
              if (bookRoundEntity!=null){
                  roundStatusEntity = bookRoundEntity.getRoundStatusEntity();
                  // An empty or null surplus text counts as 0; non-numeric text makes
                  // Integer.valueOf throw, and the catch below then ends setup early.
                  count = Integer.valueOf(TextUtils.isEmpty(bookRoundEntity.getSurplusTimes())?"0":bookRoundEntity.getSurplusTimes());
                  surplusTimes_tv.setText("今日剩余闯关机会 : "+bookRoundEntity.getSurplusTimes());
                  if (null != roundStatusEntity) {
                      // isPass must be set before the initMath calls below, which color the digits
                      // blue when passed and grey otherwise.
                      isPass = roundStatusEntity.getScore() >= 60;
                      initAleadyGo(); //已经闯关或者闯关未通过
                  } else {
                      // With no result, the level starts as locked; the checks below may then turn
                      // it into the open look.
                      initNoGo(); //未开启
                  }
                  // Unlocks an untried level when the previous level was passed and this level is
                  // two past currentIndex (currentIndex 2, position 4), or when it is one past
                  // currentIndex (currentIndex 2, position 3). initShouldGo overwrites what
                  // initNoGo set.
                  if (preisPass && currentIndex + 2 == position) {
                      if (null == roundStatusEntity)
                          initShouldGo(); //开启
                  } else {
                      if (currentIndex == position - 1) {
                          if (null == roundStatusEntity)
                              initShouldGo(); //开启
                      }
                  }
              }
              // Levels 1 to 9 use a single digit image, and the label passes position minus one to
              // digitToChinese, so level 3 calls it with 2.
              if (position < 10) {
                  initMath(position, pass_sum_iv);
                  level_sum_tv.setText("第" + AppCommonUtils.digitToChinese(position - 1) + "关");
              } else {
                  pass_one_iv.setVisibility(View.VISIBLE);
                  // Only the first two characters are read, so this branch assumes a two-digit
                  // position; for 23 the tens digit 2 goes to pass_one_iv and the units digit 3 to
                  // pass_sum_iv.
                  char[] numbeArray = (position + "").toCharArray();
                  char pass_sum_tv = numbeArray[0];
                  char pass_one_tv = numbeArray[1];
                  initMath(Character.getNumericValue(pass_sum_tv), pass_one_iv);
                  initMath(Character.getNumericValue(pass_one_tv), pass_sum_iv);
                  // Multiples of ten: 10 passes 9 like the single-digit case, while 20 passes the
                  // tens digit minus one (1) followed by the text for ten.
                  if (position % 10 == 0) {
                      if (position == 10) {
                          level_sum_tv.setText("第" + AppCommonUtils.digitToChinese(position - 1) + "关");
                      } else {
                          level_sum_tv.setText("第" + AppCommonUtils.digitToChinese(Character.getNumericValue(pass_sum_tv) - 1) + "十关");
                      }
                  } else if (position > 10 && position < 20) {
                      level_sum_tv.setText("第十" + AppCommonUtils.digitToChinese((Character.getNumericValue(pass_one_tv)) == 0 ? 0 : (Character.getNumericValue(pass_one_tv) - 1)) + "关");
                  } else {
                      // Other values combine both parts: 23 passes 1 for the tens, then 2 for the
                      // units.
                      level_sum_tv.setText("第" + AppCommonUtils.digitToChinese(Character.getNumericValue(pass_sum_tv) - 1) + "十" + AppCommonUtils.digitToChinese((Character.getNumericValue(pass_one_tv)) == 0 ? 0 : (Character.getNumericValue(pass_one_tv) - 1)) + "关");
                  }
              }
          }
      }catch (Exception e){
          // Any failure here leaves the page partly set up but keeps the fragment alive.
          e.printStackTrace();
      }
    }

    /**
     * Open but untried: hides score, ranking and gold, shows the open picture and the fail label,
     * and makes the blue button clickable with the text meaning challenge.
     */
    private void initShouldGo() {
        waveLoadingView.setVisibility(View.GONE);
        wave_des_rl.setVisibility(View.GONE);
        rank_list.setVisibility(View.GONE);
        gold_ll.setVisibility(View.GONE);
        pass_iv.setVisibility(View.VISIBLE);
        open_flag_iv.setVisibility(View.VISIBLE);
        surplusTimes_tv.setVisibility(View.VISIBLE);
        // The player count is read from bookRoundEntity, so this assumes it is not null.
        people_pass_tv.setText( bookRoundEntity.getDonePeopleCount()+"人在闯关");
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_btn));
        go_through.setPadding(DensityUtils.dip2px(mActivity, 60), DensityUtils.dip2px(mActivity, 8), DensityUtils.dip2px(mActivity, 60), DensityUtils.dip2px(mActivity, 8));
        go_through.setTextColor(getResources().getColor(R.color.white));
        go_through.setText("闯关");
        go_through.setClickable(true);
        open_flag_iv.setImageResource(R.drawable.chuangguan_open_picture);
        pass_iv.setImageResource(R.drawable.chuangguan_unsuccess_label);
    }

    /**
     * Attempted: shows the wave filled to the score, the numeric score, the gold count and the
     * ranking link, and hides the lock picture and its note.
     */
    private void initAleadyGo() {
        gold_ll.setVisibility(View.VISIBLE);
        waveLoadingView.setVisibility(View.VISIBLE);
        wave_des_rl.setVisibility(View.VISIBLE);
        rank_list.setVisibility(View.VISIBLE);
        pass_iv.setVisibility(View.VISIBLE);
        surplusTimes_tv.setVisibility(View.VISIBLE);
        open_flag_iv.setVisibility(View.GONE);
        open_des_ll.setVisibility(View.GONE);
        // Uses the same 60-point threshold as isPass to choose the success or fail label.
        if(roundStatusEntity.getScore()>=60){
            pass_iv.setImageResource(R.drawable.chuangguan_success_label);
        }else{
            pass_iv.setImageResource(R.drawable.chuangguan_unsuccess_label);
        }
        gold_tv.setText("x"+roundStatusEntity.getGold());
        // The raw score is the wave's progress value; a score of 75 sets it to 75.
        waveLoadingView.setProgressValue(roundStatusEntity.getScore());
        score_tv.setText(roundStatusEntity.getScore()+"");
        people_pass_tv.setText( bookRoundEntity.getDonePeopleCount()+"人在闯关");
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_btn));
        go_through.setPadding(DensityUtils.dip2px(mActivity, 30), DensityUtils.dip2px(mActivity, 8), DensityUtils.dip2px(mActivity, 30), DensityUtils.dip2px(mActivity, 8));
        // Narrower side padding than the other looks; the button text is left as it was.
        go_through.setClickable(true);
    }

    /**
     * Locked: hides result views and the tries text, and greys out the button with the text
     * meaning not opened, making it unclickable.
     */
    private void initNoGo() {
        pass_iv.setVisibility(View.GONE);
        gold_ll.setVisibility(View.GONE);
        waveLoadingView.setVisibility(View.GONE);
        wave_des_rl.setVisibility(View.GONE);
        rank_list.setVisibility(View.GONE);
        surplusTimes_tv.setVisibility(View.GONE);
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corners_gray));
        go_through.setPadding(DensityUtils.dip2px(mActivity, 60), DensityUtils.dip2px(mActivity, 8), DensityUtils.dip2px(mActivity, 60), DensityUtils.dip2px(mActivity, 8));
        go_through.setTextColor(getResources().getColor(com.elrira.video.R.color.text_dark_gray_color));
        go_through.setText("未开启");
        go_through.setClickable(false);
        people_pass_tv.setText( bookRoundEntity.getDonePeopleCount()+"人在闯关");
        open_flag_iv.setImageResource(R.drawable.chuangguan_close_picture);
    }

    /**
     * Maps a digit 0 to 9 to a door-number image, blue when the level is passed and grey
     * otherwise; any other number leaves the image unchanged.
     */
    public  void initMath(int number, ImageView imageView)  {
        if(number == 0) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_zero_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_zero_grey);
            }
        } else if(number == 1) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_one_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_one_grey);
            }
        } else if (number ==2) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_two_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_two_grey);
            }
        } else if(number == 3) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_three_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_three_grey);
            }
        } else if(number == 4) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_four_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_four_grey);
            }
        } else if(number == 5) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_five_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_fine_grey);
            }
        } else if(number == 6) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_six_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_six_grey);
            }
        } else if(number == 7) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_seven_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_seven_grey);
            }
        } else if(number == 8) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_eight_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_eight_grey);
            }
        } else if(number == 9) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_nine_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_nine_grey);
            }
        }
    }

    /**
     * EventBus回调更新
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        // Result update for a level. When it is this level, a new result replaces the stored one
        // only if none was stored or the new score is higher, so a lower retry score never
        // overwrites a better one.
        if (event.getRequestCode() == 200038 && event.getSendType().equals("GoThroughtActivity")){//闯关结果更新
            if(event.getBundle().getInt("position") ==position){
                RoundStatusEntity roundStatusEntity = (RoundStatusEntity) event.getBundle().getSerializable("bean");
                if(this.roundStatusEntity ==null||roundStatusEntity.getScore()>this.roundStatusEntity.getScore()){
                    this.roundStatusEntity =roundStatusEntity;
                    // Writes the result back into the level entity as well, so later reads of
                    // bookRoundEntity see it too.
                    bookRoundEntity.setRoundStatusEntity(this.roundStatusEntity);
                    initAleadyGo();
                }
            }
            // When the event is for the level just before this one, a score of 60 or more unlocks
            // this level, but only if it has no result of its own yet.
            if(event.getBundle().getInt("position") +1 ==position){
                RoundStatusEntity roundStatusEntity = (RoundStatusEntity) event.getBundle().getSerializable("bean");
                if (roundStatusEntity!=null&&roundStatusEntity.getScore()>=60&&this.roundStatusEntity ==null){
                    initShouldGo();
                }
            }
        }
        // Refresh from the full level list: this level's entry sits at position minus one because
        // position is one-based.
        if (event.getRequestCode() == 200039 && event.getSendType().equals("GoThroughtActivity")){ //刷新当前已经闯关人数和剩余机会

            List<BookRoundEntity> list = (List<BookRoundEntity>) event.getBundle().getSerializable("list");
            people_pass_tv.setText( list.get(position-1).getDonePeopleCount()+"人在闯关");
            // Updates the same try counter onClick checks, with empty text again counted as 0.
            count = Integer.valueOf(TextUtils.isEmpty(list.get(position-1).getSurplusTimes())?"0":list.get(position-1).getSurplusTimes());
            surplusTimes_tv.setText("今日剩余闯关机会 : "+list.get(position-1).getSurplusTimes());
        }
    }

    /**
     * The bundle becomes the fragment's arguments, which initPage, onClick and the ranking
     * listener read later.
     */
    public static GoThroughPage newInstance (Bundle bundle){
        GoThroughPage goThroughPage =new GoThroughPage();
        goThroughPage.setArguments(bundle);
        return goThroughPage;
    }
}
