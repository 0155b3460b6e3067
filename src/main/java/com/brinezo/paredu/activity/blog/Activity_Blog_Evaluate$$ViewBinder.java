/*
 * Binds five views of the blog comment screen to the activity's fields and routes clicks on the
 * comment input to the activity's handler. Each lookup requires the view to exist and casts it to
 * the field's type. `unbind` sets the same five fields back to null.
 */
package com.brinezo.paredu.activity.blog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_Blog_Evaluate$$ViewBinder<T extends com.brinezo.paredu.activity.blog.Activity_Blog_Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_activity_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    target.recyclerView_comment_comment = finder.castView(view, R.id.recyclerView_activity_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.editText_activity_course_evaluate, "field 'editText_evaluate' and method 'onEditText_evaluateClicked'");
    target.editText_evaluate = finder.castView(view, R.id.editText_activity_course_evaluate, "field 'editText_evaluate'");
    // ButterKnife's `DebouncingOnClickListener` drops a second click that arrives before the first
    // has been handled. It then forwards the clicked view to `onEditText_evaluateClicked`, which
    // must not be private for this call to compile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditText_evaluateClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_activity_course_evaluate_refresh, "field 'layout_refresh'");
    target.layout_refresh = finder.castView(view, R.id.swipeRefreshLayout_activity_course_evaluate_refresh, "field 'layout_refresh'");
    view = finder.findRequiredView(source, R.id.draweeView_activity_course_evaluate_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.draweeView_activity_course_evaluate_avatar, "field 'imageView_avatar'");
    view = finder.findRequiredView(source, R.id.headerView_comment, "field 'headerView_comment'");
    target.headerView_comment = finder.castView(view, R.id.headerView_comment, "field 'headerView_comment'");
  }

  /**
   * Only the field references are cleared; the click listener set in `bind` stays on the view.
   */
  @Override public void unbind(T target) {
    target.recyclerView_comment_comment = null;
    target.editText_evaluate = null;
    target.layout_refresh = null;
    target.imageView_avatar = null;
    target.headerView_comment = null;
  }
}
