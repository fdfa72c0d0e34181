/*
 * Reads a stored Boolean by key, using the given default, or false when that default is null.
 */
package com.tools.pay

internal class BooleanDecoder(private val owner: PaySpStore, private val defaultValue: Boolean?) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return owner.getPrefs().getBoolean(key, defaultValue ?: false)
    }
}
