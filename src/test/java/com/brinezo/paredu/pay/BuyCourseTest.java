package com.brinezo.paredu.pay;

import android.app.Activity;
import android.content.Intent;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Financed;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying a paid course: the order, the WeChat billing stand-in, the course's purchase gate. */
public class BuyCourseTest extends AppTestBase {

    /** The course screen of a seed course, opened as the course lists open it, once its gate has decided. */
    static Activity_Course_Play openCourse(String id) {
        CourseInfo course = new CourseInfo();
        course.setId(id);
        course.setCourseName("课程" + id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Course_Play.class)
                .putExtra("course", new Gson().toJson(course));
        final Activity_Course_Play play = Robolectric.buildActivity(Activity_Course_Play.class, intent).setup().get();
        waitUntil("the purchase gate", () -> play.findViewById(R.id.button_play_go) != null || play.permission);
        return play;
    }

    /** Taps the view that leads to a pay screen and returns that screen once it shows its order. */
    static <T extends Activity> T orderScreen(Activity from, int viewId, Class<T> screen) {
        tap(from.findViewById(viewId));
        final T pay = follow(from, screen);
        waitUntil("the order", () -> text(pay, R.id.textView_financed_order_number).length() > 0);
        return pay;
    }

    /** The pay screen of paid course 2, from its purchase panel. */
    static Activity_Financed courseOrder() {
        return orderScreen(openCourse("2"), R.id.button_play_go, Activity_Financed.class);
    }

    /** WeChat (the billing stand-in) answers unpaid: the pay screen says so and stays. */
    static void payRefused(final Activity pay) {
        tap(pay.findViewById(R.id.textView_financed_order_pay));
        follow(pay, WXPayEntryActivity.class);
        waitForText(pay, "支付失败");
        assertFalse(pay.isFinishing());
    }

    /**
     * The test plays WeChat answering paid: the billing stand-in's answer is turned into a paid
     * one (errCode 0) before it reaches the app; if told, the backend learns of the payment first.
     */
    static void payByWeChat(Activity pay, boolean backendKnows) {
        tap(pay.findViewById(R.id.textView_financed_order_pay));
        Intent answer = started(pay, WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
        if (backendKnows) StubServer.markOrderPaid(text(pay, R.id.textView_financed_order_number));
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    @Test
    public void buyPaidCourse() {
        logIn("13800000001", "12345678");
        Activity_Financed pay = courseOrder();
        assertEquals("19.9", text(pay, R.id.textView_financed_order_price));

        // WeChat (the billing stand-in) answers unpaid: the app says so, the course stays closed.
        payRefused(pay);
        assertNotNull(openCourse("2").findViewById(R.id.button_play_go));

        // Paid: WeChat tells the backend, then hands the result to the app, which opens the course.
        payByWeChat(pay, true);
        Activity_Course_Play opened = follow(pay, Activity_Course_Play.class);
        assertTrue(pay.isFinishing());
        waitUntil("the player", () -> opened.permission);
        assertNull(opened.findViewById(R.id.button_play_go));
    }
}
