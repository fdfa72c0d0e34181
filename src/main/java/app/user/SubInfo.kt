package app.user

/** The user's subscription; amount in fen, status 1 = renewing. */
class SubInfo {
    /**
     * A null field was not set; status defaults to 0, not renewing.
     */
    var expireTime: Long? = null
        private set
    var amount: Int? = null
        private set
    var channel: Int? = null
        private set
    var status: Int = 0
        private set
}
