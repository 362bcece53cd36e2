package com.common.googlepay.base

import android.content.Context
import android.content.SharedPreferences
import com.common.GooglePay
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept under [name] in the library's SharedPreferences file. Before GooglePay.init
 * (no context) reads give [default] and writes are dropped.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "googlepay"
    }

    // Looked up on each access, so it follows the context GooglePay.init was last given.
    private fun preferences(): SharedPreferences? =
        GooglePay.context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val preferences = preferences() ?: return default
        return when (default) {
            is String -> preferences.getString(name, default) as T
            else -> throw IllegalArgumentException("Preference does not store ${default?.javaClass}")
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val preferences = preferences() ?: return
        when (value) {
            is String -> preferences.edit().putString(name, value).apply()
            else -> throw IllegalArgumentException("Preference does not store ${value?.javaClass}")
        }
    }
}
