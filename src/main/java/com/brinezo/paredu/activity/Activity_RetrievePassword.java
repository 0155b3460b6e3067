/*
 * Password-recovery screen: the user enters a mobile number, requests an SMS code, then types the
 * code and a new password twice. Requesting a code starts a 60-second countdown, and its start
 * time is saved in the LoginRecord table. When the screen is created or restarted, a background
 * task reads that time back and resumes any time left; when the countdown ends, the stored time is
 * reset to 0. Submitting runs local checks in a fixed order and then sends the recovery request
 * with the values captured at that moment. A connecting flag from the base class blocks new clicks
 * and requests while a call is in flight.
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
import com.brinezo.paredu.bean.json.Response_Base;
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
 * 找回密码
 */
public class Activity_RetrievePassword extends Activity_Base {

    /** 用户名 **/
    @Bind(R.id.editText_retrieve_mobile) EditText editText_mobile;

    /** 验证码 **/
    @Bind(R.id.editText_retrieve_verificationCode) EditText editText_verificationCode;

    /** 获取验证码 **/
    @Bind(R.id.textView_retrieve_getVerificationCode) TextView textView_getVerificationCode;

    /** 密码输入框 **/
    @Bind(R.id.editText_retrieve_password) EditText editText_password;

    /** 密码确认输入框 **/
    @Bind(R.id.editText_retrieve_passwordCheck) EditText editText_passwordCheck;

    /** 头栏显示 **/
    @Bind(R.id.headerView_retrieve) HeaderView headerView;

    /** 是否已成功获取验证码 **/
    private boolean haveVerificationCode = false;

    /** 手机号码 **/
    private String mobile;
    /** 密码 **/
    private String password;
    /** 验证码 **/
    private String verificationCode;

    /**
     * 剩余重新获取验证码秒数
     */
    private int validateCodeCountDown;

    /**
     * 重新获取验证码计时器
     */
    private CountDownTimer timer_getValidateCode;

    /*生命周期*/

    /**
     * 活动创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        try{
            // Binding must come first, because the header and control setup below use the bound
            // views.
            ButterKnife.bind(this);//绑定到布局文件
            initHeaderView();
            initControls();
            // Restores a countdown still running from an earlier visit, so the code button stays
            // disabled for the time left.
            prepareTask_validateCodeCountDown();
        }catch(Exception ex){
            Logger.e(ex, "onCreate_failed");
            finish();
        }
    }

    /*触发事件*/

    /**
     * 获取验证码响应
     * @param view 控件指针
     */
    @OnClick(R.id.textView_retrieve_getVerificationCode)
    void onTextView_getVerificationCodeClicked(View view) {
        // Ignored while a request is in flight or when the click follows too quickly on the
        // previous one.
        if(!isConnecting() && !CommonMethod.isFastDoubleClick()){
            dealWith_getVerificationCode();
        }
    }

    /**
     * 登录按钮按下响应
     * @param view 控件指针
     */
    @OnClick(R.id.button_retrieve_doLogon)
    void OnButton_doLogonClicked(View view) {
        if(!isConnecting() && !CommonMethod.isFastDoubleClick()){
            dealWith_doLogon();
        }
    }

    /*方法*/

    /**
     * 初始化顶栏
     */
    private void initHeaderView() {
        headerView.setTitle(R.string.retrieveTitle);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Leaving is also blocked while a request is in flight.
                if(!isConnecting() && !CommonMethod.isFastDoubleClick()){
                    finish();
                }
            }
        });
    }

    private void initControls() {
        // Watches the mobile field to keep the code button's enabled state in step with the number
        // typed.
        editText_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the number drops the code received earlier, so submitting needs a
                // code fetched again.
                haveVerificationCode = false;
                // The code button is enabled only while the field holds a valid mobile number.
                if(CommonUtils.isMobileNO(editText_mobile.getText().toString())){
                    if(!textView_getVerificationCode.isEnabled()){
                        textView_getVerificationCode.setEnabled(true);
                    }
                }else{
                    if(textView_getVerificationCode.isEnabled()){
                        textView_getVerificationCode.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码处理
     */
    private void dealWith_getVerificationCode(){
        // An empty number and a badly formed number each get their own message before any request
        // is made.
        if(CheckEmptyUtils.isEmpty(editText_mobile.getText().toString())){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notEnterMobile,Snackbar.LENGTH_LONG);
        }else{
            if(!CommonUtils.isMobileNO(editText_mobile.getText().toString())){
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notAMobileNum,Snackbar.LENGTH_LONG);
            }else{
                // The countdown starts, and its start time is saved, as soon as the request is
                // issued, without waiting for the response.
                sendRequest_getValidateCode(editText_mobile.getText().toString());
                // Example: with 60 here, the timer below is built for 60000 ms and ticks once per
                // second.
                validateCodeCountDown = 60;
                prepareTimer_validateCodeCountDown();
                // Saving the current time lets a later visit work out how much of the 60 seconds
                // is left.
                updateValidateCodeCountDown(System.currentTimeMillis());
            }
        }
    }

    /**
     * 找回密码整体处理，确定输入的合法性
     */
    private void dealWith_doLogon() {
        // The checks run in this order: a code received, then empty fields, then number format,
        // then password lengths, then the two passwords matching; only the first failure is shown.
        if(!haveVerificationCode) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notHaveVerificationCode, Snackbar.LENGTH_LONG);
        }else if (CheckEmptyUtils.isEmpty(editText_mobile.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notEnterMobile, Snackbar.LENGTH_LONG);
        }else if (CheckEmptyUtils.isEmpty(editText_verificationCode.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notEnterVerificationCode, Snackbar.LENGTH_LONG);
        } else if (CheckEmptyUtils.isEmpty(editText_password.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notEnterPassword, Snackbar.LENGTH_LONG);
        } else if (CheckEmptyUtils.isEmpty(editText_passwordCheck.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notConfirmPassword, Snackbar.LENGTH_LONG);
        }else if (!CommonUtils.isMobileNO(editText_mobile.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.notAMobileNum, Snackbar.LENGTH_LONG);
        }else if (editText_password.getText().toString().length() < 8 || editText_password.getText().toString().length() > 16) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
        } else if (editText_passwordCheck.getText().toString().length() < 8 || editText_passwordCheck.getText().toString().length() > 16) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
        } else if(!editText_password.getText().toString().equals(editText_passwordCheck.getText().toString())){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.passwordNotSame, Snackbar.LENGTH_LONG);
        } else{
            /*用户名密码符合要求，发送登录请求，向服务器检验*/
            /*获取手机号码和密码*/
            mobile = editText_mobile.getText().toString();
            password = editText_password.getText().toString();
            verificationCode = editText_verificationCode.getText().toString();
            /*发送登录请求*/
            sendRequest_doLogon();
        }
    }

    /*网络*/

    /**
     * 获取验证码请求
     */
    private void sendRequest_getValidateCode(final String mobile){
        //判断连接状态，若正在卖力向服务器请求数据，则不再继续执行
        if (!isConnecting()) {
            //连通性检查
            if (!NetworkUtils.isConnected(this)) {//无网络连接
                //弹出无网络信息
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_retrieve_snackBarSpace);
            } else{
                //设置正在连接状态
                setConnecting(true);
                // The mobile number is a final parameter so that the retry listeners can send the
                // same number again.
                final Call<Response_GetValidateCode> call_getValidateCode = this.getRequestService().getPhoneCodeByFindPsw(mobile);
                call_getValidateCode.enqueue(new Callback<Response_GetValidateCode>() {
                    @Override
                    public void onResponse(Call<Response_GetValidateCode> call, Response<Response_GetValidateCode> response) {
                        // The flag is cleared before the response is handled, so a retry started
                        // from a snackbar is not blocked.
                        setConnecting(false);
                        dealWith_getValidateCodeBack(response, mobile);
                    }

                    @Override
                    public void onFailure(Call<Response_GetValidateCode> call, Throwable t) {
                        setConnecting(false);
                        // The retry action calls this method again, which checks the flag and
                        // connectivity once more.
                        CommonMethod.showSnackBar_noServiceWork(
                                Activity_RetrievePassword.this,
                                R.id.coordinatorLayout_retrieve_snackBarSpace,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_getValidateCode(mobile);
                                    }
                                }
                        );
                    }
                });
            }
        }
    }

    /**
     * 获取验证码请求返回
     * @param response 获取验证码请求返回
     */
    private void dealWith_getValidateCodeBack(Response<Response_GetValidateCode> response, final String mobile) {
        // A failed HTTP status or a missing body counts as a service failure and offers a retry.
        if(response.isSuccessful() && response.body() != null) {
            if (response.body() != null && response.body().isSuccess()) {
                // Only a successful answer sets the flag that dealWith_doLogon requires before
                // submitting.
                haveVerificationCode = true;
                //提示获取验证码成功
                CommonMethod.showSnackBar(this, R.id.coordinatorLayout_retrieve_snackBarSpace, R.string.sendVerificationCodeSuccess, Snackbar.LENGTH_SHORT);
            }else{
                // The server's message stays on screen until dismissed, with a retry action for
                // the same number.
                CommonMethod.showSnackBar(
                        this,
                        R.id.coordinatorLayout_retrieve_snackBarSpace,
                        response.body().getMessage(),
                        getString(R.string.reTry),
                        Snackbar.LENGTH_INDEFINITE,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getValidateCode(mobile);
                            }
                        }
                );
            }
        }else{
            //连接服务失败提醒
            CommonMethod.showSnackBar_noServiceWork(
                    Activity_RetrievePassword.this,
                    R.id.coordinatorLayout_retrieve_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_getValidateCode(mobile);
                        }
                    }
            );
        }
    }

    /**
     * 找回密码请求
     */
    private void sendRequest_doLogon(){
        //判断连接状态，若正在卖力向服务器请求数据，则不再继续执行
        if (!isConnecting()) {
            //连通性检查
            if (!NetworkUtils.isConnected(this)) {//无网络连接
                //弹出无网络信息
                CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_retrieve_snackBarSpace);
            } else{
                //设置正在连接状态
                setConnecting(true);
                //显示进度
                showProgressBar(getResources().getString(R.string.logoning));
                // Sends the mobile number, code and password captured in dealWith_doLogon.
                final Call<Response_Base> call_doLogon = this.getRequestService().findPsw(mobile, verificationCode, password);
                call_doLogon.enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        dealWith_doLogonBack(response);
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        //连接服务失败提醒
                        CommonMethod.showSnackBar_noServiceWork(
                                Activity_RetrievePassword.this,
                                R.id.coordinatorLayout_retrieve_snackBarSpace,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sendRequest_doLogon();
                                    }
                                }
                        );
                    }
                });
            }
        }
    }

    /*回调*/

    /**
     * 处理找回密码返回
     */
    private void dealWith_doLogonBack(Response<Response_Base> response){
        if (response.isSuccessful() && response.body() != null) {
            if(response.body()!=null && response.body().isSuccess()){//成功接收到信息
                // The next step waits for the user to press the dialog button.
                showAlertDialog(R.string.doRetrieveSuccess,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AfterLogon event carries the mobile number to its subscribers and is
                        // posted before this screen finishes.
                        EventBus.getDefault().post(new AfterLogon(mobile));
                        finish();
                    }
                });
            }else{//找回密码失败，显示错误信息
                // Example: status 4040 gives the failure text, then ": ", then the local
                // verification-code error text; any other status appends the server's own message.
                String message = getResources().getString(R.string.doRetrieveFailed) + ": ";
                if (response.body().getStatusCode()== 4040){
                    message = message + getResources().getString(R.string.verificationCodeError);
                }else{
                    message = message + response.body().getMessage();
                }
                CommonMethod.showSnackBar(this,R.id.coordinatorLayout_retrieve_snackBarSpace, message, Snackbar.LENGTH_INDEFINITE);
            }
        }else{//只是网络不通，则提醒连接服务失败重试
            //连接服务失败提醒
            CommonMethod.showSnackBar_noServiceWork(
                    Activity_RetrievePassword.this,
                    R.id.coordinatorLayout_retrieve_snackBarSpace,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_doLogon();
                        }
                    }
            );
        }
    }

    /*多线程*/

    /**
     * 任务：查询数据库中上次获取验证码的时间戳，输入：无，输出：long:获得验证码的时间戳
     */
    private SimpleTask<Long> task_prepareValidateCodeCountDown;

    /**
     * 准备获取数据
     */
    private void prepareTask_validateCodeCountDown() {
        task_prepareValidateCodeCountDown = new SimpleTask<Long>() {
            @Override
            protected Long doInBackground() {
                // Stays 0 when no record exists, which onPostExecute treats as no countdown.
                long lastTime = 0;
                //查询登录记录
                LoginRecord loginRecord = DataSupport.findFirst(LoginRecord.class);//查询第一条，若不存在则返回null
                //查询数设置项
                SettingOption setOption = DataSupport.findFirst(SettingOption.class);//查询第一条，若不存在则返回null
                //检查设置选项是否存在
                if(setOption == null){
                    //初始化设置选项：关闭背景音乐、开启推送、开启走马灯
                    setOption = new SettingOption(false,true,true);
                    setOption.save();
                }
                //检查登录记录是否存在
                if(loginRecord != null){
                    //如果存在
                    lastTime = loginRecord.getLastGetValidateCodeCountDown();;
                }else{
                    //如果不存在，则初始化一个登陆记录
                    loginRecord = new LoginRecord();
                    loginRecord.setLastGetValidateCodeCountDown(0);//时间戳0标识未获取
                    loginRecord.save();
                }
                return lastTime;
            }

            @Override
            protected void onPostExecute(Long result) {
                // Example: a code requested 20 s ago gives timeDiff 20, so 40 seconds are left; a
                // stored 0 gives a huge difference, so no countdown.
                int timeDiff = (int)((System.currentTimeMillis() - result)/1000);
                if(timeDiff>=60){
                    validateCodeCountDown = 0;
                }else{
                    validateCodeCountDown = 60 - timeDiff;
                }
                // A timer is started only when time is left; with 0 the button keeps whatever
                // state the mobile watcher gave it.
                if(validateCodeCountDown != 0){
                    prepareTimer_validateCodeCountDown();
                }
            }
        };
        task_prepareValidateCodeCountDown.execute();
    }

    /**
     * 启动重新获取验证码的倒计时
     */
    private void prepareTimer_validateCodeCountDown() {
        //倒计时，每秒更新一次
        timer_getValidateCode = new CountDownTimer(validateCodeCountDown * 1000,1000) {
            // Called about once per second; keeping validateCodeCountDown nonzero tells onStop and
            // onDestroy that a timer exists to cancel.
            @Override
            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished != 0){
                    // Example: 42000 ms left gives 42, shown as 42 followed by the wait text, and
                    // the button stays disabled.
                    validateCodeCountDown = (int)millisUntilFinished / 1000;
                    textView_getVerificationCode.setText(millisUntilFinished/1000+"s"+"后再获取");
                    if(textView_getVerificationCode.isEnabled()){
                        textView_getVerificationCode.setEnabled(false);
                    }
                }
            }
            @Override
            public void onFinish() {
                // On finish the label is restored, the button is enabled only for a valid number,
                // and the stored time is reset to 0 so a later visit shows no countdown.
                textView_getVerificationCode.setText(getResources().getString(R.string.getVerificationCode));
                if(CommonUtils.isMobileNO(editText_mobile.getText().toString())){
                    textView_getVerificationCode.setEnabled(true);
                }else{
                    textView_getVerificationCode.setEnabled(false);
                }
                updateValidateCodeCountDown(0);

            }
        };
        timer_getValidateCode.start();
    }

    /**
     * 更新验证码属性的时间戳，为0时取消验证码倒计时
     * @param newTime 新的时间戳
     */
    private void updateValidateCodeCountDown(long newTime){
        // updateAll writes the new time into every LoginRecord row, using the column named after
        // the record's field.
        ContentValues contentValue = new ContentValues();
        contentValue.put("lastGetValidateCodeCountDown", newTime);
        DataSupport.updateAll(LoginRecord.class, contentValue);
    }

    /*生命周期*/

    /**
     * 停止活动
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The timer is cancelled only when time is left; while the count is 0 the timer may never
        // have been created.
        if(validateCodeCountDown != 0){
            timer_getValidateCode.cancel();
        }
    }

    /**
     * 销毁活动
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same guard as in onStop applies here.
        if(validateCodeCountDown != 0){
            timer_getValidateCode.cancel();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the timer, so coming back reruns the task to rebuild the countdown from
        // the stored time.
        prepareTask_validateCodeCountDown();
    }
}
