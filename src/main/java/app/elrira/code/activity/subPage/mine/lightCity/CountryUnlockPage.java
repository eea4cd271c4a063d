/*
 * Shows one continent's countries in a pull-to-refresh list whose refresh is switched off, and
 * lets the user pick a country to hand back to the hosting activity. The continent comes from the
 * "continen" argument. The list is filled either from onFirstUserVisible or, when the "position"
 * argument is 0, straight from processLogic. Choosing a row sets the country id as the activity
 * result, finishes the activity and, for two named countries, reports an analytics event.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.adapter.UnlockItemCountryAdapter;
import app.elrira.code.entity.ContinenEntity;
import app.elrira.code.entity.CountryEntity;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 世界地图国家解锁列表
 */

public class CountryUnlockPage extends BaseLazyFragment{
    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.recyclerview;
    }

    @Override
    protected void onFirstUserVisible() {
        // checkCanDoRefresh always returns false, so a pull never starts a refresh and the empty
        // onRefreshBegin is never reached.
        ptrRecyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        // The empty hint is set before any data, so it is what shows when the continent has no
        // countries or no adapter gets attached.
        ptrRecyclerView.setEmptyHint(R.drawable.map_country_empty_image,"你还没有在这个大洲留下足迹\n快去读书拿卡片吧");

        // With no arguments or no "continen" entry, no adapter is set and the list stays empty.
        if(getArguments()!=null){
            final ContinenEntity continent = (ContinenEntity) getArguments().getSerializable("continen");
            if(continent!=null){

                UnlockItemCountryAdapter adapter = new UnlockItemCountryAdapter(R.layout.item_country_unlock);
                ptrRecyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent result=new Intent();
                        // Row positions match indexes in the continent's country list because that
                        // same list is handed to setData below; the numeric id is sent as text via
                        // String.valueOf.
                        result.putExtra("countryId",String.valueOf(continent.getCountryList().get(position).getId()));
                        // The caller gets the country id as a String under "countryId".
                        getActivity().setResult(Activity.RESULT_OK,result);
                        getActivity().finish();
                        // Which event is reported depends on matching the country's display name,
                        // and this runs after finish has already been requested on the activity.
                        if("中国".equals(continent.getCountryList().get(position).getName())){ //亚洲
                            EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_China_Click");
                        }else if("日本".equals(continent.getCountryList().get(position).getName())){
                            EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_Japan_Click");
                        }
                    }
                });
                ptrRecyclerView.setData(continent.getCountryList(),0);
            }
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void processLogic() {
        if(getArguments()!=null){
            int position = getArguments().getInt("position");
            // Position 0 is the page shown first, so it fills itself here at once; pages at other
            // positions are left to the onFirstUserVisible callback.
            if(position==0){  //第一个进来
               onFirstUserVisible();
            }
        }
    }
}
