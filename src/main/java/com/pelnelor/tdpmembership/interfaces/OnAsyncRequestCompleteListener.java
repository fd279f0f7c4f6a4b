/*
 * Callback for finished asynchronous requests, taking the result string and optionally a request
 * code.
 */
package com.pelnelor.tdpmembership.interfaces;

import com.pelnelor.tdpmembership.constants.Constants;

public interface OnAsyncRequestCompleteListener {

	void onResponseReceived(String result);

	void onResponseReceived(String result, Constants.RequestCode requestCode);
}
