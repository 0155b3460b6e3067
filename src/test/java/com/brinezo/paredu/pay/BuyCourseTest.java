package com.brinezo.paredu.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.course.Activity_Course_Play;
import com.brinezo.paredu.activity.course.Activity_Financed;
import com.brinezo.paredu.bean.CourseInfo;
import com.brinezo.paredu.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a paid course: the order, the WeChat billing stand-in, the course's purchase gate. */
public class BuyCourseTest extends PayTestBase {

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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** WeChat's pay answer: the intent it starts for the app's pay entry activity. */
    static Intent weChatAnswer(final Activity pay) {
        final Intent[] answer = new Intent[1];
        waitUntil("WeChat's answer", () -> (answer[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        return answer[0];
    }

    @Test
    public void buyPaidCourse() {
        logIn("13800000001", "12345678");
        Activity_Course_Play play = openCourse("2");
        tap(play.findViewById(R.id.button_play_go));
        final Activity_Financed pay = follow(play, Activity_Financed.class);
        waitUntil("the order", () -> text(pay, R.id.textView_financed_order_number).length() > 0);
        String orderNo = text(pay, R.id.textView_financed_order_number);
        assertEquals("19.9", text(pay, R.id.textView_financed_order_price));

        // WeChat (the billing stand-in) answers unpaid: the app says so, the course stays closed.
        tap(pay.findViewById(R.id.textView_financed_order_pay));
        follow(pay, WXPayEntryActivity.class);
        waitUntil("the refusal", () -> visibleTexts(pay.getWindow().getDecorView()).contains("支付失败"));
        assertFalse(pay.isFinishing());
        assertNotNull(openCourse("2").findViewById(R.id.button_play_go));

        // Paid: WeChat tells the backend, then hands the result to the app, which opens the course.
        WXAPIFactory.testPaid = true;
        tap(pay.findViewById(R.id.textView_financed_order_pay));
        Intent answer = weChatAnswer(pay);
        StubServer.markOrderPaid(orderNo);
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Activity_Course_Play opened = follow(pay, Activity_Course_Play.class);
        assertTrue(pay.isFinishing());
        waitUntil("the player", () -> opened.permission);
        assertNull(opened.findViewById(R.id.button_play_go));
    }
}
