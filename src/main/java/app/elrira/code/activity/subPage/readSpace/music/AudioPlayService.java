/*
 * Bound, in-process playback service that holds a playlist, the selected index and the current
 * track on top of PlayService. Clients bind, get the instance through LocalBinder, call
 * setPlaylist and then selectAudio. playNext moves forward through the list and resolves each
 * track's URL through loadAudioUrl. A missing URL is fetched from MusicRepository, cached on the
 * entity, persisted and then played. When a track ends while AudioPlayActivity is not running, the
 * service reports listen time and advances on its own. onPlayStart saves a progress record for the
 * current track.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.elrira.code.dao.AudioDao;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.entity.AudioEntity;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.SoundRealUrlEntityResults;
import app.elrira.code.entity.StringResult;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayService extends PlayService {
    public static final String TAG = "AudioPlayService";
    /**
     * One binder serves every bind, and getService hands back this same instance.
     */
    private LocalBinder binder = new LocalBinder();

    private long startTime;
    /**
     * Null until setPlaylist runs. playNext reads its size directly, so setPlaylist must come
     * first.
     */
    private List<AudioEntity> audioList;
    /**
     * playNext may push this one past the last index. It then stays there, so later calls pause
     * again.
     */
    private int currentIndex;
    private AudioEntity currentAudio;
    /**
     * When false, auto-advance after playback ends happens only for tracks whose isFree is true.
     */
    private boolean allowNonFree;
    /**
     * An empty value makes loadAudioUrl fetch the real address before playing.
     */
    private String audioUrl;
    /**
     * Built from the user id, the literal InternetTag and the date formatted yyyy-MM-dd, giving
     * one flag key per user per day. The date is taken once in onCreate.
     */
    private String internetTag;

    /**
     * The old list is cleared and refilled rather than replaced, so later edits to the caller's
     * list do not change the playlist.
     */
    public void setPlaylist(List<AudioEntity> list, boolean allowNonFree) {
        if (audioList == null)
            audioList = new ArrayList<>();
        audioList.clear();
        audioList.addAll(list);
        this.allowNonFree = allowNonFree;
    }

    /**
     * With a null or empty playlist only the index changes, and currentAudio and startTime keep
     * their old values. This method neither resolves nor plays a URL.
     */
    public void selectAudio(int position) {
        currentIndex = position;
        if (!ListUtils.isEmpty(audioList)) {
            currentAudio = audioList.get(position);
            startTime = System.currentTimeMillis();
        }
    }

    public class LocalBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }


    public AudioPlayService() {
        // startTime is set here and again whenever a track is selected, so reported listen time
        // counts from the current track.
        startTime = System.currentTimeMillis();
        playRecord = new AudioPlayRecordEntity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        internetTag = UserSession.loadUserInfo().getId() + "InternetTag" + DateUtils.formatDate("yyyy-MM-dd");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Example with three tracks at index 2: the index becomes 3, which equals the size, so the
     * player pauses and nothing loads. Otherwise the next entry becomes current, its name is
     * posted and its URL is loaded.
     */
    public void playNext() {

        currentIndex++;
        if (currentIndex >= audioList.size()) {
            if (getPlayer() != null)
                getPlayer().pause();
            return;
        }
        currentAudio = audioList.get(currentIndex);
        startTime = System.currentTimeMillis();
        // A null entry stops here, before audioUrl changes.
        if (currentAudio == null)
            return;
        audioUrl = currentAudio.getUrl();
        Bundle bundle = new Bundle();
        bundle.putString("current_audio_name", currentAudio.getName());
        EventBus.getDefault().post(new EventMessage(200080, this.TAG, bundle));
        loadAudioUrl();
    }

    @Override
    protected void onPlaybackEnded() {
        super.onPlaybackEnded();
        // When the player activity is running, nothing beyond the superclass handling happens
        // here.
        if (!CommonUtils.isActivityRunning(AudioPlayActivity.class)) {
            if (currentAudio.isFree() || allowNonFree) {
                startTimer();
                // This runs before playNext, so the id sent belongs to the track that just ended.
                reportListenTime();
                playNext();
            }
        }
    }

    /**
     * Sends elapsed whole seconds as a string. For example, 125400 ms since selection becomes 125.
     * The reply data is parsed as a number, and once it exceeds 300 the day's flag is set and an
     * event is posted, at most once per key.
     */
    private void reportListenTime() {
        if (currentAudio != null) {
            Long time = 0L;
            if (startTime == 0) {
                time = 0L;
            } else {
                time = (System.currentTimeMillis() - startTime) / 1000;
            }

            MusicRepository.getInstance().setSoundProgress(currentAudio.getId(), currentAudio.getBookId(), time + "").continueWith(new ResultCallback<StringResult, Object>() {
                @Override
                public Object onResult(Task<StringResult> task) throws Exception {
                    //设置听书任务-超过5分钟弹出提示
                    if (!SharedPreferencesUtils.getBoolean2(YMApplication.getInstance(), internetTag) && task != null && task.getResult() != null && !TextUtils.isEmpty(task.getResult().getData()) && Long.valueOf(task.getResult().getData()) > 60 * 5) {
                        SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), internetTag, true);
                        EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));
                    }
                    return null;
                }
            });
        }
    }

    /**
     * A single entity is reused for every save, with its fields overwritten each time.
     */
    private AudioPlayRecordEntity playRecord;

    /**
     * Takes one of two paths. A known URL plays at once. An empty one is first fetched, then
     * stored and played inside the callback.
     */
    protected void loadAudioUrl() {

        if (TextUtils.isEmpty(audioUrl)) {
            // The continuation runs on the UI thread executor, so play is called on the main
            // thread.
            MusicRepository.getInstance().getBookSound(currentAudio.getBookId(), currentAudio.getId()).continueWith(new ResultCallback<SoundRealUrlEntityResults, Object>() {
                @Override
                public Object onResult(Task<SoundRealUrlEntityResults> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        // Any order state other than "2" returns without playing and without a
                        // toast.
                        if (!"2".equals(task.getResult().getData().getOrderState()))//未购买
                        {
                            return null;
                        }
                        String url = task.getResult().getData().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // The returned path is relative and is joined to the secondary host
                            // with a slash.
                            url = UrlConfig.getSecondaryHost() + "/" + url;
                            audioUrl = url;
                            currentAudio.setUrl(audioUrl);
                            // Persisting the resolved URL means later reads of this entity's URL
                            // skip the fetch.
                            new AudioDao().update(currentAudio);
                            // Skipped when there is no player, or when the player already holds
                            // this URL, so the same stream is not restarted.
                            if (getPlayer() == null || audioUrl.equals(getCurrentUrl()))
                                return null;
                            play(audioUrl);
                        } else {
                            ToastUtils.showText(YMApplication.getInstance(), "获取音乐地址失败，请联系我们！");
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            if (getPlayer() == null || audioUrl.equals(getCurrentUrl()))
                return;
            play(audioUrl);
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
     * Created on first use inside onPlayStart.
     */
    private AudioPlayRecordDao recordRepository;

    @Override
    public void onPlayStart() {
        try {
            if (currentAudio == null)
                return;

            Log.i("player===audio=", "currentPlayEntity=" + currentAudio.getId());

            // A record is written only while the player is actually playing, and it captures the
            // position and duration at that moment.
            if (getPlayer() != null && getPlayer().isPlaying()) {
                if (playRecord == null) {
                    playRecord = new AudioPlayRecordEntity();
                }
                playRecord.setBookId(Long.valueOf(currentAudio.getBookId()));
                playRecord.setTypeId(Long.parseLong(currentAudio.getId()));
                playRecord.setType(AudioPlayRecordEntity.AudioType.sound + "");
                playRecord.setProgress(getCurrentPosition());
                playRecord.setDuration(getDuration());
                if (recordRepository == null) {
                    recordRepository = new AudioPlayRecordDao();
                }
                recordRepository.save(playRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
