/*
 * Holds fixed settings for a CCAvenue payment request: the gateway and handler addresses, merchant
 * identity and currency. It also holds the parameter names that label each value. The name
 * constants and the two separators let a caller build key=value pairs joined into one string.
 */
package com.pelnelor.tdpmembership.constants;

public class CCAvenueParams {

    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
    public static final String RSA_URL = "https://www.membership-portal.example/PG/GetRSA.jsp";
    public static final String REDIRECT_URL = "https://www.membership-portal.example/PG/ccavResponseHandler.jsp";
    /**
     * Same address as REDIRECT_URL, so cancelled and completed payments come back to the same
     * handler.
     */
    public static final String CANCEL_URL = "https://www.membership-portal.example/PG/ccavResponseHandler.jsp";
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String ACCESS_CODE = "YOUR_ACCESS_CODE";
    public static final String CURRENCY = "INR";

    public static final String RSA_KEY_URL = "rsa_key_url";
    public static final String MERCHANT_ID_KEY = "merchant_id";
    public static final String CURRENCY_KEY = "currency";
    public static final String REDIRECT_URL_KEY = "redirect_url";
    public static final String CANCEL_URL_KEY = "cancel_url";
    public static final String ACCESS_CODE_KEY = "access_code";
    public static final String ENC_VAL = "enc_val";
    public static final String AMOUNT = "amount";
    public static final String COMMAND = "command";
    public static final String ORDER_ID = "order_id";


    /**
     * Used to join key=value pairs, e.g. "amount=100&currency=INR".
     */
    public static final String PARAMETER_SEP = "&";
    /**
     * For example, ORDER_ID + PARAMETER_EQUALS + an id, then PARAMETER_SEP and the AMOUNT pair,
     * gives order_id=<id>&amount=<value>.
     */
    public static final String PARAMETER_EQUALS = "=";
}
