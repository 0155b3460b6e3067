/*
 * Connects an Activity_Appointment_Success instance to the five views of its success-notice
 * layout. Each view is found by resource id in source, cast to the field's type and stored on
 * target, and unbind clears the same fields. This binder attaches no click handlers.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Appointment_Success$$ViewBinder<T extends Activity_Appointment_Success> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, and the quoted text names the field
    // in that error, so a layout mismatch fails during ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.headerView_appointmentSuccess, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_appointmentSuccess, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_appointmentSuccess_specialistName, "field 'textView_appointmentSuccess_specialistName'");
    target.textView_appointmentSuccess_specialistName = finder.castView(view, R.id.textView_appointmentSuccess_specialistName, "field 'textView_appointmentSuccess_specialistName'");
    view = finder.findRequiredView(source, R.id.textView_appointmentSuccess_time, "field 'textView_appointmentSuccess_time'");
    target.textView_appointmentSuccess_time = finder.castView(view, R.id.textView_appointmentSuccess_time, "field 'textView_appointmentSuccess_time'");
    view = finder.findRequiredView(source, R.id.textView_appointmentSuccess_title, "field 'textView_appointmentSuccess_title'");
    target.textView_appointmentSuccess_title = finder.castView(view, R.id.textView_appointmentSuccess_title, "field 'textView_appointmentSuccess_title'");
    view = finder.findRequiredView(source, R.id.textView_appointmentSuccess_reason, "field 'textView_appointmentSuccess_reason'");
    target.textView_appointmentSuccess_reason = finder.castView(view, R.id.textView_appointmentSuccess_reason, "field 'textView_appointmentSuccess_reason'");
  }

  /**
   * Clearing the fields stops the activity from holding views after unbinding; every field set in
   * bind is nulled here.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_appointmentSuccess_specialistName = null;
    target.textView_appointmentSuccess_time = null;
    target.textView_appointmentSuccess_title = null;
    target.textView_appointmentSuccess_reason = null;
  }
}
