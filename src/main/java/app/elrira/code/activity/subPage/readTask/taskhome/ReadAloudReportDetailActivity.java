/*
 * Shows a swipeable detail view of a read-aloud score report, with one page per scored item.
 * processLogic reads the report mode, the start index and the two entity lists from the launching
 * intent's extras. It builds one fragment per entity of the chosen mode and hands them to a
 * ViewPager. A page counter and the title follow the visible page. Each page change posts an event
 * that the pages answer by stopping their audio.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.ReadAloudWordScoreResult;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadAloudReportDetailActivity extends BaseYMActivity {

    @BindView(R.id.read_back)
    View read_back;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.page_count_tv)
    TextView page_count_tv;
    @BindView(R.id.mviewpager)
    ViewPager mviewpager;

    /**
     * Report mode from the extras: only "word" and "text" build pages, and any other value, or
     * null, leaves the pager empty.
     */
    private String type;
    /**
     * Zero-based index of the first page to show; Bundle.getInt yields 0 when the extra is absent.
     */
    private int position = 0;

    /**
     * Filled once in initFragmentList and read directly by the pager adapter, so it must be
     * complete before initViewPager attaches that adapter.
     */
    private List<ReadAloudReportDetailWordFragment> fragmentList;
    private List<ReadAloudWordScoreResult.ReadAloudWordEntity> wordList;
    private List<ReadAloudWordScoreResult.ReadAloudTextEntity> textList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.read_aloud_detail_layout;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * Requires the launching intent to carry extras, since the getString call runs on the result
     * of getExtras().
     */
    @Override
    protected void processLogic() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        position = bundle.getInt("position");
        // Unchecked casts: the serialized lists must hold the entity types named here, or a
        // ClassCastException surfaces later when the loops iterate them.
        wordList = (List<ReadAloudWordScoreResult.ReadAloudWordEntity>)bundle.getSerializable("wordList");
        textList = (List<ReadAloudWordScoreResult.ReadAloudTextEntity>)bundle.getSerializable("textList");

        // Order matters: the fragments and the first counter text must exist before the adapter is
        // attached and the start page is selected.
        initListener();
        initFragmentList();
        initViewPager();
    }

    private void initListener() {
        read_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Wraps every entity of the selected list in its own fragment and passes it under a
     * mode-specific argument key, which the fragment uses to choose its word or paragraph section.
     */
    private void initFragmentList() {
        fragmentList = new ArrayList<>();
        if ("word".equals(type)) {
            if (!ListUtils.isEmpty(wordList)) {
                // Counter is one-based: with position 2 and five words it reads 3/5, and the title
                // gets the same suffix after its mode label.
                page_count_tv.setText((position + 1) + "/" + wordList.size());
                title_tv.setText("认读生字" + (position + 1) + "/" + wordList.size());
                for (ReadAloudWordScoreResult.ReadAloudWordEntity wordEntity : wordList) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("readAloudWordEntity", wordEntity);
                    ReadAloudReportDetailWordFragment detailWordFragment = new ReadAloudReportDetailWordFragment();
                    detailWordFragment.setArguments(bundle);
                    fragmentList.add(detailWordFragment);
                }
            }
        } else if ("text".equals(type)) {
            if (!ListUtils.isEmpty(textList)) {
                page_count_tv.setText((position + 1) + "/" + textList.size());
                title_tv.setText("朗读课文" + (position + 1) + "/" + textList.size());
                for (ReadAloudWordScoreResult.ReadAloudTextEntity textEntity : textList) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("readAloudTextEntity", textEntity);
                    ReadAloudReportDetailWordFragment detailWordFragment = new ReadAloudReportDetailWordFragment();
                    detailWordFragment.setArguments(bundle);
                    fragmentList.add(detailWordFragment);
                }
            }
        }
    }

    /**
     * Attaches an adapter over the prebuilt fragment list, keeps the counter and title in step
     * with swipes, then jumps to the requested start page.
     */
    private void initViewPager() {
        mviewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Zero when the mode was unknown or its list was empty, which leaves the pager
                // blank.
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        mviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The word list is checked first and used whenever it has items; the text is
                // rebuilt from the new zero-based index, so index 0 of four paragraphs shows 1/4.
                if (!ListUtils.isEmpty(wordList)) {
                    page_count_tv.setText((position + 1) + "/" + wordList.size());
                    title_tv.setText("认读生字" + (position + 1) + "/" + wordList.size());
                } else if (!ListUtils.isEmpty(textList)) {
                    page_count_tv.setText((position + 1) + "/" + textList.size());
                    title_tv.setText("朗读课文" + (position + 1) + "/" + textList.size());
                }
                // Tell the pages to stop any playing voice
                Bundle mb = new Bundle();
                // 20106 is the request code each page's onEventMainThread checks before it stops
                // its player and animations; the bundle carries no data.
                EventBus.getDefault().post(new EventMessage(20106, "", mb));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already opens on page 0, so only a later start index needs an explicit jump.
        if (position > 0) {
            mviewpager.setCurrentItem(position);
        }
    }

}
