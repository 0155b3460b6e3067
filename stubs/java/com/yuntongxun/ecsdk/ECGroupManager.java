// Stand-in for the Yuntongxun IM SDK's group manager: groups are kept on the device
// (SharedPreferences, as JSON); creating one stores it with the logged-in account as owner, and a
// search finds the groups whose name contains the text.
package com.yuntongxun.ecsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ECGroupManager {

    private static final String KEY_GROUPS = "groups";

    ECGroupManager() {
    }

    /** Creates a group owned by the logged-in account; null when nobody is logged in. */
    public ECGroup createGroup(String name) {
        synchronized (ECDevice.class) {
            String owner = ECDevice.userId();
            if (owner == null || name == null || name.trim().length() == 0) {
                return null;
            }
            JSONArray all = load();
            ECGroup group = new ECGroup("g" + (all.length() + 1), name.trim(), owner);
            JSONObject json = new JSONObject();
            try {
                json.put("groupId", group.getGroupId());
                json.put("name", group.getName());
                json.put("owner", group.getOwner());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            all.put(json);
            ECDevice.prefs().edit().putString(KEY_GROUPS, all.toString()).apply();
            return group;
        }
    }

    /** The groups whose name contains the keyword, ignoring case, in the order they were created. */
    public List<ECGroup> searchGroups(String keyword) {
        synchronized (ECDevice.class) {
            List<ECGroup> result = new ArrayList<ECGroup>();
            String key = keyword == null ? "" : keyword.trim().toLowerCase();
            JSONArray all = load();
            for (int i = 0; i < all.length(); i++) {
                JSONObject json = all.optJSONObject(i);
                String name = json.optString("name");
                if (name.toLowerCase().contains(key)) {
                    result.add(new ECGroup(json.optString("groupId"), name, json.optString("owner")));
                }
            }
            return result;
        }
    }

    private JSONArray load() {
        try {
            return new JSONArray(ECDevice.prefs().getString(KEY_GROUPS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
