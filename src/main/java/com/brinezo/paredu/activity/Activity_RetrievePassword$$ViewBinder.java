/*
 * Butter Knife view binder for the password-retrieval screen. bind looks up each required view by
 * its id, casts it, and stores it in the matching field of the target. It also attaches click
 * listeners that forward to the target's two click handlers. unbind clears the stored view fields.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

// Generated code from Butter Knife. Do not modify!
public class Activity_RetrievePassword$$ViewBinder<T extends Activity_RetrievePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given a description string naming the field or method it serves.
    view = finder.findRequiredView(source, R.id.headerView_retrieve, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_retrieve, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.editText_retrieve_mobile, "field 'editText_mobile'");
    target.editText_mobile = finder.castView(view, R.id.editText_retrieve_mobile, "field 'editText_mobile'");
    view = finder.findRequiredView(source, R.id.editText_retrieve_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_retrieve_password, "field 'editText_password'");
    view = finder.findRequiredView(source, R.id.editText_retrieve_passwordCheck, "field 'editText_passwordCheck'");
    target.editText_passwordCheck = finder.castView(view, R.id.editText_retrieve_passwordCheck, "field 'editText_passwordCheck'");
    view = finder.findRequiredView(source, R.id.editText_retrieve_verificationCode, "field 'editText_verificationCode'");
    target.editText_verificationCode = finder.castView(view, R.id.editText_retrieve_verificationCode, "field 'editText_verificationCode'");
    view = finder.findRequiredView(source, R.id.textView_retrieve_getVerificationCode, "field 'textView_getVerificationCode' and method 'onTextView_getVerificationCodeClicked'");
    target.textView_getVerificationCode = finder.castView(view, R.id.textView_retrieve_getVerificationCode, "field 'textView_getVerificationCode'");
    // The debouncing listener wraps the handler, so the screen's own method is called with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextView_getVerificationCodeClicked(p0);
      }
    });
    // The submit button is looked up only to attach its click handler; no field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_retrieve_doLogon, "method 'OnButton_doLogonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnButton_doLogonClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.editText_mobile = null;
    target.editText_password = null;
    target.editText_passwordCheck = null;
    target.editText_verificationCode = null;
    target.textView_getVerificationCode = null;
  }
}
