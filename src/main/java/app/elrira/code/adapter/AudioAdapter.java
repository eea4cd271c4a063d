/*
 * ListView adapter for audio tracks. Each row shows the track name in one of three states: locked
 * when the track is not free and allowAll is false, current when its position equals currentIndex,
 * or plain. The current row runs a looping frame animation only while playing is true. setData,
 * addData and setCurrentIndex refresh the list, but setPlaying does not, so a change of playing
 * shows only after the next refresh.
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

import app.elrira.code.entity.AudioEntity;

import com.elrira.framework.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends BaseAdapter  {

	private Context context;
	/**
	 * Stays null until setData or addData gets a non-empty list; getCount reports 0 while it is
	 * null.
	 */
	List<AudioEntity> audioList;
	private int currentIndex;
	private boolean allowAll = false;
	private boolean playing = false;

	public AudioAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * A null or empty list keeps the previous tracks, while index and allowAll are still replaced.
	 */
	public void setData(List<AudioEntity> audioList,int index,boolean alowAll) {

		if (!ListUtils.isEmpty(audioList)) {
			this.audioList = audioList;
		}
		this.currentIndex = index;
		this.allowAll = alowAll;

		notifyDataSetChanged();
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void addData(List<AudioEntity> audioList) {
		// A new list is created only when the current one is absent or empty; otherwise tracks are
		// appended to the same list object setData stored, so the caller's list grows too.
		if (ListUtils.isEmpty(this.audioList)) {
			this.audioList = new ArrayList<>();
		}
		if(!ListUtils.isEmpty(audioList)){
			this.audioList.addAll(audioList);
		}
		notifyDataSetChanged();
	}
	
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (!ListUtils.isEmpty(audioList)) {
			return audioList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getAudioEntity(position);
	}

	/**
	 * Reads the list directly, with no bounds or null check.
	 */
	public AudioEntity getAudioEntity(int position) {
		return audioList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_audio_list, null);
		}
		TextView book_name = (TextView) ViewHolder.findChildView(convertView, R.id.book_name);
		RelativeLayout rl_item_root = (RelativeLayout) ViewHolder.findChildView(convertView, R.id.rl_item_root);
		ImageView book_pic = (ImageView) ViewHolder.findChildView(convertView, R.id.book_pic);
		AudioEntity audioEntity = audioList.get(position);
		book_name.setText(audioEntity.getName());
        // The lock check comes first, so a locked track at currentIndex shows the lock icon rather
        // than the playing state.
        if (!audioEntity.isFree()&&!allowAll){
            book_name.setTextColor(context.getResources().getColor(R.color.black_easy));
            book_pic.setImageResource(R.drawable.voicebook_lock);
			book_pic.setVisibility(View.VISIBLE);
			rl_item_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
        }else if (position == currentIndex) {
			book_name.setTextColor(context.getResources().getColor(R.color.status_base_color));
			book_pic.setVisibility(View.VISIBLE);
			rl_item_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.cEEFAFF));
			book_pic.setImageResource(R.drawable.play_video_frame_animation);
			// The cast relies on play_video_frame_animation being a frame-animation drawable;
			// setOneShot(false) makes it loop instead of stopping on its last frame.
			AnimationDrawable drawable = (AnimationDrawable)book_pic.getDrawable();
			drawable.setOneShot(false);
			if (playing) {
				drawable.start();
			} else {
				drawable.stop();
			}
		}
        else {
            // Plain rows reset the background, color and icon because a recycled view may carry
            // the current row's styling.
            rl_item_root.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
            book_name.setTextColor(context.getResources().getColor(R.color.black_easy));
			book_pic.setVisibility(View.GONE);
        }

		return convertView;
	}

}
