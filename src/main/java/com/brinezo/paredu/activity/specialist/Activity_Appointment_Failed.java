/*
 * Shows a notice about a failed appointment, read as JSON from the "info" intent extra, with a
 * back button and a tappable service-phone row. onCreate sets the layout, binds the views, sets up
 * the header, parses the extra into noticeInfo and fills the texts from it. The steps run in that
 * order because each needs the result of the one before. Any exception in them is logged and
 * closes the screen.
 */
package com.brinezo.paredu.activity.specialist;

import android.content.Intent;
import android.net.Uri;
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

public class Activity_Appointment_Failed extends Activity_Base {

    @Bind(R.id.textView_appointmentFailed_specialistName)
    TextView textView_appointmentFailed_specialistName;
    @Bind(R.id.textView_appointmentFailed_time)
    TextView textView_appointmentFailed_time;
    @Bind(R.id.headerView_appointmentFailed)
    HeaderView headerView;
    @Bind(R.id.textView_failed_title)
    TextView textView_failed_title;
    @Bind(R.id.textView_failed_reason)
    TextView textView_failed_reason;

    /**
     * Filled by initIntentValue and left null when the extra is empty; initEvents reads it without
     * a null check.
     */
    NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appointment_failed);
        // finish() does not end this sequence. When initIntentValue finishes on a missing extra,
        // initEvents still runs against a null noticeInfo, and the exception it throws is caught
        // below, logged, and followed by another finish. Malformed JSON makes Gson throw, which
        // also ends up here.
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
        textView_appointmentFailed_specialistName.setText(noticeInfo.getExpertName());
        // Both dates use a 16-character pattern, so the shown range is 33 characters: the start
        // stamp, a hyphen, then the end stamp.
        textView_appointmentFailed_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getBeginDate()) + "-"
                + DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getEndDate()));
        textView_failed_title.setText(noticeInfo.getTitle());
        textView_failed_reason.setText(noticeInfo.getContent());
    }

    private void initIntentValue() {

        String infoJson = getIntent().getStringExtra("info");
        // Covers a missing extra as well as an empty one, because getStringExtra returns null when
        // no "info" key was sent.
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
                // A back tap is ignored while isConnecting() is true or
                // CommonMethod.isFastDoubleClick() reports a repeat; otherwise it closes the
                // screen.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                Activity_Appointment_Failed.this.finish();
            }
        });
    }

    @OnClick(R.id.linearLayout_AppointmentFailed_serviceTel)
    void onLayout_serviceTelClicked(View v) {
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        // The screen is closed first, then ACTION_CALL places the call directly instead of only
        // opening the dialer with the number filled in.
        finish();
        Intent phoneIntent = new Intent(
                "android.intent.action.CALL", Uri.parse("tel:0000-0000000"));
        startActivity(phoneIntent);
    }
}
