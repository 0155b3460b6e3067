/*
 * Binds the search result screen's header, result list and no-data image to the activity's fields.
 * bind finds each required view by id in source, casts it to the field's type and assigns it.
 * unbind sets all three fields back to null. No click listeners are attached here; the activity
 * installs its own in code.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_SpecialistSearch_Result$$ViewBinder<T extends com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch_Result> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_specialistSearch_result, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView_specialistSearch_result, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_specialistSearch_result_resultList, "field 'recyclerView_result'");
    target.recyclerView_result = (XRecyclerView) finder.castView(view, R.id.recyclerView_specialistSearch_result_resultList, "field 'recyclerView_result'");
    view = finder.findRequiredView(source, R.id.imageView_specialistSearch_result_noData, "field 'imageView_noData'");
    target.imageView_noData = (ImageView) finder.castView(view, R.id.imageView_specialistSearch_result_noData, "field 'imageView_noData'");
  }

  /**
   * Drops the activity's references to the three views that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_result = null;
    target.imageView_noData = null;
  }
}
