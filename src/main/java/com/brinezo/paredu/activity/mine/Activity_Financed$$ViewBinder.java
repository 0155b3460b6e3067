/*
 * Copies the payment screen's header, order number, price and pay views from the inflated layout
 * into the activity's fields. It also makes a click on the pay view call onTextView_payClicked,
 * and unbind drops the field references again.
 */
package com.brinezo.paredu.activity.mine;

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
    // One view serves as both a field and a click target, so its lookup description names both;
    // the same view then gets the listener below.
    view = finder.findRequiredView(source, R.id.textView_financed_order_pay, "field 'textView_financed_order_pay' and method 'onTextView_payClicked'");
    target.textView_financed_order_pay = finder.castView(view, R.id.textView_financed_order_pay, "field 'textView_financed_order_pay'");
    // DebouncingOnClickListener ignores a click that follows another in quick succession, before
    // it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextView_payClicked();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener set in bind stays on the pay view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_financed_order_number = null;
    target.textView_financed_order_price = null;
    target.textView_financed_order_pay = null;
  }
}
