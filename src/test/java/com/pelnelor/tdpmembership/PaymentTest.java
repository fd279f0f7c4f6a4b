/*
 * Tests the payment step: pay() presses Pay Now, starts the web-view payment activity and captures
 * the form it posts through a shadow WebView. It replays that form to the portal's local HTTP
 * server, follows the 303 to fetch the answer page and feeds that page to the activity's
 * JavaScript interface, so the activity finishes and its result reaches the status page. The
 * unpaid test goes through the new-membership screens on the default portal and expects a failed
 * membership. The paid test first switches to a portal whose gateway always reports success, and
 * expects a completed one.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelnelor.tdpmembership.activities.AddVoterAddressActivity;
import com.pelnelor.tdpmembership.activities.CCAvenueWebViewActivity;
import com.pelnelor.tdpmembership.activities.DashboardActivity;
import com.pelnelor.tdpmembership.activities.MembershipStatusActivity;
import com.pelnelor.tdpmembership.beans.MembershipSavedDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import portal.MembershipPortal;
import portal.PaymentGateway;

/**
 * Registers the recording shadow for every WebView created during these tests.
 */
@Config(shadows = PaymentTest.PostRecordingWebView.class)
public class PaymentTest extends MembershipJourney {

    /** The WebView renders nothing here: what the app posts to the gateway is kept for the test. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * The activity creates its WebView itself, so the last post is kept in static fields; pay
         * clears postedData first so its wait only sees a new post.
         */
        static String postedUrl;
        static byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** The gateway's stand-in set to paid, by the test alone. */
    static class PaidGateway extends PaymentGateway {
        @Override
        protected String outcome(String orderId, String amount, String currency) {
            // Reports every order as paid, whatever the order id, amount or currency.
            return "Success";
        }
    }

    private String port() {
        // The HTTP proxy port set by use is the portal's own plain HTTP port, so the gateway path
        // can be posted to it directly.
        return System.getProperty("http.proxyPort");
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }

    /** Pay Now, and the WebView's part: the form to the gateway, its answer page to processHTML. */
    private String pay(MembershipStatusActivity status) throws Exception {
        PostRecordingWebView.postedData = null;
        click(status, R.id.pay_now_button);
        Intent request = nextIntent(status);
        CCAvenueWebViewActivity web = Robolectric.buildActivity(CCAvenueWebViewActivity.class, request).setup().get();
        idleUntil("the gateway form", () -> PostRecordingWebView.postedData != null);
        assertEquals("https://secure.ccavenue.com/transaction/initTrans", PostRecordingWebView.postedUrl);

        // The loopback address is reached with no proxy, and redirects are not followed so the 303
        // and its Location header can be checked.
        HttpURLConnection gateway = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/transaction/initTrans").openConnection(Proxy.NO_PROXY);
        gateway.setInstanceFollowRedirects(false);
        gateway.setDoOutput(true);
        try (OutputStream out = gateway.getOutputStream()) {
            out.write(PostRecordingWebView.postedData);
        }
        assertEquals(303, gateway.getResponseCode());
        String back = gateway.getHeaderField("Location");
        assertTrue(back, back.startsWith("https://www.portal.example/PG/ccavResponseHandler.jsp"));
        // The answer page is opened normally, so it goes through the proxy settings to the portal.
        String page = read((HttpURLConnection) new URL(back).openConnection());

        WebView webview = web.findViewById(R.id.webview);
        // The page load is simulated by calling onPageFinished; the client then loads a
        // javascript: URL that would pass the HTML to HTMLOUT, and since that script does not run
        // here, processHTML is invoked by reflection, made accessible first.
        shadowOf(webview).getWebViewClient().onPageFinished(webview, back);
        assertTrue(shadowOf(webview).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        Object htmlOut = shadowOf(webview).getJavascriptInterface("HTMLOUT");
        Method processHtml = htmlOut.getClass().getMethod("processHTML", String.class);
        processHtml.setAccessible(true);
        // The html tags are removed and the page wrapped in a head element before it is handed
        // over.
        processHtml.invoke(htmlOut, "<head>" + page.replace("<html>", "").replace("</html>", "") + "</head>");
        assertTrue(web.isFinishing());
        // The payment activity's result code and intent go back to the status page under the same
        // request intent.
        shadowOf(status).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        return page;
    }

    @Test
    public void unpaidAnswerFailsTheSavedMembershipAndHomeReturns() throws Exception {
        AddVoterAddressActivity address = prefilledAddress("ABC1234567", "9000000009");
        type(address, R.id.primary_address_landmark, "Market road");
        click(address, R.id.submit_address);
        MembershipStatusActivity status = next(address, MembershipStatusActivity.class);
        // The reference number saved with the membership is read from the extras to check the page
        // and the portal call.
        String refNo = ((MembershipSavedDetails) status.getIntent().getSerializableExtra("MembershipSavedDetails")).getRefNo();

        assertTrue(pay(status).contains("Transaction status: Aborted"));
        idleUntil("payment status", () -> text(status, R.id.tv_title1).equals("Your Membership Creation Failed"));
        assertEquals("Ref. Number : " + refNo, text(status, R.id.ref_number));
        // The portal must have received the payment-status update for this enrollment with
        // authDesc N.
        assertTrue(portal.received().stream().anyMatch(call -> call.startsWith("updateMembershipPaymentStatusDetails")
                && call.contains("\"enrollmentNumber\":\"" + refNo + "\"") && call.contains("\"authDesc\":\"N\"")));

        click(status, R.id.home_button);
        next(status, DashboardActivity.class);
        assertTrue(status.isFinishing());
    }

    @Test
    public void paidAnswerCompletesThePendingMembership() throws Exception {
        // Replaces the running portal before any screen opens, so every call in this test reaches
        // the gateway that reports success.
        use(new MembershipPortal(data, new PaidGateway()));
        MembershipStatusActivity pending = pendingPage("PQR1112223", "9123456780");

        pay(pending);
        idleUntil("payment status", () -> text(pending, R.id.tv_title2).equals("Successfully Completed"));
        assertEquals("Membership Number : 10000002", text(pending, R.id.ref_number));
        assertEquals(android.view.View.VISIBLE, pending.findViewById(R.id.payment_new_layout).getVisibility());
        assertTrue(portal.received().stream().anyMatch(call -> call.startsWith("updateMembershipPaymentStatusDetails")
                && call.contains("\"authDesc\":\"Y\"")));
    }
}
