// Stand-in for the Hume channel SDK: the channel comes from the system property "hume.channel" a run may give, else null.
package hume

import android.content.Context

object HumeSdk {
    @JvmStatic
    fun channel(context: Context): String? = System.getProperty("hume.channel")
}
