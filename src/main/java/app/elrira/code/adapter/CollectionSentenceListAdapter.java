/*
 * Lists collected sentences, each with its book name, share and delete buttons, and expand and
 * collapse toggles for long text. Actions leave the adapter as EventBus messages. Delete posts
 * code 200062 with the item id, then removes the item locally. Share posts code 200061 with the
 * whole entity. setDelete and setWordCount change how rows bind but do not notify, so the caller
 * must refresh; setList replaces the backing list and refreshes. Delete mode shifts each card
 * sideways by changing its margins.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.CollectEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.io.Serializable;
import java.util.List;

public class CollectionSentenceListAdapter extends RecyclerView.Adapter<CollectionSentenceListAdapter.SentenceViewHolder> {
    public static final String Tag = "CollectionSentenceListAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<CollectEntity> list;
    private TranslateAnimation translateright;//设置器移动的路径
    private boolean isDelete = false;
    /**
     * Content longer than this many characters starts collapsed. The default of 10000 leaves
     * almost every sentence expanded until setWordCount lowers it.
     */
    private int wordCount = 10000;

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public CollectionSentenceListAdapter(Context context, List<CollectEntity> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        // Builds a 10 ms move of 40 dp to the right that keeps its end position because fillAfter
        // is set.
        translateright= new TranslateAnimation(0, DensityUtils.dpToPx(context,40),0,0);
        translateright.setDuration(10);
        translateright.setFillAfter(true);
        translateright.setInterpolator(new AccelerateDecelerateInterpolator());//设置移动的加速度

    }


    public void setList(List<CollectEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SentenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so only child views keep their layout params from
        // the XML.
        return new SentenceViewHolder (inflater.inflate(R.layout.collect_sentence_list_item, null));
    }


    @Override
    public void onBindViewHolder(SentenceViewHolder holder, final int position) {
        holder.contentTv .setText(list.get(position).getContent()+"");
        holder.bookNameTv.setText("《"+list.get(position).getBookName()+"》");

        // For example, with wordCount 20, a 25-character sentence is limited to 3 lines with an
        // end ellipsis and shows the expand icon. A 20-character sentence gets up to 50 lines and
        // no toggles.
        if (list.get(position).getContent().length()>wordCount){
            holder.contentTv.setMaxLines(3);
            holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
             holder.expandIv.setVisibility(View.VISIBLE);
             holder.collapseIv.setVisibility(View.GONE);

        }
        else {
            holder.contentTv.setMaxLines(50);
             holder.expandIv.setVisibility(View.GONE);
             holder.collapseIv.setVisibility(View.GONE);
        }
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The id is read before removal, because once the item is removed this position no
                // longer points at it.
                bundle.putString("deleteId",list.get(position).getId()+"");
                EventBus.getDefault().post(new EventMessage(200062,"CollectionSentenceListAdapter",bundle));
                // The full refresh rebinds every row, so each new listener captures its shifted
                // position after the removal.
                list.remove(position);
                CollectionSentenceListAdapter.this.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap on the row itself is only recorded by the analytics click tracker.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.expandIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Expanding raises the limit to 50 lines and swaps the expand icon for the
                // collapse icon. This state lives only in the views, so the next bind resets it
                // according to the wordCount rule.
                holder.contentTv.setMaxLines(50);
                holder.collapseIv.setVisibility(View.VISIBLE);

                holder.expandIv.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        holder.collapseIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Collapsing restores the 3-line ellipsized form and brings back the expand icon.
                holder.contentTv.setMaxLines(3);
                holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
                holder.collapseIv.setVisibility(View.GONE);

                holder.expandIv.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        holder.shareIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The cast succeeds only if CollectEntity implements Serializable; otherwise the
                // click throws ClassCastException.
                bundle.putSerializable("currSentence", (Serializable) list.get(position));
                EventBus.getDefault().post(new EventMessage(200061,"CollectionSentenceListAdapter",bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //显示删除 进行判断
        if(isDelete){
            // The cast requires card_view to be a direct child of a RelativeLayout. Compared with
            // the normal 8 dp margins, a 48 dp left and -32 dp right margin moves the card 40 dp
            // right while keeping its width.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
            para.leftMargin = DensityUtils.dpToPx(context,48);
            para.rightMargin = DensityUtils.dpToPx(context,-32);;
            holder.cardView.setLayoutParams(para);
        }else{
            // Normal mode sets both margins back, so recycled rows leave the shifted position.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
            para.leftMargin = DensityUtils.dpToPx(context,8);
            para.rightMargin = DensityUtils.dpToPx(context,8);;
            holder.cardView.setLayoutParams(para);
        }

    }

    @Override
    public long getItemId(int position) {
        // Logs the position and delete flag, then returns the default id.
        Log.i("cadscads",position+">>>>>"+isDelete);
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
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

    /**
     * Caches the row's views, looked up once when each row is inflated; the book name view is
     * resolved through another module's R class.
     */
    class SentenceViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv ;
        TextView bookNameTv;
        ImageView shareIv ;
        ImageView deleteIv ;
        ImageView expandIv;
        ImageView collapseIv;
        CardView cardView;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.sentence_tv);
            deleteIv = itemView.findViewById(R.id.words_clear);
            expandIv = itemView.findViewById(R.id.sentence_more);
            cardView=itemView.findViewById(R.id.card_view);
            shareIv = itemView.findViewById(R.id.sentence_share);
            collapseIv = itemView.findViewById(R.id.csentence_more2);
            bookNameTv = itemView.findViewById(com.elrira.video.R.id.book_name);

        }
    }


}
