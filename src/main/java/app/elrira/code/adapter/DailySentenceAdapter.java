/*
 * ListView adapter for daily sentences. Each row shows the category, the content on a single line
 * trimmed to fit the row width, and a title built from title and author unless a display title is
 * provided. One selected position gets highlight colors and an animated play icon that runs only
 * while the playing flag is set. setEntities and setSelectedPosition refresh the list. setPlaying
 * does not, so the animation changes only after a later refresh.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.DailySentenceEntity;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class DailySentenceAdapter extends BaseAdapter {
    private List<DailySentenceEntity> entities;
    private Context context;
    private boolean isPlaying = false;
    /**
     * Starts at 0, so the first row is highlighted until setEntities or setSelectedPosition says
     * otherwise.
     */
    private int selectedPosition;
    public DailySentenceAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<DailySentenceEntity> entities, int selectedPosition) {
        this.entities = entities;
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.count(entities);
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            convertView= View.inflate(context, R.layout.item_daily_sentence,null);
        }
        RelativeLayout dailyLayout = ViewHolder.findChildView(convertView,R.id.daily_Layout);
        TextView tv_item_type = ViewHolder.findChildView(convertView,R.id.tv_item_type);
        TextView tv_item_content = ViewHolder.findChildView(convertView,R.id.tv_item_content);
        TextView tv_item_title = ViewHolder.findChildView(convertView,R.id.tv_item_title);
        ImageView tv_item_play = ViewHolder.findChildView(convertView,R.id.tv_item_play);
        DailySentenceEntity entity = entities.get(position);
        // A null entry returns the row without binding any of its views.
        if(entity==null){
            return convertView;
        }

        tv_item_type.setText(entity.getCategoryName());
        String text = entity.getContent();
        //添加到列表时过滤所有换行符，使文字内容能显示在同一行
        if(text != null){
            // Removes carriage returns and line feeds so the content stays on one line.
            text = text.replaceAll("(\r\n|\r|\n|\n\r)","");
            tv_item_content.setText(text);
            final String finalText = text;
            // The tag records which string this view was bound with. The delayed task compares it
            // by reference and quits if a recycled view was rebound to other text meanwhile.
            tv_item_content.setTag(R.id.tv_item_content, finalText);
            // The 10 ms delay gives the view time to be laid out, so getWidth reports its real
            // width.
            tv_item_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tv_item_content.getTag(R.id.tv_item_content) != finalText) {
                        return;
                    }
                    // Estimates characters per line as usable width divided by text size. For
                    // example, 600 px at 30 px text gives srcLen 20, so text over 40 characters is
                    // cut to its first 30 plus "...". A srcLen of 0, from an unmeasured view,
                    // leaves the text as is.
                    int srcLen = (int) ((tv_item_content.getWidth() - tv_item_content.getTotalPaddingLeft() - tv_item_content.getTotalPaddingRight()) / tv_item_content.getTextSize());
                    if(finalText.length() > srcLen * 2 && srcLen != 0) {
                        tv_item_content.setText(finalText.substring(0, (int) ((srcLen * 1.5))) + "...");
                    }
                }
            }, 10);
        }else{
            // Clearing the tag makes any pending task from an earlier bind of this view stop.
            tv_item_content.setTag(R.id.tv_item_content, null);
            tv_item_content.setText("");
        }
        boolean bHasBookSign = false;
        //再判断item的来源是不是显示书籍
        StringBuilder sb = new StringBuilder();
        if(TextUtils.isEmpty(entity.getShowTitle())){

           // A title that already contains "《" is kept with "·author" added, e.g. "《X》·Y".
           // Otherwise title and author are wrapped together, e.g. "《X·Y》".
           if(entity.getTitle().contains("《")){
               bHasBookSign = true;
               sb.append(entity.getTitle());
               sb.append("·").append(entity.getAuthor());
           }
           if(!bHasBookSign){
               sb.append("《");
               sb.append(entity.getTitle());
               sb.append("·").append(entity.getAuthor()).append("》");
           }
           tv_item_title.setText(sb.toString());
        }else{
            tv_item_title.setText(entity.getShowTitle());
        }
        // The play drawable is set again on every bind, and the cast requires it to be an
        // AnimationDrawable. It loops, starting or stopping according to isPlaying.
        if(selectedPosition==position) {
            dailyLayout.setBackground(context.getResources().getDrawable(com.elrira.video.R.color.cEEFAFF));
            tv_item_content.setTextColor(context.getResources().getColor(com.elrira.video.R.color.status_base_color));
            tv_item_play.setVisibility(View.VISIBLE);
            tv_item_play.setImageResource(com.elrira.video.R.drawable.play_video_frame_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) tv_item_play.getDrawable();
            animationDrawable.setOneShot(false);
            if(isPlaying) {
                animationDrawable.start();
            }else{
                animationDrawable.stop();
            }
        } else{
            // Unselected rows reset text color and background and hide the icon, so recycled rows
            // lose any highlight.
            tv_item_content.setTextColor(Color.parseColor("#000000"));
            dailyLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            tv_item_play.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
