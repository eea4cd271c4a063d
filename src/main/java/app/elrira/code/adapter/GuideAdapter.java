/*
 * Lists introduction entries by name and marks one selected row with a highlight color and a
 * looping frame animation that runs or stops according to the playing flag. setData replaces the
 * list only when the new one is non-empty, and otherwise keeps the old entries. appendData adds to
 * the current list, creating a new one when it is empty. setData, appendData and setSelectedIndex
 * each refresh the list, but setPlaying only stores the flag, so its effect shows at the next
 * refresh.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.IntroductionEntity;

import com.elrira.framework.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends BaseAdapter {

    private boolean playing=false;
    private Context context;
    /**
     * Position of the highlighted row; a value outside 0 to count-1 highlights no row.
     */
    private int selectedIndex;
    List<IntroductionEntity> introductions;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    /**
     * Even when the list is empty or missing, the selected index is updated and the list
     * refreshed, so the old entries stay on screen with the new selection.
     */
    public void setData(List<IntroductionEntity> datas,int selectedIndex) {
        if(!ListUtils.isEmpty(datas)){
            this.introductions = datas;
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing){
        this.playing=playing;
    }

    public void appendData(List<IntroductionEntity> datas){
        if(ListUtils.isEmpty(introductions)){
            introductions=new ArrayList<>();
        }
        // When the list is non-empty, addAll writes into the same list object that setData
        // received, because setData keeps the reference.
        if(!ListUtils.isEmpty(datas)){
            introductions.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(this.introductions)){
            return this.introductions.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getIntroduction(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fails as List.get does when the position is out of range, and fails with a null pointer when
     * no list has been set.
     */
    public IntroductionEntity getIntroduction(int postion) {
        return this.introductions.get(postion);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are reused, so both branches below set background, text color and icon visibility
        // to undo whatever the row showed for its previous position.
        if (view == null) {
            view = View.inflate(context, R.layout.item_audio_list, null);
        }
        TextView bookNameTv = (TextView) ViewHolder.findChildView(view,R.id.book_name);
        RelativeLayout rl_root = (RelativeLayout) ViewHolder.findChildView(view,R.id.rl_item_root);
        ImageView book_pic = (ImageView) ViewHolder.findChildView(view,R.id.book_pic);
        IntroductionEntity introduction=introductions.get(i);
        bookNameTv.setText(introduction.getName());
        if(i==selectedIndex){
            rl_root.setBackgroundColor(context.getResources().getColor(R.color.cEEFAFF));
            bookNameTv.setTextColor(context.getResources().getColor(R.color.status_base_color));
            book_pic.setVisibility(View.VISIBLE);
            // Setting the resource on every bind gives the drawable that getDrawable returns next;
            // the cast assumes this resource is an animation list.
            book_pic.setImageResource(R.drawable.play_video_frame_animation);
            //获取帧动画，按播放状态开始或停止
            AnimationDrawable frameAnimation = (AnimationDrawable) book_pic.getDrawable();
            // Looping is forced so the icon keeps animating for as long as playing stays true.
            frameAnimation.setOneShot(false);
            if(playing){
                frameAnimation.start();
            }else{
                frameAnimation.stop();
            }
        }else{
            rl_root.setBackgroundColor(context.getResources().getColor(R.color.white));
            bookNameTv.setTextColor(context.getResources().getColor(R.color.black_easy));
            book_pic.setVisibility(View.GONE);
        }
        return view;
    }

}
