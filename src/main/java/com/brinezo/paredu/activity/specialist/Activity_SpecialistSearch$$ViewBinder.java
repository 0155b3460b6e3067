/*
 * Wires the specialist search screen's views to the activity's fields through ButterKnife. bind
 * asks the finder for each required view in source by id, casts it to the field's type and stores
 * it. unbind clears the same four fields. Each lookup carries a description string that names the
 * field and, for the cancel view, the click method as well.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_SpecialistSearch$$ViewBinder<T extends com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_specialistSearch_content, "field 'editText_searchContent'");
    target.editText_searchContent = finder.castView(view, R.id.editText_specialistSearch_content, "field 'editText_searchContent'");
    view = finder.findRequiredView(source, R.id.textView_specialistSearch_cancel, "field 'textView_cancelOrDoSearch' and method 'onTextView_cancelClicked'");
    target.textView_cancelOrDoSearch = finder.castView(view, R.id.textView_specialistSearch_cancel, "field 'textView_cancelOrDoSearch'");
    // Clicks on the cancel text view pass through ButterKnife's debouncing listener and then reach
    // the activity's onTextView_cancelClicked, which receives the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTextView_cancelClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_specialistSearch_hotSearch, "field 'layout_hotSearch'");
    target.layout_hotSearch = finder.castView(view, R.id.linearLayout_specialistSearch_hotSearch, "field 'layout_hotSearch'");
    view = finder.findRequiredView(source, R.id.linearLayout_specialistSearch_recentSearch, "field 'layout_recentSearch'");
    target.layout_recentSearch = finder.castView(view, R.id.linearLayout_specialistSearch_recentSearch, "field 'layout_recentSearch'");
  }

  /**
   * Nulling the fields drops the activity's references to the views that bind set.
   */
  @Override
  public void unbind(T target) {
    target.editText_searchContent = null;
    target.textView_cancelOrDoSearch = null;
    target.layout_hotSearch = null;
    target.layout_recentSearch = null;
  }
}
