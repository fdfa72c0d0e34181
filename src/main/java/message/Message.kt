package message

import json.JsonField

class Message {
    @JsonField("code")
    private var code: Int = 0

    @JsonField("messageInfo")
    var messageInfo: String? = null
        private set

    @JsonField("serverTime")
    private var serverTime: Long = 0

    /**
     * Only code 200 counts as success; a missing code stays 0 and reads as failure.
     */
    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return "Message(code=$code, messageInfo=$messageInfo, serverTime=$serverTime)"
    }
}
