/*
 * Wraps order, payment, e-book purchase, parent-binding, region and delivery-address endpoints as
 * Bolts tasks. Every public method runs one ApiClient request on a background thread through
 * Task.callInBackground, sending its arguments as a String-to-String map and returning the parsed
 * result type. Most methods use anonymous Callables, while the bind-status and province calls hand
 * off to private static helpers through lambdas. Apart from the lazily created singleton the class
 * holds no state, so the methods need no call order. An exception thrown by a request faults the
 * returned task.
 */
package app.elrira.code.task;

import android.text.TextUtils;

import app.elrira.code.entity.AreaEnumResult;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.CheckStudentNameBeforeBuyResult;
import app.elrira.code.entity.EditAddressResult;
import app.elrira.code.entity.MemberALEntityResults;
import app.elrira.code.entity.MyOrderDetailResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.entity.PayOrderResults;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.TotalBookInfoResult;
import app.elrira.code.entity.UnionEntityResults;
import app.elrira.code.entity.WeChatInfoResult;

import bolts.Task;

import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class OrderPayApi {

    /**
     * Created on the first getInstance call and kept for the life of the process; it holds no
     * request state.
     */
    private static OrderPayApi instance;

    private OrderPayApi() {}

    /**
     * synchronized keeps concurrent first calls from creating two instances, because the null
     * check and the assignment happen under one lock.
     */
    public static synchronized OrderPayApi getInstance() {
        if (instance == null) {
            instance = new OrderPayApi();
        }
        return instance;
    }

    /**
     * Passes null in place of a parameter map, so no parameters are sent. The v2 and v3 methods
     * differ only in path and both return OrderStateResult.
     */
    public Task<OrderStateResult> getCurrentActivityV2() {
        Task<OrderStateResult> task = Task.callInBackground(new Callable<OrderStateResult>() {
            @Override public OrderStateResult call() throws Exception {
                return ApiClient.requestWithRetry("activity/getCurrentActivity/v2", null, OrderStateResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<OrderStateResult> getCurrentActivityV3() {
        Task<OrderStateResult> task = Task.callInBackground(new Callable<OrderStateResult>() {
            @Override public OrderStateResult call() throws Exception {
              return ApiClient.requestWithRetry("activity/getCurrentActivity/v3", null, OrderStateResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * activityId and gradeId are forwarded unchecked; null arguments become null map entries.
     */
    public Task<TotalBookInfoResult> getOrderBooks(final String activityId, final String gradeId) {
        Task<TotalBookInfoResult> task = Task.callInBackground(new Callable<TotalBookInfoResult>() {
            @Override public TotalBookInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("activityId", activityId);
                map.put("gradeId", gradeId);
                return ApiClient.requestWithRetry("activity/getMyOrderBooks/v3", map, TotalBookInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The six purchase fields are sent to orderPays/buyStudentBook. buyStudentBookWithExtra posts
     * to the same path with an extra exDatas key, so a change to the shared fields must be made in
     * both methods.
     */
    public Task<OrderInfoResult> buyStudentBook(final String bookId, final String studentName, final String activityId, final String payType, final String classNo, final String gradeId) {
        Task<OrderInfoResult> task = Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override public OrderInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                map.put("studentName", studentName);
                map.put("activityId", activityId);
                map.put("payType", payType);
                map.put("classNo", classNo);
                map.put("gradeId", gradeId);
                return ApiClient.requestWithRetry("orderPays/buyStudentBook", map, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * exDatas goes out as one string under its own key; any structure inside it is for the caller
     * to encode before this call.
     */
    public Task<OrderInfoResult> buyStudentBookWithExtra(final String bookId, final String studentName, final String activityId, final String payType, final String classNo, final String gradeId, final String exDatas) {
        Task<OrderInfoResult> task = Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override public OrderInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                map.put("studentName", studentName);
                map.put("activityId", activityId);
                map.put("payType", payType);
                map.put("classNo", classNo);
                map.put("gradeId", gradeId);
                map.put("exDatas", exDatas);
                return ApiClient.requestWithRetry("orderPays/buyStudentBook", map, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * getWeChatPayInfo, getAlipayInfo and getUnionPayInfo each send only payNo. They differ in
     * path and in result type: WeChatInfoResult, OrderInfoResult and UnionEntityResults.
     */
    public Task<WeChatInfoResult> getWeChatPayInfo(final String payNo) {
        Task<WeChatInfoResult> task = Task.callInBackground(new Callable<WeChatInfoResult>() {
            @Override public WeChatInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("payNo", payNo);
                return ApiClient.requestWithRetry("pay/wechat", map, WeChatInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<OrderInfoResult> getAlipayInfo(final String payNo) {
        Task<OrderInfoResult> task = Task.callInBackground(new Callable<OrderInfoResult>() {
            @Override public OrderInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("payNo", payNo);
                return ApiClient.requestWithRetry("pay/alipay", map, OrderInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<UnionEntityResults> getUnionPayInfo(final String payNo) {
        Task<UnionEntityResults> task = Task.callInBackground(new Callable<UnionEntityResults>() {
            @Override public UnionEntityResults call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("payNo", payNo);
                return ApiClient.requestWithRetry("pay/unionpay", map, UnionEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * pageIndex arrives as a String and is sent as is, unlike the int page indexes in
     * BookRoundApi. pageSize is always "10", and statusType is passed through unchecked.
     */
    public Task<PayOrderResults> getOrders(final String statusType, final String pageIndex) {
        Task<PayOrderResults> task = Task.callInBackground(new Callable<PayOrderResults>() {
            @Override public PayOrderResults call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageIndex", pageIndex);
                map.put("pageSize", "10");
                map.put("statusType", statusType);
                return ApiClient.requestWithRetry("activity/getMyOrder", map, PayOrderResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Uses the same paging as getOrders, with no statusType, on a different path.
     */
    public Task<PayOrderResults> getCanBackOrders(final String pageIndex) {
        Task<PayOrderResults> task = Task.callInBackground(new Callable<PayOrderResults>() {
            @Override public PayOrderResults call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageIndex", pageIndex);
                map.put("pageSize", "10");
                return ApiClient.requestWithRetry("activity/getCanBackOrder", map, PayOrderResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * orderPaysId and remark are sent together. The result shares the OrderStateResult type with
     * the current-activity calls.
     */
    public Task<OrderStateResult> refundOrder(final String orderPaysId, final String remark) {
        Task<OrderStateResult> task = Task.callInBackground(new Callable<OrderStateResult>() {
            @Override public OrderStateResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderPaysId", orderPaysId);
                map.put("remark", remark);
                return ApiClient.requestWithRetry("orderPays/refund", map, OrderStateResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends bookId and sourceType unchanged and returns the generic ResultUtils type.
     */
    public Task<ResultUtils> addBookRead(final String bookId, final String sourceType) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                map.put("sourceType", sourceType);
                return ApiClient.requestWithRetry("bookBaseRead/add", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The e-book pay calls key on bookId alone. The Alipay call returns MemberALEntityResults,
     * while the WeChat call reuses WeChatInfoResult from getWeChatPayInfo.
     */
    public Task<MemberALEntityResults> getEbookAlipayInfo(final String bookId) {
        Task<MemberALEntityResults> task = Task.callInBackground(new Callable<MemberALEntityResults>() {
            @Override public MemberALEntityResults call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                return ApiClient.requestWithRetry("ebook/pay/alipay", map, MemberALEntityResults.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<WeChatInfoResult> getEbookWeChatInfo(final String bookId) {
        Task<WeChatInfoResult> task = Task.callInBackground(new Callable<WeChatInfoResult>() {
            @Override public WeChatInfoResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                return ApiClient.requestWithRetry("ebook/pay/wechat", map, WeChatInfoResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<ResultUtils> useConch(final String bookId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                return ApiClient.requestWithRetry("ebook/pay/useConch", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The bookTicketId parameter is sent under the key ticketId. useSoundTicket does the same
     * against the bookSound/pay/useTicket path.
     */
    public Task<ResultUtils> useEbookTicket(final String bookId, final String bookTicketId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                map.put("ticketId", bookTicketId);
                return ApiClient.requestWithRetry("ebook/pay/useTicket", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<ResultUtils> useSoundTicket(final String bookId, final String bookTicketId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("bookId", bookId);
                map.put("ticketId", bookTicketId);
                return ApiClient.requestWithRetry("bookSound/pay/useTicket", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Passes an empty fromType, which queryBindStatus leaves out, so this request carries only
     * isPayed.
     */
    public Task<BindResult> checkBindParent(final String isPayed) {
        return checkBindParentWithType(isPayed, "");
    }

    public Task<BindResult> checkBindParentWithType(final String isPayed, final String fromType) {
        // The lambda does the same job as the anonymous Callables elsewhere. The work sits in a
        // static helper, so the background job keeps no reference to this instance.
        return Task.callInBackground(() -> queryBindStatus(isPayed, fromType));
    }

    /**
     * fromType is added only when TextUtils.isEmpty is false, that is when it is neither null nor
     * empty. For example, "" sends only isPayed, while "1" sends both isPayed and fromType.
     */
    private static BindResult queryBindStatus(String isPayed, String fromType) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("isPayed", isPayed);
        if (!TextUtils.isEmpty(fromType)) {
            map.put("fromType", fromType);
        }
        return ApiClient.requestWithRetryAlt("user/isBindParent", map, BindResult.class, ToastErrorCallback.INSTANCE);
    }

    public Task<AreaEnumResult> getProvinceList(final String pid) {
        return Task.callInBackground(() -> fetchProvinceList(pid));
    }

    /**
     * This is the only call in either class that uses requestWithRetryAltB, and its path sits
     * under user-center/. Keep that pairing if the path changes.
     */
    private static AreaEnumResult fetchProvinceList(String pid) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        return ApiClient.requestWithRetryAltB("user-center/user/sch/getProvinceList", map,
                AreaEnumResult.class, ToastErrorCallback.INSTANCE);
    }

    /**
     * signOrder and getOrderDetail both identify the order by the orderPaysId key and send nothing
     * else.
     */
    public Task<ResultUtils> signOrder(final String orderPaysId) {
        Task<ResultUtils> task = Task.callInBackground(new Callable<ResultUtils>() {
            @Override public ResultUtils call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderPaysId", orderPaysId);
                return ApiClient.requestWithRetry("activity/signMyOrder", map, ResultUtils.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    public Task<MyOrderDetailResult> getOrderDetail(final String orderPaysId) {
        Task<MyOrderDetailResult> task = Task.callInBackground(new Callable<MyOrderDetailResult>() {
            @Override public MyOrderDetailResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderPaysId", orderPaysId);
                return ApiClient.requestWithRetry("activity/getMyOrderDetail", map, MyOrderDetailResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * The order is sent under the key orderPayId, not the orderPaysId key that signOrder and
     * refundOrder use. The map is filled in a different order from the parameter list, which makes
     * no difference to a HashMap.
     */
    public Task<EditAddressResult> updateOrderAddress(final String orderPayId, final String provinceId, final String province,
                                                      final String cityId, final String city, final String districtId,
                                                      final String district, final String address, final String name, final String tel) {
        Task<EditAddressResult> task = Task.callInBackground(new Callable<EditAddressResult>() {
            @Override public EditAddressResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("provinceId", provinceId);
                map.put("orderPayId", orderPayId);
                map.put("province", province);
                map.put("cityId", cityId);
                map.put("city", city);
                map.put("districtId", districtId);
                map.put("district", district);
                map.put("address", address);
                map.put("name", name);
                map.put("tel", tel);
                return ApiClient.requestWithRetry("orderPays/updateOrderAddrss", map, EditAddressResult.class, ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }

    /**
     * Sends activityId, studentName, classNo and gradeId under the same keys buyStudentBook uses
     * for them, without bookId or payType, so both calls can be given identical values.
     */
    public Task<CheckStudentNameBeforeBuyResult> checkStudentNameBeforeBuy(final String activityId, final String studentName,
                                                      final String classNo, final String gradeId) {
        Task<CheckStudentNameBeforeBuyResult> task = Task.callInBackground(new Callable<CheckStudentNameBeforeBuyResult>() {
            @Override public CheckStudentNameBeforeBuyResult call() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("activityId", activityId);
                map.put("studentName", studentName);
                map.put("classNo", classNo);
                map.put("gradeId", gradeId);
                return ApiClient.requestWithRetry("/orderPays/checkStudentNameBeforeBuy", map, CheckStudentNameBeforeBuyResult.class,
                        ToastErrorCallback.INSTANCE);
            }
        });
        return task;
    }
}
