/*
 * Connects Activity_SpecialistDetail's annotated fields and back handler to its inflated layout.
 * bind looks up seven views, casts each to its field's type and assigns it. It then finds the back
 * image only to attach a click listener that forwards to onButton_backClicked. unbind clears the
 * seven fields again; the back image has no field, so nothing is cleared for it.
 */
package com.brinezo.paredu.activity.specialist;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_SpecialistDetail$$ViewBinder<T extends Activity_SpecialistDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup id and the field name differ here. The quoted text names the field, and that text
    // appears in the error if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.SimpleDraweeView_specialistDetail_img, "field 'imageView_img'");
    target.imageView_img = finder.castView(view, R.id.SimpleDraweeView_specialistDetail_img, "field 'imageView_img'");
    view = finder.findRequiredView(source, R.id.imageView_item_specialist_lv, "field 'imageView_img_lv'");
    target.imageView_img_lv = finder.castView(view, R.id.imageView_item_specialist_lv, "field 'imageView_img_lv'");
    view = finder.findRequiredView(source, R.id.textView_specialistDetail_name, "field 'textView_name'");
    target.textView_name = finder.castView(view, R.id.textView_specialistDetail_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.textView_specialistDetail_fee, "field 'textView_fee'");
    target.textView_fee = finder.castView(view, R.id.textView_specialistDetail_fee, "field 'textView_fee'");
    view = finder.findRequiredView(source, R.id.textView_specialistDetail_specialist, "field 'textView_specialist'");
    target.textView_specialist = finder.castView(view, R.id.textView_specialistDetail_specialist, "field 'textView_specialist'");
    view = finder.findRequiredView(source, R.id.tabLayout_specialistDetail_tabs, "field 'tabLayout_tabs'");
    target.tabLayout_tabs = finder.castView(view, R.id.tabLayout_specialistDetail_tabs, "field 'tabLayout_tabs'");
    view = finder.findRequiredView(source, R.id.viewPager_specialistDetail_content, "field 'viewPager_content'");
    target.viewPager_content = finder.castView(view, R.id.viewPager_specialistDetail_content, "field 'viewPager_content'");
    // This view is still required even though no field keeps it, so binding fails if the layout
    // lacks the back image.
    view = finder.findRequiredView(source, R.id.imageView_specialistDetail_back, "method 'onButton_backClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton_backClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView_img = null;
    target.imageView_img_lv = null;
    target.textView_name = null;
    target.textView_fee = null;
    target.textView_specialist = null;
    target.tabLayout_tabs = null;
    target.viewPager_content = null;
  }
}
