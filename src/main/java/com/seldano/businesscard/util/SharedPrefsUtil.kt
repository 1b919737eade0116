/*
 * Gives Kotlin code boolean reads from the same preferences file. getInstance builds a new wrapper
 * over the application context on every call rather than caching one.
 */
package com.seldano.businesscard.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the app's preferences file (the same file as the Java SharedPreferencesUtil).
 */
class SharedPrefsUtil private constructor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Returns defValue when the key is absent.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    companion object {
        fun getInstance(context: Context): SharedPrefsUtil {
            return SharedPrefsUtil(context.applicationContext)
        }
    }
}
