/*
 * Keeps the payment SDK's persisted state in one private SharedPreferences file opened from
 * PaySdk.context. Each var is a PrefDelegate that reads by key on every access and writes with
 * apply(). Because prefsEditor is created when the object initializes, any first touch of
 * PaySpStore opens the prefs and needs PaySdk.context already set.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences
import app.user.PayChannelConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal object PaySpStore {

    private val prefsLazy: SharedPreferences by lazy {
        PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)

    }

    fun getPrefs(): SharedPreferences = prefsLazy

    /**
     * Reused by savePayChannelConfig; each apply() commits whatever edits are pending on it.
     */
    private val prefsEditor: SharedPreferences.Editor = getPrefs().edit()

    /**
     * Reads null when no token has been stored.
     */
    var pushDeviceToken: String? by PrefDelegate<String?>(
        key = "k_pualdtk",
        decode = {
            getPrefs().getString(it, null)
        }, encode = {
            getPrefs().edit().putString(it, this).apply()
        }
    )

    /**
     * Unlike the flags below, this one reads true until first written.
     */
    var notificationSwitch: Boolean by PrefDelegate<Boolean>(
        key = "k_notienble",
        decode = BooleanDecoder(this, true),
        encode = {
            getPrefs().edit().putBoolean(it, this).apply()
        }
    )

    /**
     * Passing null to BooleanDecoder makes these flags read false until written.
     */
    private fun PaySpStore.createPrefDelegate(key: String): PrefDelegate<Boolean> {
        return PrefDelegate<Boolean>(
            key = key,
            decode = BooleanDecoder(this, null),
            encode = {
                getPrefs().edit().putBoolean(it, this).apply()
            }
        )
    }

    var isVip: Boolean by createPrefDelegate("k_isvpi")

    var hasRegister: Boolean by createPrefDelegate("k_hasregis")

    private var isExchangeVip: Boolean by createPrefDelegate("k_isexchvp")

    fun savePayChannelConfig(payChannelConfig: PayChannelConfig) {
        // Stored as a JSON string, so reading it back needs the same Gson setup.
        prefsEditor.putString("k_paymentcof", GsonProvider.gson().toJson(payChannelConfig)).apply()
    }

    // A null key falls back to the property name.
    class PrefDelegate<V>(
        val key: String?,
        val decode: (String) -> V,
        val encode: V.(String) -> Unit,
    ) : ReadWriteProperty<Any, V> {
        /**
         * Nothing is cached in the delegate; each get goes to the prefs.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            return decode(key ?: property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            value.encode(key ?: property.name)
        }
    }
}
