/*
 * Drives the appointment notices end to end: a logged-in user books three slots straight through
 * the request service, then each resulting notice is found by its text in a notice list, tapped,
 * and checked against the screen it opens. The test relies on call order. The paid notice appears
 * only after the pay button has moved that consultation to awaiting payment and the stub server
 * has marked its order paid. The cancelled notice appears only after the decline button was
 * tapped.
 */
package com.brinezo.paredu.specialist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.mine.Activity_MyNotice;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_Failed;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_Success;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payend;
import com.brinezo.paredu.activity.specialist.Activity_Appointment_payment;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.base.RequestService;
import com.brinezo.paredu.bean.ConsultingInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppointmentNoticeTest extends AppTestBase {

    /** Taps the notice showing this text in my notices (or their history) and opens the screen it leads to. */
    static <T extends Activity> T open(Activity_Base notices, final String content, Class<T> screen) {
        // Callers pass both the notice screen and the notice history screen, so this list id must
        // resolve in each of them.
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerView_myNotice_noticeList);
        // 列表在重新加载时不接受点按
        waitUntil("the notice " + content, () -> !notices.isConnecting() && list.getAdapter() != null
                && rowTexts(list, R.id.textView_item_myNotice_statusDetail).contains(content));
        tap(rowShowing(list, content));
        // The screen class given must match the activity the tapped row starts, since follow is
        // asked for exactly that type.
        return follow(notices, screen);
    }

    static void assertShows(Activity screen, String... texts) {
        List<String> shown = visibleTexts(screen);
        assertTrue(shown + " lacks " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
        // Besides the given texts, the joined texts must hold a time range of the form yyyy-MM-dd
        // HH:mm-yyyy-MM-dd HH:mm somewhere in them.
        assertTrue(shown.toString(), String.join(" ", shown).matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
    }

    @Test
    public void eachNoticeOpensItsScreenAndPaymentDecides() throws Exception {
        // The login activity's request service is reused for direct back-end calls as user 1001,
        // so setup skips the booking screens.
        RequestService service = logIn("13800000001", "12345678").getRequestService();
        // 王静怡免费，张伟与李娜收费
        for (String slot : new String[]{"301", "304", "307"}) {
            assertTrue(service.doAppointment("1001", slot, "").execute().body().isSuccess());
        }
        // Built after the bookings, so its first load already holds their notices.
        Activity_MyNotice notices = Robolectric.buildActivity(Activity_MyNotice.class).setup().get();

        assertShows(open(notices, "您已成功预约王静怡的咨询，请按时参加。", Activity_Appointment_Success.class), "王静怡", "预约成功");

        Activity_Appointment_payment pay = open(notices, "张伟已接受您的预约申请，预约费用￥100.0，请确认支付或取消预约。", Activity_Appointment_payment.class);
        assertShows(pay, "张伟", "预约申请已受理", "支付：￥100.0", "取消预约");
        // Paying here only confirms the booking and closes the screen; the consultation then reads
        // as awaiting payment until its order is marked paid.
        tap(pay.findViewById(R.id.button_appointmentPayment_pay));
        waitUntil("the payment screen to close", pay::isFinishing);
        ConsultingInfo confirmed = null;
        // Scans the first ten consultations of user 1001 and keeps the last one for the paid
        // specialist.
        for (ConsultingInfo c : service.getMyConsulting("1001", 1, 10).execute().body().getData()) {
            if (c.getUserName().equals("张伟")) confirmed = c;
        }
        assertEquals("待支付", confirmed.getTitle());

        // 付了款（微信告知后台）：来了支付成功的通知
        StubServer.markOrderPaid(service.creatConsulationOrder("127.0.0.1", confirmed.getcId(), "1001").execute().body().getData().getOut_trade_no());

        Activity_Appointment_payment decline = open(notices, "李娜已接受您的预约申请，预约费用￥50.0，请确认支付或取消预约。", Activity_Appointment_payment.class);
        tap(decline.findViewById(R.id.button_appointmentPayment_cancelAppointment));
        waitUntil("the payment screen to close", decline::isFinishing);

        // These two notices come from the decisions above; open waits for each text, so a late
        // arrival is still found.
        assertShows(open(notices, "您已成功支付预约费用，请按时参加咨询。", Activity_Appointment_payend.class), "张伟", "支付成功");
        assertShows(open(notices, "您已取消本次预约。", Activity_Appointment_Failed.class), "李娜", "预约已取消");
    }
}
