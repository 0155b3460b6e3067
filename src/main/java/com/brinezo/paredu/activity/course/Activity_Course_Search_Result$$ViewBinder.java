/*
 * Looks up the search result screen's header, course list, no-data image and swipe-refresh layout
 * by id in the given source, casts each one and stores it in the activity's field. No click
 * handlers are attached here. unbind sets all four fields back to null.
 */
package com.brinezo.paredu.activity.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Course_Search_Result$$ViewBinder<T extends Activity_Course_Search_Result> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field, so a missing view or a view of another type
    // is reported against that field.
    view = finder.findRequiredView(source, R.id.headerView_courseSearch_result, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView_courseSearch_result, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_courseSearch_result_context, "field 'recyclerView_course'");
    target.recyclerView_course = (RecyclerView) finder.castView(view, R.id.recyclerView_courseSearch_result_context, "field 'recyclerView_course'");
    view = finder.findRequiredView(source, R.id.imageView_result_noData, "field 'imageView_result_noData'");
    target.imageView_result_noData = (ImageView) finder.castView(view, R.id.imageView_result_noData, "field 'imageView_result_noData'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_course_search_refresh, "field 'swipeRefreshLayout_course_search_refresh'");
    target.swipeRefreshLayout_course_search_refresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout_course_search_refresh, "field 'swipeRefreshLayout_course_search_refresh'");
  }

  /**
   * Clears exactly the four fields set in bind.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_course = null;
    target.imageView_result_noData = null;
    target.swipeRefreshLayout_course_search_refresh = null;
  }
}
