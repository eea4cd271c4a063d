/*
 * Shows the result of a finished round: gold gained, score and submit date, all read from the
 * fragment arguments in processLogic. Every click goes through one onClick. Back pops the stack.
 * The continue button opens GoThroughTestPage with the same book arguments when the round still
 * has remaining tries; otherwise it shows the membership dialog that onResume rebuilds. An event
 * from MemberCenterPage with the matching request code resets the remaining tries, so a later
 * continue click goes ahead.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.view.dialog.NormalButtonDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.utils.DateUtil;
import com.common.widget.CachedViewDialog;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class GameGoThroughResultPage extends BaseLazyFragment {

    @BindView(R.id.see_error) View see_error;
    @BindView(R.id.go_through_view) View go_through_view;
    @BindView(R.id.rank_list_view) View rank_list_view;
    @BindView(R.id.time_des_tv) TextView time_des_tv;
    @BindView(R.id.submit_time) TextView submit_time;
    @BindView(R.id.get_mili)TextView get_mili;
    @BindView(R.id.score_tv)TextView score_tv;
    @BindView(R.id.iv_title_bar_left)         View iv_title_bar_left;
    /**
     * Set in processLogic from the "bean" argument and read by onClick and onEventMainThread; it
     * is passed on as-is to the next test page.
     */
    private BookRoundEntity bookRoundEntity;
    private String bookName;
    /**
     * Index from the arguments, forwarded unchanged to both the test page and the rank list.
     */
    private int position;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bookmind_score;
    }

    private NormalButtonDialog normalButtonDialog,openMemberDialog;



    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Gets the three annotated views through the binding class and the three dialog images through
     * initDialog's setOnClickListener calls; after the switch, each click is reported to the
     * analytics helper.
     */
    @OnClick({R.id.iv_title_bar_left, R.id.go_through_view, R.id.rank_list_view})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.go_through_view:
                //到下一关
                if(!TextUtils.isEmpty(bookRoundEntity.getSurplusTimes()) && Integer.valueOf(bookRoundEntity.getSurplusTimes())>0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("bean", bookRoundEntity);
                    bundle.putString("bookName", bookName);
                    // The book id, classify and author are copied straight from this page's own
                    // arguments, so the next page gets what this one was given.
                    bundle.putString("bookId", getArguments().getString("bookId"));
                    bundle.putString("bookClassify", getArguments().getString("bookClassify"));
                    bundle.putString("bookAuthor", getArguments().getString("bookAuthor"));
                    mActivity.gotoSubActivity(SubActivity.class, GoThroughTestPage.class.getName(), bundle);

                    // Finishing here means this result page is not left under the new test page.
                    mActivity.finish();
                }else{
                    // The dialog exists because onResume runs initDialog before the user can
                    // click.
                    mIsVipDialog.show();
                }

                break;
            case R.id.rank_list_view:
                Bundle rankListBundle = new Bundle();
                rankListBundle.putString("roundId",bookRoundEntity.getId());
                rankListBundle.putInt("position",position);
                rankListBundle.putString("bookName",getArguments().getString("bookName"));
                mActivity.gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), rankListBundle);
                break;
            case R.id.Is_VIP_Image:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                break;
            case R.id.Next_Speak:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                break;
            // Dismisses first, then opens the member center; a successful return arrives as the
            // event handled in onEventMainThread.
            case R.id.Open_VIP_Image:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                mActivity.gotoSubActivity(MemberCenterActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        see_error.setVisibility(View.GONE);
        go_through_view.setVisibility(View.VISIBLE);
        rank_list_view.setVisibility(View.VISIBLE);
        time_des_tv.setText("闯关日期:");
        if(getArguments() != null){
            position = getArguments().getInt("position");
            bookName = getArguments().getString("bookName");
            bookRoundEntity = (BookRoundEntity) getArguments().getSerializable("bean");
            if(bookRoundEntity != null){
                RoundStatusEntity roundStatusEntity = bookRoundEntity.getRoundStatusEntity();
                // The gold is shown with a plus sign, e.g. 5 becomes "+5".
                get_mili.setText("+"+roundStatusEntity.getGold());

                try {
                    // Reparses the stored "yyyy-MM-dd HH:mm:ss" time and shows only the
                    // "yyyy/MM/dd" date part; a parse failure is caught and leaves the text
                    // unchanged.
                    submit_time.setText(DateUtil.formatWithPattern(DateUtil.parseWithPattern(roundStatusEntity.getUpdatedTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Appending "" turns the score into a string, so setText shows it as text and not
                // as a resource id.
                score_tv.setText(roundStatusEntity.getScore() + "");

            }
        }
    }


    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        if(msg.getSendType().equals("MemberCenterPage") && msg.getRequestCode() == 200055){
            // Gives the round two tries, so the check in onClick passes on the next continue
            // click.
            bookRoundEntity.setSurplusTimes("2");
        }


    }


    private LinearLayout Not_VIP_Layout;
    private ImageView Is_VIP_Image,Next_Speak,Open_VIP_Image;
    private TextView Is_VIP_Text,Not_VIP_Text;
    private CachedViewDialog mIsVipDialog;
    /**
     * Builds the "play again" dialog in its member state: it hides the non-member layout and text
     * and shows the member image and text. Its three images route back to this fragment's onClick.
     */
    private void initDialog(){
        mIsVipDialog = new CachedViewDialog(mActivity, R.layout.dialog_vip_again);
        Is_VIP_Text = (TextView) mIsVipDialog.findViewById(R.id.Is_VIP_Text);
        Not_VIP_Text = (TextView) mIsVipDialog.findViewById(R.id.Not_VIP_Text);
        Not_VIP_Layout = (LinearLayout) mIsVipDialog.findViewById(R.id.Not_VIP_Layout);

        Is_VIP_Image = (ImageView)mIsVipDialog.findViewById(R.id.Is_VIP_Image);
        Next_Speak = (ImageView)mIsVipDialog.findViewById(R.id.Next_Speak);
        Open_VIP_Image = (ImageView)mIsVipDialog.findViewById(R.id.Open_VIP_Image);

        Next_Speak.setOnClickListener(this);
        Is_VIP_Image.setOnClickListener(this);
        Open_VIP_Image.setOnClickListener(this);

        Not_VIP_Layout.setVisibility(View.GONE);
        Not_VIP_Text.setVisibility(View.GONE);

        Is_VIP_Image.setVisibility(View.VISIBLE);
        Is_VIP_Text.setVisibility(View.VISIBLE);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog is rebuilt each time the page comes back.
        initDialog();
    }
}
