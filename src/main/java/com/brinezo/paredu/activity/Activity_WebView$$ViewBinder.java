/*
 * Connects Activity_WebView to its layout: bind looks up the web view for the target's field and
 * attaches debounced click listeners to the share, questionnaires and black image views, each
 * calling the matching target method; unbind clears only the field.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinezo.paredu.R;

public class Activity_WebView$$ViewBinder<T extends Activity_WebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted member in its
    // message, so a layout missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.webView_web, "field 'webView_web'");
    target.webView_web = finder.castView(view, R.id.webView_web, "field 'webView_web'");
    view = finder.findRequiredView(source, R.id.imageView_web_share, "method 'onImageView_shareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_shareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_web_questionnaires, "method 'onImageView_questionnairesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_questionnairesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imageView_web_black, "method 'onImageView_blackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView_blackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners stay attached to their views; only the field reference is dropped.
    target.webView_web = null;
  }
}
