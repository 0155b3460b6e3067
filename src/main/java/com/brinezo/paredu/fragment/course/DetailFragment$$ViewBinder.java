/*
 * Connects a DetailFragment's four text fields to views found by id inside a source object, and
 * clears them again. bind must run before the fields are used; unbind sets each back to null so
 * the fragment no longer holds the views.
 */
package com.brinezo.paredu.fragment.course;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes a description of the field, which the finder puts in its error if the
    // required view is absent; castView then converts the View to the field's type.
    view = finder.findRequiredView(source, R.id.tv_detail_title, "field 'tv_detail_title'");
    target.tv_detail_title = finder.castView(view, R.id.tv_detail_title, "field 'tv_detail_title'");
    view = finder.findRequiredView(source, R.id.tv_detail_time, "field 'tv_detail_time'");
    target.tv_detail_time = finder.castView(view, R.id.tv_detail_time, "field 'tv_detail_time'");
    view = finder.findRequiredView(source, R.id.tv_detail_content, "field 'tv_detail_content'");
    target.tv_detail_content = finder.castView(view, R.id.tv_detail_content, "field 'tv_detail_content'");
    view = finder.findRequiredView(source, R.id.tv_detail_lecturers_content, "field 'tv_detail_lecturers_content'");
    target.tv_detail_lecturers_content = finder.castView(view, R.id.tv_detail_lecturers_content, "field 'tv_detail_lecturers_content'");
  }

  @Override public void unbind(T target) {
    target.tv_detail_title = null;
    target.tv_detail_time = null;
    target.tv_detail_content = null;
    target.tv_detail_lecturers_content = null;
  }
}
