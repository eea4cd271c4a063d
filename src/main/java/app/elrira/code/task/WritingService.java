/*
 * Wraps the writing-feature, challenge-history and PK-matching endpoints in the same
 * singleton-plus-Callable pattern. Each method returns an ApiResponse whose callable builds a
 * string parameter map and passes it to HttpClient.requestEntity, with true as the first argument,
 * a relative path, the result class and ApiConfig.BASE_URL. Apart from the lazily created
 * singleton the class holds no state. Three of the methods send an empty map.
 */
package app.elrira.code.task;

import async.ApiResponse;

import app.elrira.code.config.ApiConfig;
import app.elrira.code.entity.ChallengeRecordResult;
import app.elrira.code.entity.ClassRankResult;
import app.elrira.code.entity.MatchPlayerResult;
import app.elrira.code.entity.PhotoPreCompareResult;
import app.elrira.code.entity.VSResult;
import app.elrira.code.entity.WritingInfo;

import com.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 趣味写字、挑战记录、PK 相关接口
 */
public class WritingService {

    /**
     * Holds the shared instance: null until getInstance first runs, then reused for every call.
     */
    private static WritingService instance;

    private WritingService() {}

    /**
     * Synchronized so that concurrent first calls cannot create two separate instances.
     */
    public static synchronized WritingService getInstance() {
        if (instance == null) {
            instance = new WritingService();
        }
        return instance;
    }

    /**
     * 获取趣味写字功能 入口信息
     */
    public ApiResponse<WritingInfo> getWritingInfo() {
        return ApiResponse.fromCallable(new Callable<WritingInfo>() {
            @Override
            public WritingInfo call() throws Exception {
                // An empty map is still passed, so requestEntity always receives a map and never
                // null.
                Map<String, String> params = new HashMap<>();
                return HttpClient.requestEntity(true, "writing/queryWritingInfo", params, WritingInfo.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 获取班级排行信息
     */
    public ApiResponse<ClassRankResult> getClassRank() {
        return ApiResponse.fromCallable(new Callable<ClassRankResult>() {
            @Override
            public ClassRankResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                return HttpClient.requestEntity(true, "writing/queryClassRank", params, ClassRankResult.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 查询历史挑战记录
     */
    public ApiResponse<ChallengeRecordResult> getChallengeRecords(final int pageNum) {
        return ApiResponse.fromCallable(new Callable<ChallengeRecordResult>() {
            @Override
            public ChallengeRecordResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // String.valueOf turns the int page number into text, for example 2 becomes "2".
                params.put("pageNum", String.valueOf(pageNum));
                return HttpClient.requestEntity(true, "writing/queryHistoryChallenge", params, ChallengeRecordResult.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 确认PK对比
     */
    public ApiResponse<VSResult> confirmCompare(final String imgUrl,final String partnerId) {
        return ApiResponse.fromCallable(new Callable<VSResult>() {
            @Override
            public VSResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // String.valueOf on a String argument turns null into the text "null", so both
                // keys are always sent as non-null text. preCompare puts imgUrl into its map
                // directly instead.
                params.put("imgUrl", String.valueOf(imgUrl));
                params.put("partnerId", String.valueOf(partnerId));
                return HttpClient.requestEntity(true, "writing/confirmCompare", params, VSResult.class, ApiConfig.BASE_URL);
            }
        });
    }

    /**
     * 匹配PK对手
     */
    public ApiResponse<MatchPlayerResult> getMatchPlayer() {
        return ApiResponse.fromCallable(new Callable<MatchPlayerResult>() {
            @Override
            public MatchPlayerResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Takes no arguments; only the path and the empty map are sent.
                return HttpClient.requestEntity(true, "writing/matchPartner", params, MatchPlayerResult.class, ApiConfig.BASE_URL);
            }
        });
    }


    /**
     * 发起PK前 预比对照片
     */
    public ApiResponse<PhotoPreCompareResult> preCompare(final String imgUrl) {
        return ApiResponse.fromCallable(new Callable<PhotoPreCompareResult>() {
            @Override
            public PhotoPreCompareResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The raw imgUrl is stored as given, so a null value reaches requestEntity as a
                // null map entry.
                params.put("imgUrl", imgUrl);
                return HttpClient.requestEntity(true, "writing/preCompare", params, PhotoPreCompareResult.class, ApiConfig.BASE_URL);
            }
        });
    }

}
