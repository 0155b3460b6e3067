/*
 * Connects the child-detail screen's layout to its fields and click handlers. bind looks up each
 * required view in the source by resource id, casts it into the matching field of the target, and
 * attaches click listeners to the five row layouts. Each listener forwards to the target's handler
 * for that row. unbind clears only the view fields; the click listeners set on the views are left
 * in place.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_ChildDetail$$ViewBinder<T extends Activity_ChildDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that error. castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.headerView_childDetail, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_childDetail, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_childDetail_name, "field 'textView_name'");
    target.textView_name = finder.castView(view, R.id.textView_childDetail_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.textView_childDetail_sex, "field 'textView_sex'");
    target.textView_sex = finder.castView(view, R.id.textView_childDetail_sex, "field 'textView_sex'");
    view = finder.findRequiredView(source, R.id.textView_childDetail_birthday, "field 'textView_birthday'");
    target.textView_birthday = finder.castView(view, R.id.textView_childDetail_birthday, "field 'textView_birthday'");
    view = finder.findRequiredView(source, R.id.textView_childDetail_school, "field 'textView_school'");
    target.textView_school = finder.castView(view, R.id.textView_childDetail_school, "field 'textView_school'");
    view = finder.findRequiredView(source, R.id.textView_childDetail_clazz, "field 'textView_clazz'");
    target.textView_clazz = finder.castView(view, R.id.textView_childDetail_clazz, "field 'textView_clazz'");
    view = finder.findRequiredView(source, R.id.relativeLayout_childDetail_name, "method 'onLayout_nameClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so one tap reaches onLayout_nameClicked once. Every row below uses the same wrapper
    // around its handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_nameClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_childDetail_sex, "method 'onLayout_sexClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_sexClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_childDetail_birthday, "method 'onLayout_birthdayClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_birthdayClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_childDetail_school, "method 'onLayout_schoolClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_schoolClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_childDetail_clazz, "method 'onLayout_clazzClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_clazzClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound view fields are nulled. The row listeners stay on their views, and each of
    // them still refers to the target.
    target.headerView = null;
    target.textView_name = null;
    target.textView_sex = null;
    target.textView_birthday = null;
    target.textView_school = null;
    target.textView_clazz = null;
  }
}
