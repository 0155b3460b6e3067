/*
 * Binds the views and click handlers of Activity_ApplyTeacher for ButterKnife. bind looks up each
 * required view in the source by its resource id and casts it into the matching field of the
 * target. It also attaches click listeners that forward taps on the school and class rows to the
 * activity's handlers. unbind clears the three view fields again.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_ApplyTeacher$$ViewBinder<T extends Activity_ApplyTeacher> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_ApplyTeacher, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_ApplyTeacher, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_ApplyTeacher_school, "field 'textView_school'");
    target.textView_school = finder.castView(view, R.id.textView_ApplyTeacher_school, "field 'textView_school'");
    view = finder.findRequiredView(source, R.id.textView_ApplyTeacher_clazz, "field 'textView_clazz'");
    target.textView_clazz = finder.castView(view, R.id.textView_ApplyTeacher_clazz, "field 'textView_clazz'");
    // The quoted text names the member in ButterKnife's error if the view is missing.
    // DebouncingOnClickListener drops rapid repeat taps before they reach the handler.
    view = finder.findRequiredView(source, R.id.relativeLayout_ApplyTeacher_school, "method 'onLayout_schoolClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_schoolClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_ApplyTeacher_clazz, "method 'onLayout_clazzClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayout_clazzClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_school = null;
    target.textView_clazz = null;
  }
}
