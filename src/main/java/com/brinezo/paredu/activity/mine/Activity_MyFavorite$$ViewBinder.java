/*
 * Wires the three views of the favorites screen into the target's fields and clears them again.
 * bind looks up each view by its resource ID through the finder and casts it to the field's type.
 * unbind nulls the same fields so the target holds no view references afterwards.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_MyFavorite$$ViewBinder<T extends Activity_MyFavorite> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source, and the quoted field name is
    // what that failure reports.
    view = finder.findRequiredView(source, R.id.headerView_myFavorite, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myFavorite, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_myFavorite_recordList, "field 'recyclerView_history'");
    target.recyclerView_history = finder.castView(view, R.id.recyclerView_myFavorite_recordList, "field 'recyclerView_history'");
    view = finder.findRequiredView(source, R.id.imageView_myFavorite_noData, "field 'imageView_nodata'");
    target.imageView_nodata = finder.castView(view, R.id.imageView_myFavorite_noData, "field 'imageView_nodata'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_history = null;
    target.imageView_nodata = null;
  }
}
