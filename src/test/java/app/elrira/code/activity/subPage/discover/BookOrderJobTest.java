/*
 * Exercises the book-subscription order flow through TaskApi and OrderPayApi against the
 * LocalServer rule, with each test signed in first. The helper done waits on a bolts Task by
 * settling in short rounds. One test places an order and checks its price and unpaid state. The
 * other asks for a new address on two existing orders and expects one to be refused and the other
 * accepted.
 */
package app.elrira.code.activity.subPage.discover;

import static org.junit.Assert.assertEquals;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.StudentBookEntity;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A book-subscription order, through the app's API calls as ConfireBookPage, H5PayWebViewActivity2
 * and EditSubOrderAddress make them, against the server replacement: the order is priced and waits
 * unpaid, and only an order not yet sent takes a new address.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookOrderJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every order call goes out as this demo pupil.
        LocalServer.signIn("13800000001", "123456");
    }

    private static <T> T done(Task<T> task) throws InterruptedException {
        // Polls in at most 100 rounds of settle(100). If the task is still not done after that,
        // getResult is returned anyway, which can be null.
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    @Test
    public void subscriptionOrderIsPricedAndWaitsUnpaid() throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("activityId", "9001");
        order.put("bookId", "9101");
        order.put("classNo", "2");
        order.put("gradeId", "3");
        order.put("payType", "1");
        order.put("studentName", "林小雨");
        order.put("orderType", "2");
        // exDatas is a JSON array holding one delivery address, passed as a plain string inside
        // the order map.
        order.put("exDatas", "[{\"province\":\"湖北省\",\"address\":\"和平大道2号\",\"name\":\"林妈妈\",\"tel\":\"13800000003\"}]");
        StudentBookEntity pay = done(TaskApi.getInstance().getStudentBook(order)).getData();
        // The server prices the order as the string "36.00". Its order number is then used as
        // payNo to ask about payment.
        assertEquals("36.00", pay.getAmount());
        Map<String, String> state = new HashMap<>();
        state.put("payNo", pay.getOrderNo());
        state.put("payType", "1");
        state.put("orderType", "2");
        // The payment state is checked right after ordering, and code -1 is expected because
        // nothing was paid.
        assertEquals(-1, done(TaskApi.getInstance().checkPayState(state)).code);
    }

    @Test
    public void onlyAnOrderNotYetSentTakesANewAddress() throws Exception {
        // The order of entries is province code and name, city code and name, district code and
        // name, street, contact name and phone. They are passed to updateOrderAddress in that
        // order.
        String[] to = {"12", "江苏省", "1201", "苏州市", "120101", "吴中区", "东吴路3号", "林妈妈", "13800000003"};
        // Order 880001 refuses the address with -1, while 880002 accepts it with 1. The server
        // side must keep one order already sent and one not yet sent.
        assertEquals(-1, done(OrderPayApi.getInstance().updateOrderAddress("880001", to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7], to[8])).code);
        assertEquals(1, done(OrderPayApi.getInstance().updateOrderAddress("880002", to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7], to[8])).code);
    }
}
