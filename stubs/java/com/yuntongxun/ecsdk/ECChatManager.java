// Stand-in for the Yuntongxun IM SDK's chat manager: sending a message stores it on the device
// (SharedPreferences, as JSON), and the conversation with a contact is read back from there.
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

    private JSONArray load() {
        try {
            return new JSONArray(ECDevice.prefs().getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
