/*
 * Lets the signed-in user change their password. The commit button checks the three input fields
 * and then sends the old and new password to the server. doCheck_beforeCommit copies the accepted
 * values into fields. sendRequest_changePassword and its retries send those stored values.
 * dealWith_doEvaluate_UserBack shows a success toast and clears the form, or shows the server's
 * message or a retry snackbar.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.rly.rlyutils.ToastUtil;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_ResetPassword extends Activity_Base {
	/**
	 * These fields are package-visible because the binder assigns them directly.
	 */
	@Bind(R.id.headerView_resetPassword) HeaderView headerView;
	@Bind(R.id.editText_resetPassword_oldPassword) EditText editText_oldPassword;
	@Bind(R.id.editText_resetPassword_newPassword) EditText editText_newPassword;
	@Bind(R.id.editText_resetPassword_sureNewPassword) EditText editText_newPasswordSure;

	/**
	 * These fields hold the values accepted at validation. The request and every retry send them,
	 * not whatever is in the fields at the time.
	 */
	private String oldPassword;
	private String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		// If binding or header setup throws, the stack trace is printed and the screen closes.
		try {
			ButterKnife.bind(this);
			initHeaderView();
		} catch (Exception ex){
			ex.printStackTrace();
			finish();
		}
	}

	private void initHeaderView() {
		headerView.setTitle(R.string.changePassword);
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				// Back is blocked while the change request is running and on rapid repeat taps.
				if (isConnecting() || CommonMethod.isFastDoubleClick())
					return;
				finish();
			}
		});
	}

	/**
	 * Called through the binder's debounced listener, so the method must not be private.
	 */
	@OnClick(R.id.button_resetPassword_commit)
	void onButton_commitChangeClicked(View view){
		doCheck_beforeCommit();
	}

	/**
	 * Checks run in order and only the first failing one shows a snackbar: old password empty, new
	 * password empty, confirmation empty, new password length, confirmation length, then a
	 * mismatch. Lengths must be 8 to 16 characters inclusive. For example, "abcd1234" (8) passes
	 * and a 17-character entry is rejected.
	 */
	private void doCheck_beforeCommit(){
		if(CheckEmptyUtils.isEmpty(editText_oldPassword.getText().toString()))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.notEnterPassword, Snackbar.LENGTH_LONG);
		else if(CheckEmptyUtils.isEmpty(editText_newPassword.getText().toString()))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.notEnterNewPassword, Snackbar.LENGTH_LONG);
		else if(CheckEmptyUtils.isEmpty(editText_newPasswordSure.getText().toString()))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.notEnterNewPasswordSure, Snackbar.LENGTH_LONG);
		else if(editText_newPassword.getText().toString().length() < 8 || (editText_newPassword.getText().toString().length() > 16))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
		else if(editText_newPasswordSure.getText().toString().length() < 8 || (editText_newPasswordSure.getText().toString().length() > 16))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.illegalPassword, Snackbar.LENGTH_LONG);
		else if(!editText_newPassword.getText().toString().equals(editText_newPasswordSure.getText().toString()))
			CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, R.string.passwordNotSame, Snackbar.LENGTH_LONG);
		else {
			// The confirmation isn't stored because at this point it equals the new password.
			oldPassword = editText_oldPassword.getText().toString();
			newPassword = editText_newPassword.getText().toString();

			sendRequest_changePassword();
		}
	}

	private void sendRequest_changePassword() {
		// Ignores the request while another one is still running.
		if(isConnecting())
			return;
		if (!NetworkUtils.isConnected(this))
			CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_resetPassword_snackBarSpace);
		else {
			setConnecting(true);
			showProgressBar(getResources().getString(R.string.dataChanging));
			// Sends the current user's id with the old and new password stored at validation.
			Call<Response_Base> call_evaluate = getRequestService().changePassword(getApplicationMine().currentUser.getId(), oldPassword, newPassword);
			call_evaluate.enqueue(new Callback<Response_Base>() {
				@Override
				public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
					hideProgressBar();
					setConnecting(false);
					dealWith_doEvaluate_UserBack(response);
				}

				@Override
				public void onFailure(Call<Response_Base> call, Throwable t) {
					hideProgressBar();
					setConnecting(false);
					// The retry sends the same stored values again.
					CommonMethod.showSnackBar_noServiceWork(Activity_ResetPassword.this, R.id.coordinatorLayout_resetPassword_snackBarSpace, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendRequest_changePassword();
						}
					});
				}
			});
		}
	}

	private void dealWith_doEvaluate_UserBack(Response<Response_Base> response) {
		// It counts as success only when the HTTP call worked, a body came back and the body is
		// flagged as successful. On success the form is cleared, but the stored password fields
		// keep their values.
		if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
			ToastUtil.showMessage("密码修改成功，请牢记新密码！");
			editText_oldPassword.setText("");
			editText_newPasswordSure.setText("");
			editText_newPassword.setText("");
		} else {
			hideProgressBar();
			setConnecting(false);
			// Retrofit gives no body for a non-2xx reply, so a body here means the server answered
			// and rejected the change, and its message is shown. Without a body, a retry is
			// offered.
			if (response.body() != null)
				CommonMethod.showSnackBar(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, response.body().getMessage(), Snackbar.LENGTH_LONG);
			else
				CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_resetPassword_snackBarSpace, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest_changePassword();
					}
				});
		}
	}
}
