// Stand-in for the Yuntongxun IM SDK's chat manager: sending a message stores it on the device
// (SharedPreferences, as JSON), and the conversation with a contact is read back from there. A message
// reaches its receiver when the receiver's account next logs in on the device (an offline message).
package com.yuntongxun.ecsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ECChatManager {

    private static final String KEY_MESSAGES = "messages";

    ECChatManager() {
    }

    /** Sends a message from the logged-in account; false when nobody is logged in. */
    public boolean sendMessage(ECMessage message) {
        synchronized (ECDevice.class) {
            String from = ECDevice.userId();
            if (from == null || message.getTo() == null) {
                return false;
            }
            message.setSent(from, System.currentTimeMillis());
            JSONArray all = load();
            JSONObject json = new JSONObject();
            try {
                json.put("from", message.getFrom());
                json.put("to", message.getTo());
                json.put("text", message.getText());
                json.put("time", message.getMsgTime());
                json.put("received", false);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            all.put(json);
            ECDevice.prefs().edit().putString(KEY_MESSAGES, all.toString()).apply();
            return true;
        }
    }

    /** The messages between the logged-in account and the contact, oldest first. */
    public List<ECMessage> queryMessages(String contactId) {
        synchronized (ECDevice.class) {
            List<ECMessage> result = new ArrayList<ECMessage>();
            String me = ECDevice.userId();
            if (me == null || contactId == null) {
                return result;
            }
            JSONArray all = load();
            for (int i = 0; i < all.length(); i++) {
                JSONObject json = all.optJSONObject(i);
                String from = json.optString("from");
                String to = json.optString("to");
                if ((me.equals(from) && contactId.equals(to)) || (contactId.equals(from) && me.equals(to))) {
                    result.add(new ECMessage(from, to, json.optString("text"), json.optLong("time")));
                }
            }
            return result;
        }
    }

    /** The messages sent to the logged-in account that it has not received yet; they count as received from now. */
    public List<ECMessage> receiveOfflineMessages() {
        synchronized (ECDevice.class) {
            List<ECMessage> result = new ArrayList<ECMessage>();
            String me = ECDevice.userId();
            JSONArray all = load();
            for (int i = 0; i < all.length(); i++) {
                JSONObject json = all.optJSONObject(i);
                if (json.optString("to").equals(me) && !json.optBoolean("received")) {
                    result.add(new ECMessage(json.optString("from"), me, json.optString("text"), json.optLong("time")));
                    try {
                        json.put("received", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            if (!result.isEmpty()) {
                ECDevice.prefs().edit().putString(KEY_MESSAGES, all.toString()).apply();
            }
            return result;
        }
    }

    private JSONArray load() {
        try {
            return new JSONArray(ECDevice.prefs().getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
