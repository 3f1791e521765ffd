/*
 * Wraps one private SharedPreferences file, opened by name through the Mall application object,
 * with typed load and save helpers for subclasses. Each save opens its own editor and calls
 * commit, which writes synchronously. The value is therefore stored when the call returns, and
 * several saves in a row mean several separate writes. getEditor hands out a raw editor for
 * callers that want to group changes and commit or apply them themselves.
 */
package com.galledex.mall.control.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galledex.mall.Mall;

@SuppressWarnings("unused")
public class BasePrefs {
	private SharedPreferences prefs;

	/**
	 * Mall.getInstance() must already be available when a subclass is constructed, because the
	 * file is opened here and never reopened.
	 */
	public BasePrefs(String name) {
		prefs = Mall.getInstance().getSharedPreferences(
				name, Context.MODE_PRIVATE);
	}

    @SuppressWarnings("unused")
    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

	protected void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(key, value);
		editor.commit();
	}

	protected boolean loadBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	protected void saveInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(key, value);
		editor.commit();
	}

	protected int loadInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	protected void saveLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong(key, value);
		editor.commit();
	}

	protected long loadLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	protected void saveString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);
		editor.commit();
	}

	protected String loadString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	@SuppressWarnings("unused")
    protected void saveFloat(String key, float value) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putFloat(key, value);
		editor.commit();
	}
	
	@SuppressWarnings("unused")
    protected float loadFloat(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

}
