/*
 * Shows a notice about a successful appointment, parsed from the JSON "info" intent extra, under a
 * header with a back button. onCreate binds the views, sets up the header, reads the extra into
 * noticeInfo and then writes the expert name, time range, title and content into the text views.
 * Any exception along the way is logged and ends the activity.
 */
package com.brinezo.paredu.activity.specialist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.NoticeInfo;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

public class Activity_Appointment_Success extends Activity_Base {

    @Bind(R.id.textView_appointmentSuccess_specialistName)
    TextView textView_appointmentSuccess_specialistName;
    @Bind(R.id.textView_appointmentSuccess_time)
    TextView textView_appointmentSuccess_time;
    @Bind(R.id.headerView_appointmentSuccess)
    HeaderView headerView;
    @Bind(R.id.textView_appointmentSuccess_title)
    TextView textView_appointmentSuccess_title;
    @Bind(R.id.textView_appointmentSuccess_reason)
    TextView textView_appointmentSuccess_reason;

    /**
     * Set only when the extra parses to a non-null object; the text-filling step relies on it
     * being set.
     */
    NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appointment_success);
        // finish() only asks for the activity to close. If the extra is empty or parses to null,
        // initEvents still runs, throws on the null noticeInfo, and the catch logs it and finishes
        // again. Invalid JSON reaches the same catch.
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
        textView_appointmentSuccess_specialistName.setText(noticeInfo.getExpertName());
        // Two 16-character stamps joined by a hyphen give a 33-character range.
        textView_appointmentSuccess_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getBeginDate()) + "-"
                + DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getEndDate()));
        textView_appointmentSuccess_title.setText(noticeInfo.getTitle());
        textView_appointmentSuccess_reason.setText(noticeInfo.getContent());
    }

    private void initIntentValue() {
        String infoJson = getIntent().getStringExtra("info");
        // getStringExtra returns null when the key is absent, so this check covers both a missing
        // and an empty extra.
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
                // A back tap is dropped while isConnecting() is true or a fast double click is
                // detected; otherwise the screen closes.
                if (isConnecting() || CommonMethod.isFastDoubleClick()) {
                    return;
                }
                Activity_Appointment_Success.this.finish();
            }
        });
    }
}
