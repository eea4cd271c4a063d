/*
 * Shows recommended book lists as tappable chips in a RecyclerView. setList swaps in the entity
 * list. onBindViewHolder writes each list name and stretches the chip when a FlexboxLayoutManager
 * lays it out. A tap posts the list's id and name on the default EventBus and opens nothing
 * itself, so whatever subscribes to that message decides what happens next.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.entity.SearchTuijianEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 搜索页面推荐书单
 */
public class SearchBookTuijianAdapter extends RecyclerView.Adapter<SearchBookTuijianAdapter.TuijianViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount returns 0 and no bind runs.
     */
    private List<SearchTuijianEntity> list;

    public SearchBookTuijianAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<SearchTuijianEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TuijianViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TuijianViewHolder(inflater.inflate(R.layout.search_tuijian_list_item,null));
    }

    @Override
    public void onBindViewHolder(TuijianViewHolder viewHolder, final int position) {
        viewHolder.wordsText.setText(list.get(position).getListName()+"");
		// Only items placed by a FlexboxLayoutManager carry these params. A flex-grow of 1 lets
		// each chip widen to share the spare space on its line.
		if (viewHolder.wordsText.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
			FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) viewHolder.wordsText.getLayoutParams();
			layoutParams.setFlexGrow(1.0f);
		}
		// A new listener is set on every bind. It reads the entity at the bound position when the
		// click happens, not when the row was bound.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both values go into the bundle as strings, so receivers read them with getString
                // under the keys bookListId and listName.
                bundle.putString("bookListId", list.get(position).getId() + "");
                bundle.putString("listName", list.get(position).getListName() + "");
                // The message carries the code 200065 and an empty string, and a receiver has to
                // match that code to handle the tap.
                EventBus.getDefault().post(new EventMessage(200065, "", bundle));
                // Reports the click to the analytics auto-track helper after the event has been
                // posted.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
    }

    @Override
    public int getItemCount() {
        if(list!=null&&list.size()>0){
            return list.size();
        }
        return 0;
    }

    class TuijianViewHolder extends RecyclerView.ViewHolder {
        TextView wordsText;

        public TuijianViewHolder(View itemView) {
            super(itemView);
            wordsText = itemView.findViewById(R.id.words_tv);
        }
    }

}
