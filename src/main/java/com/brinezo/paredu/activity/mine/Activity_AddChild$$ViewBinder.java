/*
 * Butter Knife binder for Activity_AddChild. bind looks up the header view and the child-name
 * field in the given source by resource id, casts each one and stores it in the activity's
 * package-visible fields. unbind sets the same two fields back to null.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_AddChild$$ViewBinder<T extends Activity_AddChild> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description string is only used in the error raised when the view with this id is
        // missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.headerView_addChild, "field 'headerView'");
        target.headerView = (HeaderView) finder.castView(view, R.id.headerView_addChild, "field 'headerView'");
        view = (View) finder.findRequiredView(source, R.id.editText_addChild_name, "field 'editText_childName'");
        target.editText_childName = (EditText) finder.castView(view, R.id.editText_addChild_name, "field 'editText_childName'");
    }

    @Override
    public void unbind(T target)
    {
        target.headerView = null;
        target.editText_childName = null;
    }
}
