/*
 * Lets the user pick exactly three complete cards for one country before naming a city to light.
 * processLogic wires the toolbar, finish button and grid, restores any earlier picks passed in the
 * arguments, then calls getMyTag. getMyTag checks the pack request on a background thread, keeps
 * the country's cards that have at least five chips, and fills the grid on the UI thread. Taps on
 * a card flip its chosen state and update the shared list. Finishing opens the city-name page, and
 * its OK result closes the host activity with that page's data.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.lightCityChooseCardApdater;
import app.elrira.code.dao.CardDao;
import app.elrira.code.dao.ChipDao;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.ChipEntity;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

public class lightCityChooseCardPage extends BaseLazyFragment {


  @BindView(com.student.yuwen.yimilan.R.id.complete_tv)
  TextView complete_tv;

  @BindColor(R.color.c999999)
  int c999999;
  @BindColor(R.color.eaeaea)
  int eaeaea;
  @BindColor(com.student.yuwen.yimilan.R.color.white)
  int white;

  @BindView(com.elrira.framework.R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(com.student.yuwen.yimilan.R.id.toolbar)
  YMLToolbar toolbar;

  @BindView(com.student.yuwen.yimilan.R.id.viewStub)
  ViewStub viewStub;
  /**
   * Inflated from viewStub at most once, because a ViewStub can only be inflated a single time;
   * the null check in getMyTag depends on this.
   */
  private View empty_view;
  private TextView tv_des;
  private lightCityChooseCardApdater lightCityChooseCardApdater;

  @BindView(com.student.yuwen.yimilan.R.id.choose_state_tv)
  TextView chooseStateTv;

  /**
   * Chosen cards, never more than three; the tap handler, the label, updateCompleteButton,
   * getMyTag's marking step and the finish button all read this same list.
   */
  private ArrayList<CardEntity> list = new ArrayList<>();

  @Override
  protected int getContentViewLayoutID() {
    return com.student.yuwen.yimilan.R.layout.light_city_choose_card;
  }

  @Override
  protected void onFirstUserVisible() {

  }

  @Override
  @OnClick({com.student.yuwen.yimilan.R.id.iv_title_bar_left, com.student.yuwen.yimilan.R.id.complete_tv})
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The back button pops the fragment; complete_tv also reaches this method through its binding
    // but takes no action here.
    if (v.getId() == com.student.yuwen.yimilan.R.id.iv_title_bar_left) {
      popBackStack();
      MobclickAgent.onEvent(mActivity, "kSta_M_Mine_LightCity_CardListPage_BackButtonClick");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void processLogic() {


    toolbar.setTitle("我的卡片");
    toolbar.getLeftImage().setOnClickListener(this);

    // setOnClickListener replaces any listener complete_tv already has, so from now on taps go
    // through this single-click handler.
    complete_tv.setOnClickListener(new LOnClickListener() {
          @Override
          protected void onSingleClick(View v) {
            // With fewer than three cards the tap does nothing; updateCompleteButton only changes
            // the button's look and does not block the tap.
            if (list.size() >= 3) {
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              bundle.putSerializable("list", list);
              intent.putExtras(bundle);
              gotoSubActivityForResult(SubActivity.class, lightCityInputCityNamePage.class.getName(), bundle, 0);
            }
          }

          @Override
          protected String getFirstEventId(View v) {
            return "kSta_M_Mine_LightCity_CardList_FinshedChooseBtn_Click";
          }
        }
    );
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(gridLayoutManager);
    lightCityChooseCardApdater = new lightCityChooseCardApdater(com.student.yuwen.yimilan.R.layout.item_light_city_choose_card, null, true);
    lightCityChooseCardApdater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == com.student.yuwen.yimilan.R.id.card_view) {
          // The card object from the adapter is changed in place, so notifyDataSetChanged below
          // redraws it with its new state.
          CardEntity cardEntity = (CardEntity) adapter.getData().get(position);
          if (cardEntity.isChooseState()) {
            cardEntity.setChooseState(false);
            // Cards are matched by getId instead of by reference, since the adapter's entities and
            // the ones in list can be different objects. The break right after remove stops the
            // for-each before it can move on over the changed list.
            for (CardEntity cardEntity1 : list) {
              if (cardEntity1.getId().longValue() == cardEntity.getId().longValue()) {
                list.remove(cardEntity1);
                cardEntity.setChooseState(false);
                lightCityChooseCardApdater.setChooseComplete(false);
                break;
              }
            }
          } else {
            // Example: with two cards chosen, tapping a third makes the size 3 and sets the
            // adapter's complete flag. Tapping a fourth only shows the toast.
            if (list.size() < 3) {
              cardEntity.setChooseState(true);
              list.add(cardEntity);
              if (list.size() >= 3) {
                lightCityChooseCardApdater.setChooseComplete(true);
              }
            } else {
              showToast("最多只能选3张");
            }
          }
          updateCompleteButton();
          lightCityChooseCardApdater.notifyDataSetChanged();

          // Rebuilds the "selected n/3" label so the count matches list after every tap.
          chooseStateTv.setText(AppCommonUtils.applySizeAndColorSpans("已选择: " + list.size() + "/" + 3, getResources().getColor(R.color.c35b9ff), 5, list.size() + "", DensityUtils.dip2px(mActivity, 18.0F), 5, list.size() + ""));
        }
      }
    });
    recyclerView.setAdapter(lightCityChooseCardApdater);

    // An earlier selection replaces list only when it is non-empty. It must be in place before
    // getMyTag runs, because its UI step reads list to mark the restored cards.
    if (getArguments() != null) {
      ArrayList<CardEntity> cardEntities = (ArrayList<CardEntity>) getArguments().getSerializable("list");
      if (!ListUtils.isEmpty(cardEntities)) {
        list = cardEntities;
      }
    }
    chooseStateTv.setText(AppCommonUtils.applySizeAndColorSpans("已选择: " + list.size() + "/" + 3, getResources().getColor(R.color.c35b9ff), 5, list.size() + "", DensityUtils.dip2px(mActivity, 18.0F), 5, list.size() + ""));

    updateCompleteButton();
    // The returned Task is not kept; the results come back through the continuations.
    getMyTag();
  }

  /**
   * The gradient style at three or more cards and the grey style below three show whether
   * finishing is possible.
   */
  private void updateCompleteButton() {
    if (list.size() >= 3) {
      complete_tv.setTextColor(white);
      complete_tv.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.shape_gradient_feb473_ffd45f));
      chooseStateTv.setClickable(true);
    } else {
      complete_tv.setTextColor(c999999);
      complete_tv.setBackgroundColor(eaeaea);
      chooseStateTv.setClickable(false);
    }
  }

  private Task<Object> getMyTag() {
    mActivity.showLoadingDialog("");
    return WorldTaskApi.getInstance().getMyPack().continueWith(new ResultCallback<PuzzleResult, List<CardEntity>>() {
      @Override
      public List<CardEntity> then(Task<PuzzleResult> task) throws Exception {
        // Only the response code and msg are read. Code 1 goes on to the local card lookup; any
        // other result ends with null, which leads to the empty view.
        if (task != null && task.getResult() != null && task.getResult().code == 1) {
          List<CardEntity> completeCards = new ArrayList<>();
          if (getArguments() != null) {
            String countryId = getArguments().getString("countryId");
            CardDao cardDao = new CardDao();
            List<CardEntity> countryCards = cardDao.getByCountry(countryId);
            if (!ListUtils.isEmpty(countryCards)) {
              for (CardEntity cardEntity : countryCards) {
                ChipDao chipDao = new ChipDao();
                List<ChipEntity> chips = chipDao.findByCardId(cardEntity.getCardId() + "");
                // Example: country cards with 5, 3, 6 and 0 chips give two complete cards, and
                // each keeps its chip list.
                if (!ListUtils.isEmpty(chips) && chips.size() >= 5) {
                  cardEntity.setChipList(chips);
                  completeCards.add(cardEntity);
                }
              }
            }
          }
          return completeCards;
        } else {
          if (task != null && task.getResult() != null && task.getResult().code != 1) {
            showToast(task.getResult().msg);
          }
          return null;
        }
      }
    }, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<List<CardEntity>, Object>() {
      @Override
      public Object then(Task<List<CardEntity>> task) throws Exception {
        // Runs on the UI thread, so the dialog opened at the start of getMyTag is dismissed here
        // whatever the result.
        mActivity.dismissLoadingDialog();
        if (!ListUtils.isEmpty(task.getResult())) {
          // Any card whose id is in list is marked chosen before setNewData, so restored picks
          // show as selected.
          if (!ListUtils.isEmpty(list)) {
            for (CardEntity cardEntity : task.getResult()) {
              for (CardEntity cardEntity1 : list) {
                if (cardEntity1.getId().longValue() == cardEntity.getId().longValue()) {
                  cardEntity.setChooseState(true);
                }
              }
            }
          }
          lightCityChooseCardApdater.setNewData(task.getResult());
        } else {
          // Both an empty result and a failed request reach this branch; the guard keeps the stub
          // from being inflated twice.
          if (empty_view == null) {
            empty_view = viewStub.inflate();
            tv_des = empty_view.findViewById(R.id.tv_des);
            tv_des.setText("你没有完整的卡片，\n无法点亮城市，\n快去闯关拿卡片吧！");
          }
        }
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The city-name page was opened with request code 0. Only RESULT_OK passes its data up and
    // finishes the host activity; any other result leaves this page open.
    if (resultCode == Activity.RESULT_OK) {
      mActivity.setResult(Activity.RESULT_OK, data);
      mActivity.finish();
    }
  }
}
