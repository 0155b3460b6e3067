/*
 * Displays a questionnaire page from the url extra in a JavaScript-enabled WebView that can close
 * the activity itself. The page's script reaches closeAll through the optionWeb bridge, and an
 * AfterCloseActivity posted on EventBus also finishes the activity, so the screen can be closed
 * from the page or from elsewhere in the app.
 */
package com.brinezo.paredu.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.event.AfterCloseActivity;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;

import de.greenrobot.event.EventBus;

public class Activity_WebViewQuestionNaires extends Activity_Base {

    @Bind(R.id.webView_web) WebView webView_web;

    String url;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            initIntentValue();
            initHeaderView();
            initViews();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where onCreate threw before register ran, so only a registered
        // activity is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initIntentValue() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A missing or empty url or title schedules the activity to close.
        if (CheckEmptyUtils.isEmpty(url) || CheckEmptyUtils.isEmpty(title)) {
            finish();
        }
        Log.d("cccccc", url);
    }

    public void initViews() {
        /**设置WebView属性，能够执行Javascript脚本*/
        WebSettings webSettings = webView_web.getSettings();
        //表示如果表单数据可以被保存，那么就应该保存；反之，则不保存 默认为true
        webSettings.setSaveFormData(false);
        //设置js是否可用
        webSettings.setJavaScriptEnabled(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //设置滚动条
        webView_web.setHorizontalScrollBarEnabled(false);
        webView_web.setVerticalScrollBarEnabled(false);
        // Exposes this activity to page JavaScript as optionWeb; on API 17 and later only methods
        // annotated with @JavascriptInterface, here closeAll, are callable from the page.
        webView_web.addJavascriptInterface(this,"optionWeb");
        /** 加载需要显示的网页*/
        webView_web.loadUrl(url);

    }

    public void initHeaderView() {

    }

    @JavascriptInterface
    public void closeAll() {
        finish();
    }

    public void onEventMainThread(AfterCloseActivity afterCloseActivity) {
        finish();
    }
}
