/*
 * Shows a specialist's appointment slots inside Activity_SpecialistDetail and lets a logged-in
 * user book one. onCreateView binds the views and fetches the slot list with Retrofit, and
 * dealWith_getAppointmentList then shows either the empty-state image or the RecyclerView with its
 * click handler. A click passes a double-click guard, a login check and a capacity check, then an
 * agreement dialog, then a reused remarks dialog whose OK button sends the booking. A successful
 * booking reloads the list, as does an AfterLogin event from EventBus. Network results and retries
 * are reported as snackbars on the activity's coordinator layout.
 */
package com.brinezo.paredu.fragment.specialist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_Login;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_SpecialistAppointment;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.bean.AppointmentInfo;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.bean.json.Response_Specialist_Appointment;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.UIAlertView2;
import com.brinezo.paredu.customerview.UIAlertView3;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Specialist_Appointments extends Fragment {

    private View view_fragment;
    @Bind(R.id.imageView_fragment_specialist_appointments_noData)
    ImageView imageView_noData;
    @Bind(R.id.recyclerView_fragment_specialist_appointments_appointmentsList)
    RecyclerView recyclerView_appointmentInfo;
    private Adapter_RecyclerView_SpecialistAppointment adapter;
    /**
     * Host activity, cast in onCreate. It supplies the request service, the current user, the
     * progress bar and the snackbar root, so this fragment works only inside
     * Activity_SpecialistDetail.
     */
    private Activity_SpecialistDetail context;
    private SpecialistInfo specialistInfo;
    /**
     * Replaced on every successful fetch. The click handler reads this field at click time, so a
     * position always refers to the latest list.
     */
    private List<AppointmentInfo> list_appointmentInfo;
    /**
     * Agreement dialog, built anew on each accepted click.
     */
    private UIAlertView2 dialog_appointment;
    /**
     * Remarks dialog, created once and reused by showAppointDialog.
     */
    private UIAlertView3 dialog_appointment2;
    // appointment the reused remarks dialog currently applies to
    private AppointmentInfo appointment_selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts the fragment.
        context = (Activity_SpecialistDetail) getActivity();
        specialistInfo = context.getSpecialistInfo();
        // Registered here and unregistered in onDestroy, so the subscription covers the fragment's
        // whole lifetime and not just its view.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_specialist_appointments, container, false);
        try {
            // Binding must come before the request, because dealWith_getAppointmentList writes to
            // the bound views.
            ButterKnife.bind(this, view_fragment);
            sendRequest_getSpecialistInfo();
        } catch (Exception ex) {
            Logger.e(ex, "onCreateView_failed.");
            // Any failure in binding or in starting the request closes the whole activity rather
            // than leaving a half-built screen.
            context.finish();
        }
        return view_fragment;
    }


    /**
     * Indefinite snackbar whose action opens the login screen. After login, the AfterLogin event
     * reloads the list.
     */
    private void showSnackBar_notLogin() {
        CommonMethod.showSnackBar(context, R.id.coordinatorLayout_specialistDetail, R.string.notLogin, R.string.goLogin, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(context, Activity_Login.class);
            }
        });
    }


    /**
     * Runs on each successful non-empty fetch, so a new adapter over the new list replaces the old
     * one.
     */
    private void initRecyclerView() {
        recyclerView_appointmentInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView_appointmentInfo.setItemAnimator(new DefaultItemAnimator());
        adapter = new Adapter_RecyclerView_SpecialistAppointment(context, list_appointmentInfo);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Ignores taps that isFastDoubleClick reports as too quick, so one tap cannot open
                // two dialogs.
                if (!CommonMethod.isFastDoubleClick()) {
                    if (context.getApplicationMine().currentUser == null) {
                        showSnackBar_notLogin();
                    } else {
                        //是否可以预约
                        if (list_appointmentInfo.get(position).getcStatus() == -1) {
                            //是否已经达到预约上限
                            if (list_appointmentInfo.get(position).getNowCount() >= list_appointmentInfo.get(position).getMaxApplyCount()) {
                                // Reached only when cStatus is -1; slots with any other cStatus
                                // get no response at all. Because the test is >=, a slot with
                                // nowCount 5 and maxApplyCount 5 is refused here.
                                ToastUtil.showMessage("预约人数已达到上限");
                            } else {
                                // The agreement must be accepted before the remarks dialog opens;
                                // refusing only dismisses it.
                                UIAlertView2.Builder builder = new UIAlertView2.Builder(context);
                                builder.setTitle("亲子共成长公共服务平台视频咨询服务协议");
                                builder.setMessage(getString(R.string.agreement));
                                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Looks up the position captured at click time in the
                                        // current list field.
                                        showAppointDialog(list_appointmentInfo.get(position));
                                    }
                                });
                                dialog_appointment = builder.create();
                                dialog_appointment.show();
                            }
                        }
                    }
                }
            }
        });
        recyclerView_appointmentInfo.setAdapter(adapter);
    }


    /**
     * Loads the slot list for specialistInfo's user, sending the current user id, or null when
     * nobody is logged in. When offline it shows a snackbar and makes no call.
     */
    private void sendRequest_getSpecialistInfo() {
        if (!NetworkUtils.isConnected(context)) {
            CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
        } else {
            Call<Response_Specialist_Appointment> call_getAppointmentList = context.getRequestService().expertConsultationInfo(context.getApplicationMine().currentUser == null ? null : context.getApplicationMine().currentUser.getId(), specialistInfo.getUserId());
            call_getAppointmentList.enqueue(new Callback<Response_Specialist_Appointment>() {
                @Override
                public void onResponse(Call<Response_Specialist_Appointment> call, Response<Response_Specialist_Appointment> response) {
                    dealWith_getAppointmentList(response);
                }

                @Override
                public void onFailure(Call<Response_Specialist_Appointment> call, Throwable t) {
                    CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry action re-runs the whole fetch.
                            sendRequest_getSpecialistInfo();
                        }
                    });
                }
            });
        }
    }


    /**
     * Splits three outcomes: a usable body, a successful status with a null body, and a non-2xx
     * status. Only the last one offers a retry.
     */
    private void dealWith_getAppointmentList(Response<Response_Specialist_Appointment> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // getData may return null or an empty list; CheckEmptyUtils sends both cases to
                // the no-data image.
                list_appointmentInfo = response.body().getData();
                if (CheckEmptyUtils.isEmpty(list_appointmentInfo)) {
                    imageView_noData.setVisibility(View.VISIBLE);
                    recyclerView_appointmentInfo.setVisibility(View.GONE);
                } else {
                    imageView_noData.setVisibility(View.GONE);
                    recyclerView_appointmentInfo.setVisibility(View.VISIBLE);
                    // Called only with a non-empty list.
                    initRecyclerView();
                }
            } else {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_specialistDetail);
            }
        } else {
            CommonMethod.showSnackBar(context, R.id.coordinatorLayout_specialistDetail, R.string.serviceNotWork, R.string.reTry, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getSpecialistInfo();
                }
            });
        }
    }


    /**
     * Does nothing while the remarks dialog is showing, so a second tap cannot retarget an open
     * dialog.
     */
    private void showAppointDialog(final AppointmentInfo appointment) {
        if (dialog_appointment2 == null || !dialog_appointment2.isShowing()) {
            // Set before show because the shared OK listener reads this field rather than the
            // parameter, so it books the slot just chosen.
            appointment_selected = appointment;
            if (dialog_appointment2 == null) {
                final UIAlertView3.Builder builder = new UIAlertView3.Builder(context);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // builder.getText() is read when OK is clicked, so the remarks passed on
                        // are whatever the dialog holds at that moment.
                        sendRequest_doAppointment(appointment_selected, builder.getText());
                    }
                });
                dialog_appointment2 = builder.create();
            }
            dialog_appointment2.show();
        }
    }


    private void sendRequest_doAppointment(final AppointmentInfo appointmentInfo, final String remarks) {
        // While the activity reports isConnecting, the call returns silently, with no request and
        // no message.
        if (!context.isConnecting()) {
            if (!NetworkUtils.isConnected(context)) {
                CommonMethod.showSnackBar_noNetWork(context, R.id.coordinatorLayout_specialistDetail);
            } else {
                // The progress bar is hidden in both callbacks before the result is handled.
                context.showProgressBar(getResources().getString(R.string.appointting));
                Call<Response_Base> call_appointment = context.getRequestService().doAppointment(context.getApplicationMine().currentUser.getId(), appointmentInfo.getId(), remarks);
                call_appointment.enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        context.hideProgressBar();
                        dealWith_doAppointmentBack(response, appointmentInfo, remarks);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        context.hideProgressBar();
                        CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry resends with the same slot and remarks.
                                sendRequest_doAppointment(appointmentInfo, remarks);
                            }
                        });
                    }
                });
            }
        }
    }


    private void dealWith_doAppointmentBack(Response<Response_Base> response, final AppointmentInfo appointmentInfo, final String remarks) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccess()) {
                // Refetches so the slot's count and status reflect the new booking.
                sendRequest_getSpecialistInfo();
            } else if (response.body() == null) {
                CommonMethod.showSnackBar_getInfoFailed(context, R.id.coordinatorLayout_specialistDetail);
            } else {
                // A refusal from the server shows the server's message and offers no retry.
                CommonMethod.showSnackBar(context, R.id.coordinatorLayout_specialistDetail, response.body().getMessage(), Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            // A non-2xx status offers to resend the same booking.
            CommonMethod.showSnackBar_noServiceWork(context, R.id.coordinatorLayout_specialistDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doAppointment(appointmentInfo, remarks);
                }
            });
        }
    }


    /**
     * EventBus delivers events to a method with this name on the main thread, which the view
     * updates in the fetch path need. Reloading after login also sends the now non-null user id.
     */
    public void onEventMainThread(AfterLogin event) {
        sendRequest_getSpecialistInfo();
    }
}
