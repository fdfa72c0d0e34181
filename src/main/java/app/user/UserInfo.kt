/*
 * Holds the pay API's user record in private fields with empty-string and false defaults, read
 * only through accessor functions so code outside the class cannot change them.
 */
package app.user

/** The signed-in device's user at the pay API. */
class UserInfo {
    private var userId: String = ""
    private var userName: String = ""
    /**
     * isVip and isLifetimeVip read separate flags; nothing here links them.
     */
    private var vip: Boolean = false
    private var lifetimeVip: Boolean = false
    private var expireDate: String = ""
    private var avatarUrl: String = ""
    private var accountId: String = ""
    private var deviceId: String = ""

    fun userId(): String = userId
    fun userName(): String = userName
    fun isVip(): Boolean = vip
    fun isLifetimeVip(): Boolean = lifetimeVip
    fun expireDate(): String = expireDate
    fun avatarUrl(): String = avatarUrl
    fun accountId(): String = accountId
    fun deviceId(): String = deviceId
}
