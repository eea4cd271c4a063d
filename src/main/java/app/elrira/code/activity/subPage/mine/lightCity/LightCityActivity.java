/*
 * Runs a screen where the user lights up a city by tapping a button four times, then turns one
 * card into a lit city through a server call. The launching intent supplies the city name and card
 * id. Each tap swaps the city picture and can play a click sound. The fourth tap starts two glow
 * animations and a timer that advances the picture twice and then sends the combine request. The
 * result handler runs on the UI thread and shows either a success panel or a failure panel. The
 * fields clickCount, faildCode and isSucceed carry that progress into the buttons, which finish
 * the screen with a result for the caller.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.CombineCardDateBean;
import app.elrira.code.entity.CombineCardResult;
import app.elrira.code.task.WorldTaskApi;

import bolts.Task;

import butterknife.BindView;

import com.common.widget.RoundAngleImageView;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;

public class LightCityActivity extends BaseYMActivity {
    @BindView(R.id.light_city_rl)
    RelativeLayout light_city_rl;
    @BindView(R.id.light_city_back)
    ImageView light_city_back;
    @BindView(R.id.citylight_city)
    ImageView citylight_city;
    @BindView(R.id.light_faild_rl)
    RelativeLayout light_faild_rl;
    @BindView(R.id.light_faild_message)
    TextView light_faild_message;
    @BindView(R.id.light_background_iv)
    ImageView light_background_iv;
    @BindView(R.id.light_iv)
    ImageView light_iv;
    @BindView(R.id.city_card_image)
    RoundAngleImageView city_card_image;
    @BindView(R.id.success_light_image)
    ImageView success_light_image;
    @BindView(R.id.light_city_fast_click)
    TextView light_city_fast_click;
    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.light_success_rl)
    RelativeLayout light_success_rl;
    @BindView(R.id.success_city_name)
    TextView success_city_name;
    @BindView(R.id.goto_again)
    Button goto_again;
    @BindView(R.id.goto_ditu)
    Button goto_ditu;
    @BindView(R.id.goto_michengditu)
    Button goto_michengditu;
    /**
     * Counts accepted taps from 0 to 4. Once it reaches 4, further taps are ignored, and nothing
     * in this class resets it.
     */
    private int clickCount = 0;
    private String cardId;
    private String cityName;
    /**
     * Set only when the server answers with code 1. onBackPressed reads it to decide whether to
     * return RESULT_OK.
     */
    private boolean isSucceed = false;//是否点亮成功
    /**
     * Plays the tap sound. A new player is made on every tap, and the previous one is released
     * first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Plays the success or failure sound. onDestroy is the only place it is released.
     */
    private MediaPlayer resultPlayer;
    /**
     * True when sound effects should play. It is the negation of the stored setting.
     */
    private boolean isYinxiao;
    /**
     * Stays 0 until the server returns a code other than 1. The retry button hands it back to the
     * caller.
     */
    private int faildCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.light_city_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void processLogic() {
        // Logs a page-view analytics event.
        MobclickAgent.onEvent(this, "kSta_M_Mine_LightCity_CityBgNightColor_PageView_BrowseCount");
        // The extras bundle is dereferenced directly, so the caller must start this screen with
        // extras.
        Bundle bundle = getIntent().getExtras();
        cityName = bundle.getString("cityName");
        cardId = bundle.getString("cardId");
        // Concatenating with an empty string shows the text "null" when no city name was passed,
        // instead of throwing.
        city_name.setText("" + cityName);
        //获取音效设置
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(this, "SettingPage_yinxiao", false);
        // Listeners are attached after cityName and cardId are set, because the timer started by
        // the fourth tap passes them to the request.
        initListener();
    }

    private void initListener() {
        light_city_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_LightCity_ClickToLightCityPage_BackButtonClick");
                finish();
            }
        });
        goto_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These branches only log analytics for the two known failure codes. Any other
                // code still falls through to return the result.
                if (faildCode == -24) {
                    //所选卡片不属于所填城市
                    MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_LightCity_ChooseWrongCard_LightFailed_TryBtn_Click");
                } else if (faildCode == -25) {
                    //城市名称输入错误，找不到对应城市
                    MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_LightCity_InputWrongCityName_LightFailed_TryBtn_Click");
                }
                // The failure code goes back in the "code" extra with RESULT_OK. This button only
                // becomes visible in the failure paths. If the request returned no result at all,
                // faildCode is not set, so the caller receives 0.
                Intent intent = new Intent();
                intent.putExtra("code", faildCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        //跳转地图
        goto_ditu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two map buttons return RESULT_OK without data, so the caller can tell them
                // apart from a retry only by the missing "code" extra.
                setResult(Activity.RESULT_OK);
                finish();

            }
        });
        goto_michengditu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        //点亮操作
        light_city_fast_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After four taps the lighting sequence has started, so extra taps do nothing and
                // play no sound.
                if (clickCount >= 4) {
                    return;
                }
                if (isYinxiao) {
                    // Stops and releases any previous click sound before creating a new one, so
                    // fast taps never keep several players alive.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = MediaPlayer.create(LightCityActivity.this, R.raw.fast_click);
                    mediaPlayer.start();
                    // Frees the player as soon as the click sound finishes.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    });
                }
                // The count is incremented before the switch, so the first tap selects case 1.
                // Taps 1 to 3 show city3 to city5, and tap 4 shows city6 and starts the glow.
                clickCount++;
                switch (clickCount) {
                    case 1:
                        citylight_city.setImageResource(R.drawable.citylight_city3);
                        break;
                    case 2:
                        citylight_city.setImageResource(R.drawable.citylight_city4);
                        break;
                    case 3:
                        citylight_city.setImageResource(R.drawable.citylight_city5);
                        break;
                    case 4:
                        // Gives the button a disabled look. Further taps are actually blocked by
                        // the clickCount guard, not by this background.
                        light_city_fast_click.setBackgroundResource(R.drawable.citylight_button_disabled);
                        citylight_city.setImageResource(R.drawable.citylight_city6);
                        light_iv.setVisibility(View.VISIBLE);
                        light_background_iv.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(LightCityActivity.this, R.anim.light_city_light_anim);
                        // One linear interpolator is shared by the rotating light and the fading
                        // background, so both run at a constant speed.
                        LinearInterpolator linearInterpolator = new LinearInterpolator();
                        anim.setInterpolator(linearInterpolator);
                        light_iv.startAnimation(anim);
                        Animation alphaAnim = AnimationUtils.loadAnimation(LightCityActivity.this, R.anim.light_city_light_alpha_anim);
                        alphaAnim.setInterpolator(linearInterpolator);
                        light_background_iv.startAnimation(alphaAnim);
                        // Hands over to the timer, which sends the combine request after two
                        // ticks.
                        setTimer();
                        break;
                }
            }
        });
    }

    //定时器，每0.7秒执行一次任务
    public void setTimer() {
        // The first tick comes at 700 ms and shows finish1. The second comes at 1400 ms, shows
        // finish2, sends the request and cancels both the task and the timer, so no third tick
        // happens.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            int count = 0;

            public void run() {
                // The count is raised on the timer thread, and the switch that reads it runs on
                // the UI thread so it can change views.
                count++;
                runOnUiThread(new Runnable() {
                    public void run() {
                        switch (count) {
                            case 1:
                                citylight_city.setImageResource(R.drawable.citylight_city_finish1);
                                break;
                            case 2:
                                citylight_city.setImageResource(R.drawable.citylight_city_finish2);
                                requestCombineCard(cardId, cityName);
                                cancel();
                                timer.cancel();
                                break;
                        }
                    }
                });
            }
        };
        // Waits 700 ms before the first run and then repeats every 700 ms.
        timer.schedule(task, 700, 700);
    }

    private void requestCombineCard(String cardId, final String cityName) {
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so handleResult can change views
        // directly.
        WorldTaskApi.getInstance().
                combineCard(cardId, cityName).continueWith(new ResultCallback<CombineCardResult, Object>() {
            @Override
            public Object then(Task task) throws Exception {
                // Passes the finished task to handleResult. The returned value is not used by
                // anything shown.
                return handleResult(task);
            }

            public Task<Void> handleResult(Task<CombineCardResult> task) throws Exception {
                // A null result, such as from a failed request, shows the failure panel.
                if (null != task.getResult()) {
                    // Code 1 means the city was lit. Any other code takes the failure branch
                    // below.
                    if (task.getResult().code == 1) {
                        //点亮成功
                        isSucceed = true;
                        MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_lightCity_Successful");
                        if (isYinxiao) {
                            // Plays the success sound only when sound is enabled. This player is
                            // released in onDestroy.
                            resultPlayer = MediaPlayer.create(LightCityActivity.this,
                                    R.raw.light_city_success);
                            resultPlayer.start();
                        }

                        CombineCardDateBean cardDateBean = task.getResult().getData();
                        // The success panel, the card picture and the events depend on the data
                        // object. If the code is 1 but there is no data, isSucceed is still set,
                        // but no panel appears.
                        if (null != cardDateBean) {
                            light_success_rl.setVisibility(View.VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(LightCityActivity.this, R.anim.rotate_anim);
                            LinearInterpolator linearInterpolator = new LinearInterpolator();
                            anim.setInterpolator(linearInterpolator);
                            success_light_image.startAnimation(anim);
                            success_city_name.setText("" + cityName);
                            ImageLoader.loadCircle(LightCityActivity.this, cardDateBean.getPicUrl(), city_card_image);
                            //获取最新的CityID
                            Bundle cityIdBundle = new Bundle();
                            // The city id and country id are sent as strings. The event with id
                            // 200049 delivers them to "ReadTheWorldPage", and the event with id
                            // 200077 goes to "MyPage" without data.
                            cityIdBundle.putString("cityId", "" + cardDateBean.getId());
                            cityIdBundle.putString("countryId", String.valueOf(cardDateBean.getCountryId()));
                            EventBus.getDefault().post(new EventMessage(200049, "ReadTheWorldPage", cityIdBundle));
                            EventBus.getDefault().post(new EventMessage(200077, "MyPage", null));
                        }
                    } else {
                        //点亮失败
                        faildCode = task.getResult().code;
                        if (isYinxiao) {
                            resultPlayer = MediaPlayer.create(LightCityActivity.this,
                                    R.raw.light_city_faild);
                            resultPlayer.start();
                        }
                        // Logs a reason-specific event for the two known codes, then the general
                        // failure event for every non-success code.
                        if (faildCode == -24 ){
                            //所选卡片不属于所填城市
                            MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_LightCity_ChooseWrongCard_LightFailed");
                        } else if (faildCode == -25) {
                            //城市名称输入错误，找不到对应城市
                            MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_LightCity_InputWrongCityName_LightFailed");
                        }
                        MobclickAgent.onEvent(LightCityActivity.this, "kSta_M_Mine_lightCity_Failed");
                        // Shows the failure panel with the retry and map buttons. It also resets
                        // the picture to the first stage, stops and hides the glow, and hides the
                        // tap button so lighting cannot be tried again on this screen.
                        light_faild_rl.setVisibility(View.VISIBLE);
                        goto_again.setVisibility(View.VISIBLE);
                        goto_michengditu.setVisibility(View.VISIBLE);
                        citylight_city.setImageResource(R.drawable.citylight_city1);
                        light_iv.clearAnimation();
                        light_background_iv.clearAnimation();
                        light_iv.setVisibility(View.GONE);
                        light_background_iv.setVisibility(View.GONE);
                        light_city_fast_click.setVisibility(View.GONE);
                        // Shows the server's message. A missing message appears as the text
                        // "null".
                        light_faild_message.setText("" + task.getResult().msg);
                    }
                } else {
                    // Runs when there is no result object. It shows the same failure layout but
                    // sets no faildCode, plays no sound and logs no analytics. The message text is
                    // set only when the task has an error.
                    light_faild_rl.setVisibility(View.VISIBLE);
                    goto_again.setVisibility(View.VISIBLE);
                    goto_michengditu.setVisibility(View.VISIBLE);
                    citylight_city.setImageResource(R.drawable.citylight_city1);
                    light_iv.clearAnimation();
                    light_background_iv.clearAnimation();
                    light_iv.setVisibility(View.GONE);
                    light_background_iv.setVisibility(View.GONE);
                    light_city_fast_click.setVisibility(View.GONE);
                    if (null != task.getError()) {
                        light_faild_message.setText("" + task.getError().getMessage());
                    }
                }
                // Returns null because the continuation result is not used.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the result player if one was created. The tap player is freed by its own
        // completion listener.
        if (resultPlayer != null) {
            if (resultPlayer.isPlaying()) {
                resultPlayer.stop();
            }
            resultPlayer.reset();
            resultPlayer.release();
            resultPlayer = null;
        }
    }

    //系统返回键
    @Override
    public void onBackPressed() {
        // Returns RESULT_OK only after a successful lighting. Otherwise it finishes without
        // setting a result, so the caller gets the activity default.
        if (isSucceed) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }
}
