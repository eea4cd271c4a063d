/*
 * Wraps the app's world, sysTask, studentVirtualCoin and attachment endpoints behind a lazily
 * created singleton, with each method returning a Bolts Task whose request runs on a background
 * thread. Every method except uploadAttachment builds a map of string parameters and calls
 * ApiClient.requestWithRetry with ToastErrorCallback.INSTANCE, handing back the typed result
 * unchanged. getMyPack also sends the timestamp saved by its last successful sync and, when the
 * server answers with code 1, stores the returned cards, chips and countries and the new timestamp
 * in the local database in one transaction. uploadAttachment sends a file instead and, on the UI
 * thread, shows the server message when the code is not 1.
 */
package app.elrira.code.task;

import app.elrira.code.AppLike;
import app.elrira.code.dao.CardDao;
import app.elrira.code.dao.ChipDao;
import app.elrira.code.dao.CountryDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.CardInfoEntityResult;
import app.elrira.code.entity.ChipEntityResult;
import app.elrira.code.entity.CityEntityResults;
import app.elrira.code.entity.CombineCardResult;
import app.elrira.code.entity.LightCityAllListResult;
import app.elrira.code.entity.LightCityListResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PostCardDefaultCopyEntityResults;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.entity.ReadInfoResults;
import app.elrira.code.entity.ResultUtils;

import bolts.Task;

import com.common.utils.FileTransferUtils;
import com.common.utils.ToastUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import app.elrira.code.db.DatabaseHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class WorldTaskApi {
    private static WorldTaskApi instance;

    private WorldTaskApi() {}

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized WorldTaskApi getInstance() {
        if (instance == null) {
            instance = new WorldTaskApi();
        }
        return instance;
    }

    public Task<PuzzleResult> getMyPack() {
        // Read on the calling thread before the background work starts. The key pair must match
        // the one written in the success branch below, so each call sends the timestamp that the
        // previous successful sync stored.
        final String lastUpdated = new KTimestampDao().getValue("world/myPack", "myPack");
        return Task.callInBackground(new Callable<PuzzleResult>() {
            @Override
            public PuzzleResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("lastUpdatedTime", lastUpdated);
                return ApiClient.requestWithRetry("world/myPack", param, PuzzleResult.class, ToastErrorCallback.INSTANCE);
            }
        }).onSuccess(new ResultCallback<PuzzleResult, PuzzleResult>() {

            // As a Bolts onSuccess continuation this runs only if the request task neither faulted
            // nor was cancelled, and it runs on the background executor so the database writes
            // stay off the UI thread.
            @Override
            public PuzzleResult onResult(Task<PuzzleResult> task) throws Exception {
                // Only code 1 is persisted; a null result or any other code skips the database and
                // goes straight to the return below.
                if (task.getResult() != null && task.getResult().code == 1) {
                    try {
                        // ORMLite rolls the transaction back if the callable throws. Because the
                        // timestamp is saved last, it is reached only after the three entity saves
                        // have returned without throwing.
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // Each section is saved only when ListUtils.isEmpty reports it
                                // non-empty. A section that comes back empty means no save call is
                                // made, so local rows of that type are not touched by this sync.
                                if (!ListUtils.isEmpty(task.getResult().getData().getCards())) {
                                    new CardDao().saveAll(task.getResult().getData().getCards());
                                }
                                if (!ListUtils.isEmpty(task.getResult().getData().getChips())) {
                                    new ChipDao().saveAll(task.getResult().getData().getChips());
                                }
                                if (!ListUtils.isEmpty(task.getResult().getData().getCountries())) {
                                    new CountryDao().saveAll(task.getResult().getData().getCountries());
                                }
                                new KTimestampDao().save("world/myPack", "myPack", task.getResult().timestamp);
                                return null;
                            }
                        });
                    } catch (Exception ex) {
                        // The failure is logged and reported but swallowed, so the caller still
                        // sees a successful task. If the exception came before the timestamp save,
                        // the next call sends the old timestamp again.
                        ex.printStackTrace();
                        EventUtils.reportException(ex);
                    }

                }
                // Returned whether or not persisting succeeded, so callers cannot tell from this
                // value alone that the local save failed.
                return task.getResult();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    public Task<ReadInfoResults> getReadInfo() {
        return Task.callInBackground(new Callable<ReadInfoResults>() {
            @Override
            public ReadInfoResults call() throws Exception {
                // No parameters are needed, so an empty map is passed.
                return ApiClient.requestWithRetry("world/readInfo",new HashMap<String, String>(), ReadInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * cardIds travels as one string exactly as the caller formatted it; no joining or checking of
     * separate ids happens here.
     */
    public Task<CombineCardResult> combineCard(final String cardIds, final String cityName) {
        return Task.callInBackground(new Callable<CombineCardResult>() {
            @Override
            public CombineCardResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cardIds", cardIds);
                param.put("cityName", cityName);
                return ApiClient.requestWithRetry("world/combineCard/v2", param, CombineCardResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The page size is fixed at "10" and the page number goes through as pageIndex. For example,
     * page "2" asks for the page at index 2 with 10 entries.
     */
    public Task<LightCityAllListResult> getMyPointCityList(final String page, final String countryId, final String name) {
        return Task.callInBackground(new Callable<LightCityAllListResult>() {
            @Override
            public LightCityAllListResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("pageIndex", page);
                // Changing this value changes how many cities each page returns for every caller
                // of this method.
                param.put("pageSize", "10");
                param.put("countryId", countryId);
                param.put("name", name);
                return ApiClient.requestWithRetry("world/getMyPointCityList", param, LightCityAllListResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<LightCityListResult> getLastPointCityList(final String countryId) {
        return Task.callInBackground(new Callable<LightCityListResult>() {
            @Override
            public LightCityListResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("countryId", countryId);
                return ApiClient.requestWithRetry("world/getLastPointCityList", param, LightCityListResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Sends an empty parameter map and returns the server's generic result.
     */
    public Task<ResultUtils> initSysTask() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                return ApiClient.requestWithRetry("sysTask/init", new HashMap<String, String>(), ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<OrderInfoResult> getTodayFreeTimes() {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                return ApiClient.requestWithRetry("world/todayHasFreeTimes", new HashMap<String, String>(), OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ChipEntityResult> useUniversalChip(final String cardId) {
        return Task.callInBackground(new Callable<ChipEntityResult>() {
            @Override
            public ChipEntityResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cardId", cardId);
                return ApiClient.requestWithRetry("world/use/universalChip", param, ChipEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Posts to world/buy/universalChip with the count and entrance source.
     */
    public Task<OrderInfoResult> buyUniversalChip(final String count, final String entranceSource) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("count", count);
                param.put("entranceSource", entranceSource);
                return ApiClient.requestWithRetry("world/buy/universalChip", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Sends the same endpoint and the same two parameters as buyUniversalChip, so the two methods
     * currently produce identical requests.
     */
    public Task<OrderInfoResult> buyUniversalChipByCount(final String count, final String entranceSource) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("count", count);
                param.put("entranceSource", entranceSource);
                return ApiClient.requestWithRetry("world/buy/universalChip", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Posts the card id to world/use/eyeOfCity and returns card info rather than an order.
     */
    public Task<CardInfoEntityResult> useEyeOfCity(final String cardId) {
        return Task.callInBackground(new Callable<CardInfoEntityResult>() {
            @Override
            public CardInfoEntityResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cardId", cardId);
                return ApiClient.requestWithRetry("world/use/eyeOfCity", param, CardInfoEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<OrderInfoResult> buyEyeOfCity(final String count, final String entranceSource) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("count", count);
                param.put("entranceSource", entranceSource);
                return ApiClient.requestWithRetry("world/buy/eyeOfCity", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Buys a tool with virtual coins, turning the caller's tool name into the numeric toolType
     * code the request carries.
     */
    public Task<OrderInfoResult> buyToolByVirtualCoin(final String type, final String count, final String entranceSource) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("count", count);
                // A type with no matching case leaves toolType out of the request, so only count
                // and entranceSource are sent. A null type makes the string switch throw
                // NullPointerException, which faults the returned Task.
                switch (type) {
                    case "universalChip":
                        // "universalChip" maps to code "1".
                        param.put("toolType", "1");
                        break;
                    case "eyeOfC2ity":
                        param.put("toolType", "2");
                        break;
                    case "lightCity":
                        // "lightCity" maps to code "3".
                        param.put("toolType", "3");
                        break;
                    default:
                        break;
                }
                param.put("entranceSource", entranceSource);
                return ApiClient.requestWithRetry("studentVirtualCoin/buyToolByVirtualCoin", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CardInfoEntityResult> getCardInfo(final String cardId) {
        return Task.callInBackground(new Callable<CardInfoEntityResult>() {
            @Override
            public CardInfoEntityResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cardId", cardId);
                return ApiClient.requestWithRetry("world/getCardInfo", param, CardInfoEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Returns an OrderInfoResult, not a card result, for the card's position.
     */
    public Task<OrderInfoResult> getCardPosition(final String cardId) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cardId", cardId);
                return ApiClient.requestWithRetry("world/getCardPosition", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CityEntityResults> getCityInfo(final String cityId) {
        return Task.callInBackground(new Callable<CityEntityResults>() {
            @Override
            public CityEntityResults call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("cityId", cityId);
                return ApiClient.requestWithRetry("world/getCityInfo", param, CityEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The attachment's url is used as a local file path for the upload, and the whole Attachment
     * object is also passed to uploadFile along with that file.
     */
    public Task<AttachmentResult> uploadAttachment(final Attachment attachment) {
        return Task.callInBackground(new Callable<AttachmentResult>() {
            @Override
            public AttachmentResult call() throws Exception {
                return FileTransferUtils.uploadFile("attachment/add", new File(attachment.getUrl()), AttachmentResult.class, ToastErrorCallback.INSTANCE, attachment);
            }
        }).onSuccess(new ResultCallback<AttachmentResult, AttachmentResult>() {
            // This continuation runs on the UI thread because it may show a toast. It runs only
            // when the upload task neither faulted nor was cancelled.
            @Override
            public AttachmentResult onResult(Task<AttachmentResult> task) throws Exception {
                // A result whose code is not 1 shows the server's msg as a toast. The result is
                // still returned as a success, so callers must check the code themselves.
                if (task != null && task.getResult() != null && task.getResult().code != 1) {
                    ToastUtils.show(AppLike.getInstance(), task.getResult().msg);
                }
                return task.getResult();
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * All five values go through as strings under their own parameter names; none are checked or
     * converted here.
     */
    public Task<OrderInfoResult> makePostcard(final String id, final String type, final String attachmentId, final String duration, final String word) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("id", id);
                param.put("type", type);
                param.put("attachmentId", attachmentId);
                param.put("duration", duration);
                param.put("word", word);
                return ApiClient.requestWithRetry("world/makePostcard", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Posts the count and entrance source to world/buy/cityLightCard.
     */
    public Task<OrderInfoResult> buyCityLightCard(final String count, final String entranceSource) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("count", count);
                param.put("entranceSource", entranceSource);
                return ApiClient.requestWithRetry("world/buy/cityLightCard", param, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<PostCardDefaultCopyEntityResults> getPostcardWord() {
        return Task.callInBackground(new Callable<PostCardDefaultCopyEntityResults>() {
            @Override
            public PostCardDefaultCopyEntityResults call() throws Exception {
                // Passes null instead of an empty parameter map, unlike the other parameterless
                // calls in this class.
                return ApiClient.requestWithRetry("world/getPostcardWord", null, PostCardDefaultCopyEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
