/*
 * Connects the friend search screen's layout to its activity. Each required view is looked up by
 * id, cast to the type of the matching field and stored on the target, and the search and back
 * views also get debounced click listeners that call the activity's handlers. bind must run before
 * the activity touches any of these fields, and unbind clears them again.
 */
package com.brinezo.paredu.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.SideBar;

public class Activity_Friends_Add_List$$ViewBinder<T extends Activity_Friends_Add_List> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and its description string
        // names the field in that error. castView then fails the same way if the view's class does
        // not fit the field.
        view = (View) finder.findRequiredView(source, R.id.ListView_message_friends, "field 'ListView_message_friends'");
        target.ListView_message_friends = finder.castView(view, R.id.ListView_message_friends, "field 'ListView_message_friends'");
        view = (View) finder.findRequiredView(source, R.id.EditText_Friends_Search_Name, "field 'EditText_Friends_Search_Name'");
        target.EditText_Friends_Search_Name = finder.castView(view, R.id.EditText_Friends_Search_Name, "field 'EditText_Friends_Search_Name'");
        view = (View) finder.findRequiredView(source, R.id.ImageView_Friends_Search, "field 'ImageView_Friends_Search' and method 'onClickImageButtonSearchFriends'");
        target.ImageView_Friends_Search = finder.castView(view, R.id.ImageView_Friends_Search, "field 'ImageView_Friends_Search'");
        // The debouncing listener drops a click that comes right after another one, so a double
        // tap runs onClickImageButtonSearchFriends once. The activity still runs its own
        // fast-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickImageButtonSearchFriends();
            }
        });
        // The layout id sidrbar_search fills the field sideBar, and empty_search_conversation_tv
        // further down fills empty_conversation_tv, so a rename has to change both sides.
        view = (View) finder.findRequiredView(source, R.id.sidrbar_search, "field 'sideBar'");
        target.sideBar = finder.castView(view, R.id.sidrbar_search, "field 'sideBar'");
        view = (View) finder.findRequiredView(source, R.id.TextView_message_dialog, "field 'TextView_message_dialog'");
        target.TextView_message_dialog = finder.castView(view, R.id.TextView_message_dialog, "field 'TextView_message_dialog'");
        view = (View) finder.findRequiredView(source, R.id.ImageView_Friends_Search_Back, "field 'ImageView_Friends_Search_Back' and method 'onClickImageButtonExitActivity'");
        target.ImageView_Friends_Search_Back = finder.castView(view, R.id.ImageView_Friends_Search_Back, "field 'ImageView_Friends_Search_Back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickImageButtonExitActivity();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.empty_search_conversation_tv, "field 'empty_conversation_tv'");
        target.empty_conversation_tv = finder.castView(view, R.id.empty_search_conversation_tv, "field 'empty_conversation_tv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.ListView_message_friends = null;
        target.EditText_Friends_Search_Name = null;
        target.ImageView_Friends_Search = null;
        target.sideBar = null;
        target.TextView_message_dialog = null;
        target.ImageView_Friends_Search_Back = null;
        target.empty_conversation_tv = null;
    }
}
