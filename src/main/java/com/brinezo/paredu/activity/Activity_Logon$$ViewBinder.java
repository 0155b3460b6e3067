/*
 * Connects an Activity_Logon instance to its layout. bind looks up each view by resource ID and
 * casts it into the matching field of the target. It also attaches debounced click listeners that
 * forward to the target's two click handlers, and unbind clears the view fields again.
 */
package com.brinezo.paredu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

// Generated code from Butter Knife. Do not modify!
public class Activity_Logon$$ViewBinder<T extends com.brinezo.paredu.activity.Activity_Logon> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails, naming the quoted field or method, if the ID is absent from
   * source, so a layout that drops one of these IDs breaks binding at once rather than leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_logon, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_logon, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.editText_logon_mobile, "field 'editText_mobile'");
    target.editText_mobile = finder.castView(view, R.id.editText_logon_mobile, "field 'editText_mobile'");
    view = finder.findRequiredView(source, R.id.editText_logon_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_logon_password, "field 'editText_password'");
    view = finder.findRequiredView(source, R.id.editText_logon_passwordCheck, "field 'editText_passwordCheck'");
    target.editText_passwordCheck = finder.castView(view, R.id.editText_logon_passwordCheck, "field 'editText_passwordCheck'");
    view = finder.findRequiredView(source, R.id.editText_logon_verificationCode, "field 'editText_verificationCode'");
    target.editText_verificationCode = finder.castView(view, R.id.editText_logon_verificationCode, "field 'editText_verificationCode'");
    view = finder.findRequiredView(source, R.id.editText_logon_referralMobile, "field 'editText_referralMobile'");
    target.editText_referralMobile = finder.castView(view, R.id.editText_logon_referralMobile, "field 'editText_referralMobile'");
    // This view is both a field and a click target, so it is cast into the field and also gets a
    // listener; the description names both for the error message.
    view = finder.findRequiredView(source, R.id.textView_logon_getVerificationCode, "field 'textView_getVerificationCode' and method 'onTextView_getVerificationCodeClicked'");
    target.textView_getVerificationCode = finder.castView(view, R.id.textView_logon_getVerificationCode, "field 'textView_getVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextView_getVerificationCodeClicked(p0);
      }
    });
    // The register button has no field in the target, so only its click handler is wired and the
    // looked-up view is not kept.
    view = finder.findRequiredView(source, R.id.button_logon_doLogon, "method 'OnButton_doLogonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnButton_doLogonClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners attached in bind stay on the views, and the
   * register button is not touched because no field holds it.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.editText_mobile = null;
    target.editText_password = null;
    target.editText_passwordCheck = null;
    target.editText_verificationCode = null;
    target.editText_referralMobile = null;
    target.textView_getVerificationCode = null;
  }
}
