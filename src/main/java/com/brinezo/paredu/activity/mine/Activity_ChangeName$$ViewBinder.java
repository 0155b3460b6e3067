/*
 * Copies the header and name-input views of the change-name screen into an Activity_ChangeName's
 * fields by id, casting each to its declared type. unbind nulls both fields again.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_ChangeName$$ViewBinder<T extends Activity_ChangeName> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_changeName, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_changeName, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.editText_changeName_newName, "field 'editText_newName'");
    target.editText_newName = finder.castView(view, R.id.editText_changeName_newName, "field 'editText_newName'");
  }

  /**
   * Reverses bind; afterwards both target fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.editText_newName = null;
  }
}
