// Stand-in for the device reporter: keeps the device ids it is given; nothing is sent.
package c7

import android.content.Context

class DeviceReporter private constructor() {
    @Volatile
    var androidId: String? = null
        private set

    @Volatile
    var token: String? = null
        private set

    fun init(context: Context, androidId: String, token: String) {
        this.androidId = androidId
        this.token = token
    }

    companion object {
        private val instance = DeviceReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
