/*
 * Connects CommentFragment's view fields to the inflated layout and later lets go of them again.
 * bind looks up six views by id in the given source, casts each one to its field type and assigns
 * it to the target. The evaluate text box also gets a click handler. unbind clears the same six
 * fields, so the fragment no longer holds on to those views.
 */
package com.brinezo.paredu.fragment.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding with an error that quotes
   * the description string. Fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_fragment_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    target.recyclerView_comment_comment = finder.castView(view, R.id.recyclerView_fragment_course_evaluate_evaluateList, "field 'recyclerView_comment_comment'");
    view = finder.findRequiredView(source, R.id.textView_fragment_course_evaluate_evaluationValue, "field 'textView_evaluationValue'");
    target.textView_evaluationValue = finder.castView(view, R.id.textView_fragment_course_evaluate_evaluationValue, "field 'textView_evaluationValue'");
    view = finder.findRequiredView(source, R.id.editText_fragment_course_evaluate, "field 'editText_evaluate' and method 'onEditText_evaluateClicked'");
    target.editText_evaluate = finder.castView(view, R.id.editText_fragment_course_evaluate, "field 'editText_evaluate'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession and passes each
    // remaining click, with the clicked view, to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditText_evaluateClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ratingBar_fragment_course_evaluate, "field 'ratingBars'");
    target.ratingBars = finder.castView(view, R.id.ratingBar_fragment_course_evaluate, "field 'ratingBars'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_fragment_course_evaluate_refresh, "field 'layout_refresh'");
    target.layout_refresh = finder.castView(view, R.id.swipeRefreshLayout_fragment_course_evaluate_refresh, "field 'layout_refresh'");
    view = finder.findRequiredView(source, R.id.draweeView_fragment_course_evaluate_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.draweeView_fragment_course_evaluate_avatar, "field 'imageView_avatar'");
  }

  /**
   * Only the fields are cleared. The click listener stays on the text box view and still holds the
   * target.
   */
  @Override public void unbind(T target) {
    target.recyclerView_comment_comment = null;
    target.textView_evaluationValue = null;
    target.editText_evaluate = null;
    target.ratingBars = null;
    target.layout_refresh = null;
    target.imageView_avatar = null;
  }
}
