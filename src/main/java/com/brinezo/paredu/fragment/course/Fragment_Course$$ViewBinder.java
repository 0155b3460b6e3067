/*
 * Binds the course fragment's layout views to its fields and routes their clicks to its handler
 * methods, replacing the reflection-free work that the @Bind and @OnClick annotations in
 * Fragment_Course describe. bind looks each view up by resource id in the source, casts it to the
 * field's type and stores it on the target. For views that have a click handler, it then attaches
 * a debouncing listener that calls back into the fragment. unbind later clears the same fields, so
 * the fragment must call bind before touching any bound view, and must treat the fields as null
 * after unbind.
 */
package com.brinezo.paredu.fragment.course;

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
 * The type parameter lets the same binder serve Fragment_Course and any subclass of it, since
 * every field and method it touches is inherited.
 */
public class Fragment_Course$$ViewBinder<T extends Fragment_Course> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is handled as a pair of steps. findRequiredView fails with the quoted field or
   * method description if the id is absent from the inflated layout. castView then converts the
   * view to the field's declared type, so a layout and field type mismatch surfaces here at bind
   * time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_myCourse_courseList_one, "field 'recyclerView_course_one'");
    target.recyclerView_course_one = finder.castView(view, R.id.recyclerView_myCourse_courseList_one, "field 'recyclerView_course_one'");
    view = finder.findRequiredView(source, R.id.recyclerView_myCourse_courseList_two, "field 'recyclerView_course_two'");
    target.recyclerView_course_two = finder.castView(view, R.id.recyclerView_myCourse_courseList_two, "field 'recyclerView_course_two'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_fragment_course_refresh, "field 'swipeRefreshLayout_fragment_course_refresh'");
    target.swipeRefreshLayout_fragment_course_refresh = finder.castView(view, R.id.swipeRefreshLayout_fragment_course_refresh, "field 'swipeRefreshLayout_fragment_course_refresh'");
    view = finder.findRequiredView(source, R.id.linearLayout_course_home_all, "field 'linearLayout_course_home_all' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_all = finder.castView(view, R.id.linearLayout_course_home_all, "field 'linearLayout_course_home_all'");
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before it
    // re-enables itself on the next main-loop pass. The fragment adds its own fast-double-click
    // check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The four filter bars and the list-style toggle all share this one handler, which tells
          // them apart by switching on the clicked view's id.
          target.onLinearLayout_onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_course_home_recent, "field 'linearLayout_course_home_recent' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_recent = finder.castView(view, R.id.linearLayout_course_home_recent, "field 'linearLayout_course_home_recent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLinearLayout_onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_course_home_type, "field 'linearLayout_course_home_type' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_type = finder.castView(view, R.id.linearLayout_course_home_type, "field 'linearLayout_course_home_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLinearLayout_onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_course_home_grades, "field 'linearLayout_course_home_grades' and method 'onLinearLayout_onClick'");
    target.linearLayout_course_home_grades = finder.castView(view, R.id.linearLayout_course_home_grades, "field 'linearLayout_course_home_grades'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLinearLayout_onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.imageView_course_home_all, "field 'imageView_course_home_all'");
    target.imageView_course_home_all = finder.castView(view, R.id.imageView_course_home_all, "field 'imageView_course_home_all'");
    view = finder.findRequiredView(source, R.id.textView_course_home_all, "field 'textViewAll'");
    target.textViewAll = finder.castView(view, R.id.textView_course_home_all, "field 'textViewAll'");
    view = finder.findRequiredView(source, R.id.textView_course_home_recent, "field 'textViewRecent'");
    target.textViewRecent = finder.castView(view, R.id.textView_course_home_recent, "field 'textViewRecent'");
    view = finder.findRequiredView(source, R.id.textView_course_home_type, "field 'textViewType'");
    target.textViewType = finder.castView(view, R.id.textView_course_home_type, "field 'textViewType'");
    view = finder.findRequiredView(source, R.id.textView_course_home_grades, "field 'textViewGrades'");
    target.textViewGrades = finder.castView(view, R.id.textView_course_home_grades, "field 'textViewGrades'");
    view = finder.findRequiredView(source, R.id.imageView_fragment_course_change_list, "field 'imageView_fragment_course_change_list' and method 'onLinearLayout_onClick'");
    target.imageView_fragment_course_change_list = finder.castView(view, R.id.imageView_fragment_course_change_list, "field 'imageView_fragment_course_change_list'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLinearLayout_onClick(p0
          );
        }
      });
    // The field is named as a dialog but holds the expandable catalog panel; the fragment checks
    // its expanded state before most list actions.
    view = finder.findRequiredView(source, R.id.expandableLayout_fragment_course_catalog, "field 'dialog_catalog'");
    target.dialog_catalog = finder.castView(view, R.id.expandableLayout_fragment_course_catalog, "field 'dialog_catalog'");
    view = finder.findRequiredView(source, R.id.recyclerView_catalog_category_first, "field 'recyclerView_catalog_category_first'");
    target.recyclerView_catalog_category_first = finder.castView(view, R.id.recyclerView_catalog_category_first, "field 'recyclerView_catalog_category_first'");
    view = finder.findRequiredView(source, R.id.tagFlowLayout_catalog_category_second, "field 'tagFlowLayout_catalog_category_second'");
    target.tagFlowLayout_catalog_category_second = finder.castView(view, R.id.tagFlowLayout_catalog_category_second, "field 'tagFlowLayout_catalog_category_second'");
    // Tapping the first-level category label calls the handler that applies the whole category as
    // the filter.
    view = finder.findRequiredView(source, R.id.textView_course_catalog_all_type, "field 'textView_course_catalog_all_type' and method 'textView_onClickChangeCatalog'");
    target.textView_course_catalog_all_type = finder.castView(view, R.id.textView_course_catalog_all_type, "field 'textView_course_catalog_all_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.textView_onClickChangeCatalog(p0
          );
        }
      });
    // Only a listener is attached here, with no field assigned. The same holds for the
    // expandable-hide bar below, so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.imageView_course_home_search, "method 'onImageView_searchClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onImageView_searchClicked(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout_expandable_hide, "method 'linearLayout_onClickChangeCatalog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.linearLayout_onClickChangeCatalog(p0
          );
        }
      });
  }

  /**
   * Nulls every field that bind assigned, seventeen in all, so the fragment does not keep views
   * from a destroyed layout. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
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
