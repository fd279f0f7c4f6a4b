/*
 * Each of the three public calls goes through connect; they differ only in the HTTP method, the
 * optional headers and the optional JSON body. connect opens a new HttpURLConnection, sets one
 * timeout for both connecting and reading, and writes the body as UTF-8 JSON when one is given. It
 * then reads the whole reply into memory, and it disconnects the connection on every path.
 */
package com.pelnelor.tdpmembership.util;

import com.pelnelor.tdpmembership.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain HTTP calls for MyAsyncRequest. Each returns the reply body, or "error" (a failed request or
 * a status other than 200) or "timeout", the markers MyAsyncRequest reads.
 */
public class NetworkManager {

    public String makeHttpPostConnection(String requestURL, JSONObject parameters) {
        return connect(requestURL, "POST", null, parameters);
    }

    public String makeHttpGetConnectionWithHeaders(String requestURL, Map<String, String> headers) {
        return connect(requestURL, "GET", headers, null);
    }

    public String makeHttpGetConnection(String requestURL) {
        return connect(requestURL, "GET", null, null);
    }

    private String connect(String requestURL, String method, Map<String, String> headers, JSONObject parameters) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestURL).openConnection();
            connection.setRequestMethod(method);
            // The same limit applies to connecting and to each read, so a server that stops
            // sending partway through ends with "timeout".
            connection.setConnectTimeout(Constants.CONNECTION_TIMEOUT);
            connection.setReadTimeout(Constants.CONNECTION_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (parameters != null) {
                // Output must be enabled before getOutputStream is called. The body is written
                // before the response code is asked for, and asking for the response code is what
                // completes the exchange.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(parameters.toString().getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 gives "error" and the body is not read. This includes
            // other 2xx codes such as 201 or 204.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "error";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            return "timeout";
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        } finally {
            // Runs after every return, so the connection is released on success, error and timeout
            // alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
