/*
 * Wraps each book-round, ranking, reward and feedback endpoint as a method that returns an
 * ApiResponse built from an anonymous Callable. Each callable fills a fresh string map of request
 * parameters and hands it to HttpClient, with a relative path, the result class to parse into and
 * ApiConfig.BASE_URL; the parsed entity becomes the callable's result. The methods share no state
 * beyond the lazily created singleton, so no call order is required between them. Most calls go
 * through getEntityWithParamsDefault, while the bookMind rank uses getEntityWithParams and the
 * round draw uses getEntityB.
 */
package app.elrira.code.task;

import async.ApiResponse;

import android.text.TextUtils;

import app.elrira.code.config.ApiConfig;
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

import com.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * BookRound 相关接口
 */
public class BookRoundService {

    /**
     * The one shared instance: null until the first getInstance call creates it, and never
     * replaced after that.
     */
    private static BookRoundService instance;

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private BookRoundService() {}

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * their own instance; every later call returns the same object.
     */
    public static synchronized BookRoundService getInstance() {
        if (instance == null) {
            instance = new BookRoundService();
        }
        return instance;
    }

    /**
     * 闯关列表
     */
    public ApiResponse<BookRoundEntityResult> getRoundList(final String bookId) {

        // The arguments are final so the anonymous Callable can capture them. The map is filled
        // inside call(), so each invocation of the callable builds its parameters afresh from the
        // captured values.
        return ApiResponse.fromCallable(new Callable<BookRoundEntityResult>() {
            @Override
            public BookRoundEntityResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // Any exception raised by the request leaves call() unchanged, because call()
                // declares throws Exception; what ApiResponse then does with it is up to
                // ApiResponse.
                return HttpClient.getEntityWithParamsDefault("bookRound/getRoundListByBookId", params, BookRoundEntityResult.class, ApiConfig.BASE_URL);
            }
        });

    }

    /**
     * 获取关卡状态信息
     */
    public ApiResponse<RoundStatusEntityResults> getRoundStatusList(final String bookId) {

        return ApiResponse.fromCallable(new Callable<RoundStatusEntityResults>() {
            @Override
            public RoundStatusEntityResults call() throws Exception {
                // Takes the same single bookId parameter as getRoundList but hits a separate path
                // and parses into RoundStatusEntityResults.
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                return HttpClient.getEntityWithParamsDefault("bookRound/getRoundStatusListByBookId", params, RoundStatusEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 闯关题目
     */
    public ApiResponse<GoThroughQuestionEntityResults> getRoundQuestions(final String roundId) {
        return ApiResponse.fromCallable(new Callable<GoThroughQuestionEntityResults>() {
            @Override
            public GoThroughQuestionEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Only roundId is sent here, while getSurplusTimeQuestions sends roundId and
                // bookId to its own path.
                params.put("roundId", roundId);
                return HttpClient.getEntityWithParamsDefault("bookRound/getRoundQuestionList", params, GoThroughQuestionEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 闯关题目（使用剩余时间）
     */
    public ApiResponse<GoThroughQuestionEntityResults> getSurplusTimeQuestions(final String roundId,final String bookId) {
        return ApiResponse.fromCallable(new Callable<GoThroughQuestionEntityResults>() {
            @Override
            public GoThroughQuestionEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("roundId", roundId);
                params.put("bookId", bookId);
                // Parses into the same GoThroughQuestionEntityResults type as getRoundQuestions,
                // so a caller can handle both question lists the same way.
                return HttpClient.getEntityWithParamsDefault("bookRound/getQuestionsUseSurplusTime", params, GoThroughQuestionEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 闯关提交信息
     */
    public ApiResponse<GoThroughSubmitResults> submitRound(final String roundId,final String usedTime,final String resultSet,final String bookId,final String no,final String schoolId,final String right,final String error) {
        return ApiResponse.fromCallable(new Callable<GoThroughSubmitResults>() {
            @Override
            public GoThroughSubmitResults call() throws Exception {
                // All eight values are passed through exactly as the caller formatted them, with
                // no checks or conversion. A null argument is stored in the HashMap as a null
                // value, which HashMap allows.
                Map<String, String> params = new HashMap<>();
                params.put("roundId", roundId);
                params.put("usedTime", usedTime);
                params.put("resultSet", resultSet);
                params.put("bookId", bookId);
                params.put("no", no);
                params.put("schoolId", schoolId);
                params.put("right", right);
                params.put("error", error);
                return HttpClient.getEntityWithParamsDefault("bookRound/submit", params, GoThroughSubmitResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 关卡排行
     */
    public ApiResponse<BookRoundRandEntityResults> getRandomRounds(final String roundId,final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("roundId", roundId);
                // The int page index becomes text by concatenation, for example 3 becomes "3". The
                // page size is fixed at "20" here, while the school, national and personal lists
                // below use "10".
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "20");
                return HttpClient.getEntityWithParamsDefault("bookRound/bookRoundRand/v2", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 本书活动排行
     */
    public ApiResponse<BookRoundRandEntityResults> getBookActivityRank(final String bookId,final String pageSize,final int pageIndex,final boolean needLevel) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // Unlike the ranking calls with a fixed size, this one takes pageSize from the
                // caller as a string and sends it unchanged.
                params.put("pageSize", pageSize);
                params.put("pageIndex", pageIndex + "");
                // The needLevel key is present only when the flag is true, with the value "1";
                // when the flag is false the key is left out entirely rather than sent as "0".
                if(needLevel){
                    params.put("needLevel", "1");
                }

                return HttpClient.getEntityWithParamsDefault("bookRound/bookActivityRand/v2", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 本书 bookMind 排行
     */
    public ApiResponse<BookRoundRandEntityResults> getBookMindRank(final String bookId,final String pageSize,final int pageIndex,final boolean needLevel) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                params.put("pageSize", pageSize);
                params.put("pageIndex", pageIndex + "");
                if(needLevel){
                    params.put("needLevel", "1");
                }

                // Builds the same parameters as getBookActivityRank, including the optional
                // needLevel flag, but uses a different path and HttpClient.getEntityWithParams
                // instead of the Default variant.
                return HttpClient.getEntityWithParams("book/bookMind/queryRank", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 校内排行
     */
    public ApiResponse<BookRoundRandEntityResults> getSchoolRank(final String schoolId, final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // A school id is sent only when it is non-empty and is not the literal text
                // "null". TextUtils.isEmpty is true for both null and "". If the id is left out,
                // the request carries only the paging values.
                if (!TextUtils.isEmpty(schoolId) && !"null".equals(schoolId)) {
                    params.put("schoolId", schoolId);
                }
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                // The result type BookRoundRandEntityResults is shared by every ranking method in
                // this class, whatever its path.
                return HttpClient.getEntityWithParamsDefault("bookRound/bookSchoolRank/v2", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 全国排行
     */
    public ApiResponse<BookRoundRandEntityResults> getAllUserRank(final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                // Takes no school filter, only a page index and the fixed page size of 10.
                Map<String, String> params = new HashMap<>();
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return HttpClient.getEntityWithParamsDefault("bookRound/bookAllUserRank/v2", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 校内当月榜
     */
    public ApiResponse<BookRoundRandEntityResults> getSchoolMonthRank(final String schoolId, final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Applies the same filter as getSchoolRank: null, "" or "null" means no schoolId
                // key is sent.
                if (!TextUtils.isEmpty(schoolId) && !"null".equals(schoolId)) {
                    params.put("schoolId", schoolId);
                }
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return HttpClient.getEntityWithParamsDefault("bookRound/schoolMonthRank", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 全国当月榜
     */
    public ApiResponse<BookRoundRandEntityResults> getAllUserMonthRank(final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookRoundRandEntityResults>() {
            @Override
            public BookRoundRandEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Same paging as getAllUserRank, sent to a different path.
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return HttpClient.getEntityWithParamsDefault("bookRound/bookAllUserMonthRank", params, BookRoundRandEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 我的米粒明细
     */
    public ApiResponse<MyRiceTotalEntityResult> getMyRiceDetails(final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<MyRiceTotalEntityResult>() {
            @Override
            public MyRiceTotalEntityResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The caller chooses only the page; the page size is fixed at 10.
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return HttpClient.getEntityWithParamsDefault("bookRound/getMyGoldDetails", params, MyRiceTotalEntityResult.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 我的 bookMind 记录
     */
    public ApiResponse<BookMindRiceEntityResult> getMyBookGame(final int pageIndex) {
        return ApiResponse.fromCallable(new Callable<BookMindRiceEntityResult>() {
            @Override
            public BookMindRiceEntityResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Uses the same paging parameters as getMyRiceDetails but parses into
                // BookMindRiceEntityResult.
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", "10");
                return HttpClient.getEntityWithParamsDefault("bookMind/getMyBookGame", params, BookMindRiceEntityResult.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 派送惊喜
     */
    public ApiResponse<SurpriseResults> getSurprise(final String roundId) {
        return ApiResponse.fromCallable(new Callable<SurpriseResults>() {
            @Override
            public SurpriseResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Keyed by roundId, while getSurpriseForMind below is keyed by mindId and parses
                // into a different result type.
                params.put("roundId", roundId);
                return HttpClient.getEntityWithParamsDefault("/world/getSurprise/v3", params, SurpriseResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 派送惊喜 bookMind
     */
    public ApiResponse<BookMindSurpriseResults> getSurpriseForMind(final String mindId) {
        return ApiResponse.fromCallable(new Callable<BookMindSurpriseResults>() {
            @Override
            public BookMindSurpriseResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("mindId", mindId);
                return HttpClient.getEntityWithParamsDefault("world/getSurpriseForMind", params, BookMindSurpriseResults.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 活动信息查询
     */
    public ApiResponse<ActivityDetailEntityResults> getActivityInfo(final String activityId,final String bookId) {
        return ApiResponse.fromCallable(new Callable<ActivityDetailEntityResults>() {
            @Override
            public ActivityDetailEntityResults call() throws Exception {
                Map<String, String> params = new HashMap<>();

                // An activityId of exactly "0L" is replaced by "0", and any other value is sent as
                // given. For example, "0L" becomes "0", "12" stays "12", and a null id stays null,
                // since "0L".equals(null) is false.
                params.put("activityId", ("0L".equals(activityId))?"0":activityId);
                params.put("bookId", bookId);
                return HttpClient.getEntityWithParamsDefault("bookactivity/getActivityInfo/v2", params, ActivityDetailEntityResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 获取宝箱
     */
    public ApiResponse<BoxEntityWarperResults> getBoxes(final String bookId) {
        return ApiResponse.fromCallable(new Callable<BoxEntityWarperResults>() {
            @Override
            public BoxEntityWarperResults call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Takes only the book id; openBox then identifies a single box by bookId together
                // with boxNo.
                params.put("bookId", bookId);
                return HttpClient.getEntityWithParamsDefault("bookRound/getBoxes", params, BoxEntityWarperResults.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 打开宝箱
     */
    public ApiResponse<OrderInfoResult> openBox(final String bookId,final String boxNo) {
        return ApiResponse.fromCallable(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // The box number is sent as the caller's string, with no range or format check.
                params.put("boxNo", boxNo);
                return HttpClient.getEntityWithParamsDefault("bookRound/openBox", params, OrderInfoResult.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 闯关成就
     */
    public ApiResponse<ResultUtils> getHonour(final String bookId) {
        return ApiResponse.fromCallable(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // ResultUtils is the generic result type shared by getHonour, drawRound and
                // addQuestion.
                return HttpClient.getEntityWithParamsDefault("bookRound/honour", params, ResultUtils.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 闯关抽奖
     */
    public ApiResponse<ResultUtils> drawRound(final String bookId) {
        return ApiResponse.fromCallable(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("bookId", bookId);
                // This is the only method in the class that requests through
                // HttpClient.getEntityB.
                return HttpClient.getEntityB("student/victory/drawRound", params, ResultUtils.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 提交问题反馈
     */
    public ApiResponse<ResultUtils> addQuestion(final String bookId,final String type,final String objectId) {
        return ApiResponse.fromCallable(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The three values go into the map unchecked; type and objectId are whatever
                // strings the caller supplies.
                params.put("bookId", bookId);
                params.put("type", type);
                params.put("objectId", objectId);
                return HttpClient.getEntityWithParamsDefault("feedback/addQuestion", params, ResultUtils.class, ApiConfig.BASE_URL);
            }
        });
    }

}
