/*
 * Wraps the music, guide and activity API calls in Bolts tasks that run ApiClient.request on the
 * background executor. Each call sends a small parameter map and reports errors through the toast
 * callback. Three list calls also cache their results. Guide introductions, the sound list and the
 * order list are written to local tables in one ORMLite transaction, together with the reply's
 * timestamp, which KTimestampDao stores per endpoint and key. The guide and order list calls send
 * that stored timestamp back as lastUpdatedTime on their next call. A single shared instance comes
 * from getInstance.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import app.elrira.code.dao.AudioDao;
import app.elrira.code.dao.AudioRecordDao;
import app.elrira.code.dao.IntroductionDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.ActivityDetailEntityResults;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.AudioEntity;
import app.elrira.code.entity.AudioEntityResult;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.entity.BookFreeResult;
import app.elrira.code.entity.IntroductionEntityResults;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.SoundRealUrlEntityResults;
import app.elrira.code.entity.StringResult;

import app.elrira.code.db.DatabaseHelper;

import bolts.Task;

import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.YMApplication;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MusicRepository {

    private static MusicRepository instance;

    /**
     * Lazily created; synchronized so that two threads cannot each build an instance.
     */
    public static synchronized MusicRepository getInstance() {
        if (instance == null) {
            return instance = new MusicRepository();
        }
        return instance;
    }
/********************************音频相关************************************/
    /**
     * 音频播放进度上报后台
     * @param cid 音频ID
     * @param bookId 书籍ID
     * @param time 时间
     */
    public Task<StringResult> setSoundProgress(final String cid, final String bookId,final String time) {
        // The task's result is whatever ApiClient.request returned, so it may be null. ApiClient
        // exempts this exact path from its empty-body and no-data error reports, so the path
        // string must stay in step with those checks.
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("soundId", cid);
                params.put("bookId", bookId);
                params.put("time", time);
                return ApiClient.request("bookSound/setProgress/v1", params, StringResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
    }
    /**
     * 获取音频地址
     */
    public Task<SoundRealUrlEntityResults> getBookSound(final String bookId, final String cid) {
        // cid is sent under the key soundId.
        return Task.callInBackground(new Callable<SoundRealUrlEntityResults>() {
            @Override
            public SoundRealUrlEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                params.put("soundId", cid);
                return ApiClient.request("bookSound/getBookSoundWithOrderState", params, SoundRealUrlEntityResults.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
    }
    //////////////////////音频相关///////////////////////
    //////////////////////guide音频相关///////////////////////
    /**
     * 播放引导语时上报进度
     *
     * @param guideId
     *            引导语ID
     * @param bookId
     *            书籍ID
     * @param playedTime
     *            时间
     */
    public Task<StringResult> setGuideProgress(final String guideId, final String bookId,final String playedTime) {
        // Unlike setSoundProgress, this path has no exemption in ApiClient, so an empty reply is
        // reported as an error.
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("guideId", guideId);
                params.put("bookId", bookId);
                params.put("playedTime", playedTime);
                return ApiClient.request("bookGuide/setProgress", params,
                        StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Sends only the guide id. The reply type is the same one used by getGuideProgress and
     * getSoundProgress.
     */
    public Task<OrderInfoResult> getPlayGuide(final String id) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return ApiClient.request("bookGuide/playGuide", params, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<OrderInfoResult> getGuideProgress(final String bookId) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                return ApiClient.request("bookGuide/getProgress", params, OrderInfoResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
    }
    //////////////////////guide音频相关///////////////////////
    //////////////////////引导语相关///////////////////////
    public Task<IntroductionEntityResults> getIntroductionList(final String bookId) {
        // Sends the stored timestamp for this book. The continuation then saves the returned
        // guides and the new timestamp in one transaction, so the cache and its timestamp change
        // together. If either write fails, both roll back and the old timestamp stays, so the next
        // call asks again. Storage errors are reported and swallowed, and the task still yields
        // the server reply.
        return Task.callInBackground(new Callable<IntroductionEntityResults>() {
            @Override
            public IntroductionEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // The timestamp is read inside the background callable, so this database read runs
                // off the caller's thread.
                params.put("lastUpdatedTime",
                        new KTimestampDao().getValue("bookGuide/getListForApp", bookId));
                return ApiClient.request("bookGuide/getListForApp", params,
                        IntroductionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<IntroductionEntityResults, IntroductionEntityResults>() {
            @Override
            public IntroductionEntityResults onResult(Task<IntroductionEntityResults> task) throws Exception {
                // Any reply with data is cached; its code is not checked here.
                if (task.getResult() != null && task.getResult().getData() != null) {
                    try {
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(),
                                new Callable<Void>() {

                                    @Override
                                    public Void call() throws Exception {
                                        // Long.valueOf throws for a non-numeric bookId; inside the
                                        // transaction this rolls the writes back, and the catch
                                        // below reports it.
                                        new IntroductionDao().saveAll(task.getResult().getData(), Long.valueOf(bookId));
                                        new KTimestampDao().save("bookGuide/getListForApp", bookId, task.getResult().timestamp);
                                        return null;
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventUtils.reportException(e);
                    }
                }
                return task.getResult();
            }
        });
    }
    //////////////////////引导语相关///////////////////////
    public Task<ActivityMyEventEntityResults> getMyEvents(final String bookId, final String activityId) {
        return Task.callInBackground(new Callable<ActivityMyEventEntityResults>() {
            @Override
            public ActivityMyEventEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // Both the text 0L and null become an empty activityId.
                params.put("activityId", "0L".equals(activityId) ? "" : (activityId == null ? "" : activityId));
                return ApiClient.request("bookactivity/getMyEvents", params,
                        ActivityMyEventEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
    //////////////////////音频相关///////////////////////
    /**
     * @param bookId 书籍ID
     */
    public Task<OrderInfoResult> getSoundProgress(final String bookId) {
        // Sends only bookId, so the reply is per book rather than per sound.
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                return ApiClient.request("bookSound/getProgress", params, OrderInfoResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<BookFreeResult> getBookFreeStatus(final String bookId, final String bookType) {
        return Task.callInBackground(new Callable<BookFreeResult>() {
            @Override
            public BookFreeResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                params.put("bookType", bookType);
                // A null argument reaches the form as the text null, because buildRequest
                // concatenates the values.
                return ApiClient.request("bookfreestatus/getBookFreeStatus", params, BookFreeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<AudioEntityResult> getSoundList(final String bookId) {
        new KTimestampDao().getValue("bookSound/getSoundListByBookId", bookId);
        return Task.callInBackground(new Callable<AudioEntityResult>() {
            @Override
            public AudioEntityResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // Unlike getIntroductionList, no lastUpdatedTime is sent here.
                return ApiClient.request("bookSound/getSoundListByBookId", params, AudioEntityResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<AudioEntityResult, AudioEntityResult>() {
            @Override
            public AudioEntityResult onResult(Task<AudioEntityResult> task) throws Exception {
                if(task != null && task.getResult() != null) {
                    // A code other than 1 shows msg as a toast and returns the reply without
                    // caching it.
                    if (task.getResult().code != 1) {
                        ToastUtils.showText(YMApplication.getInstance(), task.getResult().msg);
                        return task.getResult();
                    }
                    List<AudioEntity> list = task.getResult().getData();
                    // An empty list leaves the stored sounds as they were, so an empty reply never
                    // clears the cache.
                    if (ListUtils.isEmpty(task.getResult().getData())) {
                        return task.getResult();
                        //否则，表示没有数据更新
                    }
                    // Sorts by getNo in ascending order. For example, numbers 3, 1, 2 become 1, 2,
                    // 3; equal numbers keep their order because Collections.sort is stable.
                    Collections.sort(list, new Comparator<AudioEntity>() {
                        @Override
                        public int compare(AudioEntity lhs, AudioEntity rhs) {
                            if(lhs.getNo() > rhs.getNo())
                                return 1;
                            else if(lhs.getNo() < rhs.getNo())
                                return -1;
                            else
                                return 0;
                        }});
                    try {
                        // Delete and insert run in one transaction, so a failure halfway restores
                        // the old rows and timestamp instead of leaving the book with no sounds.
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(),
                                new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        new AudioDao().deleteByBookId(bookId);
                                        new AudioDao().replaceByBook(task.getResult().getData(), bookId);
                                        new KTimestampDao().save("bookSound/getSoundListByBookId",
                                                bookId, task.getResult().timestamp);
                                        return null;
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventUtils.reportException(e);
                    }
                }
                return task.getResult();
            }
        });
    }
    /////////////////////音频相关///////////////////////
    //////////////////////订单相关///////////////////////

    public Task<AudioRecordEntityResult> getAudioRecordList() {
        // The stored timestamp is read on the calling thread before the task starts. It is keyed
        // by the fixed name AudioRecordList rather than by a book.
        final String lastUpdatedTime = new KTimestampDao().getValue("bookSound/getOrderList/v2", "AudioRecordList");
        return Task.callInBackground(new Callable<AudioRecordEntityResult>() {
            @Override
            public AudioRecordEntityResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("lastUpdatedTime", lastUpdatedTime);
                return ApiClient.request("bookSound/getOrderList/v2", params, AudioRecordEntityResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<AudioRecordEntityResult, AudioRecordEntityResult>() {
            // The continuation is given Task.BACKGROUND_EXECUTOR, so its database writes run on a
            // background thread.
            @Override
            public AudioRecordEntityResult onResult(Task<AudioRecordEntityResult> task) throws Exception {
                if(task != null && task.getResult() != null) {
                    if (task.getResult().code != 1) {
                        ToastUtils.showText(YMApplication.getInstance(), task.getResult().msg);
                        return task.getResult();
                    }
                    final List data = task.getResult().getData();
                    // The stored timestamp is not advanced here, so the next call sends the same
                    // one.
                    if (ListUtils.isEmpty(data)) {
                        //否则，表示没有数据更新
                        return task.getResult();
                    }
                    // Unlike the other cached calls, an exception here is not caught, so the
                    // continuation's task ends faulted instead of returning the reply.
                    TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(),
                            new Callable<AudioRecordEntityResult>() {
                                @Override
                                public AudioRecordEntityResult call() throws Exception {
                                    new AudioRecordDao().saveAll(data);
                                    new KTimestampDao().save("bookSound/getOrderList/v2",
                                            "AudioRecordList", task.getResult().timestamp);
                                    return task.getResult();
                                }
                            });

                    return task.getResult();
            }
                // A null reply gives a null result.
                return null;
        }
        }, Task.BACKGROUND_EXECUTOR);
    }
    //////////////////////订单相关///////////////////////
    public Task<StringResult> addFavorite(final String bookId, final String activityId) {
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // activityId is passed through unchanged, unlike getMyEvents and getActivityInfo,
                // which map the text 0L.
                params.put("activityId", activityId);
                return ApiClient.request("bookFavorite/add", params, StringResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ActivityDetailEntityResults> getActivityInfo(final String activityId, final String bookId) {
        return Task.callInBackground(new Callable<ActivityDetailEntityResults>() {
            @Override
            public ActivityDetailEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The text 0L becomes "0" here, not an empty string as in getMyEvents, and a null
                // activityId is sent as the text null.
                params.put("activityId", "0L".equals(activityId) ? "0" : activityId);
                params.put("bookId", bookId);
                return ApiClient.request("bookactivity/getActivityInfo/v2", params,
                        ActivityDetailEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

}
