/*
 * Handles phone-number login in three steps: the button handler validates the input,
 * sendRequest_doLogin sends the credentials and device code through the request service, and
 * dealWith_doLoginBack stores the returned user before closing the screen. On success, the user
 * goes into the application object, a login record and default settings are saved through LitePal,
 * and AfterLogin is posted. The inherited connecting flag is set before the call and cleared in
 * both callbacks, and it blocks every click handler while a request is pending. While the activity
 * is alive it is registered on EventBus, so an AfterLogon event from registration prefills the
 * login name.
 */
package com.brinezo.paredu.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.database.LoginRecord;
import com.brinezo.paredu.bean.database.SettingOption;
import com.brinezo.paredu.bean.event.AfterLogin;
import com.brinezo.paredu.bean.event.AfterLogon;
import com.brinezo.paredu.bean.json.Response_DoLogin;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.CommonUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description: 登录Activity
 */
public class Activity_Login extends Activity_Base {

	/** 用户名或手机号控件 */
	@Bind(R.id.editText_login_loginName)
	EditText editText_loginName;

	/** 密码控件 */
	@Bind(R.id.editText_login_password)
	EditText editText_password;

	/** 用户名 */
	private String loginName;

	/** 密码 */
	private String password;

	/** 设备识别码 */
	private String deviceCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Binding, EventBus registration and the IMEI read share one try block; if any of them
		// throws, the error is logged and the screen closes instead of running with unbound
		// fields.
		try {
			ButterKnife.bind(this);
			EventBus.getDefault().register(this);
			deviceCode = CommonUtils.getIMEI(this);
		} catch (Exception ex) {
			Logger.e(ex, "onCreate_failed.");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Checks registration first because onCreate can throw before it registers.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * 登录按钮点击后触发的事件
	 * @param view
	 */
	@OnClick(R.id.button_login_doLogin)
	void onButton_doLoginClicked(View view) {
		// The checks are ordered so that validation, which can show SnackBars, only runs when no
		// request is pending and the click is not a fast double click.
		if (!isConnecting() && !CommonMethod.isFastDoubleClick()
				&& checkLoginValidity()) {
			sendRequest_doLogin();
		}
	}

	/**
	 * 注册按钮点击之后触发的事件
	 * @param view
	 */
	@OnClick(R.id.textView_login_toLogon)
	void onTextView_newUserClicked(View view) {
		if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
			IntentUtil.startActivity(this, Activity_Logon.class);
		}
	}

	/**
	 * 点击忘记密码时触发的事件
	 * @param view
	 */
	@OnClick(R.id.textView_retrieve_toRetrieve)
	void onTextView_toRetrieveClicked(View view) {
		if (!isConnecting() && !CommonMethod.isFastDoubleClick()) {
			IntentUtil.startActivity(this, Activity_RetrievePassword.class);
		}
	}

	/**
	 * 显示登录信息校验SnackBar
	 * @param string
	 */
	private void showValiditySnackBar(String string) {
		Snackbar.make(findViewById(R.id.coordinatorLayout_login_snackBarSpace),
				string, Snackbar.LENGTH_LONG).show();
	}

	/**
	 * 判断用户输入的用户名和密码是否有效
	 * @return true则用户名和密码合法
	 */
	private boolean checkLoginValidity() {
		// Only the first failing rule shows a message. For example, name "abc" with an empty
		// password reports the missing password, not the bad mobile number. A password must be 8
		// to 16 characters inclusive: 7 fails, 16 passes, 17 fails.
		boolean success = false;
		if (CheckEmptyUtils
				.isEmpty(editText_loginName.getText().toString())) {
			String string = getResources().getString(
					R.string.pleaseEnterLoginName);
			showValiditySnackBar(string);
		} else if (CheckEmptyUtils.isEmpty(editText_password
				.getText().toString())) {
			String string = getResources().getString(
					R.string.pleaseEnterPassword);
			showValiditySnackBar(string);
		} else if (!CommonUtils.isMobileNO(editText_loginName
				.getText().toString())) {
			String string = getResources().getString(
					R.string.notAMobileNum);
			showValiditySnackBar(string);
		} else if (editText_password.getText().toString()
				.length() < 8) {
			String string = getResources().getString(
					R.string.passwordCannotLessThanEight);
			showValiditySnackBar(string);
		} else if (editText_password.getText().toString()
				.length() > 16) {
			String string = getResources().getString(
					R.string.passwordCannotMoreThanSixteen);
			showValiditySnackBar(string);
		} else {
			// loginName and password are only copied on success; sendRequest_doLogin and its
			// retries send these stored copies.
			loginName = editText_loginName.getText().toString();
			password = editText_password.getText().toString();
			success = true;
		}
		return success;
	}

	/**
	 * 发送登录请求
	 */
	private void sendRequest_doLogin() {
		// Guards again because the retry SnackBars call this method directly, bypassing the click
		// handler's check.
		if (!isConnecting()) {
			if (!NetworkUtils.isConnected(this)) {
				CommonMethod.showSnackBar_noNetWork(this,
						R.id.coordinatorLayout_login_snackBarSpace);
			} else {
				// Sets the flag before the call is queued, so taps made during the request are
				// refused.
				setConnecting(true);
				showProgressBar(getResources().getString(
						R.string.logging));
				// Falls back to "0" when the IMEI could not be read, so the request always carries
				// a device code.
				if (deviceCode == null) {
					deviceCode = "0";
				}
				Call<Response_DoLogin> call_doLogin = getRequestService()
						.doLogin(loginName, password, deviceCode);
				call_doLogin.enqueue(new retrofit2.Callback<Response_DoLogin>() {
					@Override
					public void onResponse(
							Call<Response_DoLogin> call,
							Response<Response_DoLogin> response) {
						// Both callbacks hide the progress bar and clear the flag before any
						// handling, so a retry from the SnackBar passes the guard.
						hideProgressBar();
						setConnecting(false);
						dealWith_doLoginBack(response);
					}

					@Override
					public void onFailure(
							Call<Response_DoLogin> call, Throwable t) {
						hideProgressBar();
						setConnecting(false);
						// On transport failure, offers a retry that resends the stored
						// credentials.
						CommonMethod
								.showSnackBar_noServiceWork(
										Activity_Login.this,
										R.id.coordinatorLayout_login_snackBarSpace,
										new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												sendRequest_doLogin();
											}
										});
					}
				});
			}
		}
	}

	/**
	 * 处理登录请求的回调结果
	 * @param response 返回的响应
	 */
	private void dealWith_doLoginBack(
			Response<Response_DoLogin> response) {
		// Has three outcomes. A non-2xx response shows the service error with a retry. A 2xx
		// response whose body is null or not successful shows an indefinite login-failed message.
		// Only a successful body logs the user in.
		if (response.isSuccessful()) {
			if (response.body() != null && response.body().isSuccess()) {
				getApplicationMine().currentUser = response.body()
						.getData();
				getApplicationMine().imUserInfo = getApplicationMine().currentUser
						.getImUser();
				// Starts the ECDevice SDK login only when the SDK is not yet initialised.
				if (!ECDevice.isInitialized()) {
					getApplicationMine().doLoginRLY();
				}
				LoginRecord loginRecord = DataSupport
						.findFirst(LoginRecord.class);
				SettingOption settingOption = DataSupport
						.findFirst(SettingOption.class);
				// Saves default settings only when no SettingOption row exists yet.
				if (settingOption == null) {
					SettingOption newSettingOption = new SettingOption(
							false, true, true);
					newSettingOption.save();
				}
				// Without conditions, updateAll writes the name and certificate into every
				// LoginRecord row; a new row is saved only when the table is empty.
				if (loginRecord != null) {
					loginRecord.setLoginName(loginName);
					loginRecord.setCertificate(getApplicationMine().currentUser
							.getCertificate());
					loginRecord.updateAll();
				} else {
					LoginRecord newLoginRecord = new LoginRecord();
					newLoginRecord.setLoginName(loginName);
					newLoginRecord
							.setCertificate(getApplicationMine().currentUser
									.getCertificate());
					newLoginRecord.save();
				}
				getApplicationMine().initTags();
				// Posts AfterLogin before finishing so that subscribers learn of the login as this
				// screen closes.
				EventBus.getDefault().post(new AfterLogin());
				finish();
			} else {
				CommonMethod.showSnackBar(this,
						R.id.coordinatorLayout_login_snackBarSpace,
						R.string.loginFailed,
						Snackbar.LENGTH_INDEFINITE);
			}
		} else {
			CommonMethod.showSnackBar_noServiceWork(this,
					R.id.coordinatorLayout_login_snackBarSpace,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							sendRequest_doLogin();
						}
					});
		}
	}

	/**
	 * 方法说明: 注册成功之后将手机号填充到登录名输入框
	 * @param event
	 */
	public void onEventMainThread(AfterLogon event) {
		// Moves the cursor to the end of the filled-in number.
		editText_loginName.setText(event.getMobile());
		editText_loginName.setSelection(
				editText_loginName.getText().toString()
						.length());
	}
}
