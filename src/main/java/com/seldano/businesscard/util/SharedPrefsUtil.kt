package com.seldano.businesscard.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the app's preferences file (the same file as the Java SharedPreferencesUtil).
 */
class SharedPrefsUtil private constructor(private val appContext: Context) {
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    companion object {
        private var instance: SharedPrefsUtil? = null

        // One instance for the application context (a new application, as each host test run
        // makes, gets its own).
        @Synchronized
        fun getInstance(context: Context): SharedPrefsUtil {
            val app = context.applicationContext
            val current = instance
            if (current != null && current.appContext === app) {
                return current
            }
            return SharedPrefsUtil(app).also { instance = it }
        }
    }
}
