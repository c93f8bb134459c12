package com.jalrotor.carsafe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named by the caller. Values are read back by the type of the
 * default value given.
 */
public class SharedPreferenceUtil {

    private final SharedPreferences sp;

    public SharedPreferenceUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean as that type; any other value is stored as
     * its string form.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value as the type of defaultValue, or defaultValue when the key is
     * missing or was stored as another type.
     */
    public Object getValue(String key, Object defaultValue) {
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else {
                return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
            }
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
