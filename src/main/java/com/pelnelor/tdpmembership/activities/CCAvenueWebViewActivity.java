/*
 * Runs a card payment for one order inside a WebView and returns the outcome to the caller as an
 * activity result. onCreate reads the launching intent, and get_RSA_key posts the access code and
 * order id to the rsa_key_url extra; a usable reply is stored in vResponse before RenderView
 * starts. RenderView encrypts the amount and currency with that reply on a background thread into
 * encVal, then posts the order form to the gateway's initTrans page on the UI thread. When a page
 * whose URL contains /ccavResponseHandler.jsp finishes loading, its HTML is passed to
 * MyJavaScriptInterface, which maps it to a status, sets RESULT_OK and finishes.
 */
package com.pelnelor.tdpmembership.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.customviews.CCAvenueLoadingDialog;
import com.pelnelor.tdpmembership.util.RSAUtility;
import com.pelnelor.tdpmembership.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CCAvenueWebViewActivity extends AppCompatActivity {

    /**
     * Launching intent, kept so the callbacks can read the order extras: access_code, merchant_id,
     * order_id, amount, currency, redirect_url, cancel_url and rsa_key_url.
     */
    Intent mainIntent;
    /**
     * Body of the key request; RenderView passes it to RSAUtility.encrypt as the key.
     */
    String vResponse;
    /**
     * Encrypted amount/currency pair built in RenderView.doInBackground and posted as enc_val.
     */
    String encVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_avenue_webview);

        mainIntent = getIntent();
        // Fetch the RSA key for this order
        get_RSA_key(mainIntent.getStringExtra("access_code"), mainIntent.getStringExtra("order_id"));
    }

    /**
     * Posts access_code and order_id as form fields to the rsa_key_url extra and treats the reply
     * text as the key. A null or empty reply, or one containing "!ERROR!", shows an alert whose OK
     * closes the screen. Any other reply starts RenderView. On a network error only the loading
     * dialog is dismissed.
     */
    public void get_RSA_key(final String access_code, final String order_id) {

        CCAvenueLoadingDialog.showLoadingDialog(CCAvenueWebViewActivity.this, "Loading...");

        StringRequest request = new StringRequest(Request.Method.POST, mainIntent.getStringExtra("rsa_key_url"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before branching, so every outcome, including the error
                // alert, appears without it.
                CCAvenueLoadingDialog.cancelLoading();

                if (response == null || response.equals("")) {
                    show_alert("No response");
                } else {
                    vResponse = response;
                    if (vResponse.contains("!ERROR!")) {
                        show_alert(vResponse);
                    } else {
                        // vResponse is assigned just above, so the background step reads the key
                        // from this reply.
                        new RenderView().execute();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CCAvenueLoadingDialog.cancelLoading();
            }
        }) {

            // Volley calls this when it builds the POST body, so the two fields are sent
            // form-encoded.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("access_code", access_code);
                MyData.put("order_id", order_id);
                return MyData;
            }
        };

        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.CONNECTION_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each call; the timeout is
        // Constants.CONNECTION_TIMEOUT, with Volley's default retry count and backoff multiplier.
        Volley.newRequestQueue(CCAvenueWebViewActivity.this).add(request);
    }

    /**
     * Show Alert Dialog with message
     */
    public void show_alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(CCAvenueWebViewActivity.this).create();
        alertDialog.setTitle("Error!!!");
        // The regex in "\\\n" is a backslash followed by a newline, which matches a newline, so
        // "bad\nkey" is shown as "badkey".
        if (message.contains("\n")) {
            message = message.replaceAll("\\\n", "");

        }
        alertDialog.setMessage(message);
        // OK finishes without calling setResult, so a caller started for a result receives
        // RESULT_CANCELED.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Encrypts the order amount off the UI thread, then builds and loads the payment WebView in
     * onPostExecute.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CCAvenueLoadingDialog.showLoadingDialog(CCAvenueWebViewActivity.this, "Loading...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This check skips encryption for any reply containing "ERROR", which is wider than
            // the "!ERROR!" check in get_RSA_key.
            if (!Utility.chkNull(vResponse).equals("") && Utility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");

                vEncVal.append(Utility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(Utility.addToPostParams("currency", mainIntent.getStringExtra("currency")));

                // The final character of the appended parameters is removed before encryption, and
                // vResponse is used as the key.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  //encrypt amount and currency
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            CCAvenueLoadingDialog.cancelLoading();

            // onPostExecute runs on the UI thread, so the WebView is configured and loaded here.
            // JavaScript must be enabled for the HTMLOUT call injected below.
            final WebView webview = (WebView) findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);

            // processHTML receives the response page's HTML. "Failure" is checked first, so a page
            // containing both "Failure" and "Success" is reported as Failure. A page containing
            // none of the three words is reported as "Not Known".
            class MyJavaScriptInterface {

                @JavascriptInterface
                public void processHTML(String html) {
                    String status = null;
                    String orderStatus = null;
                    if (html.indexOf("Failure") != -1) {
                        status = "Failure";
                        orderStatus = "Transaction Declined!";
                    } else if (html.indexOf("Success") != -1) {
                        status = "Success";
                        orderStatus = "Transaction Successful!";
                    } else if (html.indexOf("Aborted") != -1) {
                        status = "Aborted";
                        orderStatus = "Transaction Cancelled!";
                    } else {
                        status = "Not Known";
                        orderStatus = "Status Not Known!";
                    }

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderStatus", status);
                    bundle.putString("OrderStatusDesc", orderStatus);
                    intent.putExtras(bundle);
                    // MembershipStatusActivity.onActivityResult reads the OrderStatus and
                    // OrderStatusDesc extras set here.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            /* An instance of this class will be registered as a JavaScript interface */

            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    CCAvenueLoadingDialog.cancelLoading();

                    // Only the response handler page triggers extraction. The callers in this
                    // document set both redirect_url and cancel_url to it. The injected script
                    // wraps the document's inner HTML and passes it to processHTML.
                    if (url.indexOf("/ccavResponseHandler.jsp") != -1) {
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each navigation shows the loading dialog, and onPageFinished hides it again.
                    CCAvenueLoadingDialog.showLoadingDialog(CCAvenueWebViewActivity.this, "Loading...");
                }
            });
            try {
                // Every value is URL-encoded as UTF-8 into a form body, which postUrl sends as a
                // POST to the gateway.
                String vPostParams = "access_code=" + URLEncoder.encode(mainIntent.getStringExtra("access_code"), "UTF-8")
                        + "&merchant_id=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_id"), "UTF-8")
                        + "&order_id=" + URLEncoder.encode(mainIntent.getStringExtra("order_id"), "UTF-8")
                        + "&redirect_url=" + URLEncoder.encode(mainIntent.getStringExtra("redirect_url"), "UTF-8")
                        + "&cancel_url=" + URLEncoder.encode(mainIntent.getStringExtra("cancel_url"), "UTF-8")
                        + "&enc_val=" + URLEncoder.encode(encVal, "UTF-8");
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", vPostParams.getBytes());
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so encode does not throw
                // here.
                e.printStackTrace();
            }
        }
    }
}
