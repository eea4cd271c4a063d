/*
 * Lists collected words as plain text rows, each with a delete icon that is visible only in delete
 * mode. Clicking delete removes the row locally and refreshes the list. It then posts EventBus
 * code 200062 with the removed item's id. setDelete does not notify, so the caller must refresh
 * after toggling the mode; setList replaces the list and refreshes.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.CollectEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class CollectionWordsListAdapter extends RecyclerView.Adapter<CollectionWordsListAdapter.WordViewHolder> {
    public static final String Tag = "CollectionWordsListAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<CollectEntity> list;
    private boolean isDelete = false;

    public CollectionWordsListAdapter(Context context, List<CollectEntity> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public  void setList(List<CollectEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public  void setDelete(boolean isDelete){
        this.isDelete = isDelete;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(inflater.inflate(R.layout.collect_words_list_item, null));
    }


    @Override
    public void onBindViewHolder(WordViewHolder holder, final int position) {
        holder.wordsTv.setText(list.get(position).getContent()+"");
        // Visibility is set in both branches, so recycled rows follow the current mode.
        if(isDelete){
            holder.deleteIv.setVisibility(View.VISIBLE);
        }else{
            holder.deleteIv.setVisibility(View.GONE);
        }
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The bundle is filled before removal, because once the item is removed this
                // position no longer points at it.
                bundle.putString("deleteId",list.get(position).getId()+"");
                list.remove(position);
                // A full refresh rebinds all rows, so each listener captures its shifted position.
                CollectionWordsListAdapter.this.notifyDataSetChanged();

                EventBus.getDefault().post(new EventMessage(200062,"CollectionWordsListAdapter",bundle));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordsTv ;
        ImageView deleteIv ;
        public WordViewHolder(View itemView) {
            super(itemView);
            wordsTv = itemView.findViewById(R.id.words_tv);
            deleteIv = itemView.findViewById(R.id.words_clear);

        }
    }


}
