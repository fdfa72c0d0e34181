/*
 * Base class for Gson responses carrying a message object, which outside code can read but not
 * set.
 */
package message

import com.google.gson.annotations.SerializedName

// 接口message
open class MessageHolder {
    @SerializedName("message")
    var message: Message? = null
        private set
}
