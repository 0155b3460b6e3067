/*
 * Connects the group-list activity to its layout: bind finds two required views by ID, casts each
 * into the activity's fields and routes their clicks through debouncing listeners to the back and
 * create-group handlers, while unbind clears both fields.
 */
package com.brinezo.paredu.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_Group_List$$ViewBinder<T extends Activity_Group_List> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error ButterKnife raises when this ID is missing from
    // the layout, naming the field and method that need it.
    view = finder.findRequiredView(source, R.id.ImageView_Friends_Group_Search_Back, "field 'ImageView_Friends_Search_Back' and method 'onClickButtonBack'");
    target.ImageView_Friends_Search_Back = finder.castView(view, R.id.ImageView_Friends_Group_Search_Back, "field 'ImageView_Friends_Search_Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButtonBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ImageView_Message_Group_List, "field 'ImageView_Message_List' and method 'onClickButtonCreateGroup'");
    target.ImageView_Message_List = finder.castView(view, R.id.ImageView_Message_Group_List, "field 'ImageView_Message_List'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButtonCreateGroup();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ImageView_Friends_Search_Back = null;
    target.ImageView_Message_List = null;
  }
}
