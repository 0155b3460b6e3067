/*
 * Connects Activity_ResetPassword to its layout. bind stores the header and the three password
 * fields in the activity, and gives the commit button a debounced click listener that calls the
 * activity's handler. unbind only clears the four field references, so the button's listener stays
 * set.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_ResetPassword$$ViewBinder<T extends Activity_ResetPassword> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.headerView_resetPassword, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.headerView_resetPassword, "field 'headerView'");
		// The old password, new password and confirmation fields are all required views. The
		// quoted text is the field name ButterKnife reports if one is missing.
		view = finder.findRequiredView(source, R.id.editText_resetPassword_oldPassword, "field 'editText_oldPassword'");
		target.editText_oldPassword = finder.castView(view, R.id.editText_resetPassword_oldPassword, "field 'editText_oldPassword'");
		view = finder.findRequiredView(source, R.id.editText_resetPassword_newPassword, "field 'editText_newPassword'");
		target.editText_newPassword = finder.castView(view, R.id.editText_resetPassword_newPassword, "field 'editText_newPassword'");
		view = finder.findRequiredView(source, R.id.editText_resetPassword_sureNewPassword, "field 'editText_newPasswordSure'");
		target.editText_newPasswordSure = finder.castView(view, R.id.editText_resetPassword_sureNewPassword, "field 'editText_newPasswordSure'");
		// The description names the method rather than a field because this view is used only to
		// attach the click handler.
		view = finder.findRequiredView(source, R.id.button_resetPassword_commit, "method 'onButton_commitChangeClicked'");
		// DebouncingOnClickListener is ButterKnife's listener that lets a click through only when
		// another one hasn't just fired, so one tap sends one commit.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onButton_commitChangeClicked(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.headerView = null;
		target.editText_oldPassword = null;
		target.editText_newPassword = null;
		target.editText_newPasswordSure = null;
	}
}
