/*
 * Binds three views of the blog list screen to fields of the activity. `bind` looks up each view
 * by its id in `source`, casts it to the field's type and stores it in the target. `unbind` sets
 * the same three fields back to null so the activity no longer holds those views.
 */
package com.brinezo.paredu.activity.blog;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_Blog$$ViewBinder<T extends com.brinezo.paredu.activity.blog.Activity_Blog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws if the id is absent from `source`; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.headerView_information_result, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_information_result, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_information_context, "field 'recyclerView_course'");
    target.recyclerView_course = finder.castView(view, R.id.recyclerView_information_context, "field 'recyclerView_course'");
    view = finder.findRequiredView(source, R.id.imageView_list_no_data, "field 'imageView_list_no_data'");
    target.imageView_list_no_data = finder.castView(view, R.id.imageView_list_no_data, "field 'imageView_list_no_data'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_course = null;
    target.imageView_list_no_data = null;
  }
}
