/*
 * Checks booking from the specialist detail's appointment tab by a guest who has to log in first,
 * and shares its tab and row helpers with SpecialistRulesTest. A full slot hides its book button.
 * A guest's tap leads to the login screen. After logging in, the same tap goes through an
 * agreement dialog and a remarks dialog. The slot count then rises and the remark reaches the back
 * end.
 */
package com.brinezo.paredu.specialist;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialistBookingTest extends AppTestBase {

    /** 张伟（预约费 100）的详情页，翻到预约页 */
    static RecyclerView slotsOf(Activity_SpecialistDetail detail) {
        // Index 1 of the three tabs is the appointment tab; Screens.tab returns only once that
        // list has an adapter.
        return Screens.tab(detail, 1, R.id.recyclerView_fragment_specialist_appointments_appointmentsList);
    }

    static Activity_SpecialistDetail detailOf(String expertId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SpecialistDetail.class).putExtra("expertId", expertId);
        return Robolectric.buildActivity(Activity_SpecialistDetail.class, intent).setup().get();
    }

    static String count(View row) {
        // Joins booked and total counts of a slot row, e.g. 1 of 5 reads "1/5", which is the form
        // every count assertion compares.
        return text(row, R.id.textView_item_specialist_appointment_currentNum) + "/" + text(row, R.id.textView_item_specialist_appointment_numCount);
    }

    static View bookButton(View row) {
        return row.findViewById(R.id.textView_item_specialist_appointment_sp);
    }

    @Test
    public void guestLogsInThenBooksWithAgreementAndRemarks() throws Exception {
        Activity_SpecialistDetail detail = detailOf("2002");
        final RecyclerView slots = slotsOf(detail);
        assertEquals("1/5", count(row(slots, 0)));
        // 满员的时段不给预约
        assertEquals("3/3", count(row(slots, 1)));
        assertEquals(View.GONE, bookButton(row(slots, 1)).getVisibility());

        // 游客：提示登录，去登录
        tap(bookButton(row(slots, 0)));
        tapShown(detail, "去登录");
        // The slots list from before the login is kept, so the next tap runs on the logged-in
        // state without reopening the detail.
        Activity_Login login = logIn(follow(detail, Activity_Login.class), "13800000001", "12345678");

        tap(bookButton(row(slots, 0)));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(agreement.getWindow().getDecorView()).contains("亲子共成长公共服务平台视频咨询服务协议"));
        tap(agreement.findViewById(R.id.button_UIAlertView_positive));
        // The remarks dialog becomes the latest only after the agreement's positive button was
        // tapped; its message view is an editable field here.
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.textView_UIAlertView_message)).setText("孩子最近不爱说话");
        tap(remarks.findViewById(R.id.button_UIAlertView_positive));

        // One more booking turns 1/5 into 2/5; the wait covers the round trip before the row is
        // read again.
        waitUntil("the slot's count to rise", () -> count(row(slots, 0)).equals("2/5"));
        View booked = row(slots, 0);
        assertEquals(View.GONE, bookButton(booked).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.imageView_item_specialist_appointment_status).getVisibility());
        // 后台记下了备注（我的咨询里显示）
        assertEquals("孩子最近不爱说话", login.getRequestService().getMyConsulting("1001", 1, 10).execute().body().getData().get(0).getContent());
    }
}
