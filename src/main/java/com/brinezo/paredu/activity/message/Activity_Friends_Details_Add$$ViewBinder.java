/*
 * Connects the add-friend details screen's layout to Activity_Friends_Details_Add by id. The
 * header, the photo and four text views are cast into their fields, and the add-friend row also
 * gets a debounced click listener that calls onClickAddFriends. bind has to run before the
 * activity uses these fields, and unbind sets them back to null.
 */
package com.brinezo.paredu.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Friends_Details_Add$$ViewBinder<T extends Activity_Friends_Details_Add> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.headerView_friends_details, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_friends_details, "field 'headerView'");
        // The add-friend row is both stored and made clickable. The debouncing listener drops a
        // second click that follows straight after, and onClickAddFriends adds its own checks on
        // top of that.
        view = (View) finder.findRequiredView(source, R.id.LinearLayout_friends_details_add_friends, "field 'LinearLayout_friends_details_add_friends' and method 'onClickAddFriends'");
        target.LinearLayout_friends_details_add_friends = finder.castView(view, R.id.LinearLayout_friends_details_add_friends, "field 'LinearLayout_friends_details_add_friends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAddFriends();
            }
        });
        // The layout ids carry a Details part that the field names lack; for example,
        // ImageView_Friends_Details_Photo fills ImageView_Friends_Photo. Both must change together
        // with the activity's Bind annotations.
        view = (View) finder.findRequiredView(source, R.id.ImageView_Friends_Details_Photo, "field 'ImageView_Friends_Photo'");
        target.ImageView_Friends_Photo = finder.castView(view, R.id.ImageView_Friends_Details_Photo, "field 'ImageView_Friends_Photo'");
        view = (View) finder.findRequiredView(source, R.id.TextView_Friends_Details_User_Name, "field 'TextView_Friends_User_Name'");
        target.TextView_Friends_User_Name = finder.castView(view, R.id.TextView_Friends_Details_User_Name, "field 'TextView_Friends_User_Name'");
        view = (View) finder.findRequiredView(source, R.id.TextView_Friends_Details_Context, "field 'TextView_Friends_Context'");
        target.TextView_Friends_Context = finder.castView(view, R.id.TextView_Friends_Details_Context, "field 'TextView_Friends_Context'");
        view = (View) finder.findRequiredView(source, R.id.TextView_Friends_Details_Account, "field 'TextView_Friends_Account'");
        target.TextView_Friends_Account = finder.castView(view, R.id.TextView_Friends_Details_Account, "field 'TextView_Friends_Account'");
        view = (View) finder.findRequiredView(source, R.id.TextView_Friends_Details_Signature, "field 'TextView_Friends_Signature'");
        target.TextView_Friends_Signature = finder.castView(view, R.id.TextView_Friends_Details_Signature, "field 'TextView_Friends_Signature'");
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind are left on the views; only the field references are dropped.
        target.headerView = null;
        target.LinearLayout_friends_details_add_friends = null;
        target.ImageView_Friends_Photo = null;
        target.TextView_Friends_User_Name = null;
        target.TextView_Friends_Context = null;
        target.TextView_Friends_Account = null;
        target.TextView_Friends_Signature = null;
    }
}
