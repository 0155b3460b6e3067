/*
 * Fills the three view fields of Activity_ConsultingHistory. bind looks up the header, the
 * XRecyclerView list and the no-data image by id in the source, casts each one and assigns it to
 * the target. unbind sets all three back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_ConsultingHistory$$ViewBinder<T extends Activity_ConsultingHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_consultingHistory, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_consultingHistory, "field 'headerView'");
    // castView casts to the field's declared type, so this id must refer to an XRecyclerView in
    // the layout.
    view = finder.findRequiredView(source, R.id.recyclerView_consultingHistory_consultingList, "field 'recyclerView_history'");
    target.recyclerView_history = finder.castView(view, R.id.recyclerView_consultingHistory_consultingList, "field 'recyclerView_history'");
    view = finder.findRequiredView(source, R.id.imageView_consultingHistory_noData, "field 'imageView_noData'");
    target.imageView_noData = finder.castView(view, R.id.imageView_consultingHistory_noData, "field 'imageView_noData'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_history = null;
    target.imageView_noData = null;
  }
}
