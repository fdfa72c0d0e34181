// Stand-in for the token provider: a device token made once (UUID) and kept in SharedPreferences, and the stored user if any.
package e7

import android.content.Context
import java.util.UUID

object TokenProvider {
    private const val PREFS = "e7_token"

    @JvmStatic
    @Synchronized
    fun getToken(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("token", it).apply()
        }
    }

    /** The stored user (key "user"), or null when none was stored. */
    @JvmStatic
    fun getUser(context: Context): Any? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null)
}
