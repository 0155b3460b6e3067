/*
 * Binds Activity_Financed's four view fields from its layout and wires the pay view's click to
 * onTextView_payClicked. unbind clears those same fields, so the activity keeps no view references
 * afterwards. findRequiredView fails the bind when an id is missing from the layout, and castView
 * casts the view to the field's declared type.
 */
package com.brinezo.paredu.activity.course;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Financed$$ViewBinder<T extends Activity_Financed> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_financed, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_financed, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_financed_order_number, "field 'textView_financed_order_number'");
    target.textView_financed_order_number = finder.castView(view, R.id.textView_financed_order_number, "field 'textView_financed_order_number'");
    view = finder.findRequiredView(source, R.id.textView_financed_order_price, "field 'textView_financed_order_price'");
    target.textView_financed_order_price = finder.castView(view, R.id.textView_financed_order_price, "field 'textView_financed_order_price'");
    // The description names both the field and the click handler, so an error about a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.textView_financed_order_pay, "field 'textView_financed_order_pay' and method 'onTextView_payClicked'");
    target.textView_financed_order_pay = finder.castView(view, R.id.textView_financed_order_pay, "field 'textView_financed_order_pay'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one. onTextView_payClicked then applies its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTextView_payClicked();
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. The click listener on the pay view is not removed.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_financed_order_number = null;
    target.textView_financed_order_price = null;
    target.textView_financed_order_pay = null;
  }
}
