package app.user

/** A VIP plan of the channel config; prices in fen. */
class PriceTier {
    private var skuId: String = ""
    private var name: String = ""
    /**
     * Both price and originalPrice are in fen: 1990 means 19.90 yuan.
     */
    private var price: Int = 0
    private var originalPrice: Int = 0
    // 0 = WeChat, 1 = Alipay
    private var channel: Int = 0
    private var type: Int = 0

    /** Label kind of the plan card (see priceLabel). */
    var code: Int = 0
        private set
    var isTrial: Boolean = false
        private set

    fun skuId(): String = skuId
    fun name(): String = name
    fun price(): Int = price
    fun originalPrice(): Int = originalPrice
    fun channel(): Int = channel
    fun type(): Int = type
}
