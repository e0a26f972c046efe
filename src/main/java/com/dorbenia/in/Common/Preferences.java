package com.dorbenia.in.Common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: set() collects a change, commit() saves it, get() answers "" when unset.
 */
public class Preferences {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // There is one editor for the object's life, so set() calls pile up in it and nothing is
        // saved until commit().
        editor = preferences.edit();
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
