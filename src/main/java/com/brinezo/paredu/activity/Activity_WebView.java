/*
 * Shows a page from the url extra in a JavaScript-enabled WebView and lets the user share that url
 * to QQ, WeChat or WeChat Moments, open an evaluation screen, or close. onCreate reads the url,
 * title and id extras into fields that later steps use: url feeds page loading and all three share
 * targets, title picks the evaluation screen, and id goes to the evaluation screen and the score
 * request. A completed share triggers sendShare, and every share outcome is reported by a snackbar
 * on coordinatorLayout_web. The activity listens on EventBus for AfterEvaluate and reloads the
 * page when one arrives.
 */
package com.brinezo.paredu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.blog.Activity_Blog_Evaluate;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.event.AfterEvaluate;
import com.brinezo.paredu.bean.json.Response_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.AlertDialog_Share;
import com.brinezo.paredu.utils.assit.IntentUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1 支持分享功能
 * 2 展示功能 资讯 博客
 */
public class Activity_WebView extends Activity_Base {

    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until then.
     */
    @Bind(R.id.webView_web) WebView webView_web;

    /**
     * Created on the first share click and reused afterwards.
     */
    private AlertDialog_Share dialog_share;

    /**
     * Extras read once in initIntentValue; any of them can be null if the launching intent did not
     * supply it.
     */
    String url;
    String title;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Any exception during binding, registration or setup is logged and the activity closes
        // instead of crashing.
        try {
            ButterKnife.bind(this);
            // Subscribes to AfterEvaluate; onDestroy unregisters.
            EventBus.getDefault().register(this);
            // ShareSDK is initialised here, before any doShare_* method reaches
            // ShareSDK.getPlatform.
            ShareSDK.initSDK(this);
            // Extras are read before initViews because loadUrl needs url.
            initIntentValue();
            initHeaderView();
            initViews();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            finish();
        }
    }

    private void initIntentValue() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
    }

    public void initViews() {
        webView_web.loadUrl(url);
        webView_web.getSettings().setJavaScriptEnabled(true);
        webView_web.getSettings().setCacheMode(2);
    }

    public void initHeaderView() {

    }

    /**
     * Builds the share dialog only on first use, then shows it; item 1 shares to QQ, 2 to WeChat,
     * 3 to Moments, and any other value just dismisses the dialog.
     */
    private void initBottomSheet() {
        if (dialog_share == null) {
            AlertDialog_Share.Builder builder = new AlertDialog_Share.Builder(this);
            builder.setItemClickListener(new AlertDialog_Share.OnShareItemClickListener() {
                @Override
                public void onItemClicked(AlertDialog_Share dialog, int witch) {
                    // The dialog is dismissed before sharing, whichever item was chosen.
                    dialog.dismiss();
                    if (witch == 1) {
                        doShare_qq();
                    } else if (witch == 2) {
                        doShare_weChat();
                    } else if (witch == 3) {
                        doShare_moment();
                    }
                }
            });
            dialog_share = builder.create();
        }
        dialog_share.show();
    }

    /**
     * Shares url to QQ as the link on a fixed title and description; the listener awards score
     * through sendShare only on completion, while errors and cancels only show a snackbar.
     */
    private void doShare_qq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(4);
        sp.setTitle("亲子共成长公共服务平台");
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText("一站式家庭教育课程、咨询、服务专家");
        sp.setImageUrl("");
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShare();
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_WebView.this,R.id.coordinatorLayout_web, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        qq.share(sp);
    }

    /**
     * Same flow as doShare_qq but for WeChat, which takes the link through setUrl instead of
     * setTitleUrl.
     */
    private void doShare_weChat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(4);
        sp.setUrl(url);
        sp.setTitle("亲子共成长公共服务平台");
        sp.setText("一站式家庭教育课程、咨询、服务专家");
        sp.setImageUrl("");
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShare();
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        wechat.share(sp);
    }

    /**
     * Same flow as doShare_weChat, targeting WeChat Moments.
     */
    private void doShare_moment() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setUrl(url);
        sp.setTitle("亲子共成长公共服务平台");
        sp.setText("一站式家庭教育课程、咨询、服务专家");
        sp.setImageUrl("");
        Platform moments = ShareSDK.getPlatform(this, WechatMoments.NAME);
        moments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShare();
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareSuccess, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareFailed, Snackbar.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                CommonMethod.showSnackBar(Activity_WebView.this, R.id.coordinatorLayout_web, R.string.shareCanceled, Snackbar.LENGTH_SHORT);
            }
        });
        moments.share(sp);
    }

    /**
     * Sends the current user's id, this page's id and the constant 3 to addScore4Type
     * asynchronously; the response and any failure are ignored, so the user sees nothing either
     * way.
     */
    public void sendShare() {
        Call<Response_Base> call_isFav = getRequestService().addScore4Type(getApplicationMine().currentUser.getId(), id, 3);
        call_isFav.enqueue(new Callback<Response_Base>() {
            @Override
            public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {

            }

            @Override
            public void onFailure(Call<Response_Base> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.imageView_web_share)
    public void onImageView_shareClicked() {
        // Clicks are dropped while isConnecting() reports true or when
        // CommonMethod.isFastDoubleClick() flags a repeat tap.
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }
        initBottomSheet();
    }

    @OnClick(R.id.imageView_web_questionnaires)
    public void onImageView_questionnairesClicked() {
        if (isConnecting() || CommonMethod.isFastDoubleClick()) {
            return;
        }

        // The title extra chooses the target: a 资讯 title opens Activity_Evaluate with fromWhere 2
        // and newId, a 博客 title opens Activity_Blog_Evaluate with fromWhere 3 and id, and any
        // other title opens nothing.
        if (title.equals("资讯")) {
            IntentUtil.startActivityWithOperation(this, Activity_Evaluate.class, new IntentUtil.IntentOperation() {
                @Override
                public void operate(Intent intent) {
                    if (title.equals("资讯")) {
                        intent.putExtra("fromWhere", 2);
                        intent.putExtra("newId", id);
                    } else {
                        intent.putExtra("fromWhere", 3);
                        intent.putExtra("blogId", id);
                    }
                }
            });
        }

        if (title.equals("博客")){
            IntentUtil.startActivityWithOperation(this, Activity_Blog_Evaluate.class, new IntentUtil.IntentOperation() {
                @Override
                public void operate(Intent intent) {
                    intent.putExtra("id", id);
                    intent.putExtra("fromWhere", 3);
                }
            });
        }
    }

    /**
     * EventBus calls this on the main thread whenever an AfterEvaluate is posted, so the page is
     * fetched again after an evaluation.
     */
    public void onEventMainThread(AfterEvaluate afterEvaluate) {
        webView_web.reload();
    }

    @OnClick(R.id.imageView_web_black)
    public void onImageView_blackClicked() {
        // Closes the activity; onDestroy then unregisters it from EventBus.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
