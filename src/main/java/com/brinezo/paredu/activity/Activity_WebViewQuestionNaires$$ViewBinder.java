/*
 * Binds the webView_web field of Activity_WebViewQuestionNaires to the R.id.webView_web view,
 * throwing at bind time if the layout lacks it, and clears the field on unbind; no click listeners
 * are attached.
 */
package com.brinezo.paredu.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;

public class Activity_WebViewQuestionNaires$$ViewBinder<T extends Activity_WebViewQuestionNaires> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_web, "field 'webView_web'");
    target.webView_web = finder.castView(view, R.id.webView_web, "field 'webView_web'");
  }

  @Override
  public void unbind(T target) {
    target.webView_web = null;
  }
}
