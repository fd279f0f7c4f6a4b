/*
 * Holds payment-gateway parameters (order number, checksum, redirect URL, amount, working key and
 * merchant id), which Gson fills from JSON keys matching each field name. Only getters exist, so
 * once built the object cannot be changed through its API, and toString lists all six values.
 */
package com.pelnelor.tdpmembership.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no setters and no constructor arguments, fields get values only through reflection-based
 * deserialization, so an object made with new has all six fields null.
 */
public class PaymentGatewayVO implements Serializable {
    @SerializedName("orderNo")
    @Expose
    private String orderNo;

    @SerializedName("checkSum")
    @Expose
    private String checkSum;

    @SerializedName("redirectURL")
    @Expose
    private String redirectURL;

    @SerializedName("amount")
    @Expose
    private String amount;


    @SerializedName("workingKey")
    @Expose
    private String workingKey;


    @SerializedName("merchantId")
    @Expose
    private String merchantId;


    public String getOrderNo() {
        return orderNo;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getAmount() {
        return amount;
    }

    public String getWorkingKey() {
        return workingKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public String toString() {
        return "PaymentGatewayVO{" +
                "orderNo='" + orderNo + '\'' +
                ", checkSum='" + checkSum + '\'' +
                ", redirectURL='" + redirectURL + '\'' +
                ", amount='" + amount + '\'' +
                ", workingKey='" + workingKey + '\'' +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }
}
