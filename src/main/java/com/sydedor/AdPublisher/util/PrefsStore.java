/*
 * Keeps one instance over the "dtn_sdk" preferences and batches writes in a single shared editor.
 * put and remove create that editor lazily, and commit writes every pending change at once and
 * then drops it. Reads go straight to the stored preferences, so getString does not see a put
 * until commit has run. Because the editor is shared, changes from different callers end up in the
 * same commit.
 */
package com.sydedor.AdPublisher.util;

import android.content.Context;
import android.content.SharedPreferences;

//SDK设置（SharedPreferences "dtn_sdk"），put/remove在commit()时写入
public class PrefsStore {
	private static PrefsStore instance;
	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private PrefsStore(Context ctx) {
		prefs = ctx.getApplicationContext().getSharedPreferences("dtn_sdk", Context.MODE_PRIVATE);
	}

	public static synchronized PrefsStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new PrefsStore(ctx);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Synchronized so two threads cannot each create an editor and lose one set of changes.
	 */
	public synchronized void putString(String key, String value) {
		edit().putString(key, value);
	}

	public synchronized void putBoolean(String key, boolean value) {
		edit().putBoolean(key, value);
	}

	public synchronized void remove(String key) {
		edit().remove(key);
	}

	public synchronized void commit() {
		if (editor != null) {
			editor.commit();
			// Clearing the editor makes the next put start a fresh batch; a commit with nothing
			// pending does nothing.
			editor = null;
		}
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) {
			editor = prefs.edit();
		}
		return editor;
	}
}
