package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * STAND-IN for the payment gateway, a billing service that is not rebuilt here. It makes the key
 * pair of each order (the portal's GetRSA.jsp hands out the public key), takes the gateway's form
 * (/transaction/initTrans: access_code, merchant_id, order_id, redirect_url, cancel_url, enc_val),
 * decrypts enc_val with the order's key and checks it, and answers unpaid: nobody can pay here, so
 * a valid order comes back Aborted (to cancel_url) and one that does not decrypt or check comes
 * back Failure (to redirect_url). The buyer is sent back with a redirect naming the order; the
 * portal's ccavResponseHandler.jsp then shows the order's status.
 */
public class PaymentGateway {

    private final Map<String, KeyPair> keys = new HashMap<>();
    private final Map<String, String> statuses = new HashMap<>();

    public void serveOn(HttpServer server) {
        server.createContext("/transaction/initTrans", this::initTrans);
    }

    /** The public key (X.509, Base64) of a key pair made for the order. */
    public synchronized String publicKeyFor(String orderId) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        keys.put(orderId, pair);
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    /** Success, Failure or Aborted; null for an order the gateway has not seen. */
    public synchronized String statusOf(String orderId) {
        return statuses.get(orderId);
    }

    /** What becomes of a valid order: nobody pays at this stand-in, so the buyer gives up. */
    protected String outcome(String orderId, String amount, String currency) {
        return "Aborted";
    }

    static Map<String, String> formFields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void initTrans(HttpExchange exchange) throws IOException {
        Map<String, String> form = formFields(new String(MembershipPortal.readAll(exchange), StandardCharsets.UTF_8));
        String orderId = form.getOrDefault("order_id", "");
        String status = "Failure";
        synchronized (this) {
            KeyPair pair = keys.get(orderId);
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                Map<String, String> values = formFields(new String(cipher.doFinal(Base64.getMimeDecoder().decode(form.get("enc_val"))), StandardCharsets.UTF_8));
                String amount = values.getOrDefault("amount", "");
                String currency = values.getOrDefault("currency", "");
                if (amount.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(amount) > 0 && currency.equals("INR")
                        && !form.getOrDefault("merchant_id", "").isEmpty() && !form.getOrDefault("access_code", "").isEmpty()) {
                    status = outcome(orderId, amount, currency);
                }
            } catch (Exception e) {
                System.out.println("Gateway: order " + orderId + " refused: " + e);
            }
            statuses.put(orderId, status);
        }
        System.out.println("Gateway: order " + orderId + " " + status);
        String back = form.getOrDefault(status.equals("Aborted") ? "cancel_url" : "redirect_url", "");
        exchange.getResponseHeaders().set("Location", back + "?order_id=" + java.net.URLEncoder.encode(orderId, StandardCharsets.UTF_8));
        MembershipPortal.reply(exchange, 303, "text/plain", new byte[0]);
    }
}
