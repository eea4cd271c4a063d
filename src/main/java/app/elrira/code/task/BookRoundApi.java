/*
 * Wraps the book-round HTTP endpoints as Bolts tasks: round lists, status, questions, submission,
 * rankings, rewards, boxes and feedback. Each public method builds a fresh HashMap of string
 * parameters inside a Callable, and Task.callInBackground runs that callable on a background
 * thread. There, one ApiClient call takes the path, the map, the result class and the shared error
 * callback, and its return value becomes the task's result. The class holds no state besides its
 * lazily created single instance, so the methods need no call order and may run at the same time.
 * An exception thrown inside a callable faults the returned task and does not reach the caller
 * directly.
 */
package app.elrira.code.task;

import android.text.TextUtils;

import app.elrira.code.entity.ActivityDetailEntityResults;
import app.elrira.code.entity.BookMindRiceEntityResult;
import app.elrira.code.entity.BookMindSurpriseResults;
import app.elrira.code.entity.BookRoundEntityResult;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.entity.BoxEntityWarperResults;
import app.elrira.code.entity.GoThroughQuestionEntityResults;
import app.elrira.code.entity.GoThroughSubmitResults;
import app.elrira.code.entity.MyRiceTotalEntityResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.RoundStatusEntityResults;
import app.elrira.code.entity.SurpriseResults;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class BookRoundApi {

    /**
     * Set on the first getInstance call and never replaced or cleared afterwards; it carries no
     * per-request data, so one object serves every caller.
     */
    private static BookRoundApi instance;

    private BookRoundApi() {}

    /**
     * synchronized makes the null check and the assignment one atomic step, so two threads calling
     * at first use still receive the same object.
     */
    public static synchronized BookRoundApi getInstance() {
        if (instance == null) {
            instance = new BookRoundApi();
        }
        return instance;
    }

    /**
     * The map is built inside call(), so each run creates its own map on the background thread. A
     * null bookId is stored as a null value, because HashMap allows it and nothing here checks it.
     */
    public Task<BookRoundEntityResult> getRoundList(final String bookId) {
        Task<BookRoundEntityResult> task = Task.callInBackground(new Callable<BookRoundEntityResult>() {
            @Override public BookRoundEntityResult call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetry("bookRound/getRoundListByBookId", hashMap, BookRoundEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<RoundStatusEntityResults> getRoundStatus(final String bookId) {
        Task<RoundStatusEntityResults> task = Task.callInBackground(new Callable<RoundStatusEntityResults>() {
            @Override public RoundStatusEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                // This method uses requestWithRetryAlt, not requestWithRetry. In this class the
                // "book/..." paths go through the Alt variant, except queryRank, and the
                // "bookRound/..." paths use requestWithRetry, so keep each path with the client
                // method it is paired with.
                return ApiClient.requestWithRetryAlt("book/bookRound/queryRoundStatus", hashMap, RoundStatusEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<GoThroughQuestionEntityResults> getRoundQuestions(final String roundId) {
        Task<GoThroughQuestionEntityResults> task = Task.callInBackground(new Callable<GoThroughQuestionEntityResults>() {
            @Override public GoThroughQuestionEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("roundId", roundId);
                return ApiClient.requestWithRetry("bookRound/getRoundQuestionList", hashMap, GoThroughQuestionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Returns the same GoThroughQuestionEntityResults type as getRoundQuestions, so callers can
     * handle both results alike. This one sends bookId as well as roundId.
     */
    public Task<GoThroughQuestionEntityResults> getQuestionsUseSurplusTime(final String roundId, final String bookId) {
        Task<GoThroughQuestionEntityResults> task = Task.callInBackground(new Callable<GoThroughQuestionEntityResults>() {
            @Override public GoThroughQuestionEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("roundId", roundId);
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetry("bookRound/getQuestionsUseSurplusTime", hashMap, GoThroughQuestionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * All eight values are sent as strings exactly as passed, each under the key of the same name.
     * Nothing is converted or checked here, so callers must format numeric values such as usedTime
     * themselves.
     */
    public Task<GoThroughSubmitResults> submitRound(final String roundId, final String usedTime, final String resultSet, final String bookId, final String no, final String schoolId, final String right, final String error) {
        Task<GoThroughSubmitResults> task = Task.callInBackground(new Callable<GoThroughSubmitResults>() {
            @Override public GoThroughSubmitResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("roundId", roundId);
                hashMap.put("usedTime", usedTime);
                hashMap.put("resultSet", resultSet);
                hashMap.put("bookId", bookId);
                hashMap.put("no", no);
                hashMap.put("schoolId", schoolId);
                hashMap.put("right", right);
                hashMap.put("error", error);
                return ApiClient.requestWithRetryAlt("book/bookRound/submit", hashMap, GoThroughSubmitResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * pageIndex is an int turned into text by concatenation, so 3 becomes "3". pageSize is always
     * "20" and cannot be changed by the caller, unlike getActivityRank where the caller supplies
     * it.
     */
    public Task<BookRoundRandEntityResults> getRoundRandList(final String roundId, int pageIndex) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("roundId", roundId);
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "20");
                return ApiClient.requestWithRetryAlt("book/bookRound/bookRoundRand", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The caller supplies pageSize as a string and pageIndex as an int. When top50 is false, the
     * needLevel key is left out of the map entirely rather than sent as another value.
     */
    public Task<BookRoundRandEntityResults> getActivityRank(final String bookId, final String pageSize, final int pageIndex, final boolean top50) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                hashMap.put("pageSize", pageSize);
                hashMap.put("pageIndex", pageIndex + "");
                if (top50) {
                    hashMap.put("needLevel", "1");
                }
                return ApiClient.requestWithRetryAlt("book/bookRound/bookActivityRand", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }


    /**
     * Builds its parameters the same way as getActivityRank, with top100 adding needLevel "1". It
     * calls ApiClient.requestOnce, where the other ranking methods use a retry-named variant, so
     * keep that call if the ranking methods are ever merged.
     */
    public Task<BookRoundRandEntityResults> getMindRank(final String bookId, final String pageSize, final int pageIndex, final boolean top100) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                hashMap.put("pageSize", pageSize);
                hashMap.put("pageIndex", pageIndex + "");
                if (top100) {
                    hashMap.put("needLevel", "1");
                }
                return ApiClient.requestOnce("book/bookMind/queryRank", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<BookRoundRandEntityResults> getSchoolRank(final String shcoolId, int pageIndex) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // The schoolId key is omitted when shcoolId is null, empty, or the literal text
                // "null", which is what concatenating a null reference produces. For example,
                // "null" with pageIndex 2 sends only pageIndex "2" and pageSize "10".
                if (!TextUtils.isEmpty(shcoolId) && !"null".equals(shcoolId)) {
                    hashMap.put("schoolId", shcoolId);
                }
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookRound/bookSchoolRank/v2", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends the same paging as getSchoolRank, with no school filter at all: only pageIndex and the
     * fixed pageSize "10".
     */
    public Task<BookRoundRandEntityResults> getAllUserRank(int pageIndex) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookRound/bookAllUserRank/v2", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Follows the same parameter rules as getSchoolRank, including skipping a null, empty or
     * "null" school id; only the path differs.
     */
    public Task<BookRoundRandEntityResults> getSchoolMonthRank(final String shcoolId, int pageIndex) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                if (!TextUtils.isEmpty(shcoolId) && !"null".equals(shcoolId)) {
                    hashMap.put("schoolId", shcoolId);
                }
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookRound/schoolMonthRank", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends the same paging as getAllUserRank against the monthly path; the fixed pageSize "10" is
     * sent here too.
     */
    public Task<BookRoundRandEntityResults> getAllUserMonthRank(int pageIndex) {
        Task<BookRoundRandEntityResults> task = Task.callInBackground(new Callable<BookRoundRandEntityResults>() {
            @Override public BookRoundRandEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookRound/bookAllUserMonthRank", hashMap, BookRoundRandEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Pages with the fixed pageSize "10" through the Alt client variant. The result class is
     * MyRiceTotalEntityResult, not one of the ranking types.
     */
    public Task<MyRiceTotalEntityResult> getMyGoldDetails(int pageIndex) {
        Task<MyRiceTotalEntityResult> task = Task.callInBackground(new Callable<MyRiceTotalEntityResult>() {
            @Override public MyRiceTotalEntityResult call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetryAlt("book/bookRound/getMyGoldDetails", hashMap, MyRiceTotalEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<BookMindRiceEntityResult> getMyBookGame(int pageIndex) {
        Task<BookMindRiceEntityResult> task = Task.callInBackground(new Callable<BookMindRiceEntityResult>() {
            @Override public BookMindRiceEntityResult call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("pageIndex", pageIndex + "");
                hashMap.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookMind/getMyBookGame", hashMap, BookMindRiceEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The argument is sent under the key roundId, not userBookRoundId, so the server receives it
     * as a round id.
     */
    public Task<SurpriseResults> getSurprise(final String userBookRoundId) {
        Task<SurpriseResults> task = Task.callInBackground(new Callable<SurpriseResults>() {
            @Override public SurpriseResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("roundId", userBookRoundId);
                return ApiClient.requestWithRetry("/world/getSurprise/v3", hashMap, SurpriseResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /***************** 获取惊喜内容 ***************/
    public Task<BookMindSurpriseResults> getSurpriseForMind(final String mindId) {
        Task<BookMindSurpriseResults> task = Task.callInBackground(new Callable<BookMindSurpriseResults>() {
            @Override public BookMindSurpriseResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // mindId is the only parameter. The result type BookMindSurpriseResults differs
                // from the SurpriseResults that getSurprise returns, so the two results are
                // handled by different code.
                hashMap.put("mindId", mindId);
                return ApiClient.requestWithRetry("world/getSurpriseForMind", hashMap, BookMindSurpriseResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }


    /**
     * activityId is not final because it may be rewritten. The exact text "0L" becomes "0", and
     * any other value, null included, passes through unchanged.
     */
    public Task<ActivityDetailEntityResults> getActivityInfo(String activityId, final String bookId) {
        if ("0L".equals(activityId)) {
            activityId = "0";
        }
        // The anonymous Callable can capture only effectively final locals, and activityId is
        // reassigned above. This copy is therefore the value that actually gets captured and sent.
        String finalActivityId = activityId;
        Task<ActivityDetailEntityResults> task = Task.callInBackground(new Callable<ActivityDetailEntityResults>() {

            @Override public ActivityDetailEntityResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("activityId", finalActivityId);
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetry("bookactivity/getActivityInfo/v2", hashMap, ActivityDetailEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<BoxEntityWarperResults> getBoxes(final String bookId) {
        Task<BoxEntityWarperResults> task = Task.callInBackground(new Callable<BoxEntityWarperResults>() {
            @Override public BoxEntityWarperResults call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetryAlt("book/bookRound/getBoxes", hashMap, BoxEntityWarperResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends bookId and boxNo and returns OrderInfoResult, the same result type that OrderPayApi's
     * purchase methods produce.
     */
    public Task<OrderInfoResult> openBox(final String bookId, final String boxNo) {
        Task<OrderInfoResult> task = Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override public OrderInfoResult call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                hashMap.put("boxNo", boxNo);
                return ApiClient.requestWithRetryAlt("book/bookRound/openBox", hashMap, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends only bookId and returns the generic ResultUtils type, through requestWithRetryAlt.
     */
    public Task<ResultUtils> getHonour(final String bookId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetryAlt("book/bookRound/honour", hashMap, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Its path lies outside the book/bookRound group, yet it still goes through
     * requestWithRetryAlt and returns the generic ResultUtils with bookId as the only parameter.
     */
    public Task<ResultUtils> drawRound(final String bookId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                return ApiClient.requestWithRetryAlt("student/victory/drawRound", hashMap, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * type and objectId are forwarded unchecked as strings. The request goes through
     * requestWithRetry, not the Alt variant the neighbouring reward calls use.
     */
    public Task<ResultUtils> addQuestion(final String bookId, final String type, final String objectId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("bookId", bookId);
                hashMap.put("type", type);
                hashMap.put("objectId", objectId);
                return ApiClient.requestWithRetry("feedback/addQuestion", hashMap, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }
}
