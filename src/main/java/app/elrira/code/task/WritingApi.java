/*
 * A lazily created singleton that wraps the server endpoints of the writing feature. Each method
 * runs RequestUtils.requestJson on a Bolts background thread through Task.callInBackground and
 * returns a Task that completes with the parsed result object. Each call passes a relative path, a
 * map of string parameters and the result class, and ToastErrorCallback.INSTANCE is the error
 * callback for every request. Callers chain continuations on the returned Task to use the result,
 * on the UI thread if needed.
 */
package app.elrira.code.task;

import app.elrira.code.entity.ChallengeRecordResult;
import app.elrira.code.entity.ClassRankResult;
import app.elrira.code.entity.MatchPlayerResult;
import app.elrira.code.entity.PhotoPreCompareResult;
import app.elrira.code.entity.VSResult;
import app.elrira.code.entity.WritingInfo;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.RequestUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class WritingApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WritingApi instance;

    private WritingApi() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static WritingApi getInstance() {
        if (instance == null) {
            instance = new WritingApi();
        }
        return instance;
    }


    public Task<WritingInfo> queryWritingInfo() {
        return Task.callInBackground(new Callable<WritingInfo>() {
            @Override
            public WritingInfo call() throws Exception {
                // The endpoint takes no parameters, so an empty map is sent.
                return RequestUtils.requestJson("writing/queryWritingInfo", new HashMap<String, String>(), WritingInfo.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    public Task<ClassRankResult> queryClassRank() {
        return Task.callInBackground(new Callable<ClassRankResult>() {
            @Override
            public ClassRankResult call() throws Exception {
                return RequestUtils.requestJson("writing/queryClassRank", new HashMap<String, String>(), ClassRankResult.class, ToastErrorCallback.INSTANCE);

            }
        });
    }


    /**
     * Page numbers are sent as decimal strings, as are all parameters here.
     */
    public Task<ChallengeRecordResult> queryChallengeHistory(final int pageNum) {
        return Task.callInBackground(new Callable<ChallengeRecordResult>() {
            @Override
            public ChallengeRecordResult call() throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("pageNum", String.valueOf(pageNum));
                return RequestUtils.requestJson("writing/queryHistoryChallenge", params, ChallengeRecordResult.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    public Task<VSResult> confirmCompare(final String imgUrl, final String partnerId) {
        return Task.callInBackground(new Callable<VSResult>() {
            @Override
            public VSResult call() throws Exception {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null argument into the text "null", so both keys are
                // always sent.
                params.put("imgUrl", String.valueOf(imgUrl));
                params.put("partnerId", String.valueOf(partnerId));
                return RequestUtils.requestJson("writing/confirmCompare", params, VSResult.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    public Task<MatchPlayerResult> matchPartner() {
        return Task.callInBackground(new Callable<MatchPlayerResult>() {
            @Override
            public MatchPlayerResult call() throws Exception {
                return RequestUtils.requestJson("writing/matchPartner", new HashMap<String, String>(), MatchPlayerResult.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    /**
     * Unlike confirmCompare, imgUrl is put in the map as given, with no String.valueOf conversion.
     */
    public Task<PhotoPreCompareResult> preCompare(final String imgUrl) {
        return Task.callInBackground(new Callable<PhotoPreCompareResult>() {
            @Override
            public PhotoPreCompareResult call() throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("imgUrl", imgUrl);
                return RequestUtils.requestJson("writing/preCompare", params, PhotoPreCompareResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
}
