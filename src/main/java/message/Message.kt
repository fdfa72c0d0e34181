/*
 * Gson model of a server message; isSuccess is true only when code equals 200, and messageInfo is
 * the only field readable from outside.
 */
package message

import com.google.gson.annotations.SerializedName

class Message {
    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("messageInfo")
    var messageInfo: String? = null
        private set

    @SerializedName("serverTime")
    private var serverTime: Long = 0

    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return "Message(code=$code, messageInfo=$messageInfo, serverTime=$serverTime)"
    }
}
