/*
 * Lists the stored messaging settings, each pairing a preference key with a default value. The
 * class of that default fixes the value type ECPreferences accepts.
 */
package com.brinezo.paredu.rly.rlyutils;

/**
 * 云通讯的设置项：保存的键和默认值
 */
public enum ECPreferenceSettings {

    /** 新消息声音 */
    SETTINGS_NEW_MSG_SOUND("com.brinezo.paredu_new_msg_sound", Boolean.TRUE),
    /** 新消息震动 */
    SETTINGS_NEW_MSG_SHAKE("com.brinezo.paredu_new_msg_shake", Boolean.TRUE);

    private final String mId;
    /**
     * Both defaults are Boolean, which lets ECPreferences store every value with putBoolean.
     */
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
