/*
 * Shows one round of a book's challenge track as a door: its number drawn from digit images, a
 * Chinese round label, and one of three states (locked, open to try, already tried) chosen from
 * the arguments the fragment was created with. processLogic registers the fragment on the EventBus
 * and then runs initPage, which parses the arguments, picks the state and draws the number.
 * onEventMainThread later updates the same fields when a test result or a refreshed round list
 * arrives. The fields count, isPass, position and roundStatusEntity are shared by the click
 * handlers, the drawing helpers and the event handler, so initPage must set them before any of
 * those run. Starting a test opens GoThroughTestPage and the rank link opens
 * GoThroughRankListPage, both inside SubActivity.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.listener.StatClickListener;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.utils.CommonUtils;
import app.elrira.code.view.dialog.SurplusTimesDialog;
import app.elrira.code.view.customerView.WaveLoadingView;

import com.common.utils.DensityUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 通关
 */
public class GoThroughPage extends BaseFragment {
    private ImageView pass_one_iv;   //通关关卡十位
    private ImageView pass_sum_iv;   //通关关卡个位
    private View      rank_list;     //排名列表
    private TextView  go_through;    //通关
    private TextView  level_sum_tv;  //关卡名称
    private TextView  people_pass_tv;//多少人闯关
    private ImageView pass_iv;       //成功、未成功标志
    private TextView  gold_tv;       //金币
    private View      gold_ll;       //金币
    private ImageView open_flag_iv;  //开启标记
    private View open_des_ll;        //开启描述文字
    private View wave_des_rl;        //水晶描述布局
    private WaveLoadingView waveLoadingView; //水晶
    private TextView score_tv;       //分数
    /**
     * One-based: initPage adds one to the "position" argument, so argument 0 becomes round 1; the
     * event handler and the list lookup both rely on this offset.
     */
    private int position;            //位置(第几关)
    private BookRoundEntity   bookRoundEntity;//当前关卡实体
    private RoundStatusEntity roundStatusEntity;//关卡闯关状态

    /**
     * Parsed from the round's remaining-times string; the start button opens the test only while
     * this is above zero, otherwise it shows the out-of-attempts dialog.
     */
    private int count; //可闯关数量
    /**
     * True when the stored score is at least 60; it decides whether initMath draws blue or grey
     * digits, so it has to be set before the number images are drawn.
     */
    private boolean isPass = false;//是否通关

    private TextView surplusTimes_tv; //闯关机会剩余
    /**
     * Read from the "isPass" argument; together with currentIndex it lets the round right after
     * the current one open for attempts.
     */
    private boolean preisPass;  //前一个关卡是否完成闯关

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.pass_through, null);
    }

    @Override
    protected void findViewById(View v) {
        // The ones digit lives in the view with id pass_two_iv; the tens digit view is made
        // visible only for rounds 10 and above.
        pass_sum_iv        = (ImageView) v.findViewById(R.id.pass_two_iv);
        pass_one_iv        = (ImageView) v.findViewById(R.id.pass_one_iv);
        rank_list          = v.findViewById(R.id.rank_list);
        go_through         = (TextView)  v.findViewById(R.id.go_through);
        level_sum_tv       = (TextView)  v.findViewById(R.id.level_sum_tv);
        people_pass_tv     = (TextView)  v.findViewById(R.id.people_pass_tv);
        pass_iv            = (ImageView) v.findViewById(R.id.pass_iv);
        gold_tv            = (TextView) v.findViewById(R.id.gold_tv);
        gold_ll            = v.findViewById(R.id.gold_ll);
        open_flag_iv       = (ImageView) v.findViewById(R.id.open_flag_iv);
        open_des_ll        = v.findViewById(R.id.open_des_ll);
        wave_des_rl        = v.findViewById(R.id.wave_des_rl);
        waveLoadingView    = (WaveLoadingView) v.findViewById(R.id.waveLoadingView);
        score_tv           = (TextView) v.findViewById(R.id.score_tv);
        rank_list          = v.findViewById(R.id.rank_list);
        surplusTimes_tv    = (TextView) v.findViewById(R.id.surplusTimes_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_through://闯关
                // count comes from the remaining attempts, so zero or below, including an empty
                // remaining-times string, shows SurplusTimesDialog instead of starting the test.
                if(count > 0){
                    Bundle bundle = new Bundle();
                    // Passes the one-based position rather than the raw argument, along with the
                    // round entity and the book fields taken from this fragment's own arguments.
                    bundle.putInt("position", position);
                    bundle.putSerializable("bean", bookRoundEntity);
                    bundle.putString("bookName", getArguments().getString("bookName"));
                    bundle.putString("bookId", getArguments().getString("bookId"));
                    mActivity.gotoSubActivity(SubActivity.class, GoThroughTestPage.class.getName(), bundle);
                }else{
                   new SurplusTimesDialog(getActivity()).show();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        go_through.setOnClickListener(this);
        // The rank link goes through StatClickListener, which asks getStatName for the name to
        // record; the page it opens receives the round id, so bookRoundEntity must be non-null by
        // the time it is tapped.
        rank_list.setOnClickListener(new StatClickListener() {
            @Override
            protected void onStatClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roundId", bookRoundEntity.getId());
                    bundle.putInt("position", position);
                    bundle.putString("bookName", getArguments().getString("bookName"));
                    mActivity.gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle);
            }
            @Override
            protected String getStatName(View v) {
                // The "YM" argument picks between the current-activity and the old-activity stat
                // name; any value other than "1", including a missing one, gives the old name.
                return "1".equals(getArguments().getString("YM")) ? "Go_through_current_activity_rank_from_round_choose"
                        : "Go_through_old_activity_rank_from_round_choose";
            }
        });
    }

    @Override
    protected void processLogic() {
        // The check keeps a repeated processLogic call from registering the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPage();
    }

    private void initPage() {
        try {
            if (getArguments() != null) {
                // Argument positions are zero-based; one is added here so that round 1 is the
                // first, e.g. argument 4 gives position 5.
                position = getArguments().getInt("position") + 1;
                int currentIndex = getArguments().getInt("currentIndex");
                bookRoundEntity = (BookRoundEntity) getArguments().getSerializable("bean");
                preisPass = getArguments().getBoolean("isPass");
                if (bookRoundEntity != null) {
                    roundStatusEntity = bookRoundEntity.getRoundStatusEntity();
                    // An empty string counts as 0; a non-numeric one makes Integer.valueOf throw,
                    // and the catch at the end of the method then skips all remaining setup,
                    // including the number images.
                    count = Integer.valueOf(TextUtils.isEmpty(bookRoundEntity.getSurplusTimes())?"0":bookRoundEntity.getSurplusTimes());
                    surplusTimes_tv.setText("今日剩余闯关机会 : "+bookRoundEntity.getSurplusTimes());
                    if (roundStatusEntity != null) { //已闯关
                        // isPass is set here, before initMath runs further down, which is why the
                        // digit images reflect the stored score.
                        isPass = roundStatusEntity.getScore() >= 60;
                        initAleadyGo();
                    }else { //未闯关
                        initNoGo();
                    }
                    // After the base state is drawn, a round not yet tried is switched to the open
                    // state. With currentIndex 3, the page at position 4 opens through the second
                    // test, and when preisPass is true the page at position 5 (3 + 2) opens as
                    // well through the first; a round that already has a status keeps the tried
                    // layout.
                    if(preisPass && (currentIndex + 2) == position){
                        if(roundStatusEntity == null){
                            initShouldGo();
                        }
                    }else if(currentIndex == (position - 1) ){
                        if(roundStatusEntity == null){
                            initShouldGo();
                        }
                    }
                }
                // Rounds 1 to 9 use a single digit image, and the label passes the number minus
                // one to CommonUtils.toChineseNumber, so round 3 passes 2.
                if (position < 10) {
                    initMath(position,pass_sum_iv);
                    level_sum_tv.setText("第" + CommonUtils.toChineseNumber(position - 1) + "关");
                } else {
                    pass_one_iv.setVisibility(View.VISIBLE);
                    // Splits the decimal text of the position into its first two characters, so 10
                    // gives a = '1' and b = '0'; a third digit, if any, is not read.
                    char[] c = ("" + position).toCharArray();
                    char a = c[0];
                    char b = c[1];
                    initMath(Character.getNumericValue(a),pass_one_iv);
                    initMath(Character.getNumericValue(b),pass_sum_iv);
                    // Label cases: 10 passes 9 for the whole number; other multiples of ten such
                    // as 30 pass the tens digit minus one (2) followed by 十; 11 to 19 start with 十
                    // and pass the ones digit minus one (13 passes 2); all others such as 23 pass
                    // the tens digit minus one (1), then 十, then the ones digit minus one (2).
                    if (position % 10 == 0) {
                        if (position == 10) {
                            level_sum_tv.setText("第" + CommonUtils.toChineseNumber(position - 1) + "关");
                        } else {
                            level_sum_tv.setText("第" + CommonUtils.toChineseNumber(Character.getNumericValue(a) - 1) + "十关");
                        }
                    } else if (position > 10 && position < 20) {
                        level_sum_tv.setText("第十" + CommonUtils.toChineseNumber(Character.getNumericValue(b) == 0 ? 0 : Character.getNumericValue(b) - 1) + "关");
                    } else {
                        level_sum_tv.setText("第" + CommonUtils.toChineseNumber(Character.getNumericValue(a) - 1) + "十" + CommonUtils.toChineseNumber(Character.getNumericValue(b) == 0 ? 0 : Character.getNumericValue(b) - 1) + "关");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the arguments or filling the views is only printed,
            // leaving the page with whatever had been drawn up to that point.
            e.printStackTrace();
        }
    }

    /**
     *  可通关
     */
    private void initShouldGo(){
        // Open state: hides the score, wave, gold and rank views, shows the open flag, and makes
        // the start button blue, clickable and labelled 闯关, while the label keeps the not-passed
        // image because no score exists yet. It reads bookRoundEntity, so callers invoke it only
        // after that entity has been checked as non-null.
        waveLoadingView.setVisibility(View.GONE);
        wave_des_rl.setVisibility(View.GONE);
        rank_list.setVisibility(View.GONE);
        gold_ll.setVisibility(View.GONE);
        pass_iv.setVisibility(View.VISIBLE);
        open_flag_iv.setVisibility(View.VISIBLE);
        surplusTimes_tv.setVisibility(View.VISIBLE);
        people_pass_tv.setText(bookRoundEntity.getDonePeopleCount() + "人在闯关");
        //        通关
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_btn));
        go_through.setPadding(DensityUtils.dip2px(mActivity, 60.0F),
                DensityUtils.dip2px(mActivity, 8.0F), DensityUtils.dip2px(mActivity, 60.0F),
                DensityUtils.dip2px(mActivity, 8.0F));
        go_through.setTextColor(getResources().getColor(R.color.white));
        go_through.setText("闯关");
        go_through.setClickable(true);
        open_flag_iv.setImageResource(R.drawable.chuangguan_open_picture);
        pass_iv.setImageResource(R.drawable.chuangguan_unsuccess_label);
    }

    /**
     *  已闯关
     */
    private void initAleadyGo(){
        // Tried state, used both at start-up and after a better result arrives; the success or
        // failure label uses the same 60-point line as isPass, and the wave progress and score
        // text show the raw score.
        gold_ll.setVisibility(View.VISIBLE);
        waveLoadingView.setVisibility(View.VISIBLE);
        wave_des_rl.setVisibility(View.VISIBLE);
        rank_list.setVisibility(View.VISIBLE);
        pass_iv.setVisibility(View.VISIBLE);
        surplusTimes_tv.setVisibility(View.VISIBLE);
        open_flag_iv.setVisibility(View.GONE);
        open_des_ll.setVisibility(View.GONE);
        if (roundStatusEntity.getScore() >= 60) { //通关
            pass_iv.setImageResource(R.drawable.chuangguan_success_label);
        } else {
            //未通关
            pass_iv.setImageResource(R.drawable.chuangguan_unsuccess_label);
        }
        gold_tv.setText("x" + roundStatusEntity.getGold());
        waveLoadingView.setProgressValue(roundStatusEntity.getScore());
        score_tv.setText("" + roundStatusEntity.getScore());
        people_pass_tv.setText(bookRoundEntity.getDonePeopleCount() + "人在闯关");
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_btn));
        // Uses narrower horizontal padding than the other two states and leaves the button text
        // and text colour as they already were.
        go_through.setPadding(DensityUtils.dip2px(mActivity, 30.0F),
                DensityUtils.dip2px(mActivity, 8.0F), DensityUtils.dip2px(mActivity, 30.0F),
                DensityUtils.dip2px(mActivity, 8.0F));
        go_through.setClickable(true);
    }

    /**
     * 未开启
     */
    private void initNoGo(){
        // Locked state: everything tied to a result, plus the remaining-times line, is hidden, and
        // the button is greyed out, relabelled 未开启 and made non-clickable; initPage may still
        // replace this with the open state afterwards.
        pass_iv.setVisibility(View.GONE);
        gold_ll.setVisibility(View.GONE);
        waveLoadingView.setVisibility(View.GONE);
        wave_des_rl.setVisibility(View.GONE);
        rank_list.setVisibility(View.GONE);
        surplusTimes_tv.setVisibility(View.GONE);
        go_through.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corners_gray));
        go_through.setPadding(DensityUtils.dip2px(mActivity, 60.0F),
                DensityUtils.dip2px(mActivity, 8.0F), DensityUtils.dip2px(mActivity, 60.0F),
                DensityUtils.dip2px(mActivity, 8.0F));
        go_through.setTextColor(getResources().getColor(R.color.text_dark_gray_color));
        go_through.setText("未开启");
        go_through.setClickable(false);
        people_pass_tv.setText(bookRoundEntity.getDonePeopleCount() + "人在闯关");
        open_flag_iv.setImageResource(R.drawable.chuangguan_close_picture);
    }


    /**
     * Maps a single digit 0 to 9 to the matching door-number drawable, blue when isPass is true
     * and grey otherwise; any other value leaves the image unchanged.
     */
    public void initMath(int num,ImageView imageView) {
        if (num == 0) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_zero_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_zero_grey);
            }
        } else if (num == 1) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_one_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_one_grey);
            }
        } else if (num == 2) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_two_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_two_grey);
            }
        } else if (num == 3) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_three_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_three_grey);
            }
        } else if (num == 4) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_four_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_four_grey);
            }
        } else if (num == 5) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_five_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_fine_grey);
            }
        } else if (num == 6) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_six_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_six_grey);
            }
        } else if (num == 7) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_seven_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_seven_grey);
            }
        } else if (num == 8) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_eight_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_eight_grey);
            }
        } else if (num == 9) {
            if (isPass) {
                imageView.setImageResource(R.drawable.chuangguan_door_number_nine_blue);
            } else {
                imageView.setImageResource(R.drawable.chuangguan_door_number_nine_grey);
            }
        }
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        // Request code 200038 from "GoThroughtActivity" carries a result for the round given by
        // the bundle's "position", which is compared with this page's one-based position.
        if (event.getRequestCode() == 200038 && event.getSendType().equals("GoThroughtActivity")) {
            // 通关
            if (event.getBundle().getInt("position") == position) {
                RoundStatusEntity roundStatusEntity = (RoundStatusEntity) event.getBundle().getSerializable("bean");

                // Only a first result or a strictly higher score replaces the stored status, so a
                // weaker retry never lowers the displayed score; the round entity is updated too,
                // so the entity later passed to the test page carries the best status.
                if (this.roundStatusEntity == null || roundStatusEntity.getScore() > this.roundStatusEntity.getScore()) {
                    this.roundStatusEntity = roundStatusEntity;
                    bookRoundEntity.setRoundStatusEntity(this.roundStatusEntity);
                    initAleadyGo();
                }
            }
            // The same event also unlocks the following round: the page whose position is one
            // above the sender's switches to the open state when the score is at least 60 and this
            // round has no status yet, e.g. a score of 75 for round 4 opens round 5.
            if((event.getBundle().getInt("position")+1) == position){
                RoundStatusEntity roundStatusEntity = (RoundStatusEntity) event.getBundle().getSerializable("bean");
                if(roundStatusEntity!= null &&roundStatusEntity.getScore() >= 60){//上一关分数>=60
                    if(this.roundStatusEntity == null){
                        initShouldGo();
                    }
                }
            }
        }else if(event.getRequestCode() == 200039 && event.getSendType().equals("GoThroughtActivity")){
            // Request code 200039 delivers the refreshed list of rounds; this page reads its own
            // entry at index position minus one, so round 5 reads element 4.
            List<BookRoundEntity> list = (List<BookRoundEntity>) event.getBundle().getSerializable("list");
            people_pass_tv.setText(list.get(position-1).getDonePeopleCount()+"人在闯关");
            // An empty remaining-times string counts as 0, as in the initial setup.
            count = Integer.valueOf(TextUtils.isEmpty(list.get(position-1).getSurplusTimes())?"0":list.get(position-1).getSurplusTimes());
            surplusTimes_tv.setText("今日剩余闯关机会 : "+list.get(position-1).getSurplusTimes());
        }
    }
    /**
     * Uses the bundle as the fragment arguments; initPage and the click handlers read position,
     * currentIndex, bean, isPass, bookName, bookId and YM from it.
     */
    public static GoThroughPage newInstance(Bundle bundle){
        GoThroughPage page = new GoThroughPage();
        page.setArguments(bundle);
        return page;
    }
}
