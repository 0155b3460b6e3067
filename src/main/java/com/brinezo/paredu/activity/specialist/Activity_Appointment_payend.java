/*
 * Shows a notice for a paid appointment, parsed from the JSON "info" intent extra, with a back
 * button and a service row. onCreate binds the views, sets up the header, reads the extra into
 * noticeInfo and fills the name, time range, title and content in that order. Each step depends on
 * the one before it. Both the back button and the service row close the screen.
 */
package com.brinezo.paredu.activity.specialist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.NoticeInfo;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

public class Activity_Appointment_payend extends Activity_Base {

    @Bind(R.id.textView_appointmentPayend_specialistName)
    TextView textView_appointmentPayend_specialistName;
    @Bind(R.id.textView_appointmentPayend_time)
    TextView textView_appointmentPayend_time;
    @Bind(R.id.headerView_appointmentPayend)
    HeaderView headerView;
    @Bind(R.id.textView_payend_title)
    TextView textView_payend_title;
    @Bind(R.id.textView_payend_reason)
    TextView textView_payend_reason;

    /**
     * Holds the parsed notice and is read by initEvents without a null check.
     */
    NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appointment_payend);
        // If initIntentValue calls finish() for an empty or null notice, execution continues:
        // initEvents then throws on the null field, and the catch logs it and finishes again. A
        // Gson parse error ends up in the same catch.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initIntentValue();
            initEvents();
        } catch (Exception ex) {
            Logger.e(ex, "onCreate_failed.");
            finish();
            return;
        }
    }

    private void initEvents() {
        textView_appointmentPayend_specialistName.setText(noticeInfo.getExpertName());
        // The start and end stamps are each 16 characters, so the range reads as 33 characters
        // with a hyphen between them.
        textView_appointmentPayend_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getBeginDate()) + "-"
                + DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getEndDate()));
        textView_payend_title.setText(noticeInfo.getTitle());
        textView_payend_reason.setText(noticeInfo.getContent());
    }

    private void initIntentValue() {

        String infoJson = getIntent().getStringExtra("info");
        // A missing key makes getStringExtra return null, which this empty check also catches.
        if (CheckEmptyUtils.isEmpty(infoJson)) {
            finish();
        } else {
            noticeInfo = new Gson().fromJson(infoJson, NoticeInfo.class);
            if (noticeInfo == null) {
                finish();
            }
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.myNotice);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back taps are ignored while isConnecting() is true or
                // CommonMethod.isFastDoubleClick() flags a repeat.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                Activity_Appointment_payend.this.finish();
            }
        });
    }

    /**
     * The id matches the one the binder looks up for this handler, so a tap on that row arrives
     * here.
     */
    @OnClick(R.id.linearLayout_AppointmentFailed_serviceTel)
    void onLayout_serviceTelClicked(View v) {
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        // Unlike the failed-appointment screen, this handler starts no call; it only closes the
        // screen.
        finish();
    }
}
