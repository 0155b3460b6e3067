/*
 * Binds Activity_Setting's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it and stores it in the matching target field. It also attaches debounced click
 * listeners that forward to the activity's change-password and log-out handlers. unbind later
 * clears the stored fields.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_Setting$$ViewBinder<T extends Activity_Setting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.headerView_setting, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_setting, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.switchButton_setting_useMobileTraffic, "field 'switchButton_useMobileTraffic'");
    target.switchButton_useMobileTraffic = finder.castView(view, R.id.switchButton_setting_useMobileTraffic, "field 'switchButton_useMobileTraffic'");
    view = finder.findRequiredView(source, R.id.switchButton_setting_sound, "field 'switchButton_setting_sound'");
    target.switchButton_setting_sound = finder.castView(view, R.id.switchButton_setting_sound, "field 'switchButton_setting_sound'");
    view = finder.findRequiredView(source, R.id.switchButton_setting_vibrates, "field 'switchButton_setting_vibrates'");
    target.switchButton_setting_vibrates = finder.castView(view, R.id.switchButton_setting_vibrates, "field 'switchButton_setting_vibrates'");
    // The change-password row is only looked up so a listener can be attached; no field keeps it.
    view = finder.findRequiredView(source, R.id.relativeLayout_setting_changePassword, "method 'onLayout_reserPasswordClicked'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, and otherwise calls doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLayout_reserPasswordClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_setting_commit, "method 'onButton_loginOutClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onButton_loginOutClicked(p0);
        }
      });
  }

  /**
   * Only the four view fields are cleared; the two click targets were never stored on the
   * activity.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.switchButton_useMobileTraffic = null;
    target.switchButton_setting_sound = null;
    target.switchButton_setting_vibrates = null;
  }
}
