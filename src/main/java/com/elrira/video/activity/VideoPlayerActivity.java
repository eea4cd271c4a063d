/*
 * Opens the player screen for one chapter of a video entity. buildBundle packs the entity and a
 * chapter index into a Bundle and routes to "/video/player". findViewById reads both back, picks
 * the chapter and records its album id. processLogic then hands that chapter's general and high
 * play addresses to the parent's requestVideoUrl. The share popups are null and the share icon is
 * off, so the parent's share checks never block resuming.
 */
package com.elrira.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.common.RouterUtils;
import com.elrira.video.R;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.view.YMJzvdStd;

@Route(path = "/video/player")
public class VideoPlayerActivity extends VideoUrlRequestActivity {

    ImageView back;

    /**
     * The keys "entity" and "position" must match the ones read back in findViewById, or the
     * screen gets a null entity or falls back to chapter 0.
     */
    static public void buildBundle(Context context, VideoDetailEntity entity, int position) {
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);
        b.putInt("position", position);
        RouterUtils.navigate(context, "/video/player", b);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void findViewById() {
        // The parent call comes first because it creates the sensor manager and listener that
        // onResume uses.
        super.findViewById();
        // Copied into every data source the parent builds, so the player shows no share icon here.
        hasShareIcon = false;
        back= (ImageView) findViewById(R.id.player_back);

        videoPlayer = (YMJzvdStd) findViewById(R.id.videoPlayer);
        entity = (VideoDetailEntity) getIntent().getSerializableExtra("entity");
        currentPosition = getIntent().getIntExtra("position", 0);
        // An entity with no videos closes the screen before any indexing. currentChapter then
        // stays null, so processLogic skips the URL request.
        if (entity.getVideos() == null || entity.getVideos().size() < 1) {
            this.finish();
            return;
        }
        currentChapter = entity.getVideos().get(currentPosition);
        if (currentChapter == null) {
            Toast.makeText(this, "data is null", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }

        // Concatenating with an empty string turns the numeric album id into text.
        albumId = currentChapter.getAlbumId() + "";
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        // Null when findViewById bailed out early.
        if (currentChapter == null) return;
        requestVideoUrl(currentChapter.getPlayGeneralUrl(), currentChapter.getPlayHighUrl());
    }

    @Override
    PopupWindow getShareHWindow() {
        return null;
    }

    @Override
    PopupWindow getShareVWindow() {
        return null;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    void onChangeItemSelect(int position) {
    }


}
