/*
 * Binds the friend-details activity's layout views to its fields and sends clicks to its handlers.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the two action rows it also attaches a debouncing click listener that calls the
 * matching handler. unbind nulls the same eight fields, so the fields are usable only between a
 * bind and the next unbind.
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

public class Activity_Friends_Details_Delete$$ViewBinder<T extends Activity_Friends_Details_Delete> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source layout. The quoted text names
        // the field and method, and only appears in that failure's message.
        view = finder.findRequiredView(source, R.id.headerView_addFriends, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.headerView_addFriends, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.LinearLayout_friends_details_delete_friends, "field 'LinearLayout_friends_details_delete_friends' and method 'OnClickDeleteFriends'");
        target.LinearLayout_friends_details_delete_friends = finder.castView(view, R.id.LinearLayout_friends_details_delete_friends, "field 'LinearLayout_friends_details_delete_friends'");
        // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
        // previous one has been dispatched. This sits on top of the activity's own double-click
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClickDeleteFriends();
            }
        });
        view = finder.findRequiredView(source, R.id.LinearLayout_friends_details_send_message, "field 'LinearLayout_friends_details_send_message' and method 'OnClickSendMessage'");
        target.LinearLayout_friends_details_send_message = finder.castView(view, R.id.LinearLayout_friends_details_send_message, "field 'LinearLayout_friends_details_send_message'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClickSendMessage();
            }
        });
        // From here the field names leave out the "Delete" found in their ids, so searching by
        // field name will not find these ids.
        view = finder.findRequiredView(source, R.id.ImageView_Friends_Delete_Photo, "field 'ImageView_Friends_Photo'");
        target.ImageView_Friends_Photo = finder.castView(view, R.id.ImageView_Friends_Delete_Photo, "field 'ImageView_Friends_Photo'");
        view = finder.findRequiredView(source, R.id.TextView_Friends_Delete_User_Name, "field 'TextView_Friends_User_Name'");
        target.TextView_Friends_User_Name = finder.castView(view, R.id.TextView_Friends_Delete_User_Name, "field 'TextView_Friends_User_Name'");
        view = finder.findRequiredView(source, R.id.TextView_Friends_Delete_Context, "field 'TextView_Friends_Context'");
        target.TextView_Friends_Context = finder.castView(view, R.id.TextView_Friends_Delete_Context, "field 'TextView_Friends_Context'");
        view = finder.findRequiredView(source, R.id.TextView_Friends_Delete_Account, "field 'TextView_Friends_Account'");
        target.TextView_Friends_Account = finder.castView(view, R.id.TextView_Friends_Delete_Account, "field 'TextView_Friends_Account'");
        view = finder.findRequiredView(source, R.id.TextView_Friends_Delete_Signature, "field 'TextView_Friends_Signature'");
        target.TextView_Friends_Signature = finder.castView(view, R.id.TextView_Friends_Delete_Signature, "field 'TextView_Friends_Signature'");
    }

    /**
     * Clears every field set in bind, so the activity no longer holds the views after it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.headerView = null;
        target.LinearLayout_friends_details_delete_friends = null;
        target.LinearLayout_friends_details_send_message = null;
        target.ImageView_Friends_Photo = null;
        target.TextView_Friends_User_Name = null;
        target.TextView_Friends_Context = null;
        target.TextView_Friends_Account = null;
        target.TextView_Friends_Signature = null;
    }
}
