/*
 * Wraps each server request the app makes in a Bolts Task that runs on a background thread and
 * yields the parsed result object, with errors routed through ToastErrorCallback. Most methods
 * only build a string parameter map and call ApiClient or RequestUtils. A few chain a continuation
 * that writes the response locally: dictionaries and system messages are saved to the database
 * together with a server timestamp, which later calls send back as lastUpdatedTime. The hot-fix
 * check keeps its timestamp in shared preferences, and a successful class application deletes a
 * local task row. The single instance holds no state.
 */
package app.elrira.code.task;

import android.os.Build;
import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.dao.SystemMessageDao;
import app.elrira.code.dao.TaskInfoDao;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ABTestEntityResults;
import app.elrira.code.entity.AboutUsInfoResult;
import app.elrira.code.entity.ApplyClassInfoResult;
import app.elrira.code.entity.BuyBySchoolIdAndChannelResult;
import app.elrira.code.entity.CheckInterClassStatusResult;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.ImageForAppResult;
import app.elrira.code.entity.IsNeedChangeClassInfoResults;
import app.elrira.code.entity.MessageTagResult;
import app.elrira.code.entity.NewerTaskFinishResults;
import app.elrira.code.entity.NewerTaskResults;
import app.elrira.code.entity.OnlyStateResult;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.PayStateResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.RewardDetailResult;
import app.elrira.code.entity.RewardRecordResult;
import app.elrira.code.entity.RewardRecordTotalResult;
import app.elrira.code.entity.SchoolBeanResult;
import app.elrira.code.entity.SchoolProvinceResults;
import app.elrira.code.entity.ShareReportEntityResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.StudentBookResult;
import app.elrira.code.entity.SystemMessageEntity;
import app.elrira.code.entity.SystemMessageResults;
import app.elrira.code.entity.VersionInfoResult;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.LocationCache;

import bolts.Task;

import com.j256.ormlite.misc.TransactionManager;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ApiClient;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.RequestUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every method returns a Task right away, so callers never block. They chain their own
 * continuations to read the result on whatever executor they choose.
 */
public class TaskApi {

	/**
	 * Created lazily on the first getInstance call. Beyond this reference the class has no fields,
	 * so sharing one instance across threads leaves no mutable state to guard.
	 */
	private static TaskApi instance;

	private TaskApi() {

	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot each create their own
	 * instance.
	 */
	public static synchronized TaskApi getInstance() {
		if (instance == null) {
			instance = new TaskApi();
		}
		return instance;
	}

	/**
	 * All five filters are passed through as given. A null argument is simply put into the map as
	 * a null value, and the framework's request call decides how to send it.
	 */
	public Task<SchoolBeanResult> searchSchools(final String schoolName, final String pageIndex, final String provinceId,
			final String cityId, final String districtId) {
		return Task.callInBackground(new Callable<SchoolBeanResult>() {
			@Override
			public SchoolBeanResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("schoolName", schoolName);
				params.put("pageIndex", pageIndex);
				params.put("pageSize", "20");
				params.put("provinceId", provinceId);
				params.put("cityId", cityId);
				params.put("districtId", districtId);
				// Page size is fixed at 20, so pageIndex selects which block of 20 schools comes
				// back. This request goes through requestWithRetryAltB instead of requestWithRetry
				// and uses a path with a service prefix.
				return ApiClient.requestWithRetryAltB("school-center/school/search/getYuwenSchoolFromSolr", params, SchoolBeanResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Unlike the name search, this one pages by 10 results and takes its position from the
	 * app-wide coordinates rather than from parameters.
	 */
	public Task<SchoolBeanResult> getNearbySchools(final String pageIndex) {
		return Task.callInBackground(new Callable<SchoolBeanResult>() {
			@Override
			public SchoolBeanResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				// When AppLike holds no address yet, LocationCache.loadLocation runs first, before
				// the coordinates are read. This happens on the background thread, inside the
				// Callable.
				if (TextUtils.isEmpty(AppLike.address)) {
					LocationCache.loadLocation();
				}
				// Concatenating with an empty string turns the numbers into their Java string
				// form, so a longitude of 116.4 is sent as "116.4".
				params.put("longitude", "" + AppLike.longitude);
				params.put("latitude", "" + AppLike.latitude);
				params.put("pageIndex", pageIndex);
				params.put("pageSize", "10");
				return ApiClient.requestWithRetry("school/getListByLngAndLat", params, SchoolBeanResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Fetches dictionary entries incrementally. The stored timestamp tells the server what the
	 * client already has, and the continuation caches the new entries and advances that timestamp.
	 */
	public Task<EnumInfoResult> getDictionaries() {
		// Read on the caller's thread when the method is invoked, before the background request
		// starts. Its value is therefore fixed for this call.
		final String lastUpdatedTime = new KTimestampDao().getValue("common/getDicsForMobile", "getDicsForMobile");
		return Task.callInBackground(new Callable<EnumInfoResult>() {
			@Override
			public EnumInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("lastUpdatedTime", lastUpdatedTime);
				return ApiClient.requestWithRetry("common/getDicsForMobile", params, EnumInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		}).continueWith(new ResultCallback<EnumInfoResult, EnumInfoResult>() {
			@Override
			public EnumInfoResult handleResult(final Task<EnumInfoResult> task) throws Exception {
				// A null result or any code other than 1 skips caching entirely. The response
				// still goes back to the caller unchanged, so failure toasts and codes reach them.
				if (task.getResult() == null || task.getResult().code != 1) {
					return task.getResult();
				}
				final ArrayList data = task.getResult().getData();
				// With an empty data list the timestamp is deliberately left alone. The next call
				// sends the same lastUpdatedTime again.
				if (ListUtils.isEmpty(data)) {
					return task.getResult();
				}
				try {
					// Entries and the new timestamp are written in one ORMLite transaction, so an
					// exception rolls both back. The timestamp therefore never advances past
					// entries that were not saved, and a failed save makes the next call fetch the
					// same entries again.
					TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							new EnumInfoDao().saveAll(data);
							new KTimestampDao().save("common/getDicsForMobile", "getDicsForMobile", task.getResult().timestamp);
							return null;
						}
					});
				} catch (Exception e) {
					// The exception is logged and reported but not rethrown. The caller still
					// receives the successful server result even though the local cache was not
					// updated.
					e.printStackTrace();
					EventUtils.reportException(e);
				}
				return task.getResult();
			}
		}, Task.BACKGROUND_EXECUTOR);
	}

	public Task<IsNeedChangeClassInfoResults> getNeedChangeClassInfo() {
		return Task.callInBackground(new Callable<IsNeedChangeClassInfoResults>() {
			@Override
			public IsNeedChangeClassInfoResults call() throws Exception {
				return ApiClient.requestWithRetry("class/isNeedChangeClassInfo", null, IsNeedChangeClassInfoResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Sends an application to join a class identified by class number and grade.
	 */
	public Task<OtherInfoResult> applyClass(final String classNo, final String gradeId){
		return Task.callInBackground(new Callable<OtherInfoResult>() {
			@Override
			public OtherInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("classNo", classNo);
				params.put("gradeId", gradeId);
				return ApiClient.requestWithRetry("classApply/add", params, OtherInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		}).continueWith(new ResultCallback<OtherInfoResult, OtherInfoResult>() {
			// No executor is given, so Bolts runs this continuation on its immediate executor, on
			// the thread that finished the request. The local database delete therefore stays off
			// the UI thread in the usual case.
			@Override
			public OtherInfoResult handleResult(Task<OtherInfoResult> task) throws Exception {
				// Only a successful response carrying data triggers the delete. The server names
				// which local task record to remove through getDelTaskId.
				if (task != null && task.getResult() != null && task.getResult().code == 1 && task.getResult().getData() != null) {
					String taskId = task.getResult().getData().getDelTaskId();
					new TaskInfoDao().deleteById(taskId);
				}
				return task.getResult();
			}
		});
	}

	/**
	 * Same two parameters as applyClass, but this only reads application state and changes nothing
	 * locally.
	 */
	public Task<ApplyClassInfoResult> getApplyClass(final String classNo, final String gradeId){
		return Task.callInBackground(new Callable<ApplyClassInfoResult>() {
			@Override
			public ApplyClassInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("classNo", classNo);
				params.put("gradeId", gradeId);
				return ApiClient.requestWithRetry("classApply/getApplyClass", params, ApplyClassInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Adds schoolId to the lookup used by getApplyClass, so the server can resolve the class
	 * within one school.
	 */
	public Task<ApplyClassInfoResult> getApplyClassInfo(final String schoolId, final String classNo, final String gradeId){
		return Task.callInBackground(new Callable<ApplyClassInfoResult>() {
			@Override
			public ApplyClassInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("schoolId", schoolId);
				params.put("classNo", classNo);
				params.put("gradeId", gradeId);
				return ApiClient.requestWithRetry("classApply/getApplyClassInfo", params, ApplyClassInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Sends an empty map rather than null. Some calls here pass null and others an empty map; the
	 * request helper receives whichever is given.
	 */
	public Task<CheckInterClassStatusResult> getInterClassStatus(){
		return Task.callInBackground(new Callable<CheckInterClassStatusResult>() {
			@Override
			public CheckInterClassStatusResult call() throws Exception {
				return ApiClient.requestWithRetry("moduleManager/getCheckInterClassStatus", new HashMap<String, String>(), CheckInterClassStatusResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Reports the client's app version, device and user to the server, which answers with version
	 * information.
	 */
	public Task<VersionInfoResult> checkVersion(){
		return Task.callInBackground(new Callable<VersionInfoResult>() {
			@Override
			public VersionInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				// Both forms of the app version are sent: the name here and the numeric code under
				// appVersion2.
				params.put("appVersion", AppInfoUtils.getAppVersionName(AppLike.getInstance()));
				params.put("deviceType", "android");
				params.put("appType", AppLike.AppType + "");
				params.put("deviceType2", android.os.Build.MODEL);
				params.put("appVersion2", AppInfoUtils.getAppVersionCode(AppLike.getInstance()));
				params.put("deviceId", AppCommonUtils.getDeviceId());
				// Combines API level and release string with a dash, so API 30 running release
				// "11" gives "30-11".
				params.put("deviceVersion", android.os.Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE);
				params.put("userId", AppLike.getAppLike().getCurrentUser().getId());
				return ApiClient.requestWithRetry("app/checkVersion", params, VersionInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Takes no parameters and passes null for the map.
	 */
	public Task<AboutUsInfoResult> getHotline(){
		return Task.callInBackground(new Callable<AboutUsInfoResult>() {
			@Override
			public AboutUsInfoResult call() throws Exception {
				return ApiClient.requestWithRetry("system/hotline/v2", null, AboutUsInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * The finish rate goes through as the string the caller gives, with no formatting or range
	 * check here.
	 */
	public Task<ShareReportEntityResults> getTaskFinishRateRank(final String finishRate){
		return Task.callInBackground(new Callable<ShareReportEntityResults>() {
			@Override
			public ShareReportEntityResults call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("finishRate", finishRate);
				return ApiClient.requestWithRetry("task/getTaskFinishRateRankInfoV2", params, ShareReportEntityResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Returns a StringResult, whereas getNeedChangeClassInfo returns IsNeedChangeClassInfoResults,
	 * so callers of the two read different result types.
	 */
	public Task<StringResult> getNeedChangeClassInfoV2(){
		return Task.callInBackground(new Callable<StringResult>() {
			@Override
			public StringResult call() throws Exception {
				return ApiClient.requestWithRetry("class/isNeedChangeClassInfo/v2", new HashMap<String, String>(), StringResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Asks for the image that the app shows at launch.
	 */
	public Task<ImageForAppResult> getSplashImage(){
		return Task.callInBackground(new Callable<ImageForAppResult>() {
			@Override
			public ImageForAppResult call() throws Exception {
				return ApiClient.requestWithRetry("appSplash/getForApp", new HashMap<String, String>(), ImageForAppResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Asks the server for a hot fix for the given version name. The continuation records when this
	 * version last received a successful answer.
	 */
	public Task<VersionInfoResult> checkHotFix(final String versionName){
		return Task.callInBackground(new Callable<VersionInfoResult>() {
			@Override
			public VersionInfoResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("versionName", versionName);
				// The preference key is the app's version code, so each installed version keeps
				// its own lastUpdateTime. After an upgrade the key is new and the stored value
				// starts out absent.
				params.put("lastUpdateTime", SharedPreferencesUtils.getString(AppLike.getInstance(), AppInfoUtils.getAppVersionCode(AppLike.getInstance())));
				params.put("deviceType", "android");
				return ApiClient.requestWithRetry("app/hotFix", params, VersionInfoResult.class, ToastErrorCallback.INSTANCE);
			}
		}).continueWith(new ResultCallback<VersionInfoResult, VersionInfoResult>() {
			@Override
			public VersionInfoResult handleResult(Task<VersionInfoResult> task) throws Exception {
				// The continuation runs on the UI thread executor because the failure branch shows
				// a toast. Writing the preference there is a small synchronous step.
				if (task != null && task.getResult() != null) {
					if (task.getResult().code == 1) {
						// Stores the server timestamp under the same version-code key that was
						// read, so the next hot-fix check sends it back as lastUpdateTime.
						SharedPreferencesUtils.putString(AppLike.getInstance(), AppInfoUtils.getAppVersionCode(AppLike.getInstance()), task.getResult().timestamp);
					} else {
						// For any non-success code the server's message is shown to the user
						// directly, in addition to whatever the error callback already did.
						ToastUtils.showText(AppLike.getInstance(), task.getResult().msg);
					}
				}
				return task.getResult();
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Sends no parameters; the server identifies the user from the session.
	 */
	public Task<StringResult> updateBookSoundState() {
		return Task.callInBackground(new Callable<StringResult>() {
			@Override
			public StringResult call() throws Exception {
				return ApiClient.requestWithRetry("studentGold/updateBookSoundState", new HashMap<String, String>(), StringResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}
	/**
	 * Reads the user id from UserSession at request time, so it reflects whichever user is logged
	 * in when the Callable runs.
	 */
	public Task<MessageTagResult> getJpushTag(){
		return Task.callInBackground(new Callable<MessageTagResult>() {
			@Override
			public MessageTagResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("userId", UserSession.loadUserInfo().getId());
				params.put("appVersion", AppInfoUtils.getAppVersionCode(AppLike.getInstance()));
				params.put("deviceType", android.os.Build.MODEL);
				return ApiClient.requestWithRetryAltB("user-center/user/base/getJpushTagByUserId", params, MessageTagResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Syncs system messages incrementally. Deleted messages are removed from the local table and
	 * the rest are saved, with the sync timestamp in the same transaction.
	 */
	public Task<SystemMessageResults> getSystemMessages() {
		// The timestamp key pair read here matches the pair written in the continuation, so each
		// sync continues from the previous one whichever endpoint version is requested.
		final String lastUpdatedTime = new KTimestampDao().getValue("bookactivity/getMessage/v2", "messageList");
		return Task.callInBackground(new Callable<SystemMessageResults>() {
			@Override
			public SystemMessageResults call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("lastUpdatedTime", lastUpdatedTime);
				return ApiClient.requestWithRetry("bookactivity/getMessage/v3", params, SystemMessageResults.class, ToastErrorCallback.INSTANCE);
			}
		}).continueWith(new ResultCallback<SystemMessageResults, SystemMessageResults>() {
			@Override
			public SystemMessageResults handleResult(final Task<SystemMessageResults> task) throws Exception {
				// Unlike getDictionaries, the result code is not checked here. Any non-null result
				// whose data list has entries is written locally.
				if (task != null && task.getResult() != null) {
					// An empty or missing list returns early and leaves the timestamp unchanged.
					if (ListUtils.isEmpty(task.getResult().getData())) {
						return task.getResult();
					}
					try {
						// Runs the timestamp save, the deletes and the bulk save as one unit, so
						// an exception rolls all of them back.
						TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable() {
							@Override
							public Object call() throws Exception {
								SystemMessageDao systemMessageDao = new SystemMessageDao();
								// The timestamp is saved before the messages, but inside the
								// transaction, so it is only committed if the message writes
								// succeed too.
								new KTimestampDao().save("bookactivity/getMessage/v2", "messageList", task.getResult().timestamp);
								final List<SystemMessageEntity> data = task.getResult().getData();
								// messages flagged as deleted are removed locally, the rest are stored
								for (Iterator<SystemMessageEntity> iterator = data.iterator(); iterator.hasNext(); ) {
									SystemMessageEntity entity = iterator.next();
									// Removing through the iterator shrinks the list in place
									// while it is walked, with no concurrent modification error.
									// For three messages with one flagged 1, that one is deleted
									// by msgId and the other two reach saveAll.
									if (1 == entity.getIsDeleted()) {
										iterator.remove();
										systemMessageDao.deleteByMsgId(entity.getMsgId());
									}
								}
								// Inserts the messages that were not flagged as deleted.
								systemMessageDao.saveAll(data);
								return task.getResult();
							}
						});
					} catch (Exception e) {
						// A failed transaction is logged and reported only. The server result is
						// still returned, and the old timestamp stays, so the same messages come
						// back next time.
						e.printStackTrace();
						EventUtils.reportException(e);
					}
				}
				return task.getResult();
			}
		});
	}

	/**
	 * testNames is passed as one string, in whatever format the caller builds.
	 */
	public Task<ABTestEntityResults> getAbTests(final String testNames) {
		return Task.callInBackground(new Callable<ABTestEntityResults>() {
			@Override
			public ABTestEntityResults call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("testNames", testNames);
				return ApiClient.requestWithRetry("abTest/get", params, ABTestEntityResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}


	/**
	 * Uses its own anonymous subclass of ToastErrorCallback instead of the shared INSTANCE.
	 */
	public Task<OnlyStateResult> getTaskStarState() {
		return Task.callInBackground(new Callable<OnlyStateResult>() {
			@Override
			public OnlyStateResult call() throws Exception {
				// Each override calls only its super method, so errors are handled exactly as the
				// parent ToastErrorCallback handles them.
				return ApiClient.requestWithRetry("task/taskStar/getState", new HashMap<String, String>(), OnlyStateResult.class, new ToastErrorCallback() {
					@Override
					public void onAuthExpired() {
						super.onAuthExpired();
					}

					@Override
					public void onHttpStatusError(String uri, int code) {
						super.onHttpStatusError(uri, code);
					}

					@Override
					public void onServerError(String uri, int errorCode, String errorMsg) {
						super.onServerError(uri, errorCode, errorMsg);
					}

					@Override
					public void onException(String uri, Throwable e) {
						super.onException(uri, e);
					}

					@Override
					public void onNetworkUnavailable(String uri) {
						super.onNetworkUnavailable(uri);
					}
				});
			}
		});
	}

	/**
	 * Joins the visitor into a class for the chosen grade.
	 */
	public Task<StringResult> joinClassForVisitor(final String gradeId){
		return Task.callInBackground(new Callable<StringResult>() {
			@Override
			public StringResult call() throws Exception {
				Map<String, String> params = new HashMap<String, String>();
				params.put("gradeId", gradeId);
				// The class number is always sent as "1"; only the grade varies.
				params.put("classNo", "1");
				return ApiClient.requestWithRetry("class/joinClassForVisitor", params, StringResult.class, com.elrira.framework.callback.ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * pid is passed straight through, and the response is parsed as SchoolProvinceResults.
	 */
	public Task<SchoolProvinceResults> getProvinces(final String pid){
		return Task.callInBackground(new Callable<SchoolProvinceResults>() {
			@Override
			public SchoolProvinceResults call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("pid", pid);
				return ApiClient.requestWithRetryAltB("user-center/user/sch/getProvinceWithFirstLetter", params, SchoolProvinceResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Lists every mission for the current user; the server identifies the user, since the map is
	 * empty.
	 */
	public Task<NewerTaskResults> getNewerTasks() {
		return Task.callInBackground(new Callable<NewerTaskResults>() {
			@Override
			public NewerTaskResults call() throws Exception {
				return ApiClient.requestWithRetry("firstUseAppMission/getAllMissionByUserId", new HashMap<String, String>(), NewerTaskResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * The integer flag is sent as its decimal string, so 2 becomes "2".
	 */
	public Task<ResultUtils> finishNewerMission(final String missionId, final int enterFlag) {
		return Task.callInBackground(new Callable<ResultUtils>() {
			@Override
			public ResultUtils call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("missionId", missionId);
				params.put("finishMissionEnterFlag", enterFlag + "");
				return ApiClient.requestWithRetry("firstUseAppMission/finishOneMission", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Requests the gold for one mission, identified by missionId.
	 */
	public Task<ResultUtils> getMissionGold(final String missionId) {
		return Task.callInBackground(new Callable<ResultUtils>() {
			@Override
			public ResultUtils call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("missionId", missionId);
				return ApiClient.requestWithRetry("firstUseAppMission/getMissionGold", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Takes no parameters and returns the user's finished status for these missions.
	 */
	public Task<NewerTaskFinishResults> getNewerTaskFinishStatus() {
		return Task.callInBackground(new Callable<NewerTaskFinishResults>() {
			@Override
			public NewerTaskFinishResults call() throws Exception {
				return ApiClient.requestWithRetry("firstUseAppMission/getFinishedStatus", new HashMap<String, String>(), NewerTaskFinishResults.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * The type is fixed at "15", so every call sends the same request.
	 */
	public Task<ResultUtils> setActivityGold() {
		return Task.callInBackground(new Callable<ResultUtils>() {
			@Override
			public ResultUtils call() throws Exception {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "15");
				return ApiClient.requestWithRetry("bookactivity/setActivityGold", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * This path and checkPayState's begin with a slash, unlike most others here. The string goes
	 * to requestWithRetry as written.
	 */
	public Task<BuyBySchoolIdAndChannelResult> canBuyBySchoolIdAndChannel(final String schoolId, final String appChannel) {
		return Task.callInBackground(new Callable<BuyBySchoolIdAndChannelResult>() {
			@Override
			public BuyBySchoolIdAndChannelResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("schoolId", schoolId);
				params.put("appChannel", appChannel);
				return ApiClient.requestWithRetry("/cooSchool/canBuyBySchoolIdAndChannel", params, BuyBySchoolIdAndChannelResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * The caller owns and fills the parameter map, which is passed on as it is.
	 */
	public Task<StudentBookResult> getStudentBook(final Map<String, String> params) {
		return Task.callInBackground(new Callable<StudentBookResult>() {
			@Override
			public StudentBookResult call() throws Exception {
				return ApiClient.requestWithRetry("com/getStudentBook", params, StudentBookResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}


	/**
	 * Like getStudentBook, the map comes from the caller. It is read only when the background
	 * Callable runs, so changes made to it before then are sent.
	 */
	public Task<PayStateResult> checkPayState(final Map<String, String> params) {
		return Task.callInBackground(new Callable<PayStateResult>() {
			@Override
			public PayStateResult call() throws Exception {
				return ApiClient.requestWithRetry("/orderPays/checkPayState", params, PayStateResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}
	/**
	 * Fetches one page of reward history, ten records per page, for the given student and status.
	 */
	public Task<RewardRecordResult> getRewardRecords(final String studentId, final String status, final int pageIndex){
		return Task.callInBackground(new Callable<RewardRecordResult>() {
			@Override
			public RewardRecordResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("studentId", studentId);
				params.put("status", status);
				params.put("pageIndex", pageIndex + "");
				params.put("pageSize", "10");
				// The reward methods use RequestUtils.requestGatewayJson instead of
				// ApiClient.requestWithRetry, with the same error callback.
				return RequestUtils.requestGatewayJson("/task/parentReward/getStudentHistory", params, RewardRecordResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Fetches the summary for the same student whose history getRewardRecords pages through.
	 */
	public Task<RewardRecordTotalResult> getRewardRecordTotal(final String studentId){
		return Task.callInBackground(new Callable<RewardRecordTotalResult>() {
			@Override
			public RewardRecordTotalResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("studentId", studentId);
				return RequestUtils.requestGatewayJson("/task/parentReward/getStudentHistoryTotal", params, RewardRecordTotalResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}


	/**
	 * studentId always comes from the session. School and class are added only when known, so a
	 * user without a class sends just studentId and, if set, schoolId.
	 */
	public Task<RewardDetailResult> getRewardDetail(){
		return Task.callInBackground(new Callable<RewardDetailResult>() {
			@Override
			public RewardDetailResult call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("studentId", UserSession.getUserId());
				// Checks for null user info and for empty fields, so absent values are left out of
				// the map rather than sent as null or "".
				if(UserSession.loadUserInfo()!=null && !TextUtils.isEmpty(UserSession.loadUserInfo().getSchoolId())) {
					params.put("schoolId", UserSession.loadUserInfo().getSchoolId());
				}
				if(UserSession.loadUserInfo()!=null && !TextUtils.isEmpty(UserSession.loadUserInfo().getClassId())) {
					params.put("classId", UserSession.loadUserInfo().getClassId());
				}
				return RequestUtils.requestGatewayJson("/task/parentReward/getParentRewardForStudent", params, RewardDetailResult.class, ToastErrorCallback.INSTANCE);
			}
		});
	}


	/**
	 * Sends only the logged-in user's id as studentId.
	 */
	public Task<ResultUtils> sendParentRewardMessage(){
		return Task.callInBackground(new Callable<ResultUtils>() {
			@Override
			public ResultUtils call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("studentId", UserSession.getUserId());
				return ApiClient.requestWithRetry("/sysmessage/msgParentForParentReward", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
			}
		});
	}

	/**
	 * Claims one reward by id through the gateway request path.
	 */
	public Task<ResultUtils>collectReward(final String rewardId){
		return Task.callInBackground(new Callable<ResultUtils>() {
			@Override
			public ResultUtils call() throws Exception {
				Map<String, String> params = new HashMap<>();
				params.put("rewardId", rewardId);
				return RequestUtils.requestGatewayJson("/task/parentReward/studentGetGold", params, ResultUtils.class, ToastErrorCallback.INSTANCE);
			}
		});
	}
}
