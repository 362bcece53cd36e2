/*
 * Stores and reads Int, Long, Boolean and String values in private SharedPreferences files through
 * the App.mApplication context, which must be set before any call. Every overload without a
 * prefName forwards to its prefName twin with DEFAULT_TRACE_FILE_NAME, so both families reach the
 * same file. Writes use commit and report success synchronously, while remove and clean use apply
 * and return nothing. Reads fall back to 0, false, an empty string or the given default when the
 * key is absent.
 */
package com.common.keypro.utils

import android.content.Context

import com.common.keypro.App

class SharedPrefUtils {
    //filename
    private val DEFAULT_TRACE_FILE_NAME = "Keypro"

    /**
     * Save value  to Preference
     */
    fun write(key: String?, value: Int): Boolean {
        return write(DEFAULT_TRACE_FILE_NAME, key, value)
    }

    /**
     * commit blocks the calling thread until the value is written to disk and returns false if
     * that write fails; the Long, Boolean and String versions work the same way.
     */
    fun write(prefName: String?, key: String?, value: Int): Boolean {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt(key, value)
        return editor.commit()
    }

    /**
     * Save value  to Preference
     */
    fun write(key: String?, value: Long): Boolean {
        return write(DEFAULT_TRACE_FILE_NAME, key, value)
    }

    fun write(prefName: String?, key: String?, value: Long): Boolean {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(key, value)
        return editor.commit()
    }

    /**
     * Save value  to Preference
     */
    fun write(key: String?, value: Boolean): Boolean {
        return write(DEFAULT_TRACE_FILE_NAME, key, value)
    }

    fun write(prefName: String?, key: String?, value: Boolean): Boolean {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean(key, value)
        return editor.commit()
    }

    /**
     * Save value  to Preference
     */
    fun write(key: String?, value: String?): Boolean {
        return write(DEFAULT_TRACE_FILE_NAME, key, value)
    }

    fun write(prefName: String?, key: String?, value: String?): Boolean {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        return editor.commit()
    }

    /**
     * Get value of the key from Preference
     */
    fun readInt(key: String?): Int {
        return readInt(DEFAULT_TRACE_FILE_NAME, key)
    }

    fun readInt(prefName: String?, key: String?): Int {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // A missing key returns 0, so it cannot be told apart from a stored 0; use the defValue
        // overload for that. Reading a key stored under another type throws ClassCastException.
        return pref.getInt(key, 0)
    }

    /**
     * Get value of the key from Preference
     */
    fun readLong(key: String?): Long {
        return readLong(DEFAULT_TRACE_FILE_NAME, key)
    }

    fun readLong(prefName: String?, key: String?): Long {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // As with readInt, an absent key gives 0L.
        return pref.getLong(key, 0)
    }

    /**
     * Get value of the key from Preference
     */
    fun readInt(key: String?, defValue: Int): Int {
        return readInt(DEFAULT_TRACE_FILE_NAME, key, defValue)
    }

    fun readInt(prefName: String?, key: String?, defValue: Int): Int {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        return pref.getInt(key, defValue)
    }

    /**
     * Get value of the key from Preference
     */
    fun readBoolean(key: String?): Boolean {
        return readBoolean(DEFAULT_TRACE_FILE_NAME, key)
    }

    fun readBoolean(prefName: String?, key: String?): Boolean {
        // Forwards with false as the fallback, so an absent key reads as false.
        return readBoolean(prefName,key,false)
    }

    /**
     * Get value of the key from Preference
     */
    fun readBoolean(key: String?, defValue: Boolean): Boolean {
        return readBoolean(DEFAULT_TRACE_FILE_NAME, key, defValue)
    }

    fun readBoolean(prefName: String?, key: String?, defValue: Boolean): Boolean {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        return pref.getBoolean(key, defValue)
    }

    /**
     * Get value of the key from Preference
     */
    fun readString(key: String?): String? {
        // An absent key yields an empty string rather than null.
        return readString(DEFAULT_TRACE_FILE_NAME, key, "")
    }

    /**
     * Get value of the key from Preference
     */
    fun readString(key: String?, defValue: String?): String? {
        return readString(DEFAULT_TRACE_FILE_NAME, key, defValue)
    }

    fun readString(prefName: String?, key: String?, defValue: String?): String? {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // Returns defValue only when the key is absent, so passing null here can give a null
        // result.
        return pref.getString(key, defValue)
    }

    fun remove(key: String?) {
        remove(DEFAULT_TRACE_FILE_NAME, key)
    }

    fun remove(prefName: String?, key: String?) {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // apply updates memory at once and writes to disk in the background, so unlike write no
        // success flag comes back.
        pref.edit().remove(key).apply()
    }

    fun clean() {
        clean(DEFAULT_TRACE_FILE_NAME)
    }

    fun clean(prefName: String?) {
        val pref =
            App.mApplication.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // Removes every key in this one file; other preference files are untouched.
        pref.edit().clear().apply()
    }
}
