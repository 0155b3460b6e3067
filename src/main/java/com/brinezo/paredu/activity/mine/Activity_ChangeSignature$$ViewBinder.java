/*
 * Fills the two view fields of Activity_ChangeSignature. bind finds each required view by id in
 * the source, casts it and stores it on the target. unbind sets both fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_ChangeSignature$$ViewBinder<T extends Activity_ChangeSignature> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.headerView_ChangeSignature, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_ChangeSignature, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.editText_ChangeSignature_newSignature, "field 'editText_newSignature'");
    target.editText_newSignature = finder.castView(view, R.id.editText_ChangeSignature_newSignature, "field 'editText_newSignature'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.editText_newSignature = null;
  }
}
