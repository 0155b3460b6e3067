/*
 * Shows one notice's appointment details and lets the user pay for it or cancel it. onCreate binds
 * views, sets up the header, parses the notice from the "info" intent extra as JSON, and fills the
 * text views; an exception anywhere in that sequence is logged and closes the screen. Both buttons
 * branch on the notice's status id: "1" calls the apply endpoint and "3" the reservation endpoint,
 * with status argument 1 from the pay button and 0 from cancel. A successful reply posts an
 * AnyEventNotiy on the default EventBus and finishes; a failed one shows a snackbar that resends
 * the same request.
 */
package com.brinezo.paredu.activity.specialist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.NoticeInfo;
import com.brinezo.paredu.bean.event.AnyEventNotiy;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity_预约支付
 */
public class Activity_Appointment_payment extends Activity_Base {
    @Bind(R.id.headerView_appointmentPayment)
    HeaderView headerView;

    @Bind(R.id.textView_appointmentPayment_specialistName)
    TextView textView_appointmentPayment_specialistName;
    @Bind(R.id.textView_appointmentPayment_time)
    TextView textView_appointmentPayment_time;
    @Bind(R.id.button_appointmentPayment_pay)
    Button button_appointmentPayment_pay;
    @Bind(R.id.button_appointmentPayment_cancelAppointment)
    Button button_appointmentPayment_cancelAppointment;
    @Bind(R.id.textView_payment_titile)
    TextView textView_payment_titile;
    @Bind(R.id.textView_payment_reason)
    TextView textView_payment_reason;

    /**
     * Parsed from the intent extra in initIntentValue. initEvents and both click handlers read it
     * without a null check, so it has to be set before they run.
     */
    NoticeInfo noticeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_payment);

        // The order matters: views must be bound before initHeaderView touches headerView, and
        // noticeInfo must be parsed before initEvents reads it.
        try {
            ButterKnife.bind(this);

            initHeaderView();

            initIntentValue();

            initEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ex, "onCreate_failed.");
            finish();
        }
    }

    private void initEvents() {
        textView_appointmentPayment_specialistName.setText(noticeInfo.getExpertName());
        // Both ends use the same pattern, so the label reads as the begin timestamp, a hyphen,
        // then the end timestamp, each to the minute.
        textView_appointmentPayment_time.setText(
                DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getBeginDate()) + "-" +
                        DateFormat.format("yyyy-MM-dd HH:mm", noticeInfo.getEndDate())
        );
        // The fee is appended as getReservationFee returns it; for example, a fee of 50 gives the
        // label 支付：￥50.
        button_appointmentPayment_pay.setText("支付：￥" + noticeInfo.getReservationFee());

        textView_payment_titile.setText(noticeInfo.getTitle());
        textView_payment_reason.setText(noticeInfo.getContent());

        // Only the label is chosen here; the cancel button's action is chosen again from the
        // status id when it is clicked. The status id must be non-null, since equals is called on
        // it.
        if (noticeInfo.getStatusId().equals("1")) {
            button_appointmentPayment_cancelAppointment.setText(getString(R.string.cancelAppointment));
        } else {
            button_appointmentPayment_cancelAppointment.setText(getString(R.string.cancelAdvice));
        }
    }

    private void initIntentValue() {
        String temp = getIntent().getStringExtra("info");
        // A missing or empty extra closes the screen without any parsing.
        if (CheckEmptyUtils.isEmpty(temp)) {
            finish();
        } else {
            // A parse that yields null also closes the screen, while malformed JSON makes Gson
            // throw, and onCreate's catch handles that.
            noticeInfo = new Gson().fromJson(temp, NoticeInfo.class);
            if (null == noticeInfo) {
                finish();
            }
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.myNotice);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is marked in progress, or when the tap follows
                // another one too quickly.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.button_appointmentPayment_pay)
    void onButton_payClicked(View view) {
        // Status ids other than "1" and "3" make the tap do nothing. The 1 passed here is the
        // value sent for paying; onButton_cancelClicked sends 0 to the same endpoints.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            if (noticeInfo.getStatusId().equals("1")) {
                initPayForApply(1);
            } else if (noticeInfo.getStatusId().equals("3")) {
                initPayForReservation(1);
            }
        }
    }

    @OnClick(R.id.button_appointmentPayment_cancelAppointment)
    void onButton_cancelClicked(View view) {
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            if (noticeInfo.getStatusId().equals("1")) {
                initPayForApply(0);
            } else if (noticeInfo.getStatusId().equals("3")) {
                initPayForReservation(0);
            }
        }
    }

    /**
     * Sends the current user's id, the notice's reservation detail id and status to the apply
     * endpoint asynchronously. Retrofit delivers the callbacks on the main thread, so they can
     * call finish and show the snackbar directly.
     */
    void initPayForApply(final int status) {
        showProgressBar(getString(R.string.loading_press));
        Call<Response_Base> call_payForApply =
                getRequestService().payForApply(
                        getApplicationMine().currentUser.getId(),
                        noticeInfo.getReservationDetailId(),
                        status
                );
        call_payForApply.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);

                // Success needs both an HTTP 2xx code and the body's own success flag. Default
                // EventBus subscribers are notified before the screen closes.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if(status == 0){
                        EventBus.getDefault().post(new AnyEventNotiy());
                        finish();
                    }else{
                        EventBus.getDefault().post(new AnyEventNotiy());
                        finish();
                    }
                } else {
                    // The retry listener captures status, so a retried request repeats the pay or
                    // cancel choice that failed.
                    CommonMethod.showSnackBar_noServiceWork(Activity_Appointment_payment.this,
                            R.id.coordinatorLayout_payment_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPayForApply(status);
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                // Network errors and replies that cannot be converted land here, and the progress
                // bar is hidden before the retry snackbar appears.
                hideProgressBar();
                setConnecting(false);

                CommonMethod.showSnackBar_noServiceWork(Activity_Appointment_payment.this,
                        R.id.coordinatorLayout_payment_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPayForApply(status);
                            }
                        });
            }
        });
    }

    /**
     * Works the same way as initPayForApply but calls the reservation endpoint, and it runs when
     * the status id is "3". It takes the same arguments and handles success and retry the same
     * way.
     */
    void initPayForReservation(final int status) {
        showProgressBar(getString(R.string.loading_press));
        Call<Response_Base> call_payForReservation =
                getRequestService().payForReservation(
                        getApplicationMine().currentUser.getId(),
                        noticeInfo.getReservationDetailId(),
                        status
                );
        call_payForReservation.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                hideProgressBar();
                setConnecting(false);

                if (response.isSuccessful() && response.body().isSuccess()) {
                    if(status == 0){
                        EventBus.getDefault().post(new AnyEventNotiy());
                        finish();
                    }else{
                        EventBus.getDefault().post(new AnyEventNotiy());
                        finish();
                    }
                } else {
                    CommonMethod.showSnackBar_noServiceWork(Activity_Appointment_payment.this,
                            R.id.coordinatorLayout_payment_snackBarSpace, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each retry calls this method again, which shows a fresh
                                    // progress bar and enqueues a new call.
                                    initPayForReservation(status);
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);

                CommonMethod.showSnackBar_noServiceWork(Activity_Appointment_payment.this,
                        R.id.coordinatorLayout_payment_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPayForReservation(status);
                            }
                        });
            }
        });
    }
}
