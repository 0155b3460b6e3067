/*
 * Looks up the course search screen's text box, cancel label and tag layout by id in the given
 * source, casts each one and stores it in the activity's field. It then sends taps on the
 * clear-tags label to the activity's textView_onClickedClearTags. unbind drops the three field
 * references again.
 */
package com.brinezo.paredu.activity.course;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.flowlayout.TagFlowLayout;

public class Activity_Course_Search$$ViewBinder<T extends Activity_Course_Search> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is for views that must exist, and the quoted description names the field or
    // method so that a missing or wrongly typed view can be reported against it.
    view = finder.findRequiredView(source, R.id.editText_courseSearch_content, "field 'editText_searchContent'");
    target.editText_searchContent = (EditText) finder.castView(view, R.id.editText_courseSearch_content, "field 'editText_searchContent'");
    view = finder.findRequiredView(source, R.id.textView_courseSearch_cancel, "field 'textView_courseSearch_cancel'");
    target.textView_courseSearch_cancel = (TextView) finder.castView(view, R.id.textView_courseSearch_cancel, "field 'textView_courseSearch_cancel'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_course_search_tag, "field 'tagFlowLayout_course_search_tag'");
    target.tagFlowLayout_course_search_tag = (TagFlowLayout) finder.castView(view, R.id.tagFlowLayout_course_search_tag, "field 'tagFlowLayout_course_search_tag'");
    view = finder.findRequiredView(source, R.id.textView_course_search_clear_tag, "method 'textView_onClickedClearTags'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps starts at most
    // one clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.textView_onClickedClearTags();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the clear-tags listener holds no field of its own and
   * is left on its view.
   */
  @Override public void unbind(T target) {
    target.editText_searchContent = null;
    target.textView_courseSearch_cancel = null;
    target.tagFlowLayout_course_search_tag = null;
  }
}
