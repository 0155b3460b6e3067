package com.brinezo.paredu.specialist;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialistBookingTest extends AppTestBase {

    /** 张伟（预约费 100）的详情页，翻到预约页 */
    static RecyclerView slotsOf(Activity_SpecialistDetail detail) {
        Screens.tabs(detail).getTabAt(1).select();
        final RecyclerView slots = Screens.await(detail, R.id.recyclerView_fragment_specialist_appointments_appointmentsList);
        waitUntil("the slots", () -> slots.getAdapter() != null);
        return slots;
    }

    static Activity_SpecialistDetail detailOf(String expertId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SpecialistDetail.class).putExtra("expertId", expertId);
        return Robolectric.buildActivity(Activity_SpecialistDetail.class, intent).setup().get();
    }

    static String count(View row) {
        return ((TextView) row.findViewById(R.id.textView_item_specialist_appointment_currentNum)).getText() + "/"
                + ((TextView) row.findViewById(R.id.textView_item_specialist_appointment_numCount)).getText();
    }

    static View bookButton(View row) {
        return row.findViewById(R.id.textView_item_specialist_appointment_sp);
    }

    @Test
    public void guestLogsInThenBooksWithAgreementAndRemarks() throws Exception {
        Activity_SpecialistDetail detail = detailOf("2002");
        final RecyclerView slots = slotsOf(detail);
        List<View> rows = Screens.rows(slots);
        assertEquals("1/5", count(rows.get(0)));
        // 满员的时段不给预约
        assertEquals("3/3", count(rows.get(1)));
        assertEquals(View.GONE, bookButton(rows.get(1)).getVisibility());

        // 游客：提示登录，去登录
        tap(bookButton(rows.get(0)));
        Screens.tapText(detail, "去登录");
        Activity_Login login = follow(detail, Activity_Login.class);
        ((EditText) login.findViewById(R.id.editText_login_loginName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.editText_login_password)).setText("12345678");
        tap(login.findViewById(R.id.button_login_doLogin));
        waitUntil("the login", login::isFinishing);

        tap(bookButton(Screens.rows(slots).get(0)));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(agreement.getWindow().getDecorView()).contains("亲子共成长公共服务平台视频咨询服务协议"));
        tap(agreement.findViewById(R.id.button_UIAlertView_positive));
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.textView_UIAlertView_message)).setText("孩子最近不爱说话");
        tap(remarks.findViewById(R.id.button_UIAlertView_positive));

        waitUntil("the slot's count to rise", () -> count(Screens.rows(slots).get(0)).equals("2/5"));
        View booked = Screens.rows(slots).get(0);
        assertEquals(View.GONE, bookButton(booked).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.imageView_item_specialist_appointment_status).getVisibility());
        // 后台记下了备注（我的咨询里显示）
        assertEquals("孩子最近不爱说话", login.getRequestService().getMyConsulting("1001", 1, 10).execute().body().getData().get(0).getContent());
    }
}
