/*
 * Connects three views of the evaluation layout to the activity's fields and later clears them.
 * bind finds each required view by id in the source and casts it to the field's type, passing a
 * field description for error messages; unbind nulls the same three fields.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_MyEvaluation$$ViewBinder<T extends Activity_MyEvaluation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_evaluationsOfConsulting, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_evaluationsOfConsulting, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_evaluationsOfConsulting_consultingList, "field 'recyclerView_evaluation'");
    target.recyclerView_evaluation = finder.castView(view, R.id.recyclerView_evaluationsOfConsulting_consultingList, "field 'recyclerView_evaluation'");
    view = finder.findRequiredView(source, R.id.imageView_evaluationsOfConsulting_noData, "field 'imageView_noData'");
    target.imageView_noData = finder.castView(view, R.id.imageView_evaluationsOfConsulting_noData, "field 'imageView_noData'");
  }

  /**
   * Nulling the fields means the activity keeps no references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_evaluation = null;
    target.imageView_noData = null;
  }
}
