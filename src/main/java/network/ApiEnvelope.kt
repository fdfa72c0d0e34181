package network

import message.MessageHolder

/** Pay API answer: the message plus its payload. */
class ApiEnvelope<T> : MessageHolder() {
    /**
     * Only Gson sets this, by reflection; it is null when the answer carries no data.
     */
    var data: T? = null
        private set
}
