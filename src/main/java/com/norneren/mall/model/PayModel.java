/*
 * Carries the pay SDK parameters as Gson parses them from the response; the private fields are
 * never changed after parsing, and each getter hands its value to the caller unchanged.
 */
package com.norneren.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pay SDK parameters: alipayInfo for Alipay, the others for WeChat Pay.
 */
public class PayModel {

    private String alipayInfo;
    private String appid;
    private String partnerid;
    private String prepayid;
    // "package" is a Java keyword.
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * The timestamp stays a String as sent and is never turned into a number here.
     */
    private String timestamp;
    private String sign;

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * Returns the JSON "package" value; the getter keeps the field's renamed Java name.
     */
    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
