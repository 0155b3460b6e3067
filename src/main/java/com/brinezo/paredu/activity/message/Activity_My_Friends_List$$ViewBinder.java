/*
 * Connects the friends-list activity to its layout. bind looks up eight required views by ID,
 * casts each to its field type and stores it in the activity. Three of them get debouncing click
 * listeners that call the matching handler methods: the add-friends row, the open-group row and
 * the search bar. unbind sets all eight fields back to null.
 */
package com.brinezo.paredu.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;
import com.brinezo.paredu.customerview.SideBar;

public class Activity_My_Friends_List$$ViewBinder<T extends Activity_My_Friends_List> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if an ID is missing from the inflated layout, findRequiredView
    // fails with an error that quotes the description string.
    view = finder.findRequiredView(source, R.id.ListView_address_message_friends, "field 'ListView_message_friends'");
    target.ListView_message_friends = finder.castView(view, R.id.ListView_address_message_friends, "field 'ListView_message_friends'");
    view = finder.findRequiredView(source, R.id.sidrbar_address, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar_address, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.headerView_address, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_address, "field 'headerView'");
    // This letter-popup TextView is bound here and later handed to the side bar by the activity's
    // initViews.
    view = finder.findRequiredView(source, R.id.TextView_message_address_dialog, "field 'TextView_message_dialog'");
    target.TextView_message_dialog = finder.castView(view, R.id.TextView_message_address_dialog, "field 'TextView_message_dialog'");
    // From here on each clickable view is both assigned and wired; each listener captures the
    // final target, so clicks reach the same activity instance that was passed to bind.
    view = finder.findRequiredView(source, R.id.LinearLayout_Address_Add_Friends, "field 'LinearLayout_Address_Add_Friends' and method 'onLinearLayout_AddFriendsOnClick'");
    target.LinearLayout_Address_Add_Friends = finder.castView(view, R.id.LinearLayout_Address_Add_Friends, "field 'LinearLayout_Address_Add_Friends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLinearLayout_AddFriendsOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.Linearlayout_address_open_group, "field 'LinearLayout_Address_Open_group' and method 'onLinearLayout_OpenGroupOnClick'");
    target.LinearLayout_Address_Open_group = finder.castView(view, R.id.Linearlayout_address_open_group, "field 'LinearLayout_Address_Open_group'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLinearLayout_OpenGroupOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_address_list_search, "field 'relativeLayout_address_list_search' and method 'onClickRelativeLayoutSearchFriends'");
    target.relativeLayout_address_list_search = finder.castView(view, R.id.relativeLayout_address_list_search, "field 'relativeLayout_address_list_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRelativeLayoutSearchFriends();
      }
    });
    // Bound without a click handler; the activity sets it as the list's empty view.
    view = finder.findRequiredView(source, R.id.empty_address_conversation_tv, "field 'empty_conversation_tv'");
    target.empty_conversation_tv = finder.castView(view, R.id.empty_address_conversation_tv, "field 'empty_conversation_tv'");
  }

  /**
   * Only field references are cleared; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.ListView_message_friends = null;
    target.sideBar = null;
    target.headerView = null;
    target.TextView_message_dialog = null;
    target.LinearLayout_Address_Add_Friends = null;
    target.LinearLayout_Address_Open_group = null;
    target.relativeLayout_address_list_search = null;
    target.empty_conversation_tv = null;
  }
}
