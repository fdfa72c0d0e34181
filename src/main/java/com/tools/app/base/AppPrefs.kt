/*
 * Reads and writes the app's flags and sign-in data in the default MMKV store, each under its own
 * fixed key. Nothing is cached here: every accessor fetches the store again. saveLogin and
 * clearLogin write or remove the sign-in flag and the avatar together.
 */
package com.tools.app.base

import com.tencent.mmkv.MMKV

/**
 * App settings kept in MMKV (MMKV.initialize must have run, see App.onCreate).
 */
object AppPrefs {
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    private const val KEY_LOGGED_IN = "wx_logged_in"
    private const val KEY_AVATAR_URL = "avatar_url"
    private const val KEY_HUME_CHANNEL_READ = "hume_channel_read"
    private const val KEY_PENDING_IBU_CHECK = "pending_ibu_check"

    /**
     * This is a getter, so MMKV.defaultMMKV() runs on every access instead of being held in a
     * field.
     */
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    /**
     * A key that was never written decodes as false, so the default is not agreed.
     */
    fun isPrivacyAgreed(): Boolean = mmkv.decodeBool(KEY_PRIVACY_AGREED)

    fun setPrivacyAgreed(agreed: Boolean) {
        mmkv.encode(KEY_PRIVACY_AGREED, agreed)
    }

    /** Stores a WeChat sign-in and the avatar of the signed-in user. */
    fun saveLogin(avatarUrl: String?) {
        mmkv.encode(KEY_LOGGED_IN, true)
        // A null URL is stored as empty text, so after a sign-in getAvatarUrl does not return
        // null.
        mmkv.encode(KEY_AVATAR_URL, avatarUrl.orEmpty())
    }

    fun isLoggedIn(): Boolean = mmkv.decodeBool(KEY_LOGGED_IN)

    fun getAvatarUrl(): String? = mmkv.decodeString(KEY_AVATAR_URL)

    fun clearLogin() {
        mmkv.removeValueForKey(KEY_LOGGED_IN)
        mmkv.removeValueForKey(KEY_AVATAR_URL)
    }

    fun getInt(key: String): Int = mmkv.decodeInt(key)

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    var humeChannelRead: Boolean
        get() = mmkv.decodeBool(KEY_HUME_CHANNEL_READ)
        set(value) {
            mmkv.encode(KEY_HUME_CHANNEL_READ, value)
        }

    fun isPendingIbuCheck(): Boolean = mmkv.decodeBool(KEY_PENDING_IBU_CHECK)

    fun setPendingIbuCheck(pending: Boolean) {
        mmkv.encode(KEY_PENDING_IBU_CHECK, pending)
    }

    /**
     * Wipes every key in the default store, including values that other code wrote through putInt.
     */
    fun clearAll() {
        mmkv.clearAll()
    }
}
