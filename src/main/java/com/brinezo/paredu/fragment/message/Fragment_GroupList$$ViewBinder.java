/*
 * Connects Fragment_GroupList to its inflated layout: bind looks up the ImageView_Message_People
 * view, stores it in the fragment's field and routes its clicks to
 * ImageViewOpenAddressListOnClick, while unbind clears that field again.
 */
package com.brinezo.paredu.fragment.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Fragment_GroupList$$ViewBinder<T extends com.brinezo.paredu.fragment.message.Fragment_GroupList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is required, so a layout without this view makes binding fail with this description.
    view = finder.findRequiredView(source, R.id.ImageView_Message_People, "field 'ImageView_Message_People' and method 'ImageViewOpenAddressListOnClick'");
    target.ImageView_Message_People = finder.castView(view, R.id.ImageView_Message_People, "field 'ImageView_Message_People'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImageViewOpenAddressListOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ImageView_Message_People = null;
  }
}
