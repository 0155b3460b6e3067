/*
 * Static helpers shared by screens: an app-wide guard against rapid repeat clicks, Snackbar
 * builders that anchor to a view found by id in the given activity, and the loader that parses the
 * area.json asset with Gson into AreaInfo objects for AreaDataBuilder.
 */
package com.brinezo.paredu.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.AreaInfo;
import com.brinezo.paredu.utils.assit.IntentUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 公共方法类
 */
public class CommonMethod {

    /**
     * One timestamp for the whole app, so a tap on any view is measured against the last accepted
     * tap anywhere.
     */
    private static long lastClickTime;

    /**
     * Example: an accepted tap at 1000 ms stores 1000. A tap at 1200 gives 200 and is rejected
     * without updating, so a tap at 1350 gives 350 and is accepted. A difference of zero or less
     * is also accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 显示没有连接到网络 ,跳转到设置界面
     * @param context
     */
    public static void showSnackBar_noNetWork(final Activity context,@IdRes int spaceId) {

        // spaceId must name a view in the activity's current layout, because Snackbar.make
        // searches upward from it for a parent. The bar stays until the settings action is pressed
        // or it is dismissed.
        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), context.getResources().getString(R.string.noNetWork), Snackbar.LENGTH_INDEFINITE).setAction(context.getResources().getString(R.string.goSetting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtil.toWirelessSettingPage(context);

            }
        });
        snackbar.show();

    }

    /**
     * 显示请求失败，获取到的信息失败
     * @param context
     */
    public static void showSnackBar_getInfoFailed(final Activity context,@IdRes int spaceId) {

        // Has no action button and is indefinite, so it remains until it is dismissed or replaced
        // by another Snackbar.
        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), context.getResources().getString(R.string.serviceNotWork), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

    }

    /**
     * 显示服务器无法提供服务
     * @param context
     */
    public static void showSnackBar_noServiceWork(final Activity context, @IdRes int spaceId, View.OnClickListener listener) {

        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), context.getResources().getString(R.string.serviceNotWork), Snackbar.LENGTH_INDEFINITE).setAction(context.getResources().getString(R.string.reTry), listener);
        snackbar.show();

    }
    /**
     * Works like the overload above but shows caller-supplied text instead of the serviceNotWork
     * resource.
     */
    public static void showSnackBar_noServiceWork(final Activity context,@IdRes int spaceId, String errorrInfo, View.OnClickListener listener) {

        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), errorrInfo, Snackbar.LENGTH_INDEFINITE).setAction(context.getResources().getString(R.string.reTry), listener);
        snackbar.show();

    }

    /**
     * 显示简单SnackBar
     */
    public static void showSnackBar(final Activity context, @IdRes int spaceId, String errorrInfo, int LENGTH_) {
        Snackbar.make(context.findViewById(spaceId), errorrInfo, LENGTH_).show();
    }
    public static void showSnackBar(final Activity context,@IdRes int spaceId,@StringRes int errorr, int LENGTH_){
        Snackbar.make(context.findViewById(spaceId), context.getResources().getString(errorr), LENGTH_).show();

    }


    public static void showSnackBar(final Activity context,@IdRes int spaceId, String message, String buttonText, int LENGTH_,View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), message, LENGTH_).setAction(buttonText,listener);

        snackbar.show();
    }
    public static void showSnackBar(final Activity context,@IdRes int spaceId,@StringRes int message, @StringRes int buttonText, int LENGTH_,View.OnClickListener listener) {
        // The message resource id goes straight to Snackbar.make, which resolves it, while the
        // button text is resolved here.
        Snackbar snackbar = Snackbar.make(context.findViewById(spaceId), message, LENGTH_).setAction(context.getResources().getString(buttonText),listener);

        snackbar.show();
    }


    /**
     * 读取assets中的地区选项Json文本内容并解析
     */
    public static ArrayList<AreaInfo> getAreaInfoFromAssets(Context context) {

        // Lines are joined without their breaks. JSON allows breaks only between tokens, so the
        // parse result is unchanged.
        StringBuffer stringBuffer = new StringBuffer();

        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("area.json")));
            String temp;
            while ((temp = bf.readLine()) != null) {
                stringBuffer.append(temp);
            }
        } catch (IOException e) {
            // A read failure is only logged, so any text read before it still goes to the parser.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String json_str = stringBuffer.toString();
        ArrayList<AreaInfo> data = null;

        // The TypeToken keeps the list's element type for Gson. Malformed JSON is caught and
        // yields null. Empty text, as when the asset cannot be opened, also makes Gson return
        // null, so callers must handle a null list.
        try {
            data = new Gson().fromJson(json_str, new TypeToken<ArrayList<AreaInfo>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return data;
    }
}
