/*
 * Binds the comment list, the swipe refresh layout, the avatar image and the header of
 * Activity_information_Evaluate, and routes clicks on the comment edit box to
 * onEditText_evaluateClicked.
 */
package com.brinezo.paredu.activity.information;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_information_Evaluate$$ViewBinder<T extends com.brinezo.paredu.activity.information.Activity_information_Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_activity_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    target.recyclerView_comment_comment = finder.castView(view, R.id.recyclerView_activity_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_activity_course_evaluate_refresh, "field 'layout_refresh'");
    target.layout_refresh = finder.castView(view, R.id.swipeRefreshLayout_activity_course_evaluate_refresh, "field 'layout_refresh'");
    view = finder.findRequiredView(source, R.id.draweeView_activity_course_evaluate_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.draweeView_activity_course_evaluate_avatar, "field 'imageView_avatar'");
    view = finder.findRequiredView(source, R.id.headerView_comment, "field 'headerView_comment'");
    target.headerView_comment = finder.castView(view, R.id.headerView_comment, "field 'headerView_comment'");
    // The edit box is looked up only to attach the click handler and is not stored in any field.
    view = finder.findRequiredView(source, R.id.editText_activity_course_evaluate, "method 'onEditText_evaluateClicked'");
    // This is ButterKnife's debouncing listener, which ignores clicks that come in quick
    // succession after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEditText_evaluateClicked(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared here, and the click listener stays on the edit box view.
   */
  @Override public void unbind(T target) {
    target.recyclerView_comment_comment = null;
    target.layout_refresh = null;
    target.imageView_avatar = null;
    target.headerView_comment = null;
  }
}
