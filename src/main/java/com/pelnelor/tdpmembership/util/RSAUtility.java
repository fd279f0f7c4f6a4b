package com.pelnelor.tdpmembership.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the payment values with the order's RSA public key, as handed out by the portal.
 */
public class RSAUtility {

    /**
     * @param key the public key, X.509 encoded, as Base64 text
     * @return the cipher text as Base64, or null when the key or the text can't be used
     */
    public static String encrypt(String plainText, String key) {
        try {
            byte[] keyBytes = Base64.decode(key.trim(), Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
