package message

import json.JsonField

// 接口message
open class MessageHolder {
    /**
     * Filled from the "message" JSON key; stays null when the response has no such object.
     */
    @JsonField("message")
    var message: Message? = null
        private set
}
