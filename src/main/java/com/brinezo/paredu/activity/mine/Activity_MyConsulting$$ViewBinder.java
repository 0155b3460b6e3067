/*
 * Copies the consulting screen's header, list and empty-state image views from a layout source
 * into the matching fields of an Activity_MyConsulting, and clears them again on unbind.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_MyConsulting$$ViewBinder<T extends Activity_MyConsulting> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field name in its message when the id is
   * missing from source, and castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_myConsulting, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myConsulting, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_myConsulting_consultingList, "field 'recyclerView_consulting'");
    target.recyclerView_consulting = finder.castView(view, R.id.recyclerView_myConsulting_consultingList, "field 'recyclerView_consulting'");
    view = finder.findRequiredView(source, R.id.imageView_myConsulting_noData, "field 'imageView_nodata'");
    target.imageView_nodata = finder.castView(view, R.id.imageView_myConsulting_noData, "field 'imageView_nodata'");
  }

  /**
   * Nulls the same three fields so the target stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_consulting = null;
    target.imageView_nodata = null;
  }
}
