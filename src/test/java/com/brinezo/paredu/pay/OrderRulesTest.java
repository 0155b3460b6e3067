package com.brinezo.paredu.pay;

import android.app.Activity;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Financed;
import com.brinezo.paredu.activity.mine.Activity_MyConsulting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import server.StubServer;

import static com.brinezo.paredu.pay.BuyCourseTest.courseOrder;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The order states the pay screens act on: "0" unpaid, "1" paid, "2" expired, "3" unknown. */
public class OrderRulesTest extends AppTestBase {

    /** Taps pay and waits for the snackbar text; the spinner is gone and WeChat was not asked. */
    static void tapPayAndSee(final Activity pay, final String message) {
        tap(pay.findViewById(R.id.textView_financed_order_pay));
        waitForText(pay, message);
        assertFalse("spinner left up", ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void coursePayFollowsOrderState() throws Exception {
        logIn("13800000001", "12345678");
        Activity_Financed pay = courseOrder();
        StubServer.markOrderExpired(text(pay, R.id.textView_financed_order_number));
        tapPayAndSee(pay, "订单已经超时！");

        // A backend that lost the order (restarted) calls it unknown.
        StubServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        tapPayAndSee(pay, "非法订单！");

        // An order already paid opens the course without charging again.
        final Activity_Financed second = courseOrder();
        StubServer.markOrderPaid(text(second, R.id.textView_financed_order_number));
        tap(second.findViewById(R.id.textView_financed_order_pay));
        final Activity_Course_Play opened = follow(second, Activity_Course_Play.class);
        waitUntil("the player", () -> opened.permission);
    }

    @Test
    public void consultationPaidOnlyWhenBackendSaysSo() {
        logIn("13800000001", "12345678");
        PayConsultationTest.book();
        Activity_MyConsulting mine = PayConsultationTest.myConsultations("待确认费用");
        final com.brinezo.paredu.activity.mine.Activity_Financed pay = PayConsultationTest.payScreen(mine);

        // WeChat says paid, the backend has no payment: the screen stays and the booking is unpaid.
        BuyCourseTest.payByWeChat(pay, false);
        waitUntil("the backend's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        PayConsultationTest.myConsultations("待确认费用");

        StubServer.markOrderExpired(text(pay, R.id.textView_financed_order_number));
        tapPayAndSee(pay, "订单已经超时！");
    }
}
