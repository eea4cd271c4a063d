/*
 * Shows the outcome of a calligraphy match. processLogic starts the anim_c_pk animation on
 * iv_pking and hides the three result panels. It then passes the uploaded photo id and the
 * opponent id, both read from shared preferences, to getServerData. That method shows ll_pking and
 * asks WritingApi.confirmCompare for the result; when the response code is 1 and data is present,
 * it stores the data in mVSData and hands it to refreshUI on the UI thread. refreshUI reveals the
 * win, lose or other panel according to pkResult and hides ll_pking, while onClick and the back
 * key navigate to other calligraphy screens.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.VSData;
import app.elrira.code.entity.VSResult;
import app.elrira.code.task.WritingApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

public class VSResultActivity extends BaseYMActivity {

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.iv_pking)
    ImageView iv_pking;
    @BindView(R.id.iv_win_photo)
    ImageView iv_win_photo;
    @BindView(R.id.iv_win_contiune)
    ImageView iv_win_contiune;
    @BindView(R.id.iv_pk_unknow)
    ImageView iv_pk_unknow;
    @BindView(R.id.iv_lose_image)
    ImageView iv_lose_image;
    @BindView(R.id.iv_continue)
    ImageView iv_continue;
    @BindView(R.id.ll_pking)
    LinearLayout ll_pking;
    @BindView(R.id.sv_fail)
    ScrollView sv_fail;
    @BindView(R.id.sv_success)
    ScrollView sv_success;
    @BindView(R.id.sv_error)
    ScrollView sv_error;
    @BindView(R.id.tv_win_enemy_name)
    TextView tv_win_enemy_name;
    @BindView(R.id.tv_win_score)
    TextView tv_win_score;
    @BindView(R.id.tv_win_img_score)
    TextView tv_win_img_score;
    @BindView(R.id.tv_win_remain_count)
    TextView tv_win_remain_count;
    @BindView(R.id.tv_lose_enemy_name)
    TextView tv_lose_enemy_name;
    @BindView(R.id.tv_lose_enemy_score)
    TextView tv_lose_enemy_score;
    @BindView(R.id.tv_lose_images)
    TextView tv_lose_images;
    @BindView(R.id.tv_lose_remain_count)
    TextView tv_lose_remain_count;
    @BindView(R.id.ll_lose_images)
    LinearLayout ll_lose_images;

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vs_result;
    }

    /**
     * Assigned only from a response with code 1 and non-null data. It stays null until then, and
     * stays null for good if the request fails or returns another code, so readers must null-check
     * it.
     */
    private VSData mVSData;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(android.R.color.white);
    }

    /**
     * The id list must match the views given click listeners in VSResultActivity_ViewBinding.
     * After the switch, every tap, including one whose id matches no case, is reported to the
     * Sensors auto-tracker.
     */
    @OnClick({R.id.iv_title_bar_left,R.id.iv_retake,R.id.iv_win_photo,R.id.iv_lose_image,R.id.iv_pk_unknow,R.id.iv_win_contiune,R.id.iv_continue})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                gotoSubActivity(CalligraphyMainActivity.class);
                break;
            case R.id.iv_retake:
                gotoSubActivity(TakePhotoActivity.class);
                break;
            case R.id.iv_pk_unknow:
            case R.id.iv_win_photo:
            case R.id.iv_lose_image:
                // The user's photo in any of the three result panels opens ViewPhotoActivity2,
                // which shows the image under calligraphy_local_photo_url, the same URL refreshUI
                // loads into these views.
                gotoSubActivity(ViewPhotoActivity2.class);
                break;
            // refreshUI calls setClickable(false) on both continue buttons when the remaining
            // count is 0 or less, which keeps touch clicks on them from reaching this branch.
            case R.id.iv_win_contiune:
            case R.id.iv_continue:
                /*【行为】点击【继续挑战】按钮*/
                if (mVSData!=null){
                    // mVSData is still null if no successful response has arrived; the guard then
                    // skips only the tracking event, and navigation to MatchPlayerActivity still
                    // happens.
                    SensorsEventTracker.trackSearchOpponent("继续挑战",mVSData.getSucAddScore(),mVSData.getRemainCount());
                }
                gotoSubActivity(MatchPlayerActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // On API 23 and above the layout extends under the status bar and status icons are drawn
        // dark, which keeps them readable on the white colour returned by getStatusColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(android.R.color.white));
        toolbar.setTitleText("大书法家");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));

        // Nothing in this class stops this animation except onDestroy.
        Animation animation = AnimationUtils.loadAnimation(this,R.drawable.anim_c_pk);
        iv_pking.startAnimation(animation);

        // All result panels start hidden, so only the loading panel that getServerData shows is
        // visible until refreshUI reveals exactly one of them.
        sv_fail.setVisibility(View.GONE);
        sv_success.setVisibility(View.GONE);
        sv_error.setVisibility(View.GONE);
        // Both ids come from preferences written by other screens; when a key is missing, the
        // default passed here is what reaches confirmCompare.
        String remotephoto_id = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), "calligraphy_upload_photo_id", "");
        String enemy_id = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), "calligraphy_enemy_id", "");
        // The returned task is ignored; all handling happens in its continuation.
        getServerData(remotephoto_id,enemy_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind in the binding class sets iv_pking to null, so this check covers the case where
        // the bindings were already cleared.
        if (iv_pking != null)
            iv_pking.clearAnimation();
    }

    /**
     * Any outcome other than a non-null result with code 1 and non-null data leaves ll_pking
     * visible and every result panel hidden, and shows no message.
     */
    private Task<Object> getServerData(String userPartnerPic, final String partnerId){
        ll_pking.setVisibility(View.VISIBLE);
        // Task.UI_THREAD_EXECUTOR runs onResult on the main thread, which refreshUI needs because
        // it changes views.
        return WritingApi.getInstance().confirmCompare(userPartnerPic, partnerId).continueWith(new ResultCallback<VSResult, Object>() {

            @Override
            public Object onResult(Task<VSResult> task) throws Exception {
                if (task == null)
                    return null;
                if (task.getResult() == null)
                    return null;
                if (task.getResult().code == 1) {
                    mVSData = task.getResult().getData();
                    if (mVSData != null) {
                        refreshUI(mVSData);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * pkResult picks the panel: "1" win, "2" lose, "3" other. Any other value changes nothing and
     * leaves the loader up. pkResult must not be null, because a switch on a String dereferences
     * it.
     */
    private void refreshUI(VSData datas){
        switch (datas.getPkResult()){
            case "1": /*win*/
                {
                    // For example, a writing score of "86" and a level of "B" produce the label
                    // "86分 B".
                    tv_win_img_score.setText(datas.getWritingScore()+"分 "+datas.getLevel());
                    tv_win_enemy_name.setText(datas.getPartnerName());
                    tv_win_score.setText("书法力增加了 "+datas.getSucAddScore());
                    // The photo shown is the one at the locally stored URL, not one taken from the
                    // response.
                    ImageLoadUtils.loadImageWithGrayPlaceholder(this, SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), "calligraphy_local_photo_url", ""), iv_win_photo);

                    // parseInt throws NumberFormatException for null or non-digit text, so the
                    // remaining count must arrive as digits, such as "3".
                    int remainCount = Integer.parseInt(datas.getRemainCount());
                    // A count of "0" shows the daily refresh text, swaps in btn_remaincount and
                    // disables the button; a count of "2" shows "今日剩余次数: 2" with btn_c_contiune.
                    // Disabling works because the binding attached the listener earlier, and a
                    // later setOnClickListener would make the view clickable again.
                    if (remainCount <= 0){
                        tv_win_remain_count.setText("每日18:00更新挑战次数");
                        iv_win_contiune.setImageResource(R.drawable.btn_remaincount);
                        iv_win_contiune.setClickable(false);
                    }else{
                        tv_win_remain_count.setText("今日剩余次数: " + remainCount);
                        iv_win_contiune.setImageResource(R.drawable.btn_c_contiune);
                        iv_win_contiune.setClickable(true);
                    }
                    sv_success.setVisibility(View.VISIBLE);
                    ll_pking.setVisibility(View.GONE);
                    // The same event is sent with the win label here and the loss label in the
                    // lose branch; the "3" branch sends none.
                    SensorsEventTracker.trackIdentifyChallenges(datas.getWritingScore(),"胜");
                }
                break;
            case "2": /*lose*/
                {
                    tv_lose_enemy_name.setText(datas.getPartnerName());
                    ImageLoadUtils.loadImageWithGrayPlaceholder(this, SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(),
                            "calligraphy_local_photo_url", ""), iv_lose_image);
                    tv_lose_enemy_score.setText(datas.getWritingScore()+"分 "+datas.getLevel());
                    // TextUtils.isEmpty treats null as empty. The header and the row are hidden
                    // only when all four pictures are empty. Otherwise each slot is shown or
                    // hidden on its own: with pictures 1 and 3 set, slots 1 and 3 are visible and
                    // slots 2 and 4 are gone.
                    if (TextUtils.isEmpty(datas.getFailPic1()) && TextUtils.isEmpty(datas.getFailPic2())
                            && TextUtils.isEmpty(datas.getFailPic3()) && TextUtils.isEmpty(datas.getFailPic4())){
                        tv_lose_images.setVisibility(View.GONE);
                        ll_lose_images.setVisibility(View.GONE);
                    }else{
                        tv_lose_images.setVisibility(View.VISIBLE);
                        ll_lose_images.setVisibility(View.VISIBLE);
                        // The slots are looked up inside ll_lose_images on each call rather than
                        // bound as fields, so that layout must contain ImageViews with ids
                        // iv_lose_image1 to iv_lose_image4.
                        if (!TextUtils.isEmpty(datas.getFailPic1())){
                            ll_lose_images.findViewById(R.id.iv_lose_image1).setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadImageWithGrayPlaceholder(this,datas.getFailPic1(),((ImageView)ll_lose_images.findViewById(R.id.iv_lose_image1)));
                        }else{
                            ll_lose_images.findViewById(R.id.iv_lose_image1).setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(datas.getFailPic2())){
                            ll_lose_images.findViewById(R.id.iv_lose_image2).setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadImageWithGrayPlaceholder(this,datas.getFailPic2(),((ImageView)ll_lose_images.findViewById(R.id.iv_lose_image2)));
                        }else{
                            ll_lose_images.findViewById(R.id.iv_lose_image2).setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(datas.getFailPic3())){
                            ll_lose_images.findViewById(R.id.iv_lose_image3).setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadImageWithGrayPlaceholder(this,datas.getFailPic3(),((ImageView)ll_lose_images.findViewById(R.id.iv_lose_image3)));
                        }else{
                            ll_lose_images.findViewById(R.id.iv_lose_image3).setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(datas.getFailPic4())){
                            ll_lose_images.findViewById(R.id.iv_lose_image4).setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadImageWithGrayPlaceholder(this,datas.getFailPic4(),((ImageView)ll_lose_images.findViewById(R.id.iv_lose_image4)));
                        }else{
                            ll_lose_images.findViewById(R.id.iv_lose_image4).setVisibility(View.GONE);
                        }
                    }
                    // The same remaining-count rule as the win branch, applied to iv_continue.
                    int remainCount = Integer.parseInt(datas.getRemainCount());
                    if (remainCount <= 0){
                        tv_lose_remain_count.setText("每日18:00更新挑战次数");
                        iv_continue.setImageResource(R.drawable.btn_remaincount);
                        iv_continue.setClickable(false);
                    }else{
                        tv_lose_remain_count.setText("今日剩余次数: " + remainCount);
                        iv_continue.setImageResource(R.drawable.btn_c_contiune);
                        iv_continue.setClickable(true);
                    }

                    sv_fail.setVisibility(View.VISIBLE);
                    ll_pking.setVisibility(View.GONE);

                    SensorsEventTracker.trackIdentifyChallenges(datas.getWritingScore(),"负");
                }
                break;
            // Neither win nor loss: only the local photo and sv_error are shown, and no tracking
            // event is sent.
            case "3": /*other*/
                ImageLoadUtils.loadImageWithGrayPlaceholder(this, SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), "calligraphy_local_photo_url", ""), iv_pk_unknow);
                sv_error.setVisibility(View.VISIBLE);
                ll_pking.setVisibility(View.GONE);
                break;
            // Unknown values leave ll_pking visible and every result panel hidden.
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true without calling super, so the default back handling does not run. It
        // navigates to CalligraphyMainActivity instead, the same target as the toolbar back icon,
        // and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoSubActivity(CalligraphyMainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
