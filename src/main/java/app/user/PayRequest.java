package app.user;

import android.text.TextUtils;
import json.JsonField;

/**
 * Field names map one-to-one to JSON keys via JsonField.
 */
public class PayRequest {

    @JsonField("appId")
    public String appId;
    @JsonField("partnerId")
    public String partnerId;
    @JsonField("prepayId")
    public String prepayId;
    @JsonField("extPackage")
    public String extPackage;
    @JsonField("nonceStr")
    public String nonceStr;
    @JsonField("timeStamp")
    public String timeStamp;
    @JsonField("sign")
    public String sign;

    @JsonField("payOrderId")
    public String payOrderId;
    @JsonField("orderStr")
    public String orderStr;

    /**
     * 获得支付订单字符串，为空时返回 sign
     */
    public String getOrderString() {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty orderStr falls back to
        // sign, which may itself be null.
        if (!TextUtils.isEmpty(orderStr))
            return orderStr;
        return sign;
    }
}
