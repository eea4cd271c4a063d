/*
 * Wraps calls to the book service as Bolts Tasks: comments, reading activities with questions,
 * answers and discussions, e-book chapters and progress, collections, idioms, rankings, the home
 * page, payments and purchase confirmations. Callers get the Task back at once and read the parsed
 * result object from it. Several calls chain a continuation that sorts a returned list, posts
 * EventBus messages, or writes the data into ORMLite tables and SharedPreferences. Synced tables
 * also store the server timestamp, which a later call reads back through KTimestampDao and sends
 * as its lastUpdatedTime marker. Two cursors live outside the server reply: the answer-list cursor
 * in LocationCache and the chapter MD5 in SharedPreferences.
 */
package app.elrira.code.task;

import android.os.Bundle;
import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.dao.ActivityDetailDao;
import app.elrira.code.dao.ActivityListDao;
import app.elrira.code.dao.AnswerDao;
import app.elrira.code.dao.BannerDao;
import app.elrira.code.dao.BookRankDao;
import app.elrira.code.dao.ClassmateBookListDao;
import app.elrira.code.dao.CollectDao;
import app.elrira.code.dao.CommentInfoDao;
import app.elrira.code.dao.DailySentenceDao;
import app.elrira.code.dao.EbookDao;
import app.elrira.code.dao.HomeActivityListDao;
import app.elrira.code.dao.IdiomStoryDao;
import app.elrira.code.dao.IntroductionDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.dao.ProtalDatasDao;
import app.elrira.code.dao.SuperStudentDao;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ActivityListEntityResult;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.AgreeInfoResult;
import app.elrira.code.entity.AllBookActivityResults;
import app.elrira.code.entity.AnswerEntityResult;
import app.elrira.code.entity.AnswerListEntityResult;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.BannerEntityResult;
import app.elrira.code.entity.BookActivityEntity;
import app.elrira.code.entity.BookActivityResult;
import app.elrira.code.entity.BookFreeResult;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.BookRankResults;
import app.elrira.code.entity.BookRecommendEntityResult;
import app.elrira.code.entity.BooleanResult;
import app.elrira.code.entity.CollectResult;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.CommentInfoResult;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.entity.ConchBuyAliResult;
import app.elrira.code.entity.ConchBuyCheckTwiceResult;
import app.elrira.code.entity.DailySentenceEntityResult;
import app.elrira.code.entity.DataIntegerEntity;
import app.elrira.code.entity.DiscussResults;
import app.elrira.code.entity.EBookEntity;
import app.elrira.code.entity.EBookEntityV2Result;
import app.elrira.code.entity.EbookGetProgressResult;
import app.elrira.code.entity.EbookRecordEntityResults;
import app.elrira.code.entity.FilterRankListResult;
import app.elrira.code.entity.GetConchResult;
import app.elrira.code.entity.HomePageEntity;
import app.elrira.code.entity.HomePageResult;
import app.elrira.code.entity.HonourResult;
import app.elrira.code.entity.IdiomEntityResult;
import app.elrira.code.entity.IdiomNewEntityResult;
import app.elrira.code.entity.IdiomSearchResult;
import app.elrira.code.entity.IntroductionEntityResults;
import app.elrira.code.entity.IsHasOpenControlResult;
import app.elrira.code.entity.MyActivitysResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.QueryErrorTypeResult;
import app.elrira.code.entity.QuestionEntityResults;
import app.elrira.code.entity.RechargeStateResultUtils;
import app.elrira.code.entity.RecomentInfoResult;
import app.elrira.code.entity.ReplyResult;
import app.elrira.code.entity.ReplyResults;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResult;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.entity.SearchTuijianResult;
import app.elrira.code.entity.ShareResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.SuperStudentResult;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.entity.ZidianResult;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.LocationCache;

import bolts.Task;

import com.common.utils.FileTransferUtils;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.task.ResultCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Singleton holding one method per server call. Each method puts its parameters in a map and
 * passes path, map, result class and ToastErrorCallback.INSTANCE to ApiClient inside the Callable
 * given to Task.callInBackground. Some chain a continuation that sorts the data or writes it to local tables.
 * Values read outside the Callable are taken when the method is called.
 */
public class BookApi {
    /**
     * Created lazily by getInstance and never reset. BookApi has no other fields, so this one
     * instance carries no per-call state and every method builds a fresh map.
     */
    private static BookApi instance;

    private BookApi() {

    }

    /**
     * synchronized so that two threads racing on the first call cannot each build an instance.
     * Every later call still takes the class lock, but only returns the stored object.
     */
    public static synchronized BookApi getInstance() {
        if (instance == null) {
            instance = new BookApi();
        }
        return instance;
    }

    //搜索书籍
    public Task<BookInfoResult> searchBookByName(final String name,final String pageIndex) {
        // pageIndex is passed on as the caller gives it, while the page size is fixed at 10 here
        // rather than chosen by the caller.
        return Task.callInBackground(new Callable<BookInfoResult>() {

            @Override
            public BookInfoResult call() throws Exception {
                return request();
            }

            public BookInfoResult request() {
                HashMap map = new HashMap();
                map.put("name",name);
                map.put("pageSize", "10");
                map.put("pageIndex", pageIndex);
                return ApiClient.requestWithRetry("bookbase/getListByName", map, BookInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Submits a comment, optionally tied to another comment through fromCommentId and carrying a
     * score, and on success notifies two screens over EventBus. The continuation is scheduled on
     * Task.UI_THREAD_EXECUTOR, so the posts and the task's final result are delivered on the main
     * thread.
     */
    public Task<ResultUtils> submitBookComment(final String bookId, final String bookName, final String content, final String fromCommentId,final String score) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String,String> map = new HashMap<String, String>();
                // A missing bookId and the literal text "null" are both treated as absent, so the
                // key is left out of the map. For example, bookId "null" with bookName "X" sends
                // bookName, content, score and fromCommentId but no bookId.
                if(!(TextUtils.isEmpty(bookId) || "null".equals(bookId))){
                    map.put("bookId", bookId);
                }
                map.put("bookName",bookName);
                map.put("content", content);
                map.put("score", score);
                map.put("fromCommentId", fromCommentId);
                return ApiClient.requestWithRetryAlt("book/comment/submit", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<ResultUtils, ResultUtils>() {


            @Override
            public ResultUtils onResult(Task<ResultUtils> task) throws Exception {
                return handleResult(task);
            }

            public ResultUtils handleResult(final Task<ResultUtils> task) {
                // Only a result with code 1 triggers the two events. A null result or any other
                // code skips them, and the result is still handed back unchanged.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    //发送消息
                    Bundle b = new Bundle();
                    // Event 20006, addressed to "SpaceCommentPage", carries a Bundle whose boolean
                    // "flag" is true. The second message, 200048 for "MyPage", carries no payload.
                    b.putBoolean("flag", true);
                    EventBus.getDefault().post(new EventMessage(20006, "SpaceCommentPage", b));

                    EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));

                }
                return task.getResult();
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Applies the same bookId rule as submitBookComment: an empty bookId or the literal "null" is
     * dropped, and the request then carries only bookName.
     */
    public Task<OrderInfoResult> checkBookAvailable(final String bookId,final String bookName){
        return Task.callInBackground(new Callable<OrderInfoResult>() {

            @Override
            public OrderInfoResult call() throws Exception {
                return request();
            }

            public OrderInfoResult request(){
                Map<String,String> map = new HashMap<String, String>();
                if(!(TextUtils.isEmpty(bookId) || "null".equals(bookId))){
                    map.put("bookId", bookId);
                }
                map.put("bookName",bookName);
                return ApiClient.requestWithRetry("s/bookComment/checkBookAvailable", map, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * commentId only acts as a switch. When it is 0 no minCommentId is sent at all; any other
     * value sends the separate minCommentId string as the cursor. For example, getCommentList(0,
     * "all", "55") sends scope and pageSize but not "55".
     */
    public Task<CommentInfoResult> getCommentList(final long commentId, final String scope, final String minCommentId) {
        return Task.callInBackground(new Callable<CommentInfoResult>() {

            @Override
            public CommentInfoResult call() throws Exception {
                return request();
            }

            public CommentInfoResult request() {
                HashMap map = new HashMap();
                if (commentId != 0) {
                    map.put("minCommentId", minCommentId);
                }
                map.put("scope", scope);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("s/bookComment/getList/v3", map, CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<CommentInfoResult, CommentInfoResult>() {

            @Override
            public CommentInfoResult onResult(Task<CommentInfoResult> task) throws Exception {
                return handleResult(task);
            }

            public CommentInfoResult handleResult(final Task<CommentInfoResult> task) {
                // Sorting happens only for code 1 with a non-null list. Any other outcome passes
                // the raw result through untouched.
                if (task != null && task.getResult() != null && task.getResult().code == 1 && task.getResult().getData() != null) {
                    ArrayList<CommentInfo> commentInfos = task.getResult().getData();
                    // 降序排序
                    Collections.sort(commentInfos, new Comparator() {
                        @Override
                        public int compare(Object object1, Object object2) {
                            return compareById((CommentInfo) object1, (CommentInfo) object2);
                        }

                        public int compareById(CommentInfo left, CommentInfo right) {
                            return left.getId() > right.getId() ? -1 : 1;
                        }
                    });
                    // Stores the sorted list back on the result. An empty list is left exactly as
                    // the server returned it.
                    if (!ListUtils.isEmpty(commentInfos)) {
                        task.getResult().setData(commentInfos);
                    }
                }
                return task.getResult();
            }
        });
    }


    /**
     * 点赞
     */
    public Task<ResultUtils> praiseComment(final String commentId) {
        // Sends only commentId. cancelPraiseComment below sends the same key to the cancelPraise
        // path.
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> map = new HashMap();
                map.put("commentId", commentId);
                return ApiClient.requestWithRetry("s/bookComment/praise", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 取消点赞
     */
    public Task<ResultUtils> cancelPraiseComment(final String commentId) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> map = new HashMap();
                map.put("commentId", commentId);
                return ApiClient.requestWithRetry("s/bookComment/cancelPraise", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 想读一本书
     */
    public Task<ResultUtils> wantToRead(final String bookId) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> map = new HashMap();
                map.put("bookId", bookId);
                return ApiClient.requestWithRetry("s/bookComment/wantRead/v2", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 取消想读
     */
    public Task<ResultUtils> cancelWantToRead(final String bookIds) {
        // Sends the bookIds string under a plural key, while wantToRead sends a single bookId. The
        // string is forwarded as given, so its format is decided by the caller.
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> map = new HashMap();
                map.put("bookIds", bookIds);
                return ApiClient.requestWithRetry("s/bookComment/unWantRead", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 评论点赞列表
     */
    public Task<AgreeInfoResult> getCommentPraiseList(final String commentId) {
        return Task.callInBackground(new Callable<AgreeInfoResult>() {

            @Override
            public AgreeInfoResult call() throws Exception {
                return request();
            }

            public AgreeInfoResult request() {
                HashMap map = new HashMap();
                map.put("commentId", commentId);
                return ApiClient.requestWithRetry("s/bookComment/getPraiseListByCommentId", map, AgreeInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 评论排行榜
     */
    public Task<AgreeInfoResult> getCommentRanking() {
        // Passes null as the parameter map, whereas calls such as getBookCommentTotal pass an
        // empty HashMap.
        return Task.callInBackground(new Callable<AgreeInfoResult>() {

            @SuppressWarnings("rawtypes")
            @Override
            public AgreeInfoResult call() throws Exception {
                return request();
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            public AgreeInfoResult request() {
                return ApiClient.requestWithRetry("s/bookComment/getCommentRanking", null, AgreeInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 广场评论
     */
    public Task<ResultUtils> addActivityAction(final String bookActivityId, final String content, final String questionId) {
        // No field is filtered, so a null questionId is still put in the map.
        // addActivityActionWithAttachments posts to the same path with an extra attachmentIds
        // entry.
        return Task.callInBackground(new Callable<ResultUtils>() {

            @SuppressWarnings("rawtypes")
            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            public ResultUtils request() {
                HashMap map = new HashMap();
                map.put("bookActivityId", bookActivityId);
                map.put("content", content);
                map.put("questionId", questionId);
                return ApiClient.requestWithRetry("bookActivityAction/add/v1", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Runs in two stages. uploadAttachments goes first, and the action is posted with the
     * collected ids only if the combined upload result has code 1. On any upload failure the
     * upload result itself (code -3) becomes the final ResultUtils, and nothing is posted.
     */
    public Task<ResultUtils> addActivityActionWithAttachments(final String bookActivityId, final String content, final String questionId,final List<Attachment> attachments) {
        // continueWith is given no executor, so the second network request runs inside the
        // continuation instead of in a new callInBackground. Bolts' default continuation executor
        // runs it right after the upload task completes.
        return uploadAttachments(attachments).continueWith(new ResultCallback<StringResult, ResultUtils>() {
            @Override
            public ResultUtils onResult(Task<StringResult> task) throws Exception {
                return handleResult(task);
            }

            public ResultUtils handleResult(final Task<StringResult> task) {
                if (task.getResult()==null||task.getResult().code!=1)
                    return task.getResult();
                else {
                    HashMap map = new HashMap();
                    map.put("bookActivityId", bookActivityId);
                    map.put("content", content);
                    map.put("questionId", questionId);
                    // attachmentIds is the comma-joined id string built by uploadAttachments, for
                    // example "5,8". With an empty attachment list it is whatever the fresh
                    // StringResult's getData() returns.
                    map.put("attachmentIds", task.getResult().getData());
                    // Parses the reply as StringResult, which is returned where the chain's
                    // ResultUtils is expected.
                    return ApiClient.requestWithRetry("bookActivityAction/add/v1", map, StringResult.class, ToastErrorCallback.INSTANCE);
                }
            }
        });
    }

    /**
     * Uploads the attachments one at a time, in list order, on a single background thread, and
     * folds the outcomes into one StringResult.
     */
    public Task<StringResult> uploadAttachments(final List<Attachment> attachments) {
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                StringResult combinedResult = new StringResult();
                // The combined result starts at code 1. A single failed upload lowers it to -3
                // with a failure message, and later successes do not restore it.
                combinedResult.code = 1;
                // The loop keeps going after a failure, so the remaining files are still uploaded
                // even though the caller will then see code -3.
                for (Attachment attachment : attachments) {
                    attachment.setUrl(attachment.getUrl());
                    // The Attachment's url is used as a local file path for the upload, and the
                    // Attachment object itself is also passed to FileTransferUtils.
                    AttachmentResult result = FileTransferUtils.uploadFile("attachment/add", new File(attachment.getUrl()), AttachmentResult.class, ToastErrorCallback.INSTANCE, attachment);
                    if (result==null||result.code!=1){
                        combinedResult.code = -3;
                        combinedResult.msg = "附件上传失败！";
                    } else {
                        if (result.data!= null) {
                            // Ids are appended comma-separated in upload order: the first success
                            // gives "5" and the second makes it "5,8". A successful reply with
                            // null data adds nothing.
                            if (TextUtils.isEmpty(combinedResult.getData()))
                                combinedResult.setData(String.valueOf(result.data.getId()));
                            else
                                combinedResult.setData(combinedResult.getData()+","+String.valueOf(result.data.getId()));
                        }
                    }
                }
                return combinedResult;
            }
        });
    }

    /**
     * 分布广场列表
     */
    public Task<SameActivityInfoResults> getActivityList(final String state, final String pageIndex) {
        // The page size is fixed at 10. getActivityListByState sends the same three fields to the
        // same path but parses the reply into ActivityListEntityResult instead.
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @SuppressWarnings("rawtypes")
            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("state", state);
                map.put("pageIndex", pageIndex);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookactivity/getList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> praiseActivityAction(final String id) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", id);
                return ApiClient.requestWithRetry("bookActivityAction/praise", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> deleteActivityAction(final String id) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", id);
                return ApiClient.requestWithRetry("bookActivityAction/del", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * miniDiscussId is the paging cursor. It is omitted when null or empty, and otherwise sent
     * alongside a fixed page size of 10.
     */
    public Task<DiscussResults> getDiscussList(final String bookActivityId, final String miniDiscussId) {
        return Task.callInBackground(new Callable<DiscussResults>() {

            @Override
            public DiscussResults call() throws Exception {
                return request();
            }

            public DiscussResults request() {
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(miniDiscussId)) {
                    map.put("miniDiscussId", miniDiscussId);
                }
                map.put("bookActivityId", bookActivityId);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookActivityDiscuss/getList", map, DiscussResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> deleteDiscuss(final String discussId) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                HashMap map = new HashMap();
                map.put("discussId", discussId);
                return ApiClient.requestWithRetry("bookActivityDiscuss/del", map, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * pId is optional and is added only when non-empty; discussId and content are always sent.
     */
    public Task<ReplyResult> addReply(final String discussId, final String content, final String pId) {
        return Task.callInBackground(new Callable<ReplyResult>() {

            @Override
            public ReplyResult call() throws Exception {
                return request();
            }

            public ReplyResult request() {
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(pId)) {
                    map.put("pId", pId);
                }
                map.put("discussId", discussId);
                map.put("content", content);
                return ApiClient.requestWithRetry("bookActivityReply/add", map, ReplyResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> deleteReply(final String replyId) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                HashMap map = new HashMap();
                map.put("replyId", replyId);
                return ApiClient.requestWithRetry("bookActivityReply/del", map, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses the same path as getActivityQuestions, but also fixes pageSize at 10 and parses the
     * reply as SameActivityInfoResults.
     */
    public Task<SameActivityInfoResults> getQuestionList(final String bookActivityId, final String type) {
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("bookActivityId", bookActivityId);
                map.put("type", type);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookActivityQuestion/getList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Pages answers with a cursor kept in LocationCache instead of passed by the caller. The
     * stored id is read here on the calling thread, before the request is queued, so two
     * overlapping calls send the same cursor.
     */
    public Task<SameActivityInfoResults> getAnswerList(final String questionId, final int miniAnswerFlag, final int pageSize) {
        final String oneAnswerId = LocationCache.getOneAnswerList();
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("questionId", questionId);
                map.put("pageSize",pageSize+"");
                // A miniAnswerFlag of 0 sends no cursor; any other value sends the cached id. The
                // cache is a single value, not one per questionId.
                if (miniAnswerFlag != 0) {
                    map.put("miniAnswerId", oneAnswerId);
                }
                return ApiClient.requestWithRetry("bookActivityAnswer/getList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<SameActivityInfoResults, SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults onResult(Task<SameActivityInfoResults> task) throws Exception {
                return handleResult(task);
            }

            public SameActivityInfoResults handleResult(final Task<SameActivityInfoResults> task) {
                if (task != null && task.getResult() != null && task.getResult().code == 1 && task.getResult().getData() != null) {

                    List<SameActivityInfo> sameActivityInfos = task.getResult().getData();
                    // Sorts largest id first, comparing the ids after converting them with
                    // Long.valueOf.
                    Collections.sort(sameActivityInfos, new Comparator() {
                        @Override
                        public int compare(Object object1, Object object2) {
                            return compareById((SameActivityInfo) object1, (SameActivityInfo) object2);
                        }

                        public int compareById(SameActivityInfo left, SameActivityInfo right) {
                            return Long.valueOf(left.getId()) > Long.valueOf(right.getId()) ? -1 : 1;
                        }
                    });
                    if (!ListUtils.isEmpty(sameActivityInfos)) {
                        // After sorting, the last element holds the smallest id, which is saved as
                        // the next cursor. For example, ids 12, 7, 9 sort to 12, 9, 7, and "7" is
                        // saved. An empty page leaves the saved cursor as it was.
                        LocationCache.saveOneAnswerList("" + sameActivityInfos.get(sameActivityInfos.size() - 1).getId());
                        task.getResult().setData((ArrayList) sameActivityInfos);
                    }
                }
                return task.getResult();
            }
        });
    }

    public Task<SameActivityInfoResults> getNiceAnswerList(final String questionId) {
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("questionId", questionId);
                return ApiClient.requestWithRetry("bookActivityAnswer/getNiceList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Unlike getAnswerList, the cursor minId comes from the caller and is sent even when null, and
     * no sorting or caching follows.
     */
    public Task<SameActivityInfoResults> getActionList(final String bookActivityId, final String questionId, final String minId, final int pageSize) {
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("questionId", questionId);
                map.put("pageSize",pageSize+"");
                map.put("minId", minId);
                map.put("bookActivityId", bookActivityId);
                return ApiClient.requestWithRetry("bookActivityAction/getList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<SameActivityInfoResults> getNiceActionList(final String questionId) {
        return Task.callInBackground(new Callable<SameActivityInfoResults>() {

            @Override
            public SameActivityInfoResults call() throws Exception {
                return request();
            }

            public SameActivityInfoResults request() {
                HashMap map = new HashMap();
                map.put("questionId", questionId);
                return ApiClient.requestWithRetry("bookActivityAction/getNiceList", map, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    public Task<ResultUtils> deleteAnswer(final String answerId) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map m = new HashMap();
                m.put("answerId", answerId);
                return ApiClient.requestWithRetry("bookActivityAnswer/delete", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> praiseAnswer(final String answerId) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map m = new HashMap();
                m.put("answerId", answerId);
                return ApiClient.requestWithRetry("bookActivityAnswer/praise", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * Deletes a book comment by id. deleteAnswer and deleteActivityAction are the matching calls
     * for answers and actions, each on its own path.
     */
    public Task<ResultUtils> deleteComment(final String id) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map map = new HashMap();
                map.put("id", id);
                return ApiClient.requestWithRetry("s/bookComment/delete", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<AnswerEntityResult> addAnswer(final String bookActivityId, final String questionId, final String content) {
        return Task.callInBackground(new Callable<AnswerEntityResult>() {

            @Override
            public AnswerEntityResult call() throws Exception {
                return request();
            }

            public AnswerEntityResult request() {
                HashMap m = new HashMap();
                m.put("bookActivityId", bookActivityId);
                m.put("questionId", questionId);
                m.put("content", content);
                return ApiClient.requestWithRetry("bookActivityAnswer/add/v1", m, AnswerEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Posts the same three fields to the same path as addAnswer and differs only in parsing the
     * reply as SameActivityInfoResult instead of AnswerEntityResult.
     */
    public Task<SameActivityInfoResult> addAnswerV2(final String bookActivityId, final String questionId, final String content) {
        return Task.callInBackground(new Callable<SameActivityInfoResult>() {

            @Override
            public SameActivityInfoResult call() throws Exception {
                return request();
            }

            public SameActivityInfoResult request() {
                HashMap m = new HashMap();
                m.put("bookActivityId", bookActivityId);
                m.put("questionId", questionId);
                m.put("content", content);
                return ApiClient.requestWithRetry("bookActivityAnswer/add/v1", m, SameActivityInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * maxReplyId and pageSize are sent as given, including when null, so the caller controls both
     * the cursor and the page length.
     */
    public Task<ReplyResults> getReplyList(final String discussId, final String maxReplyId, final String pageSize) {
        return Task.callInBackground(new Callable<ReplyResults>() {

            @Override
            public ReplyResults call() throws Exception {
                return request();
            }

            public ReplyResults request() {
                HashMap map = new HashMap();
                map.put("discussId", discussId);
                map.put("maxReplyId",maxReplyId);
                map.put("pageSize", pageSize);
                return ApiClient.requestWithRetry("bookActivityReply/getListByDiscussId", map, ReplyResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * miniDiscussId is omitted when empty; pageSize is always sent as passed.
     */
    public Task<DiscussResults> getMyDiscussList(final String miniDiscussId, final String pageSize) {
        return Task.callInBackground(new Callable<DiscussResults>() {

            @Override
            public DiscussResults call() throws Exception {
                return request();
            }

            public DiscussResults request() {
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(miniDiscussId)) {
                    map.put("miniDiscussId", miniDiscussId);
                }
                map.put("pageSize", pageSize);
                return ApiClient.requestWithRetry("bookActivityDiscuss/getMyList", map, DiscussResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * Refreshes the chapter table for one book, and when the server reports a new chapter MD5,
     * deletes two cached files. The previous MD5 is read here on the calling thread, under
     * CacheKeys.ebookChapterKey() plus the book id, and is compared after the download.
     */
    public Task<EBookEntityV2Result> getEbookChapters(final long bookId) {
        String md5Key = CacheKeys.ebookChapterKey() + bookId;
        final String cachedMd5 = SharedPreferencesUtils.getString3(AppLike.getInstance(), md5Key);

        return Task.callInBackground(new Callable<EBookEntityV2Result>() {
            @Override
            public EBookEntityV2Result call() throws Exception {
                return request();
            }

            public EBookEntityV2Result request(){
                HashMap map = new HashMap();
                map.put("bookId",bookId+"");
                return ApiClient.requestWithRetry("ebook/getChapters/v2", map, EBookEntityV2Result.class, ToastErrorCallback.INSTANCE);
            }
        })
                .continueWith(new ResultCallback<EBookEntityV2Result, EBookEntityV2Result>() {
                    @Override
                    public EBookEntityV2Result onResult(Task<EBookEntityV2Result> arg0) throws Exception {
                        return handleResult(arg0);
                    }

                    public EBookEntityV2Result handleResult(final Task<EBookEntityV2Result> task) {
                        // Nothing is stored unless data is present. When data is present but the
                        // code is not 1, the server message is shown as a toast from this
                        // continuation.
                        if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                            if (task.getResult().code == 1) {
                                List<EBookEntity> ebooks = task.getResult().getData().getList();
                                // An empty chapter list skips saving, the MD5 check and the file
                                // cleanup, so the earlier chapters stay in the table.
                                if (!ListUtils.isEmpty(task.getResult().getData().getList())) {
                                    // 升序排序
                                    Collections.sort(ebooks, new Comparator() {
                                        @Override
                                        public int compare(Object object1, Object object2) {
                                            return compareByNo((EBookEntity) object1, (EBookEntity) object2);
                                        }

                                        public int compareByNo(EBookEntity left, EBookEntity right) {
                                            return left.getNo()> right.getNo() ? 1 : -1;
                                        }
                                    });
                                    try {
                                        // The delete, the save and the timestamp write run in one
                                        // ORMLite transaction, so a failure rolls all three back
                                        // and the old chapters remain. Errors are printed and
                                        // reported but not rethrown, and execution goes on to the
                                        // MD5 check.
                                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {

                                            @Override
                                            public Void call() throws Exception {
                                                new EbookDao().deleteByBookId(bookId);
                                                new EbookDao().saveChapters(task.getResult().getData().getList(), bookId);
                                                // The timestamp is keyed by "ebook/getChapters" plus
                                                // the book id, without the /v2 suffix used in the
                                                // request path.
                                                new KTimestampDao().save("ebook/getChapters", "" + bookId, task.getResult().timestamp);
                                                return null;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        EventUtils.reportException(e);
                                    }
                                    // An unchanged MD5 returns here and skips the file cleanup.
                                    // Only a different MD5 is stored, and only that leads on to
                                    // the deletion below.
                                    if(cachedMd5.equals(task.getResult().getData().getMd5())){
                                        return task.getResult();
                                    }else {
                                        String md5Key = CacheKeys.ebookChapterKey() + bookId;
                                        SharedPreferencesUtils.putString(AppLike.getInstance(), md5Key, task.getResult().getData().getMd5());
                                    }

                                    // A per-book counter from preferences is part of both file
                                    // names. The two files for the current value are deleted, then
                                    // the counter is incremented, so names built from it change.
                                    // Example: bookId 42 with counter 3 removes 42iftrue3bb.yml
                                    // and 42iffalse3bb.yml in the e-book directory and stores 4.
                                    int count_tag = SharedPreferencesUtils.getInteger(AppLike.getInstance(), "CoreReadActivity_BookVision" + bookId);
                                    String needBuyPath = FileUtils.getEbookDir() + bookId + "iftrue" + (count_tag) + "bb.yml";
                                    String noNeedBuyPath = FileUtils.getEbookDir() + bookId + "iffalse" + (count_tag) + "bb.yml";
                                    File needBuyFile = new File(needBuyPath);
                                    File noNeedBuyFile = new File(noNeedBuyPath);
                                    if (needBuyFile.exists())
                                        needBuyFile.delete();
                                    if (noNeedBuyFile.exists())
                                        noNeedBuyFile.delete();
                                    SharedPreferencesUtils.putInteger(AppLike.getInstance(), "CoreReadActivity_BookVision" + bookId, count_tag + 1);
                                }
                            } else {
                                ToastUtils.show(AppLike.getInstance(), task.getResult().msg);
                            }
                        }
                        return task.getResult();
                    }
                });
    }

    public Task<OtherInfoResult> generateSoundOrder(final String bookId) {
        return Task.callInBackground(new Callable<OtherInfoResult>() {

            @Override
            public OtherInfoResult call() throws Exception {
                return request();
            }

            public OtherInfoResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                return ApiClient.requestWithRetry("bookSound/generateOrder", m, OtherInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
    public Task<EbookGetProgressResult> getEbookProgress(final String bookId) {
        return Task.callInBackground(new Callable<EbookGetProgressResult>() {

            @Override
            public EbookGetProgressResult call() throws Exception {
                return request();
            }

            public EbookGetProgressResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                return ApiClient.requestWithRetry("ebook/getProgress", m, EbookGetProgressResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * All four values are forwarded as the caller's strings. Nothing is checked or stored locally.
     */
    public Task<StringResult> recordEbookProgress(final String bookId ,final String progress,final String chapterId,final String duration) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                m.put("progress", progress);
                m.put("chapterId", chapterId);
                m.put("duration",duration);
                return ApiClient.requestWithRetry("ebook/recordProgress/v3", m, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Forwards content, type, sourceType and sourceId as given. The local collection table is
     * refreshed only by getBookCollectionList.
     */
    public Task<StringResult> addBookCollection(final String content ,final String type,final String sourceType,final String sourceId) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                Map m = new HashMap();
                m.put("content", content);
                m.put("type", type);
                m.put("sourceType", sourceType);
                m.put("sourceId",sourceId);
                return ApiClient.requestWithRetry("bookCollection/add", m, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ZidianResult> queryDictionary(final String word){
        return Task.callInBackground(new Callable<ZidianResult>() {
            @Override
            public ZidianResult call() throws Exception {
                return request();
            }

            public ZidianResult request(){
                Map m = new HashMap();
                m.put("word",word);
                return ApiClient.requestWithRetry("dictionary/get",m,ZidianResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CollectResult> getBookCollectionList(final String type){
        // The last sync time is read from KTimestampDao on the calling thread, before the
        // background work starts, and sent as lastUpdateTime.
        final String lastTime = new KTimestampDao().getValue("bookCollection/getList", "BookCollectionList");
        return Task.callInBackground(new Callable<CollectResult>() {
            @Override
            public CollectResult call() throws Exception {
                return request();
            }

            public CollectResult request() {
                Map m = new HashMap();
                m.put("lastUpdateTime",lastTime);
                return ApiClient.requestWithRetry("bookCollection/getList",m,CollectResult.class,ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<CollectResult, CollectResult>() {
            @Override
            public CollectResult onResult(Task<CollectResult> arg0) throws Exception {
                return handleResult(arg0);
            }

            public CollectResult handleResult(final Task<CollectResult> task) {
                // A missing or non-1 result makes the continuation return null rather than the
                // result object, so callers see no error code on that path.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    // An empty list stores nothing and leaves the timestamp as it was, so the next
                    // call sends the same lastUpdateTime.
                    if (!ListUtils.isEmpty(task.getResult().getData())) {

                        try {
                            // CollectDao.saveAll and the new timestamp commit together. If the
                            // transaction fails, the exception is reported, the timestamp stays at
                            // its old value, and the fall-through below still returns the result.
                            return TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<CollectResult>() {

                                @Override
                                public CollectResult call() throws Exception {
                                    new CollectDao().saveAll(task.getResult().getData());
                                    new KTimestampDao().save("bookCollection/getList", "BookCollectionList", task.getResult().timestamp);
                                    return task.getResult();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventUtils.reportException(e);
                        }
                    }
                    return task.getResult();
                }
                return null;
            }
        });
    }

    /**
     * isFree is forwarded as a string together with bookId.
     */
    public Task<OrderInfoResult> getEbookUrl(final String bookId,final String isFree) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {

            @Override
            public OrderInfoResult call() throws Exception {
                return request();
            }

            public OrderInfoResult request() {
                Map m = new HashMap();
                m.put("bookId",bookId );
                m.put("isFree",isFree );
                return ApiClient.requestWithRetry("ebook/getUrl", m, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> deleteBookCollection(final String ids) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                Map m = new HashMap();
                m.put("ids",ids );
                return ApiClient.requestWithRetry("bookCollection/delete", m, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<GetConchResult> getBookCommentTotal() {
        return Task.callInBackground(new Callable<GetConchResult>() {

            @Override
            public GetConchResult call() throws Exception {
                return request();
            }

            public GetConchResult request() {
                // Sends an empty map rather than null. getCommentRanking is the call that passes
                // null.
                return ApiClient.requestWithRetry("s/bookComment/getBookCommentTotalNew/v3", new HashMap(), GetConchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> getPurchaseTicketId(final String bookId,final String sourceType) {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                Map m = new HashMap();
                m.put("bookId",bookId);
                m.put("sourceType",sourceType);

                return ApiClient.requestWithRetry("ticket/getPurchaseTicketId", m, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    public Task<UserConchResult> getVirtualCoinAndConch() {
        return Task.callInBackground(new Callable<UserConchResult>() {

            @Override
            public UserConchResult call() throws Exception {
                return request();
            }

            public UserConchResult request() {
                // getConch and getVirtualCoin below also send an empty map and parse into
                // UserConchResult; each call uses its own path.
                return ApiClient.requestWithRetry("virtualCoin/pay/getVirtualCoinAndConch", new HashMap(), UserConchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<UserConchResult> getConch() {
        return Task.callInBackground(new Callable<UserConchResult>() {

            @Override
            public UserConchResult call() throws Exception {
                return request();
            }

            public UserConchResult request() {
                return ApiClient.requestWithRetry("conch/pay/getConch", new HashMap(), UserConchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> getPurchaseTicketNums() {
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception {
                return request();
            }

            public StringResult request() {
                return ApiClient.requestWithRetry("ticket/getPurchaseTicketNums", new HashMap(), StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }




    /**
     * Uses ApiClient.requestWithRetryAlt with a fixed page size of 10. getVictoryList sends the
     * same two fields through requestOnce.
     */
    public Task<HonourResult> getMyHonour(final String pageIndex){
        return Task.callInBackground(new Callable<HonourResult>() {

            @Override
            public HonourResult call() throws Exception{
                return request();
            }

            public HonourResult request(){
                HashMap m = new HashMap();
                m.put("pageIndex",pageIndex);
                m.put("pageSize","10");
                return ApiClient.requestWithRetryAlt("book/bookRound/getMyHonour",m,HonourResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<HonourResult> getVictoryList(final String pageIndex){
        return Task.callInBackground(new Callable<HonourResult>() {

            @Override
            public HonourResult call() throws Exception{
                return request();
            }

            public HonourResult request(){
                HashMap m = new HashMap();
                m.put("pageIndex",pageIndex);
                m.put("pageSize","10");
                return ApiClient.requestOnce("student/victory/list",m,HonourResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Sends only payNo. getAlipayInfo is the same request on the alipay path, parsed as
     * OrderInfoResult.
     */
    public Task<WeChatInfoResult> getWechatPayInfo(final String payNo) {
        return Task.callInBackground(new Callable<WeChatInfoResult>() {

            @Override
            public WeChatInfoResult call() throws Exception{
                return request();
            }

            public WeChatInfoResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                return ApiClient.requestWithRetry("bookSound/pay/wechat", m, WeChatInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<OrderInfoResult> getAlipayInfo(final String payNo) {
        return Task.callInBackground(new Callable<OrderInfoResult>() {

            @Override
            public OrderInfoResult call() throws Exception{
                return request();
            }

            public OrderInfoResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                return ApiClient.requestWithRetry("bookSound/pay/alipay", m, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Fetches the activity main page and mirrors it into four local tables plus a people-count
     * preference.
     */
    public Task<BookActivityResult> getBookActivityMainInfo(){
        return Task.callInBackground(new Callable<BookActivityResult>() {

            @Override
            public BookActivityResult call() throws Exception{
                return request();
            }

            public BookActivityResult request(){
                return ApiClient.requestWithRetry("bookactivity/getMainInfo/v3",null,BookActivityResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<BookActivityResult, BookActivityResult>() {

            @Override
            public BookActivityResult onResult(Task<BookActivityResult> task) throws Exception{
                return handleResult(task);
            }

            public BookActivityResult handleResult(final Task<BookActivityResult> task){
                // A missing or non-1 response changes nothing locally and is returned as is.
                if(task==null||task.getResult()==null||task.getResult().code!=1)
                    return task.getResult();
                else {
                    BookActivityEntity data = task.getResult().getData();
                    // Each table is cleared and then refilled from the matching field of the data.
                    // These are separate DAO calls, not one transaction.
                    if (data!=null){
                        new IdiomStoryDao().clearAll();
                        new IdiomStoryDao().insert(data.getIdiomStory());

                        new ActivityListDao().clear();
                        new ActivityListDao().insertAll(data.getActivityList());

                        new DailySentenceDao().clearAll();
                        new DailySentenceDao().insert(data.getDailySection());

                        new ActivityDetailDao().clear();
                        new ActivityDetailDao().insert(data.getBookGuide());
                        // getHomePage writes the same preference key and also clears and refills
                        // DailySentenceDao and IdiomStoryDao. Whichever of the two calls finishes
                        // last decides what those hold.
                        SharedPreferencesUtils.putInteger(AppLike.getInstance(), "get_BookActivityResult_PeopleCount", data.getPeopleCount());
                    }
                }
                return task.getResult();
            }
        });
    }

    public Task<ActivityListEntityResult> getActivityListByState(final String state, final String pageIndex){
        return Task.callInBackground(new Callable<ActivityListEntityResult>() {

            @Override
            public ActivityListEntityResult call() throws Exception{
                return request();
            }

            public ActivityListEntityResult request(){
                HashMap map = new HashMap();
                map.put("state", state);
                map.put("pageIndex", pageIndex);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("bookactivity/getList",map,ActivityListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Serves only to refresh the local banner table. Every path of the continuation returns null,
     * so the returned task never carries the server result.
     */
    public Task<BannerEntityResult> getBanners(){
        return Task.callInBackground(new Callable<BannerEntityResult>() {

            @Override
            public BannerEntityResult call() throws Exception{
                return request();
            }

            public BannerEntityResult request(){
                return ApiClient.requestWithRetry("banner/getListOnline",null,BannerEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<BannerEntityResult, BannerEntityResult>() {

            @Override
            public BannerEntityResult onResult(final Task<BannerEntityResult> task) throws Exception {
                return handleResult(task);
            }

            public BannerEntityResult handleResult(final Task<BannerEntityResult> task){
                if (task==null||task.getResult()==null||task.getResult().code!=1 ||ListUtils.isEmpty(task.getResult().getData()))
                    return null;
                else {
                    // Banners are replaced only when the response has code 1 and at least one
                    // entry. An empty list keeps the stored banners.
                    new BannerDao().clear();
                    new BannerDao().insertAll(task.getResult().getData());
                }
                return null;
            }
        });
    }

    /**
     * minPublishDate is the paging cursor. An empty value or the literal "null" omits it; anything
     * else is sent with a page size of 10. getIdiomNewList applies the same rule on another path
     * through requestOnce.
     */
    public Task<IdiomEntityResult> getIdiomList(final String minPublishDate){
        return Task.callInBackground(new Callable<IdiomEntityResult>() {

            @Override
            public IdiomEntityResult call() throws Exception{
                return request();
            }

            public IdiomEntityResult request(){
                HashMap map = new HashMap();
                if(!(TextUtils.isEmpty(minPublishDate) || "null".equals(minPublishDate))){
                    map.put("minPublishDate", minPublishDate);
                }
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("idiomStory/getIdiomList",map,IdiomEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<IdiomNewEntityResult> getIdiomNewList(final String minPublishDate){
        return Task.callInBackground(new Callable<IdiomNewEntityResult>() {

            @Override
            public IdiomNewEntityResult call() throws Exception{
                return request();
            }

            public IdiomNewEntityResult request(){
                HashMap map = new HashMap();
                if(!(TextUtils.isEmpty(minPublishDate) || "null".equals(minPublishDate))){
                    map.put("minPublishDate", minPublishDate);
                }
                map.put("pageSize", "10");
                return ApiClient.requestOnce("book/idiomStory/idiomList",map,IdiomNewEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<StringResult> getIdiomQuestion(final String idiomId){
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception{
                return request();
            }

            public StringResult request(){
                HashMap map = new HashMap();
                map.put("idiomId", idiomId);
                // Sends only idiomId and returns the reply as a StringResult.
                return ApiClient.requestWithRetry("idiomStory/getTheQuestion", map, StringResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<EbookRecordEntityResults> getTeacherTask(){
        return Task.callInBackground(new Callable<EbookRecordEntityResults>() {

            @Override
            public EbookRecordEntityResults call() throws Exception{
                return request();
            }

            public EbookRecordEntityResults request(){
                return ApiClient.requestWithRetry("bookFavorite/getTeacherTask/v2",new HashMap(),EbookRecordEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The search text goes out under the key txt, unchanged.
     */
    public Task<IdiomSearchResult> searchIdioms(final String txt){
        return Task.callInBackground(new Callable<IdiomSearchResult>() {

            @Override
            public IdiomSearchResult call() throws Exception{
                return request();
            }

            public IdiomSearchResult request(){
                HashMap map = new HashMap();
                map.put("txt",txt);
                return ApiClient.requestWithRetry("idiomStory/search",map,IdiomSearchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<BooleanResult> addIdiomComment(final String storyId,final String content){
        return Task.callInBackground(new Callable<BooleanResult>() {

            @Override
            public BooleanResult call() throws Exception{
                return request();
            }

            public BooleanResult request(){
                HashMap map = new HashMap();
                map.put("storyId",storyId);
                map.put("content",content);
                return ApiClient.requestWithRetry("idiomStory/addComment/v2",map,BooleanResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Syncs the super-student list incrementally. The last saved server timestamp is read inside
     * the background body and sent as lastUpdatedTime. A successful, non-empty reply is then saved
     * along with its new timestamp.
     */
    public Task<SuperStudentResult> getSuperStudents(){
        return Task.callInBackground(new Callable<SuperStudentResult>() {

            @Override
            public SuperStudentResult call() throws Exception{
                return request();
            }

            public SuperStudentResult request(){
                String key = "SuperStudentList";
                KTimestampDao timestampDao = new KTimestampDao();
                // The key pair "superStudent/getList" and "SuperStudentList" must match the pair
                // used when saving below, or the marker would never advance. Whatever getValue
                // returns goes into the map as is.
                String lastUpdatedTime = timestampDao.getValue("superStudent/getList", key);

                Map params = new HashMap<String,String>();
                params.put("lastUpdatedTime", lastUpdatedTime);
                return ApiClient.requestWithRetry("superStudent/getList", params, SuperStudentResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<SuperStudentResult, SuperStudentResult>() {

            @Override
            public SuperStudentResult onResult(Task<SuperStudentResult> task) throws Exception{
                return handleResult(task);
            }

            public SuperStudentResult handleResult(final Task<SuperStudentResult> task){
                if (task!=null&&task.getResult()!=null&&task.getResult().code==1){
                    final List data = task.getResult().getData();
                    if (!ListUtils.isEmpty(data)) {
                        try {
                            // The rows and the timestamp commit in one transaction, so the
                            // timestamp advances only when the rows were saved. Failures are
                            // reported, and the result is still returned.
                            TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    new SuperStudentDao().saveAll(data);
                                    new KTimestampDao().save("superStudent/getList", "SuperStudentList", task.getResult().timestamp);
                                    return null;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventUtils.reportException(e);
                        }
                    }
                }
                return task.getResult();
            }
        });
    }


    public Task<FilterRankListResult> getBookRankList(){
        return Task.callInBackground(new Callable<FilterRankListResult>() {

            @Override
            public FilterRankListResult call() throws Exception{
                return request();
            }

            public FilterRankListResult request(){
                return ApiClient.requestWithRetry("bookRank/getList",new HashMap(),FilterRankListResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The continuation runs on Task.BACKGROUND_EXECUTOR, so the DAO writes below stay off the main
     * thread.
     */
    public Task<RecomentInfoResult> getRecommendInfo(){
        return Task.callInBackground(new Callable<RecomentInfoResult>() {

            @Override
            public RecomentInfoResult call() throws Exception{
                return request();
            }

            public RecomentInfoResult request(){
                return ApiClient.requestWithRetry("s/bookComment/getRecommendInfo",new HashMap(),RecomentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<RecomentInfoResult, RecomentInfoResult>() {

            @Override
            public RecomentInfoResult onResult(final Task<RecomentInfoResult> task) throws Exception {
                return handleResult(task);
            }

            public RecomentInfoResult handleResult(final Task<RecomentInfoResult> task) {
                if (task==null||task.getResult()==null||task.getResult().code!=1)
                    return task.getResult();
                else {
                    // The book rank is replaced only when present. The classmate book list is
                    // passed to replaceAll on every successful reply, whatever it holds.
                    if (task.getResult().getData().getBookRank()!=null){
                        new BookRankDao().clear();
                        new BookRankDao().save(task.getResult().getData().getBookRank());
                    }
                    new ClassmateBookListDao().replaceAll(task.getResult().getData().getClassmateBookList());
                }
                return task.getResult();
            }
        },Task.BACKGROUND_EXECUTOR);
    }

    /**
     * lastTime is the paging marker and is left out when empty. The reply comes through
     * requestOnce and is then sorted largest id first, as in getCommentList.
     */
    public Task<CommentParentResult> getClassComments(final String lastTime){
        return Task.callInBackground(new Callable<CommentParentResult>() {

            @Override
            public CommentParentResult call() throws Exception{
                return request();
            }

            public CommentParentResult request(){
                HashMap map = new HashMap();
                if (!TextUtils.isEmpty(lastTime)){
                    map.put("lastTime",lastTime);
                }
                map.put("pageSize","10");
                return ApiClient.requestOnce("book/comment/queryClassList",map,CommentParentResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<CommentParentResult, CommentParentResult>() {
            @Override
            public CommentParentResult onResult(final Task<CommentParentResult> task) throws Exception {
                return handleResult(task);
            }

            public CommentParentResult handleResult(final Task<CommentParentResult> task) {
                // Every level down to the list must be non-null before sorting; otherwise the
                // result passes through unsorted.
                if (task!=null&&task.getResult()!=null&&task.getResult().code==1&&task.getResult().getData()!=null&&task.getResult().getData().getList()!=null){
                    ArrayList<CommentInfo> data = task.getResult().getData().getList();

                    Collections.sort(data, new Comparator() {
                        @Override
                        public int compare(Object object1, Object object2) {
                            return compareById((CommentInfo) object1, (CommentInfo) object2);
                        }

                        public int compareById(CommentInfo left, CommentInfo right) {
                            return left.getId() > right.getId() ? -1 : 1;
                        }
                    });
                    if (!ListUtils.isEmpty(data)){
                        task.getResult().getData().setList(data);
                    }
                }
                return task.getResult();
            }
        });
    }

    public Task<BookRankResults> getBookRankBooks(final String rankId){
        return Task.callInBackground(new Callable<BookRankResults>() {

            @Override
            public BookRankResults call() throws Exception{
                return request();
            }

            public BookRankResults request(){
                HashMap map = new HashMap();
                map.put("rankId",rankId);
                return ApiClient.requestWithRetry("bookRank/getBookListByRankId/v2",map,BookRankResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ShareResults> getBookRecommendShare(){
        return Task.callInBackground(new Callable<ShareResults>() {

            @Override
            public ShareResults call() throws Exception{
                return request();
            }

            public ShareResults request(){
                return ApiClient.requestWithRetry("share/bookRecommend",new HashMap(),ShareResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * pageIndex 0 is treated as a refresh: the local comment table is cleared and the first page
     * saved. Any other page is added to what is already stored, so pages 0 and 1 of ten comments
     * each end with both pages saved.
     */
    public Task<CommentInfoResult> getNiceComments(final long pageIndex, final String lastTime){
        return Task.callInBackground(new Callable<CommentInfoResult>() {

            @Override
            public CommentInfoResult call() throws Exception{
                return request();
            }

            public CommentInfoResult request(){
                HashMap map = new HashMap();
                map.put("pageIndex",String.valueOf(pageIndex));
                map.put("lastTime",lastTime);
                return ApiClient.requestWithRetry("s/bookComment/getNiceCommentList/v5",map,CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<CommentInfoResult, CommentInfoResult>() {

            @Override
            public CommentInfoResult onResult(final Task<CommentInfoResult> task) throws Exception{
                return handleResult(task);
            }

            public CommentInfoResult handleResult(final Task<CommentInfoResult> task){
                if (task==null||task.getResult()==null||task.getResult().code!=1){
                    return task.getResult();
                }else {
                    ArrayList<CommentInfo> data = task.getResult().getData();
                    // An empty page returns before the clear, so a refresh that brings nothing
                    // keeps the stored comments.
                    if (ListUtils.isEmpty(data))
                        return task.getResult();
                    if (pageIndex==0){
                        new CommentInfoDao().clear();
                    }
                    new CommentInfoDao().saveAll(data);
                }
                return task.getResult();
            }
        });
    }

    public Task<CommentParentResult> queryNiceComments(final long pageIndex,final String lastTime){
        return Task.callInBackground(new Callable<CommentParentResult>() {

            @Override
            public CommentParentResult call() throws Exception{
                return request();
            }

            public CommentParentResult request(){
                HashMap map = new HashMap();
                // The condition holds for any non-null lastTime, so an empty string is still sent.
                // Only null leaves the key out.
                if (lastTime != null || !TextUtils.isEmpty(lastTime))
                    map.put("lastTime",lastTime);
                return ApiClient.requestOnce("book/comment/queryNiceList",map,CommentParentResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> useConch(final String payNo) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception{
                return request();
            }

            public ResultUtils request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                return ApiClient.requestWithRetry("bookSound/pay/useConch", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Every filter key is always present. A value that AppCommonUtils.isEmptyOrNull flags is
     * replaced by "", so the server gets an empty filter rather than a missing key. pageIndex and
     * pageSize are passed unchanged.
     */
    public Task<AllBookActivityResults> getAllBookActivities(final String pageIndex,final String pageSize,final String grade,final String category,final String bookActivityContent,final String bookName){
        return Task.callInBackground(new Callable<AllBookActivityResults>() {

            @Override
            public AllBookActivityResults call() throws Exception{
                return request();
            }

            public AllBookActivityResults request(){
                HashMap map = new HashMap();
                map.put("pageIndex",pageIndex);
                map.put("pageSize",pageSize);
                map.put("grade",(AppCommonUtils.isEmptyOrNull(grade))?"":grade);
                map.put("category", (AppCommonUtils.isEmptyOrNull(category))?"":category);
                map.put("bookActivityContent",(AppCommonUtils.isEmptyOrNull(bookActivityContent))?"":bookActivityContent);
                map.put("bookName", (AppCommonUtils.isEmptyOrNull(bookName))?"":bookName);

                return ApiClient.requestWithRetry("bookactivity/getList/v4",map,AllBookActivityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Applies the same empty-string substitution to listId, so the key is always sent.
     */
    public Task<AllBookActivityResults> getCommendListDetail(final String listId){
        return Task.callInBackground(new Callable<AllBookActivityResults>() {

            @Override
            public AllBookActivityResults call() throws Exception{
                return request();
            }

            public AllBookActivityResults request(){
                HashMap map = new HashMap();
                map.put("listId",(AppCommonUtils.isEmptyOrNull(listId))?"":listId);

                return ApiClient.requestWithRetry("bookactivity/commendListDetail/getDetailForApp",map,AllBookActivityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 精选书单
     */
    public Task<SearchTuijianResult> getCommendList(){
        return Task.callInBackground(new Callable<SearchTuijianResult>() {

            @Override
            public SearchTuijianResult call() throws Exception{
                return request();
            }

            public SearchTuijianResult request(){
                return ApiClient.requestWithRetry("bookactivity/commendList/getListForApp", new HashMap(),SearchTuijianResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
    public Task<ResultUtils> addBookFavorite(final String bookId ,final String activityId) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                m.put("activityId", activityId);
                return ApiClient.requestWithRetry("bookFavorite/add", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> deleteBookFavorite(final String bookIds) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map m = new HashMap();
                m.put("bookIds", bookIds);
                return ApiClient.requestWithRetry("bookFavorite/del", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<BookRecommendEntityResult> getBookInfo(final String bookId) {
        return Task.callInBackground(new Callable<BookRecommendEntityResult>() {

            @Override
            public BookRecommendEntityResult call() throws Exception {
                return request();
            }

            public BookRecommendEntityResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                return ApiClient.requestWithRetry("bookbase/getBookInfo", m, BookRecommendEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * lastTime is sent even when null or empty. queryBookClassComments below leaves it out when
     * empty.
     */
    public Task<CommentInfoResult> getBookComments(final String bookId,final String lastTime) {
        return Task.callInBackground(new Callable<CommentInfoResult>() {

            @Override
            public CommentInfoResult call() throws Exception {
                return request();
            }

            public CommentInfoResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                m.put("lastTime",lastTime);
                return ApiClient.requestWithRetry("s/bookComment/getBookCommentByBookId", m, CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CommentParentResult> queryBookClassComments(final String bookId,final String lastTime) {
        return Task.callInBackground(new Callable<CommentParentResult>() {

            @Override
            public CommentParentResult call() throws Exception {
                return request();
            }

            public CommentParentResult request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                if(!TextUtils.isEmpty(lastTime))
                    m.put("lastTime",lastTime);
                return ApiClient.requestOnce("book/comment/queryBookList", m, CommentParentResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses ApiClient.requestWithRetryAlt with commentId and reportReason forwarded unchanged.
     */
    public Task<ResultUtils> reportComment(final String commentId, final String reportReason) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return request();
            }

            public ResultUtils request() {
                Map m = new HashMap();
                m.put("commentId", commentId);
                m.put("reportReason",reportReason);
                return ApiClient.requestWithRetryAlt("book/comment/report", m, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Syncs guide entries incrementally for each book. The timestamp is stored under the bookId
     * key, so each book keeps its own lastUpdatedTime.
     */
    public Task<IntroductionEntityResults> getGuideList(final String bookId) {
        return Task.callInBackground(new Callable<IntroductionEntityResults>() {

            @Override
            public IntroductionEntityResults call() throws Exception {
                return request();
            }

            public IntroductionEntityResults request() {
                Map params = new HashMap();
                params.put("bookId",bookId);
                //读取上次更新时间
                String lastUpdatedTime = new KTimestampDao().getValue("bookGuide/getListForApp", bookId);
                params.put("lastUpdatedTime", lastUpdatedTime);

                return ApiClient.requestWithRetry("bookGuide/getListForApp", params, IntroductionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<IntroductionEntityResults, IntroductionEntityResults>() {
            @Override
            public IntroductionEntityResults onResult(Task<IntroductionEntityResults> task) throws Exception {
                return handleResult(task);
            }

            public IntroductionEntityResults handleResult(final Task<IntroductionEntityResults> task) {

                // Saving depends only on non-null data; the result code is not checked here.
                if (task.getResult()==null||task.getResult().getData()==null)
                    return task.getResult();
                else {
                    try {
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {

                            @Override
                            public Void call() throws Exception {
                                // Long.valueOf(bookId) needs a numeric id string. Its failure,
                                // like a database error, is caught below, reported, and the result
                                // is still returned.
                                new IntroductionDao().saveAll(task.getResult().getData(),Long.valueOf(bookId));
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

    /**
     * An activityId of "0L" or null is sent as an empty string; any other value, including "",
     * passes through.
     */
    public Task<ActivityMyEventEntityResults> getActivityMyEvents(final String bookId,final String activityId) {
        return Task.callInBackground(new Callable<ActivityMyEventEntityResults>() {

            @Override
            public ActivityMyEventEntityResults call() throws Exception {
                return request();
            }

            public ActivityMyEventEntityResults request() {
                Map m = new HashMap();
                m.put("bookId", bookId);
                m.put("activityId", ("0L".equals(activityId)||activityId==null)?"":activityId );
                return ApiClient.requestWithRetry("bookactivity/getMyEvents", m, ActivityMyEventEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<QuestionEntityResults> getActivityQuestions(final String bookActivityId,final String type) {
        return Task.callInBackground(new Callable<QuestionEntityResults>() {

            @Override
            public QuestionEntityResults call() throws Exception {
                return request();
            }

            public QuestionEntityResults request() {
                Map m = new HashMap();
                m.put("bookActivityId", bookActivityId);
                m.put("type", type );
                return ApiClient.requestWithRetry("bookActivityQuestion/getList", m, QuestionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Answers and actions share AnswerDao and AnswerListEntityResult. This method passes "1" to
     * saveAll and getUserActions passes "2", together with the same activityId, and each keeps its
     * own timestamp path.
     */
    public Task<AnswerListEntityResult> getUserAnswers(final String activityId) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            @SuppressWarnings("unchecked")
            public AnswerListEntityResult request() {
                String lastUpdatedTime = new KTimestampDao().getValue("bookActivityAnswer/getListByUserId", activityId);

                Map m = new HashMap();
                m.put("activityId", activityId);
                m.put("lastUpdatedTime", lastUpdatedTime);
                return ApiClient.requestWithRetry("bookActivityAnswer/getListByUserId", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ActivityTaskContinuation<AnswerListEntityResult, AnswerListEntityResult>(null) {

            @Override
            public AnswerListEntityResult onResult(Task<AnswerListEntityResult> task) throws Exception {
                return handleResult(task);
            }

            public AnswerListEntityResult handleResult(final Task<AnswerListEntityResult> task) {
                // No result code is checked; a non-empty list is enough to save. Only SQLException
                // is caught, and it is reported; the result is returned either way.
                if (task.getResult() != null && !ListUtils.isEmpty(task.getResult().getData())) {
                    try {
                        TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Object>() {

                            @Override
                            public Object call() throws Exception {
                                new AnswerDao().saveAll(task.getResult().getData(), "1",activityId);
                                new KTimestampDao().save("bookActivityAnswer/getListByUserId", activityId, task.getResult().timestamp);
                                return null;
                            }
                        });
                    } catch (SQLException e) {
                        EventUtils.reportException(e);
                    }
                }
                return task.getResult();
            }
        },Task.BACKGROUND_EXECUTOR);
    }

    public Task<AnswerListEntityResult> getUserActions(final String activityId) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            @SuppressWarnings("unchecked")
            public AnswerListEntityResult request() {
                String lastUpdatedTime = new KTimestampDao().getValue("bookActivityAction/getListByUserId", activityId);

                Map m = new HashMap();
                m.put("activityId", activityId);
                m.put("lastUpdatedTime", lastUpdatedTime);
                return ApiClient.requestWithRetry("bookActivityAction/getListByUserId", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ActivityTaskContinuation<AnswerListEntityResult, AnswerListEntityResult>(null) {

            @Override
            public AnswerListEntityResult onResult(Task<AnswerListEntityResult> task) throws Exception {
                return handleResult(task);
            }

            // The transaction is not wrapped in try/catch. handleResult declares throws Exception,
            // so a failure makes the returned task fail instead of yielding the result.
            public AnswerListEntityResult handleResult(final Task<AnswerListEntityResult> task) throws Exception {
                if (!ListUtils.isEmpty(task.getResult().getData())) {
                    TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Object>() {

                        @Override
                        public Object call() throws Exception {
                            new AnswerDao().saveAll(task.getResult().getData(), "2",activityId);
                            new KTimestampDao().save("bookActivityAction/getListByUserId", activityId, task.getResult().timestamp);
                            return null;
                        }
                    });
                }
                return task.getResult();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * getOthersAnswers below sends the same questionId key to the answer path. Neither call writes
     * anything locally.
     */
    public Task<AnswerListEntityResult> getOthersActions(final String questionId) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            public AnswerListEntityResult request() {
                Map m = new HashMap();
                m.put("questionId", questionId);
                return ApiClient.requestWithRetry("bookActivityAction/getOthersAction", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<AnswerListEntityResult> getOthersAnswers(final String questionId) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            public AnswerListEntityResult request() {
                Map m = new HashMap();
                m.put("questionId", questionId);
                return ApiClient.requestWithRetry("bookActivityAnswer/getOthersAnswer", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses the same path as praiseActivityAction but also sends praiseCount and parses the reply
     * as AnswerListEntityResult. praiseAnswerWithCount does the same for answers.
     */
    public Task<AnswerListEntityResult> praiseAction(final String id,final String praiseCount) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            public AnswerListEntityResult request() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", id);
                m.put("praiseCount", praiseCount);
                return ApiClient.requestWithRetry("bookActivityAction/praise", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<AnswerListEntityResult> praiseAnswerWithCount(final String answerId,final String praiseCount) {
        return Task.callInBackground(new Callable<AnswerListEntityResult>() {

            @Override
            public AnswerListEntityResult call() throws Exception {
                return request();
            }

            public AnswerListEntityResult request() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("answerId", answerId);
                m.put("praiseCount", praiseCount);
                return ApiClient.requestWithRetry("bookActivityAnswer/praise", m, AnswerListEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Daily sentences are paged by the caller's pageIndex with a fixed page size of 10, and
     * nothing is cached.
     */
    public Task<DailySentenceEntityResult> getDailySentences(final String pageIndex) {
        return Task.callInBackground(new Callable<DailySentenceEntityResult>() {

            @Override
            public DailySentenceEntityResult call() throws Exception {
                return request();
            }

            public DailySentenceEntityResult request() {
                Map m = new HashMap();
                m.put("pageIndex", pageIndex);
                m.put("pageSize","10");
                return ApiClient.requestWithRetry("dailySection/getOnlineList", m, DailySentenceEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }
    /**
     * The four order-creation methods send only productId, and differ only in path and in the
     * result class parsed.
     */
    public Task<WeChatInfoResult> getWechatConchOrder(final String productId) {
        return Task.callInBackground(new Callable<WeChatInfoResult>() {

            @Override
            public WeChatInfoResult call() throws Exception{
                return request();
            }

            public WeChatInfoResult request(){
                HashMap m = new HashMap();
                m.put("productId", productId);
                return ApiClient.requestWithRetry("conch/pay/wechatOrder", m, WeChatInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ConchBuyAliResult> getAliConchOrder(final String productId) {
        return Task.callInBackground(new Callable<ConchBuyAliResult>() {

            @Override
            public ConchBuyAliResult call() throws Exception{
                return request();
            }

            public ConchBuyAliResult request(){
                HashMap m = new HashMap();
                m.put("productId", productId);
                return ApiClient.requestWithRetry("/virtualCoin/pay/aliOrder", m, ConchBuyAliResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<WeChatInfoResult> getWechatVirtualOrder(final String productId) {
        return Task.callInBackground(new Callable<WeChatInfoResult>() {

            @Override
            public WeChatInfoResult call() throws Exception{
                return request();
            }

            public WeChatInfoResult request(){
                HashMap m = new HashMap();
                m.put("productId", productId);
                return ApiClient.requestWithRetry(" /virtualCoin/pay/wechatOrder", m, WeChatInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ConchBuyAliResult> getAliVirtualOrder(final String productId) {
        return Task.callInBackground(new Callable<ConchBuyAliResult>() {

            @Override
            public ConchBuyAliResult call() throws Exception{
                return request();
            }

            public ConchBuyAliResult request(){
                HashMap m = new HashMap();
                m.put("productId", productId);
                return ApiClient.requestWithRetry("/virtualCoin/pay/aliOrder", m, ConchBuyAliResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * The four result checks send payNo plus entranceSource and all parse into
     * ConchBuyCheckTwiceResult; only the path differs.
     */
    public Task<ConchBuyCheckTwiceResult> checkWechatConchResult(final String payNo, final String entranceSource) {
        return Task.callInBackground(new Callable<ConchBuyCheckTwiceResult>() {

            @Override
            public ConchBuyCheckTwiceResult call() throws Exception{
                return request();
            }

            public ConchBuyCheckTwiceResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                m.put("entranceSource",entranceSource);
                return ApiClient.requestWithRetry("conch/pay/wechatResult", m, ConchBuyCheckTwiceResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ConchBuyCheckTwiceResult> checkAliConchResult(final String payNo, final String entranceSource) {
        return Task.callInBackground(new Callable<ConchBuyCheckTwiceResult>() {

            @Override
            public ConchBuyCheckTwiceResult call() throws Exception{
                return request();
            }

            public ConchBuyCheckTwiceResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                m.put("entranceSource",entranceSource);
                return ApiClient.requestWithRetry("conch/pay/aliResult", m, ConchBuyCheckTwiceResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ConchBuyCheckTwiceResult> checkWechatVirtualResult(final String payNo, final String entranceSource) {
        return Task.callInBackground(new Callable<ConchBuyCheckTwiceResult>() {

            @Override
            public ConchBuyCheckTwiceResult call() throws Exception{
                return request();
            }

            public ConchBuyCheckTwiceResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                m.put("entranceSource",entranceSource);
                return ApiClient.requestWithRetry("virtualCoin/pay/wechatResult", m, ConchBuyCheckTwiceResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ConchBuyCheckTwiceResult> checkAliVirtualResult(final String payNo, final String entranceSource) {
        return Task.callInBackground(new Callable<ConchBuyCheckTwiceResult>() {

            @Override
            public ConchBuyCheckTwiceResult call() throws Exception{
                return request();
            }

            public ConchBuyCheckTwiceResult request(){
                HashMap m = new HashMap();
                m.put("payNo", payNo);
                m.put("entranceSource",entranceSource);
                return ApiClient.requestWithRetry("virtualCoin/pay/aliResult", m, ConchBuyCheckTwiceResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<MyActivitysResult> getMyActivities() {
        return Task.callInBackground(new Callable<MyActivitysResult>() {

            @Override
            public MyActivitysResult call() throws Exception{
                return request();
            }

            public MyActivitysResult request(){
                return ApiClient.requestWithRetry("userinfo/getActivityList", new HashMap(), MyActivitysResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * bookType is forwarded next to bookId as a string, unchanged.
     */
    public Task<BookFreeResult> getBookFreeStatus(final String bookId,final String bookType) {
        return Task.callInBackground(new Callable<BookFreeResult>() {

            @Override
            public BookFreeResult call() throws Exception{
                return request();
            }

            public BookFreeResult request(){
                HashMap m = new HashMap();
                m.put("bookId", bookId);
                m.put("bookType",bookType);
                return ApiClient.requestWithRetry("bookfreestatus/getBookFreeStatus", m, BookFreeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CommentInfoResult> getBookCommentByBookIdV2(final String bookId) {
        return Task.callInBackground(new Callable<CommentInfoResult>() {

            @Override
            public CommentInfoResult call() throws Exception{
                return request();
            }

            public CommentInfoResult request(){
                HashMap m = new HashMap();
                m.put("bookId", bookId);
                return ApiClient.requestWithRetry("s/bookComment/getBookCommentByBookId/V2", m, CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Goes through ApiClient.requestOnce on a book/comment path, unlike getBookCommentByBookIdV2
     * above, which uses requestWithRetry.
     */
    public Task<CommentInfoResult> getBookNiceComments(final String bookId) {
        return Task.callInBackground(new Callable<CommentInfoResult>() {

            @Override
            public CommentInfoResult call() throws Exception{
                return request();
            }

            public CommentInfoResult request(){
                HashMap m = new HashMap();
                m.put("bookId", bookId);
                return ApiClient.requestOnce("book/comment/queryBookNiceList", m, CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    public Task<UserConchResult> getVirtualCoin() {
        return Task.callInBackground(new Callable<UserConchResult>() {

            @Override
            public UserConchResult call() throws Exception {
                return request();
            }

            public UserConchResult request() {
                return ApiClient.requestWithRetry("virtualCoin/pay/getVirtualCoin", new HashMap(), UserConchResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * requestWithRetryNoParams sends no parameter map. On success the home data replaces the
     * portal, home activity, daily sentence and idiom story tables and stores the people count;
     * getBookActivityMainInfo shares two of these tables and the preference key.
     */
    public Task<HomePageResult> getHomePage(){
        return Task.callInBackground(new Callable<HomePageResult>() {
            @Override
            public HomePageResult call() throws Exception {
                return request();
            }

            public HomePageResult request() {
                return ApiClient.requestWithRetryNoParams("basics/appindex/info", HomePageResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<HomePageResult, HomePageResult>() {
            @Override
            public HomePageResult onResult(Task<HomePageResult> arg0) throws Exception {
                return handleResult(arg0);
            }

            public HomePageResult handleResult(final Task<HomePageResult> task) {
                if (task!=null){
                    if (task.getResult()!=null&&task.getResult().code==1){
                        HomePageEntity data = task.getResult().getData();
                        if (data!=null){
                            // deleteAll runs first, so portal rows absent from the new list do not
                            // survive whatever replaceAll itself does.
                            new ProtalDatasDao().deleteAll();
                            new ProtalDatasDao().replaceAll(data.getPortalDatas());

                            new HomeActivityListDao().clearAll();
                            new HomeActivityListDao().saveAll(data.getActivitydatas());

                            new DailySentenceDao().clearAll();
                            new DailySentenceDao().insert(data.getDailySectionData());

                            new IdiomStoryDao().clearAll();
                            new IdiomStoryDao().insert(data.getIdiomStoryData());
                            SharedPreferencesUtils.putInteger(AppLike.getInstance(), "get_BookActivityResult_PeopleCount", data.getPeopleCount());
                        }
                    }
                }
                return task.getResult();
            }
        });
    }

    public Task<QueryErrorTypeResult> getErrorTypes() {
        return Task.callInBackground(new Callable<QueryErrorTypeResult>() {

            @Override
            public QueryErrorTypeResult call() throws Exception{
                return request();
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            public QueryErrorTypeResult request(){
                return ApiClient.requestWithRetryNoParams("book/ebook/queryErrorType",QueryErrorTypeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Every field goes into the map as given, including a null picUrl or errorMsg, and is sent
     * with requestWithRetryAlt.
     */
    public Task<ResultUtils> addEbookError(final String bookId,final String chapterId,final String chapterName,
                                           final String errorContent,final String errorCode,final String errorCodeName,
                                           final String errorMsg,final String picUrl) {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception{
                return request();
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            public ResultUtils request(){
                Map map = new HashMap();
                map.put("bookId",bookId);
                map.put("chapterId",chapterId);
                map.put("chapterName",chapterName);
                map.put("errorContent",errorContent);
                map.put("errorCode",errorCode);
                map.put("errorCodeName",errorCodeName);
                map.put("errorMsg",errorMsg);
                map.put("picUrl",picUrl);
                return ApiClient.requestWithRetryAlt("book/ebook/addError", map, ResultUtils.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    /**
     * userId is read from the current user inside the background body, so it is the user logged in
     * when the task runs, not when it was created.
     */
    public Task<RechargeStateResultUtils> getRechargeState(){
        return Task.callInBackground(new Callable<RechargeStateResultUtils>() {

            @Override
            public RechargeStateResultUtils call() throws Exception{
                return request();
            }

            public RechargeStateResultUtils request(){
                Map map = new HashMap();
                map.put("userId", AppLike.getAppLike().getCurrentUser().getId());
                return ApiClient.requestOnce("user/queryBuySureInfo", map, RechargeStateResultUtils.class, ToastErrorCallback.INSTANCE);

            }
        });
    }


    /**
     * canReturnFlag is optional and is added only when non-empty; userId is always taken from the
     * current user when the task runs.
     */
    public Task<ResultUtils> deleteBuySure(final String canReturnFlag){
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception{
                return request();
            }

            public ResultUtils request(){
                Map map = new HashMap();
                map.put("userId", AppLike.getAppLike().getCurrentUser().getId());
                if (!TextUtils.isEmpty(canReturnFlag)){
                    map.put("canReturnFlag",canReturnFlag);
                }
                return ApiClient.requestWithRetryAlt("user/deleteBuySure", map, ResultUtils.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    /**
     * Written as a lambda but behaves like the anonymous Callables above. userId is likewise read
     * when the task runs.
     */
    public Task<IsHasOpenControlResult> isHasOpenControl() {
        return Task.callInBackground(() -> {
            Map map = new HashMap<>();
            map.put("userId", AppLike.getAppLike().getCurrentUser().getId());
            return ApiClient.requestOnce("user/isHasOpenControlNew", map, IsHasOpenControlResult.class, ToastErrorCallback.INSTANCE);
        });
    }

    /**
     * virtualCoin is the only parameter; unlike the other buy-sure calls, no userId is added here.
     */
    public Task<DataIntegerEntity> addVirtualCoinBuySure(final String virtualCoin){
        return Task.callInBackground(new Callable<DataIntegerEntity>() {

            @Override
            public DataIntegerEntity call() throws Exception{
                return request();
            }

            public DataIntegerEntity request(){
                Map map = new HashMap();
                map.put("virtualCoin",virtualCoin);
                return ApiClient.requestWithRetryAlt("user/virtualCoinBuySure", map, DataIntegerEntity.class, ToastErrorCallback.INSTANCE);

            }
        });
    }

    /**
     * Like queryBuySureInfo and deleteBuySure, this call takes userId from
     * AppLike.getAppLike().getCurrentUser() at run time, not from the caller.
     */
    public Task<StringResult> againBuySure(){
        return Task.callInBackground(new Callable<StringResult>() {

            @Override
            public StringResult call() throws Exception{
                return request();
            }

            public StringResult request(){
                Map map = new HashMap();
                map.put("userId", AppLike.getAppLike().getCurrentUser().getId());
                return ApiClient.requestWithRetryAlt("user/againBuySure", map, StringResult.class, ToastErrorCallback.INSTANCE);

            }
        });
    }
}
