/*
 * Binds the course-download screen's five views into the activity's fields by resource id and
 * attaches debounced click listeners to its two text buttons, which call the activity's select-all
 * and submit handlers. The activity calls bind once after setting its layout so the fields are
 * usable, and unbind clears the same five fields afterwards.
 */
package com.brinezo.paredu.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

/**
 * Generic over the activity type so that subclasses of the download activity can reuse the same
 * binder.
 */
public class Activity_Courses_Download$$ViewBinder<T extends Activity_Courses_Download> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout that lacks any of these ids makes
   * binding throw instead of leaving a field null; the quoted strings only label the field in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_course_download, "field 'headerView_course_download'");
    target.headerView_course_download = finder.castView(view, R.id.headerView_course_download, "field 'headerView_course_download'");
    view = finder.findRequiredView(source, R.id.recyclerView_courseDownload_lessonsList, "field 'recyclerView_courseDownload_lessonsList'");
    target.recyclerView_courseDownload_lessonsList = finder.castView(view, R.id.recyclerView_courseDownload_lessonsList, "field 'recyclerView_courseDownload_lessonsList'");
    view = finder.findRequiredView(source, R.id.imageView_courseDownload_noData, "field 'imageView_courseDownload_noData'");
    target.imageView_courseDownload_noData = finder.castView(view, R.id.imageView_courseDownload_noData, "field 'imageView_courseDownload_noData'");
    // The description names both the field and the click method because this one view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.TextView_CourseDownLoad_OptionCheck, "field 'TextView_CourseDownLoad_OptionCheck' and method 'onTextView_OptionCheckAllClicked'");
    target.TextView_CourseDownLoad_OptionCheck = finder.castView(view, R.id.TextView_CourseDownLoad_OptionCheck, "field 'TextView_CourseDownLoad_OptionCheck'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // processed, on top of the activity's own fast-double-click check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTextView_OptionCheckAllClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.TextView_CourseDownLoad_Submit, "field 'TextView_CourseDownLoad_Submit' and method 'onTextView_OptionSubmitClicked'");
    target.TextView_CourseDownLoad_Submit = finder.castView(view, R.id.TextView_CourseDownLoad_Submit, "field 'TextView_CourseDownLoad_Submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTextView_OptionSubmitClicked();
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.headerView_course_download = null;
    target.recyclerView_courseDownload_lessonsList = null;
    target.imageView_courseDownload_noData = null;
    target.TextView_CourseDownLoad_OptionCheck = null;
    target.TextView_CourseDownLoad_Submit = null;
  }
}
