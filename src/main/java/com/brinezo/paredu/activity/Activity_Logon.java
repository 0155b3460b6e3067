/*
 * Runs a registration screen: the user enters a mobile number, requests a verification code, types
 * and repeats a password, may give a referrer's number, then submits. Clicks pass through the
 * connecting flag and a double-click check before validation, and each Retrofit request sets that
 * flag until its callback clears it, so a second request is refused while one is pending. A
 * 60-second resend lock is kept by storing the time of the last code request in the LoginRecord
 * table; a background task reads it on create and restart to resume the countdown, and the timer
 * is cancelled on stop and destroy. A successful registration posts an AfterLogon event carrying
 * the mobile number and closes the screen.
 */
package com.brinezo.paredu.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.android.async.SimpleTask;
import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.bean.event.AfterLogon;
import com.brinezo.paredu.bean.json.Response_DoLogon;
import com.brinezo.paredu.bean.json.Response_GetValidateCode;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.CommonUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册界面
 */
public class Activity_Logon extends Activity_Base {
    @Bind(R.id.headerView_logon)
    HeaderView headerView;
    @Bind(R.id.editText_logon_mobile)
    EditText editText_mobile;
    @Bind(R.id.editText_logon_password)
    EditText editText_password;
    @Bind(R.id.editText_logon_passwordCheck)
    EditText editText_passwordCheck;
    @Bind(R.id.editText_logon_verificationCode)
    EditText editText_verificationCode;
    @Bind(R.id.editText_logon_referralMobile)
    EditText editText_referralMobile;

    @Bind(R.id.textView_logon_getVerificationCode)
    TextView textView_getVerificationCode;

    //已经获取过验证码
    private boolean haveVerificationCode = false;

    //用于验证码的倒计时
    private CountDownTimer timer_getValidateCode;
    /**
     * Reads or creates the stored records off the main thread and yields the stored time of the
     * last code request in milliseconds, or 0 when no lock is running.
     */
    private SimpleTask<Long> task_prepareValidateCodeCountDown;
    /**
     * 0 means no countdown is running, which onStop and onDestroy use to decide whether to cancel
     * the timer.
     */
    private int validateCodeCountDown;//获取验证码的倒计时,以秒为单位

    /**
     * mobile, password and verificationCode are copied from the inputs only after
     * dealWith_doLogon's checks pass, so a retry from a snackbar resends these validated values
     * even if the fields were edited since.
     */
    private String mobile;//要注册的手机号
    private String password;//要注册的密码
    private String verificationCode;//要注册的验证码
    /**
     * Null when the referrer field was left empty; otherwise a valid mobile number different from
     * the user's own.
     */
    private String referralMobile;//要填写的推荐人手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);

        // Any exception during binding or setup is logged and the screen is closed instead of
        // being shown half set up.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initControls();
            prepareTask_validateCodeCountDown();
        } catch (Exception e) {
            Logger.e(e, "onCreate_failed");
            finish();
        }
    }

    //获取验证码
    @OnClick(R.id.textView_logon_getVerificationCode)
    void onTextView_getVerificationCodeClicked(View view) {
        // Ignored while a request is pending or when the click follows another too quickly.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            dealWith_getVerificationCode();
        }
    }

    //注册
    @OnClick(R.id.button_logon_doLogon)
    void OnButton_doLogonClicked(View view) {
        // Same guard as the code request, so a second submit cannot start while the first is still
        // pending.
        if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
            dealWith_doLogon();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.logon);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // The header's back action does nothing while a request is pending, so the screen
                // stays open for the callback that updates it.
                if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
                    finish();
                }
            }
        });
    }

    private void initControls() {
        // Watches every edit of the mobile number, so the get-code button's enabled state and the
        // code flag follow the current text.
        editText_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //只要输入框有变化,则以前获取的验证码无效
                haveVerificationCode = false;

                //只有输入的号码为手机号,才能发起验证码获取
                if (CommonUtils.isMobileNO(editText_mobile.getText().toString())) {
                    // This can enable the button during a running countdown; the timer's next
                    // onTick disables it again within a second.
                    if (!textView_getVerificationCode.isEnabled()) {
                        textView_getVerificationCode.setEnabled(true);
                    }
                } else {
                    if (textView_getVerificationCode.isEnabled()) {
                        textView_getVerificationCode.setEnabled(false);
                    }

                }
            }
        });
    }

    /*
    获取验证码
     */
    private void dealWith_getVerificationCode() {
        //判断手机号码的合法性
        if (CheckEmptyUtils.isEmpty(editText_mobile.getText().toString())) {
            // An empty field gets its own message before the format check runs.
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notEnterMobile, Snackbar.LENGTH_LONG);
            return;
        }
        if (!CommonUtils.isMobileNO(editText_mobile.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notAMobileNum, Snackbar.LENGTH_LONG);
            return;
        }

        // The countdown starts and the current time is stored as soon as the request is handed
        // off, without waiting for its reply; storing the time lets the lock outlast leaving and
        // reopening the screen.
        sendRequest_getValidateCode(editText_mobile.getText().toString());
        //准备之前先调整倒计时再更新
        validateCodeCountDown = 60;
        // The timer length is taken from validateCodeCountDown, so 60 gives 60 × 1000 = 60000 ms
        // with a tick every 1000 ms.
        prepareTimer_validateCodeCountDown();
        // Stores the current clock in milliseconds; prepareTask_validateCodeCountDown later
        // subtracts it from the clock to find how many seconds are still locked.
        updateValidateCodeCountDown(System.currentTimeMillis());
    }

    /*
    申请注册
     */
    private void dealWith_doLogon() {
        //检查是否已经申请过验证码
        if (!haveVerificationCode) {
            // The flag is set only by a successful code reply and cleared by any edit of the
            // mobile field, so a number changed after its code was sent is rejected here.
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notHaveVerificationCode, Snackbar.LENGTH_LONG);
            return;
        }

        //判断输入的内容
        if (CheckEmptyUtils.isEmpty(editText_mobile.getText().toString())) {
            // Emptiness is checked in the order mobile, code, password, confirmation, so the first
            // empty field in that order is the one reported.
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notEnterMobile, Snackbar.LENGTH_LONG);
            return;
        }

        if (CheckEmptyUtils.isEmpty(editText_verificationCode.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notEnterVerificationCode, Snackbar.LENGTH_LONG);
            return;
        }
        if (CheckEmptyUtils.isEmpty(editText_password.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notEnterPassword, Snackbar.LENGTH_LONG);
            return;
        }
        if (CheckEmptyUtils.isEmpty(editText_passwordCheck.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notConfirmPassword, Snackbar.LENGTH_LONG);
            return;
        }

        //判断手机的合法性
        if (!CommonUtils.isMobileNO(editText_mobile.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.notAMobileNum, Snackbar.LENGTH_LONG);
            return;
        }

        //判断密码的合法性(长度为8~16)
        if (editText_password.getText().toString().length() < 8 || editText_password.getText().toString().length() > 16) {
            // Length is counted in Java chars: 8 and 16 pass, 7 and 17 fail; the confirmation gets
            // the same check before the two are compared.
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
            return;
        }

        //判断确认密码的长度及两次输入的密码是否相同
        if (editText_passwordCheck.getText().toString().length() < 8 || editText_passwordCheck.getText().toString().length() > 16) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
            return;
        }
        if (!editText_password.getText().toString().equals(editText_passwordCheck.getText().toString())) {
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.passwordNotSame, Snackbar.LENGTH_LONG);
            return;
        }

        //将各变量赋值
        mobile = editText_mobile.getText().toString();
        password = editText_password.getText().toString();
        verificationCode = editText_verificationCode.getText().toString();

        //判断是否填写了推荐人手机号
        if (CheckEmptyUtils.isEmpty(editText_referralMobile.getText().toString())) {//如果没有填写则给出还会获得奖励的对话框
            // With no referrer, nothing is sent unless the user presses the snackbar's OK action;
            // if the snackbar closes without it, the user must submit again.
            referralMobile = null;
            CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.referralsAward, R.string.ok, Snackbar.LENGTH_LONG, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doLogon();
                }
            });
        } else {//如果正确填写了则判断该手机号是否合法
            // The referrer must be a valid mobile number and differ from the user's own number;
            // either failure stops submission with its own message.
            if (!CommonUtils.isMobileNO(editText_referralMobile.getText().toString())) {
                CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.illegalReferralsMobile, Snackbar.LENGTH_LONG);
                return;
            }

            //判断所填写的手机号是否为本人手机号
            if (editText_referralMobile.getText().toString().equals(editText_mobile.getText().toString())) {
                CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.referralCannotBeYourself, Snackbar.LENGTH_LONG);
                return;
            }
            referralMobile = editText_referralMobile.getText().toString();
            // Sent at once, with no confirmation step, when a valid referrer is given.
            sendRequest_doLogon();
        }
    }

    /*
    获取验证码
     */
    private void sendRequest_getValidateCode(final String mobile) {
        // Returns silently while another request is pending; the no-network case shows a snackbar
        // instead and leaves the flag unset.
        if (isConnecting()) {
            return;
        }

        if (!NetworkUtils.isConnected(Activity_Logon.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace);
            return;
        }
        // Set before enqueue and cleared first in both callbacks, so the flag is released after
        // either a reply or a failure.
        setConnecting(true);

        Call<Response_GetValidateCode> call_getValidateCode = getRequestService().getValidateCode(mobile);
        call_getValidateCode.enqueue(new Callback<Response_GetValidateCode>() {
            @Override
            public void onResponse(Call<Response_GetValidateCode> call, Response<Response_GetValidateCode> response) {
                setConnecting(false);
                dealWith_getValidateCodeBack(response, mobile);
            }

            @Override
            public void onFailure(Call<Response_GetValidateCode> call, Throwable t) {
                setConnecting(false);
                // A transport failure offers a retry that resends for the number captured in this
                // call, not the current field text.
                CommonMethod.showSnackBar_noServiceWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getValidateCode(mobile);
                    }
                });
            }
        });
    }

    private void dealWith_getValidateCodeBack(Response<Response_GetValidateCode> response, final String mobile) {
        // A non-2xx status or an empty body gets the same retry snackbar as a transport failure;
        // only a body whose isSuccess is true sets haveVerificationCode.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body() != null && response.body().isSuccess()) {
                haveVerificationCode = true;
                CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, R.string.sendVerificationCodeSuccess, Snackbar.LENGTH_SHORT);
            } else {
                // A refusal from the server shows the server's own message and stays until
                // dismissed.
                CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, response.body().getMessage(), Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getValidateCode(mobile);
                }
            });
        }
    }

    /*
    申请注册
     */
    private void sendRequest_doLogon() {
        if (isConnecting()) {
            return;
        }

        if (!NetworkUtils.isConnected(Activity_Logon.this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace);
            return;
        }

        setConnecting(true);
        // The progress bar is shown only for registration, not for code requests, and both
        // callbacks hide it.
        showProgressBar(getResources().getString(R.string.logoning));

        // Sends the values captured by dealWith_doLogon; referralMobile may be null here.
        Call<Response_DoLogon> call_doLogon = getRequestService().doLogon(mobile, verificationCode, password, referralMobile);
        call_doLogon.enqueue(new Callback<Response_DoLogon>() {
            @Override
            public void onResponse(Call<Response_DoLogon> call, Response<Response_DoLogon> response) {
                // Progress and flag are cleared before handling, so any retry the handler offers
                // starts from an idle state.
                hideProgressBar();
                setConnecting(false);
                dealWith_doLogonBack(response);
            }

            @Override
            public void onFailure(Call<Response_DoLogon> call, Throwable t) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_doLogon();
                    }
                });
            }
        });
    }

    private void dealWith_doLogonBack(Response<Response_DoLogon> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (response.body() != null && response.body().isSuccess()) {
                // Closing waits for the dialog's button, which posts the event with the registered
                // number and then finishes the screen.
                showAlertDialog(R.string.doLogonSuccess, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //向主活动更新注册成功的消息，并作为参数携带注册得到的用户手机号
                        EventBus.getDefault().post(new AfterLogon(mobile));
                        finish();
                    }
                });
            } else {
                String errorMessage;
                // The text is the doLogonFailed string and a colon, followed by the
                // verificationCodeError string when the status code is 4040, or by the server's
                // message otherwise.
                errorMessage = getResources().getString(R.string.doLogonFailed) + ": ";
                if (response.body().getStatusCode() == 4040) {
                    errorMessage += getResources().getString(R.string.verificationCodeError);
                } else {
                    errorMessage += response.body().getMessage();
                }

                CommonMethod.showSnackBar(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, errorMessage, Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            CommonMethod.showSnackBar_noServiceWork(Activity_Logon.this, R.id.coordinatorLayout_logon_snackBarSpace, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_doLogon();
                }
            });
        }
    }

    /*
    准备获取验证码计时用到的数据
     */
    private void prepareTask_validateCodeCountDown() {
        task_prepareValidateCodeCountDown = new SimpleTask<Long>() {
            @Override
            protected Long doInBackground() {
                long lastGetValidateCodeCountDown = 0;
                // A default SettingOption row and a LoginRecord holding 0 are created when
                // missing, so the later updateAll calls have a LoginRecord row to change.
                LoginRecord loginRecord = DataSupport.findFirst(LoginRecord.class);
                SettingOption settingOption = DataSupport.findFirst(SettingOption.class);
                if (settingOption == null) {
                    settingOption = new SettingOption(false, true, true);
                    settingOption.save();
                }
                if (loginRecord != null) {
                    lastGetValidateCodeCountDown = loginRecord.getLastGetValidateCodeCountDown();
                } else {
                    loginRecord = new LoginRecord();
                    loginRecord.setLastGetValidateCodeCountDown(0);
                    loginRecord.save();
                }
                return lastGetValidateCodeCountDown;
            }

            @Override
            protected void onPostExecute(Long lastTime) {
                // Elapsed milliseconds become whole seconds: a time stored 25500 ms ago gives 25,
                // leaving 60 − 25 = 35 seconds; a stored 0 gives a huge elapsed value and so no
                // countdown.
                int value = (int) ((System.currentTimeMillis() - lastTime) / 1000);
                if (value >= 60) {
                    validateCodeCountDown = 0;
                } else {
                    validateCodeCountDown = 60 - value;
                }
                // A timer is built only when time remains, so timer_getValidateCode can stay unset
                // when no lock is running.
                if (validateCodeCountDown != 0) {
                    prepareTimer_validateCodeCountDown();
                }
            }
        };
        task_prepareValidateCodeCountDown.execute();
    }

    private void prepareTimer_validateCodeCountDown() {
        // A new timer is built on each call because a CountDownTimer's length is fixed when it is
        // created.
        timer_getValidateCode = new CountDownTimer(validateCodeCountDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished != 0) {
                    // Keeps the field in step with the display, so onStop knows time remains;
                    // 34500 ms left gives 34, shown as 34 in the button text.
                    validateCodeCountDown = (int) millisUntilFinished / 1000;
                    textView_getVerificationCode.setText(millisUntilFinished / 1000 + "s后再获取");
                    if (textView_getVerificationCode.isEnabled()) {
                        // Disabled on each tick because the text watcher may have enabled it
                        // during the countdown.
                        textView_getVerificationCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                textView_getVerificationCode.setText(getResources().getString(R.string.getVerificationCode));
                //判断当前的号码是否可以点击
                if (CommonUtils.isMobileNO(editText_mobile.getText().toString())) {
                    textView_getVerificationCode.setEnabled(true);
                } else {
                    textView_getVerificationCode.setEnabled(false);
                }
                // A stored 0 makes a reopened screen compute a huge elapsed time and start no
                // countdown.
                updateValidateCodeCountDown(0);//倒计时结束时存入0
            }
        };
        timer_getValidateCode.start();
    }

    private void updateValidateCodeCountDown(long value) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("lastGetValidateCodeCountDown", value);
        // Every LoginRecord row gets this value, which prepareTask_validateCodeCountDown reads
        // back through getLastGetValidateCodeCountDown.
        DataSupport.updateAll(LoginRecord.class, contentValue);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer was cancelled in onStop, so the remaining time is recomputed from the stored
        // timestamp rather than taken from validateCodeCountDown.
        prepareTask_validateCodeCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelled only when a countdown may be running; the stored timestamp keeps the lock in
        // force while the screen is stopped.
        if (validateCodeCountDown != 0) {
            timer_getValidateCode.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same check as onStop, so the timer does not keep firing onTick after the views are gone.
        if (validateCodeCountDown != 0) {
            timer_getValidateCode.cancel();
        }
    }
}
