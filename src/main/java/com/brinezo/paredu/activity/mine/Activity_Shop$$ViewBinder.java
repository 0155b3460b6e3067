/*
 * Finds the required header view by id in the source, casts it and stores it in the target's
 * headerView field. unbind sets that field back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_Shop$$ViewBinder<T extends Activity_Shop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_shop, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_shop, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
