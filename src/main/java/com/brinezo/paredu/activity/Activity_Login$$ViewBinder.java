/*
 * Binds the login screen's two text fields and three clickable views to an Activity_Login
 * instance. bind looks up each view by id in the source, casts and assigns the two EditText
 * fields, and attaches click listeners that forward to the target's handler methods.
 * findRequiredView fails when a view is absent, and the description string names the field or
 * method in that error. unbind clears only the two fields; the click listeners stay on their
 * views.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_Login$$ViewBinder<T extends Activity_Login> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_login_loginName, "field 'editText_loginName'");
    target.editText_loginName = finder.castView(view, R.id.editText_login_loginName, "field 'editText_loginName'");
    view = finder.findRequiredView(source, R.id.editText_login_password, "field 'editText_password'");
    target.editText_password = finder.castView(view, R.id.editText_login_password, "field 'editText_password'");
    view = finder.findRequiredView(source, R.id.button_login_doLogin, "method 'onButton_doLoginClicked'");
    // Uses a debouncing listener so that rapid repeated taps do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButton_doLoginClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_login_toLogon, "method 'onTextView_newUserClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextView_newUserClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_retrieve_toRetrieve, "method 'onTextView_toRetrieveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextView_toRetrieveClicked(p0);
      }
    });
  }

  /**
   * Nulls the bound fields so the binder no longer writes into the activity after unbinding; it
   * does not remove the click listeners.
   */
  @Override public void unbind(T target) {
    target.editText_loginName = null;
    target.editText_password = null;
  }
}
