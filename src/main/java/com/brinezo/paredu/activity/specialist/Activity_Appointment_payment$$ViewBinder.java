/*
 * Connects Activity_Appointment_payment's annotated fields and click handlers to its inflated
 * layout. bind looks up seven views in the given source, casts each to the type of its target
 * field and assigns it. The pay and cancel buttons also get click listeners that forward to the
 * activity's handler methods. unbind clears the same seven fields, so bind must run after the
 * layout is set and before any of those fields is read.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_Appointment_payment$$ViewBinder<T extends Activity_Appointment_payment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error; castView reuses the text if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.headerView_appointmentPayment, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_appointmentPayment, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_appointmentPayment_specialistName, "field 'textView_appointmentPayment_specialistName'");
    target.textView_appointmentPayment_specialistName = finder.castView(view, R.id.textView_appointmentPayment_specialistName, "field 'textView_appointmentPayment_specialistName'");
    view = finder.findRequiredView(source, R.id.textView_appointmentPayment_time, "field 'textView_appointmentPayment_time'");
    target.textView_appointmentPayment_time = finder.castView(view, R.id.textView_appointmentPayment_time, "field 'textView_appointmentPayment_time'");
    view = finder.findRequiredView(source, R.id.button_appointmentPayment_pay, "field 'button_appointmentPayment_pay' and method 'onButton_payClicked'");
    target.button_appointmentPayment_pay = finder.castView(view, R.id.button_appointmentPayment_pay, "field 'button_appointmentPayment_pay'");
    // The listener goes on the view found above. Its debouncing base drops repeat clicks that
    // arrive before the previous click has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton_payClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_appointmentPayment_cancelAppointment, "field 'button_appointmentPayment_cancelAppointment' and method 'onButton_cancelClicked'");
    target.button_appointmentPayment_cancelAppointment = finder.castView(view, R.id.button_appointmentPayment_cancelAppointment, "field 'button_appointmentPayment_cancelAppointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton_cancelClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_payment_titile, "field 'textView_payment_titile'");
    target.textView_payment_titile = finder.castView(view, R.id.textView_payment_titile, "field 'textView_payment_titile'");
    view = finder.findRequiredView(source, R.id.textView_payment_reason, "field 'textView_payment_reason'");
    target.textView_payment_reason = finder.castView(view, R.id.textView_payment_reason, "field 'textView_payment_reason'");
  }

  /**
   * Only fields are cleared here; the click listeners stay on the two button views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_appointmentPayment_specialistName = null;
    target.textView_appointmentPayment_time = null;
    target.button_appointmentPayment_pay = null;
    target.button_appointmentPayment_cancelAppointment = null;
    target.textView_payment_titile = null;
    target.textView_payment_reason = null;
  }
}
