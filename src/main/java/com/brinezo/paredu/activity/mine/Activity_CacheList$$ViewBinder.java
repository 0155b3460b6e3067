/*
 * Copies the cache list screen's header, no-data image and course list views from a source into
 * the matching fields of an Activity_CacheList. bind looks each view up by id as a required view
 * and casts it to the field's declared type. unbind sets the same three fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_CacheList$$ViewBinder<T extends Activity_CacheList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_cacheList, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_cacheList, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.imageView_myCache_noData, "field 'imageView_myCache_noData'");
    target.imageView_myCache_noData = finder.castView(view, R.id.imageView_myCache_noData, "field 'imageView_myCache_noData'");
    view = finder.findRequiredView(source, R.id.recyclerView_myCache_courseList, "field 'recyclerView_myCache_courseList'");
    target.recyclerView_myCache_courseList = finder.castView(view, R.id.recyclerView_myCache_courseList, "field 'recyclerView_myCache_courseList'");
  }

  /**
   * Called after bind. Once it runs, each of these fields is null, so the target must not touch
   * these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.imageView_myCache_noData = null;
    target.recyclerView_myCache_courseList = null;
  }
}
