/*
 * Connects Activity_MyInformation's annotated view fields and click handlers to the views in a
 * given source. bind looks up each required view by id, casts it into the matching field on the
 * target, then attaches listeners that forward clicks to the target's handler methods. unbind
 * later clears the eight stored view fields. The description strings passed to the finder name the
 * field or method being bound and serve only as the text of the error raised when a view is
 * absent.
 */
package com.brinezo.paredu.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_MyInformation$$ViewBinder<T extends com.brinezo.paredu.activity.mine.Activity_MyInformation> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids makes binding
   * fail at that point instead of leaving a null field. All field assignments finish before the
   * first listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_myInformation, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_myInformation, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.textView_myInformation_myName, "field 'textView_name'");
    target.textView_name = finder.castView(view, R.id.textView_myInformation_myName, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.textView_myInformation_mySex, "field 'textView_sex'");
    target.textView_sex = finder.castView(view, R.id.textView_myInformation_mySex, "field 'textView_sex'");
    view = finder.findRequiredView(source, R.id.textView_myInformation_myDateOfBirth, "field 'textView_borth'");
    target.textView_borth = finder.castView(view, R.id.textView_myInformation_myDateOfBirth, "field 'textView_borth'");
    view = finder.findRequiredView(source, R.id.textView_myInformation_mySignature, "field 'textView_signature'");
    target.textView_signature = finder.castView(view, R.id.textView_myInformation_mySignature, "field 'textView_signature'");
    view = finder.findRequiredView(source, R.id.textView_myInformation_phone, "field 'textView_phone'");
    target.textView_phone = finder.castView(view, R.id.textView_myInformation_phone, "field 'textView_phone'");
    view = finder.findRequiredView(source, R.id.draweeView_myInformation_avatar, "field 'imageView_avatar'");
    target.imageView_avatar = finder.castView(view, R.id.draweeView_myInformation_avatar, "field 'imageView_avatar'");
    view = finder.findRequiredView(source, R.id.linearLayout_myInformation_childSpace, "field 'layout_childSpace'");
    target.layout_childSpace = finder.castView(view, R.id.linearLayout_myInformation_childSpace, "field 'layout_childSpace'");
    // The same local is reused for the six click targets. These views are looked up only to attach
    // a listener and are never stored on the target, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_mine_avatar, "method 'onLayout_avatorClicked'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks, then calls
    // doClick. doClick passes the clicked view straight to the matching handler on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_avatorClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_mine_sex, "method 'onLayout_sexClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_sexClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_mine_birthDay, "method 'onLayout_changeBirthdayCilcked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_changeBirthdayCilcked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_mine_name, "method 'onLayout_nameClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_nameClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_fragment_mine_signature, "method 'onLayout_signatureClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_signatureClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_myInformation_addChild, "method 'onLayout_addChildClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayout_addChildClicked(p0);
      }
    });
  }

  /**
   * Only the stored view references are nulled, so the target stops holding them. The listeners
   * set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.textView_name = null;
    target.textView_sex = null;
    target.textView_borth = null;
    target.textView_signature = null;
    target.textView_phone = null;
    target.imageView_avatar = null;
    target.layout_childSpace = null;
  }
}
