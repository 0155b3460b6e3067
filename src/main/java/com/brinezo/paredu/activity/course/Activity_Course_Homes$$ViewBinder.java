/*
 * Connects the course home screen's layout to its activity. bind looks up each view id on the
 * given source, stores the view in the matching activity field, and attaches click listeners that
 * forward to the activity's handler methods; unbind clears those field references again. bind
 * needs the layout already in place, because every lookup is required and a missing view stops
 * binding. Five ids share the onLinearLayout_onClick handler, which tells them apart by view id,
 * while the catalog "all" text, search, blank area and back each call their own method.
 */
package com.brinezo.paredu.activity.course;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.flowlayout.TagFlowLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * T is bounded by the activity type so the binder can write its package-private view fields and
 * call its handler methods directly.
 */
public class Activity_Course_Homes$$ViewBinder<T extends Activity_Course_Homes> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id: it holds the looked-up view between the required lookup
    // and the typed cast into the field.
    View view;
    // findRequiredView fails if the id is not found under source, and the quoted text names the
    // field so the failure says which binding broke; castView then checks the view against the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView_courseHome_courseList_one, "field 'recyclerView_course_one'");
    target.recyclerView_course_one = finder.castView(view, R.id.recyclerView_courseHome_courseList_one, "field 'recyclerView_course_one'");
    view = finder.findRequiredView(source, R.id.recyclerView_courseHome_courseList_two, "field 'recyclerView_course_two'");
    target.recyclerView_course_two = finder.castView(view, R.id.recyclerView_courseHome_courseList_two, "field 'recyclerView_course_two'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_courseHome_refresh, "field 'swipeRefreshLayout_fragment_course_refresh'");
    target.swipeRefreshLayout_fragment_course_refresh = finder.castView(view, R.id.swipeRefreshLayout_courseHome_refresh, "field 'swipeRefreshLayout_fragment_course_refresh'");
    // For a view that is both a field and a click target, the description names both, and the same
    // view object gets the listener right after it is stored.
    view = finder.findRequiredView(source, R.id.linearLayout_courseHome_all, "field 'linearLayout_course_home_all' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_all = finder.castView(view, R.id.linearLayout_courseHome_all, "field 'linearLayout_course_home_all'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled; doClick passes the clicked view through so the shared handler can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayout_onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_courseHome_recent, "field 'linearLayout_course_home_recent' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_recent = finder.castView(view, R.id.linearLayout_courseHome_recent, "field 'linearLayout_course_home_recent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayout_onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_courseHome_type, "field 'linearLayout_course_home_type' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_type = finder.castView(view, R.id.linearLayout_courseHome_type, "field 'linearLayout_course_home_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayout_onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_courseHome_grades, "field 'linearLayout_course_home_grades' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_grades = finder.castView(view, R.id.linearLayout_courseHome_grades, "field 'linearLayout_course_home_grades'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayout_onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_courseHome_all, "field 'imageView_course_home_all'");
    target.imageView_course_home_all = finder.castView(view, R.id.imageView_courseHome_all, "field 'imageView_course_home_all'");
    view = finder.findRequiredView(source, R.id.textView_courseHome_all, "field 'textViewAll'");
    target.textViewAll = finder.castView(view, R.id.textView_courseHome_all, "field 'textViewAll'");
    view = finder.findRequiredView(source, R.id.textView_courseHome_recent, "field 'textViewRecent'");
    target.textViewRecent = finder.castView(view, R.id.textView_courseHome_recent, "field 'textViewRecent'");
    view = finder.findRequiredView(source, R.id.textView_courseHome_type, "field 'textViewType'");
    target.textViewType = finder.castView(view, R.id.textView_courseHome_type, "field 'textViewType'");
    view = finder.findRequiredView(source, R.id.textView_courseHome_grades, "field 'textViewGrades'");
    target.textViewGrades = finder.castView(view, R.id.textView_courseHome_grades, "field 'textViewGrades'");
    // The list/grid toggle icon is routed to the same shared handler as the four header tabs and
    // is distinguished there by its id.
    view = finder.findRequiredView(source, R.id.imageView_courseHome_change_list, "field 'imageView_fragment_course_change_list' and method 'onLinearLayout_onClick'");
    target.imageView_fragment_course_change_list = finder.castView(view, R.id.imageView_courseHome_change_list, "field 'imageView_fragment_course_change_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearLayout_onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.expandableLayout_courseHome_catalog, "field 'dialog_catalog'");
    target.dialog_catalog = finder.castView(view, R.id.expandableLayout_courseHome_catalog, "field 'dialog_catalog'");
    view = finder.findRequiredView(source, R.id.recyclerView_catalog_category_first, "field 'recyclerView_catalog_category_first'");
    target.recyclerView_catalog_category_first = finder.castView(view, R.id.recyclerView_catalog_category_first, "field 'recyclerView_catalog_category_first'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_catalog_category_second, "field 'tagFlowLayout_catalog_category_second'");
    target.tagFlowLayout_catalog_category_second = finder.castView(view, R.id.tagFlowLayout_catalog_category_second, "field 'tagFlowLayout_catalog_category_second'");
    // The handler reads this view's tag, which holds the current first-level catalog code, so the
    // view must carry that tag before it is clicked.
    view = finder.findRequiredView(source, R.id.textView_course_catalog_all_type, "field 'textView_course_catalog_all_type' and method 'textView_onClickChangeCatalog'");
    target.textView_course_catalog_all_type = finder.castView(view, R.id.textView_course_catalog_all_type, "field 'textView_course_catalog_all_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textView_onClickChangeCatalog(p0);
      }
    });
    // Search, blank area and back have no field, only a listener, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.imageView_courseHome_search, "method 'onImageView_searchClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_searchClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_expandable_hide, "method 'linearLayout_onClickChangeCatalog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearLayout_onClickChangeCatalog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_courseHome_back, "method 'imageView_OnBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back handler takes no argument, so the clicked view is not passed on.
        target.imageView_OnBackClicked();
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the activity stops referring to those views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView_course_one = null;
    target.recyclerView_course_two = null;
    target.swipeRefreshLayout_fragment_course_refresh = null;
    target.linearLayout_course_home_all = null;
    target.linearLayout_course_home_recent = null;
    target.linearLayout_course_home_type = null;
    target.linearLayout_course_home_grades = null;
    target.imageView_course_home_all = null;
    target.textViewAll = null;
    target.textViewRecent = null;
    target.textViewType = null;
    target.textViewGrades = null;
    target.imageView_fragment_course_change_list = null;
    target.dialog_catalog = null;
    target.recyclerView_catalog_category_first = null;
    target.tagFlowLayout_catalog_category_second = null;
    target.textView_course_catalog_all_type = null;
  }
}
