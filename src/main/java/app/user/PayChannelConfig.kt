package app.user

/** Pay channel config of the pay API: the plans on sale. */
class PayChannelConfig {
    /**
     * Null until set; callers check for null as well as empty.
     */
    var plans: List<PriceTier>? = null
        private set
}
