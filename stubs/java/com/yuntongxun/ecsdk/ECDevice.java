// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk), which can't be had here: the device
// side of the SDK. It keeps its session in memory (initialised, the logged-in user) and the rest on
// the device in SharedPreferences (person info, messages sent, groups), so no IM server is needed.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class ECDevice {

    /** SharedPreferences file in which the stand-in keeps what it stores on the device. */
    static final String PREFS = "ecsdk_stand_in";

    private static Context sContext;
    private static boolean sInitialized;
    private static String sUserId;

    private static ECChatManager sChatManager;
    private static ECGroupManager sGroupManager;

    private ECDevice() {
    }

    /** Initialises the SDK on this device. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sChatManager = new ECChatManager();
        sGroupManager = new ECGroupManager();
        sInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    /** Logs the given IM account in; the SDK must be initialised first. */
    public static synchronized void login(String userId) {
        if (!sInitialized) {
            throw new IllegalStateException("ECDevice is not initialized");
        }
        if (userId == null || userId.length() == 0) {
            throw new IllegalArgumentException("userId is empty");
        }
        sUserId = userId;
    }

    /** Ends the session: the account is logged out and the SDK is released. */
    public static synchronized void logout() {
        sUserId = null;
        sInitialized = false;
        sChatManager = null;
        sGroupManager = null;
    }

    /** Stores the person info of the logged-in account. */
    public static synchronized void setPersonInfo(PersonInfo personInfo) {
        if (sUserId == null) {
            throw new IllegalStateException("ECDevice is not logged in");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", personInfo.getUserId());
            json.put("nickName", personInfo.getNickName());
            json.put("sign", personInfo.getSign());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().putString("person_" + sUserId, json.toString()).apply();
    }

    public static synchronized ECChatManager getECChatManager() {
        return sChatManager;
    }

    public static synchronized ECGroupManager getECGroupManager() {
        return sGroupManager;
    }

    static synchronized String userId() {
        return sUserId;
    }

    static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
