package app.user

/** A payment order of the pay API; status 1 = paid. */
class PaymentOrder {
    var orderId: String = ""
        private set
    var skuId: String = ""
        private set
    var status: Int = 0
        private set

    /**
     * Any status other than 1, including the default 0, counts as unpaid.
     */
    fun isPaid(): Boolean = status == 1
}
