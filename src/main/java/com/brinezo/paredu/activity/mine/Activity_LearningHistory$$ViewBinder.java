/*
 * Copies the learning-history screen's header, history list and no-data image from the inflated
 * layout into the activity's fields. Binding fails if any of the three is missing or of the wrong
 * type, and unbind sets them back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_LearningHistory$$ViewBinder<T extends Activity_LearningHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_learningHistory, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_learningHistory, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_learningHistory_consultingList, "field 'recyclerView_history'");
    target.recyclerView_history = finder.castView(view, R.id.recyclerView_learningHistory_consultingList, "field 'recyclerView_history'");
    view = finder.findRequiredView(source, R.id.imageView_learningHistory_noData, "field 'imageView_noData'");
    target.imageView_noData = finder.castView(view, R.id.imageView_learningHistory_noData, "field 'imageView_noData'");
  }

  /**
   * No listeners are bound here, so clearing the three fields is all that unbinding does.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.recyclerView_history = null;
    target.imageView_noData = null;
  }
}
