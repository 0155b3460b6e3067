/*
 * Books a consultation with a specialist, waits for it to show in my consultations as awaiting its
 * fee, and pays it on the order screen that course purchase also uses. Payment is first refused,
 * then reported paid with the backend told first. The static helpers book, myConsultations and
 * payScreen run in that order, each needing the state the one before leaves, and OrderRulesTest
 * reuses them.
 */
package com.brinezo.paredu.pay;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.mine.Activity_Financed;
import com.brinezo.paredu.activity.mine.Activity_MyConsulting;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.brinezo.paredu.pay.BuyCourseTest.payByWeChat;
import static com.brinezo.paredu.pay.BuyCourseTest.payRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying a booked consultation from my consultations. */
public class PayConsultationTest extends AppTestBase {

    /** Books the first slot of specialist 2003 (fee 50) on the appointments tab. */
    static void book() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SpecialistDetail.class)
                .putExtra("expertId", "2003");
        final Activity_SpecialistDetail detail = Robolectric.buildActivity(Activity_SpecialistDetail.class, intent).setup().get();
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager_specialistDetail_content);
        // Tab 1 is chosen only after the pager has an adapter, which arrives once the specialist's
        // detail has loaded.
        waitUntil("the tabs", () -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        // Each poll lays out the whole window at height 1920 so the slot rows inflate; the first
        // view with the slot id is the one tapped next.
        waitUntil("the slots", () -> layOut(detail.getWindow().getDecorView(), 1920).findViewById(R.id.textView_item_specialist_appointment_sp) != null);
        tap(detail.findViewById(R.id.textView_item_specialist_appointment_sp));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));   // 同意
        // The second confirmation books the slot; the newest dialog after it is the one waited on
        // until it hides.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_UIAlertView_positive));
        final Dialog booking = ShadowDialog.getLatestDialog();
        waitUntil("the booking", () -> !booking.isShowing());
    }

    static Activity_MyConsulting myConsultations(final String status) {
        final Activity_MyConsulting mine = Robolectric.buildActivity(Activity_MyConsulting.class).setup().get();
        // Each call builds a fresh screen; the wait passes once the laid-out text contains the
        // status, such as 待确认费用 before payment or 已支付 after it.
        waitUntil("the consultation " + status, () -> textsAfterLayout(mine).contains(status));
        return mine;
    }

    /** From my consultations to the pay screen of the booked consultation, with its order shown. */
    static Activity_Financed payScreen(Activity_MyConsulting mine) {
        return BuyCourseTest.orderScreen(mine, R.id.textView_MyAdvice_1_pay, Activity_Financed.class);
    }

    @Test
    public void payConsultation() {
        logIn("13800000001", "12345678");
        book();
        Activity_MyConsulting mine = myConsultations("待确认费用");
        final Activity_Financed pay = payScreen(mine);
        assertEquals("50.0", text(pay, R.id.textView_financed_order_price));

        payRefused(pay);
        // The same screen that showed the refusal takes the second, successful attempt.
        payByWeChat(pay, true);
        waitUntil("the screen to close", pay::isFinishing);
        // AfterConsultingRes reloads my consultations: paid, refund offered.
        waitUntil("the paid consultation", () -> textsAfterLayout(mine).contains("已支付"));
        assertTrue(mine.findViewById(R.id.textView_MyAdvice_3_apply_for_refund).isShown());
    }
}
