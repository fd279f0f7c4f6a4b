package com.pelnelor.tdpmembership.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelnelor.tdpmembership.constants.Constants;

/**
 * One Volley request queue per process. Requests are tagged with the screen that sent them, so a
 * screen can cancel its own pending requests when it stops.
 */
public class AppController {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    private AppController(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppController(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // A POST is not sent twice: one try, with the long socket timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_SOCKET_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
