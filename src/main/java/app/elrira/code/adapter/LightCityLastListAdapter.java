/*
 * Shows city names as text items in a RecyclerView and opens the city detail page for a tapped
 * city, passing its id as a string under cityId. setList replaces the list and refreshes every
 * item, and getItemCount returns zero for a null or empty list. When the RecyclerView uses a
 * FlexboxLayoutManager, each item is set to grow into spare space in its row.
 */
package app.elrira.code.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.mine.lightCity.CityDetailActivity;
import app.elrira.code.entity.LightCityListEntity;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class LightCityLastListAdapter extends RecyclerView.Adapter<LightCityLastListAdapter.WordViewHolder> {
    public static final String Tag = "CollectionWordsListAdapter";

    private BaseActivity context;
    private LayoutInflater inflater;
    private List<LightCityListEntity> list;


    public LightCityLastListAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<LightCityListEntity> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout attributes on the item's root are not turned into layout
        // params; the RecyclerView supplies its own.
        return new WordViewHolder(inflater.inflate(R.layout.lightcity_last_list_item, null));
    }

    @Override
    public void onBindViewHolder(WordViewHolder wordViewHolder, final int position) {
        wordViewHolder.wordView.setText(""+ list.get(position).getName() );
        wordViewHolder.wordView.setTextColor(Color.parseColor(""+""));
        // A bare number passed to setTextSize is read as sp.
        wordViewHolder.wordView.setTextSize(14);

        // A new listener is set on every bind, replacing the one set for the row's previous
        // position.
        wordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("cityId",list.get(position).getId()+"");
                context.gotoSubActivity(CityDetailActivity.class,bundle);
                // Records the click for analytics after navigation has started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only items whose params come from the flexbox manager get flex settings; under any other
        // layout manager this step is skipped.
        if(wordViewHolder.wordView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams){
            FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) wordViewHolder.wordView.getLayoutParams();
            layoutParams.setFlexGrow(1.0f);
            layoutParams.setAlignSelf(1);
        }
    }

    @Override
    public int getItemCount() {
        return list != null && list.size()>0 ? list.size() : 0;
    }

    /**
     * Holds the text view so binding does not have to look it up again.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        public WordViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.words_tv);
        }
    }
}
