/*
 * Offers the same helpers as Activity_Base for screens built on FragmentActivity instead of
 * AppCompatActivity. These cover the translucent status bar, the cached application and class
 * name, one reusable progress HUD, one tracked alert dialog, a lazily built Retrofit
 * RequestService and keyboard hiding on touch. Unlike Activity_Base, onCreate here does not add
 * the activity to ActivityManager.
 */
package com.brinezo.paredu.base;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.brinezo.paredu.Application_Mine;
import com.brinezo.paredu.R;
import com.brinezo.paredu.customerview.UIAlertView;
import com.brinezo.paredu.utils.assit.KeyBoardUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Activity_Base2 extends FragmentActivity {

    /**
     * Holds the concrete subclass name, assigned in onCreate.
     */
    protected String TAG;
    /**
     * Only stored and returned here; callers decide what it marks.
     */
    private boolean connecting;
    private KeyBoardUtils keyBoardUtils;

    /**
     * Created lazily by getRequestService and kept for the life of the activity.
     */
    private RequestService requestService;
    private Retrofit retrofit;
    /**
     * This is the single alert reference shared by every show method and hideAlertDialog.
     */
    private UIAlertView alertView;
    private KProgressHUD progressBar;

    private Application_Mine applicationMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealWithStatusBar();

        // The cast relies on Application_Mine being the declared application class and throws
        // ClassCastException otherwise.
        applicationMine = (Application_Mine) getApplicationContext();
        TAG = getClass().getName();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * If the field is still null, for example when called before onCreate, it is fetched again.
     */
    public Application_Mine getApplicationMine() {
        if (applicationMine == null)
            applicationMine = (Application_Mine) getApplicationContext();
        return applicationMine;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * If the HUD is already visible the call returns without changing its label. Otherwise the HUD
     * is created on first use or relabelled, with null desc shown as empty text. Exceptions are
     * ignored.
     */
    public void showProgressBar(@Nullable String desc) {
        try{
            if (progressBar != null && progressBar.isShowing()) {
                return;
            }
            if (progressBar == null) {
                // This creates a spinning, non-cancellable HUD with half dimming, built once per
                // activity.
                progressBar = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(getResources().getString(R.string.pleaseWait))
                        .setDetailsLabel(desc == null ? "" : desc)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);
            }
            // The label is applied again because a reused HUD may still carry the previous
            // description.
            progressBar.setDetailsLabel(desc == null ? "" : desc);
            progressBar.show();
        }catch(Exception e){
        }
    }

    /**
     * Dismisses only a HUD that exists and is showing, and prints any exception instead of
     * throwing it.
     */
    public void hideProgressBar() {
        try{
            if (progressBar != null && (progressBar == null || progressBar.isShowing())) {
                progressBar.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new message is ignored while an alert is visible, so its listener is never attached. The
     * other overloads behave the same way.
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        if (alertView == null || !alertView.isShowing()) {
            alertView = new UIAlertView.Builder(this)
                    .setMessage(message)
                    .setSingleModel(R.string.ok, listener)
                    .create();
            alertView.show();
        }
    }

    /**
     * option_left is wired as the negative button and option_right as the positive one.
     */
    public void showAlertDialog(String message, String option_left, String option_right,
                                DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        if (alertView == null || !alertView.isShowing()) {
            alertView = new UIAlertView.Builder(this)
                    .setMessage(message)
                    .setNegativeButton(option_left, leftListener)
                    .setPositiveButton(option_right, rightListener)
                    .create();
            alertView.show();
        }
    }

    public void showAlertDialog(int res_message, DialogInterface.OnClickListener listener) {
        if (alertView == null || !alertView.isShowing()) {
            alertView = new UIAlertView.Builder(this)
                    .setMessage(res_message)
                    .setSingleModel(R.string.ok, listener)
                    .create();
            alertView.show();
        }
    }

    public void showAlertDialog_noNetWork(DialogInterface.OnClickListener listener) {
        if (alertView == null || !alertView.isShowing()) {
            alertView = new UIAlertView.Builder(this)
                    .setMessage(R.string.noNetWork)
                    .setSingleModel(R.string.ok, listener)
                    .create();
            alertView.show();
        }
    }

    public void showAlertDialog_NoService(DialogInterface.OnClickListener listener) {
        if (alertView == null || !alertView.isShowing()) {
            alertView = new UIAlertView.Builder(this)
                    .setMessage(R.string.serviceNotWork)
                    .setSingleModel(R.string.ok, listener)
                    .create();
            alertView.show();
        }
    }

    /**
     * The reference is kept after dismissal, and the next show call sees it as not showing and
     * replaces it.
     */
    public void hideAlertDialog() {
        if (alertView != null && (alertView == null || alertView.isShowing())) {
            alertView.dismiss();
        }
    }

    /**
     * 设置状体栏透明
     */
    private void dealWithStatusBar() {
        // The translucent status flag is applied only on API 19 and above, where it exists.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Logs at BASIC level, uses an 8 second connect timeout, reads the base URL from resources and
     * converts bodies with Gson. All of this happens once, on the first call.
     */
    public RequestService getRequestService() {
        if (requestService == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);//请求行与响应状态
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create()).build();

            requestService = retrofit.create(RequestService.class);
        }
        return requestService;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //按下时判断是否需要隐藏输入法
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // The check runs only on ACTION_DOWN. The focused view can be null and is handed to
            // KeyBoardUtils unchanged.
            View view = getCurrentFocus();

            // Obtained on the first press and then reused.
            if (keyBoardUtils == null) {
                keyBoardUtils = KeyBoardUtils.getInstance(this);
            }

            if (keyBoardUtils.isShouldHideInput(view, ev)) {
                keyBoardUtils.hideKeyBoard();
            }
        }

        // The touch always continues to normal dispatch, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }


}
