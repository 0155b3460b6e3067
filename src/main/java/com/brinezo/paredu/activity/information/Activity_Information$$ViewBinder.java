/*
 * Binds the header, the result list and the no-data image of Activity_Information by resource id
 * in bind(), and sets the same three fields back to null in unbind(). The quoted field name only
 * labels the error ButterKnife raises when a required view is missing from the layout.
 */
package com.brinezo.paredu.activity.information;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

/**
 * The type bound T lets the generated code assign package-visible fields of Activity_Information
 * directly.
 */
public class Activity_Information$$ViewBinder<T extends com.brinezo.paredu.activity.information.Activity_Information> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_information_result, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_information_result, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_information_context, "field 'recyclerView_course'");
    target.recyclerView_course = finder.castView(view, R.id.recyclerView_information_context, "field 'recyclerView_course'");
    view = finder.findRequiredView(source, R.id.imageView_list_no_data, "field 'imageView_list_no_data'");
    target.imageView_list_no_data = finder.castView(view, R.id.imageView_list_no_data, "field 'imageView_list_no_data'");
  }

  /**
   * After unbind the activity no longer holds its views, so any later use of these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_course = null;
    target.imageView_list_no_data = null;
  }
}
