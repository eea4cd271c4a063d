/*
 * A playback service built on PlayService for a list of guide audios. A client binds through
 * GuideBinder, hands over the list with setGuides and picks an entry with setPosition. loadAndPlay
 * plays the cached guideUrl, or asks MusicRepository for the address and caches it through
 * IntroductionDao. When a track ends while GuidePlayActivity is not running, the service saves the
 * listening time for the finished guide and moves on to the next one. onPlayStart stores a play
 * record for the guide that is playing.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.dao.IntroductionDao;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.entity.OrderInfoResult;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GuidePlayService extends PlayService{
    public static final String TAG="GuidePlayService";
    /**
     * Created lazily; setGuides fills this list with the caller's elements, so later changes to
     * the caller's list do not reach it.
     */
    private List<IntroductionEntity> guides;
    private IntroductionEntity currentGuide;
    /**
     * Index into guides; playNext can move it one past the end before it stops.
     */
    private int position;

    /**
     * After playNext this holds the guide's relative path from getUrl; after a lookup in
     * loadAndPlay it holds the full address with the host prefix.
     */
    private String guideUrl;
    /**
     * Set when the service instance is created and again whenever a guide is selected.
     * saveProgress counts seconds from here.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * One instance is reused; onPlayStart overwrites its fields before each save.
     */
    private AudioPlayRecordEntity playRecord = new AudioPlayRecordEntity();

    public IntroductionEntity getCurrentGuide() {
        return currentGuide;
    }

    /**
     * Clears and refills rather than replacing the list, so references returned by getGuides stay
     * valid; a null argument throws in addAll.
     */
    public void setGuides(List<IntroductionEntity> guides) {
        if(this.guides == null){
            this.guides = new ArrayList<IntroductionEntity>();
        }
        this.guides.clear();
        this.guides.addAll(guides);
    }

    public List<IntroductionEntity> getGuides() {
        if(this.guides == null){
            this.guides = new ArrayList<IntroductionEntity>();
        }
        return this.guides;
    }

    /**
     * The index is stored even when the list is empty; with a non-empty list, an out-of-range
     * index throws in get.
     */
    public void setPosition(int position) {
        this.position = position;
        if(!ListUtils.isEmpty(guides)){
            currentGuide = guides.get(position);
            startTime = System.currentTimeMillis();
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void playNext(){

        // With 3 guides and position 2, position becomes 3, which is not less than 3, so the
        // player pauses and position stays at 3.
        position++;
        if(position >= guides.size()){
            if(getPlayer() != null ){
                getPlayer().pause();
            }
            return;
        }

        this.currentGuide = guides.get(position);
        // Reset before the null check, so the next guide's listening time starts counting from
        // here.
        startTime = System.currentTimeMillis();
        if(this.currentGuide == null){
            return;
        }

        this.guideUrl = currentGuide.getUrl();
        Bundle bundle = new Bundle();
        bundle.putString("current_guide_name",currentGuide.getName());
        // The bundle carries the new guide's name for listeners of this event.
        EventBus.getDefault().post(new EventMessage(200081,TAG,bundle));
        loadAndPlay();
    }

    @Override
    protected void onPlaybackEnded() {
        super.onPlaybackEnded();

        // While the guide screen is running, the service neither saves progress nor advances here.
        if(!CommonUtils.isActivityRunning(GuidePlayActivity.class)){
            startTimer();
            // This runs before playNext, so progress is stored under the guide that just finished.
            saveProgress();
            playNext();
        }
    }

    private void saveProgress(){
        if(currentGuide != null){
            // Whole seconds with integer division: a start 10,500 ms ago gives 10, while under
            // 1,000 ms gives 0 and nothing is saved.
            Long used = startTime == 0?0:(System.currentTimeMillis() - startTime)/1000;
            if(used != 0){
                MusicRepository.getInstance().setGuideProgress(currentGuide.getId()+"",currentGuide.getBookId()+"",used+"");
            }
        }
    }


    protected void loadAndPlay() {
        // A known url is played with the host prefix, but only when it differs from the current
        // url, so the same track does not restart.
        if(!TextUtils.isEmpty(this.guideUrl)){
            if(getPlayer() != null && !this.guideUrl.equals(getCurrentUrl())){
                play(UrlConfig.getSecondaryHost()+"/"+this.guideUrl);
            }
        }else{
            // Needs currentGuide to be non-null. The fetched address is cached in the guide and
            // through IntroductionDao, so later plays and onPlayStart can use it.
            MusicRepository.getInstance().getPlayGuide(currentGuide.getId()+"")
                    .continueWith(new ResultCallback<OrderInfoResult, Void>() {
                        @Override
                        public Void onResult(Task<OrderInfoResult> task) throws Exception {
                            if(task != null && task.getResult() !=null){
                                if(task.getResult().code == 1){
                                    String data = task.getResult().getData();
                                    if(!TextUtils.isEmpty(data)){
                                        guideUrl = UrlConfig.getSecondaryHost()+"/"+data;

                                        // Stores the relative path, not the prefixed guideUrl;
                                        // onPlayStart copies this value into the play record.
                                        currentGuide.setRealurl(data);


                                        new IntroductionDao().updateIntroduction(currentGuide);//缓存url


                                        if(getPlayer() != null && !guideUrl.equals(getCurrentUrl())){
                                            play(guideUrl);
                                        }
                                    }else{
                                        ToastUtils.showText(YMApplication.getInstance(),"获取音乐地址失败，请联系我们！");
                                    }
                                }
                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);

        }
    }
    private GuideBinder binder = new GuideBinder();
    /**
     * Hands bound clients this service instance directly, so they can call setGuides, setPosition
     * and playNext.
     */
    public class GuideBinder extends Binder{
        public GuidePlayService getService(){
            return GuidePlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 播放开始存储用户记录信息
     */
    @Override
    public void onPlayStart() {
        // Any failure while building or saving the record is only printed, so starting playback is
        // not interrupted.
        try {
            if(currentGuide == null){
                return;
            }
            // A record is saved only while the player is actually playing.
            if(getPlayer() != null && getPlayer().isPlaying()){

                if(playRecord == null){
                    playRecord = new AudioPlayRecordEntity();
                }
                playRecord.setBookId(currentGuide.getBookId());
                playRecord.setType(AudioPlayRecordEntity.AudioType.guide+"");
                playRecord.setTypeId(currentGuide.getId());
                playRecord.setDuration(getDuration());
                playRecord.setProgress(getCurrentPosition());
                // The sound url comes from the guide's cached realurl, else from a record stored
                // earlier for the same book with guide type, else it keeps whatever playRecord
                // held before.
                if(!TextUtils.isEmpty(currentGuide.getRealurl())){
                    playRecord.setSoundUrl(currentGuide.getRealurl());
                }else{
                    AudioPlayRecordEntity introductionPlayRecord = new AudioPlayRecordDao().findByBookAndType(currentGuide.getBookId()+"",AudioPlayRecordEntity.AudioType.guide+"");
                    if(introductionPlayRecord != null){
                        playRecord.setSoundUrl(introductionPlayRecord.getSoundUrl());
                    }
                }

                new AudioPlayRecordDao().save(playRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
