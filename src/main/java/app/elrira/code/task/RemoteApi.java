/*
 * RemoteApi is a singleton that turns each server endpoint into a Bolts Task. Each public method
 * builds a map of string arguments inside a Callable and runs it with Task.callInBackground. That
 * map goes to ApiClient, or once to RequestUtils or FileTransferUtils, along with an endpoint
 * path, a result class and ToastErrorCallback.INSTANCE, and the task is returned for the caller to
 * chain. Several methods add a continuation: two sync calls send a timestamp stored through
 * KTimestampDao and, on success, save the rows and the new timestamp in one ORMLite transaction;
 * others show or hide a View passed in, or update UserSession and post an EventBus message. The
 * two VIP display checks build on getVipControlInfo, and the class keeps no state beyond the
 * single instance.
 */
package app.elrira.code.task;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.dao.AudioRecordDao;
import app.elrira.code.dao.EbookRecordDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ActivityListEntityResult;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.BuyMemberResult;
import app.elrira.code.entity.CheckBookStudentEntityResult;
import app.elrira.code.entity.CheckMobileResult;
import app.elrira.code.entity.CheckUserBigBagResults;
import app.elrira.code.entity.CodeBeanResult;
import app.elrira.code.entity.CommentInfoResult;
import app.elrira.code.entity.CommentParentResult;
import app.elrira.code.entity.ContinentWithCountryEntityResults;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.EbookRecordEntityResults;
import app.elrira.code.entity.GoldDetailResults;
import app.elrira.code.entity.GoldRewardStateResults;
import app.elrira.code.entity.GoldStateEntity;
import app.elrira.code.entity.InviteClassmateResults;
import app.elrira.code.entity.InviteListResults;
import app.elrira.code.entity.LevelUpdateEntityResults;
import app.elrira.code.entity.LoginInfoResult;
import app.elrira.code.entity.MemberALEntityResults;
import app.elrira.code.entity.MemberCenterEntityResults;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberGoodNessInfoResults;
import app.elrira.code.entity.MenuConfigEntityResults;
import app.elrira.code.entity.MyBagEntityResultUtils;
import app.elrira.code.entity.MyRiceUserLevelResults;
import app.elrira.code.entity.NewVipInfoResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PersonBookInfoResult;
import app.elrira.code.entity.PswExitResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.entity.SameNamesResult;
import app.elrira.code.entity.SignEntityResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.ThirdPartyBindAndSetPSwResult;
import app.elrira.code.entity.ThirdPartyInfoResult;
import app.elrira.code.entity.TicketEntityResults;
import app.elrira.code.entity.UpdateUserBaseInfoResult;
import app.elrira.code.entity.UpgradeClassResult;
import app.elrira.code.entity.UserGameInfoResults;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.entity.VipControlEntity;
import app.elrira.code.entity.VipControlResults;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.common.utils.FileTransferUtils;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.RequestUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Holds no fields besides the singleton reference. Each call builds its own argument map inside
 * its own Callable, so tasks running at the same time share only the static helpers they call.
 */
public class RemoteApi {

    /**
     * Created lazily on the first getInstance call and never replaced after that.
     */
    private static RemoteApi instance;


    /**
     * Private so that every instance comes from getInstance and there is only ever one.
     */
    private RemoteApi() {
    }

    /**
     * 单例方式获取RemoteApi实例
     */
    public synchronized static RemoteApi getInstance() {
        // The method is synchronized on the class, so two threads making the first call together
        // cannot both see null and each build an instance.
        if (instance == null) {
            instance = new RemoteApi();
        }
        return instance;
    }

    /*****************************
     * 根据用户的手机号码获取验证码
     *******************************/

    public Task<CodeBeanResult> getAuthCode(final String mobile) {

        // callInBackground runs the Callable on the Bolts background executor, so the blocking
        // network call never runs on the caller's thread. The returned Task completes with the
        // value requestWithRetry returns, or faults if the Callable throws.
        return Task.callInBackground(new Callable<CodeBeanResult>() {
            @Override
            public CodeBeanResult call() throws Exception {

                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                // roleType is the literal "3" here, while register and most login calls send
                // AppLike.AppType. The two only agree when AppType is 3.
                args.put("roleType", "3");

                // Every request in this class passes the shared ToastErrorCallback.INSTANCE to the
                // transport helper. How failures are reported is decided by that callback, not by
                // code here.
                return ApiClient.requestWithRetry("userinfo/getAuthCode", args, CodeBeanResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /*****************************
     * 绑定用户账号与手机号码
     *******************************/

    public Task<ResultUtils> bindMobile(final String mobile, final String authCode, final String newPassword) {

        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {

                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                // Sends the new password along with the code, but none of the device fields.
                // bindMobileAndSetPwd further down sends the same three values plus device fields
                // to a user-center path.
                args.put("newPassword", newPassword);

                return ApiClient.requestWithRetry("userinfo/bindUserToMobile", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /*****************************
     * 账号注册
     *******************************/

    public Task<UserInfoResult> register(final String mobile, final String password, final String authCode) {

        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {

                // The version name is read inside the Callable, so it is fetched on the background
                // thread, afresh on every call.
                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                args.put("password", password);
                // Concatenating with an empty string turns AppType into text, since the map holds
                // only String values.
                args.put("roleType", AppLike.AppType + "");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                // deviceVersion joins the SDK level and the release name with a dash. For example,
                // SDK_INT 30 with RELEASE "11" gives "30-11". The same format appears in every
                // device-describing request below.
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetry("userinfo/register", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * Sends no credential at all. The only identifying value is the deviceId from AppCommonUtils,
     * together with version and model details.
     */
    public Task<UserInfoResult> loginAsVisitor() {

        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {

                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();

                // deviceId comes first here because it is the only identifying field this request
                // carries.
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetry("userinfo/loginByDeviceIdForVisitor", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Older login path under userinfo. loginByPwd below sends the same kind of credentials to a
     * user-center path through requestWithRetryAltB, with roleType fixed at "3".
     */
    public Task<UserInfoResult> loginByPassword(final String loginName, final String password) {

        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {

                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("loginName", loginName);
                args.put("password", password);
                args.put("roleType", AppLike.AppType + "");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);

                return ApiClient.requestWithRetry("userinfo/loginByNameAndPwd", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Each of the five arguments is put into the map as it is. HashMap accepts null values, so a
     * null argument becomes a null entry, and what ApiClient sends for it depends on ApiClient.
     */
    public Task<ResultUtils> updateUserInfo(final String userId, final String name, final String gender,
                                            final String schoolId, final String attachmentId) {

        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {

                Map<String, String> args = new HashMap<>();
                args.put("userId", userId);
                args.put("name", name);
                args.put("gender", gender);
                args.put("schoolId", schoolId);
                args.put("attachmentId", attachmentId);
                return ApiClient.requestWithRetry("userinfo/updateUserInfo", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Password recovery on the older userinfo path. It sends the same device fields as register;
     * backPassword further down is the user-center counterpart.
     */
    public Task<UserInfoResult> getBackPassword(final String mobile, final String authCode, final String password) {

        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {

                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                args.put("password", password);
                args.put("roleType", AppLike.AppType + "");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetry("userinfo/getbackPassword", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<UserInfoResult> getUserInfo() {

        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {
                // Passes null rather than a map because this request has no parameters of its own.
                // Later calls such as getLoginUserInfo pass an empty HashMap instead.
                return ApiClient.requestWithRetry("userinfo/getUserInfo", null, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /****
     * 上传附件
     *
     * @param attachment
     *****/
    public Task<AttachmentResult> uploadAttachment(final Attachment attachment) {

        // Uploads the file named by the attachment's url and hands the attachment itself to
        // FileTransferUtils as well.
        return Task.callInBackground(new Callable<AttachmentResult>() {
            @Override
            public AttachmentResult call() throws Exception {
                AttachmentResult result = new AttachmentResult();
                result.code = 1;
                result.setData(attachment);
                // The upload runs synchronously inside the background Callable. A File is built
                // from attachment.getUrl(), so that value has to be a local file path.
                AttachmentResult uploadResult = FileTransferUtils.uploadFile("attachment/add", new File(attachment.getUrl()), AttachmentResult.class, ToastErrorCallback.INSTANCE,attachment);
                // Any non-null response whose code is not 1 is rewritten to -3, so callers see a
                // single failure code for every rejected upload. For example, a response with code
                // 0 reaches the caller as -3, while code 1 passes through unchanged.
                if (uploadResult != null && uploadResult.code != 1) {
                    uploadResult.code = -3;
                }
                if (uploadResult != null) {
                    // Logs the server message and the local path at error level for every non-null
                    // response, successful ones included.
                    Log.e("result", uploadResult.msg + "___" + attachment.getUrl());
                }
                // The caller receives the upload response exactly as adjusted above, and it may be
                // null.
                return uploadResult;
            }
        });
    }

    /*****************************
     * 更新密码
     *******************************/

    public Task<ResultUtils> changePassword(final String oldPassword, final String newPassword) {

        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {

                Map<String, String> args = new HashMap<>();
                args.put("oldPassword", oldPassword);
                args.put("newPassword", newPassword);
                // Only the old and new passwords are sent; no user id is added to the map.
                return ApiClient.requestWithRetry("userinfo/changePassword", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 第三方登陆及注册
     *******/

    public Task<ThirdPartyInfoResult> loginAndRegisterByOpenId(final String openId,
                                                               final String name,
                                                               final String avatar,
                                                               final String sourceType,
                                                               final String unionId,
                                                               final String appId) {

        // Third-party sign-in on the older userinfo path. loginOrRegisterByOpenId further down
        // sends the same fields plus registerSource to a user-center path.
        return Task.callInBackground(new Callable<ThirdPartyInfoResult>() {
            @Override
            public ThirdPartyInfoResult call() throws Exception {

                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("openId", openId);
                args.put("name", name);
                args.put("avatar", avatar);
                args.put("sourceType", sourceType);
                args.put("unionId", unionId);
                args.put("appId", appId);
                args.put("roleType", AppLike.AppType + "");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetry("userinfo/loginAndRegisterByOpenId", args, ThirdPartyInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /******
     * 反馈
     ********/
    public Task<ResultUtils> submitFeedback(final String content, final String mobile) {

        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<String, String>();
                args.put("content", content);
                args.put("mobile", mobile);
                // The current user's id is read on the background thread when the task runs. If
                // getCurrentUser() returns null, this line throws and the task faults without
                // sending anything.
                args.put("userid", AppLike.getAppLike().getCurrentUser().getId());
                args.put("osVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                args.put("appVersion", AppInfoUtils.getVersionName(AppLike.getInstance()));
                // The phoneVersion field is filled with the device id from AppCommonUtils, while
                // osVersion carries the SDK-release string.
                args.put("phoneVersion", AppCommonUtils.getDeviceId());
                return ApiClient.requestWithRetry("feedback/add", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /****
     * 根据手机号校验号码的存在性
     */

    public Task<OrderInfoResult> checkMobileExists(final String mobile){

        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("mobile",mobile);
                args.put("roleType",AppLike.AppType+"");
                // The response is parsed as OrderInfoResult. isMobileExist further down asks the
                // user-center path the same kind of question and parses the reply into
                // CheckMobileResult.
                return ApiClient.requestWithRetry("userinfo/checkMobileIsExists",args,OrderInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    /*****
     * 获取书籍评论总信息
     *******/

    public Task<PersonBookInfoResult> getBookCommentTotal() {

        return Task.callInBackground(new Callable<PersonBookInfoResult>() {
            @Override
            public PersonBookInfoResult call() throws Exception {

                Map<String, String> args = new HashMap<>();
                // Sends an empty map, not null. The versioned path segment is part of the endpoint
                // string.
                return ApiClient.requestWithRetry("s/bookComment/getBookCommentTotalNew/v2", args, PersonBookInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /********
     * 获取想读的书
     ********/

    public Task<BookInfoResult> getMyWantedBookList() {

        return Task.callInBackground(new Callable<BookInfoResult>() {
            @Override
            public BookInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                return ApiClient.requestWithRetry("s/bookComment/getMyWantedBookList", args, BookInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /********
     * 获取读过的书
     ********/

    public Task<BookInfoResult> getMyReadBookList() {

        return Task.callInBackground(new Callable<BookInfoResult>() {
            @Override
            public BookInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                return ApiClient.requestWithRetry("s/bookComment/getMyReadedBookList", args, BookInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取我的书评列表
     */

    public Task<CommentInfoResult> getMyCommentList(final String pageNo, final String userId, final String isFromMyComment) {

        return Task.callInBackground(new Callable<CommentInfoResult>() {
            @Override
            public CommentInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("userId", userId);
                args.put("isFromMyComment", isFromMyComment);
                args.put("pageIndex", pageNo);
                // Page size is fixed at 10. The caller's pageNo is sent under the key pageIndex,
                // so paging is advanced by the caller.
                args.put("pageSize", "10");
                return ApiClient.requestWithRetry("s/bookComment/getMyCommentList", args, CommentInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<CommentParentResult> getMyCommentParentList(final String lastupdatetime) {
        return Task.callInBackground(new Callable<CommentParentResult>() {
            @Override
            public CommentParentResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                // lastTime is added only when the caller supplies one, so a first load with null
                // asks without it.
                if (lastupdatetime != null) {
                    args.put("lastTime", lastupdatetime);
                }
                // Uses requestOnce, not requestWithRetry like most calls here.
                return ApiClient.requestOnce("book/comment/queryMyCommentList", args
                        , CommentParentResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 参与伴读活动
     */

    public Task<SameActivityInfoResults> getMyActivityList(final String minId, final int row) {

        return Task.callInBackground(new Callable<SameActivityInfoResults>() {
            @Override
            public SameActivityInfoResults call() throws Exception {
                Map<String, String> args = new HashMap<String, String>();
                args.put("pageSize", "10");
                // row 0 marks the first page, and minId is then left out. For example, row=0 with
                // minId "57" sends only pageSize=10, while row=10 sends pageSize=10 and minId=57.
                if (row != 0) {
                    args.put("minId", minId);
                }
                return ApiClient.requestWithRetry("bookActivityAction/getMine", args, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取我的同读列表
     */

    public Task<SameActivityInfoResults> getMyActivityAnswerList(final String minId, final int row) {

        return Task.callInBackground(new Callable<SameActivityInfoResults>() {
            @Override
            public SameActivityInfoResults call() throws Exception {
                Map<String, String> args = new HashMap<String, String>();
                args.put("pageSize", "10");
                // Same paging rule as getMyActivityList, but the cursor goes under the key
                // miniAnswerId.
                if (row != 0) {
                    args.put("miniAnswerId", minId);
                }
                return ApiClient.requestWithRetry("bookActivityAnswer/getMyList", args, SameActivityInfoResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 录音列表接口
     */

    public Task<AudioRecordEntityResult> getAudioRecordList() {
        // The stored timestamp is read synchronously on the caller's thread, before the background
        // task starts. The endpoint and tag pair used here must match the one saved in the
        // transaction below.
        final String lastUpdateTimeTag = new KTimestampDao().getValue("bookSound/getOrderList/v2", "AudioRecordList");
        return Task.callInBackground(new Callable<AudioRecordEntityResult>() {
            @Override
            public AudioRecordEntityResult call() throws Exception {
                Map<String, String> args = new HashMap<String, String>();
                // Sends the timestamp saved by the last sync that stored at least one record,
                // pairing this request with the save below.
                args.put("lastUpdatedTime", lastUpdateTimeTag);
                return ApiClient.requestWithRetry("bookSound/getOrderList/v2", args, AudioRecordEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<AudioRecordEntityResult, AudioRecordEntityResult>() {
                  // handleResult receives the finished request task. It runs on
                  // BACKGROUND_EXECUTOR, named where continueWith closes, so the database writes
                  // stay off the UI thread.
                  @Override
                  public AudioRecordEntityResult handleResult(final Task<AudioRecordEntityResult> task) throws Exception {
                      // A null task or a null result ends the continuation with null, and nothing
                      // is saved.
                      if (task != null && task.getResult() != null) {
                          if (task.getResult().code == 1) {
                              final List data = task.getResult().getData();
                              // An empty or null list saves nothing and leaves the timestamp where
                              // it was, so the next call sends the same lastUpdatedTime again.
                              if (!ListUtils.isEmpty(data)) {
                                  // 保存记录并更新时间戳放在同一事务中
                                  TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<AudioRecordEntityResult>() {
                                      @Override
                                      public AudioRecordEntityResult call() throws Exception {
                                          AudioRecordDao audioRecordDao = new AudioRecordDao();
                                          audioRecordDao.saveAll(data);
                                          KTimestampDao kTimestampDao = new KTimestampDao();
                                          // The timestamp saved is the one the server returned
                                          // with this response, under the same key pair read at
                                          // the top of the method.
                                          kTimestampDao.save("bookSound/getOrderList/v2", "AudioRecordList", task.getResult().timestamp);
                                          return task.getResult();
                                      }
                                  });

                              }

                          } else {
                              // Any code other than 1 shows the server's message through
                              // ToastUtils. The result is still returned below, so callers can
                              // inspect the code.
                              ToastUtils.show(AppLike.getInstance(), task.getResult().msg);
                          }
                          // On code 1 and on failure alike, the continuation passes the server
                          // result through unchanged.
                          return task.getResult();

                      }
                      return null;

                  }
              },

                Task.BACKGROUND_EXECUTOR);

    }


    /**
     * 获取用户游戏信息
     */
    public Task<UserGameInfoResults> getUserGameInfo(final String mobile){
        return Task.callInBackground(new Callable<UserGameInfoResults>() {
            @Override
            public UserGameInfoResults call() throws Exception {
                Map<String,String>args = new HashMap<String, String>();
                // The parameter named mobile is sent under the key userId, through the
                // requestWithRetryAlt variant.
                args.put("userId", mobile);
                return ApiClient.requestWithRetryAlt("book/bookRound/getUserGameInfo",args,UserGameInfoResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取可邀请的同学列表
    public Task<InviteClassmateResults> getInviteClassmateList(){
        return Task.callInBackground(new Callable<InviteClassmateResults>() {
            @Override
            public InviteClassmateResults call() throws Exception {
                Map<String,String> args = new HashMap<>();
                // No parameters beyond an empty map.
                return ApiClient.requestWithRetry("invite/getListForInvite",args,InviteClassmateResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取邀请列表
    public Task<InviteListResults> getInviteList(){
        return Task.callInBackground(new Callable<InviteListResults>() {
            @Override
            public InviteListResults call() throws Exception {
                Map<String,String> args = new HashMap<>();
                return ApiClient.requestWithRetry("invite/getListByUserId",args,InviteListResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //发起邀请

    public Task<StringResult> inviteUser(final String mobile){
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                Map<String,String> args = new HashMap<>();
                // The caller's mobile argument is sent under the key invitee.
                args.put("invitee",mobile);
                return ApiClient.requestWithRetry("invite/invite",args,StringResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }


    //获取奖励金币的内容，有可领取的奖励时显示view
    public Task<GoldRewardStateResults> getGoldRewardState(final View view){
        // The request runs in the background, and the result is then applied to the given view on
        // the UI thread.
        return Task.callInBackground(new Callable<GoldRewardStateResults>() {
            @Override
            public GoldRewardStateResults call() throws Exception {
                return ApiClient.requestWithRetry("studentGold/getGoldRewardState",null,GoldRewardStateResults.class,ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<GoldRewardStateResults, GoldRewardStateResults>() {
            @Override
            public GoldRewardStateResults handleResult(Task<GoldRewardStateResults> task) throws Exception {
                // The view is changed only when it is non-null and the response has code 1. Any
                // other outcome leaves its visibility as it was.
                if (view != null && task != null && task.getResult() != null && task.getResult().code == 1) {

                    List<GoldStateEntity> goldStateList = task.getResult().getData().getGoldStateList();
                    // The view is hidden first and shown only if some entry has state "2". For
                    // example, states ["1","3"] leave it GONE; ["1","2","2"] make it VISIBLE and
                    // stop the loop at the first "2". An empty list keeps it GONE.
                    view.setVisibility(View.GONE);
                    if (!ListUtils.isEmpty(goldStateList)) {
                        for (GoldStateEntity goldStateEntity : goldStateList) {
                            String state = goldStateEntity.getState();
                            if ("2".equals(state)) {
                                view.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
                // Returns the result whatever happened to the view, so callers can chain on the
                // data.
                return task.getResult();
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    //升级大礼包
    public Task<CheckUserBigBagResults> checkUserBigBag(final View view){
        return Task.callInBackground(new Callable<CheckUserBigBagResults>() {
            @Override
            public CheckUserBigBagResults call() throws Exception {
                return ApiClient.requestWithRetry("userlevel/checkUserBigBag",null,CheckUserBigBagResults.class,ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<CheckUserBigBagResults, CheckUserBigBagResults>() {
            @Override
            public CheckUserBigBagResults handleResult(Task<CheckUserBigBagResults> task) throws Exception {
                if (view != null && task != null && task.getResult() != null && task.getResult().code == 1) {
                    // The data is read as an int. Zero hides the view and any other value shows
                    // it; for example, 2 gives VISIBLE. checkUserBigBagByLevel hits the same path
                    // without touching a view.
                    int data = task.getResult().getData();
                    view.setVisibility(data == 0 ? View.GONE:View.VISIBLE);
                }
                return task.getResult();
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    //领取金币的接口

    public Task<StringResult> drawRewardGold(final String id){
        return Task.callInBackground(new Callable<StringResult>() {
            @Override
            public StringResult call() throws Exception {
                Map<String,String> args = new HashMap<>();
                // The id argument is sent under the key id.
                args.put("id",id);
                return ApiClient.requestWithRetry("studentGold/drawRewardGold",args,StringResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }



    //金币明细
    public Task<GoldDetailResults> getGoldDetail(final String minId){
        return Task.callInBackground(new Callable<GoldDetailResults>() {
            @Override
            public GoldDetailResults call() throws Exception {
                Map<String,String> args = new HashMap<>();
                // minId is sent as given, even when null. The three detail lists below share
                // GoldDetailResults and differ only in endpoint.
                args.put("minId", minId);
                return ApiClient.requestWithRetry("studentGold/getGoldDetail",args,GoldDetailResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //贝壳明细
    public Task<GoldDetailResults> getConchDetail(final String minId){
        return Task.callInBackground(new Callable<GoldDetailResults>() {
            @Override
            public GoldDetailResults call() throws Exception {
                Map<String,String> args = new HashMap<>();
                args.put("minId", minId);
                return ApiClient.requestWithRetry("studentConch/getDetailList",args,GoldDetailResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //虚拟币明细
    public Task<GoldDetailResults> getVirtualCoinDetail(final String minId){
        return Task.callInBackground(new Callable<GoldDetailResults>() {
            @Override
            public GoldDetailResults call() throws Exception {
                Map<String,String> args = new HashMap<>();
                args.put("minId", minId);
                return ApiClient.requestWithRetry("studentVirtualCoin/getDetailList",args,GoldDetailResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //会员中心信息
    public Task<MemberCenterEntityResults> getMemberCenterInfo(){
        return Task.callInBackground(new Callable<MemberCenterEntityResults>() {
            @Override
            public MemberCenterEntityResults call() throws Exception {
                // Passes null args; the member center calls here send no parameters.
                return ApiClient.requestWithRetry("member/getMemberCenterInfo",null,MemberCenterEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //会员中心信息(新版)
    public Task<NewVipInfoResult> getMemberCenterInfoNew(){
        return Task.callInBackground(new Callable<NewVipInfoResult>() {
            @Override
            public NewVipInfoResult call() throws Exception {
                return ApiClient.requestWithRetry("member/getMemberCenterInfoNew",null,NewVipInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //会员中心信息(V2)
    public Task<NewVipInfoResult> getMemberCenterInfoNewV2(){
        return Task.callInBackground(new Callable<NewVipInfoResult>() {
            @Override
            public NewVipInfoResult call() throws Exception {
                return ApiClient.requestWithRetry("/member/getMemberCenterInfoNew/V2",null,NewVipInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //领取会员礼包
    public Task<ResultUtils> addMemberGift(){
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {

                // No parameters are sent.
                return ApiClient.requestWithRetry("member/addMemberGift",null,ResultUtils.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取会员的相关信息
    public Task<MemberEntityResult> getMemberInfo(){
        return Task.callInBackground(new Callable<MemberEntityResult>() {
            @Override
            public MemberEntityResult call() throws Exception {
                return ApiClient.requestWithRetry("member/getMemberInfo",null,MemberEntityResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //检测订单是否成功
    public Task<MemberEntityResult> checkPayOrder(final String payNo){
        return Task.callInBackground(new Callable<MemberEntityResult>() {
            @Override
            public MemberEntityResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("payNo",payNo);
                // The payment number is sent under the key payNo, and the reply is parsed as
                // MemberEntityResult.
                return ApiClient.requestWithRetry("member/pay/checkOrder",args,MemberEntityResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取支付宝支付信息
    public Task<MemberALEntityResults> getAlipayOrder(final String id){
        return Task.callInBackground(new Callable<MemberALEntityResults>() {
            @Override
            public MemberALEntityResults call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("id",id);
                // The id is sent under the key id; the reply is parsed into MemberALEntityResults.
                return ApiClient.requestWithRetry("member/pay/alipay", args, MemberALEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取微信支付信息
    public Task<WeChatInfoResult> getWechatOrder(final String id){
        return Task.callInBackground(new Callable<WeChatInfoResult>() {
            @Override
            public WeChatInfoResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("id",id);
                // The same single id argument as getAlipayOrder, with the reply parsed into
                // WeChatInfoResult.
                return ApiClient.requestWithRetry("member/pay/wechat",args,WeChatInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取头饰列表
    public Task<MemberGoodNessInfoResults> getHeadwearList(final String pageIndex){
        return Task.callInBackground(new Callable<MemberGoodNessInfoResults>() {
            @Override
            public MemberGoodNessInfoResults call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                // Only pageIndex is sent; no pageSize is added, unlike other paged lists in this
                // class.
                args.put("pageIndex",pageIndex);
                return ApiClient.requestWithRetry("member/getHeadwearList",args,MemberGoodNessInfoResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }
    //更换头饰
    public Task<MemberEntityResult> setHeadwear(final String id){
        return Task.callInBackground(new Callable<MemberEntityResult>() {
            @Override
            public MemberEntityResult call() throws Exception {

                Map<String ,String>args = new HashMap<>();
                args.put("id", id);
                return ApiClient.requestWithRetry("member/setHeadwear",args,MemberEntityResult.class,ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<MemberEntityResult, MemberEntityResult>() {
            @Override
            public MemberEntityResult handleResult(Task<MemberEntityResult> task) throws Exception {
                // Acts only on code 1 with a non-null result, and then reads getData() without a
                // null check.
                if(task.getResult() != null && task.getResult().code==1){
                    Bundle bundle = new Bundle();
                    // The member entity is bundled as Serializable so that subscribers receive the
                    // whole record, not just the two fields stored below.
                    bundle.putSerializable("memberEntity",task.getResult().getData());
                    // UserSession is updated before the event is posted, so a subscriber that
                    // reads the session in response already sees the new headwear id and picture
                    // url.
                    UserSession.setHeadWearId(task.getResult().getData().getHeadWearId());
                    UserSession.setHeadWearPicUrl(task.getResult().getData().getPicUrl());
                    // Posts event id 200056 tagged "setHeadWearSuccess". Subscribers must match
                    // this id, so changing it means changing them as well.
                    EventBus.getDefault().post(new EventMessage(200056, "setHeadWearSuccess",bundle));
                }
                return task.getResult();
            }
        });
    }

    //获取我的页面动态配置的菜单选项
    public Task<MenuConfigEntityResults> getMineMenuConfig(){
        return Task.callInBackground(new Callable<MenuConfigEntityResults>() {
            @Override
            public MenuConfigEntityResults call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                return ApiClient.requestWithRetry("nschool/activity/mineMenuConfig",args,MenuConfigEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }


    //电子书购买记录
    public Task<EbookRecordEntityResults> getEbookRecordList() {
        // Same incremental pattern as getAudioRecordList, but with its own endpoint and tag pair
        // read here and saved below.
        final String lastUpdateTimeTag = new KTimestampDao().getValue("ebook/getOrderList", "EbookOrderList");
        return Task.callInBackground(new Callable<EbookRecordEntityResults>() {
            @Override
            public EbookRecordEntityResults call() throws Exception {

                Map<String, String> args = new HashMap<>();
                args.put("lastUpdatedTime", lastUpdateTimeTag);
                return ApiClient.requestWithRetry("ebook/getOrderList", args, EbookRecordEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        }).continueWith(new ResultCallback<EbookRecordEntityResults, EbookRecordEntityResults>() {
                  @Override
                  public EbookRecordEntityResults handleResult(final Task<EbookRecordEntityResults> task) throws Exception {
                      if (task != null && task.getResult() != null) {
                          if (task.getResult().code == 1) {
                              final List data = task.getResult().getData();
                              // An empty list saves nothing and keeps the old timestamp, as in the
                              // audio sync.
                              if (!ListUtils.isEmpty(data)) {
                                  // 保存记录并更新时间戳放在同一事务中
                                  TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<EbookRecordEntityResults>() {
                                      @Override
                                      public EbookRecordEntityResults call() throws Exception {
                                          new EbookRecordDao().saveAll(data);
                                          // The key pair must match the getValue call at the top
                                          // of this method.
                                          new KTimestampDao().save("ebook/getOrderList", "EbookOrderList", task.getResult().timestamp);
                                          return task.getResult();
                                      }
                                  });
                              }
                          } else {
                              // Failure codes show the server message, and the result is still
                              // returned.
                              ToastUtils.show(AppLike.getInstance(), task.getResult().msg);
                          }
                          return task.getResult();
                      }
                      return null;
                  }
              },
                Task.BACKGROUND_EXECUTOR);
    }

    //签到
    public Task<SignEntityResults> checkIn(){
        return Task.callInBackground(new Callable<SignEntityResults>() {
            @Override
            public SignEntityResults call() throws Exception {
                // Check-in sends no parameters and returns SignEntityResults.
                return ApiClient.requestWithRetry("studentConch/checkIn",null,SignEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取喜爱的活动列表
    public Task<ActivityListEntityResult> getFavoriteActivityList(final String pageIndex){
        return Task.callInBackground(new Callable<ActivityListEntityResult>() {
            @Override
            public ActivityListEntityResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("pageIndex",pageIndex);
                // Page size is fixed at 10 here, while getTicketList lets the caller choose it.
                args.put("pageSize","10");
                return ApiClient.requestWithRetry("bookactivity/getMyFavorite/v3",args,ActivityListEntityResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取券列表
    public Task<TicketEntityResults> getTicketList(final String used,final String pageIndex,final String pageSize){
        return Task.callInBackground(new Callable<TicketEntityResults>() {
            @Override
            public TicketEntityResults call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                // All three values, including the used flag, are sent as the caller passed them.
                args.put("used",used);
                args.put("pageIndex",pageIndex);
                args.put("pageSize", pageSize);
                return ApiClient.requestWithRetry("ticket/getTicketList",args,TicketEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //获取世界和国家的配置
    public Task<ContinentWithCountryEntityResults> getContinentCountryList(){
        return Task.callInBackground(new Callable<ContinentWithCountryEntityResults>() {
            @Override
            public ContinentWithCountryEntityResults call() throws Exception {
                // Fetches continent and country configuration with no arguments.
                return ApiClient.requestWithRetry("world/getAllContinentWitchCountry",null,ContinentWithCountryEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //退出登录
    public Task<ResultUtils> logout(){
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                // Logout goes through the requestWithRetryAltB variant to a user-center path, with
                // no parameters.
                return ApiClient.requestWithRetryAltB("user-center/user/lg/logout",null,ResultUtils.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //购买会员
    public Task<BuyMemberResult> buyMember(final String priceId,boolean isDiscount,final String entranceSource,final String position){
        return Task.callInBackground(new Callable<BuyMemberResult>() {
            @Override
            public BuyMemberResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("priceId",priceId);
                args.put("entranceSource",entranceSource);
                args.put("position",position);
                // The boolean is turned into the text "true" or "false" by concatenation;
                // isDiscount needs no final because it is only read inside the anonymous class.
                args.put("isDiscount",isDiscount+"");
                return ApiClient.requestWithRetry("conch/pay/buyMember",args,BuyMemberResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    //使用虚拟币购买会员
    public Task<BuyMemberResult> buyVirtualCoinMember(final String priceId,final String entranceSource,final String position){
        return Task.callInBackground(new Callable<BuyMemberResult>() {
            @Override
            public BuyMemberResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("priceId",priceId);
                args.put("entranceSource",entranceSource);
                args.put("position",position);
                // Sends the same three fields as buyMember, minus isDiscount.
                return ApiClient.requestWithRetry("/virtualCoin/pay/buyMember",args,BuyMemberResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 完善学生信息，包括学生姓名，学校id，班级
     */
    public Task<UpdateUserBaseInfoResult> updateStudentBaseInfo(final String userId, final String name, final String schoolId,final String classNo, final String gradeId){
        return Task.callInBackground(new Callable<UpdateUserBaseInfoResult>() {
            @Override
            public UpdateUserBaseInfoResult call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                args.put("name",name);
                args.put("schoolId",schoolId);
                args.put("classNo",classNo);
                args.put("gradeId",gradeId);
                args.put("userId",userId);
                // userId is placed alongside name, school, class and grade. The reply type is
                // UpdateUserBaseInfoResult, not the plain ResultUtils.
                return ApiClient.requestWithRetry("userinfo/updateStudentBaseInfo",args,UpdateUserBaseInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取登录用户信息
     */
    public Task<LoginInfoResult> getLoginUserInfo(){
        return Task.callInBackground(new Callable<LoginInfoResult>() {
            @Override
            public LoginInfoResult call() throws Exception {
                // Passes an empty HashMap rather than null.
                return ApiClient.requestWithRetry("loginuserinfo/getLoginUserInfo",new HashMap<String,String>(),LoginInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    /***设置第三方用户信息
     */
    public Task<ResultUtils> setLoginUserInfo(final String openId, final String avatar, final String nickName){
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("openId", openId);
                args.put("avatar", avatar);
                args.put("nickName", nickName);
                // Sends openId, avatar and nickName unchanged.
                return ApiClient.requestWithRetry("loginuserinfo/setLoginUserInfo", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 根据学生信息查询同名学生
     */
    public Task<SameNamesResult> getSameNameInfo(final String name, final String schoolId, final String gradeId, final String classNo){
        return Task.callInBackground(new Callable<SameNamesResult>() {
            @Override
            public SameNamesResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("name", name);
                args.put("schoolId", schoolId);
                args.put("gradeId", gradeId);
                args.put("classNo", classNo);
                // Looks up students by name, school, grade and class; every key is sent even if
                // its value is null.
                return ApiClient.requestWithRetry("userinfo/getSameNameInfo", args, SameNamesResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * This and the two class methods below send empty maps and differ only in endpoint and reply
     * type.
     */
    public Task<UpgradeClassResult> checkClassUpgrade(){
        return Task.callInBackground(new Callable<UpgradeClassResult>() {
            @Override
            public UpgradeClassResult call() throws Exception {
                return ApiClient.requestWithRetry("class/isNeedChangeClassInfo/v3",new HashMap<String,String>(),UpgradeClassResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> autoUpgradeClass(){
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                return ApiClient.requestWithRetry("class/autoUpgrade",new HashMap<String,String>(),ResultUtils.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> graduateCleanSchool(){
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                return ApiClient.requestWithRetry("class/graduateCleanSchool",new HashMap<String,String>(),ResultUtils.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<MyRiceUserLevelResults> getUserLevel(){
        return Task.callInBackground(new Callable<MyRiceUserLevelResults>() {
            @Override
            public MyRiceUserLevelResults call() throws Exception {
                // Level queries send no parameters.
                return ApiClient.requestWithRetry("userlevel/getUserLevel",new HashMap<String,String>(),MyRiceUserLevelResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<MyBagEntityResultUtils> drawLevelBigBag(final String lvcode,final String level){
        return Task.callInBackground(new Callable<MyBagEntityResultUtils>() {
            @Override
            public MyBagEntityResultUtils call() throws Exception {
                Map<String ,String>args = new HashMap<>();
                // Sends the caller's lvcode and level unchanged, and parses the reply into
                // MyBagEntityResultUtils.
                args.put("lvcode",lvcode);
                args.put("level",level);
                return ApiClient.requestWithRetry("userlevel/drawLevelBigBag",args,MyBagEntityResultUtils.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<LevelUpdateEntityResults> checkLevelUpgrade(){
        return Task.callInBackground(new Callable<LevelUpdateEntityResults>() {
            @Override
            public LevelUpdateEntityResults call() throws Exception {
                return ApiClient.requestWithRetry("userlevel/checkUpgrade",new HashMap<String,String>(),LevelUpdateEntityResults.class,ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * Uses the same endpoint as checkUserBigBag but parses the reply into OrderInfoResult and
     * changes no view.
     */
    public Task<OrderInfoResult> checkUserBigBagByLevel(){
        return Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override
            public OrderInfoResult call() throws Exception {
                return ApiClient.requestWithRetry("userlevel/checkUserBigBag",new HashMap<String,String>(),OrderInfoResult.class,ToastErrorCallback.INSTANCE);
            }
        });
    }


    // 检查是否需要升学
    public Task<CovertSchoolResult> checkUpSchool() {
        // The upgrade check and the two calls reporting its outcome below all send empty maps.
        return Task.callInBackground(new Callable<CovertSchoolResult>() {
            @Override
            public CovertSchoolResult call() throws Exception {
                return ApiClient.requestWithRetry("moveschool/checkUpSchool", new HashMap<String, String>(), CovertSchoolResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> upSchoolSuccess() {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {
                return ApiClient.requestWithRetry("moveschool/UpSchoolSuccuss", new HashMap<String, String>(), ResultUtils.class, ToastErrorCallback.INSTANCE);
            }

        });
    }

    public Task<ResultUtils> upSchoolFailure() {
        return Task.callInBackground(new Callable<ResultUtils>() {

            @Override
            public ResultUtils call() throws Exception {

                return ApiClient.requestWithRetry("moveschool/UpSchoolFailure", new HashMap<String, String>(), ResultUtils.class, ToastErrorCallback.INSTANCE);
            }

        });
    }

    //注册游客用户
    public Task<UserInfoResult> registerVisitor() {
        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {
                // Sends the same four device fields as loginAsVisitor, but to a user-center path
                // through requestWithRetryAltB.
                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetryAltB("user-center/user/lg/registerVisitor", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //手机号是否已经注册
    public Task<CheckMobileResult> isMobileExist(final String mobile) {
        return Task.callInBackground(new Callable<CheckMobileResult>() {
            @Override
            public CheckMobileResult call() throws Exception {
                AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                // roleType is the literal "3" here, and deviceId goes with the mobile number.
                args.put("roleType", "3");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                return ApiClient.requestWithRetryAltB("user-center/user/lg/isMobileExist", args, CheckMobileResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //密码登录
    public Task<UserInfoResult> loginByPwd(final String loginName, final String password) {
        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {
                AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("loginName", loginName);
                args.put("password", password);
                args.put("deviceId", AppCommonUtils.getDeviceId());
                // roleType is fixed at "3" here, unlike loginByPassword, which sends AppType.
                args.put("roleType", "3");
                args.put("appVersion", AppInfoUtils.getVersionName(AppLike.getInstance()));
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                return ApiClient.requestWithRetryAltB("user-center/user/lg/loginByPwd", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //发送验证码
    public Task<AuthCodeResult> sendAuthCode(final String mobile, final String messageType) {
        return Task.callInBackground(new Callable<AuthCodeResult>() {
            @Override
            public AuthCodeResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("messageType", messageType);
                // appType and buryPointVersion are fixed text labels, and isLongValid is "1".
                // DeviceChecker chooses which of the two buryPointVersion labels is sent.
                args.put("appType","学生端");
                args.put("isLongValid","1");
                args.put("buryPointVersion", DeviceChecker.getInstance().isNewBuryPoint() ? "新版" : "旧版");
                return ApiClient.requestWithRetryAltB("user-center/user/code/sendAuthCode", args, AuthCodeResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //根据手机号码找回密码
    public Task<UserInfoResult> backPassword(final String mobile, final String authCode, final String newPassword) {
        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                args.put("newPassword", newPassword);
                // Besides the code and new password, only the fixed roleType and the deviceId are
                // sent; there are no version or model fields.
                args.put("roleType", "3");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                return ApiClient.requestWithRetryAltB("user-center/user/pwd/backPwd", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //根据手机号码、设置验证码、密码进行注册
    public Task<UserInfoResult> registerByMobile(final String mobile, final String authCode, final String password) {
        return Task.callInBackground(new Callable<UserInfoResult>() {
            @Override
            public UserInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                args.put("password", password);
                args.put("roleType", AppLike.AppType + "");
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", AppInfoUtils.getVersionName(AppLike.getInstance()));
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                // Adds a fixed registerSource label, which loginOrRegisterByOpenId also sends.
                args.put("registerSource", "App内注册");
                return ApiClient.requestWithRetryAltB("user-center/user/lg/registerByMobile", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //第三方登陆
    public Task<ThirdPartyInfoResult> loginOrRegisterByOpenId(final String openId,
                                                              final String name,
                                                              final String avatar,
                                                              final String sourceType,
                                                              final String unionId,
                                                              final String appId) {
        return Task.callInBackground(new Callable<ThirdPartyInfoResult>() {
            @Override
            public ThirdPartyInfoResult call() throws Exception {
                String appVersion = AppInfoUtils.getVersionName(AppLike.getInstance());
                Map<String, String> args = new HashMap<>();
                args.put("openId", openId);
                args.put("unionId", unionId);
                args.put("roleType", AppLike.AppType + "");
                args.put("name", name);
                args.put("avatar", avatar);
                args.put("sourceType", sourceType);
                args.put("appId", appId);
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", appVersion);
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                args.put("registerSource", "App内注册");
                // Goes through requestWithRetryAltB, while loginAndRegisterByOpenId, with the same
                // fields minus registerSource, uses requestWithRetry.
                return ApiClient.requestWithRetryAltB("user-center/user/lg/loginOrRegisterByOpenId", args, ThirdPartyInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //绑定手机号码并设置密码
    public Task<ThirdPartyBindAndSetPSwResult> bindMobileAndSetPwd(final String mobile, final String authCode, final String newPassword) {
        return Task.callInBackground(new Callable<ThirdPartyBindAndSetPSwResult>() {
            @Override
            public ThirdPartyBindAndSetPSwResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("authCode", authCode);
                args.put("newPassword", newPassword);
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", AppInfoUtils.getVersionName(AppLike.getInstance()));
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                // The reply is parsed into ThirdPartyBindAndSetPSwResult, unlike bindMobile, which
                // returns ResultUtils.
                return ApiClient.requestWithRetryAltB("user-center/user/pwd/bindMobileAndSetPwd", args, ThirdPartyBindAndSetPSwResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    //打点接口：重置密码页
    public Task<ResultUtils> trackResetPasswordPage() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("deviceId", AppCommonUtils.getDeviceId());
                // Tracking calls use requestWithRetryAlt. This one also sends the same
                // buryPointVersion label choice as sendAuthCode.
                args.put("buryPointVersion", DeviceChecker.getInstance().isNewBuryPoint()?"新版":"旧版");
                return ApiClient.requestWithRetryAlt("user/trackResetPasswordPage", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    //登录页/注册页访问
    public Task<ResultUtils> trackLoginRegisterPage() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("deviceId", AppCommonUtils.getDeviceId());
                // Only the device id is sent for this page visit.
                return ApiClient.requestWithRetryAlt("user/trackLoginRegisterPage", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 密码页/验证码页访问
     *
     * @param pageType 页面类型
     */
    public Task<ResultUtils> trackPassWordAuthCodePage(final String pageType) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("deviceId", AppCommonUtils.getDeviceId());
                // pageType is passed through unchanged next to the device id.
                args.put("pageType",pageType);
                return ApiClient.requestWithRetryAlt("user/trackPassWordAuthCodePage", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> trackForgetPassWordClickServer() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("deviceId", AppCommonUtils.getDeviceId());
                // Sends only deviceId, like the other tracking calls.
                return ApiClient.requestWithRetryAlt("user/trackForgetPassWordClickServer", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    public Task<ResultUtils> getClientService() {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {
                // The only request in this class made through RequestUtils.requestJson rather than
                // ApiClient.
                return RequestUtils.requestJson("system/clientService", new HashMap<String, String>(), ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 判断会员服务是否展示
     */
    public Task<Boolean> isVipDisplayed() {
        // Chains on a fresh getVipControlInfo request, so each call makes its own network request.
        // The continuation runs on the immediate executor because none is given.
        return getVipControlInfo().continueWith(new ResultCallback<VipControlResults, Boolean>() {
            @Override
            public Boolean handleResult(Task<VipControlResults> task) {
                // A missing task, result or data counts as not displayed, so the task still
                // completes with false instead of faulting.
                if (task == null || task.getResult() == null || task.getResult().getData() == null)
                    return false;
                VipControlResults vipControlResults = task.getResult();
                // Compares the display flag with AppConstants.DISPLAY_FLAG using ==. Any other
                // value yields false.
                return vipControlResults.getData().getDisplayVipFlag() == AppConstants.DISPLAY_FLAG;
            }
        });
    }

    /**
     * 获取会员展示控制信息
     */
    public Task<VipControlResults> getVipControlInfo() {
        return Task.callInBackground(new Callable<VipControlResults>() {
            @Override
            public VipControlResults call() {
                Map<String, String> args = new HashMap<>();
                // Uses requestOnce, so both display checks built on this method depend on a single
                // attempt each.
                return ApiClient.requestOnce("basics/appindex/vipControlInfo", args, VipControlResults.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 获取学生基础信息
     **/

    public Task<CheckBookStudentEntityResult> getStudentBaseInfo() {
        return Task.callInBackground(new Callable<CheckBookStudentEntityResult>() {

            @Override
            public CheckBookStudentEntityResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                // appType is sent as the literal "3".
                args.put("appType", "3");
                return ApiClient.requestWithRetry("eduyun/getBaseInfo", args, CheckBookStudentEntityResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 我的页面VIP显示控制
     */
    public Task<Object> isVipTitleDisplayed() {
        // The Task completes with null when the task or result is missing, with false when the
        // data is missing, and otherwise with a Boolean. Callers must handle all three, since a
        // missing result gives null, not false.
        return getVipControlInfo().continueWith(new ResultCallback<VipControlResults, Object>() {
            @Override
            public Object handleResult(Task<VipControlResults> task) {
                if (task == null || task.getResult() == null)
                    return null;
                VipControlEntity vipControlEntity = task.getResult().getData();
                if (vipControlEntity != null) {
                    // The flag comparison is boxed to Boolean because the continuation's declared
                    // result type is Object.
                    return task.getResult().getData().getDisplayTilte() == AppConstants.DISPLAY_FLAG;

                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 判断密码是否存在接口
     **/

    public Task<PswExitResult> isPwdExist(final String mobile) {
        return Task.callInBackground(new Callable<PswExitResult>() {

            @Override
            public PswExitResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                // Sends the mobile number with the app-wide AppType as roleType.
                args.put("roleType", AppLike.AppType + "");
                return ApiClient.requestWithRetryAltB("user-center/user/pwd/isPwdExist", args, PswExitResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

    /**
     * 验证码登录
     */
    public Task<UserInfoResult> loginByMobile(final String mobile, final String authCode) {
        return Task.callInBackground(new Callable<UserInfoResult>() {

            @Override
            public UserInfoResult call() throws Exception {
                Map<String, String> args = new HashMap<>();
                args.put("mobile", mobile);
                args.put("roleType", AppLike.AppType + "");
                args.put("authCode", authCode);
                args.put("deviceId", AppCommonUtils.getDeviceId());
                args.put("appVersion", AppInfoUtils.getVersionName(AppLike.getInstance()));
                args.put("deviceType", Build.MODEL);
                args.put("deviceVersion", Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
                // Login by verification code sends the same device fields as the password logins.
                return ApiClient.requestWithRetryAltB("user-center/user/lg/loginByMobile", args, UserInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
    }


    /**
     * 设置新密码
     */
    public Task<ResultUtils> setNewPassword(final String password) {
        return Task.callInBackground(new Callable<ResultUtils>() {
            @Override
            public ResultUtils call() throws Exception {

                Map<String, String> args = new HashMap<>();
                // Only the new password is sent, with no code or old password.
                args.put("newPassword", password);

                return ApiClient.requestWithRetryAltB("user-center/user/pwd/setNewPwd", args, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
    }

}
