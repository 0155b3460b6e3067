/*
 * Connects an Activity_Appointment_Failed instance to the views of its layout and routes taps on
 * the service-phone row to the activity. bind finds each view by resource id in source, casts it
 * to the field's type and stores it on target. unbind clears those same fields. The activity
 * reaches bind through ButterKnife.bind(this), so its content view must already be set when that
 * call runs.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Appointment_Failed$$ViewBinder<T extends Activity_Appointment_Failed> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error. A layout that lacks the id therefore fails here, during bind, rather
    // than later through a null field.
    view = finder.findRequiredView(source, R.id.headerView_appointmentFailed, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_appointmentFailed, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_appointmentFailed_specialistName, "field 'textView_appointmentFailed_specialistName'");
    target.textView_appointmentFailed_specialistName = finder.castView(view, R.id.textView_appointmentFailed_specialistName, "field 'textView_appointmentFailed_specialistName'");
    view = finder.findRequiredView(source, R.id.textView_appointmentFailed_time, "field 'textView_appointmentFailed_time'");
    target.textView_appointmentFailed_time = finder.castView(view, R.id.textView_appointmentFailed_time, "field 'textView_appointmentFailed_time'");
    view = finder.findRequiredView(source, R.id.textView_failed_title, "field 'textView_failed_title'");
    target.textView_failed_title = finder.castView(view, R.id.textView_failed_title, "field 'textView_failed_title'");
    view = finder.findRequiredView(source, R.id.textView_failed_reason, "field 'textView_failed_reason'");
    target.textView_failed_reason = finder.castView(view, R.id.textView_failed_reason, "field 'textView_failed_reason'");
    view = finder.findRequiredView(source, R.id.linearLayout_AppointmentFailed_serviceTel, "method 'onLayout_serviceTelClicked'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // and passes each accepted tap with its view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_serviceTelClicked(p0);
      }
    });
  }

  /**
   * Only the five view fields are set to null; the click listener attached in bind stays on its
   * view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_appointmentFailed_specialistName = null;
    target.textView_appointmentFailed_time = null;
    target.textView_failed_title = null;
    target.textView_failed_reason = null;
  }
}
