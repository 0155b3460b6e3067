/*
 * Connects an Activity_Appointment_payend instance to the views of its layout and forwards taps on
 * the service-phone row to the activity. bind finds each view by id in source, casts it into a
 * field on target, and attaches a debouncing click listener. unbind clears the view fields.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Appointment_payend$$ViewBinder<T extends Activity_Appointment_payend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_appointmentPayend, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_appointmentPayend, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_appointmentPayend_specialistName, "field 'textView_appointmentPayend_specialistName'");
    target.textView_appointmentPayend_specialistName = finder.castView(view, R.id.textView_appointmentPayend_specialistName, "field 'textView_appointmentPayend_specialistName'");
    view = finder.findRequiredView(source, R.id.textView_appointmentPayend_time, "field 'textView_appointmentPayend_time'");
    target.textView_appointmentPayend_time = finder.castView(view, R.id.textView_appointmentPayend_time, "field 'textView_appointmentPayend_time'");
    view = finder.findRequiredView(source, R.id.textView_payend_title, "field 'textView_payend_title'");
    target.textView_payend_title = finder.castView(view, R.id.textView_payend_title, "field 'textView_payend_title'");
    view = finder.findRequiredView(source, R.id.textView_payend_reason, "field 'textView_payend_reason'");
    target.textView_payend_reason = finder.castView(view, R.id.textView_payend_reason, "field 'textView_payend_reason'");
    // The row is looked up by linearLayout_AppointmentFailed_serviceTel, so the payend layout must
    // contain a view with that id. findRequiredView throws when the view is absent.
    view = finder.findRequiredView(source, R.id.linearLayout_AppointmentFailed_serviceTel, "method 'onLayout_serviceTelClicked'");
    // A repeated tap arriving before the previous one is handled is dropped; each accepted tap
    // calls the activity's handler with its view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_serviceTelClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the row keeps the listener set in bind.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_appointmentPayend_specialistName = null;
    target.textView_appointmentPayend_time = null;
    target.textView_payend_title = null;
    target.textView_payend_reason = null;
  }
}
