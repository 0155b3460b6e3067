/*
 * Binds the friend-request handling screen's views and two click handlers to an
 * Activity_Friends_Details_Handle, then clears the view fields again on unbind. bind finds each
 * view by id in the source, casts it to the target field's type and stores it. The accept and
 * refuse row layouts get debounced listeners that call the target's matching method with no
 * arguments. unbind nulls only the six view fields; the click listeners stay attached to their
 * views.
 */
package com.brinezo.paredu.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Friends_Details_Handle$$ViewBinder<T extends Activity_Friends_Details_Handle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so every id here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.headerView_option, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_option, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.ImageView_Friends_Option_Photo, "field 'ImageView_Friends_Photo'");
    target.ImageView_Friends_Photo = finder.castView(view, R.id.ImageView_Friends_Option_Photo, "field 'ImageView_Friends_Photo'");
    view = finder.findRequiredView(source, R.id.TextView_Friends_Option_User_Name, "field 'TextView_Friends_User_Name'");
    target.TextView_Friends_User_Name = finder.castView(view, R.id.TextView_Friends_Option_User_Name, "field 'TextView_Friends_User_Name'");
    view = finder.findRequiredView(source, R.id.TextView_Friends_Option_Context, "field 'TextView_Friends_Context'");
    target.TextView_Friends_Context = finder.castView(view, R.id.TextView_Friends_Option_Context, "field 'TextView_Friends_Context'");
    view = finder.findRequiredView(source, R.id.TextView_Friends_Option_Account, "field 'TextView_Friends_Account'");
    target.TextView_Friends_Account = finder.castView(view, R.id.TextView_Friends_Option_Account, "field 'TextView_Friends_Account'");
    view = finder.findRequiredView(source, R.id.TextView_Friends_Option_Signature, "field 'TextView_Friends_Signature'");
    target.TextView_Friends_Signature = finder.castView(view, R.id.TextView_Friends_Option_Signature, "field 'TextView_Friends_Signature'");
    // The two row layouts are not stored in fields; only their listeners refer back to the target.
    view = finder.findRequiredView(source, R.id.LinearLayout_friends_details_option_friends, "method 'onClickOptionFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOptionFriends(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.LinearLayout_friends_details_refused_friends, "method 'onClickRefusedFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickRefusedFriends(
        );
      }
    });
  }

  /**
   * Must only be called after bind; afterwards any access to these fields from the target will see
   * null.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.ImageView_Friends_Photo = null;
    target.TextView_Friends_User_Name = null;
    target.TextView_Friends_Context = null;
    target.TextView_Friends_Account = null;
    target.TextView_Friends_Signature = null;
  }
}
