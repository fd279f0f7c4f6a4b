package com.pelnelor.tdpmembership.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (the registered phone, the portal's unique id, the search type), kept in
 * SharedPreferences.
 */
public class CommonPreference {

    private static final String PREFERENCES_NAME = "MembershipPreferences";
    private SharedPreferences sharedPreferences;

    public CommonPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void storeValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void storeValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * An unset key reads as "".
     */
    public String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }
}
