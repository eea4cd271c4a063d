/*
 * Shows the user's backpack: a coin total, two counters and a grid of collected cards, each
 * carrying its chip list. processLogic first runs initTag, which fetches a PuzzleEntity through
 * PuzzleApi and fills the three header labels. It then loads cards and their chips through
 * CardListLoader and ChipListLoader, and finally either binds them to a TagCardAdapter or shows an
 * empty view. Taps open detail pages, passing the shared puzzleEntity and the tapped card. Later
 * EventMessages tagged with Tag patch the tapped card and the counters in place.
 */
package app.elrira.code.activity.subPage.MySelf.ReadWorld;

import a.l;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.PushDialogActivity;
import app.elrira.code.activity.manager.ActivityStack;
import app.elrira.code.activity.subPage.MySelf.RiceDetailPage;
import app.elrira.code.adapter.TagCardAdapter;
import app.elrira.code.api.PuzzleApi;
import app.elrira.code.dao.CardListLoader;
import app.elrira.code.dao.ChipListLoader;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.listener.ItemClickListener;
import app.elrira.code.utils.ImageUtils;

import com.common.utils.ListUtils;
import com.common.utils.callback.ResultCallback;
import com.common.utils.callback.TrackedClickListener;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class MyTagPage extends BaseSubFragment {

    /**
     * sendType value that onEventMainThread requires before it reads an event's bundle.
     */
    public static final String Tag = "MyTagPage";

    /**
     * Passed as "flag" to PuzzleDetailPage when the universal-chip entry is tapped, and Tag2 when
     * the city-eye entry is tapped, so the same page is reached from both.
     */
    public static final String Tag1 = "UniversalChip";

    public static final String Tag2 = "EyeOfCity";


    private YMLToolbar toolbar;
    private PullToRefreshGridView gv;
    private TagCardAdapter myTagCardAdapter;
    private List<CardEntity> cardList;

    private TextView universal_piece_sum_tv, city_eye_sum_tv;
    private TextView mibi_tv;
    private View look_map_tv, universal_piece_tv, question_iv, mibi_ll, city_eye_ll;
    /**
     * Null until initTag's callback gets a code-1 result; the click handlers pass whatever it
     * holds at tap time as "bean" or "tagBean".
     */
    private PuzzleEntity puzzleEntity;
    /**
     * Grid index of the last tapped card, written before navigating so the returning event can
     * replace the card at that same index.
     */
    private  int choosePosition;

    /**
     * Inflated apart from the page layout and attached to gv only when the loaded card list is
     * empty.
     */
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;




    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.page_my_tag, null);
    }

    @Override
    protected void findViewById(View view) {
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);


        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        gv = (PullToRefreshGridView) view.findViewById(R.id.gv);
        mibi_tv = (TextView) view.findViewById(R.id.mibi_tv);
        look_map_tv = view.findViewById(R.id.look_map_tv);
        universal_piece_tv = view.findViewById(R.id.universal_piece_tv);
        city_eye_sum_tv = (TextView) view.findViewById(R.id.city_eye_sum_tv);
        universal_piece_sum_tv = (TextView) view.findViewById(R.id.universal_piece_sum_tv);
        question_iv = view.findViewById(R.id.question_iv);
        mibi_ll = view.findViewById(R.id.mibi_ll);
        city_eye_ll = view.findViewById(R.id.city_eye_ll);

    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        mibi_tv.setOnClickListener(this);
        look_map_tv.setOnClickListener(this);
        // Wrapped in TrackedClickListener so the tap is reported under the returned statistics key
        // before onTrackedClick runs.
        universal_piece_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected String getStatisticsKey(View v) {
                return "kSta_M_Mine_MyTag_Universal_Chip";
            }

            @Override
            protected void onTrackedClick(View v) {


                Bundle bundle = new Bundle();
                bundle.putString("flag", Tag1);
                bundle.putSerializable("bean", puzzleEntity);
                mActivity.gotoSubActivity(SubActivity.class, PuzzleDetailPage.class.getName(), bundle);


            }
        });
        question_iv.setOnClickListener(this);
        mibi_ll.setOnClickListener(this);
        // Mirrors the universal-chip handler, differing only in statistics key and flag.
        city_eye_ll.setOnClickListener(new TrackedClickListener() {
            @Override
            protected String getStatisticsKey(View v) {
                return "kSta_M_Mine_MyTag_CityEye";
            }

            @Override
            protected void onTrackedClick(View v) {


                Bundle bundle = new Bundle();
                bundle.putString("flag", Tag2);
                bundle.putSerializable("bean", puzzleEntity);
                mActivity.gotoSubActivity(SubActivity.class, PuzzleDetailPage.class.getName(), bundle);


            }
        });


        gv.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Stored first, because onEventMainThread later uses this index into cardList.
                choosePosition=position;
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardbBean", myTagCardAdapter.getCard(position));
                bundle.putSerializable("tagBean", puzzleEntity);
                mActivity.gotoSubActivity(SubActivity.class, BigPuzzlePage.class.getName(), bundle);

            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Left image of the toolbar, registered in setListener; leaves this page.
            case R.id.iv_title_bar_left:
                popBackStack();
                break;

            case R.id.mibi_tv:
            // The coin label and its container share one handler, opening RiceDetailPage with
            // isFromConch set to true.
            case R.id.mibi_ll:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromConch", true);
                mActivity.gotoSubActivity(SubActivity.class,RiceDetailPage.class.getName(),bundle);

                break;
            case R.id.question_iv:
                Bundle bundle3 = new Bundle();
                bundle3.putString("des", "1张米城卡片由5个碎片组成\n3张米城卡片点亮1个城市");
                mActivity.gotoSubActivity(PushDialogActivity.class, bundle3);


                break;
            case R.id.look_map_tv:
                Boolean isExist =false;
                // If a ReadTheWorldActivity is already on ActivityStack, this page is popped once,
                // since the loop breaks at the first match, rather than a second instance being
                // started.
                for(Activity activity:ActivityStack.getInstance().getActivities()){
                    if(activity instanceof ReadTheWorldActivity){
                        popBackStack();
                        isExist=true;
                        break;
                    }

                }
                // Only reached with no ReadTheWorldActivity found, so a new one is opened.
                if(!isExist){
                    mActivity.gotoSubActivity(ReadTheWorldActivity.class, null,null,true);

                }


                break;
        }
    }


    @Override
    protected void processLogic() {
        toolbar.setTitle("我的背包");
        tv_des.setText("快去参加阅读闯关赢取米城碎片吧");


        // Dismissed only inside the last callback of the chain below.
        mActivity.showLoadingDialog("");
        // The chain runs initTag first, then this card-loading callback, given l.a_5, then the
        // display callback, given l.b. The cards are therefore read after the header request's
        // callback has been set up.
        initTag().a(new ResultCallback() {
            @Override
            public Object a_(l task) throws Exception {

                cardList = new CardListLoader().load();
                if (!ListUtils.isEmpty(cardList)) {
                    for (CardEntity card : cardList) {
                        // Each card's chip list is loaded by its id turned into a string; for
                        // example, id 7 loads with "7".
                        card.setGetChipList(new ChipListLoader().load(card.getCardId() + ""));
                    }
                }

                return cardList;
            }
        }, l.a_5).a(new ResultCallback<List<CardEntity>, Object>() {
            @Override
            public Object a_(l<List<CardEntity>> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // A list with cards gets a fresh adapter on every load. A null or empty list
                // clears the adapter and shows the empty view instead.
                if (!ListUtils.isEmpty(task.e())) {

                    myTagCardAdapter = new TagCardAdapter(mActivity);
                    gv.setAdapter(myTagCardAdapter);

                    myTagCardAdapter.setCards(task.e());
                } else {
                    gv.setAdapter(null);   //在这里设置空控件
                    gv.setEmptyView(empty);


                }
                return null;
            }
        }, l.b);
    }

    private l<Object> initTag() {
        // The header labels are filled inside this callback, so puzzleEntity is set before the
        // card chain's later steps run.
        return PuzzleApi.getInstance().loadPuzzle().a(new ResultCallback<PuzzleResult, Object>() {
            @Override
            public Object a_(l<PuzzleResult> task) throws Exception {
                // Code 1 means success. Any other code shows the server's msg as a toast. A null
                // task or null result changes nothing.
                if (task != null && task.e() != null && task.e().code == 1) {

                    puzzleEntity = task.e().getData();
                    mibi_tv.setText(puzzleEntity.getMyConch());
                    // When ImageUtils.isEmpty reports the count empty, the label reads "x0"; a
                    // count of "5" reads "x5". The chip counter below works the same way.
                    city_eye_sum_tv.setText("x" + (ImageUtils.isEmpty(puzzleEntity.getEyeOfCityCount()) ? "0" : puzzleEntity.getEyeOfCityCount()));
                    universal_piece_sum_tv.setText("x" + (ImageUtils.isEmpty(puzzleEntity.getUniversalChipCount()) ? "0" : puzzleEntity.getUniversalChipCount()));

                } else if (task != null && task.e() != null && task.e().code != 1) {
                    BaseFragment.showToast(task.e().msg);
                }
                return null;
            }
        }, l.b);

    }


    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // Only events sent under Tag with request code 200052 are handled; everything else is
        // ignored.
        if(eventMessage.getSendType().equals(Tag)&&eventMessage.getRequestCode()== 200052) {
            Bundle bundle = eventMessage.getBundle();
            CardEntity cardEntity = (CardEntity) bundle.getSerializable("cardBean");
            if(cardEntity!=null) {
                // Removing and re-inserting at choosePosition keeps the list size; with
                // choosePosition 2, the card at index 2 is swapped for the returned one.
                cardList.remove(choosePosition);
                cardList.add(choosePosition,cardEntity);
                myTagCardAdapter.notifyDataSetChanged();
            }
            // Each of the three keys is applied only when non-empty, updating both the label and
            // puzzleEntity, so detail pages opened later get the new counts.
            if (!TextUtils.isEmpty(bundle.getString("eyeSum"))){
                city_eye_sum_tv.setText("x" + (bundle.getString("eyeSum")) );
                if (puzzleEntity != null) puzzleEntity.setEyeOfCityCount(bundle.getString("eyeSum"));
            }
            if (!TextUtils.isEmpty(bundle.getString("chipSum"))){
                universal_piece_sum_tv.setText("x" + (bundle.getString("chipSum")) );
                if (puzzleEntity != null) puzzleEntity.setUniversalChipCount(bundle.getString("chipSum"));
            }

            // Unlike the counters, the coin value is shown without an "x" prefix, matching
            // initTag.
            if (!TextUtils.isEmpty(bundle.getString("conch"))){
                if (puzzleEntity != null) puzzleEntity.setMyConch(bundle.getString("conch"));
                mibi_tv.setText(bundle.getString("conch"));
            }

        }
    }


}
