/*
 * Holds payment fields that Gson maps to and from JSON, and picks which string to use as the
 * order: orderStr when present, otherwise sign.
 */
package app.user;

import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Field names map one-to-one to JSON keys via SerializedName.
 */
public class PayRequest {

    @SerializedName("appId")
    public String appId;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("extPackage")
    public String extPackage;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("sign")
    public String sign;

    @SerializedName("payOrderId")
    public String payOrderId;
    @SerializedName("orderStr")
    public String orderStr;

    /**
     * 获得支付订单字符串，为空时返回 sign
     */
    public String getOrderString() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to sign, which
        // may itself be null or empty.
        if (!TextUtils.isEmpty(orderStr))
            return orderStr;
        return sign;
    }
}
