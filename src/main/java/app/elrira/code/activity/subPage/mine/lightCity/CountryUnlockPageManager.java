/*
 * Loads all continents and countries from the remote API and builds a tabbed pager with one
 * CountryUnlockPage per continent, in server order. processLogic shows a loading dialog, and its
 * continuation groups countries under continents by continent id, creates each page with its
 * continent and index as arguments, and writes a summary of visited continents, countries and lit
 * cities. It then attaches the pager adapter, custom tabs whose flag image is picked by comparing
 * the continent name to bound strings, exclusive tab selection state and click analytics.
 * pageList, titleList and continentList are read by index from the adapter, tab provider and
 * clearChooseState, so they must stay aligned.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.entity.ContinenEntity;
import app.elrira.code.entity.ContinentWithCountryEntity;
import app.elrira.code.entity.ContinentWithCountryEntityResults;
import app.elrira.code.entity.CountryEntity;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ActivityTaskContinuation;

import bolts.Task;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.smart.SmartTabLayout;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界地图国家解锁
 */
public class CountryUnlockPageManager extends BaseLazyFragment {
    @BindView(com.student.yuwen.yimilan.R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(com.student.yuwen.yimilan.R.id.return_iv)
    View return_iv;
    @BindView(com.student.yuwen.yimilan.R.id.world_des_tv)
    TextView world_des_tv;

    /**
     * The seven continent names are bound from string resources and compared with server-supplied
     * continent names to choose each tab's flag.
     */
    @BindString(R.string.Asia)
    String Asia;
    @BindString(R.string.Europe)
    String Europe;
    @BindString(R.string.North_America)
    String North_America;
    @BindString(R.string.South_America)
    String South_America;
    @BindString(R.string.Antarctica)
    String Antarctica;
    @BindString(R.string.Africa)
    String Africa;
    @BindString(R.string.Oceania)
    String Oceania;

    /**
     * titleList and pageList grow together in processLogic, one entry per continent, so their
     * sizes and indexes always match; continentList is the server's own list.
     */
    private ArrayList<String> titleList =new ArrayList<String>();
    private List<CountryUnlockPage> pageList =new ArrayList<CountryUnlockPage>();
    private List<ContinenEntity> continentList;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.page_country_unlock_list;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void processLogic() {
        mActivity.showLoadingDialog("");
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so it may touch views, and the loading
        // dialog is dismissed before the result is read.
        RemoteApi.getInstance().getContinentCountryList().continueWith(new ActivityTaskContinuation<ContinentWithCountryEntityResults,Object>(mActivity){
            @Override
            public Object call(Task<ContinentWithCountryEntityResults> task) throws Exception {
                mActivity.dismissLoadingDialog();
                ContinentWithCountryEntity continentWithCountryEntity = task.getResult().getData();
                if(continentWithCountryEntity!=null){
                    continentList = continentWithCountryEntity.getContinent();
                    List<CountryEntity> countryEntities = continentWithCountryEntity.getCountry();
                    // Every country is tested against every continent, so 7 continents and 200
                    // countries cost 1,400 comparisons; a country whose continent id matches no
                    // continent appears on no page.
                    for (int i = 0; i < continentList.size(); i++) {
                        ContinenEntity continent = continentList.get(i);
                        for (CountryEntity countryEntity : countryEntities) {
                            if(countryEntity.getContinentId()==continent.getId()){
                                continent.getCountryList().add(countryEntity);
                            }
                        }
                        // The index goes in as "position" so the page at index 0 fills itself
                        // without waiting to become visible.
                        CountryUnlockPage countryUnlockPage = new CountryUnlockPage();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("continen",continent);
                        bundle.putInt("position",i);
                        countryUnlockPage.setArguments(bundle);
                        pageList.add(countryUnlockPage);
                        titleList.add(continent.getName());
                    }
                    // Each highlighted piece is a count with one space on each side, exactly as it
                    // sits in the sentence, so a continent count of 3 is matched as " 3 ".
                    world_des_tv.setText(SpanUtils.highlightAll(getResources().getColor(R.color.ffd45f), "你游览了 "+continentWithCountryEntity.getContinentCount()+" 个大洲 "+continentWithCountryEntity.getCountryCount()+" 个国家" +
                            "\n共点亮 "+continentWithCountryEntity.getPointCityCount()+" 座城市", new String[]{" "+continentWithCountryEntity.getContinentCount()+" "," "+continentWithCountryEntity.getCountryCount()+" "," "+continentWithCountryEntity.getPointCityCount()+" "}));
                }

                // This runs even when the response data was null; then titleList is empty and the
                // pager has no pages.
                viewPager.setAdapter(new MPagerAdapter(getChildFragmentManager()));
                // An offscreen limit equal to the page count keeps every continent page alive once
                // created, so swiping back does not rebuild its list.
                viewPager.setOffscreenPageLimit(titleList.size());
                smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
                    @Override
                    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                        View tabView = View.inflate(mActivity, com.student.yuwen.yimilan.R.layout.tab_country_unloack, null);
                        // The tab label is read from continentList at the same index as the page,
                        // which holds because both lists were filled in the same loop.
                        String name = continentList.get(position).getName();
                        ((TextView)tabView.findViewById(com.R.id.text)).setText(name);
                        ImageView imageView = (ImageView) tabView.findViewById(com.student.yuwen.yimilan.R.id.flag_iv);

                        // A name matching none of the seven strings leaves the flag image unset.
                        if(name.equals(Asia)){ //亚洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_asia));
                        }else if(name.equals(Europe)){ //欧洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_europe));
                        }else if(name.equals(North_America)){ //北美洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_north));
                        }else if(name.equals(South_America)){ //南美洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_south));
                        }else if(name.equals(Africa)){ //非洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_africa));
                        }else if(name.equals(Oceania)){ //大洋洲
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_oceania));
                        }else if(name.equals(Antarctica)){ //南极
                            imageView.setImageDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.selector_map_antarctica));
                        }
                        return tabView;
                    }
                });
                smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selection is exclusive: every flag is cleared, then only the newly
                        // selected tab's flag is marked, which lets its selector drawable show the
                        // active state.
                        clearChooseState();
                        ImageView imageView = (ImageView) smartTabLayout.getTabAt(position).findViewById(com.student.yuwen.yimilan.R.id.flag_iv);
                        imageView.setSelected(true);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                    @Override
                    public void onTabClicked(int position) {
                        // Only the first tab reports a click event.
                        if(position==0){ //亚洲
                            EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_Click");
                        }
                    }
                });
                // Called after the tab provider and listeners are set, so the tabs created from
                // the pager use the custom view.
                smartTabLayout.setViewPager(viewPager);

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    @Override
    @OnClick({com.student.yuwen.yimilan.R.id.return_iv})
    public void onClick(View v) {
        // The back button is the only view bound to this handler; it pops the fragment back stack.
        if(v.getId()==com.student.yuwen.yimilan.R.id.return_iv){
            popBackStack();
        }
    }

    /**
     * Pages are served straight from pageList and the count comes from titleList, which always has
     * the same length.
     */
    class MPagerAdapter extends FragmentPagerAdapter{
        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }
    }
    /**
     * Tabs are walked by pageList size, which equals the tab count because each page has exactly
     * one tab.
     */
    private void clearChooseState(){
        for(int i=0;i<pageList.size();i++){
            smartTabLayout.getTabAt(i).findViewById(com.student.yuwen.yimilan.R.id.flag_iv).setSelected(false);
        }
    }
}
